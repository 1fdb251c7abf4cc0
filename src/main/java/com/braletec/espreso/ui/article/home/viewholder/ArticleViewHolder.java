/*
 * Holds the views of one article row in a RecyclerView list (photo, heading, category, play
 * indicator, banner slot, and social and comment counts), each found by id once so an adapter can
 * fill them without repeated lookups.
 */
package com.braletec.espreso.ui.article.home.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braletec.espreso.R;

public class ArticleViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.article_holder) public View article_holder;
    @BindView(R.id.photo) public ImageView photo;
    @BindView(R.id.heading) public TextView heading;
    @BindView(R.id.category) public TextView category;
    @BindView(R.id.play_indicator) public ImageView play_indicator;
    @BindView(R.id.banner_holder) public FrameLayout banner_holder;
    @BindView(R.id.social_num) public TextView social_num;
    @BindView(R.id.comments_num) public TextView comments_num;

    public ArticleViewHolder(View v) {
        super(v);
        // Resolves every annotated field from this row's view, so a missing id fails when the
        // holder is created rather than when a row is filled.
        ButterKnife.bind(this, v);
    }

}
