/*
 * Carries a status code, a message and the list of projects. Each project has a guid, a name, a
 * code, an address, a manager and a start date, all kept as text.
 */
package com.zenverix.tgzw.data.response;

import java.util.List;

public class RoadWorkProjectListResponse {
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
     * A construction project the user may keep logs for.
     */
    public static class DataBean {
        /**
         * Shares its spelling with MaterialUsageListResponse.DataBean's projectGuid. It differs
         * from projectGuId in MaterialListResponse.DataBean and from ProjectGuId in
         * RoadWorkLogListResponse.DataBean.
         */
        private String projectGuid;
        private String projectName;
        private String projectCode;
        private String address;
        private String manager;
        /**
         * Text as sent; no date type or parsing is applied here.
         */
        private String startDate;

        public String getProjectGuid() {
            return projectGuid;
        }

        public void setProjectGuid(String projectGuid) {
            this.projectGuid = projectGuid;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getProjectCode() {
            return projectCode;
        }

        public void setProjectCode(String projectCode) {
            this.projectCode = projectCode;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getManager() {
            return manager;
        }

        public void setManager(String manager) {
            this.manager = manager;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }
    }
}
