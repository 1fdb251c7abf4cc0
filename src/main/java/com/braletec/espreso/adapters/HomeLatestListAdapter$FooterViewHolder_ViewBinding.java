/*
 * Binds the footer holder's single button by id with ButterKnife and releases it in unbind. A
 * second unbind throws, because the first call already cleared target.
 */
package com.braletec.espreso.adapters;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braletec.espreso.R;
import com.braletec.espreso.adapters.HomeLatestListAdapter.FooterViewHolder;

public class HomeLatestListAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  public FooterViewHolder target;

  @UiThread
  public HomeLatestListAdapter$FooterViewHolder_ViewBinding(FooterViewHolder target,
      View source) {
    this.target = target;

    // Fails at once if the footer layout has no Button with this id.
    target.extra_footer_btn = Utils.findRequiredViewAsType(source, R.id.extra_footer_btn, "field 'extra_footer_btn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FooterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.extra_footer_btn = null;
  }
}
