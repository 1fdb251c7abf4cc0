/*
 * Sets the title TextView of a TagListArticleAdapter.HeaderViewHolder from its inflated header
 * row, and clears it again in unbind.
 */
package com.braletec.espreso.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braletec.espreso.R;

public class TagListArticleAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  public TagListArticleAdapter.HeaderViewHolder target;

  @UiThread
  public TagListArticleAdapter$HeaderViewHolder_ViewBinding(TagListArticleAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // tag_list_header must contain a TextView with this id, or an IllegalStateException naming the
    // field is thrown.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TagListArticleAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes a second unbind call throw.
    this.target = null;

    target.title = null;
  }
}
