/*
 * Carries a status code, a message and the day's clock-in entries. The entries are wrapped in a
 * data object whose items list holds one entry each.
 */
package com.zenverix.tgzw.data.response;

import java.util.List;

public class SameDayResponse {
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

    public static class DataBean {
        /**
         * Nested one level deeper than the other list replies: the list sits at
         * getData().getItems(), not at getData().
         */
        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * Times are epoch milliseconds; checkTime 0 means not clocked in yet. type 1 is inside, 2
         * outside the clock-in area.
         */
        public static class ItemsBean {
            /**
             * startTime and endTime are epoch milliseconds, so a one-hour gap between them is a
             * difference of 3,600,000.
             */
            private long startTime;
            private long endTime;
            /**
             * A long field defaults to 0, so a reply that omits checkTime reads the same as not
             * clocked in.
             */
            private long checkTime;
            private int status;
            /**
             * Defaults to 0 when absent, which is neither 1 nor 2 and so marks neither area.
             */
            private int type;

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

            public long getCheckTime() {
                return checkTime;
            }

            public void setCheckTime(long checkTime) {
                this.checkTime = checkTime;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
