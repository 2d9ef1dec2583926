/*
 * Carries a status code, a message and a list of material entries. Each entry ties a quantity of
 * one material, with its specification and unit, to a project, a supplier and an entry time.
 */
package com.zenverix.tgzw.data.response;

import java.util.List;

public class MaterialListResponse {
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
     * A material that entered the project site.
     */
    public static class DataBean {
        private String id;
        private String projectGuId;
        private String materialName;
        private String specification;
        private String unit;
        /**
         * A double, so fractional amounts such as 2.5 survive. It only has meaning together with
         * unit, and a missing value reads as 0.0, the same as a recorded zero.
         */
        private double quantity;
        private String supplier;
        /**
         * Held as the text the server sends; no date parsing happens here.
         */
        private String entryTime;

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

        public String getSupplier() {
            return supplier;
        }

        public void setSupplier(String supplier) {
            this.supplier = supplier;
        }

        public String getEntryTime() {
            return entryTime;
        }

        public void setEntryTime(String entryTime) {
            this.entryTime = entryTime;
        }
    }
}
