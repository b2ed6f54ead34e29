/*
 * Checks QuestionnaireActivity's page. Its URL is built from Host.defaultQuestionnaireHost,
 * GameModel's app id, the access key of UserModel's user and the intent's role and server extras.
 * A configuration change keeps the same activity but puts a new WebView loading the same URL into
 * the container. The close view, found by its text, finishes the page.
 */
package com.komoe.sggp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.gs.android.base.model.GameModel;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.weblib.QuestionnaireActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class QuestionnaireTest {

    @Test
    public void loadsTheQuestionnaireAgainOnRotationAndCloses() {
        GameModel.setApp_id("1001");
        User user = new User();
        user.setAccess_key("key-9");
        UserModel.getInstance().setUser(user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionnaireActivity.class)
                .putExtra("role_id", "r7").putExtra("cp_server_id", "s3");

        ActivityController<QuestionnaireActivity> controller = Robolectric.buildActivity(QuestionnaireActivity.class, intent).setup();
        // With app id 1001, key-9, r7 and s3 the query reads
        // game_id=1001&access_key=key-9&role_id=r7&cp_server_id=s3.
        String url = Host.defaultQuestionnaireHost + "/?game_id=1001&access_key=key-9&role_id=r7&cp_server_id=s3";
        QuestionnaireActivity page = controller.get();
        WebView first = webView(page);
        assertEquals(url, shadowOf(first).getLastLoadedUrl());

        Configuration landscape = new Configuration(page.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // assertSame shows the activity handles the change itself instead of being recreated.
        assertSame(page, controller.configurationChange(landscape).get());
        assertNotSame(first, webView(page));
        assertEquals(url, shadowOf(webView(page)).getLastLoadedUrl());

        ArrayList<View> close = new ArrayList<>();
        page.getWindow().getDecorView().findViewsWithText(close, page.getString(R.string.gs_web_close), View.FIND_VIEWS_WITH_TEXT);
        close.get(0).performClick();
        assertTrue(page.isFinishing());
        // Runs the rest of the lifecycle so the activity is torn down within the test.
        controller.pause().stop().destroy();
    }

    private static WebView webView(QuestionnaireActivity page) {
        // The page's WebView is read as the container's first child, so this relies on it being
        // added there.
        ViewGroup container = page.findViewById(R.id.gs_layout_id_web_view);
        return (WebView) container.getChildAt(0);
    }
}
