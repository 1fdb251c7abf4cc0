/*
 * Lists articles for a tag, with an optional header row showing the tag name above them. tagName
 * decides the layout. When it is non-empty, position 0 is the header and every article position is
 * shifted by one through toDataIndex; when it is null or empty, there is no header. setList and
 * addList refresh every row, but setTagName only stores the name. The tag must therefore be set
 * before the data for the header to show. Article rows get the category colours, Glide photo,
 * count badges and click routing to ArticleListener.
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

public class TagListArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These values are compared only in onCreateViewHolder, so they just need to differ.
     */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ITEM = 0;
    public CategoryManager categoryManager;
    public RequestManager requestManager;
    public List<Article> articles;
    public ArticleListener articleListener;
    /**
     * If null or empty, there is no header. Any other value makes position 0 the header and shifts
     * article positions by one.
     */
    public String tagName;

    public interface ArticleListener {
        void onArticleClicked(Article article);
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with tagName "news", position 0 is the header and position 1 is the first
        // article.
        if (!TextUtils.isEmpty(tagName) && position == 0) {
            return TYPE_HEADER;
        } else {
            return TYPE_ITEM;
        }
    }

    public TagListArticleAdapter(CategoryManager categoryManager, RequestManager requestManager) {
        this.categoryManager = categoryManager;
        this.requestManager = requestManager;
        articles = new ArrayList<>();
    }

    public void addList(List<Article> list) {
        articles.addAll(list);
        notifyDataSetChanged();
    }

    // Maps an adapter position to an index in the article list, skipping the header row when present.
    public final int toDataIndex(int position) {
        // With a tag name, position 3 maps to index 2; without one, it maps to 3. The header
        // position would map to -1, so this is only called for article rows.
        return !TextUtils.isEmpty(tagName) ? position - 1 : position;
    }

    @Override
    public int getItemCount() {
        int size;
        // With no articles there are zero rows, even when a tag name is set, so the header appears
        // only with at least one article. For example, a tag name and three articles give four
        // rows.
        if (articles.size() > 0) {
            if (!TextUtils.isEmpty(tagName)) {
                size = articles.size() + 1;
            } else {
                size = articles.size();
            }
        } else {
            size = 0;
        }
        return size;
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;

        public HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Created only from article_list_small, which must contain all seven bound ids.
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
        if (viewType == TYPE_HEADER) {
            viewHolder = new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tag_list_header, parent, false));
        } else {
            // Every position other than a header gets the small article layout.
            viewHolder = new ArticleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.article_list_small, parent, false));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder && tagName != null) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.title.setText(tagName);
        }
        if (holder instanceof ArticleViewHolder) {
            // The position is shifted past the header before indexing, so position 1 reads the
            // first article when a tag name is set.
            final Article article = articles.get(toDataIndex(position));
            Category category = categoryManager.getCategoryById(article.category_id);
            final ArticleViewHolder viewHolder = (ArticleViewHolder) holder;
            viewHolder.heading.setText(article.heading);
            // Clearing the Glide request when there is no image URL stops a recycled row from
            // showing an earlier article's photo.
            if (!TextUtils.isEmpty(article.image_ls)) {
                ImageUtils.loadImage(requestManager, viewHolder.photo, article.image_ls);
            } else {
                requestManager.clear(viewHolder.photo);
            }
            // The label shows when preheading is non-null. It uses the category colour, or the
            // fixed fallback when no category matches. Color.parseColor throws on a colour string
            // it cannot read.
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
            // Counts of zero or less hide the badge, while a count of 7 is shown as "7".
            if (num_comments > 0) {
                viewHolder.comments_num.setText(String.format("%s", num_comments));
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
                viewHolder.social_num.setText(String.format("%s", num_social));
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
            if (articleListener != null) {
                // The listener reads the articleListener field at click time, so a listener set
                // later receives clicks from rows already wired. Rows bound while no listener was
                // set get none.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        articleListener.onArticleClicked(article);
                    }
                });
            }
            if (article.has_video) {
                viewHolder.play_indicator.setVisibility(View.VISIBLE);
            } else {
                viewHolder.play_indicator.setVisibility(View.GONE);
            }
            // This compares the data index, not the position. With a header and three articles,
            // position 3 (index 2) gets the borderless background.
            if (toDataIndex(position) == articles.size() - 1) {
                viewHolder.article_holder.setBackgroundResource(R.drawable.list_background_borderless);
            } else {
                viewHolder.article_holder.setBackgroundResource(R.drawable.list_background);
            }
        }
    }

    public void setArticleListener(ArticleListener listener) {
        this.articleListener = listener;
    }

    public void setList(List<Article> articles) {
        // The contents are replaced in place, keeping the adapter's own list object.
        this.articles.clear();
        this.articles.addAll(articles);
        notifyDataSetChanged();
    }

    public void setTagName(String tagName) {
        // This only stores the name and does not refresh. A change is picked up when setList,
        // addList or another notify call runs next.
        this.tagName = tagName;
    }
}
