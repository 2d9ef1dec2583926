/*
 * Holds one system account row: id, CGuid, name, avatar and mute flag, with DBFlow's BaseModel
 * providing persistence.
 */
package com.zenverix.tgzw.data.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Objects;

/**
 * A system account that sends notices (`SystemDB` table). Equal when the ids are.
 */
public class SystemDB extends BaseModel {
    private String id;
    private String CGuid;
    private String name;
    private String avatar;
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
        // Does the same as setNotify.
        isNotify = notify;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Only id counts, so accounts that differ in name, avatar or flag are equal, and two
        // accounts with null ids are equal as well.
        return Objects.equals(id, ((SystemDB) o).id);
    }

    @Override
    public int hashCode() {
        // Hashes the id alone, which keeps it consistent with equals.
        return Objects.hashCode(id);
    }
}
