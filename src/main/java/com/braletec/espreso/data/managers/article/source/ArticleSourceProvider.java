/*
 * Common contract for the local cache source and the remote source. It lets the manager request
 * pages, single articles, cache reads, clearing and next page numbers through one interface.
 */
package com.braletec.espreso.data.managers.article.source;

import com.braletec.espreso.data.models.ArticleListResponse;
import com.braletec.espreso.data.models.ArticleResponse;

import io.reactivex.Observable;

public interface ArticleSourceProvider {
    Observable<ArticleListResponse> getArticles(String category, Long subcategoryId, String articleId, int page);

    Observable<ArticleResponse> getArticleSingle(long articleId);

    void clearArticles(String category, Long subcategoryId);

    ArticleListResponse getCache(String category, Long subcategoryId, boolean ignoreExpired);

    int getNextPage(String category, Long subcategoryId);
}
