/*
 * Fills and clears the view fields of an ArticleViewHolder. The constructor looks up each id in
 * the given source view and stores the result on the holder, throwing if a view is absent or of
 * the wrong type. unbind then nulls those same fields and drops its own reference, so it can
 * succeed only once per binding.
 */
package com.braletec.espreso.ui.article.home.viewholder;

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

  /**
   * The holder being bound; it becomes null after unbind, and that is how a second unbind is
   * detected.
   */
  public ArticleViewHolder target;

  @UiThread
  public ArticleViewHolder_ViewBinding(ArticleViewHolder target, View source) {
    this.target = target;

    // article_holder is kept as a plain View, so only its presence is checked, not its class.
    target.article_holder = Utils.findRequiredView(source, R.id.article_holder, "field 'article_holder'");
    target.photo = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photo'", ImageView.class);
    target.heading = Utils.findRequiredViewAsType(source, R.id.heading, "field 'heading'", TextView.class);
    target.category = Utils.findRequiredViewAsType(source, R.id.category, "field 'category'", TextView.class);
    target.play_indicator = Utils.findRequiredViewAsType(source, R.id.play_indicator, "field 'play_indicator'", ImageView.class);
    target.banner_holder = Utils.findRequiredViewAsType(source, R.id.banner_holder, "field 'banner_holder'", FrameLayout.class);
    target.social_num = Utils.findRequiredViewAsType(source, R.id.social_num, "field 'social_num'", TextView.class);
    target.comments_num = Utils.findRequiredViewAsType(source, R.id.comments_num, "field 'comments_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.article_holder = null;
    target.photo = null;
    target.heading = null;
    target.category = null;
    target.play_indicator = null;
    target.banner_holder = null;
    target.social_num = null;
    target.comments_num = null;
  }
}
