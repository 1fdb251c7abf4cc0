/*
 * Fills the seven view fields of a LatestListAdapter.ArticleViewHolder by looking up ids in its
 * inflated row, and unbind sets them back to null. All lookups happen in the constructor. Any
 * layout handed to that holder must therefore contain every listed id, with a matching view type.
 */
package com.braletec.espreso.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braletec.espreso.R;

public class LatestListAdapter$ArticleViewHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder being filled. unbind sets it to null, which is how a second unbind call is
   * caught.
   */
  public LatestListAdapter.ArticleViewHolder target;

  @UiThread
  public LatestListAdapter$ArticleViewHolder_ViewBinding(LatestListAdapter.ArticleViewHolder target,
      View source) {
    this.target = target;

    // findRequiredView throws an IllegalStateException naming the field when the id is absent. The
    // AsType calls below also cast the view to the given class and fail if the view has another
    // type.
    target.article_holder = Utils.findRequiredView(source, R.id.article_holder, "field 'article_holder'");
    target.photo = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photo'", ImageView.class);
    target.heading = Utils.findRequiredViewAsType(source, R.id.heading, "field 'heading'", TextView.class);
    target.category = Utils.findRequiredViewAsType(source, R.id.category, "field 'category'", TextView.class);
    target.play_indicator = Utils.findRequiredViewAsType(source, R.id.play_indicator, "field 'play_indicator'", ImageView.class);
    target.comments_num = Utils.findRequiredViewAsType(source, R.id.comments_num, "field 'comments_num'", TextView.class);
    target.social_num = Utils.findRequiredViewAsType(source, R.id.social_num, "field 'social_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LatestListAdapter.ArticleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a repeat call always reaches the exception
    // above.
    this.target = null;

    target.article_holder = null;
    target.photo = null;
    target.heading = null;
    target.category = null;
    target.play_indicator = null;
    target.comments_num = null;
    target.social_num = null;
  }
}
