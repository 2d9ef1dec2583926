package com.zenverix.tgzw.data.db;

import com.raizlabs.android.dbflow.structure.BaseModel;
import com.zenverix.tgzw.data.repository.ContactRepository;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * A chat group (`Group` table). type "department" marks a department group. The member list is not
 * a column: loadGroupMembers reads it from GroupMember joined with User. Equal when the ids are.
 */
public class Group extends BaseModel {
    private String id;
    private String CGuid;
    private String name;
    private String desc;
    private String avatar;
    private boolean isNotify;
    private Date modifyAt;
    private String ownerId;
    private String type;

    private transient List<User> groupMembers = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCGuid() {
        return CGuid;
    }

    public void setCGuid(String CGuid) {
        this.CGuid = CGuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isNotify() {
        return isNotify;
    }

    public void setNotify(boolean notify) {
        isNotify = notify;
    }

    public Date getModifyAt() {
        return modifyAt;
    }

    public void setModifyAt(Date modifyAt) {
        this.modifyAt = modifyAt;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Only changes the field; the caller saves.
     */
    public void changeNotifyState(boolean notify) {
        isNotify = notify;
    }

    /**
     * Reads the stored users of this group, on the calling thread. Members without a stored User
     * row are left out.
     */
    public void loadGroupMembers() {
        groupMembers = new ContactRepository().loadGroupMembers(id);
    }

    public List<User> getGroupMembers() {
        return groupMembers;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return Objects.equals(id, ((Group) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }
}
