/*
 * Opens the home screen's navigation drawer, built from the stored setup menu, and taps its items
 * by adapter position. Category rows show their colour and expand to subcategories, tab items
 * switch the view pager, and other item types start their own screens. The helpers share the home
 * and drawer fields, so openDrawerMenu must run before row, tap or title. The last part calls
 * NavigatorProvider directly with category items the drawer does not hold.
 */
package com.braletec.espreso.ui.home.navigation;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.braletec.espreso.AppTestCase;
import com.braletec.espreso.R;
import com.braletec.espreso.activities.CustomPageActivity;
import com.braletec.espreso.activities.HomeActivity;
import com.braletec.espreso.activities.HomeActivityTest;
import com.braletec.espreso.activities.SubcategoryActivity;
import com.braletec.espreso.activities.TagListArticleActivity;
import com.braletec.espreso.data.models.NavigationMenuItem;
import com.braletec.espreso.ui.article.category.CategoryListActivity;
import com.braletec.espreso.ui.navigator.NavigatorProvider;
import com.braletec.espreso.ui.navigator.utils.NavigatorHelperProvider;
import com.braletec.espreso.ui.search.SearchActivity;
import com.braletec.espreso.ui.settings.SettingsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class NavigationFragmentTest extends AppTestCase {

    HomeActivity home;
    NavigationFragment drawer;

    void openDrawerMenu() {
        HomeActivityTest.loadSetup();
        home = start(HomeActivity.class, null);
        drawer = (NavigationFragment) home.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        // Rows can be read only once the drawer adapter is set, and tab items act on the pager the
        // tabs adapter fills, so both are awaited.
        waitFor(() -> home.tabsAdapter != null && drawer.adapter != null);
    }

    View row(int position) {
        View decor = home.getWindow().getDecorView();
        // Lays the window out 2000 pixels tall, so the drawer list creates holders for every
        // position the tests use, up to 13, without scrolling.
        decor.measure(makeMeasureSpec(480, EXACTLY), makeMeasureSpec(2000, EXACTLY));
        decor.layout(0, 0, 480, 2000);
        return drawer.navigation_list.findViewHolderForAdapterPosition(position).itemView;
    }

    void tap(int position) {
        // Some rows have no menu_item_holder, so the click falls back to the whole row; calling
        // row again there lays the window out a second time.
        View item = row(position).findViewById(R.id.menu_item_holder);
        (item != null ? item : row(position)).performClick();
    }

    String title(int position) {
        return ((TextView) row(position).findViewById(R.id.menu_item_title)).getText().toString();
    }

    @Test
    public void menuInSetupColoursSwitchesTabsOrOpensScreens() {
        openDrawerMenu();
        assertEquals("News", title(4));
        assertEquals(Color.parseColor("#c0392b"), ((TextView) row(4).findViewById(R.id.menu_item_title)).getCurrentTextColor());
        // Row 1 shows no submenu button, unlike News at row 4, which has subcategories.
        assertEquals(View.GONE, row(1).findViewById(R.id.submenu_btn).getVisibility());

        // News expands to its subcategories, in its colour
        row(4).findViewById(R.id.submenu_btn).performClick();
        // After expanding, row 5 is the first subcategory, shown right under News in the same
        // colour.
        assertEquals(Color.parseColor("#c0392b"), ((TextView) row(5).findViewById(R.id.menu_item_title)).getCurrentTextColor());
        tap(5);
        Intent sub = nextStarted(SubcategoryActivity.class);
        assertEquals(11, sub.getLongExtra("subcategory_id", 0));
        assertEquals("Politics", sub.getStringExtra("subcategory_title"));

        // a tab item switches to its tab; another item opens its screen
        ViewPager pager = home.findViewById(R.id.viewpager);
        // Tapping the News row itself, not its submenu button, selects its tab at pager index 2;
        // row 1 selects index 0.
        tap(4);
        assertEquals(2, pager.getCurrentItem());
        tap(1);
        assertEquals(0, pager.getCurrentItem());
        // Row 3 is not a tab item, so tapping it starts the most-read list screen instead of
        // moving the pager.
        tap(3);
        assertEquals("mostread", nextStarted(TagListArticleActivity.class).getStringExtra("action"));
    }

    @Test
    public void eachMenuTypeOpensItsScreen() {
        openDrawerMenu();
        // Rows 8 to 13 hold one item of each remaining menu type: subcategory, tag, search,
        // settings, web address and custom page.
        tap(8);
        assertEquals(42, nextStarted(SubcategoryActivity.class).getLongExtra("subcategory_id", 0));
        tap(9);
        Intent tag = nextStarted(TagListArticleActivity.class);
        assertEquals("tag", tag.getStringExtra("action"));
        assertEquals(101, tag.getLongExtra("tagId", 0));
        tap(10);
        nextStarted(SearchActivity.class);
        tap(11);
        nextStarted(SettingsActivity.class);
        tap(12);
        // The web-address item points at the server's root, which is baseUrl without api-v2/. It
        // starts a plain view intent rather than an app screen, so the raw next started intent is
        // read.
        assertEquals(server.baseUrl().replace("api-v2/", ""), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        tap(13);
        assertEquals("terms-and-conditions-privacy-policy", nextStarted(CustomPageActivity.class).getStringExtra("page"));

        // a category that is no tab opens its list; one without a numeric id opens nothing
        NavigatorProvider navigator = new NavigatorProvider(home, new NavigatorHelperProvider());
        navigator.handleNavigationItem(new NavigationMenuItem("Tech", "category", "4"));
        Intent category = nextStarted(CategoryListActivity.class);
        assertEquals(4, category.getLongExtra("category_id", 0));
        assertEquals("Tech", category.getStringExtra("category_title"));
        // Clears the started-intent queue so the null check below sees only what the second call
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // A category value that is not a number must start nothing and must not throw.
        navigator.handleNavigationItem(new NavigationMenuItem("Tech", "category", "tech"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
