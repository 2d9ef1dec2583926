/*
 * Holds one group as the data of an answer: its id, name, avatar, owner, type and the list of
 * member ids, beside a code and a message. Unlike the other answers here, code is a boxed Integer
 * and can be null.
 */
package com.zenverix.tgzw.data.response;

import java.util.List;

public class GroupMemberResponse {
    /**
     * Because code is an Integer, == between two Integers compares references, so use equals or
     * intValue. Unboxing a null code throws NullPointerException.
     */
    private Integer code;
    private String msg;
    private DataBean data;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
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
     * One group with the ids of its members, same keys as a GroupResponse entry.
     */
    public static class DataBean {
        private String id;
        private String name;
        private String avatar;
        /**
         * owner is a plain string, and the class does not require it to appear in members.
         */
        private String owner;
        /**
         * type is a string whose values are not fixed in this class.
         */
        private String type;
        /**
         * members holds ids only, not user records. The list is kept by reference as set and may
         * be null.
         */
        private List<String> members;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getOwner() {
            return owner;
        }

        public void setOwner(String owner) {
            this.owner = owner;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<String> getMembers() {
            return members;
        }

        public void setMembers(List<String> members) {
            this.members = members;
        }
    }
}
