/*
 * Checks the photo gallery screen. Started with gallery id 501 and an article, it fills its pager
 * adapter with three images. The caption and credit follow the current page, and a tap on an image
 * toggles the action bar and the info panel. A start without a gallery id must show the common
 * error snackbar and finish. The layout and text helpers come from CategoryListActivityTest.
 */
package com.braletec.espreso.activities;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.braletec.espreso.AppTestCase;
import com.braletec.espreso.R;
import com.braletec.espreso.data.models.Article;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import org.junit.Test;

import static com.braletec.espreso.ui.article.category.CategoryListActivityTest.layout;
import static com.braletec.espreso.ui.article.category.CategoryListActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class GalleryActivityTest extends AppTestCase {

    @Test
    public void showsTheGalleryImagesWithCaptionsAndATapTogglesTheBars() {
        GalleryActivity activity = start(GalleryActivity.class,
                new Intent().putExtra("galleryId", "501").putExtra("article", new Article(3, "Summit")));
        // The adapter is only set once the gallery has been fetched, so its presence marks the
        // load as done.
        waitFor(() -> activity.adapter != null);
        assertEquals(3, activity.adapter.getCount());
        View root = activity.getWindow().getDecorView();
        assertEquals("Leaders arrive at the summit", text(root, R.id.description));
        assertEquals("Photo: Staff", text(root, R.id.copy));

        ViewPager pager = activity.findViewById(R.id.gallery_pager);
        // The ViewPager creates its page views only when laid out, so getChildAt(0) needs this
        // layout first.
        layout(activity);
        SubsamplingScaleImageView first = (SubsamplingScaleImageView) pager.getChildAt(0);
        // The first image view is waited on until it holds a decoded image, so the taps below act
        // on a loaded page.
        waitFor(first::hasImage);
        // Moving to the third page must replace the first image's caption and credit with those of
        // page 2.
        pager.setCurrentItem(2);
        assertEquals("Protesters outside the hall", text(root, R.id.description));
        assertEquals("Photo: Agency", text(root, R.id.copy));

        // The first tap hides the action bar and info panel and the second shows them again, so
        // the state toggles on each tap.
        first.performClick();
        assertFalse(activity.getSupportActionBar().isShowing());
        assertEquals(View.GONE, activity.findViewById(R.id.gallery_info).getVisibility());
        first.performClick();
        assertTrue(activity.getSupportActionBar().isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gallery_info).getVisibility());

        // no gallery id: an error, and the screen closes
        GalleryActivity none = start(GalleryActivity.class, new Intent());
        assertTrue(none.isFinishing());
        assertEquals(none.getString(R.string.common_error),
                text(none.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text));
    }
}
