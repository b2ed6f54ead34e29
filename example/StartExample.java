/*
 * Drives the SDK end to end on a Robolectric host. A backend stub serves the configuration for
 * server 2, and a bare activity hosts FkSdk's create and init, with a listener that prints each
 * callback. The permission plug then runs checkEdition on that activity, and the class of the
 * activity it started is printed. A login is posted and the main looper is idled until a token
 * appears, and the token and user id are printed. Last, a "login" callback is sent and every
 * message logged under the "Unity" tag is printed.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import backend.BackendStub;

import com.calsato.activity.PermissionsPlug;
import com.http.sdk.PlugToken;
import com.talletra.sdk.PlugnSdk;
import com.welraro.configuration.GameConfiguration;
import com.welraro.sdk.FkSdk;
import com.welraro.sdk.PlugSdkListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the Unity game's part on the Robolectric Android host: init, permission check, log in and
 * a message to Unity, printing what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void run() throws Exception {
        BackendStub backend = new BackendStub();
        GameConfiguration configuration = PlugnSdk.getInstance().getGameConfiguration();
        // setServer(2) fills FORMAL_URL, FORMAL_URL2 and the pay, track and report URLs, as
        // ServicesTest.setServerGivesTheUrls shows.
        configuration.setServer(2);
        backend.serve(configuration);

        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        FkSdk sdk = FkSdk.getInstance();
        sdk.onAppCreate(game.getApplication());
        sdk.init(game);
        sdk.setSDKListener(new PlugSdkListener() {
            public void onLoginResult(String data) { System.out.println("onLoginResult: " + data); }
            public void onAuthResult(PlugToken token) { System.out.println("onAuthResult: " + token.isSuc() + ", token " + token.getToken()); }
            public void onCallUnity(String func, String msg) { System.out.println("onCallUnity: " + func + " " + msg); }
            public void onLogout() { System.out.println("onLogout"); }
        });

        PermissionsPlug.getInstance().PermissionsInit(game);
        PermissionsPlug.getInstance().checkEdition();
        // Robolectric grants no permission by default, so checkEdition starts TitleActivity here;
        // with the permission granted, getNextStartedActivity would be null and this line would
        // throw.
        System.out.println("started: " + shadowOf(game).getNextStartedActivity().getComponent().getClassName());

        sdk.onLoginResult("player-1");
        // Waits at most 500 × 10 ms, about 5 s, for the token; idling the main looper runs posted
        // work so the result can be stored.
        for (int i = 0; i < 500 && sdk.getPlugToken() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If no token came within the wait, getPlugToken is still null and this throws.
        System.out.println("token: " + sdk.getPlugToken().getToken() + " for user " + sdk.getSDKUserID());

        sdk.sendCallback("login", sdk.getSDKUserID());
        // ShadowLog keeps every android.util.Log call, so the lines FkSdk wrote for Unity can be
        // read back by tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            System.out.println("Unity got: " + item.msg);
        }
        backend.stop();
    }
}
