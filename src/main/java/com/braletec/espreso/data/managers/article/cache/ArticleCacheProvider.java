/*
 * Keeps article list responses in an in-memory map keyed by category and subcategory, and merges
 * each newly fetched page into its entry. Entries older than one minute count as expired. A read
 * without ignoreExpired removes an expired entry as a side effect, so a following read with
 * ignoreExpired also finds nothing.
 */
package com.braletec.espreso.data.managers.article.cache;

import com.braletec.espreso.data.models.Article;
import com.braletec.espreso.data.models.ArticleListResponse;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import timber.log.Timber;

public class ArticleCacheProvider implements ArticleCache {
    //TODO: LIMIT LRU CACHE SIZE
    public HashMap cache;

    public ArticleCacheProvider() {
        this.cache = new HashMap();
    }

    @Override
    public void invalidateCache(String category, Long subcategoryId) {
        String key = getCacheKey(category, subcategoryId);
        if (cache.containsKey(key)) {
            cache.remove(key);
        }
    }

    @Override
    public void updateCache(String category, Long subcategoryId, ArticleListResponse responseData) {
        String key = getCacheKey(category, subcategoryId);
        // Every update restamps the time, so appending a page also resets the expiry clock for the
        // whole list.
        responseData.createdAt = new Date();
        if (cache.containsKey(key)) {
            ArticleListResponse cachedData = (ArticleListResponse) cache.get(key);

            // A page not beyond the cached one replaces the entry, for example a fresh page 0 over
            // a cached page 2. A higher page instead appends its articles to the cached list.
            if (responseData.getCurrentPage() <= cachedData.getCurrentPage()) {
                Timber.i("Curr page less than cached, OVERRIDE");
                cache.put(key, responseData);
            } else {
                cachedData.articles.addAll(responseData.articles);
                cachedData.status = responseData.status;
                cachedData.createdAt = responseData.createdAt;
            }

        } else {
            cache.put(key, responseData);
        }
    }

    @Override
    public ArticleListResponse getCache(String category, Long subcategoryId) {
        return getCache(category, subcategoryId, false);
    }

    @Override
    public ArticleListResponse getCache(String category, Long subcategoryId, boolean ignoreExpired) {
        String key = getCacheKey(category, subcategoryId);
        if (cache.containsKey(key)) {
            ArticleListResponse cachedData = (ArticleListResponse) cache.get(key);

            // Expired entries are evicted here unless ignoreExpired is set; in that case stale
            // data is returned as is.
            if (hasExpired(cachedData) && !ignoreExpired) {
                invalidateCache(category, subcategoryId);
                return null;
            }
            return cachedData;
        }

        return null;
    }

    @Override
    public boolean containsArticle(String category, Long subCategoryId, Article article) {
        String key = getCacheKey(category, subCategoryId);

        if (cache.containsKey(key)) {
            ArticleListResponse cachedData = (ArticleListResponse) cache.get(key);
            if(cachedData.articles != null){
                // Matching relies on Article.equals through List.contains.
                if (cachedData.articles.contains(article)) return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasExpired(ArticleListResponse cachedData) {
        boolean mHasExpired = false;

        Calendar cal = Calendar.getInstance();
        Date now = cal.getTime();
        long diff = now.getTime() - cachedData.createdAt.getTime();
        // One minute in milliseconds. An entry exactly 60000 ms old is still valid, because the
        // test is strictly greater.
        long maxCacheAge = 1000 * 60 * 1;

        if (diff > maxCacheAge) {
            mHasExpired = true;
        }

        return mHasExpired;
    }

    @Override
    public String getCacheKey(String category, Long subCategoryId) {
        String key;
        // For example, ("news", 5) gives "news_5" and ("news", null) gives "news_", so a null
        // subcategory keeps its own entry, separate from any numbered one.
        key = category + "_" + ((subCategoryId == null) ? "" : subCategoryId);
        return key;
    }

}
