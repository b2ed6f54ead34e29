/*
 * Checks the SDK's requests against the backend set up by WithBackend: the pay order, the tracking
 * posts, the load report, the URLs setServer picks, the public-IP lookup and the text store of
 * SharedPreferencesActivity. Each test runs the task, then reads backend.received, which holds the
 * request parameters as a map per request, listed by path.
 */
package com.komoe.sggp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.provider.Settings;

import com.talletra.sdk.GameTrackApply;
import com.talletra.sdk.PayReqTask;
import com.welraro.configuration.GameConfiguration;
import com.welraro.sdk.GlobalEventReportingAuthTasks;
import com.welraro.sdk.SharedPreferencesActivity;
import com.welraro.sdk.getRealIP;
import com.welraro.track.UserExtraData;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest extends WithBackend {

    @Test
    public void payOrderReachesTheServerAndGivesItsAnswer() throws Exception {
        // get() blocks until the task ends; its result is the server's answer text.
        String answer = new PayReqTask("1263001001", configuration.PAY_URL, "g-1")
                .execute("o-1", "u-1", "goods-1", "6", "cp-1", "ext-1").get();
        assertEquals("unpaid", new JSONObject(answer).getString("status"));
        // The six execute arguments become oid through cp_ext, and the constructor's channel and
        // game user become channelID and gameUserID.
        assertEquals(Map.of("oid", "o-1", "userid", "u-1", "goods_id", "goods-1", "amount", "6", "cp_oid", "cp-1",
                "cp_ext", "ext-1", "channelID", "1263001001", "gameUserID", "g-1"),
                backend.received.get("/interface/pay/global/charge").get(0));

        // An empty pay URL gives a null result instead of an exception.
        assertNull(new PayReqTask("1263001001", "", "g-1").execute("o-2", "u-1", "goods-1", "6", "cp-1", "ext-1").get());
    }

    private static UserExtraData event(String type, String eventData) {
        UserExtraData data = new UserExtraData();
        data.setType(type);
        data.setEventData(eventData);
        return data;
    }

    @Test
    public void trackingPostsTheTypeAndTaskEvents() throws Exception {
        // The deviceId sent with each tracking post is this ANDROID_ID.
        Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "android-1");
        // The type 9 event is posted with typeKey xl_check_version, and the type 1 event with its
        // own task name.
        GameTrackApply.getInstance().TrackRun(event("9", "{\"task\":\"xl_task_9_9_complete\"}"), "task", configuration.TRACK_URL);
        GameTrackApply.getInstance().TrackRun(event("1", "{\"task\":\"xl_task_2_4_complete\"}"), "task", configuration.TRACK_URL);
        // Tracking runs in the background and the two posts may arrive in either order, hence the
        // wait and the set comparison.
        await(() -> backend.received.getOrDefault("/interface/track/trackRealization", List.of()).size() >= 2);

        Set<Map<String, String>> posted = new HashSet<>(backend.received.get("/interface/track/trackRealization"));
        assertEquals(Set.of(Map.of("deviceId", "android-1", "typeKey", "xl_check_version"),
                Map.of("deviceId", "android-1", "typeKey", "xl_task_2_4_complete")), posted);
    }

    @Test
    public void loadReportCarriesTheLoadAndTheEvent() throws Exception {
        // The load id and name become details.load_id and details.load_name of a "game_load"
        // report.
        new GlobalEventReportingAuthTasks().execute("load-3", "splash").get();
        JSONObject phoneInfo = new JSONObject(backend.received.get("/interface/pay/global/reporting").get(0).get("phoneInfo"));
        assertEquals("game_load", phoneInfo.getString("event"));
        assertEquals("load-3", phoneInfo.getJSONObject("details").getString("load_id"));
        assertEquals("splash", phoneInfo.getJSONObject("details").getString("load_name"));
    }

    @Test
    public void setServerGivesTheUrls() {
        GameConfiguration sv = new GameConfiguration();
        sv.setServer(2);
        // Server 2 puts four URLs on one host and only FORMAL_URL2 on another.
        String base = "https://l3-prod-sv-interface-sample.example/";
        assertEquals(base + "interface/user/getToken", sv.FORMAL_URL);
        assertEquals("https://l1-prod-sv-interface-sample.example/interface/user/getToken", sv.FORMAL_URL2);
        assertEquals(base + "interface/pay/global/charge", sv.PAY_URL);
        assertEquals(base + "interface/track/trackRealization", sv.TRACK_URL);
        assertEquals(base + "interface/pay/global/reporting", sv.GlobalEventReporting_URL);
    }

    @Test
    public void realIpComesFromThePageOrIsZero() throws Exception {
        // The proxy sends all HTTP to the backend, so the IP page is answered by the stub; once it
        // is stopped the lookup gives "0".
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.port()));
        try {
            assertEquals("127.0.0.1", new getRealIP().execute().get());
            backend.stop();
            assertEquals("0", new getRealIP().execute().get());
        } finally {
            // Cleared in finally so no later test is routed through the proxy.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    @Test
    public void storeGivesBackThePairsUpToAnEntryWithoutColon() {
        SharedPreferencesActivity store = new SharedPreferencesActivity("store");
        // Each entry is split at its first colon, so "b:2:3" gives b → "2:3"; reading stops at
        // "c", which has no colon, so "d:4" is dropped.
        store.writeTxt(new String[]{"a:1", "b:2:3", "c", "d:4"});
        assertEquals(Map.of("a", "1", "b", "2:3"), store.readTxt());
    }
}
