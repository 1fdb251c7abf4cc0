/*
 * Wraps the latest_list_header layout, a RelativeLayout root with two buttons, tabLatest and
 * tabMostRead, exposed as final fields. inflate creates the layout and passes its root to bind,
 * which finds both buttons by ID and throws an exception naming the first one it can't find.
 */
package com.braletec.espreso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braletec.espreso.R;

public final class LatestListHeaderBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button tabLatest;

  @NonNull
  public final Button tabMostRead;

  public LatestListHeaderBinding(@NonNull RelativeLayout rootView, @NonNull Button tabLatest,
      @NonNull Button tabMostRead) {
    this.rootView = rootView;
    this.tabLatest = tabLatest;
    this.tabMostRead = tabMostRead;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LatestListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LatestListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached here; when asked, it is added afterwards with addView, so the
    // root rather than the parent reaches bind, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.latest_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LatestListHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order and stop at the first null; the labelled break skips the
    // constructor and leaves id set for the error message.
    missingId: {
      id = R.id.tab_latest;
      Button tabLatest = ViewBindings.findChildViewById(rootView, id);
      if (tabLatest == null) {
        break missingId;
      }

      id = R.id.tab_most_read;
      Button tabMostRead = ViewBindings.findChildViewById(rootView, id);
      if (tabMostRead == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a RelativeLayout, even
      // when both buttons were found.
      return new LatestListHeaderBinding((RelativeLayout) rootView, tabLatest, tabMostRead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
