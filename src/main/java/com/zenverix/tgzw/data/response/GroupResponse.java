/*
 * Carries a status code, a message and a list of group entries. Each entry can become a Group row
 * through DataBean.build. The entry's members list does not go into that row and has to be stored
 * separately by the caller.
 */
package com.zenverix.tgzw.data.response;

import com.zenverix.tgzw.data.db.Group;
import java.util.Date;
import java.util.List;

public class GroupResponse {
    /**
     * An Integer rather than an int, so a reply without a code leaves it null instead of 0, and
     * comparing it with an int then unboxes and throws.
     */
    private Integer code;
    private String msg;
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * owner is the id of the group owner, members the user ids. type "department" marks a group
     * kept in step with a department.
     */
    public static class DataBean {
        private String id;
        private String name;
        private String avatar;
        private String owner;
        private String type;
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

        /**
         * The members are not part of the row; they are stored as GroupMember rows.
         */
        public Group build() {
            // Every field maps one to one except owner, which becomes ownerId. Notify is always
            // switched on and modifyAt gets the current time, so two builds of the same entry
            // differ only in modifyAt. For example, owner "u1" ends up as ownerId "u1".
            Group group = new Group();
            group.setId(id);
            group.setName(name);
            group.setAvatar(avatar);
            group.setOwnerId(owner);
            group.setType(type);
            group.setNotify(true);
            group.setModifyAt(new Date());
            return group;
        }
    }
}
