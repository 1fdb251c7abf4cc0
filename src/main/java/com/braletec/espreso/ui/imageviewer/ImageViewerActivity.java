/*
 * Shows one image, whose URL arrives in the IMAGE_URL_EXTRA intent extra, in a pannable, zoomable
 * view under a toolbar whose only action closes the screen. onCreate binds the views and installs
 * the toolbar as the action bar. It then starts an asynchronous Glide bitmap load, hands the
 * result to the zoom view and sets the zoom behaviour. Tapping the image hides or shows the
 * toolbar.
 */
package com.braletec.espreso.ui.imageviewer;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braletec.espreso.R;
import com.braletec.espreso.activities.BaseActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public class ImageViewerActivity extends BaseActivity {

	/**
	 * Intent extra key read in onCreate; callers put the image URL string under it.
	 */
	public static final String IMAGE_URL_EXTRA = "image_url_extra";

	@BindView(R.id.photo)
	SubsamplingScaleImageView photo;

	@BindView(R.id.toolbar)
	Toolbar toolbar;

	@BindView(R.id.root)
	FrameLayout mainLayout;

	@Override public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_viewer);
		// Must follow setContentView, since the binding looks the three views up in the inflated
		// layout.
		ButterKnife.bind(this);

		setSupportActionBar(toolbar);
		// setupActionBar dereferences getSupportActionBar, so the toolbar has to be installed
		// first or that call returns null.
		setupActionBar();
		String imageUrl = getIntent().getStringExtra(IMAGE_URL_EXTRA);

		setStatusBarColor(Color.BLACK);

		// The load runs off the main thread and onResourceReady fires only once a bitmap is
		// decoded. The view stays empty until then, and stays empty if the load fails, since no
		// failure callback is overridden.
		Glide.with(this).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>() {
			@Override public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
				photo.setImage(ImageSource.bitmap(resource));
			}
		});

		photo.setOnClickListener(this::onPhotoClick);
		// Double tap zooms to 4x over 200 ms, pinch stops at 5x, and double-tap-and-drag scaling
		// is turned off.
		photo.setDoubleTapZoomScale(4f);
		photo.setMaxScale(5f);
		photo.setQuickScaleEnabled(false);
		photo.setDoubleTapZoomDuration(200);
	}

	@Override public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The home button carries the close icon set in setupActionBar, so pressing it ends the
		// activity.
		if (id == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public final void onPhotoClick(View view) {
		toggleToolbar();
	}

	/**
	 * Uses GONE rather than INVISIBLE so the toolbar's space is released. Any non-visible state,
	 * INVISIBLE included, is switched back to VISIBLE.
	 */
	public final void toggleToolbar() {
		if (toolbar.getVisibility() == View.VISIBLE) {
			toolbar.setVisibility(View.GONE);
		} else {
			toolbar.setVisibility(View.VISIBLE);
		}
	}

	@Override public void setupActionBar() {
		super.setupActionBar();
		// Hides the title and shows the up button, with a close icon in place of the default
		// indicator.
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white);
	}
}
