/*
 * Attaches TagListArticleActivity's toolbar field to the Toolbar found by id in the given root
 * view, and unbind releases it. A missing or wrongly typed view makes the lookup throw, and
 * calling unbind twice throws IllegalStateException.
 */
package com.braletec.espreso.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braletec.espreso.R;

public class TagListArticleActivity_ViewBinding implements Unbinder {
    public TagListArticleActivity boundActivity;

    @UiThread
    public TagListArticleActivity_ViewBinding(TagListArticleActivity target) {
        // Without an explicit root, the activity's window decor view is used.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TagListArticleActivity_ViewBinding(TagListArticleActivity target, View source) {
        this.boundActivity = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TagListArticleActivity target = this.boundActivity;
        // boundActivity is cleared on the first unbind, so this branch catches repeated calls.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.boundActivity = null;
            target.toolbar = null;
        }
    }
}
