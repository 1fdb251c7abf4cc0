/*
 * Defines a cache of article list responses keyed by category and optional subcategory, with
 * age-based expiry, merging of later pages, and a membership test used to drop duplicate articles.
 */
package com.braletec.espreso.data.managers.article.cache;

import com.braletec.espreso.data.models.Article;
import com.braletec.espreso.data.models.ArticleListResponse;

public interface ArticleCache {
    void invalidateCache(String category, Long subcategoryId);

    void updateCache(String category, Long subcategoryId, ArticleListResponse responseData);

    ArticleListResponse getCache(String category, Long subcategoryId);

    ArticleListResponse getCache(String category, Long subcategoryId, boolean ignoreExpired);

    boolean containsArticle(String category, Long subCategoryId, Article article);

    boolean hasExpired(ArticleListResponse cachedData);

    String getCacheKey(String category, Long subCategoryId);
}
