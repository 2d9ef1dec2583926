/*
 * Holds one row of a contact list. A single class carries the fields of every row kind, and type
 * tells the list which kind the row is. The kind codes stay private and are read through the
 * static getters.
 */
package com.zenverix.tgzw.data.model;

/**
 * A row of the contact lists. type says which kind: getUserType() a person, getDepartmentType() a
 * department, 3 the people count at the foot, getGroupType() a group.
 */
public class ContactModel {
    /**
     * The named codes are 1, 2 and 4. The people-count row uses 3, which has no constant here, so
     * a new kind must avoid all four values.
     */
    private static final int TYPE_USER = 1;
    private static final int TYPE_DEPARTMENT = 2;
    private static final int TYPE_GROUP = 4;

    /**
     * Stays 0 until setType is called, and 0 matches none of the kind codes.
     */
    private int type;
    private String id;
    private String username;
    private String avatar;
    private String sign;
    private String deptType;
    private String deptid;
    private String groupname;
    private String num;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getDeptType() {
        return deptType;
    }

    public void setDeptType(String deptType) {
        this.deptType = deptType;
    }

    public String getDeptid() {
        return deptid;
    }

    public void setDeptid(String deptid) {
        this.deptid = deptid;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    /**
     * Static, so a type can be checked without an instance. For example, getType() ==
     * ContactModel.getGroupType() is true when type is 4.
     */
    public static int getUserType() {
        return TYPE_USER;
    }

    public static int getDepartmentType() {
        return TYPE_DEPARTMENT;
    }

    public static int getGroupType() {
        return TYPE_GROUP;
    }
}
