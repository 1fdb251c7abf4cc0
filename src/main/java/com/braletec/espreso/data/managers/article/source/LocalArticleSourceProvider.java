/*
 * Exposes the shared article cache as an article source, so cached lists can be read, cleared and
 * paged through the same interface as the remote source.
 */
package com.braletec.espreso.data.managers.article.source;

import com.braletec.espreso.data.managers.article.cache.ArticleCache;
import com.braletec.espreso.data.models.ArticleListResponse;
import com.braletec.espreso.data.models.ArticleResponse;

import io.reactivex.Observable;

import timber.log.Timber;

public class LocalArticleSourceProvider implements ArticleSourceProvider {
    public ArticleCache articleCache;

    public LocalArticleSourceProvider(ArticleCache articleCache) {
        this.articleCache = articleCache;
    }

    @Override
    public Observable<ArticleListResponse> getArticles(String category, Long subcategoryId,
                                                       String articleId, int page) {
        // articleId and page are ignored. An expired or absent entry gives an empty Observable
        // that completes at once, which lets the manager's concat fall through to the remote
        // fetch.
        ArticleListResponse cachedData = articleCache.getCache(category, subcategoryId);
        if (cachedData != null) {
            return Observable.just(cachedData);
        }
        return Observable.empty();
    }

    @Override
    public Observable<ArticleResponse> getArticleSingle(long articleId) {
        return null;
    }

    @Override
    public void clearArticles(String category, Long subcategoryId) {
        articleCache.invalidateCache(category, subcategoryId);
    }

    @Override
    public ArticleListResponse getCache(String category, Long subcategoryId, boolean ignoreExpired) {
        return articleCache.getCache(category, subcategoryId, ignoreExpired);
    }

    @Override
    public int getNextPage(String category, Long subcategoryId) {
        int currentPage = 0;
        // Reads even an expired entry, but returns 0 when no entry exists, including one that
        // getArticles has just evicted.
        ArticleListResponse cachedData = articleCache.getCache(category, subcategoryId, true);
        if (cachedData != null) {
            currentPage = cachedData.getNextPage();

            Timber.d("" + currentPage);
        }
        return currentPage;
    }
}
