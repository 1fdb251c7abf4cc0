/*
 * Exercises ArticleManagerProvider built from a remote source over a proxied ArticleService and a
 * local source, both sharing one ArticleCacheProvider. The fake service records in asked each page
 * number it is called with, which tells network fetches from cache hits. A single test walks one
 * list (type "tag", id 7) through first load, cache hit, load-more, refresh, expiry and clearing.
 * The steps run in that order because each depends on the cache state the previous one left.
 */
package com.braletec.espreso.data.managers.article;

import com.braletec.espreso.data.managers.article.cache.ArticleCacheProvider;
import com.braletec.espreso.data.managers.article.exception.InvalidCacheException;
import com.braletec.espreso.data.managers.article.source.LocalArticleSourceProvider;
import com.braletec.espreso.data.managers.article.source.RemoteArticleSourceProvider;
import com.braletec.espreso.data.managers.category.CategoryManager;
import com.braletec.espreso.data.models.Article;
import com.braletec.espreso.data.models.ArticleListResponse;
import com.braletec.espreso.data.models.ResponseStatus;
import com.braletec.espreso.network.interceptors.services.ArticleService;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import io.reactivex.Single;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** The manager as Espreso wires it: remote and local sources over one cache. */
public class ArticleManagerProviderTest {

    final List<Integer> asked = new ArrayList<>();
    /** 40 articles, 25 a page, each page starting one back (a newer article pushed them down). */
    final ArticleService service = proxy(ArticleService.class, args -> {
        // The page number is the fifth argument of the service call; the other arguments are
        // ignored.
        int page = (Integer) args[4];
        asked.add(page);
        // Pages overlap by one. Page 0 gives ids 1..25; page 1 starts at 1*24+1 = 25 and is capped
        // at 40, giving 25..40. The check to < 40 picks both the next page (page + 1, or the same
        // page on the last one) and the final flag.
        int from = page * 24 + 1, to = Math.min(40, from + 24);
        ArticleListResponse response = new ArticleListResponse(new ResponseStatus("tag", page, to < 40 ? page + 1 : page, to < 40));
        for (int id = from; id <= to; id++) {
            response.articles.add(new Article(id, "Article " + id));
        }
        return Single.just(response);
    });
    final ArticleCacheProvider cache = new ArticleCacheProvider();
    /**
     * Null is passed as the first constructor argument, and the category manager proxy answers
     * null to every call.
     */
    final ArticleManagerProvider manager = new ArticleManagerProvider(null,
            new RemoteArticleSourceProvider(service, cache, proxy(CategoryManager.class, args -> null)), new LocalArticleSourceProvider(cache));

    @Test
    public void pagesAppendWithoutRepeatsRefreshStartsOverAndAnExpiredListIsFetchedAgain() {
        ArticleListResponse first = manager.getArticles("tag", 7L, "", false, false).blockingGet();
        assertEquals(25, first.articles.size());
        // a fresh list comes from the cache
        assertSame(first, manager.getArticles("tag", 7L, "", false, false).blockingGet());
        // After page 0 the next page is 1; with the flag set to true the answer is 0.
        assertEquals(1, (int) manager.getNextPage("tag", 7L, false).blockingFirst());
        assertEquals(0, (int) manager.getNextPage("tag", 7L, true).blockingFirst());

        // load more: page 1, without article 25 that page 0 already had
        ArticleListResponse more = manager.getArticles("tag", 7L, "", false, true).blockingGet();
        // Page 1 returns ids 25..40, which is 16 articles. Dropping 25, already cached from page
        // 0, leaves 15 starting at 26, and the cached list totals 25 + 15 = 40.
        assertEquals(15, more.articles.size());
        assertEquals(26, more.articles.get(0).id);
        assertEquals(40, manager.getAllArticles("tag", 7L).blockingGet().articles.size());

        // refresh: page 0 again, replacing the list
        manager.getArticles("tag", 7L, "", true, true).blockingGet();
        assertEquals(25, manager.getAllArticles("tag", 7L).blockingGet().articles.size());

        // expired: the article screen and the next page still use it, a list screen asks again
        cache.getCache("tag", 7L).createdAt = new Date(System.currentTimeMillis() - 61000);
        assertEquals(25, manager.getAllArticles("tag", 7L).blockingGet().articles.size());
        assertEquals(1, (int) manager.getNextPage("tag", 7L, false).blockingFirst());
        manager.getArticles("tag", 7L, "", false, false).blockingGet();
        // Four fetches happened: page 0 at first load, page 1 at load-more, page 0 at refresh, and
        // page 0 for the expired list. The cache hit and the getAllArticles and getNextPage calls
        // fetched nothing.
        assertEquals(Arrays.asList(0, 1, 0, 0), asked);

        manager.clearArticles("tag", 7L);
        // Once the list is cleared, getAllArticles fails with InvalidCacheException and the next
        // page falls back to 0.
        manager.getAllArticles("tag", 7L).test().assertError(InvalidCacheException.class);
        assertEquals(0, (int) manager.getNextPage("tag", 7L, false).blockingFirst());
    }

    @SuppressWarnings("unchecked")
    static <T> T proxy(Class<T> type, java.util.function.Function<Object[], Object> answer) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, method, args) -> answer.apply(args));
    }
}
