/*
 * Loads the image at url into the view through the caller's Glide request manager, with default
 * options.
 */
package com.braletec.espreso.utils;

import android.widget.ImageView;

import com.bumptech.glide.RequestManager;

public class ImageUtils {

    public static void loadImage(RequestManager requestManager, ImageView imageView, String url) {
        requestManager.load(url).into(imageView);
    }
}
