/*
 * Finds the title TextView of a subcategory row in the source view and stores it on the holder,
 * throwing if it is missing or not a TextView. unbind nulls it and the stored target, so a second
 * unbind throws IllegalStateException.
 */
package com.braletec.espreso.ui.home.navigation.adapter.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braletec.espreso.R;

public class SubcategoryViewHolder_ViewBinding implements Unbinder {

  public SubcategoryViewHolder target;

  @UiThread
  public SubcategoryViewHolder_ViewBinding(SubcategoryViewHolder target, View source) {
    this.target = target;

    target.menu_item_title = Utils.findRequiredViewAsType(source, R.id.menu_item_title, "field 'menu_item_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubcategoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menu_item_title = null;
  }
}
