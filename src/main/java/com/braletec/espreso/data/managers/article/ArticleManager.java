package com.braletec.espreso.data.managers.article;

import com.braletec.espreso.data.models.ArticleListResponse;
import com.braletec.espreso.data.models.ArticleResponse;

import io.reactivex.Observable;
import io.reactivex.Single;

public interface ArticleManager {
    int DEFAULT_PAGE = 0;
    int PER_PAGE = 25;

    Single<ArticleListResponse> getArticles(String category, Long subcategoryId, String articleId, boolean fromUser, boolean
        forceNextPage);

    Single<ArticleListResponse> getAllArticles(String category, Long subcategoryId);

    Single<ArticleResponse> getSingleArticle(long articleId);

    void clearArticles(String category, Long subcategoryId);

    interface TEXT_SIZE {
        int SMALL = 0;
        int NORMAL = 1;
        int LARGE = 2;
    }

    /**
     * Observable with next page
     *
     * @param category     article category
     * @param subcategoryId category's subcategory id
     * @param manualPage   when true, start from the default page instead of the cached next page
     * @return next page number
     */
    Observable<Integer> getNextPage(String category, Long subcategoryId, boolean manualPage);

    void setTextSize(int textSize);

    int getTextSize();

    Observable<Integer> getTextSizeAsObservable();
}
