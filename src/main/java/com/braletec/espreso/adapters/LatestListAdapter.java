/*
 * Shows articles in a RecyclerView, with the first row in a large layout and the rest in a small
 * one. Callers fill it with setList, which replaces the contents, or addList, which appends; each
 * refreshes every row. For each visible row, RecyclerView then calls getItemViewType,
 * onCreateViewHolder and onBindViewHolder. Binding looks up the article's category through the
 * CategoryManager to colour the preheading and the two count badges. It loads the photo through
 * the shared Glide RequestManager and routes a row click to the ArticleListener when one is set.
 */
package com.braletec.espreso.adapters;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braletec.espreso.R;
import com.braletec.espreso.data.managers.category.CategoryManager;
import com.braletec.espreso.data.models.Article;
import com.braletec.espreso.data.models.Category;
import com.braletec.espreso.utils.ColorHelper;
import com.braletec.espreso.utils.ImageUtils;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.List;

public class LatestListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_FULL = 0;
    public static final int TYPE_NORMAL = 1;
    public CategoryManager categoryManager;
    /**
     * Owned by the adapter. setList and addList copy elements into it, so later changes to a
     * caller's list are not seen until one of them is called again.
     */
    public List<Article> articles;
    public ArticleListener articleListener;
    public RequestManager requestManager;

    public interface ArticleListener {
        void onArticleClicked(Article article);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is TYPE_FULL. For example, with five articles, position 0 is full and
        // positions 1 to 4 are normal.
        if(position == 0) return TYPE_FULL;
        else return TYPE_NORMAL;
    }

    public LatestListAdapter(CategoryManager categoryManager, RequestManager requestManager) {
        this.categoryManager = categoryManager;
        this.requestManager = requestManager;
        articles = new ArrayList<>();
    }

    public void addList(List<Article> list) {
        articles.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    /**
     * Used for both layouts, so article_list_full and article_list_small must each contain all
     * seven bound ids, or ButterKnife.bind fails when the holder is created.
     */
    public static class ArticleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.article_holder)
        View article_holder;
        @BindView(R.id.photo)
        ImageView photo;
        @BindView(R.id.heading)
        TextView heading;
        @BindView(R.id.category)
        TextView category;
        @BindView(R.id.play_indicator)
        ImageView play_indicator;
        @BindView(R.id.social_num)
        TextView social_num;
        @BindView(R.id.comments_num)
        TextView comments_num;

        public ArticleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if(viewType == TYPE_FULL) {
            viewHolder = new ArticleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.article_list_full, parent, false));
        } else {
            viewHolder = new ArticleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.article_list_small, parent, false));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ArticleViewHolder) {
            final Article article = articles.get(position);
            Category category = categoryManager.getCategoryById(article.category_id);
            final ArticleViewHolder viewHolder = (ArticleViewHolder) holder;
            viewHolder.heading.setText(article.heading);
            // Without an image URL, the Glide request on the reused ImageView is cleared, so a
            // recycled row does not keep another article's photo.
            if(!TextUtils.isEmpty(article.image_ls)){
                ImageUtils.loadImage(requestManager, viewHolder.photo, article.image_ls);
            } else {
                requestManager.clear(viewHolder.photo);
            }
            // The label shows whenever preheading is non-null, even if it is empty. Its colour
            // comes from the category, or from the fixed fallback when getCategoryById returns
            // null. Color.parseColor throws IllegalArgumentException if category.color is not a
            // colour string it accepts.
            if (article.preheading != null) {
                if (category != null) {
                    viewHolder.category.setBackgroundColor(ColorHelper.adjustAlpha(Color.parseColor(category.color), 0.8f));
                } else {
                    viewHolder.category.setBackgroundColor(ColorHelper.adjustAlpha(Color.parseColor("#e41b3d"), 0.8f));
                }
                viewHolder.category.setText(article.preheading);
                viewHolder.category.setVisibility(View.VISIBLE);
            } else {
                viewHolder.category.setVisibility(View.GONE);
            }
            final long num_comments = article.num_comments;
            // Zero or negative counts hide the badge. A positive count such as 12 is shown as
            // "12".
            if (num_comments > 0) {
                viewHolder.comments_num.setText(String.format("%s",num_comments));
                viewHolder.comments_num.setVisibility(View.VISIBLE);
                if (category != null) {
                    viewHolder.comments_num.setBackgroundColor(ColorHelper.adjustAlpha(Color.parseColor(category.color), 0.8f));
                } else {
                    viewHolder.comments_num.setBackgroundColor(ColorHelper.adjustAlpha(Color.parseColor("#e41b3d"), 0.8f));
                }
            } else {
                viewHolder.comments_num.setVisibility(View.GONE);
            }
            final long num_social = article.num_social;
            if (num_social > 0) {
                viewHolder.social_num.setText(String.format("%s",num_social));
                viewHolder.social_num.setVisibility(View.VISIBLE);
                if (category != null) {
                    viewHolder.social_num.setBackgroundColor(ColorHelper.adjustAlpha(Color.parseColor(category.color), 0.8f));
                } else {
                    viewHolder.social_num.setBackgroundColor(ColorHelper.adjustAlpha(Color.parseColor("#e41b3d"), 0.8f));
                }
            } else {
                viewHolder.social_num.setVisibility(View.GONE);
            }
            ColorHelper.setReadableTextColor(viewHolder.category, viewHolder.comments_num, viewHolder.social_num);
            // A click listener is attached only if one is set when the row is bound. Rows bound
            // before setArtilceListener keep whatever click listener they had.
            if (articleListener != null) {
                holder.itemView.setOnClickListener(view -> onArticleClick(article, view));
            }
            if (article.has_video) {
                viewHolder.play_indicator.setVisibility(View.VISIBLE);
            } else {
                viewHolder.play_indicator.setVisibility(View.GONE);
            }
            // Only the last article gets the borderless background; with five articles, that is
            // position 4. Because addList refreshes every row, the old last row is rebound with
            // the bordered background.
            if(position == articles.size() - 1) {
                viewHolder.article_holder.setBackgroundResource(R.drawable.list_background_borderless);
            } else {
                viewHolder.article_holder.setBackgroundResource(R.drawable.list_background);
            }
        }
    }

    /**
     * The view argument is ignored. This is reached only through the lambda above, which is
     * attached only when articleListener was non-null.
     */
    public final void onArticleClick(Article article, View view) {
        articleListener.onArticleClicked(article);
    }

    public void setArtilceListener(ArticleListener listener) {
        this.articleListener = listener;
    }

    public void setList(List<Article> articles) {
        // The contents are replaced in place rather than swapping in the caller's list object.
        this.articles.clear();
        this.articles.addAll(articles);
        notifyDataSetChanged();
    }

}
