/*
 * Holds the comments of a discussion, beside the code and message. Each entry has an id, the
 * author's name and department, the name of the person replied to, a thumbnail link, the text and
 * a creation time.
 */
package com.zenverix.tgzw.data.response;

import java.util.List;

public class DiscussResponse {
    private int code;
    private String msg;
    /**
     * data may be null or empty when there are no comments.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One comment. name is the person replied to, empty for a top-level comment; createTime is
     * epoch milliseconds.
     */
    public static class DataBean {
        private String rguid;
        /**
         * userName is the author, while name is the person replied to. A reply uses both, as in "A
         * to B", and a top-level comment leaves name empty, so only userName shows.
         */
        private String userName;
        private String deptName;
        private String name;
        /**
         * photoThumbnailUrl is kept as received; the class does not check that it is a valid link.
         */
        private String photoThumbnailUrl;
        private String commentContent;
        /**
         * This is a long because epoch millisecond values for recent times run into the trillions,
         * far above int's limit of 2,147,483,647. An int would overflow.
         */
        private long createTime;

        public String getRguid() {
            return rguid;
        }

        public void setRguid(String rguid) {
            this.rguid = rguid;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhotoThumbnailUrl() {
            return photoThumbnailUrl;
        }

        public void setPhotoThumbnailUrl(String photoThumbnailUrl) {
            this.photoThumbnailUrl = photoThumbnailUrl;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public void setCommentContent(String commentContent) {
            this.commentContent = commentContent;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }
}
