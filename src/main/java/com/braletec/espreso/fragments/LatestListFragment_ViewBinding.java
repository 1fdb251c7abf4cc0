/*
 * Connects LatestListFragment to its layout: the constructor finds list_view by id, failing if it
 * is missing or not a SuperRecyclerView. unbind nulls that reference and throws if called a second
 * time.
 */
package com.braletec.espreso.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braletec.espreso.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class LatestListFragment_ViewBinding implements Unbinder {
  public LatestListFragment target;

  @UiThread
  public LatestListFragment_ViewBinding(LatestListFragment target, View source) {
    this.target = target;

    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LatestListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_view = null;
  }
}
