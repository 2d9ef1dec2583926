/*
 * Holds the machines listed for a project, beside the usual code and message. Each entry gives its
 * id, the project id, a type name, a name, a model, a count and a creation time.
 */
package com.zenverix.tgzw.data.response;

import java.util.List;

public class EquipmentListResponse {
    private int code;
    private String msg;
    /**
     * data may be null or empty when a project has no machines.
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
     * A machine on the project.
     */
    public static class DataBean {
        private String id;
        /**
         * The accessors follow the field spelling projectGuId, so they are getProjectGuId and
         * setProjectGuId. ForceInfoListResponse spells the same idea projectGuid, and the two
         * names do not match.
         */
        private String projectGuId;
        private String equipmentTypeName;
        private String equipmentName;
        private String model;
        /**
         * quantity is an int, so a missing value reads as 0 rather than null. That cannot be told
         * apart from an explicit zero count.
         */
        private int quantity;
        /**
         * createTime is text here, unlike the long epoch milliseconds in DiscussResponse, so it
         * needs parsing before any comparison or sorting.
         */
        private String createTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getProjectGuId() {
            return projectGuId;
        }

        public void setProjectGuId(String projectGuId) {
            this.projectGuId = projectGuId;
        }

        public String getEquipmentTypeName() {
            return equipmentTypeName;
        }

        public void setEquipmentTypeName(String equipmentTypeName) {
            this.equipmentTypeName = equipmentTypeName;
        }

        public String getEquipmentName() {
            return equipmentName;
        }

        public void setEquipmentName(String equipmentName) {
            this.equipmentName = equipmentName;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
