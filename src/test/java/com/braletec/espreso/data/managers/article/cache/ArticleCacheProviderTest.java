/*
 * Checks ArticleCacheProvider's rules for one keyed list. A later page appends to the cached list,
 * and a page 0 replaces it. Lists are keyed by both type and id. An entry older than a minute
 * still comes back from the get with the flag set, but a plain get returns null for it, and
 * afterwards even the flagged get finds nothing. The page helper builds a category response whose
 * next page is page + 1.
 */
package com.braletec.espreso.data.managers.article.cache;

import com.braletec.espreso.data.models.Article;
import com.braletec.espreso.data.models.ArticleListResponse;
import com.braletec.espreso.data.models.ResponseStatus;

import org.junit.Test;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class ArticleCacheProviderTest {

    @Test
    public void laterPagesAppendAnEarlierPageReplacesListsAreApartAndExpireAfterAMinute() {
        ArticleCacheProvider cache = new ArticleCacheProvider();
        cache.updateCache("category", 2L, page(0, 1, 2));
        cache.updateCache("category", 2L, page(1, 3));
        ArticleListResponse cached = cache.getCache("category", 2L);
        // Page 0 held ids 1 and 2 and page 1 added 3, so there are three articles. The next page,
        // 2, comes from page 1's status.
        assertEquals(3, cached.articles.size());
        assertEquals(2, cached.getNextPage());
        assertTrue(cache.containsArticle("category", 2L, new Article(3, null)));
        // the same id of another list type, and a list without id, are other lists
        assertNull(cache.getCache("subcategory", 2L));
        assertFalse(cache.containsArticle("category", null, new Article(3, null)));
        ArticleListResponse again = page(0, 9);
        cache.updateCache("category", 2L, again);
        assertSame(again, cache.getCache("category", 2L));

        // At 59 seconds old the list is still fresh; at 61 seconds it is past the minute.
        again.createdAt = new Date(System.currentTimeMillis() - 59000);
        assertSame(again, cache.getCache("category", 2L));
        again.createdAt = new Date(System.currentTimeMillis() - 61000);
        assertSame(again, cache.getCache("category", 2L, true));
        assertNull(cache.getCache("category", 2L));
        // and it is dropped
        assertNull(cache.getCache("category", 2L, true));
    }

    static ArticleListResponse page(int page, long... ids) {
        ArticleListResponse response = new ArticleListResponse(new ResponseStatus("category", page, page + 1, true));
        for (long id : ids) {
            response.articles.add(new Article(id, "Article " + id));
        }
        return response;
    }
}
