/*
 * Connects ArticleSingleFragment to its inflated layout: the constructor finds the WebView and
 * ProgressBar by id, failing if either is missing or of the wrong type, and reads single_offset as
 * a pixel size. unbind clears both view references and may be called only once.
 */
package com.braletec.espreso.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braletec.espreso.R;

public class ArticleSingleFragment_ViewBinding implements Unbinder {
  public ArticleSingleFragment target;

  @UiThread
  public ArticleSingleFragment_ViewBinding(ArticleSingleFragment target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimensionPixelSize converts the dimension to a whole number of pixels.
    target.single_offset = res.getDimensionPixelSize(R.dimen.single_offset);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleSingleFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.progressBar = null;
  }
}
