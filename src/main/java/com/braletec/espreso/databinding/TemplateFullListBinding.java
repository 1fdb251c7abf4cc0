/*
 * Binds the template_full_list layout, whose root is a SwipeRefreshLayout wrapping a ProgressBar
 * and a SuperRecyclerView. inflate creates the layout unattached, adds it to the parent only on
 * request, and passes the root to bind. bind looks up the progress bar and then the recycler,
 * throwing with the resource name of the first one not found. The refresh layout needs no lookup
 * because it is the root.
 */
package com.braletec.espreso.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braletec.espreso.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public final class TemplateFullListBinding implements ViewBinding {
  @NonNull
  public final SwipeRefreshLayout rootView;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final SuperRecyclerView recycler;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  public TemplateFullListBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ProgressBar loadingProgress, @NonNull SuperRecyclerView recycler,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.loadingProgress = loadingProgress;
    this.recycler = recycler;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateFullListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateFullListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping the inflate flag false makes the call return the SwipeRefreshLayout root that bind
    // casts; a true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.template_full_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateFullListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loading_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.recycler;
      SuperRecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The root doubles as the swipeRefreshLayout field, so rootView and swipeRefreshLayout refer
      // to one object and getRoot returns that same view. The cast throws ClassCastException if
      // the root is another type.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      return new TemplateFullListBinding((SwipeRefreshLayout) rootView, loadingProgress, recycler,
          swipeRefreshLayout);
    }
    // This is reached only by a break, with id holding R.id.loading_progress or R.id.recycler,
    // whichever lookup returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
