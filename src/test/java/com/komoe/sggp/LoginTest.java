/*
 * Runs the log-in against the backend set up by WithBackend. A listener writes down each
 * onLoginResult and onAuthResult, and logIn posts a login and waits for one more token. The tests
 * check three things: a success reaches FkSdk and PlugnSdk; a refused or unanswered log-in is
 * still reported as a failed token but keeps the earlier user; and a connect time-out on
 * FORMAL_URL is answered through FORMAL_URL2.
 */
package com.komoe.sggp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.http.sdk.PlugToken;
import com.talletra.sdk.PlugnSdk;
import com.welraro.sdk.FkSdk;
import com.welraro.sdk.PlugSdkListener;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends WithBackend {
    private final List<String> heard = new ArrayList<>();
    private final List<PlugToken> tokens = new ArrayList<>();

    private void listen() {
        FkSdk.getInstance().setSDKListener(new PlugSdkListener() {
            public void onLoginResult(String data) { heard.add("login " + data); }
            public void onAuthResult(PlugToken token) { heard.add("auth " + token.isSuc()); tokens.add(token); }
            public void onCallUnity(String func, String msg) { }
            public void onLogout() { }
        });
    }

    private void logIn(String data) throws InterruptedException {
        // Counting first means the wait ends on the token for this login, even though tokens
        // already holds earlier ones.
        int before = tokens.size();
        FkSdk.getInstance().onLoginResult(data);
        await(() -> tokens.size() > before);
    }

    @Test
    public void logInReachesListenersAndKeepsTheUser() throws Exception {
        listen();
        logIn("player-1");
        assertEquals(List.of("login player-1", "auth true"), heard);
        String uid = tokens.get(0).getSdkUserID();
        assertEquals(uid, FkSdk.getInstance().getSDKUserID());
        assertEquals(uid, PlugnSdk.getInstance().getUid());
        // The request carries GameConfiguration.INCHANNELID as its channel parameter, which
        // PlugHttpVerifty.auth adds.
        assertEquals("1263001001", backend.received.get("/interface/user/getToken").get(0).get("channel"));
        // auth sets the flag only around its request, so it is false again once the token has been
        // given.
        assertFalse(PlugnSdk.getInstance().getLoginTimeOut());
    }

    @Test
    public void refusedOrUnansweredLogInKeepsTheEarlierUser() throws Exception {
        listen();
        logIn("player-2");
        String uid = FkSdk.getInstance().getSDKUserID();
        // Empty data gets a failed token, the second "auth false"-style entry, and must not
        // replace the user.
        logIn("");
        // With the backend stopped there is no answer, and auth still gives a failed token rather
        // than null.
        backend.stop();
        logIn("player-3");
        assertEquals(List.of("login player-2", "auth true", "login ", "auth false", "login player-3", "auth false"), heard);
        assertEquals(uid, FkSdk.getInstance().getSDKUserID());
        // Identity check: the stored token is the very first successful one, not a copy.
        assertTrue(tokens.get(0) == FkSdk.getInstance().getPlugToken());
    }

    @Test
    public void timedOutLogInIsAnsweredByTheBackupAddress() throws Exception {
        // A listener whose queue is full drops new handshakes, so connecting to it times out.
        try (ServerSocket full = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            List<Socket> queued = new ArrayList<>();
            try {
                // With a backlog of 1, connects soon stop completing; each one waits up to 1000
                // ms, and the loop ends on the first time-out or after 10 sockets.
                while (queued.size() < 10) {
                    Socket socket = new Socket();
                    queued.add(socket);
                    socket.connect(full.getLocalSocketAddress(), 1000);
                }
            } catch (SocketTimeoutException queueIsFull) {
            }
            // The working address becomes the backup and FORMAL_URL points at the full socket, so
            // "auth true" can only come from the retry.
            configuration.FORMAL_URL2 = configuration.FORMAL_URL;
            configuration.FORMAL_URL = "http://localhost:" + full.getLocalPort() + "/interface/user/getToken";
            listen();
            logIn("player-4");
            assertEquals(List.of("login player-4", "auth true"), heard);
            for (Socket socket : queued) {
                socket.close();
            }
        }
    }
}
