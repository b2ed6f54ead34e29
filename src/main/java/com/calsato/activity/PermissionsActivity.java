/*
 * Runs a permission request on behalf of another activity. startActivityForResult packs the
 * permission names into the intent, and onCreate asks for them. The grant answer becomes this
 * activity's result before it finishes.
 */
package com.calsato.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

/**
 * Requests the permissions in its intent, then finishes with result 1 when any is denied and 0
 * when all are granted.
 */
public class PermissionsActivity extends Activity {
    private static final int PERMISSIONS_GRANTED = 0;
    static final int PERMISSIONS_DENIED = 1;
    /**
     * The code of the inner permission request only; the caller's requestCode is used for the
     * activity result instead.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;
    private static final String EXTRA_PERMISSIONS = "com.calsato.activity.permissions";

    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        int result = PERMISSIONS_GRANTED;
        // Any single denial gives 1. An empty grantResults, as when the request is cancelled,
        // leaves result at 0.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                result = PERMISSIONS_DENIED;
            }
        }
        setResult(result);
        finish();
    }
}
