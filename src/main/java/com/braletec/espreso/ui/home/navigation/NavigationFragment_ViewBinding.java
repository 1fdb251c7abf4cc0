/*
 * Finds the fragment's navigation RecyclerView in a source view and stores it on the fragment,
 * throwing if it is absent or not a RecyclerView. unbind clears it once and throws if called
 * again.
 */
package com.braletec.espreso.ui.home.navigation;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braletec.espreso.R;

public class NavigationFragment_ViewBinding implements Unbinder {

  public NavigationFragment target;

  @UiThread
  public NavigationFragment_ViewBinding(NavigationFragment target, View source) {
    this.target = target;

    target.navigation_list = Utils.findRequiredViewAsType(source, R.id.navigation_list, "field 'navigation_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NavigationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw above.
    this.target = null;

    target.navigation_list = null;
  }
}
