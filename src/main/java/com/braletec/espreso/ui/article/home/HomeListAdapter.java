/*
 * Binds a list of Article items into RecyclerView rows with three layouts. Each row gets badges
 * colored by its category, and one ad banner is created in the first row. The fragment feeds it
 * through setList, which replaces the whole list and rebinds every row, and registers an
 * ArticleListener that receives row clicks. onCreateViewHolder picks a layout from
 * getItemViewType, and onBindViewHolder fills each ArticleViewHolder from the article at that
 * position plus the category looked up by its category_id. The single AdManagerAdView is cached in
 * adView across binds and is released through destroy when the host goes away.
 */
package com.braletec.espreso.ui.article.home;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.braletec.espreso.R;
import com.braletec.espreso.data.managers.banner.BannerManager;
import com.braletec.espreso.data.managers.category.CategoryManager;
import com.braletec.espreso.data.models.Article;
import com.braletec.espreso.data.models.Banner;
import com.braletec.espreso.data.models.Category;
import com.braletec.espreso.ui.article.home.viewholder.ArticleViewHolder;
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

public class HomeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Created lazily on the first bind of position 0 that finds a "home" banner, then reused for
     * later binds and released by destroy.
     */
    public AdManagerAdView adView;
    public CategoryManager categoryManager;
    public Context context;
    public RequestManager glide;
    public ArticleListener listener;
    public BannerManager bannerManager;
    /**
     * Owned by the adapter: setList copies the caller's items into this list instead of keeping
     * the caller's list.
     */
    public List<Article> articles;

    /**
     * Row layouts chosen by getItemViewType and turned into a layout resource by
     * onCreateViewHolder.
     */
    public static final int TYPE_FULL = 0;
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_SMALL = 2;

    /**
     * Page values sent with the ad request under custom targeting, and logged when the ad fails to
     * load.
     */
    public List targetingPages;

    public HomeListAdapter(CategoryManager categoryManager, Context context, RequestManager glide, BannerManager bannerManager, List<String> targetingPages) {
        this.categoryManager = categoryManager;
        this.context = context;
        this.glide = glide;
        this.bannerManager = bannerManager;
        this.targetingPages = targetingPages;
        articles = new ArrayList<>();
    }

    /**
     * Only the first call builds and loads an ad. Later calls return the cached adView without
     * touching the container they are given, so the ad stays in the container of the first call.
     * The listener shows that container when an ad loads and hides it when loading fails.
     */
    private AdManagerAdView createAdView(final FrameLayout adContainer, Banner banner) {
        if (adView == null) {
            Timber.d("Add ad %s", banner.id);
            // Held weakly so the ad listener does not keep the row's container alive. Once the
            // container is collected, both callbacks skip the visibility change.
            WeakReference<FrameLayout> adContainerRef = new WeakReference<>(adContainer);
            adView = new AdManagerAdView(adContainer.getContext());

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError e) {
                    super.onAdFailedToLoad(e);
                    Timber.e("Ad failed %s", banner.id);
                    Timber.e("Ad failed targeting %s", ListUtilsKt.joinListString(targetingPages));

                    if (adContainerRef.get() != null) {
                        adContainerRef.get().setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Timber.d("onAdLoaded %s", banner.id);
                    if (adContainerRef.get() != null) {
                        adContainerRef.get().setVisibility(View.VISIBLE);
                    }
                }
            });

            adView.setAdUnitId(banner.id);
            adView.setAdSizes(BannerManager.AD_SIZES);
            // The view is attached before loadAd, so the callbacks only need to toggle the
            // container's visibility.
            adContainer.addView(adView);

            // Base request settings come from BannerManager, and the page targeting is appended on
            // top of them.
            AdManagerAdRequest.Builder adRequestBuilder = bannerManager.getPublisherAdRequestBuilder();
            adRequestBuilder.addCustomTargeting("espreso_rs_pages", targetingPages);

            adView.loadAd(adRequestBuilder.build());
        }

        return adView;
    }

    /**
     * Reached only from the click handler set in onBindViewHolder, which is installed only when
     * listener is non-null.
     */
    private void notifyArticleClicked(Article article, View v) {
        listener.onArticleClicked(article);
    }

    /**
     * Does nothing when no ad was ever created.
     */
    public void destroy() {
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Worked example: 0 gives TYPE_FULL, 10 and 20 give TYPE_NORMAL, and 1 to 9 or 11 give
        // TYPE_SMALL.
        if (position == 0) {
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
        // May be null for an unknown category_id. Each badge below then falls back to a fixed
        // color instead of category.color.
        Category category = categoryManager.getCategoryById(article.category_id);

        if (holder instanceof ArticleViewHolder) {
            ArticleViewHolder vh = (ArticleViewHolder) holder;

            vh.heading.setText(article.heading);

            // Clearing when there is no image stops a recycled row from keeping the previous
            // article's photo.
            if (!TextUtils.isEmpty(article.image_ls)) {
                ImageUtils.loadImage(glide, vh.photo, article.image_ls);
            } else {
                glide.clear(vh.photo);
            }

            // The badge is shown for any non-null preheading, an empty one included, and its
            // background is the category color passed through adjustAlpha with 0.8f.
            if (article.preheading != null) {
                if (category != null) {
                    vh.category.setBackgroundColor(ColorHelper.adjustAlpha(Color.parseColor(category.color), 0.8f));
                } else {
                    vh.category.setBackgroundColor(ColorHelper.adjustAlpha(Color.parseColor("#e41b3d"), 0.8f));
                }
                vh.category.setText(article.preheading);
                vh.category.setVisibility(View.VISIBLE);
            } else {
                vh.category.setVisibility(View.GONE);
            }

            // Counts are shown only when positive. Zero or a negative value hides the badge.
            if (article.num_comments > 0) {
                vh.comments_num.setText(String.format("%s", article.num_comments));
                vh.comments_num.setVisibility(View.VISIBLE);
                if (category != null) {
                    vh.comments_num.setBackgroundColor(ColorHelper.adjustAlpha(Color.parseColor(category.color), 0.8f));
                } else {
                    vh.comments_num.setBackgroundColor(ColorHelper.adjustAlpha(Color.parseColor("#e41b3d"), 0.8f));
                }
            } else {
                vh.comments_num.setVisibility(View.GONE);
            }

            if (article.num_social > 0) {
                vh.social_num.setText(String.format("%s", article.num_social));
                vh.social_num.setVisibility(View.VISIBLE);
                if (category != null) {
                    vh.social_num.setBackgroundColor(ColorHelper.adjustAlpha(Color.parseColor(category.color), 0.8f));
                } else {
                    vh.social_num.setBackgroundColor(ColorHelper.adjustAlpha(Color.parseColor("#e41b3d"), 0.8f));
                }
            } else {
                vh.social_num.setVisibility(View.GONE);
            }
            // Runs after all three background colors are set, so the text colors are picked
            // against the final backgrounds.
            ColorHelper.setReadableTextColor(vh.category, vh.comments_num, vh.social_num);

            // Without a registered listener, no click handler is attached during this bind.
            if (listener != null) {
                holder.itemView.setOnClickListener(v -> notifyArticleClicked(article, v));
            }

            if (article.has_video) {
                vh.play_indicator.setVisibility(View.VISIBLE);
            } else {
                vh.play_indicator.setVisibility(View.GONE);
            }

            // Only the last row gets the borderless background.
            if (position == articles.size() - 1) {
                vh.article_holder.setBackgroundResource(R.drawable.list_background_borderless);
            } else {
                vh.article_holder.setBackgroundResource(R.drawable.list_background);
            }

            // Only position 0 may host the banner. Every other row explicitly hides its
            // banner_holder, which matters because rows are recycled.
            if (position == 0 && bannerManager.getBanner("home") != null) {
                createAdView(vh.banner_holder, bannerManager.getBanner("home"));
            } else {
                vh.banner_holder.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FULL) {
            return new ArticleViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.article_list_full, parent, false));
        } else if (viewType == TYPE_NORMAL) {
            return new ArticleViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.article_list_normal, parent, false));
        } else {
            return new ArticleViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.article_list_small, parent, false));
        }
    }

    public void setArticleListener(ArticleListener listener) {
        this.listener = listener;
    }

    /**
     * Clears first, then copies, then rebinds all rows. Passing null fails inside addAll after the
     * list has already been emptied.
     */
    public void setList(List<Article> articles) {
        this.articles.clear();
        this.articles.addAll(articles);
        notifyDataSetChanged();
    }

    /**
     * Implemented by the host to receive the article behind a clicked row.
     */
    public interface ArticleListener {
        void onArticleClicked(Article article);
    }
}
