/*
 * Holds a status code, a text message and a nested DataBean describing the latest release. The
 * nested bean has only plain getters and setters, so every value is exactly what was filled in,
 * with no defaults beyond Java's.
 */
package com.zenverix.tgzw.data.response;

public class CheckUpdateResponse {
    private int code;
    private String msg;
    /**
     * data is null until set, so a caller checks it before reading any release field.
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

    /**
     * size is in MB.
     */
    public static class DataBean {
        /**
         * updatable and forceUpdate are independent booleans that both default to false. Nothing
         * here ties forceUpdate to updatable being true.
         */
        private boolean updatable;
        private String version;
        /**
         * size is a string, not a number, so comparing or adding sizes needs parsing first.
         */
        private String size;
        /**
         * updateTime is text as received; ordering releases by it needs parsing.
         */
        private String updateTime;
        private String log;
        /**
         * url and log are plain strings, kept without any check of their form.
         */
        private String url;
        private boolean forceUpdate;

        public boolean isUpdatable() {
            return updatable;
        }

        public void setUpdatable(boolean updatable) {
            this.updatable = updatable;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getLog() {
            return log;
        }

        public void setLog(String log) {
            this.log = log;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public boolean isForceUpdate() {
            return forceUpdate;
        }

        public void setForceUpdate(boolean forceUpdate) {
            this.forceUpdate = forceUpdate;
        }
    }
}
