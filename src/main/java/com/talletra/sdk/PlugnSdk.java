package com.talletra.sdk;

import android.os.Build;
import android.os.SystemClock;

import com.http.sdk.PlugToken;
import com.welraro.configuration.GameConfiguration;
import com.welraro.sdk.FkSdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton: the game's configuration, the log-in time-out flag that SdkHttpUtils
 * reads, the logged-in user and the data sent with a report.
 */
public class PlugnSdk {
    private static PlugnSdk instance;
    private final GameConfiguration gameConfiguration = new GameConfiguration();
    // SDK 启动时间
    private final long startTime = SystemClock.elapsedRealtime();
    private boolean loginTimeOut = false;

    public static PlugnSdk getInstance() {
        if (instance == null) {
            instance = new PlugnSdk();
        }
        return instance;
    }

    public GameConfiguration getGameConfiguration() {
        return gameConfiguration;
    }

    /**
     * True only while a log-in request runs, so that its time-out is tried once on FORMAL_URL2.
     */
    public boolean getLoginTimeOut() {
        return loginTimeOut;
    }

    public void setLoginTimeOut(boolean loginTimeOut) {
        this.loginTimeOut = loginTimeOut;
    }

    /**
     * Null before a successful log-in.
     */
    public String getUid() {
        PlugToken token = FkSdk.getInstance().getPlugToken();
        return token == null ? null : token.getSdkUserID();
    }

    public String getUsername() {
        PlugToken token = FkSdk.getInstance().getPlugToken();
        return token == null ? null : token.getUsername();
    }

    /**
     * Milliseconds since the SDK started.
     */
    public long getLoadTime() {
        return SystemClock.elapsedRealtime() - startTime;
    }

    /**
     * The "phoneInfo" JSON of a report: the event, the user, the channel and the phone.
     */
    public JSONObject getUPParam(int type, String uid, String username, String event, JSONObject details) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("type", type);
        json.put("uid", uid);
        json.put("username", username);
        json.put("event", event);
        json.put("details", details);
        json.put("channel", GameConfiguration.INCHANNELID);
        json.put("android_id", FkSdk.getInstance().getAndroidID());
        json.put("model", Build.MODEL);
        json.put("os_version", Build.VERSION.RELEASE);
        return json;
    }
}
