/*
 * Walks PermissionsPlug's storage-permission path on a bare Robolectric activity. While
 * READ_EXTERNAL_STORAGE is missing, checkEdition starts TitleActivity for result with code 85.
 * That activity's dialog either starts PermissionsActivity or finishes the game.
 * PermissionsActivity turns a denial into result 1, and result 1 on code 85 opens the app's
 * settings page. Each test makes a fresh game activity and hands it to the shared plug.
 */
package com.komoe.sggp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import com.calsato.activity.PermissionsActivity;
import com.calsato.activity.PermissionsPlug;
import com.calsato.activity.TitleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionsTest {
    private Activity game;
    private final PermissionsPlug plug = PermissionsPlug.getInstance();

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // PermissionsPlug is a singleton, so it must be pointed at this test's activity each time.
        plug.PermissionsInit(game);
    }

    private AlertDialog dialogFrom(Intent started) {
        // Robolectric records a started intent without running it, so TitleActivity is built from
        // that intent to get its dialog.
        Robolectric.buildActivity(TitleActivity.class, started).setup();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void checkEditionShowsTheDialogOnlyWhileThePermissionIsMissing() {
        plug.checkEdition();
        ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(TitleActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(85, started.requestCode);
        // Cleared so the later null check sees only what the second checkEdition starts.
        shadowOf(game).clearNextStartedActivities();

        // Once the permission is granted, checkEdition must start nothing.
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        plug.checkEdition();
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void dialogAllowStartsTheRequestAndRefuseClosesTheGame() {
        plug.checkEdition();
        Intent title = shadowOf(game).getNextStartedActivityForResult().intent;
        AlertDialog dialog = dialogFrom(title);
        // The dialog cannot be cancelled, so only its two buttons close it.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs any work the click posted before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult request = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(PermissionsActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(85, request.requestCode);

        // A second TitleActivity is built from the same intent, because the first dialog was
        // dismissed by the Allow click.
        dialogFrom(title).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isFinishing());
    }

    @Test
    public void permissionsActivityAnswersOneOnADenial() {
        PermissionsActivity.startActivityForResult(game, 85, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent intent = shadowOf(game).getNextStartedActivityForResult().intent;
        PermissionsActivity activity = Robolectric.buildActivity(PermissionsActivity.class, intent).setup().get();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked[0]);

        // Request code 0 matches the activity's own PERMISSION_REQUEST_CODE; one denied entry
        // gives result 1.
        activity.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(1, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deniedResultOpensTheAppSettingsPage() {
        // Result 0 means all permissions were granted, so nothing is started.
        plug.onActivityPermissionsPlug(85, 0, null);
        assertNull(shadowOf(game).getNextStartedActivity());

        plug.onActivityPermissionsPlug(85, 1, null);
        Intent settings = shadowOf(game).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + game.getPackageName(), settings.getDataString());
    }
}
