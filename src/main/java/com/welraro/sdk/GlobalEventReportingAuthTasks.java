/*
 * Reports a "game_load" event in the background: executed with a load id and load name, it builds
 * a JSON of those plus the load time from PlugnSdk, wraps it through getUPParam with the user's
 * uid and username, and sends it as "phoneInfo" in a GET to the configured
 * GlobalEventReporting_URL. Any failure is only logged.
 */
package com.welraro.sdk;

import android.os.AsyncTask;
import android.util.Log;

import com.talletra.sdk.PlugnSdk;
import com.http.sdk.SdkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GlobalEventReportingAuthTasks extends AsyncTask<String, Void, Void> {
    @Override
    protected Void doInBackground(String... params) {
        // Needs at least two parameters; fewer throws here, outside the try that logs errors.
        String load_id = params[0];
        String load_name = params[1];
        globalEventReportingToInterface(load_id,load_name);
        return null;
    }

    public void globalEventReportingToInterface(String load_id,String load_name) {
        try {
            JSONObject loaddetails = new JSONObject();
            loaddetails.put("load_id",load_id);
            loaddetails.put("load_name",load_name);
            loaddetails.put("load_time", PlugnSdk.getInstance().getLoadTime());
            Map<String, String> map = new HashMap<>();
            JSONObject parmObj =  PlugnSdk.getInstance().getUPParam(1, PlugnSdk.getInstance().getUid(), PlugnSdk.getInstance().getUsername(), "game_load", loaddetails);
            map.put("phoneInfo", parmObj.toString());
            SdkHttpUtils.httpGet(PlugnSdk.getInstance().getGameConfiguration().GlobalEventReporting_URL, map);
        } catch (Exception e) {
            Log.e("EventReportingError", e.toString());
        }
    }
}
