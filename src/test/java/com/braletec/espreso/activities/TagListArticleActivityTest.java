/*
 * Drives the article list activity in two modes chosen by the "action" extra: a tag list and the
 * newest list. The tag test checks three things: the first row is a header with the tag name, a
 * refresh after the adapter is emptied fills the list again, and tapping a row passes the tag
 * context to the article screen. The newest test checks that paging appends the second page
 * exactly once.
 */
package com.braletec.espreso.activities;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.braletec.espreso.AppTestCase;
import com.braletec.espreso.R;
import com.braletec.espreso.fragments.TagArticleListFragment;

import org.junit.Test;

import java.util.Collections;

import static com.braletec.espreso.ui.article.category.CategoryListActivityTest.loadSetup;
import static com.braletec.espreso.ui.article.category.CategoryListActivityTest.text;
import static com.braletec.espreso.ui.article.category.CategoryListActivityTest.waitForRows;
import static org.junit.Assert.assertEquals;

public class TagListArticleActivityTest extends AppTestCase {

    @Test
    public void tagListHasTheTagNameAsHeaderRefreshesAndOpensAnArticle() {
        loadSetup();
        TagListArticleActivity activity = start(TagListArticleActivity.class,
                new Intent().putExtra("action", "tag").putExtra("tagId", 101L));
        // In the tag list, position 0 is the header holding the tag name, so article rows start at
        // index 1.
        RecyclerView list = waitForRows(activity, 3);
        assertEquals("Elections", text(list.getChildAt(0), R.id.title));
        assertEquals("Parliament sets the date for local elections", text(list.getChildAt(1), R.id.heading));

        TagArticleListFragment fragment = (TagArticleListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
        // Emptying the adapter first means the wait below passes only if onRefresh loaded the rows
        // again.
        fragment.tagListAdapter.setList(Collections.emptyList());
        fragment.onRefresh();
        list = waitForRows(activity, 3);

        list.getChildAt(2).performClick();
        Intent article = nextStarted(ArticleSingleActivity.class);
        // The article screen gets the list type, the tag id as type_id and the tapped article's
        // id.
        assertEquals("tag", article.getStringExtra("type"));
        assertEquals(101L, article.getLongExtra("type_id", 0));
        assertEquals(2L, article.getLongExtra("article_id", 0));
    }

    @Test
    public void newestListLoadsItsNextPageOnce() {
        loadSetup();
        TagListArticleActivity activity = start(TagListArticleActivity.class, new Intent().putExtra("action", "newest"));
        // the first page's 25, then, near its end, the next page's 2 without the first page again
        RecyclerView list = waitForRows(activity, 27);
        // Scrolling far past the end brings the last row into view; it must be the last article of
        // the second page.
        list.scrollBy(0, 100000);
        assertEquals("Short film wins the audience award", text(list.getChildAt(list.getChildCount() - 1), R.id.heading));
    }
}
