/*
 * Connects an ImageViewerActivity to its views. The constructor finds photo, toolbar and root by
 * id under a source view, checks each type and writes it into the activity's package-visible
 * fields. unbind nulls those fields and the stored activity reference.
 */
package com.braletec.espreso.ui.imageviewer;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braletec.espreso.R;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public class ImageViewerActivity_ViewBinding implements Unbinder {
  public ImageViewerActivity target;

  @UiThread
  public ImageViewerActivity_ViewBinding(ImageViewerActivity target) {
    // With no source given, lookups start at the window's decor view, which holds the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageViewerActivity_ViewBinding(ImageViewerActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted text names
    // the field in that error.
    target.photo = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photo'", SubsamplingScaleImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.root, "field 'mainLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageViewerActivity target = this.target;
    // A second unbind fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photo = null;
    target.toolbar = null;
    target.mainLayout = null;
  }
}
