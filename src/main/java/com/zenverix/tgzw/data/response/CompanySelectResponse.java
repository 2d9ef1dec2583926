/*
 * Holds the list of companies offered for selection, each with an id, a display name, a logo and
 * an admin flag, beside the usual code and message.
 */
package com.zenverix.tgzw.data.response;

import java.util.List;

public class CompanySelectResponse {
    private int code;
    private String msg;
    /**
     * data may be null or empty, and code reading it handles both cases.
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

    public static class DataBean {
        private String id;
        private String name;
        /**
         * logo is a plain string, kept without any check of its form.
         */
        private String logo;
        /**
         * The accessors for this flag are isIsAdmin and setIsAdmin: the full field name with is or
         * set put in front. Renaming them changes the property name that bean-style access sees.
         */
        private boolean isAdmin;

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

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public boolean isIsAdmin() {
            return isAdmin;
        }

        public void setIsAdmin(boolean isAdmin) {
            this.isAdmin = isAdmin;
        }
    }
}
