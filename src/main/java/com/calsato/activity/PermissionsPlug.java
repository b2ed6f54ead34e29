/*
 * Keeps one shared instance that runs a storage-permission flow for a host Activity.
 * PermissionsInit must run first, because it stores the Activity and the checker that the other
 * methods use. checkEdition opens TitleActivity when READ_EXTERNAL_STORAGE is missing, and that
 * dialog's positive button calls startPermissionsActivity. A denied result passed back through
 * onActivityPermissionsPlug runs checkNeverShow, which opens the app's system settings page once
 * all four permissions it checks report no rationale.
 */
package com.calsato.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import com.welraro.sdk.FkSdk;

public class PermissionsPlug {
    private Activity contextActivity;
    private PermissionsChecker mChecker;
    private static final String PACKAGE_URL_SCHEME = "package:";
    /**
     * The only permission that checkEdition checks and startPermissionsActivity requests; the four
     * in checkNeverShow are checked separately.
     */
    private String[] sdkGamepermission = {Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Both TitleActivity and PermissionsActivity are started with this code, and
     * onActivityPermissionsPlug filters on it.
     */
    private static final int REQUEST_CODE = 85;
    /**
     * Set only by checkNeverShow and never cleared, so once true they stay true while the instance
     * lives.
     */
    private boolean myWRITE_EXTERNAL_STORAGE = false;
    private boolean myREAD_PHONE_STATE = false;
    private boolean myRECORD_AUDIO = false;
    private boolean myCAMERA = false;
    private static PermissionsPlug instance;

    public static PermissionsPlug getInstance() {
        if (instance == null) {
            instance = new PermissionsPlug();
        }
        return instance;
    }

    public void PermissionsInit(Activity context){
        contextActivity =context;
        mChecker = new PermissionsChecker(context);
    }

    public Activity getActivity(){
        return contextActivity;
    }

    public void startPermissionsActivity(){
        PermissionsActivity.startActivityForResult(contextActivity, REQUEST_CODE, sdkGamepermission);
    }

    public void callUnity(){
        FkSdk.getInstance().sendCallback("permission","success");
    }

    public void checkEdition() {
        // mChecker is null until PermissionsInit runs, so calling this earlier throws
        // NullPointerException.
        if (mChecker.lacksPermissions(sdkGamepermission)) {
            TitleActivity.startActivityForResult(contextActivity, REQUEST_CODE);
        }
    }

    public void checkNeverShow() {
        // shouldShowRequestPermissionRationale returns false for a permission that was never asked
        // for, one that is granted, or one denied with "don't ask again", and any of these sets
        // the flag.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(contextActivity,Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            this.myWRITE_EXTERNAL_STORAGE = true;
        }
        if (!ActivityCompat.shouldShowRequestPermissionRationale(contextActivity,Manifest.permission.READ_PHONE_STATE)){
            this.myREAD_PHONE_STATE = true;
        }
        if (!ActivityCompat.shouldShowRequestPermissionRationale(contextActivity,Manifest.permission.RECORD_AUDIO)){
            this.myRECORD_AUDIO = true;
        }
        if (!ActivityCompat.shouldShowRequestPermissionRationale(contextActivity,Manifest.permission.CAMERA)){
            this.myCAMERA = true;
        }
        // Settings open only when all four flags hold; if CAMERA still shows a rationale, for
        // example, nothing happens.
        if (myWRITE_EXTERNAL_STORAGE && myREAD_PHONE_STATE && myRECORD_AUDIO && myCAMERA) {
            startAppSettings();
        }
    }

    // 启动应用的设置
    public void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse(PACKAGE_URL_SCHEME + contextActivity.getPackageName()));
        contextActivity.startActivity(intent);
    }

    public void onActivityPermissionsPlug(int requestCode, int resultCode, Intent data) {
        // Only a denied result for REQUEST_CODE leads to the check; every other result is ignored.
        if (requestCode == REQUEST_CODE && resultCode == PermissionsActivity.PERMISSIONS_DENIED) {
            checkNeverShow();
        }
    }

}
