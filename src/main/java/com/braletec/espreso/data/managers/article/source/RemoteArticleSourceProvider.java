/*
 * Fetches article lists and single articles from the network service, attaches each article's
 * category object, and writes fetched pages into the shared cache. In processPage, page 0 replaces
 * the cached list, while later pages add only the articles the cache lacks. It keeps no cache of
 * its own, so its cache-related methods return empty answers.
 */
package com.braletec.espreso.data.managers.article.source;

import com.braletec.espreso.data.managers.article.ArticleManager;
import com.braletec.espreso.data.managers.article.cache.ArticleCache;
import com.braletec.espreso.data.managers.category.CategoryManager;
import com.braletec.espreso.data.models.Article;
import com.braletec.espreso.data.models.ArticleListResponse;
import com.braletec.espreso.data.models.ArticleResponse;
import com.braletec.espreso.network.interceptors.services.ArticleService;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import timber.log.Timber;

public class RemoteArticleSourceProvider implements ArticleSourceProvider {
    public ArticleService articleService;
    public ArticleCache articleCache;
    public CategoryManager categoryManager;

    public RemoteArticleSourceProvider(ArticleService articleService,
                                       ArticleCache articleCache,
                                       CategoryManager categoryManager) {
        this.articleService = articleService;
        this.articleCache = articleCache;
        this.categoryManager = categoryManager;
    }

    @Override
    public Observable<ArticleListResponse> getArticles(String category, Long subcategoryId, String articleId, int page) {
        // Requests PER_PAGE (25) articles for the given page. The cache update in processPage runs
        // when the response arrives, not when this Observable is built.
        return articleService
                .getArticleList(category, subcategoryId, articleId, ArticleManager.PER_PAGE, page)
                .flatMapObservable(response -> processPage(page, category, subcategoryId, response));
    }

    @Override
    public Observable<ArticleResponse> getArticleSingle(long articleId) {
        return articleService
                .getSingle(articleId)
                .map(response -> resolveResponseCategory(response))
                .toObservable();
    }

    @Override
    public void clearArticles(String category, Long subcategoryId) {
        //Do nothing
    }

    @Override
    public ArticleListResponse getCache(String category, Long subcategoryId, boolean ignoreExpired) {
        //Ignore cache
        return null;
    }

    @Override
    public int getNextPage(String category, Long subcategoryId) {
        return 0;
    }

    public final ObservableSource<ArticleListResponse> processPage(int page, String category, Long subcategoryId, ArticleListResponse response) {
        ArticleListResponse responseData;
        // Invalidating first means updateCache finds no entry and stores this response fresh,
        // which discards all pages loaded before it.
        if (page == ArticleManager.DEFAULT_PAGE) {
            Timber.i("Invalidate cache");
            articleCache.invalidateCache(category, subcategoryId);
            responseData = response;
        } else {
            // Later pages are rebuilt with the same status and only the articles not yet cached,
            // so an article that shifted between pages is not listed twice.
            responseData = new ArticleListResponse(response.status);
            for (Article article : response.articles) {
                if (!articleCache.containsArticle(category, subcategoryId, article)) {
                    responseData.articles.add(article);
                }
            }
        }

        // Category objects are looked up by category_id only for the articles kept, before the
        // response is cached and emitted.
        for (Article article : responseData.articles) {
            resolveCategory(article);
        }
        articleCache.updateCache(category, subcategoryId, responseData);
        return Observable.just(responseData);
    }

    public final void resolveCategory(Article article){
        article.category = categoryManager.getCategoryById(article.category_id);
    }

    /**
     * Resolves the nested article in place and returns the same response, so it fits the map step
     * in getArticleSingle.
     */
    public final ArticleResponse resolveResponseCategory(ArticleResponse response){
        resolveCategory(response.article);
        return response;
    }
}
