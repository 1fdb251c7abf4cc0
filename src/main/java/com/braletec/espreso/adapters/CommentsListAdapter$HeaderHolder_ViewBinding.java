/*
 * Attaches a comments header row's heading and comment-count text views to the holder's fields,
 * and unbind sets them back to null. Each lookup throws if the id is missing or the view is not a
 * TextView. Unbinding twice throws IllegalStateException.
 */
package com.braletec.espreso.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braletec.espreso.R;

public class CommentsListAdapter$HeaderHolder_ViewBinding implements Unbinder {
    public CommentsListAdapter.HeaderHolder holder;

    @UiThread
    public CommentsListAdapter$HeaderHolder_ViewBinding(CommentsListAdapter.HeaderHolder target, View source) {
        this.holder = target;
        // source is the row's own view, so the ids are searched only inside that header row.
        target.heading = Utils.findRequiredViewAsType(source, R.id.heading, "field 'heading'", TextView.class);
        target.comments_heading = Utils.findRequiredViewAsType(source, R.id.comments_heading, "field 'comments_heading'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentsListAdapter.HeaderHolder target = this.holder;
        // holder becomes null on the first unbind, which marks the bindings as cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.holder = null;
            target.heading = null;
            target.comments_heading = null;
        }
    }
}
