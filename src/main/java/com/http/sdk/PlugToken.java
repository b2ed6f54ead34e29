package com.http.sdk;

/**
 * Result of a log-in: success, the SDK user id, the user name and the token.
 */
public class PlugToken {
    private boolean suc;
    private String sdkUserID;
    private String username;
    private String token;

    public PlugToken() {
        this.suc = false;
    }

    public PlugToken(String sdkUserID, String username, String token) {
        this.suc = true;
        this.sdkUserID = sdkUserID;
        this.username = username;
        this.token = token;
    }

    public boolean isSuc() {
        return suc;
    }

    public String getSdkUserID() {
        return sdkUserID;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }
}
