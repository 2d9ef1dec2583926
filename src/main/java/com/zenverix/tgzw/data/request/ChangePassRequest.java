/*
 * Holds the old password, the new password and its repeat for a password change request.
 */
package com.zenverix.tgzw.data.request;

public class ChangePassRequest {

    /**
     * The only constructor takes all three values in the order old, new, repeat. Because all three
     * are Strings, swapped arguments still compile, and nothing here checks that Password equals
     * RePassword.
     */
    public ChangePassRequest(String oldPassword ,String password ,String rePassword){
        OldPassword = oldPassword ;
        Password =password ;
        RePassword = rePassword ;
    }

    private String OldPassword;
    private String Password;
    private String RePassword;

    public String getOldPassword() {
        return OldPassword;
    }

    public void setOldPassword(String OldPassword) {
        this.OldPassword = OldPassword;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String Password) {
        this.Password = Password;
    }

    public String getRePassword() {
        return RePassword;
    }

    public void setRePassword(String RePassword) {
        this.RePassword = RePassword;
    }
}
