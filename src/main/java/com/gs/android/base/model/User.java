/*
 * Holds the user's access key, which the questionnaire URL carries as access_key.
 */
package com.gs.android.base.model;

public class User {
    private String access_key;

    public String getAccess_key() {
        return access_key;
    }

    public void setAccess_key(String access_key) {
        this.access_key = access_key;
    }
}
