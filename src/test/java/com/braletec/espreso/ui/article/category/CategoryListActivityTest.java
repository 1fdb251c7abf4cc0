/*
 * Drives the category article list. It starts the screen with a category id and title, then checks
 * the coloured title bar, the rows and their category labels, an image cleared on rebinding, pull
 * to refresh, the intent a tapped row starts, and that an unknown id finishes the screen. Its
 * static helpers are also used by SearchActivityTest, which imports loadSetup, layout and text.
 */
package com.braletec.espreso.ui.article.category;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braletec.espreso.AppTestCase;
import com.braletec.espreso.Espreso;
import com.braletec.espreso.R;
import com.braletec.espreso.activities.ArticleSingleActivity;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class CategoryListActivityTest extends AppTestCase {

    @Test
    public void showsCategoryArticlesInItsColourRefreshesAndOpensOne() {
        loadSetup();
        CategoryListActivity activity = start(CategoryListActivity.class,
                new Intent().putExtra("category_id", 2L).putExtra("category_title", "Sport"));
        // assertTitle idles the main looper for a second first, so a delayed colour change has
        // been applied before the colour is read.
        assertTitle(activity, "Sport", "#1e8449");
        RecyclerView list = waitForRows(activity, 6);
        // newest first, labelled in the category's colour
        View first = list.getChildAt(0);
        assertEquals("Young player reaches the tennis final", text(first, R.id.heading));
        assertEquals("Tennis", text(first, R.id.category));
        // The cc in front of the six hex digits is an alpha byte, so the label background is the
        // category colour made partly transparent.
        assertEquals(Color.parseColor("#cc1e8449"), background(first.findViewById(R.id.category)));

        // its row bound again to an article without an image shows none
        CategoryListFragment fragment = (CategoryListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
        ImageView photo = first.findViewById(R.id.photo);
        // Waits for the first image to load, so the null checked below comes from the rebind and
        // not from an image that never arrived.
        waitFor(() -> photo.getDrawable() != null);
        // Clearing image_ls on the adapter's own article and binding the same holder again
        // exercises the no-image branch without a new server answer.
        fragment.adapter.articles.get(0).image_ls = null;
        fragment.adapter.onBindViewHolder(list.getChildViewHolder(first), 0);
        // Runs the tasks queued on the main looper, so any work the rebind posted has finished
        // before the drawable is checked.
        ShadowLooper.idleMainLooper();
        assertNull(photo.getDrawable());

        // pull to refresh
        fragment.adapter.setList(Collections.emptyList());
        fragment.onRefresh();
        list = waitForRows(activity, 6);

        // Row 1 is the category's second article; the assertions below expect it to be article 7,
        // opened with the category type and id 2.
        list.getChildAt(1).performClick();
        Intent article = nextStarted(ArticleSingleActivity.class);
        assertEquals("category", article.getStringExtra("type"));
        assertEquals(2L, article.getLongExtra("type_id", 0));
        assertEquals(7L, article.getLongExtra("article_id", 0));

        // an unknown category: an error instead of a crash
        assertTrue(start(CategoryListActivity.class, new Intent().putExtra("category_id", 99L)).isFinishing());
    }

    /** The server's setup, stored as the splash stores it. */
    public static void loadSetup() {
        // The setup request runs on subscribe, and its result is not kept. Completion is seen only
        // by polling the category manager until it holds categories.
        Espreso.getApp().getSetupManager().checkSetup().subscribe();
        waitFor(() -> Espreso.getApp().getCategoryManager().getCategories() != null);
    }

    /** Waits until the screen's article list holds count rows, then lays it out. */
    public static RecyclerView waitForRows(Activity activity, int count) {
        // The layout's list_view is a SuperRecyclerView wrapper; the inner RecyclerView holds the
        // adapter and the row views.
        RecyclerView list = ((SuperRecyclerView) activity.findViewById(R.id.list_view)).getRecyclerView();
        // The null check lets the wait start before the screen has set an adapter on the list.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        layout(activity);
        return list;
    }

    /**
     * Lays the window out at 480 by 4000 pixels. The tall height lets the list create child views
     * for many rows, so callers can reach rows with getChildAt without scrolling.
     */
    public static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 4000);
    }

    /** The title over the screen and its colour, once the colour change has run. */
    public static void assertTitle(Activity activity, String title, String color) {
        // Runs the main-looper tasks due within the next second, so a delayed title or colour
        // update has run before the checks.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(title, text(activity.getWindow().getDecorView(), R.id.para_title));
        assertEquals(Color.parseColor(color), background(activity.findViewById(R.id.para_title_holder)));
    }

    /**
     * Throws ClassCastException if the view with that id is no TextView, and NullPointerException
     * if no view has that id.
     */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Only works for plain colour backgrounds; any other drawable type makes the cast throw
     * ClassCastException.
     */
    public static int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }
}
