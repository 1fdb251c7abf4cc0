/*
 * Drives the app from its launcher to the home screen inside Robolectric with native graphics,
 * against a stub news server that is started before the app reads its API address. The single test
 * starts the splash activity and pumps the main looper until setup's config has arrived. It then
 * builds the activity the splash started, waits for tabs and a filled first list, and opens the
 * side menu. After each stage, show lays the window out at 480 by 800, prints the visible texts
 * and saves a PNG.
 */
package com.braletec.espreso;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.braletec.espreso.activities.HomeActivity;
import com.braletec.espreso.activities.MainActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.StubNewsServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the stub news server, then the launcher in Robolectric, run as a user would until Home
 * shows its tabs and its first list. Each screen is printed and drawn to target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private static StubNewsServer server;

    /* Before the application starts, which reads the API base URL */
    @BeforeClass
    public static void startServer() {
        // Port 0 lets the server take any free port; baseUrl reports which one it got.
        server = StubNewsServer.start(0);
        // Const reads this property once, when the class is first loaded, so it has to be set
        // before the application is created.
        System.setProperty("espreso.api.url", server.baseUrl());
        System.out.println("Stub news server: " + server.baseUrl());
    }

    @Test
    public void start() throws IOException {

        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        show(splash, "1-splash");
        // Waits until setup's config has come back from the stub server.
        waitFor(splash, () -> Espreso.getApp().getSetupManager().getConfig() != null);
        // Runs main-looper tasks due in the next second, so the splash's pending work, such as
        // starting the next screen, gets to run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // Robolectric records started intents instead of launching them, so the next screen is
        // built from the intent the splash started.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        waitFor(home, () -> {
            TabLayout tabs = home.findViewById(R.id.tabs);
            RecyclerView list = firstList(home.findViewById(R.id.viewpager));
            return tabs.getTabCount() > 0 && list != null && list.getAdapter() != null
                    && list.getAdapter().getItemCount() > 0;
        });
        show(home, "2-home");

        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // Opened without animation, so one second of looper time leaves it fully open for the
        // screenshot.
        drawer.openDrawer(GravityCompat.START, false);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        show(home, "3-side-menu");
        server.stop();
    }

    private static void waitFor(Activity activity, BooleanSupplier condition) {
        // Gives up silently after 20 s: the test then carries on and captures whatever is on
        // screen.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            // Lays out every round because ViewPager creates its pages while measuring, so
            // firstList finds no list before a layout pass.
            layout(activity);
        }
    }

    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Exactly 480 by 800, the same size as the bitmap that show draws into.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    private static RecyclerView firstList(View view) {
        // Depth-first, returning the first RecyclerView shown on screen; isShown is false when the
        // view or any ancestor is hidden.
        if (view instanceof RecyclerView && view.isShown()) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = firstList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void show(Activity activity, String name) throws IOException {
        layout(activity);
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName());
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + file);
    }

    private static void printTexts(View view) {
        // only what is on screen: not hidden, not a pager's page beside the current one
        if (view.getVisibility() != View.VISIBLE) return;
        // A page counts as current when its left edge equals the pager's scroll: with 480-wide
        // pages and item 1 selected, scrollX is 480 and only the page at left 480 passes.
        if (view.getParent() instanceof ViewPager && view.getLeft() != ((ViewPager) view.getParent()).getScrollX()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
