/*
 * Drives the comments screen against the stub news server. It covers loading, voting, sorting,
 * paging, the empty state, the write button's reaction to scrolling, and resending a vote after a
 * network error. The static helpers open the screen for an article and wait for its load. They lay
 * the window out so the RecyclerView makes its rows, read row texts, turn a Single into its value,
 * and read the current snackbar. SendCommentsActivityTest reuses them. Row positions count the
 * header as 0, so comment n sits at row n.
 */
package com.braletec.espreso.activities;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braletec.espreso.AppTestCase;
import com.braletec.espreso.R;
import com.braletec.espreso.data.models.Article;
import com.braletec.espreso.data.models.CommentsResponse;
import com.braletec.espreso.network.Api;

import io.reactivex.Single;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubNewsServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommentsListActivityTest extends AppTestCase {

    /**
     * Builds an Article carrying only the id and whether it is open to comments, starts the screen
     * with it and returns once the first load is over.
     */
    static CommentsListActivity open(long articleId, boolean open) {
        Article article = new Article();
        article.id = articleId;
        article.comments = open;
        CommentsListActivity a = start(CommentsListActivity.class, new Intent().putExtra(CommentsListActivity.EXTRA_ARTICLE, article));
        waitFor(() -> !a.loading);
        return a;
    }

    /** Lays the screen out (the list makes its rows) and gives row i (0 is the header). */
    static View row(CommentsListActivity a, int i) {
        // Scrolling alone makes no rows in Robolectric; the following measure and layout at a
        // fixed 480 by 2400 size make the RecyclerView bind the row at position i.
        a.list_view.getRecyclerView().scrollToPosition(i);
        layout(a, 2400);
        return a.list_view.getRecyclerView().findViewHolderForAdapterPosition(i).itemView;
    }

    static void layout(CommentsListActivity a, int height) {
        View v = a.getWindow().getDecorView();
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, height);
    }

    /** The names shown in the first n comment rows. */
    static List<String> names(CommentsListActivity a, int n) {
        List<String> names = new ArrayList<>();
        for (int i = 1; i <= n; i++) {
            names.add(text(row(a, i), R.id.author_name));
        }
        return names;
    }

    /** Answers arrive on the main looper: run it until the answer is there. */
    @SuppressWarnings("unchecked")
    public static <T> T await(Single<T> single) {
        // A one-element array lets the lambda store the result; the wait ends only when a non-null
        // value has been stored.
        Object[] answer = new Object[1];
        single.subscribe(r -> answer[0] = r);
        waitFor(() -> answer[0] != null);
        return (T) answer[0];
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static String snackbar(android.app.Activity a) {
        // Running the main looper first lets a pending Snackbar be added to the window; null is
        // returned when no snackbar text view exists.
        ShadowLooper.idleMainLooper();
        TextView text = a.findViewById(com.google.android.material.R.id.snackbar_text);
        return text != null ? text.getText().toString() : null;
    }

    @Test
    public void showsCommentsAndTakesOneVotePerComment() {
        CommentsListActivity a = open(1, true);
        // Opening a second article's comments in between checks that votes made on the first
        // screen still belong to article 1.
        open(2, true); // another article's comments opened on top in between
        assertEquals(Arrays.asList("Ana", "Marko", "Ivana"), names(a, 3));
        // The plus-vote count as shown before voting, used to expect exactly one more after the
        // vote.
        long up = Long.parseLong(text(row(a, 1), R.id.vote_p));

        row(a, 1).findViewById(R.id.vote_p).performClick();
        // The vote is done when the comment is marked voted and no request is pending any more.
        waitFor(() -> a.adapter.comments.get(0).hasVoted && !a.adapter.comments.get(0).votePending);
        assertEquals("Thank you for your vote.", snackbar(a));
        assertEquals(String.valueOf(up + 1), text(row(a, 1), R.id.vote_p));
        assertFalse(row(a, 1).findViewById(R.id.vote_n).isEnabled());
        assertTrue(row(a, 3).findViewById(R.id.vote_n).isEnabled());
        // a second tap sends nothing
        row(a, 1).findViewById(R.id.vote_n).performClick();
        // votePending staying false shows that no request went out for the already voted comment.
        assertFalse(a.adapter.comments.get(0).votePending);

        // the vote is remembered for the article; the server kept the count
        CommentsListActivity again = open(1, true);
        assertEquals(String.valueOf(up + 1), text(row(again, 1), R.id.vote_p));
        assertFalse(row(again, 1).findViewById(R.id.vote_p).isEnabled());
        assertTrue(row(again, 2).findViewById(R.id.vote_p).isEnabled());
    }

    @Test
    public void menuSortsTheComments() {
        CommentsListActivity a = open(1, true);
        // Each entry is the sort's name, used as the assertion message, followed by the first
        // three authors expected under it, in the same order as the menu ids below.
        String[][] orders = {
                {"plus", "Ana", "Ivana", "Marko"},
                {"minus", "Marko", "Ana", "Ivana"},
                {"latest", "Ivana", "Marko", "Ana"},
                {"normal", "Ana", "Marko", "Ivana"}};
        int[] items = {R.id.sort_plus, R.id.sort_minus, R.id.sort_latest, R.id.sort_normal};
        for (int i = 0; i < items.length; i++) {
            shadowOf(a).clickMenuItem(items[i]);
            waitFor(() -> !a.loading);
            assertEquals(orders[i][0], Arrays.asList(orders[i]).subList(1, 4), names(a, 3));
            // The checked state is read from the toolbar menu, which is only redrawn after the
            // main looper has run for a while.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the menu is redrawn
            assertTrue(orders[i][0], a.toolbar.getMenu().findItem(items[i]).isChecked());
        }
    }

    @Test
    public void pagesByTwentyFiveAndRefreshStartsOver() {
        long id = 23;
        // Counts the comments article 23 already has, then posts numbered ones until it has 60.
        // Because numbering starts at that count, a first row reading Reader 0 means the article
        // started with none.
        int count = await(Api.getCommentService().getComments(id, "threaded", "asc", 0, 100)).comments.size();
        for (int i = count; i < 60; i++) {
            await(Api.getCommentService().commentSend(id, "Reader " + i, "Comment " + i, null, null));
        }
        CommentsListActivity a = open(id, true);
        // the first page shows the top of the list, near enough to its end to ask for the second
        waitFor(() -> a.adapter.comments.size() == 50 && !a.loading);
        // Showing row 50 brings the list's end into view and fetches the third page, which holds
        // only the remaining 10.
        row(a, 50);
        waitFor(() -> a.adapter.comments.size() == 60 && !a.loading);
        assertEquals("Reader 59", text(row(a, 60), R.id.author_name));

        // The list goes back to the top before the reload; the last wait shows that a fresh first
        // page of 25 is again followed by the second.
        row(a, 0);
        a.onRefresh();
        waitFor(() -> !a.loading);
        assertEquals(25, a.adapter.comments.size());
        assertEquals("Reader 0", text(row(a, 1), R.id.author_name));
        waitFor(() -> a.adapter.comments.size() == 50 && !a.loading);
    }

    @Test
    public void noCommentsShowsTheEmptyState() {
        CommentsListActivity a = open(2, true);
        assertEquals(View.VISIBLE, a.noComments.getVisibility());
        assertEquals(View.GONE, a.list_view.getVisibility());
        assertTrue(a.fab_comments.isShown());
        // closed to comments: no write button
        assertFalse(open(11, false).fab_comments.isShown());

        // a later page that comes back empty leaves the comments shown
        CommentsListActivity b = open(1, true);
        // Setting page to 1 makes the empty response look like a later page rather than the first,
        // so the already loaded comments must stay visible.
        b.page = 1;
        CommentsResponse empty = new CommentsResponse();
        empty.comments = new ArrayList<>();
        b.onCommentsLoaded(empty);
        assertEquals(View.VISIBLE, b.list_view.getVisibility());
        assertEquals(View.GONE, b.noComments.getVisibility());
    }

    @Test
    public void scrollingDownHidesTheWriteButtonAndUpShowsItWhereCommentsAreOpen() {
        for (boolean open : new boolean[] {true, false}) {
            CommentsListActivity a = open(1, open);
            row(a, 0);
            // A 300-pixel-high window leaves the list room to scroll by the small steps below.
            layout(a, 300);
            RecyclerView list = a.list_view.getRecyclerView();
            // Two downward steps of 20 pixels, each followed by a second of looper time so the
            // button's hide animation can finish.
            for (int dy : new int[] {20, 20}) {
                list.scrollBy(0, dy);
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            }
            assertFalse(a.fab_comments.isShown());
            list.scrollBy(0, -20);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // Scrolling back up shows the write button again only when the article is open to
            // comments.
            assertEquals(open, a.fab_comments.isShown());
        }
    }

    @Test
    public void aVoteLostToANetworkErrorIsSentAgainOnRetry() {
        CommentsListActivity a = open(1, true);
        // stopServer returns the port the stub used, so the server can be brought back at the same
        // address the app calls.
        int port = stopServer();
        row(a, 2).findViewById(R.id.vote_n).performClick();
        // With the server down the vote request fails, leaving the comment not pending and the
        // network-error snackbar on screen.
        waitFor(() -> !a.adapter.comments.get(1).votePending);
        assertEquals(a.getString(R.string.network_error), snackbar(a));

        server = StubNewsServer.start(port);
        // The snackbar's action is the retry; the vote counts as resent once the comment ends up
        // voted.
        a.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        waitFor(() -> a.adapter.comments.get(1).hasVoted && !a.adapter.comments.get(1).votePending);
    }
}
