package com.welraro.sdk;

import com.http.sdk.PlugToken;

/**
 * Implemented by the game and registered with FkSdk.setSDKListener.
 */
public interface PlugSdkListener {
    void onLoginResult(String data);

    void onAuthResult(PlugToken token);

    void onCallUnity(String func, String msg);

    void onLogout();
}
