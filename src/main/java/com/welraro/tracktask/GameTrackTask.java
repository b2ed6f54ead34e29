/*
 * Background task taking uid, typeKey and url in that order and posting the map entries "deviceId"
 * (the uid) and "typeKey" to url. Exceptions are printed, and the result is always null.
 */
package com.welraro.tracktask;

import android.os.AsyncTask;

import com.http.sdk.SdkHttpUtils;

import java.util.HashMap;
import java.util.Map;

class GameTrackTask extends AsyncTask<String, Void, String> {
    @Override
    protected String doInBackground(String... params) {
        String uid = params[0];
        String typeKey = params[1];
        String url = params[2];
        GameTrackPost(uid,typeKey,url);
        return null;
    }

    private void GameTrackPost(String uid, String typeKey, String url) {

        try {

            Map<String, String> map = new HashMap<>();
            map.put("deviceId", uid);

            map.put("typeKey",typeKey);

            SdkHttpUtils.httpPost(url,map);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
