/*
 * Binds the nav_submenu_item layout, a FrameLayout root with one title TextView, so callers can
 * set the submenu text without their own lookup. inflate creates the layout and hands the root to
 * bind, which checks the single required child and throws with its resource name if it is absent.
 */
package com.braletec.espreso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braletec.espreso.R;

public final class NavSubmenuItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView menuItemTitle;

  public NavSubmenuItemBinding(@NonNull FrameLayout rootView, @NonNull TextView menuItemTitle) {
    this.rootView = rootView;
    this.menuItemTitle = menuItemTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavSubmenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavSubmenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView runs only after inflation so that inflate returns the item root; a true flag with a
    // null parent would fail on that call.
    View root = inflater.inflate(R.layout.nav_submenu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavSubmenuItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.menu_item_title;
      // With only one lookup, reaching the throw below always means menu_item_title was not found
      // under the root.
      TextView menuItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuItemTitle == null) {
        break missingId;
      }

      // A root that is not a FrameLayout makes this cast throw ClassCastException.
      return new NavSubmenuItemBinding((FrameLayout) rootView, menuItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
