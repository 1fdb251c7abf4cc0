/*
 * Declares the navigation operations that screens call, leaving the mechanics to the
 * implementation. Each method opens a screen, a browser or a share sheet, or reacts to a link, a
 * menu entry or a push payload.
 */
package com.braletec.espreso.ui.navigator;

import android.os.Bundle;

import com.braletec.espreso.data.models.Article;
import com.braletec.espreso.data.models.Comment;
import com.braletec.espreso.data.models.NavigationMenuItem;
import com.braletec.espreso.data.models.Subcategory;

public interface Navigator {

	/**
	 * Anchored patterns for in-app comment URIs: group 1 is the scheme-and-path prefix and group 2
	 * the trailing number.
	 */
	interface Pages {
		/**
		 * For a URI ending in comments/list/57, group 2 is 57; a trailing slash or any extra text
		 * makes the whole match fail.
		 */
		String COMMENT_LIST = "^(espreso:\\/\\/comments\\/list)\\/([0-9]+)$";
		String COMMENT_SEND = "^(espreso:\\/\\/comments\\/send)\\/([0-9]+)$";
	}

	void startArticleActivity(String type, Long typeId, long articleId, Subcategory subcategory);

	void startSubcategoryActivity(String title, long subcategoryId);

	void startCategoryActivity(String title, long categoryId);

	void startMostReadActivity();

	void startLatestActivity();

	void startBrowserActivity(String url);

	void startSettingsActivity();

	void startSearchActivity();

	void startPage(String slug);

	void startTagActivity(long tagId);

	void handleNotification(Bundle bundle);

	void startGalleryActivity(Article article, String galleryId);

	/**
	 * Takes the same article id and page as startArticlePage.
	 */
	void startArticleActivity(long articleId, int page);

	void handleNavigationItem(NavigationMenuItem navigationMenuItem);

	void handleUrl(Article article, String url);

	void startArticleActivity(long articleId);

	void startArticleCommentsActivity(Article article);

	void startSendCommentsActivity(long articleId, Comment comment);

	void startArticlePage(long articleId, int page);

	void openUrl(String url, String color);

	void shareArticle(Article article);
}
