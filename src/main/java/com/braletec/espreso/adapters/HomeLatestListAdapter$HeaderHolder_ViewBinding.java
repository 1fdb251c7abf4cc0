/*
 * Binds the header's two tab buttons by id with ButterKnife and clears them in unbind. A missing
 * or wrongly typed view fails the constructor, and a repeated unbind throws because target is set
 * to null on the first call.
 */
package com.braletec.espreso.adapters;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braletec.espreso.R;
import com.braletec.espreso.adapters.HomeLatestListAdapter.HeaderHolder;

public class HomeLatestListAdapter$HeaderHolder_ViewBinding implements Unbinder {
  public HeaderHolder target;

  @UiThread
  public HomeLatestListAdapter$HeaderHolder_ViewBinding(HeaderHolder target, View source) {
    this.target = target;

    target.tab_latest = Utils.findRequiredViewAsType(source, R.id.tab_latest, "field 'tab_latest'", Button.class);
    target.tab_most_read = Utils.findRequiredViewAsType(source, R.id.tab_most_read, "field 'tab_most_read'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields lets the null check above reject any later call.
    this.target = null;

    target.tab_latest = null;
    target.tab_most_read = null;
  }
}
