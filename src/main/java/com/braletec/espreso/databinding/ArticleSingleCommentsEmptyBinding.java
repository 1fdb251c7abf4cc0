/*
 * Binds the layout shown when an article has no comments. The layout has no child views to look
 * up, so the holder holds just its FrameLayout root. inflate builds the layout and bind wraps the
 * root after a null check.
 */
package com.braletec.espreso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.braletec.espreso.R;

public final class ArticleSingleCommentsEmptyBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public ArticleSingleCommentsEmptyBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleSingleCommentsEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleSingleCommentsEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only. An attach request with a null parent fails at addView.
    View root = inflater.inflate(R.layout.article_single_comments_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleSingleCommentsEmptyBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null view would produce a binding
    // whose root is null. The null check turns that into an immediate NullPointerException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This cast throws ClassCastException if the inflated root is not a FrameLayout.
    return new ArticleSingleCommentsEmptyBinding((FrameLayout) rootView);
  }
}
