package com.zenverix.tgzw.data.model;

import com.zenverix.tgzw.data.db.User;

/**
 * A contact offered as a forward target, with its tick state.
 */
public class ForwardModel {
    private User user;
    private boolean check;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
