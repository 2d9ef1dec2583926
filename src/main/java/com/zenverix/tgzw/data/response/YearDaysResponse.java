/*
 * Plain bean for a server reply: a numeric code, a message, and a list of DataBean rows, each
 * giving one leave type's days for the year. It only stores values through getters and setters and
 * checks none of them.
 */
package com.zenverix.tgzw.data.response;

import java.util.List;

public class YearDaysResponse {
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
     * A leave type of the current user this year: days granted, taken and left.
     */
    public static class DataBean {
        private String leaveName;
        private double totalDays;
        private double usedDays;
        /**
         * Kept as its own field rather than computed from totalDays minus usedDays, so it holds
         * whatever value was set; double, so half days such as 0.5 fit.
         */
        private double remainDays;

        public String getLeaveName() {
            return leaveName;
        }

        public void setLeaveName(String leaveName) {
            this.leaveName = leaveName;
        }

        public double getTotalDays() {
            return totalDays;
        }

        public void setTotalDays(double totalDays) {
            this.totalDays = totalDays;
        }

        public double getUsedDays() {
            return usedDays;
        }

        public void setUsedDays(double usedDays) {
            this.usedDays = usedDays;
        }

        public double getRemainDays() {
            return remainDays;
        }

        public void setRemainDays(double remainDays) {
            this.remainDays = remainDays;
        }
    }
}
