/*
 * Passes addresses straight to NavigatorProvider.handleUrl on a bare activity and checks where
 * each one goes. A GIF link starts nothing, and the site's newest and most-read pages open the
 * app's lists. Comment pages, with or without a subcategory segment, open the comments screen for
 * the article. The remaining app-scheme links and site addresses fall through to a browser view
 * intent carrying the address unchanged.
 */
package com.braletec.espreso.ui.navigator;

import android.app.Activity;
import android.content.Intent;

import com.braletec.espreso.activities.CommentsListActivity;
import com.braletec.espreso.activities.TagListArticleActivity;
import com.braletec.espreso.data.models.Article;
import com.braletec.espreso.ui.navigator.utils.NavigatorHelperProvider;

import com.braletec.espreso.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The links of an article's text that ArticleSingleActivityTest doesn't follow. */
public class NavigatorProviderTest extends AppTestCase {

    @Test
    public void siteLinksOpenTheAppsScreensAndOtherLinksTheBrowser() {
        // Robolectric.setupActivity creates and resumes a plain activity, so the navigator runs
        // without any app screen or setup data.
        NavigatorProvider navigator = new NavigatorProvider(Robolectric.setupActivity(Activity.class), new NavigatorHelperProvider());
        // Article 5 matches the id in the comment addresses below, and the started comments screen
        // must carry this same id.
        Article article = new Article(5, "Heading");
        navigator.handleUrl(article, "https://media.giphy.com/media/abc/giphy.gif");
        // getNextStartedActivity returns null when nothing was started, so this asserts the GIF
        // link is not opened anywhere.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        navigator.handleUrl(article, "http://espreso.rs/najnovije-vesti");
        assertEquals("newest", nextStarted(TagListArticleActivity.class).getStringExtra("action"));
        navigator.handleUrl(article, "https://espreso.rs/najcitanije-vesti");
        assertEquals("mostread", nextStarted(TagListArticleActivity.class).getStringExtra("action"));
        // the site's comment pages, with and without a subcategory (NavigatorHelperProvider)
        for (String url : new String[] {"https://www.espreso.rs/vesti/politika/5/heading/komentari", "http://espreso.rs/vesti/5/heading/komentari"}) {
            navigator.handleUrl(article, url);
            // The article travels as a Parcelable extra, so its id is checked on the unparcelled
            // object.
            assertEquals(5L, nextStarted(CommentsListActivity.class).<Article>getParcelableExtra("article").id);
        }
        // Next-page, gallery and send-comment links, a plain article address, and a paged
        // newest-list address are all expected to reach the browser rather than an app screen.
        for (String url : new String[] {"espreso://article/5/next", "espreso://gallery/x", "espreso://comments/send/",
                "https://www.espreso.rs/vesti/politika/5/heading", "https://www.espreso.rs/najnovije-vesti/2"}) {
            navigator.handleUrl(article, url);
            Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals(url, browser.getDataString());
        }
    }
}
