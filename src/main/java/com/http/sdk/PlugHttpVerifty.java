package com.http.sdk;

import com.talletra.sdk.PlugnSdk;
import com.welraro.configuration.GameConfiguration;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Exchanges the channel's login data for a token. Blocking: AuthTasks runs it off the main thread.
 */
public class PlugHttpVerifty {

    /**
     * The answer is {"suc":true,"userId":..,"userName":..,"token":..} or {"suc":false,..}. No
     * answer, a refusal or an unreadable answer gives a failed token, never null.
     */
    public static PlugToken auth(String data) {
        Map<String, String> params = new HashMap<>();
        params.put("data", data == null ? "" : data);
        params.put("channel", GameConfiguration.INCHANNELID);

        // 登录超时后改用备用地址重试一次
        PlugnSdk.getInstance().setLoginTimeOut(true);
        String result = SdkHttpUtils.httpGet(PlugnSdk.getInstance().getGameConfiguration().FORMAL_URL, params);
        PlugnSdk.getInstance().setLoginTimeOut(false);

        try {
            JSONObject json = new JSONObject(result);
            if (json.getBoolean("suc")) {
                return new PlugToken(json.getString("userId"), json.optString("userName"), json.getString("token"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new PlugToken();
    }
}
