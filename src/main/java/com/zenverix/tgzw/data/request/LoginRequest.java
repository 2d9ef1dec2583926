/*
 * Carries the credentials for a login together with the id of the company to sign into. Every
 * field is set by the constructor and may be changed through its setter.
 */
package com.zenverix.tgzw.data.request;

/**
 * companyId picks the company to log into; null lets the server use the default one.
 */
public class LoginRequest {
    private String username;
    /**
     * The password is kept as the exact string passed in; nothing in this class transforms or
     * checks it.
     */
    private String password;
    private String companyId;

    public LoginRequest(String username, String password, String companyId) {
        this.username = username;
        this.password = password;
        this.companyId = companyId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }
}
