/*
 * Holds one person who can be picked on the group-making screen. The constructor sets all six
 * fields at once. The index bar widget reads the person's name through the CN interface's
 * chinese().
 */
package com.zenverix.tgzw.data.model;

import com.zenverix.tgzw.ui.widget.indexBar.cn.CN;

/**
 * A person offered when making a group. check is the tick of this screen, member tells that the
 * person is already in the group.
 */
public class ChatGroupModel implements CN {
    private String name;
    private String avatar;
    private String desc;
    private String id;
    private boolean check;
    private boolean member;

    public ChatGroupModel(String name, String avatar, String desc, String id, boolean check, boolean member) {
        this.name = name;
        this.avatar = avatar;
        this.desc = desc;
        this.id = id;
        this.check = check;
        this.member = member;
    }

    @Override
    public String chinese() {
        // Hands the name, not the id, to the index bar. A null name is passed on as null.
        return name;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isMember() {
        return member;
    }

    public void setMember(boolean member) {
        this.member = member;
    }
}
