/*
 * Feeds a RecyclerView with article rows in three layouts, plus an optional ad banner in the first
 * row. The layout is chosen by position: the first row is full, every tenth row is normal, and the
 * rest are small. Binding fills a shared ArticleViewHolder, tinting labels with the category
 * color. Row 0 also creates one AdManagerAdView, which is kept and reused until destroy is called.
 * setList replaces and addList appends, each redrawing the whole list, and taps go to the
 * ArticleListener.
 */
package com.braletec.espreso.ui.article.category.adapters;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.braletec.espreso.R;
import com.braletec.espreso.data.managers.banner.BannerManager;
import com.braletec.espreso.data.models.Article;
import com.braletec.espreso.data.models.Banner;
import com.braletec.espreso.data.models.Category;
import com.braletec.espreso.utils.ColorHelper;
import com.braletec.espreso.utils.ImageUtils;
import com.braletec.espreso.utils.ListUtilsKt;
import com.bumptech.glide.RequestManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class CategoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_FULL                       = 0;
    public static final int TYPE_NORMAL                     = 1;
    public static final int TYPE_SMALL                      = 2;

    /**
     * Row 0 gets both the full layout and the only banner slot.
     */
    public static final int POSITION_P1                     = 0;

    public List<Article> articles;
    public RequestManager glide;
    /**
     * These targeting values are sent with the ad request and logged when an ad fails.
     */
    public List         targetingPages;
    public Category        category;

    public BannerManager bannerManager;
    /**
     * This field is set by the first loadBannerAd call and returned unchanged by later calls.
     */
    public AdManagerAdView adView;
    public ArticleListener articleListener;

    public interface ArticleListener {
        void onArticleClicked(Article article);
    }

    public CategoryListAdapter(RequestManager glide, List<String> targetingPages, BannerManager bannerManager) {
        this.glide = glide;
        this.targetingPages = targetingPages;
        this.bannerManager = bannerManager;

        articles = new ArrayList<>();
    }

    public void setArticleListener(ArticleListener listener) {
        articleListener = listener;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        if (type == TYPE_FULL) {
            return new ArticleViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.article_list_full, viewGroup, false));
        } else if (type == TYPE_NORMAL) {
            return new ArticleViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.article_list_normal, viewGroup, false));
        } else {
            return new ArticleViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.article_list_small, viewGroup, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is tested first, because 0 % 10 is also 0. So 0 is full, 10, 20 and 30 are
        // normal, and 1 to 9 and 11 to 19 are small.
        if (position == POSITION_P1) {
            return TYPE_FULL;
        } else if (position % 10 == 0) {
            return TYPE_NORMAL;
        } else {
            return TYPE_SMALL;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Article article = articles.get(position);

        if (holder instanceof ArticleViewHolder) {
            ArticleViewHolder articleHolder = (ArticleViewHolder) holder;

            articleHolder.heading.setText(article.heading);

            if (!TextUtils.isEmpty(article.image_ls)) {
                ImageUtils.loadImage(glide, articleHolder.photo, article.image_ls);
            } else {
                // Clearing the image stops a recycled holder from still showing the previous row's
                // photo.
                glide.clear(articleHolder.photo);
            }

            // The label and the two counters are tinted with the category color at 80% alpha, or
            // with a fixed red when no category is set. Color.parseColor throws
            // IllegalArgumentException on a color string it cannot parse.
            if (article.preheading != null) {
                if (category != null) {
                    articleHolder.category.setBackgroundColor(ColorHelper.adjustAlpha(Color.parseColor(category.color), 0.8f));
                } else {
                    articleHolder.category.setBackgroundColor(ColorHelper.adjustAlpha(ColorHelper.hexColorToColor("#e41b3d"), 0.8f));
                }
                articleHolder.category.setText(article.preheading);
                articleHolder.category.setVisibility(View.VISIBLE);
            } else {
                articleHolder.category.setVisibility(View.GONE);
            }

            // Counts of zero or less hide the badge, so only positive numbers are shown.
            if (article.num_comments > 0) {
                articleHolder.comments_num.setText(String.format("%s", article.num_comments));
                articleHolder.comments_num.setVisibility(View.VISIBLE);
                if (category != null) {
                    articleHolder.comments_num.setBackgroundColor(ColorHelper.adjustAlpha(Color.parseColor(category.color), 0.8f));
                } else {
                    articleHolder.comments_num.setBackgroundColor(ColorHelper.adjustAlpha(ColorHelper.hexColorToColor("#e41b3d"), 0.8f));
                }
            } else {
                articleHolder.comments_num.setVisibility(View.GONE);
            }

            if (article.num_social > 0) {
                articleHolder.social_num.setText(String.format("%s", article.num_social));
                articleHolder.social_num.setVisibility(View.VISIBLE);

                if (category != null) {
                    articleHolder.social_num.setBackgroundColor(ColorHelper.adjustAlpha(Color.parseColor(category.color), 0.8f));
                } else {
                    articleHolder.social_num.setBackgroundColor(ColorHelper.adjustAlpha(ColorHelper.hexColorToColor("#e41b3d"), 0.8f));
                }
            } else {
                articleHolder.social_num.setVisibility(View.GONE);
            }
            // This runs after all three backgrounds have been set for the row.
            ColorHelper.setReadableTextColor(articleHolder.category, articleHolder.comments_num, articleHolder.social_num);

            if (articleListener != null) {
                // The lambda captures this row's article, so each tap reports the article bound at
                // that moment.
                holder.itemView.setOnClickListener(v -> onArticleClick(article, v));
            }

            if (article.has_video) {
                articleHolder.play_indicator.setVisibility(View.VISIBLE);
            } else {
                articleHolder.play_indicator.setVisibility(View.GONE);
            }

            // Only the final row gets the borderless background; with 12 articles, that is
            // position 11. Because addList redraws every row, the old last row switches back to
            // the bordered background.
            if (position == articles.size() - 1) {
                articleHolder.article_holder.setBackgroundResource(R.drawable.list_background_borderless);
            } else {
                articleHolder.article_holder.setBackgroundResource(R.drawable.list_background);
            }

            // A banner needs row 0, a category and a configured "category" banner. While it loads,
            // the container's visibility is left to the ad listener.
            if (position == POSITION_P1 && category != null && bannerManager.getBanner("category") != null) {
                loadBannerAd(articleHolder.banner_holder, bannerManager.getBanner("category"));
            } else {
                articleHolder.banner_holder.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    public void setList(List<Article> list) {
        // The rows are copied into the adapter's own list, so later changes to the caller's list
        // do not affect it.
        articles.clear();
        articles.addAll(list);
        notifyDataSetChanged();
    }

    public void addList(List<Article> list) {
        articles.addAll(list);
        // Every row is redrawn, which also refreshes the last-row background of the previous end
        // of the list.
        notifyDataSetChanged();
    }

    /**
     * Call to {@link AdManagerAdView#destroy()} when the enclosing fragment is
     * destroyed.
     */
    public void destroy() {
        if (adView != null) {
            adView.destroy();
        }
    }

    private void onArticleClick(Article article, View view) {
        articleListener.onArticleClicked(article);
    }

    public final AdManagerAdView loadBannerAd(FrameLayout adContainer, Banner banner) {
        // Only the first call builds and requests an ad. Later calls return the existing view
        // without adding it to the new container.
        if (adView == null) {
            Timber.d("Add ad %s", banner.id);

            // A weak reference lets the ad callbacks run without holding the container alive, so
            // each callback checks it for null.
            WeakReference<FrameLayout> weakLayout = new WeakReference<>(adContainer);

            adView = new AdManagerAdView(adContainer.getContext());
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    Timber.e("Ad failed %s", banner.id);
                    Timber.e("Ad failed targeting %s", ListUtilsKt.joinListString(targetingPages));

                    if (weakLayout.get() != null) {
                        // A failed load hides the whole container, so no empty space is left in
                        // row 0.
                        weakLayout.get().setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Timber.d("onAdLoaded %s", banner.id);

                    if (weakLayout.get() != null) {
                        // The container is only made visible once an ad has actually loaded.
                        weakLayout.get().setVisibility(View.VISIBLE);
                    }
                }
            });
            adView.setAdUnitId(banner.id);
            adView.setAdSizes(BannerManager.AD_SIZES);
            adContainer.addView(adView);

            AdManagerAdRequest.Builder builder = bannerManager.getPublisherAdRequestBuilder();
            // The targeting values go in under a single custom key on top of the banner manager's
            // base request.
            builder.addCustomTargeting("espreso_rs_pages", targetingPages);
            adView.loadAd(builder.build());
        }
        return adView;
    }
}
