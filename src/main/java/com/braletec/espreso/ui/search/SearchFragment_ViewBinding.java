/*
 * Binds SearchFragment's four view fields from an inflated layout and clears them again. The
 * constructor looks up each id in source and casts it to the field's type, failing with the
 * field's name when the view is missing or of another type. unbind nulls every field and may run
 * only once; a second call throws.
 */
package com.braletec.espreso.ui.search;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braletec.espreso.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class SearchFragment_ViewBinding implements Unbinder {
    public SearchFragment target;

    @UiThread
    public SearchFragment_ViewBinding(SearchFragment target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.searchInput = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'searchInput'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", SuperRecyclerView.class);
        target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyMessage'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so any later unbind call hits the check above.
        this.target = null;

        target.toolbar = null;
        target.searchInput = null;
        target.recyclerView = null;
        target.emptyMessage = null;
    }
}
