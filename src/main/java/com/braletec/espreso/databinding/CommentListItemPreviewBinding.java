/*
 * Binds the comment preview row: a FrameLayout root with author, text and time TextViews. It has
 * no buttons. inflate builds comment_list_item_preview and delegates to bind. bind casts the root,
 * exposes it as both rootView and articleHolder, and looks up the three text views in order. The
 * first missing one triggers a NullPointerException carrying its resource name.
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

public final class CommentListItemPreviewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * This is the root itself after a cast, the same object as rootView.
   */
  @NonNull
  public final FrameLayout articleHolder;

  @NonNull
  public final TextView authorName;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final TextView commentTime;

  public CommentListItemPreviewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout articleHolder, @NonNull TextView authorName,
      @NonNull TextView commentText, @NonNull TextView commentTime) {
    this.rootView = rootView;
    this.articleHolder = articleHolder;
    this.authorName = authorName;
    this.commentText = commentText;
    this.commentTime = commentTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentListItemPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentListItemPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params only. The following addView needs it to be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.comment_list_item_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentListItemPreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root cast runs before any lookup, so a non-FrameLayout root throws ClassCastException
      // here.
      FrameLayout articleHolder = (FrameLayout) rootView;

      // id is set before each lookup so the failure path can name the missing view. With
      // author_name and comment_time both absent, only author_name is reported.
      id = R.id.author_name;
      TextView authorName = ViewBindings.findChildViewById(rootView, id);
      if (authorName == null) {
        break missingId;
      }

      id = R.id.comment_text;
      TextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.comment_time;
      TextView commentTime = ViewBindings.findChildViewById(rootView, id);
      if (commentTime == null) {
        break missingId;
      }

      return new CommentListItemPreviewBinding((FrameLayout) rootView, articleHolder, authorName,
          commentText, commentTime);
    }
    // Reached only by a break. getResourceName turns the failed id into the readable
    // package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
