/*
 * Carries a status code, a message and the log filter tree. Each node holds a list of its own
 * children, so the same DataBean type serves for both levels.
 */
package com.zenverix.tgzw.data.response;

import java.util.List;

public class RoadWorkLogTreeResponse {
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

    /**
     * A node of the log filter tree: a year whose children are its months; id is the year-month id the log list takes.
     */
    public static class DataBean {
        private String id;
        private String name;
        /**
         * A primitive, so a node without a count reads as 0.
         */
        private int count;
        /**
         * Recursive: a child is another DataBean, so walking the tree means descending into
         * children. This list is null when the reply omits it for a node.
         */
        private List<DataBean> children;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<DataBean> getChildren() {
            return children;
        }

        public void setChildren(List<DataBean> children) {
            this.children = children;
        }
    }
}
