/*
 * Links the host activity, SDK plugins and Unity. It keeps the activity, application and manifest
 * meta-data, passes each activity lifecycle call on to registered InActivityCallback objects in
 * registration order, and sends login, auth, logout and Unity-call events to registered
 * PlugSdkListener objects. onLoginResult tells listeners first and then starts an AuthTasks
 * background job with the same data; onAuthResult keeps the user ID and token only when the token
 * reports success. init must run before getContext, getAndroidID or getMetaData return anything
 * useful, since context and metaData start null.
 */
package com.welraro.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.http.sdk.AuthTasks;
import com.http.sdk.PlugToken;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FkSdk {
    private Activity context;
    private Application application;
    private String sdkUserID = null;
    private Bundle metaData;
    private PlugToken tokenData= null;
    /**
     * Shared instance created on the first getInstance call; the public constructor still allows
     * separate instances with their own listener lists.
     */
    private static FkSdk instance;
    private List<PlugSdkListener>  listeners;
    private List<InActivityCallback>  activityCallbacks;

    private Handler mainThreadHandler;

    public FkSdk(){
        // Bound to the main looper, so runOnMainThread posts to the UI thread no matter which
        // thread calls it.
        mainThreadHandler = new Handler(Looper.getMainLooper());
        listeners  = new ArrayList<PlugSdkListener>();
        activityCallbacks = new ArrayList<InActivityCallback>(1);
    }

    public void init(Activity activity){
        context = activity;
        try {
            // If the package lookup fails, the stack trace is printed and metaData stays null.
            metaData = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public Activity getContext() {
        return context;
    }

    public Application getApplication() {
        return application;
    }

    public void onAppCreate(Application application){
        this.application = application;
    }

    public static FkSdk getInstance() {
        if (instance == null){
            instance = new FkSdk();
        }
        return instance;
    }

    public String getAndroidID(){
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public Bundle getMetaData() {
        return metaData;
    }

    public void setActivityCallback(InActivityCallback _cb) {
        // Null and already registered callbacks are ignored, so registering twice does not double
        // the lifecycle calls.
        if (!this.activityCallbacks.contains(_cb) && _cb != null){
            this.activityCallbacks.add(_cb);
        }
    }

    public void runOnMainThread(Runnable runnable){
        // The handler is created in the constructor, so this path is normally taken; the activity
        // fallback is used only if it is null, and with both null the runnable is dropped.
        if (mainThreadHandler != null){
            mainThreadHandler.post(runnable);
            return;
        }

        if (context != null){
            context.runOnUiThread(runnable);
            return;
        }
    }

    public void setSDKListener(PlugSdkListener _listener){
        // Same rule as callbacks: null or duplicate listeners are not added.
        if(!listeners.contains(_listener) && _listener != null){
            listeners.add(_listener);
        }
    }

    public void onCreate(){
        if (activityCallbacks != null){
            for (InActivityCallback cb: activityCallbacks) {
                cb.onCreate();
            }
        }
    }

    public void onStart(){
        if (activityCallbacks != null){
            for (InActivityCallback cb: activityCallbacks) {
                cb.onStart();
            }
        }
    }

    public void onPause(){
        if (activityCallbacks != null){
            for (InActivityCallback cb: activityCallbacks) {
                cb.onPause();
            }
        }
    }

    public void onResume(){
        if (activityCallbacks != null){
            for (InActivityCallback cb: activityCallbacks) {
                cb.onResume();
            }
        }
    }

    public void onStop(){
        if (activityCallbacks != null){
            for (InActivityCallback cb: activityCallbacks) {
                cb.onStop();
            }
        }
    }

    public void onDestroy(){
        if (activityCallbacks != null){
            for (InActivityCallback cb: activityCallbacks) {
                cb.onDestroy();
            }
        }
    }

    public void onRestart(){
        if (activityCallbacks != null){
            for (InActivityCallback cb: activityCallbacks) {
                cb.onRestart();
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data){
        if (activityCallbacks != null){
            for (InActivityCallback cb: activityCallbacks) {
                cb.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        if (activityCallbacks != null){
            for (InActivityCallback cb: activityCallbacks) {
                cb.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    public void onBackPressed(){
        if (activityCallbacks != null){
            for (InActivityCallback cb: activityCallbacks) {
                cb.onBackPressed();
            }
        }
    }

    public void onNewIntent(Intent data){
        if (activityCallbacks != null){
            for (InActivityCallback cb: activityCallbacks) {
                cb.onNewIntent(data);
            }
        }
    }

    public void onConfigurationChanged(Configuration newConfig){
        if (activityCallbacks != null){
            for (InActivityCallback cb: activityCallbacks) {
                cb.onConfigurationChanged(newConfig);
            }
        }
    }

    public void onAuthResult(PlugToken token) {

        // A failed token leaves any earlier user ID and token in place, but listeners are still
        // told of the failure; a null token throws here.
        if (token.isSuc()){
            sdkUserID = token.getSdkUserID();
            tokenData = token;
        }

        for (PlugSdkListener lis:listeners) {
            lis.onAuthResult(token);
        }
    }

    public String getSDKUserID(){
        // Stays null until an auth result with success arrives.
        return sdkUserID;
    }

    public PlugToken getPlugToken(){
        return tokenData;
    }


    public void onLoginResult(String data) {

        for (PlugSdkListener lis:listeners) {
            lis.onLoginResult(data);
        }

        AuthTasks _task = new AuthTasks();

        // On API 11 and above the task runs on the shared thread pool so it can overlap other
        // AsyncTasks; older versions use execute.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
            Log.e("gwh","1");
            _task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,data);
        }else{
            _task.execute(data);
        }
    }

    public  void CallUnity(String func, String msg){
        // Only notifies listeners; sendCallback below is the path that messages Unity directly.
        for (PlugSdkListener lis:listeners) {
            lis.onCallUnity(func, msg);
        }
    }

    public void sendCallback(String func, String msg){
        final String _msg = msg == null ? "" : msg;

        JSONObject _json = new JSONObject();
        try {
            _json.put("func", func);
            _json.put("data", _msg);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Sends to the Unity object "SDK_CALL_BACK", method "CallUnity"; for example
        // sendCallback("login", null) sends {"func":"login","data":""}.
        UnityPlayer.UnitySendMessage("SDK_CALL_BACK", "CallUnity", _json.toString());
    }

    public void onLogout() {
        for (PlugSdkListener lis:listeners) {
            lis.onLogout();
        }

    }
}
