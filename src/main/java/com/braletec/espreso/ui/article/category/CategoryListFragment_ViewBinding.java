/*
 * Assigns the fragment's list_view from R.id.list_view in the given view and sets it to null on
 * unbind. unbind runs once, and a second call throws IllegalStateException.
 */
package com.braletec.espreso.ui.article.category;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braletec.espreso.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class CategoryListFragment_ViewBinding implements Unbinder {
  public CategoryListFragment target;

  @UiThread
  public CategoryListFragment_ViewBinding(CategoryListFragment target, View source) {
    this.target = target;

    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_view = null;
  }
}
