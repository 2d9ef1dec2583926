/*
 * Holds the server's answer to a send request. code and msg carry the outcome, and data carries
 * the stored message together with the requestId that ties it to the local copy.
 */
package com.zenverix.tgzw.data.model;

public class MessageSendResponse {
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
     * The stored message and the requestId of the send request it answers.
     */
    public static class DataBean {
        private String requestId;
        /**
         * Its build(String) takes the requestId above and keeps the local copy's time when the
         * server sends none.
         */
        private MessageModel messageModel;

        public String getRequestId() {
            return requestId;
        }

        public void setRequestId(String requestId) {
            this.requestId = requestId;
        }

        public MessageModel getMessageModel() {
            return messageModel;
        }

        public void setMessageModel(MessageModel messageModel) {
            this.messageModel = messageModel;
        }
    }
}
