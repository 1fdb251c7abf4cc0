/*
 * View binding for the activity_comments_list layout, a CoordinatorLayout root with an app bar,
 * comments button, SuperRecyclerView list, empty-state text and toolbar. bind resolves four of
 * these children by id and uses the root itself for contentHolder. It returns the six views, or
 * throws NullPointerException for the first id not found. The inflate overloads build the tree,
 * attach it only on request, and defer to bind.
 */
package com.braletec.espreso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braletec.espreso.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public final class ActivityCommentsListBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * Holds the same object as rootView, so work done through either field affects the same layout.
   */
  @NonNull
  public final CoordinatorLayout contentHolder;

  @NonNull
  public final FloatingActionButton fabComments;

  @NonNull
  public final SuperRecyclerView listView;

  @NonNull
  public final TextView noComments;

  @NonNull
  public final Toolbar toolbar;

  public ActivityCommentsListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull CoordinatorLayout contentHolder,
      @NonNull FloatingActionButton fabComments, @NonNull SuperRecyclerView listView,
      @NonNull TextView noComments, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.contentHolder = contentHolder;
    this.fabComments = fabComments;
    this.listView = listView;
    this.noComments = noComments;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommentsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommentsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so its own root comes back. It is added to the parent
    // below only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_comments_list, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommentsListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run as appbar, fab_comments, list_view, no_comments, toolbar. Since contentHolder
    // needs no lookup, it can never be the id reported as missing.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      // The root view itself serves as the content holder
      CoordinatorLayout contentHolder = (CoordinatorLayout) rootView;

      id = R.id.fab_comments;
      FloatingActionButton fabComments = ViewBindings.findChildViewById(rootView, id);
      if (fabComments == null) {
        break missingId;
      }

      id = R.id.list_view;
      // The variable type fixes the expected class, so a view with this id that is not a
      // SuperRecyclerView throws ClassCastException instead of counting as missing.
      SuperRecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.no_comments;
      TextView noComments = ViewBindings.findChildViewById(rootView, id);
      if (noComments == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is passed twice in effect, once as the root and once through contentHolder, and a
      // non-CoordinatorLayout root would already have failed at the earlier cast.
      return new ActivityCommentsListBinding((CoordinatorLayout) rootView, appbar, contentHolder,
          fabComments, listView, noComments, toolbar);
    }
    // id still holds the lookup that failed, and its full resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
