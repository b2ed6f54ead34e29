package com.komoe.sggp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import backend.BackendStub;

import com.talletra.sdk.PlugnSdk;
import com.welraro.configuration.GameConfiguration;
import com.welraro.sdk.FkSdk;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

/** Starts the back-end stand-in, points the SDK at it and gives it a game activity, as the game does. */
public abstract class WithBackend {
    protected BackendStub backend;
    protected GameConfiguration configuration;
    protected Activity game;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendStub();
        configuration = PlugnSdk.getInstance().getGameConfiguration();
        configuration.setServer(2);
        backend.serve(configuration);
        game = Robolectric.buildActivity(Activity.class).setup().get();
        FkSdk.getInstance().init(game);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper, where AsyncTask results arrive, until the condition holds or 20 s pass. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
