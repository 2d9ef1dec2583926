/*
 * Carries a status code, a message and a list of usage entries. Each entry records how much of one
 * material a project used, when it was used and on which part.
 */
package com.zenverix.tgzw.data.response;

import java.util.List;

public class MaterialUsageListResponse {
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
     * A material requisitioned for use on the project.
     */
    public static class DataBean {
        private String id;
        /**
         * Spelled projectGuid, with lower-case "uid", unlike projectGuId in
         * MaterialListResponse.DataBean, so the two lists use different keys for the project.
         */
        private String projectGuid;
        private String materialName;
        private String specification;
        private String unit;
        /**
         * Read together with unit. A missing value reads as 0.0, the same as a recorded zero.
         */
        private double quantity;
        /**
         * useTime and usePart stay plain strings, with no parsing or checks here.
         */
        private String useTime;
        private String usePart;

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

        public String getMaterialName() {
            return materialName;
        }

        public void setMaterialName(String materialName) {
            this.materialName = materialName;
        }

        public String getSpecification() {
            return specification;
        }

        public void setSpecification(String specification) {
            this.specification = specification;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public double getQuantity() {
            return quantity;
        }

        public void setQuantity(double quantity) {
            this.quantity = quantity;
        }

        public String getUseTime() {
            return useTime;
        }

        public void setUseTime(String useTime) {
            this.useTime = useTime;
        }

        public String getUsePart() {
            return usePart;
        }

        public void setUsePart(String usePart) {
            this.usePart = usePart;
        }
    }
}
