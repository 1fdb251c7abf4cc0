/*
 * Drives the home tab's list. The list shows the home articles and then, once scrolled to the end,
 * a second section: a header that switches between the newest and most-read lists, their articles,
 * and a footer that opens the full list. openHome starts the home screen and returns its first
 * tab's fragment. row scrolls to a position and lays the window out so that position's holder
 * exists. The second test stops the server to make a refresh fail, then restarts it on the same
 * port before tapping retry.
 */
package com.braletec.espreso.ui.article.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.braletec.espreso.AppTestCase;
import com.braletec.espreso.R;
import com.braletec.espreso.activities.ArticleSingleActivity;
import com.braletec.espreso.activities.HomeActivity;
import com.braletec.espreso.activities.HomeActivityTest;
import com.braletec.espreso.activities.TagListArticleActivity;
import com.braletec.espreso.adapters.HomeLatestListAdapter;
import com.braletec.espreso.data.models.Article;
import com.braletec.espreso.fragments.LatestListFragment;
import com.braletec.espreso.ui.article.home.viewholder.ArticleViewHolder;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import org.junit.Test;

import stubserver.StubNewsServer;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class HomeListFragmentTest extends AppTestCase {

    static HomeListFragment openHome() {
        HomeActivity home = start(HomeActivity.class, null);
        waitFor(() -> home.tabsAdapter != null);
        return (HomeListFragment) home.tabsAdapter.fragments.get(0);
    }

    static RecyclerView.ViewHolder row(Activity activity, RecyclerView list, int position) {
        // scrollToPosition only requests a scroll; the measure and layout that follow carry it
        // out. Without them, findViewHolderForAdapterPosition returns null for a row that was off
        // screen.
        list.scrollToPosition(position);
        View decor = activity.getWindow().getDecorView();
        decor.measure(makeMeasureSpec(480, EXACTLY), makeMeasureSpec(800, EXACTLY));
        decor.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void homeArticlesThenNewestAndMostReadSection() {
        HomeActivityTest.loadSetup();
        HomeListFragment fragment = openHome();
        Activity home = fragment.getActivity();
        RecyclerView list = fragment.list_view.getRecyclerView();
        // Positions 0 to 9 of the combined list are these 10 home articles; the second section's
        // header therefore sits at position 10.
        waitFor(() -> fragment.articleAdapter.getItemCount() == 10);

        // the newest home article first, with the "home" banner slot
        ArticleViewHolder first = (ArticleViewHolder) row(home, list, 0);
        Article top = fragment.articleAdapter.articles.get(0);
        assertEquals(23, top.id);
        assertEquals(top.heading, first.heading.getText().toString());
        // its label reads on its category's colour
        int label = ColorUtils.compositeColors(((ColorDrawable) first.category.getBackground()).getColor(), Color.WHITE);
        assertTrue(ColorUtils.calculateContrast(first.category.getCurrentTextColor(), label) >= 4.5);
        // The text of the banner's first child holds both the slot name and the targeting map, so
        // one comparison checks that both say home.
        AdManagerAdView ad = (AdManagerAdView) first.banner_holder.getChildAt(0);
        assertEquals("Ad stub/home {espreso_rs_pages=[home]}", ((TextView) ad.getChildAt(0)).getText().toString());

        // scrolling down loads more: the newest section, header, the newest articles (a page, or
        // both pages once the Newest tab has loaded them) and footer
        list.scrollBy(0, 10000);
        // The latest adapter's count includes its header and footer rows, so >= 27 accepts either
        // of the two loads the comment above describes.
        waitFor(() -> fragment.latestAdapter.getItemCount() >= 27);
        View header = ((HomeLatestListAdapter.HeaderHolder) row(home, list, 10)).itemView;
        assertTrue(header.findViewById(R.id.tab_latest).isSelected());
        // the selected button shows its own background, no tint over it
        assertNull(ViewCompat.getBackgroundTintList(header.findViewById(R.id.tab_latest)));
        // getCurrent returns the state drawable's layer for the current state, here selected, and
        // the cast requires it to be a plain colour.
        assertEquals(ContextCompat.getColor(home, R.color.tabIndicatorOn), ((ColorDrawable) header.findViewById(R.id.tab_latest).getBackground().getCurrent()).getColor());
        assertEquals(ContextCompat.getColor(home, R.color.tabIndicatorOff), ((ColorDrawable) header.findViewById(R.id.tab_most_read).getBackground().getCurrent()).getColor());
        assertEquals(23, fragment.latestAdapter.articles.get(0).id);

        header.findViewById(R.id.tab_most_read).performClick();
        // Waits for both the new first article and the end of loading, so the swap to the
        // most-read list has finished before rows are read.
        waitFor(() -> fragment.latestAdapter.articles.get(0).id == 7 && !fragment.latestAdapter.loading);
        // The section starts at list position 10 and its count includes the header and footer, so
        // the footer is at 10 + count - 1, that is 9 + count. With a count of 27, the footer sits
        // at 36.
        TextView footer = ((HomeLatestListAdapter.FooterViewHolder) row(home, list, 9 + fragment.latestAdapter.getItemCount())).itemView.findViewById(R.id.extra_footer_btn);
        assertEquals(home.getString(R.string.all_mostread), footer.getText().toString());
        footer.performClick();
        assertEquals("mostread", nextStarted(TagListArticleActivity.class).getStringExtra("action"));

        // Position 11 is the first article under the header; after the switch to most read, it is
        // article 7.
        row(home, list, 11).itemView.performClick();
        assertEquals(7, nextStarted(ArticleSingleActivity.class).getLongExtra(ArticleSingleActivity.ARTICLE_ID, 0));

        row(home, list, 0).itemView.performClick();
        Intent opened = nextStarted(ArticleSingleActivity.class);
        assertEquals("home", opened.getStringExtra(ArticleSingleActivity.EXTRA_TYPE));
        assertEquals(23, opened.getLongExtra(ArticleSingleActivity.ARTICLE_ID, 0));

        // pull to refresh: the newest section goes and the home articles come again; scrolling
        // down brings back the list its header has selected
        Object before = fragment.articleAdapter.articles.get(0);
        fragment.onRefresh();
        // Checked with no wait, so onRefresh must empty the newest section before it returns.
        assertEquals(0, fragment.latestAdapter.getItemCount());
        // Compared by identity: the reloaded list holds new objects even for the same article, so
        // != detects the reload.
        waitFor(() -> fragment.articleAdapter.articles.get(0) != before);
        // Asking for row 0 scrolls the list back to the top, so the scrollBy below travels to the
        // end again and triggers the section's load.
        row(home, list, 0);
        list.scrollBy(0, 10000);
        waitFor(() -> fragment.latestAdapter.getItemCount() > 0 && !fragment.latestAdapter.loading);
        assertEquals(7, fragment.latestAdapter.articles.get(0).id);
    }

    @Test
    public void networkErrorOnRefreshOffersRetry() {
        HomeActivityTest.loadSetup();
        HomeListFragment fragment = openHome();
        // the newest tab, loaded beside it, asks for its second page at once: with all 27 articles
        // in, it asks no more, so its own error snackbar can't take the place of Home's
        LatestListFragment newest = (LatestListFragment) ((HomeActivity) fragment.getActivity()).tabsAdapter.fragments.get(1);
        waitFor(() -> fragment.articleAdapter.getItemCount() == 10 && newest.adapter != null && newest.adapter.getItemCount() == 27);
        // stopServer hands back the port it used, so the restart below listens at the address the
        // app already calls.
        int port = stopServer();
        fragment.onRefresh();
        // Waits for the Material snackbar's action button, the retry the failed refresh offers.
        waitFor(() -> fragment.getActivity().findViewById(com.google.android.material.R.id.snackbar_action) != null);

        // The server must be back before retry is tapped; otherwise the retry would fail just as
        // the refresh did.
        server = StubNewsServer.start(port);
        Object stale = fragment.articleAdapter.articles.get(0);
        fragment.getActivity().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        // The identity check sees the retry replace the first article object, which proves a fresh
        // answer was loaded.
        waitFor(() -> fragment.articleAdapter.articles.get(0) != stale);
    }
}
