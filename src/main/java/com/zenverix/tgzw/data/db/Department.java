/*
 * Department model persisted by DBFlow, whose identity is its id alone, so sets and lists of
 * departments can be searched and deduplicated by id.
 */
package com.zenverix.tgzw.data.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Objects;

/**
 * A department of the address book, stored in the `Department` table. Two departments are equal
 * when their ids are.
 */
public class Department extends BaseModel {
    private String id;
    private String CGuid;
    private String deptName;
    private String parentId;
    private String avatar;
    private String desc;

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

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof keeps a subclass instance from equalling a Department.
        if (o == null || getClass() != o.getClass()) return false;
        // Only id is compared: copies with different names but one id are equal, and two
        // departments whose ids are both null are equal too.
        return Objects.equals(id, ((Department) o).id);
    }

    @Override
    public int hashCode() {
        // Objects.hashCode gives 0 for a null id, which agrees with equals treating null ids as
        // equal.
        return Objects.hashCode(id);
    }
}
