/*
 * Checks FkSdk's forwarding without a network. Activity events fan out to each registered callback
 * in order, messages go either to Unity's log or to the game listener, and init reads the app's
 * meta-data. The recorder proxy turns every interface call into a string in heard, so one
 * assertion compares a whole call sequence.
 */
package com.komoe.sggp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import com.calsato.activity.PermissionsPlug;
import com.welraro.sdk.FkSdk;
import com.welraro.sdk.InActivityCallback;
import com.welraro.sdk.PlugSdkListener;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FkSdkTest {
    private final List<String> heard = new ArrayList<>();

    /** A game-side callback or listener that writes down each call it gets, with its name. */
    private <T> T recorder(Class<T> type, String name) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                // Object methods are answered by the test instance so proxies can sit in lists and
                // sets; equals is identity, so two recorders never compare equal.
                return method.getName().equals("equals") ? proxy == args[0] : method.invoke(this, args);
            }
            // A call without arguments records only its name, as "a.onBackPressed"; with arguments
            // it reads like "a.onActivityResult[85, 1, null]".
            heard.add(name + "." + method.getName() + (args == null ? "" : Arrays.toString(args)));
            return null;
        }));
    }

    @Test
    public void forwardsEventsInRegistrationOrderIgnoringNullAndDuplicates() {
        // A fresh FkSdk rather than the singleton, so callbacks registered by other tests do not
        // appear in heard.
        FkSdk sdk = new FkSdk();
        InActivityCallback a = recorder(InActivityCallback.class, "a");
        sdk.setActivityCallback(a);
        // The expected list has a and b once each, so the null and the second registration of a
        // must both be ignored.
        sdk.setActivityCallback(null);
        sdk.setActivityCallback(a);
        sdk.setActivityCallback(recorder(InActivityCallback.class, "b"));

        sdk.onCreate();
        sdk.onActivityResult(85, 1, null);
        sdk.onBackPressed();
        // The task is posted rather than run at once: "main" is missing from the first assertion
        // and shows up only after the looper is idled.
        sdk.runOnMainThread(() -> heard.add("main"));
        assertEquals(Arrays.asList("a.onCreate", "b.onCreate", "a.onActivityResult[85, 1, null]",
                "b.onActivityResult[85, 1, null]", "a.onBackPressed", "b.onBackPressed"), heard);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("main", heard.get(heard.size() - 1));
    }

    @Test
    public void messagesReachUnityAndListeners() {
        FkSdk sdk = FkSdk.getInstance();
        sdk.setSDKListener(recorder(PlugSdkListener.class, "game"));
        // Null data is sent to Unity as an empty string, as the first expected log line shows.
        sdk.sendCallback("login", null);
        PermissionsPlug.getInstance().callUnity();
        // CallUnity reaches the game listener's onCallUnity and writes no "Unity" log line, unlike
        // sendCallback.
        sdk.CallUnity("pay", "ok");
        sdk.onLogout();

        List<String> unity = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            unity.add(item.msg);
        }
        assertEquals(Arrays.asList("SDK_CALL_BACK.CallUnity {\"func\":\"login\",\"data\":\"\"}",
                "SDK_CALL_BACK.CallUnity {\"func\":\"permission\",\"data\":\"success\"}"), unity);
        assertEquals(Arrays.asList("game.onCallUnity[pay, ok]", "game.onLogout"), heard);
    }

    @Test
    public void initReadsTheApplicationMetaData() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        PackageInfo info = shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName());
        info.applicationInfo.metaData = new Bundle();
        // The meta-data is put into the package info before init so that init can read it from
        // there.
        info.applicationInfo.metaData.putString("channel", "1263001001");
        FkSdk.getInstance().init(game);
        assertEquals("1263001001", FkSdk.getInstance().getMetaData().getString("channel"));
    }
}
