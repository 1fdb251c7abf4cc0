/*
 * Binds MainActivity's content_holder by id under a source view, by default the window's decor
 * view, and clears it on unbind; a second unbind throws.
 */
package com.braletec.espreso.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braletec.espreso.R;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the view is missing or is not a
    // CoordinatorLayout.
    target.content_holder = Utils.findRequiredViewAsType(source, R.id.content_holder, "field 'content_holder'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content_holder = null;
  }
}
