/*
 * Types into the search screen's field and checks several cases. Queries under four characters
 * show the no-results message without searching. An answer to a longer query that arrives after
 * the text was shortened is dropped. A real query lists its results and opens one as a search
 * article. The clear action empties the field and hides the message. It borrows setup loading,
 * layout and text reading from CategoryListActivityTest.
 */
package com.braletec.espreso.ui.search;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braletec.espreso.AppTestCase;
import com.braletec.espreso.R;
import com.braletec.espreso.activities.ArticleSingleActivity;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.Test;

import static com.braletec.espreso.ui.article.category.CategoryListActivityTest.layout;
import static com.braletec.espreso.ui.article.category.CategoryListActivityTest.loadSetup;
import static com.braletec.espreso.ui.article.category.CategoryListActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SearchActivityTest extends AppTestCase {

    @Test
    public void searchesFromFourCharactersOpensAResultShowsEmptyMessageAndClears() {
        loadSetup();
        SearchActivity activity = start(SearchActivity.class, new Intent());
        EditText input = activity.findViewById(R.id.search_input);
        TextView empty = activity.findViewById(R.id.empty_message);
        SuperRecyclerView results = activity.findViewById(R.id.recycler);
        RecyclerView list = results.getRecyclerView();

        // too short: no search, the empty message
        input.setText("fes");
        // Checked right after setText with no wait, so the message must appear synchronously for
        // short input.
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("No results for \"fes\".", empty.getText().toString());
        // shortened before its answer came: the answer doesn't show
        input.setText("festival");
        input.setText("fes");
        // Waits a full second of wall-clock time, long enough for the festival answer to arrive if
        // it were going to be shown. Polling the views instead would pass at once, because they
        // already hold the expected state.
        long later = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > later);
        assertEquals(View.GONE, results.getVisibility());
        assertEquals("No results for \"fes\".", empty.getText().toString());

        input.setText("festival");
        // Results come in asynchronously, so the visibility checks below run only after both rows
        // are in.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(View.GONE, empty.getVisibility());
        // Lays out the window so the result rows exist as children that getChildAt can return.
        layout(activity);
        assertEquals("Summer music festival announces line-up", text(list.getChildAt(0), R.id.heading));
        list.getChildAt(1).performClick();
        Intent article = nextStarted(ArticleSingleActivity.class);
        assertEquals("search", article.getStringExtra("type"));
        // 12 is the id of the second result, the row clicked above.
        assertEquals(12L, article.getLongExtra("article_id", 0));

        input.setText("nothing like this");
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("No results for \"nothing like this\".", empty.getText().toString());
        assertEquals(View.GONE, results.getVisibility());

        // clickMenuItem invokes the options menu item through the activity's shadow, as a toolbar
        // tap would.
        shadowOf(activity).clickMenuItem(R.id.action_clear_search);
        assertEquals("", input.getText().toString());
        assertEquals(View.GONE, empty.getVisibility());
    }
}
