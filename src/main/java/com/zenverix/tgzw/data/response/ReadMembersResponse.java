/*
 * Carries a status code, a message and one entry per user with that user's read flag.
 */
package com.zenverix.tgzw.data.response;

import java.util.List;

public class ReadMembersResponse {
    private int code;
    private String msg;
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

    public static class DataBean {
        private String userGuid;
        /**
         * A primitive, so an entry without the flag counts as unread. The accessor isIsRead
         * follows the bean rule for a boolean property named isRead.
         */
        private boolean isRead;

        public String getUserGuid() {
            return userGuid;
        }

        public void setUserGuid(String userGuid) {
            this.userGuid = userGuid;
        }

        public boolean isIsRead() {
            return isRead;
        }

        public void setIsRead(boolean isRead) {
            this.isRead = isRead;
        }
    }
}
