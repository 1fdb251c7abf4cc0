/*
 * Checks that unregistering the push token clears the stored token, turns push off and broadcasts
 * a single status. It covers two cases: a token the server holds and removes, and a fresh token
 * the server refuses.
 */
package com.braletec.espreso.data.push;

import com.braletec.espreso.AppTestCase;
import com.braletec.espreso.Espreso;
import com.braletec.espreso.data.managers.push.PushManager;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.braletec.espreso.activities.CommentsListActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class UnregisterTokenTest extends AppTestCase {

    @Test
    public void removesTheTokenAndTurnsPushOffEvenWhenTheServerRefuses() {
        PushManager push = Espreso.getApp().getPushManager();
        String device = FirebaseMessaging.getInstance().getToken().getResult();
        // Registering first puts the current device token on the server, so the first unregister
        // below has a registered token to remove.
        assertTrue(await(PushModule.newRegisterToken().invoke(null)));
        List<String> states = new ArrayList<>();
        // Collects every status the push broadcaster emits from here on. The final size check
        // relies on only the successful unregister emitting one.
        push.getPushBroadcaster().subscribe(state -> states.add(state.getPushStatus()));

        assertTrue(await(PushModule.newUnregisterToken().invoke()));
        assertFalse(server.tokens().contains(device));
        // An empty string, not null, is what the manager holds once the token is gone.
        assertEquals("", push.getToken());
        assertFalse(push.isPushEnabled());
        assertEquals(Collections.singletonList("unregistred"), states);
        // the device token is dropped: the next one differs
        assertNotEquals(device, FirebaseMessaging.getInstance().getToken().getResult());

        // the new token was never registered: the server refuses, push still goes off
        push.setPushEnabled(true);
        assertFalse(await(PushModule.newUnregisterToken().invoke()));
        assertFalse(push.isPushEnabled());
        // The refused unregister still turned push off but emitted no status, so the list keeps
        // the single entry from the first call.
        assertEquals(1, states.size());
    }
}
