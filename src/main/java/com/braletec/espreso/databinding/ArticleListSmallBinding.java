/*
 * Binds the small article list row. Unlike the full and normal rows, its photo is a plain
 * ImageView and it adds a photoHolder FrameLayout. inflate builds the article_list_small layout
 * and delegates to bind. bind casts the root, exposes it as both rootView and articleHolder, and
 * resolves eight children in a fixed order. The first missing one stops binding with a
 * NullPointerException naming its id.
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

public final class ArticleListSmallBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout articleHolder;

  @NonNull
  public final FrameLayout bannerHolder;

  @NonNull
  public final TextView category;

  @NonNull
  public final TextView commentsNum;

  @NonNull
  public final TextView heading;

  /**
   * This is a plain ImageView here, so any ImageView subclass in the layout is accepted, unlike
   * the RectangleImageView required by the other list rows.
   */
  @NonNull
  public final ImageView photo;

  /**
   * This is a separate FrameLayout found by R.id.photo_holder, not the root. It is the only view
   * in this row that the full and normal rows lack.
   */
  @NonNull
  public final FrameLayout photoHolder;

  @NonNull
  public final ImageView playIndicator;

  @NonNull
  public final TextView socialNum;

  public ArticleListSmallBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout articleHolder, @NonNull FrameLayout bannerHolder,
      @NonNull TextView category, @NonNull TextView commentsNum, @NonNull TextView heading,
      @NonNull ImageView photo, @NonNull FrameLayout photoHolder, @NonNull ImageView playIndicator,
      @NonNull TextView socialNum) {
    this.rootView = rootView;
    this.articleHolder = articleHolder;
    this.bannerHolder = bannerHolder;
    this.category = category;
    this.commentsNum = commentsNum;
    this.heading = heading;
    this.photo = photo;
    this.photoHolder = photoHolder;
    this.playIndicator = playIndicator;
    this.socialNum = socialNum;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleListSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleListSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes layout params from parent without being attached. The addView below attaches
    // it only on request and then needs parent to be non-null.
    View root = inflater.inflate(R.layout.article_list_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleListSmallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If the root is not a FrameLayout, ClassCastException is thrown here, before the child
      // lookups run.
      FrameLayout articleHolder = (FrameLayout) rootView;

      // id tracks the current lookup so the shared failure path can report it. photo_holder is
      // checked after photo and before play_indicator. If both photo and photo_holder are missing,
      // the message names photo.
      id = R.id.banner_holder;
      FrameLayout bannerHolder = ViewBindings.findChildViewById(rootView, id);
      if (bannerHolder == null) {
        break missingId;
      }

      id = R.id.category;
      TextView category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = R.id.comments_num;
      TextView commentsNum = ViewBindings.findChildViewById(rootView, id);
      if (commentsNum == null) {
        break missingId;
      }

      id = R.id.heading;
      TextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.photo_holder;
      FrameLayout photoHolder = ViewBindings.findChildViewById(rootView, id);
      if (photoHolder == null) {
        break missingId;
      }

      id = R.id.play_indicator;
      ImageView playIndicator = ViewBindings.findChildViewById(rootView, id);
      if (playIndicator == null) {
        break missingId;
      }

      id = R.id.social_num;
      TextView socialNum = ViewBindings.findChildViewById(rootView, id);
      if (socialNum == null) {
        break missingId;
      }

      return new ArticleListSmallBinding((FrameLayout) rootView, articleHolder, bannerHolder,
          category, commentsNum, heading, photo, photoHolder, playIndicator, socialNum);
    }
    // Only the break reaches this line. The resource name comes from the id that just failed, so
    // it always matches the first absent child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
