/*
 * Checks RegisterToken, which sends a push token to the server and stores it. The first test uses
 * the instance PushModule builds against the test server. A first token is saved, a changed token
 * replaces the old one on the server, and a null argument falls back to the device's Firebase
 * token; the broadcaster's statuses record each step. The second test builds an instance over a
 * PushService proxy whose every call fails, and checks that the result is false and the stored
 * token stays.
 */
package com.braletec.espreso.data.push;

import com.braletec.espreso.AppTestCase;
import com.braletec.espreso.Espreso;
import com.braletec.espreso.data.managers.push.PushManager;
import com.braletec.espreso.network.interceptors.services.PushService;
import com.google.firebase.messaging.FirebaseMessaging;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.braletec.espreso.activities.CommentsListActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RegisterTokenTest extends AppTestCase {

    final PushManager push = Espreso.getApp().getPushManager();

    @Test
    public void registersThenReplacesAChangedToken() {
        List<String> states = new ArrayList<>();
        // Subscribing before the first invoke captures one status per registration: "saved" for
        // the first token and "updated" for each replacement.
        push.getPushBroadcaster().subscribe(state -> states.add(state.getPushStatus()));
        RegisterToken register = PushModule.newRegisterToken();

        assertTrue(await(register.invoke("reg-1")));
        assertEquals("reg-1", push.getToken());
        assertTrue(await(register.invoke("reg-2")));
        assertTrue(server.tokens().contains("reg-2"));
        assertFalse(server.tokens().contains("reg-1"));

        // no token given: the device's own
        String device = FirebaseMessaging.getInstance().getToken().getResult();
        assertTrue(await(register.invoke(null)));
        assertEquals(device, push.getToken());
        assertTrue(server.tokens().contains(device));
        assertFalse(server.tokens().contains("reg-2"));
        assertEquals(Arrays.asList("saved", "updated", "updated"), states);
    }

    @Test
    public void aFailedRequestKeepsTheStoredToken() {
        push.saveToken("kept");
        // Every PushService method returns a Single that fails with an IOException, so any request
        // RegisterToken makes fails.
        PushService down = (PushService) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {PushService.class},
                (proxy, method, args) -> Single.error(new IOException("down")));
        RegisterToken register = new RegisterToken(Espreso.getApp().getTokenRepository(), down, push, Schedulers.io());
        // blockingGet waits for the work scheduled on Schedulers.io() and yields false for the
        // failure.
        assertFalse(register.invoke("other").blockingGet());
        assertEquals("kept", push.getToken());
    }
}
