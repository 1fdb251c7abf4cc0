/*
 * Binds SubcategoryActivity's toolbar field to the view with the toolbar id, and unbind sets that
 * field back to null. The lookup throws if the view is missing or is not a Toolbar, and a second
 * unbind throws IllegalStateException.
 */
package com.braletec.espreso.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braletec.espreso.R;

public class SubcategoryActivity_ViewBinding implements Unbinder {
    public SubcategoryActivity boundActivity;

    @UiThread
    public SubcategoryActivity_ViewBinding(SubcategoryActivity target) {
        // With only the activity given, the toolbar is looked up under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SubcategoryActivity_ViewBinding(SubcategoryActivity target, View source) {
        this.boundActivity = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SubcategoryActivity target = this.boundActivity;
        // A null boundActivity means unbind has already run.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.boundActivity = null;
            target.toolbar = null;
        }
    }
}
