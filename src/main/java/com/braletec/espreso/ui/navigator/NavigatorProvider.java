/*
 * Turns navigation requests into Android intents started from the context given at construction.
 * handleNavigationItem and handleUrl are dispatchers: they test a menu item or URL against cases
 * in a fixed order and act on the first match. The start methods pack ids, titles or parcelables
 * into extras under string keys and launch the target activity. URLs that match no in-app case end
 * in startBrowserActivity, and NavigatorHelper decides whether a URL is a comment link.
 */
package com.braletec.espreso.ui.navigator;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.browser.customtabs.CustomTabsIntent;

import com.braletec.espreso.Espreso;
import com.braletec.espreso.activities.ArticleSingleActivity;
import com.braletec.espreso.activities.CommentsListActivity;
import com.braletec.espreso.activities.CustomPageActivity;
import com.braletec.espreso.activities.GalleryActivity;
import com.braletec.espreso.activities.MainActivity;
import com.braletec.espreso.activities.PushMessageActivity;
import com.braletec.espreso.activities.SendCommentsActivity;
import com.braletec.espreso.activities.SubcategoryActivity;
import com.braletec.espreso.activities.TagListArticleActivity;
import com.braletec.espreso.data.models.Article;
import com.braletec.espreso.data.models.Comment;
import com.braletec.espreso.data.models.NavigationMenuItem;
import com.braletec.espreso.data.models.Subcategory;
import com.braletec.espreso.ui.article.category.CategoryListActivity;
import com.braletec.espreso.ui.imageviewer.ImageViewerActivity;
import com.braletec.espreso.ui.navigator.utils.NavigatorHelper;
import com.braletec.espreso.ui.search.SearchActivity;
import com.braletec.espreso.ui.settings.SettingsActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

public class NavigatorProvider implements Navigator {

	/**
	 * Every intent built here is started from this context.
	 */
	public Context context;
	public NavigatorHelper navigatorHelper;

	public NavigatorProvider(Context context, NavigatorHelper navigatorHelper) {
		this.context = context;
		this.navigatorHelper = navigatorHelper;
	}

	/**
	 * Null yields false; otherwise the result comes from TextUtils.isDigitsOnly. Only characters
	 * are checked, so a digit string too long for a long still passes, and the later parse throws
	 * NumberFormatException.
	 */
	public final boolean isNumeric(String str) {
		return str != null && TextUtils.isDigitsOnly(str);
	}

	/**
	 * Checks run in a fixed order and the first true predicate wins, so an item reporting several
	 * kinds is handled as the earliest one.
	 */
	@Override public void handleNavigationItem(NavigationMenuItem navigationMenuItem) {
		if (navigationMenuItem.isCategory()) {
			long categoryId = navigationMenuItem.getCategoryId();
			// An id of -1 makes the method return without opening anything, and the later checks
			// are skipped.
			if (categoryId != -1) {
				startCategoryActivity(navigationMenuItem.title, categoryId);
			}
			return;
		}

		if (navigationMenuItem.isSubCategory()) {
			long subcategoryId = navigationMenuItem.getSubcategoryId();
			if (subcategoryId != -1) {
				startSubcategoryActivity(navigationMenuItem.title, subcategoryId);
			}
			return;
		}

		if (navigationMenuItem.isTag()) {
			long tagId = navigationMenuItem.getTagId();
			if (tagId != -1) {
				startTagActivity(tagId);
			}
			return;
		}

		if (navigationMenuItem.isSettings()) {
			startSettingsActivity();
			return;
		}

		if (navigationMenuItem.isMostRead()) {
			startMostReadActivity();
			return;
		}

		if (navigationMenuItem.isLatest()) {
			startLatestActivity();
			return;
		}

		if (navigationMenuItem.isSearch()) {
			startSearchActivity();
			return;
		}

		// For URL and custom-page items, value holds the URL or the page slug respectively.
		if (navigationMenuItem.isUrl()) {
			startBrowserActivity(navigationMenuItem.value);
			return;
		}

		if (navigationMenuItem.isCustomPage()) {
			startPage(navigationMenuItem.value);
		}
	}

	@Override public void handleNotification(Bundle bundle) {
		Intent intent;
		// A started app gets the push screen; otherwise MainActivity is opened with the push data.
		if (Espreso.getApp().isAppStarted()) {
			intent = new Intent(context, PushMessageActivity.class);
		} else {
			intent = new Intent(context, MainActivity.class);
		}

		// The action is "espreso:" followed by the current thread's CPU time in milliseconds; the
		// bundle then becomes the intent's extras.
		intent.setAction("espreso:" + SystemClock.currentThreadTimeMillis());
		intent.putExtras(bundle);

		context.startActivity(intent);
	}

	@Override public void handleUrl(Article article, String url) {
		Timber.i("handleUrl: " + url);

		// url must be non-null, since contains throws on null. Any URL containing giphy.com is
		// dropped without opening anything.
		if (url.contains("giphy.com")) {
			return;
		}

		Pattern latestPattern = Pattern.compile("^(http|https):\\/\\/(||www\\.)espreso\\.rs\\/najnovije-vesti$");
		if (latestPattern.matcher(url).matches()) {
			startLatestActivity();
			return;
		}

		Pattern mostReadPattern = Pattern.compile("^(http|https):\\/\\/(||www\\.)espreso\\.rs\\/najcitanije-vesti$");
		if (mostReadPattern.matcher(url).matches()) {
			startMostReadActivity();
			return;
		}

		// The comment checks run before the article and gallery patterns. The helper's result
		// selects the list screen or the compose screen, and any other value falls through.
		NavigatorHelper.CommentAction commentAction = navigatorHelper.determineCommentAction(url);
		if (commentAction == NavigatorHelper.CommentAction.START_COMMENT_LIST) {
			startArticleCommentsActivity(article);
			return;
		}

		if (commentAction == NavigatorHelper.CommentAction.START_SEND_COMMENT) {
			// No reply comment is passed, so no reply_comment extra is added; article must be
			// non-null because its id is read.
			startSendCommentsActivity(article.id, null);
			return;
		}

		// For a URL in the app scheme ending in article/42/3, group 2 is 42 and group 3 is 3,
		// giving startArticlePage(42, 3). A failed match falls through to the gallery check.
		Pattern pattern = Pattern.compile("^(espreso:\\/\\/article\\/)([0-9]+)\\/([0-9]+)$");
		Matcher matcher = pattern.matcher(url);
		if (matcher.matches()) {
			String articleIdString = matcher.group(2);
			String pageString = matcher.group(3);

			// The regex already limits both groups to digits, so this check matters only if the
			// pattern changes.
			if (isNumeric(articleIdString) && isNumeric(pageString)) {
				Timber.i("handleUrl: PAGE " + pageString);
				startArticlePage(Long.parseLong(articleIdString), Integer.parseInt(pageString));
				return;
			}
		}

		// The gallery id stays a string and goes, together with the article, to
		// startGalleryActivity.
		Pattern galleryPattern = Pattern.compile("^(espreso:\\/\\/gallery\\/)([0-9]+)$");
		Matcher galleryMatcher = galleryPattern.matcher(url);
		if (galleryMatcher.matches()) {
			String galleryIdString = galleryMatcher.group(2);
			if (isNumeric(galleryIdString)) {
				Timber.i("handleUrl: GALLEY " + galleryIdString);
				startGalleryActivity(article, galleryIdString);
				return;
			}
		}

		// Group 2 takes everything after the prefix unchanged, so an embedded URL is passed on as
		// the image URL without any decoding.
		Pattern imageViewerPattern = Pattern.compile("^(espreso://image-viewer/)(.*)$");
		Matcher imageViewerUriMatcher = imageViewerPattern.matcher(url);
		if (imageViewerUriMatcher.matches()) {
			String imageUrl = imageViewerUriMatcher.group(2);
			Timber.d(imageUrl);
			Intent intent = new Intent(context, ImageViewerActivity.class);
			intent.putExtra(ImageViewerActivity.IMAGE_URL_EXTRA, imageUrl);
			context.startActivity(intent);
			return;
		}

		// Everything unmatched, including other espreso.rs pages, is handed to whatever app
		// handles ACTION_VIEW for it.
		startBrowserActivity(url);
	}

	@Override public void openUrl(String url, String color) {
		CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
		// A null color keeps the default toolbar colour. A non-null value must be in a form
		// Color.parseColor accepts, such as #RRGGBB, or it throws IllegalArgumentException.
		if (color != null) {
			builder.setToolbarColor(Color.parseColor(color));
		}
		CustomTabsIntent customTabsIntent = builder.build();
		customTabsIntent.launchUrl(context, Uri.parse(url));
	}

	@Override public void shareArticle(Article article) {
		// A null article returns silently without showing the chooser.
		if (article == null) return;

		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
		} else {
			shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
		}

		// The heading becomes the subject and the short URL the shared text; the chooser title is
		// the literal passed below.
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, article.heading);
		shareIntent.putExtra(Intent.EXTRA_TEXT, article.short_url);
		context.startActivity(Intent.createChooser(shareIntent, "Podeli vest"));
	}

	/**
	 * typeId and subcategory are optional: a null value leaves its key out of the bundle rather
	 * than storing a null.
	 */
	@Override public void startArticleActivity(String type, Long typeId, long articleId, Subcategory subcategory) {
		Intent articleIntent = new Intent(context, ArticleSingleActivity.class);
		Bundle args = new Bundle();
		args.putString("type", type);

		if (typeId != null) {
			args.putLong("type_id", typeId);
		}

		args.putLong("article_id", articleId);

		if (subcategory != null) {
			args.putParcelable("subcategory", subcategory);
		}

		articleIntent.putExtras(args);
		context.startActivity(articleIntent);
	}

	@Override public void startArticleCommentsActivity(Article article) {
		Intent commentIntent = new Intent(context, CommentsListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("article", article);
		commentIntent.putExtras(bundle);
		context.startActivity(commentIntent);
	}

	/**
	 * Produces the same two extras as startArticleActivity(long, int), the ARTICLE_ID key and
	 * page, written directly instead of through a Bundle.
	 */
	@Override public void startArticlePage(long articleId, int page) {
		Intent intent = new Intent(context, ArticleSingleActivity.class);
		intent.putExtra(ArticleSingleActivity.ARTICLE_ID, articleId);
		intent.putExtra("page", page);
		context.startActivity(intent);
	}

	@Override public void startBrowserActivity(String url) {
		// If no app can handle the URI, startActivity throws ActivityNotFoundException, which is
		// only logged.
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Timber.e(e, "Browser ");
		}
	}

	@Override public void startCategoryActivity(String title, long categoryId) {
		Intent categoryIntent = new Intent(context, CategoryListActivity.class);
		categoryIntent.putExtra("category_title", title);
		categoryIntent.putExtra("category_id", categoryId);
		context.startActivity(categoryIntent);
	}

	@Override public void startGalleryActivity(Article article, String galleryId) {
		Intent galleryIntent = new Intent(context, GalleryActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("article", article);
		bundle.putString("galleryId", galleryId);
		galleryIntent.putExtras(bundle);
		context.startActivity(galleryIntent);
	}

	/**
	 * startLatestActivity, startMostReadActivity and startTagActivity share TagListArticleActivity
	 * and differ in the action extra: newest, mostread or tag.
	 */
	@Override public void startLatestActivity() {
		Intent latestIntent = new Intent(context, TagListArticleActivity.class);
		latestIntent.putExtra("action", "newest");
		context.startActivity(latestIntent);
	}

	@Override public void startMostReadActivity() {
		Intent mostreadIntent = new Intent(context, TagListArticleActivity.class);
		mostreadIntent.putExtra("action", "mostread");
		context.startActivity(mostreadIntent);
	}

	/**
	 * The slug goes under the key page, the same key name the article methods use for a page
	 * number, but here it is read by CustomPageActivity.
	 */
	@Override public void startPage(String slug) {
		Intent slugIntent = new Intent(context, CustomPageActivity.class);
		slugIntent.putExtra("page", slug);
		context.startActivity(slugIntent);
	}

	@Override public void startSearchActivity() {
		Intent searchIntent = new Intent(context, SearchActivity.class);
		context.startActivity(searchIntent);
	}

	/**
	 * replyToComment is optional; when it is null the reply_comment key is left out.
	 */
	@Override public void startSendCommentsActivity(long articleId, Comment replyToComment) {
		Intent commentsIntent = new Intent(context, SendCommentsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putLong("article_id", articleId);
		if (replyToComment != null) {
			bundle.putParcelable("reply_comment", replyToComment);
		}
		commentsIntent.putExtras(bundle);
		context.startActivity(commentsIntent);
	}

	@Override public void startSettingsActivity() {
		Intent settings = new Intent(context, SettingsActivity.class);
		context.startActivity(settings);
	}

	@Override public void startSubcategoryActivity(String title, long subcategoryId) {
		Intent subcategoryIntent = new Intent(context, SubcategoryActivity.class);
		subcategoryIntent.putExtra("subcategory_id", subcategoryId);
		subcategoryIntent.putExtra("subcategory_title", title);
		context.startActivity(subcategoryIntent);
	}

	/**
	 * Only this variant adds tagId next to its action.
	 */
	@Override public void startTagActivity(long tagId) {
		Intent tagIntent = new Intent(context, TagListArticleActivity.class);
		tagIntent.putExtra("tagId", tagId);
		tagIntent.putExtra("action", "tag");
		context.startActivity(tagIntent);
	}

	/**
	 * Keys the id with the ArticleSingleActivity.ARTICLE_ID constant, where the four-argument
	 * overload writes the literal article_id.
	 */
	@Override public void startArticleActivity(long articleId) {
		Intent articleIntent = new Intent(context, ArticleSingleActivity.class);
		Bundle bundle = new Bundle();
		bundle.putLong(ArticleSingleActivity.ARTICLE_ID, articleId);
		articleIntent.putExtras(bundle);
		context.startActivity(articleIntent);
	}

	@Override public void startArticleActivity(long articleId, int page) {
		Intent intent = new Intent(context, ArticleSingleActivity.class);
		Bundle bundle = new Bundle();
		bundle.putLong(ArticleSingleActivity.ARTICLE_ID, articleId);
		bundle.putInt("page", page);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
}
