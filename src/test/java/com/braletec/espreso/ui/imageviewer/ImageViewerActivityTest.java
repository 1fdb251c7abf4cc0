/*
 * Opens the image viewer on a 640x360 PNG from the stub server, waits for the zoomable view to
 * decode it, checks its size and zoom limit, then checks that two taps hide and then show the
 * toolbar.
 */
package com.braletec.espreso.ui.imageviewer;

import android.content.Intent;
import android.view.View;

import com.braletec.espreso.AppTestCase;
import com.braletec.espreso.R;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ImageViewerActivityTest extends AppTestCase {

    @Test
    public void showsTheImageZoomableAndATapTogglesTheToolbar() {
        // The stub server draws a one-colour PNG sized by its file name, so this path yields an
        // image 640 pixels wide, which getSWidth then checks.
        String url = server.baseUrl().replace("api-v2/", "images/a93226-640x360.png");
        ImageViewerActivity activity = start(ImageViewerActivity.class,
                new Intent().putExtra(ImageViewerActivity.IMAGE_URL_EXTRA, url));
        SubsamplingScaleImageView photo = activity.findViewById(R.id.photo);
        // The image arrives over the network, so the main looper is run until the view holds it.
        waitFor(photo::hasImage);
        assertEquals(640, photo.getSWidth());
        assertTrue(photo.isZoomEnabled());
        assertEquals(5f, photo.getMaxScale(), 0f);

        View toolbar = activity.findViewById(R.id.toolbar);
        photo.performClick();
        assertEquals(View.GONE, toolbar.getVisibility());
        photo.performClick();
        assertEquals(View.VISIBLE, toolbar.getVisibility());
    }
}
