/*
 * Looks up each of GalleryActivity's view fields by id under a source view and clears them again
 * on unbind. The one-argument constructor uses the window's decor view as that source, so the
 * content view must already be set. Each required lookup fails with an exception naming the field
 * when its view is missing or of another type.
 */
package com.braletec.espreso.activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braletec.espreso.R;

public class GalleryActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks bindings as cleared.
   */
  public GalleryActivity target;

  @UiThread
  public GalleryActivity_ViewBinding(GalleryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GalleryActivity_ViewBinding(GalleryActivity target, View source) {
    this.target = target;

    target.content_holder = Utils.findRequiredViewAsType(source, R.id.content_holder, "field 'content_holder'", CoordinatorLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.gallery_pager = Utils.findRequiredViewAsType(source, R.id.gallery_pager, "field 'gallery_pager'", ViewPager.class);
    // Bound as a plain View, so only its presence is checked, not its type.
    target.gallery_info = Utils.findRequiredView(source, R.id.gallery_info, "field 'gallery_info'");
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.copy = Utils.findRequiredViewAsType(source, R.id.copy, "field 'copy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryActivity target = this.target;
    // A second unbind throws instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content_holder = null;
    target.toolbar = null;
    target.gallery_pager = null;
    target.gallery_info = null;
    target.description = null;
    target.copy = null;
  }
}
