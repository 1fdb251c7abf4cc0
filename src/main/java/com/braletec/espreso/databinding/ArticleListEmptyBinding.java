/*
 * Binds the article list's empty-state layout: a FrameLayout root that holds one message TextView.
 * inflate builds the layout and hands the root to bind. bind casts the root, finds the message
 * view, and throws with the id's resource name if that view is absent.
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

public final class ArticleListEmptyBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * This is the root view itself, so it and rootView always refer to one object.
   */
  @NonNull
  public final FrameLayout articleListEmpty;

  @NonNull
  public final TextView emptyMessage;

  public ArticleListEmptyBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout articleListEmpty, @NonNull TextView emptyMessage) {
    this.rootView = rootView;
    this.articleListEmpty = articleListEmpty;
    this.emptyMessage = emptyMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleListEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleListEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view afterwards means a true flag needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.article_list_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleListEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast throws ClassCastException if the layout root is not a FrameLayout, before any
      // lookup runs.
      FrameLayout articleListEmpty = (FrameLayout) rootView;

      id = R.id.empty_message;
      TextView emptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyMessage == null) {
        break missingId;
      }

      return new ArticleListEmptyBinding((FrameLayout) rootView, articleListEmpty, emptyMessage);
    }
    // Only the break reaches this line, and id then holds R.id.empty_message, the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
