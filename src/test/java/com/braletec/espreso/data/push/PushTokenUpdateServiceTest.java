/*
 * Exercises PushTokenUpdateService through its static start helpers. Each helper starts the
 * service with an intent; handleStarted takes that intent, runs the service on it and waits for
 * the service to emit the handled action. Register, update and unregister are checked against the
 * server's token list, the stored token and the sent flag, and their actions must be emitted in
 * that order. Failures leave the sent flag false, and unregistering turns push off even for a
 * token the server does not hold.
 */
package com.braletec.espreso.data.push;

import android.app.Application;
import android.content.Intent;

import com.braletec.espreso.AppTestCase;
import com.braletec.espreso.Espreso;
import com.braletec.espreso.data.managers.push.PushManager;
import com.braletec.espreso.data.managers.push.PushManagerImpl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushTokenUpdateServiceTest extends AppTestCase {

    final Application app = RuntimeEnvironment.getApplication();
    final PushManager push = Espreso.getApp().getPushManager();
    final List<Object> done = new ArrayList<>();

    /** Runs the intent the app started through the service, whose work waits on the main looper. */
    @SuppressWarnings("unchecked")
    void handleStarted() {
        // Takes the next started-service intent from Robolectric's record, so each start helper is
        // followed by one handleStarted call.
        Intent intent = shadowOf(app).getNextStartedService();
        PushTokenUpdateService service = Robolectric.buildService(PushTokenUpdateService.class, intent).create().get();
        // The subscription is made before onStartCommand so the emitted action is caught. done is
        // shared across runs, so the wait compares against the size before this run.
        service.actionSubject.subscribe(done::add);
        int before = done.size();
        service.onStartCommand(intent, 0, 1);
        waitFor(() -> done.size() > before);
        service.onDestroy();
    }

    /**
     * Reads the PUSH_SENT flag straight from storage, defaulting to false when it is unset.
     */
    static boolean sent() {
        return Espreso.getApp().getStorageManager().getBoolean(PushManagerImpl.PUSH_SENT, false);
    }

    @Test
    public void registersUpdatesAndUnregistersByIntent() {
        PushTokenUpdateService.startActionRegister(app, "svc-1");
        handleStarted();
        assertTrue(server.tokens().contains("svc-1"));
        assertEquals("svc-1", push.getToken());
        assertTrue(sent());

        PushTokenUpdateService.startActionUpdate(app, "svc-1", "svc-2");
        handleStarted();
        assertTrue(server.tokens().contains("svc-2"));
        // An update swaps the token on the server: the new one is added and the old one removed.
        assertFalse(server.tokens().contains("svc-1"));
        assertEquals("svc-2", push.getToken());

        PushTokenUpdateService.startActionUnregister(app, "svc-2");
        handleStarted();
        assertFalse(server.tokens().contains("svc-2"));
        // Unregistering clears the token to an empty string, turns push off and resets the sent
        // flag.
        assertEquals("", push.getToken());
        assertFalse(push.isPushEnabled());
        assertFalse(sent());
        assertEquals(Arrays.asList(PushTokenUpdateService.ACTION_REGISTER, PushTokenUpdateService.ACTION_UPDATE,
                PushTokenUpdateService.ACTION_UNREGISTER), done);
    }

    @Test
    public void failuresAreRecordedAsNotSent() {
        push.setTokenSentToServer(true);
        // A null token makes registration fail, resetting the flag set to true just before.
        PushTokenUpdateService.startActionRegister(app, null);
        handleStarted();
        assertFalse(sent());

        // a token the server doesn't hold: push is turned off all the same
        push.saveToken("svc-unknown");
        PushTokenUpdateService.startActionUnregister(app, "svc-unknown");
        handleStarted();
        assertEquals("", push.getToken());
        assertFalse(push.isPushEnabled());
    }
}
