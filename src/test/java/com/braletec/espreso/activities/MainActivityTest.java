/*
 * Checks the splash screen. It stores the setup and then starts Home and finishes, it forwards a
 * push message so that its screen opens on top of Home, and it offers a retry when the setup fetch
 * fails. nextStarted hands out the started intents with the last one started first.
 */
package com.braletec.espreso.activities;

import android.content.Intent;

import com.braletec.espreso.AppTestCase;
import com.braletec.espreso.Espreso;
import com.braletec.espreso.data.models.PushMessage;

import org.junit.Test;
import stubserver.StubNewsServer;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTestCase {

    @Test
    public void splashStoresSetupThenOpensHome() {
        // setup() takes the activity through create, start and resume, which begins the setup
        // fetch.
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> Espreso.getApp().getSetupManager().getConfig() != null);

        assertTrue(Espreso.getApp().getSetupManager().getSetupVersion() > 0);
        // A second of looper time lets the splash's posted work, including starting Home, run
        // before the started intents are read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        nextStarted(HomeActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void pushPayloadOpensHomeWithPushMessageOnTop() {
        PushMessage message = new PushMessage();
        message.url = server.baseUrl() + "article?id=1";
        Intent push = new Intent().putExtra(PushMessageActivity.PUSH_MESSAGE, message);
        MainActivity splash = Robolectric.buildActivity(MainActivity.class, push).setup().get();
        waitFor(() -> Espreso.getApp().getSetupManager().getConfig() != null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // the last started first: the push screen on top of Home
        PushMessage forwarded = nextStarted(PushMessageActivity.class).getParcelableExtra(PushMessageActivity.PUSH_MESSAGE);
        assertEquals(message.url, forwarded.url);
        nextStarted(HomeActivity.class);
        assertTrue(Espreso.getApp().isAppStarted());
    }

    @Test
    public void networkErrorOffersRetry() {
        // With the server stopped the setup fetch fails, and the splash shows a snackbar with an
        // action.
        int port = stopServer();
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> findSnackbarAction(splash) != null);

        // The server comes back at the same port, so the retry reaches the address the app already
        // uses.
        server = StubNewsServer.start(port);
        findSnackbarAction(splash).performClick();
        waitFor(() -> Espreso.getApp().getSetupManager().getConfig() != null);
    }

    private static android.view.View findSnackbarAction(MainActivity splash) {
        return splash.findViewById(com.google.android.material.R.id.snackbar_action);
    }
}
