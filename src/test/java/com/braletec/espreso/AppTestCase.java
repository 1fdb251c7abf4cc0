package com.braletec.espreso;

import android.app.Activity;
import android.content.Intent;

import com.braletec.espreso.network.Api;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.net.URI;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import stubserver.StubNewsServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tests run the app against the stub news server on 127.0.0.1: one server a JVM, set as the API
 * base URL before the app's Const is first read.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static StubNewsServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = StubNewsServer.start(0);
            System.setProperty("espreso.api.url", server.baseUrl());
        }
    }

    /* Queued work runs before the next test: ButterKnife's click debouncer is shared by them all */
    @After
    public void idleMainLooper() {
        ShadowLooper.idleMainLooper();
    }

    /**
     * Stops the server and closes the app's kept-alive connections to it, so that the next request
     * is refused at once instead of waiting on one of them. Gives the server's port.
     */
    public static int stopServer() {
        int port = URI.create(server.baseUrl()).getPort();
        server.stop();
        if (Api.retrofit() != null) {
            ((OkHttpClient) Api.retrofit().callFactory()).connectionPool().evictAll();
        }
        return port;
    }

    /** Runs the main looper (where network answers arrive) until the condition holds, 10 s at most. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** The next activity the app started, checked to be of the given class. */
    public static Intent nextStarted(Class<? extends Activity> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("started " + intent, intent != null && intent.getComponent().getClassName().equals(type.getName()));
        return intent;
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }
}
