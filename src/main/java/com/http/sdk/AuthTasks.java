/*
 * Calls PlugHttpVerifty.auth off the main thread with the first execute argument, then hands the
 * PlugToken to FkSdk.onAuthResult on the main thread.
 */
package com.http.sdk;

import android.os.AsyncTask;
import android.util.Log;

import com.welraro.sdk.FkSdk;

public class AuthTasks extends AsyncTask<String, Void, PlugToken> {
    @Override
    protected PlugToken doInBackground(String... strings) {
        Log.e("gwh", "2");
        return PlugHttpVerifty.auth(strings[0]);
    }

    @Override
    protected void onPostExecute(PlugToken plugToken) {
        FkSdk.getInstance().onAuthResult(plugToken);
    }
}
