/*
 * Fills the eight view fields of an ArticleViewHolder from its item view and sets them all to null
 * on unbind. Binding requires each id to be present in the row, and all but article_holder to have
 * the declared widget type. After the first unbind the target is gone, so calling unbind again
 * throws IllegalStateException.
 */
package com.braletec.espreso.ui.article.category.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braletec.espreso.R;

public class ArticleViewHolder_ViewBinding implements Unbinder {
  public ArticleViewHolder target;

  @UiThread
  public ArticleViewHolder_ViewBinding(ArticleViewHolder target, View source) {
    this.target = target;

    // article_holder is declared as a plain View, so no type cast is requested. The adapter only
    // changes its background.
    target.article_holder = Utils.findRequiredView(source, R.id.article_holder, "field 'article_holder'");
    target.photo = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photo'", ImageView.class);
    target.heading = Utils.findRequiredViewAsType(source, R.id.heading, "field 'heading'", TextView.class);
    target.category = Utils.findRequiredViewAsType(source, R.id.category, "field 'category'", TextView.class);
    target.play_indicator = Utils.findRequiredViewAsType(source, R.id.play_indicator, "field 'play_indicator'", ImageView.class);
    target.banner_holder = Utils.findRequiredViewAsType(source, R.id.banner_holder, "field 'banner_holder'", FrameLayout.class);
    target.comments_num = Utils.findRequiredViewAsType(source, R.id.comments_num, "field 'comments_num'", TextView.class);
    target.social_num = Utils.findRequiredViewAsType(source, R.id.social_num, "field 'social_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so a repeated call hits the check
    // above instead of running twice.
    this.target = null;

    target.article_holder = null;
    target.photo = null;
    target.heading = null;
    target.category = null;
    target.play_indicator = null;
    target.banner_holder = null;
    target.comments_num = null;
    target.social_num = null;
  }
}
