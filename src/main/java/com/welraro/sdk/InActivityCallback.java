package com.welraro.sdk;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * Implemented by the game and registered with FkSdk.setActivityCallback; FkSdk forwards the host
 * activity's events to it.
 */
public interface InActivityCallback {
    void onCreate();

    void onStart();

    void onPause();

    void onResume();

    void onStop();

    void onDestroy();

    void onRestart();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onBackPressed();

    void onNewIntent(Intent data);

    void onConfigurationChanged(Configuration newConfig);
}
