/*
 * Gives typed access to the nav_menu_item layout: a LinearLayout root holding an arrow image, a
 * holder RelativeLayout, a title TextView and a FrameLayout named submenuBtn. inflate builds the
 * view tree from the layout and passes it to bind. bind finds the four children by ID in a fixed
 * order and either returns a binding with all of them set or throws naming the first ID not found.
 * getRoot returns the same LinearLayout that bind received.
 */
package com.braletec.espreso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braletec.espreso.R;

public final class NavMenuItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView menuArrow;

  @NonNull
  public final RelativeLayout menuItemHolder;

  @NonNull
  public final TextView menuItemTitle;

  @NonNull
  public final FrameLayout submenuBtn;

  public NavMenuItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView menuArrow,
      @NonNull RelativeLayout menuItemHolder, @NonNull TextView menuItemTitle,
      @NonNull FrameLayout submenuBtn) {
    this.rootView = rootView;
    this.menuArrow = menuArrow;
    this.menuItemHolder = menuItemHolder;
    this.menuItemTitle = menuItemTitle;
    this.submenuBtn = submenuBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view the layout's root. If attachToParent is
    // true, parent must be non-null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.nav_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavMenuItemBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in this order: menu_arrow, menu_item_holder, menu_item_title, submenu_btn. If
    // the arrow and holder exist but the title does not, id is R.id.menu_item_title when the block
    // is left, and the submenu lookup never runs.
    missingId: {
      id = R.id.menu_arrow;
      ImageView menuArrow = ViewBindings.findChildViewById(rootView, id);
      if (menuArrow == null) {
        break missingId;
      }

      id = R.id.menu_item_holder;
      RelativeLayout menuItemHolder = ViewBindings.findChildViewById(rootView, id);
      if (menuItemHolder == null) {
        break missingId;
      }

      id = R.id.menu_item_title;
      TextView menuItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuItemTitle == null) {
        break missingId;
      }

      id = R.id.submenu_btn;
      FrameLayout submenuBtn = ViewBindings.findChildViewById(rootView, id);
      if (submenuBtn == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new NavMenuItemBinding((LinearLayout) rootView, menuArrow, menuItemHolder,
          menuItemTitle, submenuBtn);
    }
    // getResourceName turns the numeric ID into its full resource name, in the form
    // package:id/name, so the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
