/*
 * Supplies one zoomable page per gallery image to a ViewPager. Each page inflates a subsampling
 * image view, asks Glide for the image as a bitmap, and hands the decoded bitmap to the view once
 * it arrives. A tap on any page flips the shared chromeVisible flag, notifies the optional
 * listener, and then asks the pager to refresh. The page view itself is the key object returned to
 * the pager, and it is removed from the container when the pager destroys that page.
 */
package com.braletec.espreso.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.braletec.espreso.R;
import com.braletec.espreso.data.models.Gallery;
import com.braletec.espreso.data.models.GalleryImage;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public class GalleryAdapter extends PagerAdapter {
    public Gallery gallery;
    public LayoutInflater inflater;
    public GalleryListener listener;
    public boolean chromeVisible;

    public RequestManager requestManager;

    public GalleryAdapter(Context context, RequestManager glide, Gallery gallery, GalleryListener listener) {
        requestManager = glide;
        inflater = LayoutInflater.from(context);
        this.gallery = gallery;
        this.listener = listener;
        chromeVisible = true;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }

    @Override
    public int getCount() {
        // A gallery whose image list is null yields zero pages, so the pager shows nothing instead
        // of failing.
        return gallery.images != null ? gallery.images.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        GalleryImage image = gallery.images.get(position);
        SubsamplingScaleImageView imageView = (SubsamplingScaleImageView) inflater.inflate(R.layout.gallery_item, collection, false);
        // Double-tap zooms to 4x over 200 ms, within the 5x ceiling set next; quick-scale gestures
        // are switched off.
        imageView.setDoubleTapZoomScale(4f);
        imageView.setMaxScale(5f);
        imageView.setQuickScaleEnabled(false);
        imageView.setDoubleTapZoomDuration(200);

        SimpleTarget target = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition transition) {
                imageView.setImage(ImageSource.bitmap(resource));
            }
        };
        // Loading is asynchronous: the page is returned to the pager empty and gets its bitmap
        // when onResourceReady fires.
        requestManager.asBitmap().load(image.image).into(target);

        imageView.setOnClickListener(this::onPhotoTap);

        collection.addView(imageView);
        return imageView;
    }

    public final void onPhotoTap(View v) {
        // The flag lives on the adapter, not on a page, so tapping any page toggles it for the
        // whole gallery; the listener is called before the pager is notified.
        chromeVisible = !chromeVisible;
        if (listener != null) listener.onPhotoClicked();
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the key, so an identity comparison is enough.
        return view == object;
    }

    public interface GalleryListener {
        void onPhotoClicked();
    }
}
