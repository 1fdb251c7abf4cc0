/*
 * View binding for the actionbar_title_single layout, which has the same three child ids and root
 * type as actionbar_title. Both inflate overloads end in bind, and bind either wraps the root with
 * its logo, title and holder views or throws NullPointerException for the first id it cannot find.
 */
package com.braletec.espreso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braletec.espreso.R;

public final class ActionbarTitleSingleBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView paraLogo;

  @NonNull
  public final TextView paraTitle;

  @NonNull
  public final FrameLayout paraTitleHolder;

  public ActionbarTitleSingleBinding(@NonNull FrameLayout rootView, @NonNull ImageView paraLogo,
      @NonNull TextView paraTitle, @NonNull FrameLayout paraTitleHolder) {
    this.rootView = rootView;
    this.paraLogo = paraLogo;
    this.paraTitle = paraTitle;
    this.paraTitleHolder = paraTitleHolder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionbarTitleSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionbarTitleSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the returned view is its own root. The parent, when
    // given, only provides layout params unless attachToParent asks for an explicit addView.
    View root = inflater.inflate(R.layout.actionbar_title_single, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionbarTitleSingleBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order para_logo, para_title, para_title_holder. If both the title and
    // the holder are absent, the error names para_title.
    missingId: {
      id = R.id.para_logo;
      ImageView paraLogo = ViewBindings.findChildViewById(rootView, id);
      if (paraLogo == null) {
        break missingId;
      }

      id = R.id.para_title;
      TextView paraTitle = ViewBindings.findChildViewById(rootView, id);
      if (paraTitle == null) {
        break missingId;
      }

      id = R.id.para_title_holder;
      FrameLayout paraTitleHolder = ViewBindings.findChildViewById(rootView, id);
      if (paraTitleHolder == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout with a different root type fails here with
      // ClassCastException.
      return new ActionbarTitleSingleBinding((FrameLayout) rootView, paraLogo, paraTitle,
          paraTitleHolder);
    }
    // Reached only by a break, when id still holds the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
