/*
 * Opens the home screen, selects its second tab and checks that the list shows the newest articles
 * with article 23 on top. It then checks that tapping the first row starts the article screen for
 * that article, labelled as coming from the newest list.
 */
package com.braletec.espreso.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braletec.espreso.AppTestCase;
import com.braletec.espreso.R;
import com.braletec.espreso.activities.ArticleSingleActivity;
import com.braletec.espreso.activities.HomeActivity;
import com.braletec.espreso.activities.HomeActivityTest;
import com.braletec.espreso.data.models.Article;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;

public class LatestListFragmentTest extends AppTestCase {

    @Test
    public void newestTabListsNewestArticlesAndOpensOne() {
        HomeActivityTest.loadSetup();
        HomeActivity home = start(HomeActivity.class, null);
        waitFor(() -> home.tabsAdapter != null);
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(1).select();
        // Tab index 1 is selected above, and the same index picks its fragment from the tabs
        // adapter's list.
        LatestListFragment newest = (LatestListFragment) home.tabsAdapter.fragments.get(1);
        // Waits until all 27 articles are in, so no further page load changes the rows while they
        // are read. The adapter null check lets the wait begin before the fragment has created it.
        waitFor(() -> newest.adapter != null && newest.adapter.getItemCount() == 27);

        View decor = home.getWindow().getDecorView();
        // Measuring and laying out the window at a fixed 480 by 800 gives the RecyclerView a size,
        // so it creates holders for its first rows. Without this step,
        // findViewHolderForAdapterPosition would return null.
        decor.measure(makeMeasureSpec(480, EXACTLY), makeMeasureSpec(800, EXACTLY));
        decor.layout(0, 0, 480, 800);
        RecyclerView list = newest.list_view.getRecyclerView();
        Article first = newest.adapter.articles.get(0);
        assertEquals(23, first.id);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(first.heading, ((TextView) row.findViewById(R.id.heading)).getText().toString());

        row.performClick();
        Intent opened = nextStarted(ArticleSingleActivity.class);
        assertEquals("newest", opened.getStringExtra(ArticleSingleActivity.EXTRA_TYPE));
        assertEquals(23, opened.getLongExtra(ArticleSingleActivity.ARTICLE_ID, 0));
    }
}
