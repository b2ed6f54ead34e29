package com.gs.android.base.model;

/**
 * The game's app id, set by the game.
 */
public class GameModel {
    private static String app_id;

    public static String getApp_id() {
        return app_id;
    }

    public static void setApp_id(String app_id) {
        GameModel.app_id = app_id;
    }
}
