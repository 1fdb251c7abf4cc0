/*
 * Holds the views of one article row for CategoryListAdapter. The constructor binds all eight
 * fields from the inflated item view. Each of the three row layouts the adapter inflates must
 * therefore contain every one of these ids, or binding fails.
 */
package com.braletec.espreso.ui.article.category.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braletec.espreso.R;

public class ArticleViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.article_holder) public View       article_holder;
    @BindView(R.id.photo)          public ImageView  photo;
    @BindView(R.id.heading)        public TextView   heading;
    @BindView(R.id.category)       public TextView   category;
    @BindView(R.id.play_indicator) public ImageView  play_indicator;
    @BindView(R.id.banner_holder)  public FrameLayout banner_holder;
    @BindView(R.id.comments_num)   public TextView   comments_num;
    @BindView(R.id.social_num)     public TextView   social_num;

    public ArticleViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
