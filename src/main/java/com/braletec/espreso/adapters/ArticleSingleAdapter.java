/*
 * Feeds a pager of single-article fragments, one page per id in articleIds. Each page's fragment
 * gets its article id in a Bundle, plus optional extras. Those are a page number for the article
 * equal to pageArticleId, the short URL when the listing response holds the same article at that
 * position, and the subcategory when one was given. pageArticleId and page are public fields read
 * here but not set in this class, so they stay 0 unless assigned.
 */
package com.braletec.espreso.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.braletec.espreso.data.models.Article;
import com.braletec.espreso.data.models.ArticleListResponse;
import com.braletec.espreso.data.models.Subcategory;
import com.braletec.espreso.fragments.ArticleSingleFragment;
import com.sbrukhanda.fragmentviewpager.adapters.FragmentStatePagerAdapter;

import java.util.List;

import timber.log.Timber;

public class ArticleSingleAdapter extends FragmentStatePagerAdapter {

    public List<Long> articleIds;
    public ArticleListResponse articleResponse;
    public Subcategory subcategory;
    public long pageArticleId;
    public int page;

    public ArticleSingleAdapter(FragmentManager fm, List<Long> articleIds,
                                ArticleListResponse articleResponse, Subcategory subcategory) {
        super(fm);
        this.articleIds = articleIds;
        this.articleResponse = articleResponse;
        this.subcategory = subcategory;
    }

    /**
     * Leaves subcategory null, so pages built by this adapter get no subcategory extra.
     */
    public ArticleSingleAdapter(FragmentManager fm, List<Long> articleIds,
                                ArticleListResponse articleResponse) {
        super(fm);
        this.articleIds = articleIds;
        this.articleResponse = articleResponse;
    }

    /**
     * Assumes articleResponse.articles lines up with pager positions. Throws if position is past
     * the end of that list. Without a list (an article opened alone) the current page's own article.
     */
    public Article getArticleByPosition(int position) {
        if (articleResponse == null) {
            return ((ArticleSingleFragment) getPrimaryFragment()).article;
        }
        return articleResponse.articles.get(position);
    }

    @Override
    public int getCount() {
        // The page count follows the id list, not the response list, and the two may differ in
        // length.
        return articleIds.size();
    }

    @Override
    public Fragment instantiateFragment(int i) {
        Bundle bundle = new Bundle();
        bundle.putLong("articleId", articleIds.get(i));
        // The Long from the list is unboxed and compared by value with pageArticleId.
        if (articleIds.get(i) == pageArticleId) {
            bundle.putInt("page", page);
        }
        // The size and id checks cover a response list that is shorter than articleIds or ordered
        // differently; such a position simply gets no short URL.
        if (articleResponse != null && articleResponse.articles != null && articleResponse.articles.size() > i) {
            if (articleResponse.articles.get(i).id == articleIds.get(i)) {
                bundle.putString("short_url", articleResponse.articles.get(i).short_url);
            }
        }
        // Every page gets the same subcategory object.
        if (subcategory != null) {
            Timber.i("instantiateFragment: IMA SUBCAT");
            bundle.putParcelable("subcategory", subcategory);
        }
        return ArticleSingleFragment.newInstance(bundle);
    }
}
