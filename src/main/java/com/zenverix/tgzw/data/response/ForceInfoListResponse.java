/*
 * Holds the workers listed for a project, beside the code and message. Each entry has an id, the
 * project id, a name, a trade, a team, a phone number and a numeric personnel state.
 */
package com.zenverix.tgzw.data.response;

import java.util.List;

public class ForceInfoListResponse {
    private int code;
    private String msg;
    /**
     * data may be null or empty when no worker is listed.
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
     * A worker on the project (labour force).
     */
    public static class DataBean {
        private String id;
        /**
         * The spelling here is projectGuid, with the accessors getProjectGuid and setProjectGuid,
         * unlike projectGuId in EquipmentListResponse.
         */
        private String projectGuid;
        private String userName;
        private String workType;
        private String teamName;
        /**
         * phone is a string, so leading zeros, plus signs and separators stay as received.
         */
        private String phone;
        /**
         * personnelState is an int code whose values are not defined in this class. A missing
         * value reads as 0.
         */
        private int personnelState;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getProjectGuid() {
            return projectGuid;
        }

        public void setProjectGuid(String projectGuid) {
            this.projectGuid = projectGuid;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getWorkType() {
            return workType;
        }

        public void setWorkType(String workType) {
            this.workType = workType;
        }

        public String getTeamName() {
            return teamName;
        }

        public void setTeamName(String teamName) {
            this.teamName = teamName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getPersonnelState() {
            return personnelState;
        }

        public void setPersonnelState(int personnelState) {
            this.personnelState = personnelState;
        }
    }
}
