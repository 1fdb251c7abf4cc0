/*
 * Looks up the fragment's list and root views in the inflated layout and assigns them to its
 * fields, then clears those fields again on unbind.
 */
package com.braletec.espreso.ui.article.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braletec.espreso.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class HomeListFragment_ViewBinding implements Unbinder {
    public HomeListFragment fragment;

    @UiThread
    public HomeListFragment_ViewBinding(HomeListFragment fragment, View source) {
        this.fragment = fragment;
        // A missing id fails here, and the quoted field name appears in the error message.
        fragment.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", SuperRecyclerView.class);
        fragment.mainView = Utils.findRequiredView(source, R.id.root, "field 'mainView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeListFragment target = fragment;
        // Because fragment is nulled below, a second unbind throws instead of clearing the fields
        // twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        fragment = null;

        target.list_view = null;
        target.mainView = null;
    }
}
