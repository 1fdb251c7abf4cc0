/*
 * Checks the home screen built from the stored setup. It should have one tab per top menu item,
 * and tab changes should recolour the status bar, title strip and tab text. A first back press
 * should close an open drawer, push tokens should be sent only when push is enabled, and resuming
 * should recheck the setup and rebuild the tabs. loadSetup fetches the setup and waits until it is
 * stored, and every test but the last calls it before starting HomeActivity. drawFrames advances
 * time and draws the window, because the drawer only moves while it is drawn.
 */
package com.braletec.espreso.activities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.braletec.espreso.AppTestCase;
import com.braletec.espreso.Espreso;
import com.braletec.espreso.R;
import com.braletec.espreso.data.managers.setup.SetupManager;
import com.braletec.espreso.data.managers.setup.SetupManagerProviderTest;
import com.braletec.espreso.data.models.Category;
import com.braletec.espreso.data.models.Setup;
import com.braletec.espreso.fragments.LatestListFragment;
import com.braletec.espreso.ui.article.category.CategoryListFragment;
import com.braletec.espreso.ui.article.home.HomeListFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeActivityTest extends AppTestCase {

    /** The setup the splash stores. */
    public static void loadSetup() {
        SetupManager setup = Espreso.getApp().getSetupManager();
        // Subscribing starts the setup fetch; the wait below ends once a config has been stored.
        setup.checkSetup().subscribe();
        waitFor(() -> setup.getConfig() != null);
    }

    /** The drawer slides only as it is drawn. */
    static void drawFrames(HomeActivity home) {
        // Sixty steps of 16 milliseconds each give the drawer about a second, and every step draws
        // the window onto an off-screen 480 by 800 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            home.getWindow().getDecorView().draw(new Canvas(bitmap));
        }
    }

    @Test
    public void oneTabPerTopItemAndTabChangeRecolours() {
        loadSetup();
        HomeActivity home = start(HomeActivity.class, null);
        waitFor(() -> home.tabsAdapter != null);

        // the search item is no tab
        TabLayout tabs = home.findViewById(R.id.tabs);
        // Six tabs are expected, one per top menu item apart from search.
        String[] titles = {"Home", "Newest", "News", "Sport", "Culture", "Tech"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        assertTrue(home.tabsAdapter.fragments.get(0) instanceof HomeListFragment);
        assertTrue(home.tabsAdapter.fragments.get(1) instanceof LatestListFragment);
        CategoryListFragment sportTab = (CategoryListFragment) home.tabsAdapter.fragments.get(3);
        // The Sport tab's fragment gets its category through the category argument, and the
        // category's id must be 2.
        assertEquals(2, ((Category) sportTab.getArguments().getParcelable("category")).id);

        tabs.getTabAt(3).select();
        // Tab selection and the recolouring that follows run on the main looper, so a second of
        // looper time passes before the colours are read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        int sport = Color.parseColor("#1e8449");
        assertEquals(sport, home.getWindow().getStatusBarColor());
        assertEquals(sport, ((ColorDrawable) home.paraTitleHolder.getBackground()).getColor());
        assertEquals("Sport", home.paraTitle.getText().toString());
        // The selected tab text takes the category colour as well.
        assertEquals(sport, tabs.getTabTextColors().getColorForState(new int[] {android.R.attr.state_selected}, 0));

        tabs.getTabAt(0).select();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Back on Home the status bar returns to the app's primaryDark colour.
        assertEquals(ContextCompat.getColor(home, R.color.colorPrimaryDark), home.getWindow().getStatusBarColor());
    }

    @Test
    public void backClosesOpenDrawerFirst() {
        loadSetup();
        HomeActivity home = start(HomeActivity.class, null);
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // The home button opens the drawer.
        shadowOf(home).clickMenuItem(android.R.id.home);
        drawFrames(home);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        // With the drawer open, back closes it and the activity stays.
        home.onBackPressed();
        drawFrames(home);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(home.isFinishing());

        // With the drawer closed, back finishes the activity.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void registersPushTokenOnlyWhenPushIsOn() {
        loadSetup();
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        Espreso.getApp().getPushManager().setPushEnabled(false);
        HomeActivity off = start(HomeActivity.class, null);
        waitFor(() -> off.tabsAdapter != null);
        // Half a second of looper time gives a registration the chance to happen, so the token's
        // absence on the server below means none was sent.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertFalse(server.tokens().contains(token));

        Espreso.getApp().getPushManager().setPushEnabled(true);
        start(HomeActivity.class, null);
        // With push on, the test waits until the push manager has stored the token, then checks
        // that the server received it.
        waitFor(() -> token.equals(Espreso.getApp().getPushManager().getToken()));
        assertTrue(server.tokens().contains(token));
    }

    @Test
    public void resumeRechecksSetupAndRebuildsTabs() {
        // an older stored setup whose top menu lacks the last category
        Setup older = SetupManagerProviderTest.served(2);
        // Removing index 5 drops the sixth top item, so the stored setup yields five tabs.
        older.menu.top.remove(5);
        SetupManager setupManager = Espreso.getApp().getSetupManager();
        assertTrue(setupManager.setConfig(older));

        // The activity is created and started but not resumed, so the setup recheck that resuming
        // triggers comes later in the test.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).create().start();
        HomeActivity home = controller.get();
        waitFor(() -> home.tabsAdapter != null);
        assertEquals(5, home.tabsAdapter.getCount());
        TabLayout tabs = home.findViewById(R.id.tabs);
        // Another tab is selected so the test can show that the rebuild returns the pager to Home.
        tabs.getTabAt(3).select();

        // the rebuilt pager is back on Home, in Home's colours, and its new last tab can be chosen
        controller.postCreate(null).resume().visible();
        // Resuming rechecks the setup with the server; the newer setup's six top items produce six
        // tabs.
        waitFor(() -> home.tabsAdapter.getCount() == 6);
        assertEquals(3, setupManager.getSetupVersion());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(ContextCompat.getColor(home, R.color.colorPrimaryDark), home.getWindow().getStatusBarColor());
        tabs.getTabAt(5).select();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("Tech", home.paraTitle.getText().toString());
    }
}
