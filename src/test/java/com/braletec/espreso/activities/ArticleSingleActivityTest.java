/*
 * Checks the single-article pager against the stub news server: paging through a cached list,
 * sharing, tracking, deferred error display, links in the article text, text size, settings and
 * full-screen video. openFromList first loads a list through the article manager so that the
 * activity finds it, and opened waits until article 3's page has its HTML. page finds a pager
 * fragment by article id, not by position. html reads the last loadDataWithBaseURL call on that
 * page's WebView, so every content check runs on what the WebView was given.
 */
package com.braletec.espreso.activities;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.SeekBar;

import com.braletec.espreso.AppTestCase;
import com.braletec.espreso.Espreso;
import com.braletec.espreso.R;
import com.braletec.espreso.data.models.Article;
import com.braletec.espreso.data.models.Subcategory;
import com.braletec.espreso.fragments.ArticleSingleFragment;
import com.braletec.espreso.ui.imageviewer.ImageViewerActivity;
import com.braletec.espreso.ui.settings.SettingsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.braletec.espreso.ui.article.category.CategoryListActivityTest.assertTitle;
import static com.braletec.espreso.ui.article.category.CategoryListActivityTest.loadSetup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ArticleSingleActivityTest extends AppTestCase {

    @Test
    public void pagesThroughItsListShowingEachArticleInItsCategoryAndShares() {
        ArticleSingleActivity activity = openFromList("category", 1L, null);
        assertEquals(Arrays.asList(23L, 1L, 3L, 2L, 5L, 4L, 6L), activity.adapter.articleIds);
        // Article 3 sits at index 2 of [23, 1, 3, 2, 5, 4, 6], so the pager opens on item 2.
        assertEquals(2, activity.viewpager.getCurrentItem());
        assertTrue(html(activity, 3).contains("<h1>Summit agrees on new climate targets</h1>"));
        assertTitle(activity, "News", "#c0392b");

        activity.findViewById(R.id.fab_share).performClick();
        // The FAB and the share menu item both offer the article's short link on the site, site()
        // plus a/3.
        assertShared(site() + "a/3");
        shadowOf(activity).clickMenuItem(R.id.action_share);
        assertShared(site() + "a/3");

        // Item 3 of the list is article 2; page and html take article ids, not positions.
        activity.viewpager.setCurrentItem(3);
        waitFor(() -> html(activity, 2) != null);
        assertTrue(html(activity, 2).contains("<h1>Debate on the new election law continues</h1>"));

        // a page shown before its article has come tracks the article once it is there
        activity.viewpager.setCurrentItem(6, false);
        waitFor(() -> page(activity, 6).article != null);
        assertTrue(BaseActivityTest.tracked(page(activity, 6).article.url));

        // a network error on a page out of sight shows once it is seen, and not again after that
        ArticleSingleFragment next = page(activity, 4);
        next.onFragmentInvisible();
        next.handleError(new IOException());
        next.onFragmentVisible();
        ShadowLooper.idleMainLooper();
        assertTrue(next.errorSnackbar.isShownOrQueued());
        next.errorSnackbar.dismiss();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        next.onFragmentInvisible();
        next.onFragmentVisible();
        ShadowLooper.idleMainLooper();
        assertFalse(next.errorSnackbar.isShownOrQueued());
    }

    @Test
    public void linksInTheTextOpenTheirScreensAndAPageLinkOpensThatPageWithoutAList() {
        loadSetup();
        // no type: no list is cached for it, the article alone is shown
        ArticleSingleActivity activity = opened(start(ArticleSingleActivity.class, new Intent().putExtra("article_id", 3L)));
        assertEquals(1, activity.adapter.getCount());
        WebView web = web(page(activity, 3));
        List<String> links = new ArrayList<>();
        Matcher href = Pattern.compile("href=\"([^\"]+)\"").matcher(html(activity, 3));
        while (href.find()) {
            links.add(href.group(1));
            // The page's WebViewClient must take over every link (return true), so the app routes
            // it instead of the WebView loading it.
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, href.group(1)));
        }
        // Eight links; the started screens are then popped in reverse, so links.get(0), the
        // image-viewer link, is checked last.
        assertEquals(8, links.size());
        // the last started first
        assertEquals("mostread", nextStarted(TagListArticleActivity.class).getStringExtra("action"));
        assertEquals("newest", nextStarted(TagListArticleActivity.class).getStringExtra("action"));
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // A site link to another article opens with ACTION_VIEW on the site URL instead of inside
        // the app.
        assertEquals(site() + "article/23/ports-reopen-after-the-storm", browser.getDataString());
        assertEquals(3L, nextStarted(SendCommentsActivity.class).getLongExtra("article_id", 0));
        assertEquals(3L, nextStarted(CommentsListActivity.class).<Article>getParcelableExtra("article").id);
        assertEquals("501", nextStarted(GalleryActivity.class).getStringExtra("galleryId"));
        Intent pageLink = nextStarted(ArticleSingleActivity.class);
        assertEquals(links.get(0), "espreso://image-viewer/"
                + nextStarted(ImageViewerActivity.class).getStringExtra(ImageViewerActivity.IMAGE_URL_EXTRA));

        // The page link opens the activity again and shows the article body without its h1
        // heading; sharing still gives a/3.
        ArticleSingleActivity second = opened(start(ArticleSingleActivity.class, pageLink));
        assertTrue(html(second, 3).contains("Environmental groups welcomed the deal"));
        assertFalse(html(second, 3).contains("<h1>"));
        second.findViewById(R.id.fab_share).performClick();
        assertShared(site() + "a/3");
    }

    @Test
    public void fromASubcategoryTextSizeResizesEveryOpenPageSettingsOpenAndVideoGoesFullScreen() {
        // Needed here even though openFromList loads setup too: getSubcategoryById is evaluated as
        // an argument before openFromList runs, and the category manager is built on setup.
        loadSetup();
        ArticleSingleActivity activity = openFromList("subcategory", 12L, Espreso.getApp().getCategoryManager().getSubcategoryById(12));
        assertEquals(Arrays.asList(23L, 3L, 5L, 4L), activity.adapter.articleIds);
        // The subcategory's title World, in the same colour as News above.
        assertTitle(activity, "World", "#c0392b");

        shadowOf(activity).clickMenuItem(R.id.action_text_size);
        ShadowLooper.idleMainLooper();
        SeekBar seek = activity.textSizeDialog.findViewById(R.id.text_size_seek);
        for (int i = 0; i < 2; i++) {
            seek.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        }
        ShadowLooper.idleMainLooper();
        // Only articles 23, 3 and 5 are checked: with the pager on index 1 and ViewPager's default
        // of one page on either side, article 4 at index 3 has no fragment yet.
        for (long id : new long[] {23, 3, 5}) {
            assertEquals(19, web(page(activity, id)).getSettings().getDefaultFontSize());
        }
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        nextStarted(SettingsActivity.class);

        // An array so the lambda can record that the hide callback ran.
        boolean[] hidden = {false};
        // Simulates a video asking for full screen: the custom view replaces the pager and the
        // window goes full screen.
        shadowOf(web(page(activity, 3))).getWebChromeClient().onShowCustomView(new View(activity), () -> hidden[0] = true);
        assertEquals(View.GONE, activity.viewpager.getVisibility());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // Back while in full screen only leaves full screen: the callback runs, the activity stays
        // open, and the pager and the window flags come back.
        activity.onBackPressed();
        assertTrue(hidden[0] && !activity.isFinishing());
        assertEquals(View.VISIBLE, activity.viewpager.getVisibility());
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** Article 3 opened from a list, loaded and opened as its list screen does. */
    private static ArticleSingleActivity openFromList(String type, long id, Subcategory subcategory) {
        loadSetup();
        List<Object> loaded = new ArrayList<>();
        // Waits for the first emission, so the list for this type and id is already held by the
        // article manager when the activity starts.
        Espreso.getApp().getArticleManager().getArticles(type, id, "", false, false).subscribe(response -> loaded.add(response));
        waitFor(() -> !loaded.isEmpty());
        return opened(start(ArticleSingleActivity.class, new Intent().putExtra("type", type)
                .putExtra("type_id", id).putExtra("article_id", 3L).putExtra("subcategory", subcategory)));
    }

    private static ArticleSingleActivity opened(ArticleSingleActivity activity) {
        // Waits until the adapter exists and article 3's page has received its HTML.
        waitFor(() -> activity.adapter != null && html(activity, 3) != null);
        return activity;
    }

    private static void assertShared(String url) {
        // Idles first so that queued work which starts the chooser has run; the chooser must wrap
        // an intent whose text is exactly the URL.
        ShadowLooper.idleMainLooper();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(url, chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
    }

    private static String site() {
        // Strips api-v2/ from the stub's base URL, leaving the site root that the share and site
        // links are built on.
        return server.baseUrl().replace("api-v2/", "");
    }

    private static ArticleSingleFragment page(ArticleSingleActivity activity, long articleId) {
        // The first pager fragment showing that article, or null if the pager has not created it.
        return (ArticleSingleFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ArticleSingleFragment && ((ArticleSingleFragment) f).articleId == articleId)
                .findFirst().orElse(null);
    }

    private static WebView web(ArticleSingleFragment page) {
        return page.getView().findViewById(R.id.webview);
    }

    /** The HTML the article's page shows, null before it is loaded. */
    private static String html(ArticleSingleActivity activity, long articleId) {
        ArticleSingleFragment page = page(activity, articleId);
        return page == null || page.getView() == null || shadowOf(web(page)).getLastLoadDataWithBaseURL() == null ? null
                : shadowOf(web(page)).getLastLoadDataWithBaseURL().data;
    }
}
