/*
 * Connects CommentsListActivity's view fields to views in its layout and routes taps on the write
 * button to startSendCommentsActivity; unbind reverses both. Views are looked up by id under the
 * given root, and a missing or wrongly typed view fails with a message naming the field.
 */
package com.braletec.espreso.activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braletec.espreso.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class CommentsListActivity_ViewBinding implements Unbinder {
  public CommentsListActivity target;

  public View fabCommentsView;

  @UiThread
  public CommentsListActivity_ViewBinding(CommentsListActivity target) {
    // Without an explicit root, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentsListActivity_ViewBinding(final CommentsListActivity target, View source) {
    this.target = target;

    View view;
    target.content_holder = Utils.findRequiredViewAsType(source, R.id.content_holder, "field 'content_holder'", CoordinatorLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", SuperRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fab_comments, "field 'fab_comments' and method 'startSendCommentsActivity'");
    target.fab_comments = Utils.castView(view, R.id.fab_comments, "field 'fab_comments'", FloatingActionButton.class);
    fabCommentsView = view;
    // The debouncing listener collapses taps in quick succession, so one burst of taps opens the
    // send screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startSendCommentsActivity();
      }
    });
    target.noComments = Utils.findRequiredViewAsType(source, R.id.no_comments, "field 'noComments'", TextView.class);
  }

  /**
   * Clears every bound field and the click listener. A second call throws IllegalStateException
   * because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    CommentsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content_holder = null;
    target.toolbar = null;
    target.list_view = null;
    target.fab_comments = null;
    target.noComments = null;

    fabCommentsView.setOnClickListener(null);
    fabCommentsView = null;
  }
}
