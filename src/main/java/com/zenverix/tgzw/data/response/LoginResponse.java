/*
 * Carries a login reply: a status code, a message and one data object describing the user, the
 * company of the session and every company of the account. Each company entry carries its own
 * admin flag, so rights can differ from one company to the next.
 */
package com.zenverix.tgzw.data.response;

import java.util.List;

public class LoginResponse {
    private int code;
    private String msg;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The logged-in user and the company of the session; companies lists every company the account
     * belongs to.
     */
    public static class DataBean {
        private String id;
        private String username;
        private String avatar;
        private String sign;
        private String company;
        /**
         * Names the session's company by id, while company holds its name. The matching entry in
         * companies is the one whose id equals this value.
         */
        private String companyId;
        private List<CompaniesBean> companies;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public List<CompaniesBean> getCompanies() {
            return companies;
        }

        public void setCompanies(List<CompaniesBean> companies) {
            this.companies = companies;
        }

        public static class CompaniesBean {
            private String id;
            private String name;
            private String logo;
            /**
             * A primitive, so a company entry with no admin flag reads as false. The accessors
             * isIsAdmin and setIsAdmin follow the bean rule for a boolean property named isAdmin.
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
}
