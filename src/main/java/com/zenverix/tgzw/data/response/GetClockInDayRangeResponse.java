/*
 * Describes a day's clock-in slots and two switches for how clocking in may be done. DataBean
 * holds the list of slots plus the flags bioDiscern and wiFiClockIn. Each ItemsBean gives a slot's
 * window and a second, late window as epoch milliseconds. It also says whether the slot needs a
 * clock-in, whether one was made, its status and a remark.
 */
package com.zenverix.tgzw.data.response;

import java.util.List;

public class GetClockInDayRangeResponse {
    private int code;
    private String msg;
    /**
     * data is null until set, so the slot list is reached only after a null check.
     */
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

    public static class DataBean {
        /**
         * items may be null or empty; a day without slots then has nothing to show.
         */
        private List<ItemsBean> items;
        private boolean bioDiscern;
        /**
         * The accessor is isWiFiClockIn, following the field's own mixed case. Both flags default
         * to false when absent.
         */
        private boolean wiFiClockIn;

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public boolean isBioDiscern() {
            return bioDiscern;
        }

        public void setBioDiscern(boolean bioDiscern) {
            this.bioDiscern = bioDiscern;
        }

        public boolean isWiFiClockIn() {
            return wiFiClockIn;
        }

        public void setWiFiClockIn(boolean wiFiClockIn) {
            this.wiFiClockIn = wiFiClockIn;
        }

        /**
         * Times are epoch milliseconds. status is the ClockInEnum value of the slot (0-3).
         */
        public static class ItemsBean {
            /**
             * startTime to endTime bounds the slot, and lateStartTime to lateEndTime bounds the
             * late window. A slot spanning one hour has endTime minus startTime equal to
             * 3,600,000.
             */
            private long startTime;
            private long endTime;
            private long lateStartTime;
            private long lateEndTime;
            /**
             * needClock and isClock are separate flags. A slot that needs a clock-in not yet made
             * has needClock true and isClock false.
             */
            private boolean needClock;
            /**
             * The accessors are isIsClock and setIsClock: the full field name with is or set put
             * in front.
             */
            private boolean isClock;
            private int status;
            /**
             * remark is free text and may be null.
             */
            private String remark;

            public long getStartTime() {
                return startTime;
            }

            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }

            public long getEndTime() {
                return endTime;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            public long getLateStartTime() {
                return lateStartTime;
            }

            public void setLateStartTime(long lateStartTime) {
                this.lateStartTime = lateStartTime;
            }

            public long getLateEndTime() {
                return lateEndTime;
            }

            public void setLateEndTime(long lateEndTime) {
                this.lateEndTime = lateEndTime;
            }

            public boolean isNeedClock() {
                return needClock;
            }

            public void setNeedClock(boolean needClock) {
                this.needClock = needClock;
            }

            public boolean isIsClock() {
                return isClock;
            }

            public void setIsClock(boolean isClock) {
                this.isClock = isClock;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }
        }
    }
}
