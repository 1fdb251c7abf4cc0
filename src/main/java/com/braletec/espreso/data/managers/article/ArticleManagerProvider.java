/*
 * Serves article lists by combining a local cache source with a remote source, and stores and
 * broadcasts the reader's text-size preference. A normal load tries the cache first and reaches
 * the network only when the cache yields nothing, while a forced load fetches a page directly. The
 * remote source writes each fetched page back into the shared cache, so later local reads see it.
 */
package com.braletec.espreso.data.managers.article;

import com.braletec.espreso.data.managers.article.exception.InvalidCacheException;
import com.braletec.espreso.data.managers.article.source.ArticleSourceProvider;
import com.braletec.espreso.data.managers.storage.StorageManager;
import com.braletec.espreso.data.models.ArticleListResponse;
import com.braletec.espreso.data.models.ArticleResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.subjects.PublishSubject;

public class ArticleManagerProvider implements ArticleManager {
    public StorageManager storageManager;
    public ArticleSourceProvider remoteSourceProvider;
    public ArticleSourceProvider localSourceProvider;
    /**
     * Carries only the text-size changes made after a subscriber joins and does not replay, so
     * getTextSizeAsObservable puts the stored value first.
     */
    public PublishSubject<Integer> textSizeSubject;

    public ArticleManagerProvider(StorageManager storageManager,
                                  ArticleSourceProvider remoteSourceProvider,
                                  ArticleSourceProvider localSourceProvider) {
        textSizeSubject = PublishSubject.create();
        this.storageManager = storageManager;
        this.remoteSourceProvider = remoteSourceProvider;
        this.localSourceProvider = localSourceProvider;
    }

    @Override
    public Single<ArticleListResponse> getArticles(String category, Long subcategoryId, String articleId, boolean fromUser,
                                                   boolean forceNextPage) {
        // A forced load bypasses the cache. A user action fetches page 0; otherwise the cache's
        // next page is used, so a cached next page of 2 requests page 2 from the remote source.
        if (forceNextPage) {
            return getNextPage(category, subcategoryId, fromUser).flatMap(nextPage -> fetchArticlesPage(category, subcategoryId,
                articleId, nextPage)).firstOrError();
        } else {
            // concat subscribes to the remote request only after the local source completes, and
            // firstOrError stops at the first item, so an unexpired cache hit makes no network
            // call. Both arguments are built eagerly and in order: the local read drops an expired
            // entry, so getNextPage then finds no cache and returns 0, and an expired list reloads
            // from page 0.
            return Observable.concat(
                localSourceProvider.getArticles(category, subcategoryId, articleId, DEFAULT_PAGE),
                getNextPage(category, subcategoryId, false).flatMap(nextPage -> fetchNextArticlesPage(category, subcategoryId
                    , articleId, nextPage))
            ).firstOrError();
        }
    }

    @Override
    public Single<ArticleListResponse> getAllArticles(String category, Long subcategoryId) {
        // Passing true returns the cache even when it has expired. With no entry at all, the
        // Single fails with InvalidCacheException.
        ArticleListResponse cache = localSourceProvider.getCache(category, subcategoryId, true);
        if (cache != null) {
            return Observable.just(cache).firstOrError();
        }
        return Single.error(new InvalidCacheException());
    }

    @Override
    public Single<ArticleResponse> getSingleArticle(long articleId) {
        return remoteSourceProvider.getArticleSingle(articleId).firstOrError();
    }

    @Override
    public void clearArticles(String category, Long subcategoryId) {
        localSourceProvider.clearArticles(category, subcategoryId);
    }

    @Override
    public Observable<Integer> getNextPage(String category, Long subcategoryId, boolean isUserAction) {
        // True restarts at DEFAULT_PAGE. False asks the local cache, which answers 0 when nothing
        // is cached.
        if (!isUserAction) {
            return Observable.just(localSourceProvider.getNextPage(category, subcategoryId));
        } else {
            return Observable.just(DEFAULT_PAGE);
        }
    }

    @Override
    public void setTextSize(int textSize) {
        // Stored under the same key that getTextSize reads, where NORMAL is the default.
        storageManager.saveInt("pref_text_size", textSize);
        textSizeSubject.onNext(textSize);
    }

    @Override
    public int getTextSize() {
        return storageManager.getInt("pref_text_size", TEXT_SIZE.NORMAL);
    }

    @Override
    public Observable<Integer> getTextSizeAsObservable() {
        // fromCallable defers the read to subscription time, so each subscriber first gets the
        // current stored size and then every later setTextSize value.
        return Observable.concat(
                Observable.fromCallable(this::getTextSize),
                textSizeSubject);
    }

    /**
     * Both fetch helpers pass straight through to the remote source, which also updates the cache.
     */
    public final ObservableSource<ArticleListResponse> fetchArticlesPage(String category,
                                                                         Long subcategoryId,
                                                                         String articleId,
                                                                         Integer page) {
        return remoteSourceProvider.getArticles(category, subcategoryId, articleId, page);
    }

    public final ObservableSource<ArticleListResponse> fetchNextArticlesPage(String category,
                                                                             Long subcategoryId,
                                                                             String articleId,
                                                                             Integer page) {
        return remoteSourceProvider.getArticles(category, subcategoryId, articleId, page);
    }
}
