/*
 * Holds one contact row that DBFlow stores through its generated adapter. The fields are plain
 * state, filled by the adapter when a row is loaded or by callers. Identity rests on id alone, so
 * two loaded copies of the same contact count as one in sets and lists.
 */
package com.zenverix.tgzw.data.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Objects;

/**
 * A contact (`User` table). isNotify is false when the user's chat is muted. Two users are equal
 * when their ids are.
 */
public class User extends BaseModel {
    private String id;
    private String CGuid;
    private String name;
    private String avatar;
    private String desc;
    private String deptId;
    /**
     * Starts false on a new instance, which by the rule above reads as muted until something sets
     * it.
     */
    private boolean isNotify;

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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public boolean isNotify() {
        return isNotify;
    }

    public void setNotify(boolean notify) {
        isNotify = notify;
    }

    /**
     * Only changes the field; the caller saves.
     */
    public void changeNotifyState(boolean notify) {
        isNotify = notify;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Only id is compared, so name, avatar and the other fields play no part. Two users whose
        // ids are both null also count as equal, because Objects.equals treats two nulls as equal.
        return Objects.equals(id, ((User) o).id);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, so equal users always land in the
        // same hash bucket; a null id hashes to 0.
        return Objects.hashCode(id);
    }
}
