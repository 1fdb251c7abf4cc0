/*
 * Shows search results as small article rows, all built from one view type. setList replaces and
 * addList appends to the adapter's own list, and each then redraws every row. Binding fills
 * heading, image, preheading badge, comment and social counts, video mark and row border. Badges
 * take the category colour when a category is set, and a fixed fallback colour otherwise. The
 * first row can host a single ad view that is built once, kept in adView and moved between row
 * holders as rows are recycled. The ad callbacks show or hide whichever holder adHolder points to,
 * and destroy releases the ad.
 */
package com.braletec.espreso.ui.search;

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
import com.braletec.espreso.ui.article.category.adapters.ArticleViewHolder;
import com.braletec.espreso.ui.article.category.adapters.CategoryListAdapter;
import com.braletec.espreso.utils.ColorHelper;
import com.braletec.espreso.utils.ImageUtils;
import com.bumptech.glide.RequestManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class SearchListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<Article> articles;
    public RequestManager requestManager;
    public List targeting;
    public Category category;
    public CategoryListAdapter.ArticleListener articleListener;
    public BannerManager bannerManager;
    /**
     * One ad view shared by every bind of the first row; adLoaded records the last ad callback so
     * a holder reused later gets the right visibility.
     */
    public AdManagerAdView adView;
    /** The holder the ad is in now, shown or hidden by the ad callbacks. */
    public WeakReference<FrameLayout> adHolder;
    public boolean adLoaded;

    public SearchListAdapter(RequestManager requestManager,
                             List<String> targeting,
                             BannerManager bannerManager) {
        this.requestManager = requestManager;
        this.targeting = targeting;
        this.bannerManager = bannerManager;
        articles = new ArrayList<>();
    }


    public void setList(List<Article> list) {
        articles.clear();
        articles.addAll(list);
        notifyDataSetChanged();
    }

    public void addList(List<Article> list) {
        articles.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.article_list_small, parent, false);

        // Every row is an ArticleViewHolder whatever the viewType, so the type check in
        // onBindViewHolder always passes here.
        return new ArticleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final Article article = articles.get(position);

        if (holder instanceof ArticleViewHolder) {
            final ArticleViewHolder articleHolder = (ArticleViewHolder) holder;

            articleHolder.heading.setText(article.heading);
            // Clearing the image when there is no URL keeps a recycled row from still showing the
            // previous article's picture.
            if (!TextUtils.isEmpty(article.image_ls)) {
                ImageUtils.loadImage(requestManager, articleHolder.photo, article.image_ls);
            } else {
                requestManager.clear(articleHolder.photo);
            }
            if (article.preheading != null) {

                if (category != null) {
                    // The badge gets the category colour at 80% alpha, or the fixed fallback
                    // colour at the same alpha when no category is set.
                    articleHolder.category.setBackgroundColor(ColorHelper.adjustAlpha(ColorHelper.hexColorToColor(category.color), 0.8f));
                } else {
                    articleHolder.category.setBackgroundColor(ColorHelper.adjustAlpha(ColorHelper.hexColorToColor("#e41b3d"), 0.8f));
                }
                articleHolder.category.setText(article.preheading);
                articleHolder.category.setVisibility(View.VISIBLE);
            } else {
                articleHolder.category.setVisibility(View.GONE);
            }


            if (article.num_comments > 0) {
                // Counts are shown as plain numbers, e.g. 12 becomes "12", and a count of 0 hides
                // the badge.
                articleHolder.comments_num.setText(String.format("%s", article.num_comments));
                articleHolder.comments_num.setVisibility(View.VISIBLE);

                if (category != null) {
                    articleHolder.comments_num.setBackgroundColor(ColorHelper.adjustAlpha(ColorHelper.hexColorToColor(category.color), 0.8f));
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
                    articleHolder.social_num.setBackgroundColor(ColorHelper.adjustAlpha(ColorHelper.hexColorToColor(category.color), 0.8f));
                } else {
                    articleHolder.social_num.setBackgroundColor(ColorHelper.adjustAlpha(ColorHelper.hexColorToColor("#e41b3d"), 0.8f));
                }
            } else {
                articleHolder.social_num.setVisibility(View.GONE);
            }
            ColorHelper.setReadableTextColor(articleHolder.category, articleHolder.comments_num, articleHolder.social_num);

            if (articleListener != null) {
                // The click listener captures this row's article, so it is set again on each bind.
                holder.itemView.setOnClickListener(view -> onArticleTapped(article, view));
            }

            if (article.has_video) {
                articleHolder.play_indicator.setVisibility(View.VISIBLE);
            } else {
                articleHolder.play_indicator.setVisibility(View.GONE);
            }

            // Only the last row uses the borderless background, e.g. position 9 of 10 rows.
            // Because addList redraws everything, the former last row gets its border back.
            if (position == articles.size() - 1) {
                articleHolder.article_holder.setBackgroundResource(R.drawable.list_background_borderless);
            } else {
                articleHolder.article_holder.setBackgroundResource(R.drawable.list_background);
            }


            // The ad appears only in row 0, and only when a category is set and a "category"
            // banner exists; every other row hides its banner holder.
            if (position == 0 && category != null && bannerManager.getBanner("category") != null) {
                loadAdBanner(articleHolder.banner_holder, bannerManager.getBanner("category"));
            } else {
                articleHolder.banner_holder.setVisibility(View.GONE);
            }
        }
    }

    private void onArticleTapped(Article article, View view) {
        articleListener.onArticleClicked(article);
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    public void setArticleListener(CategoryListAdapter.ArticleListener articleListener) {
        this.articleListener = articleListener;
    }

    public interface ArticleListener {
        void onArticleClicked(Article article);
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public void destroy() {
        if (adView != null) {
            adView.destroy();
        }
    }

    /**
     * Only the first call builds, attaches and loads the ad view. Later calls move the same view
     * into the first row's holder when that row came back in another one, and show the holder
     * (which a row at another position hid) if the ad has loaded.
     */
    private AdManagerAdView loadAdBanner(FrameLayout holder, Banner banner) {
        if (adView == null) {
            Timber.d("Add ad");

            // The holder is held weakly, so the ad callbacks must check for null before touching
            // it.
            adHolder = new WeakReference<>(holder);

            adView = new AdManagerAdView(holder.getContext());
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    // Code to be executed when an ad request fails.
                    super.onAdFailedToLoad(adError);
                    Timber.e("Ad failed");
                    adLoaded = false;
                    // The holder may be gone by the time the request fails, so it is checked
                    // first.
                    if (adHolder.get() != null) {
                        adHolder.get().setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Timber.d("onAdLoaded");
                    adLoaded = true;
                    if (adHolder.get() != null) {
                        adHolder.get().setVisibility(View.VISIBLE);
                    }
                }
            });

            adView.setAdUnitId(banner.id);
            adView.setAdSizes(BannerManager.AD_SIZES);

            // The view is attached before loading; the holder's visibility is left as it is until
            // a callback sets it.
            holder.addView(adView);

            AdManagerAdRequest.Builder adRequest = bannerManager.getPublisherAdRequestBuilder();
            // The targeting list from getDFPTargeting("search", null) is sent under the
            // "espreso_rs_pages" key.
            adRequest.addCustomTargeting("espreso_rs_pages", targeting);

            adView.loadAd(adRequest.build());
        } else {
            // A view can have only one parent, so the ad must leave its old holder before it joins
            // the new one, and adHolder is pointed at the new holder.
            if (adView.getParent() != holder) {
                ((ViewGroup) adView.getParent()).removeView(adView);
                holder.addView(adView);
                adHolder = new WeakReference<>(holder);
            }
            // Before the first callback or after a failure, adLoaded is false and the holder stays
            // hidden.
            holder.setVisibility(adLoaded ? View.VISIBLE : View.GONE);
        }

        return adView;
    }

}
