package com.gs.android.base.model;

/**
 * Process-wide holder of the current user, set by the game.
 */
public class UserModel {
    private static UserModel instance;
    private User user;

    public static UserModel getInstance() {
        if (instance == null) {
            instance = new UserModel();
        }
        return instance;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
