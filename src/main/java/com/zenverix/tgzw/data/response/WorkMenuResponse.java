/*
 * Carries a status code, a message and the whole menu as a flat list. Any nesting is rebuilt by
 * matching each entry's parentId to another entry's id.
 */
package com.zenverix.tgzw.data.response;

import java.util.List;

public class WorkMenuResponse {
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
     * One menu entry of the flat list; parentId 0 marks a top-level entry.
     */
    public static class DataBean {
        private Integer id;
        /**
         * For example, entries with id 5 and parentId 0, and id 9 and parentId 5, give a top-level
         * entry 5 with entry 9 beneath it. A missing parentId is null, which is not 0.
         */
        private Integer parentId;
        private String name;
        /**
         * An Integer, null when absent. No order is applied here, so the list keeps the order of
         * the reply.
         */
        private Integer sort;
        private String url;
        private String icon;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getParentId() {
            return parentId;
        }

        public void setParentId(Integer parentId) {
            this.parentId = parentId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getSort() {
            return sort;
        }

        public void setSort(Integer sort) {
            this.sort = sort;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
