/*
 * View binding for the activity_article_single layout, a CoordinatorLayout root containing an app
 * bar, share button, toolbar, video frame and FragmentViewPager. inflate builds the tree,
 * optionally attaches it to a parent, and passes it to bind. bind looks up the five children by id
 * in a fixed order and returns a binding that holds them all, or throws NullPointerException
 * naming the first one missing.
 */
package com.braletec.espreso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braletec.espreso.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sbrukhanda.fragmentviewpager.FragmentViewPager;

public final class ActivityArticleSingleBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final FloatingActionButton fabShare;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout videoHolder;

  @NonNull
  public final FragmentViewPager viewpager;

  public ActivityArticleSingleBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull FloatingActionButton fabShare,
      @NonNull Toolbar toolbar, @NonNull FrameLayout videoHolder,
      @NonNull FragmentViewPager viewpager) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.fabShare = fabShare;
    this.toolbar = toolbar;
    this.videoHolder = videoHolder;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityArticleSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArticleSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach the view, so it returns the CoordinatorLayout root
    // itself. Attaching happens separately just below.
    View root = inflater.inflate(R.layout.activity_article_single, parent, false);
    if (attachToParent) {
      // The parent may be null only when attachToParent is false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArticleSingleBinding bind(@NonNull View rootView) {
    int id;
    // Children are searched in the order appbar, fab_share, toolbar, video_holder, viewpager. Each
    // search first stores its id, so with toolbar and viewpager both missing the message reports
    // toolbar.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.fab_share;
      FloatingActionButton fabShare = ViewBindings.findChildViewById(rootView, id);
      if (fabShare == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.video_holder;
      FrameLayout videoHolder = ViewBindings.findChildViewById(rootView, id);
      if (videoHolder == null) {
        break missingId;
      }

      id = R.id.viewpager;
      // The result is typed by the variable, so a view with this id that is not a
      // FragmentViewPager fails with ClassCastException rather than returning null.
      FragmentViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Only when all five lookups succeed is the root cast to CoordinatorLayout and the binding
      // built. A different root type throws ClassCastException.
      return new ActivityArticleSingleBinding((CoordinatorLayout) rootView, appbar, fabShare,
          toolbar, videoHolder, viewpager);
    }
    // id names the view whose lookup caused the break, and its resource name is put into the
    // error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
