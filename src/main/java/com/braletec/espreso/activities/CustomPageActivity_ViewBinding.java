/*
 * Assigns CustomPageActivity's content holder, toolbar and web view fields from views looked up by
 * id under a root view, which defaults to the window's decor view; unbind sets them back to null.
 */
package com.braletec.espreso.activities;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braletec.espreso.R;

public class CustomPageActivity_ViewBinding implements Unbinder {
  public CustomPageActivity target;

  @UiThread
  public CustomPageActivity_ViewBinding(CustomPageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomPageActivity_ViewBinding(CustomPageActivity target, View source) {
    this.target = target;

    target.content_holder = Utils.findRequiredViewAsType(source, R.id.content_holder, "field 'content_holder'", CoordinatorLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomPageActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content_holder = null;
    target.toolbar = null;
    target.webview = null;
  }
}
