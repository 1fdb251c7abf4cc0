/*
 * Fills a comment row holder's fields from the row's view: author name, time, text, the two vote
 * counters and the reply button, and unbind sets them all back to null. A missing id or a view of
 * the wrong type makes the constructor throw. Calling unbind a second time throws
 * IllegalStateException, because holder is cleared on the first call.
 */
package com.braletec.espreso.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braletec.espreso.R;

public class CommentsListAdapter$ItemHolder_ViewBinding implements Unbinder {
    public CommentsListAdapter.ItemHolder holder;

    @UiThread
    public CommentsListAdapter$ItemHolder_ViewBinding(CommentsListAdapter.ItemHolder target, View source) {
        // Ids are searched only under source, the row's own view, so each row binds its own
        // children.
        this.holder = target;
        target.author_name = Utils.findRequiredViewAsType(source, R.id.author_name, "field 'author_name'", TextView.class);
        target.comment_time = Utils.findRequiredViewAsType(source, R.id.comment_time, "field 'comment_time'", TextView.class);
        target.comment_text = Utils.findRequiredViewAsType(source, R.id.comment_text, "field 'comment_text'", TextView.class);
        target.vote_n = Utils.findRequiredViewAsType(source, R.id.vote_n, "field 'vote_n'", TextView.class);
        target.vote_p = Utils.findRequiredViewAsType(source, R.id.vote_p, "field 'vote_p'", TextView.class);
        // reply_btn must be a Button, while both vote counters only need to be TextViews.
        target.reply_btn = Utils.findRequiredViewAsType(source, R.id.reply_btn, "field 'reply_btn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // unbind reads the holder before clearing it, so the fields can still be set to null
        // afterwards.
        CommentsListAdapter.ItemHolder target = this.holder;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.holder = null;
            target.author_name = null;
            target.comment_time = null;
            target.comment_text = null;
            target.vote_n = null;
            target.vote_p = null;
            target.reply_btn = null;
        }
    }
}
