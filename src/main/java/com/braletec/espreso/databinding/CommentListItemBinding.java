/*
 * Binds one comment row: a LinearLayout root with text views for the author, body and time, plus
 * reply and vote buttons. inflate builds the comment_list_item layout and passes the root to bind.
 * bind resolves the six children in a fixed order and returns the holder only when all exist.
 * Otherwise it throws a NullPointerException naming the first id that was absent.
 */
package com.braletec.espreso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braletec.espreso.R;

public final class CommentListItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView authorName;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final TextView commentTime;

  @NonNull
  public final Button replyBtn;

  /**
   * voteN and voteP are found under R.id.vote_n and R.id.vote_p. A view under either id must be a
   * Button.
   */
  @NonNull
  public final Button voteN;

  @NonNull
  public final Button voteP;

  public CommentListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView authorName,
      @NonNull TextView commentText, @NonNull TextView commentTime, @NonNull Button replyBtn,
      @NonNull Button voteN, @NonNull Button voteP) {
    this.rootView = rootView;
    this.authorName = authorName;
    this.commentText = commentText;
    this.commentTime = commentTime;
    this.replyBtn = replyBtn;
    this.voteN = voteN;
    this.voteP = voteP;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is a separate step after inflation, so attachToParent set to true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.comment_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Unlike the FrameLayout bindings, this one does no early root cast. Lookups start at once,
      // in the order author_name, comment_text, comment_time, reply_btn, vote_n, vote_p.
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

      id = R.id.reply_btn;
      Button replyBtn = ViewBindings.findChildViewById(rootView, id);
      if (replyBtn == null) {
        break missingId;
      }

      id = R.id.vote_n;
      Button voteN = ViewBindings.findChildViewById(rootView, id);
      if (voteN == null) {
        break missingId;
      }

      id = R.id.vote_p;
      Button voteP = ViewBindings.findChildViewById(rootView, id);
      if (voteP == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after every child is found. A wrong root type
      // therefore surfaces as ClassCastException instead of a missing-view error.
      return new CommentListItemBinding((LinearLayout) rootView, authorName, commentText,
          commentTime, replyBtn, voteN, voteP);
    }
    // id still holds the failed lookup. For example, a row lacking reply_btn reports that id, and
    // the vote buttons are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
