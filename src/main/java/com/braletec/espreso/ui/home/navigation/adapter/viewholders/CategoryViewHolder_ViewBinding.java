/*
 * Wires a CategoryViewHolder to its row view. It stores each required view, resolves the two
 * navigation colours from the source view's context, and attaches a debouncing click listener to
 * the submenu button that calls toggleItem. unbind nulls the view fields, detaches that listener
 * and throws if run twice.
 */
package com.braletec.espreso.ui.home.navigation.adapter.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braletec.espreso.R;

public class CategoryViewHolder_ViewBinding implements Unbinder {

  public CategoryViewHolder target;

  /**
   * Kept apart from the holder's field so unbind can still remove the click listener after
   * target.submenu_btn has been nulled.
   */
  public View submenuBtnView;

  @UiThread
  public CategoryViewHolder_ViewBinding(CategoryViewHolder target, View source) {
    this.target = target;

    target.menu_item_title = Utils.findRequiredViewAsType(source, R.id.menu_item_title, "field 'menu_item_title'", TextView.class);
    target.menu_arrow = Utils.findRequiredViewAsType(source, R.id.menu_arrow, "field 'menu_arrow'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.submenu_btn, "field 'submenu_btn' and method 'toggleItem'");
    target.submenu_btn = view;
    submenuBtnView = view;
    // DebouncingOnClickListener ignores clicks that come too soon after the previous one, so a
    // quick double tap toggles expansion only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleItem();
      }
    });
    target.nav_header_holder = Utils.findRequiredView(source, R.id.nav_header_holder, "field 'nav_header_holder'");
    target.menu_item_holder = Utils.findRequiredView(source, R.id.menu_item_holder, "field 'menu_item_holder'");

    Context context = source.getContext();
    target.colorNavigationText = ContextCompat.getColor(context, R.color.navigationText);
    target.colorNavigationArrow = ContextCompat.getColor(context, R.color.colorNavigationArrow);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are cleared; the colour ints are left as they are.
    target.menu_item_title = null;
    target.menu_arrow = null;
    target.submenu_btn = null;
    target.nav_header_holder = null;
    target.menu_item_holder = null;

    submenuBtnView.setOnClickListener(null);
    submenuBtnView = null;
  }
}
