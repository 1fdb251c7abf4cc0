/*
 * Shows a swipeable pager of articles from one list, opening at the article and text page named in
 * the launching intent. onCreate reads the saved text size and the intent extras and binds the
 * views, then loadArticles fetches the list off the main thread and populateAdapter builds the
 * pager from the returned article ids. The text-size dialog's seek bar writes into textSize, and
 * saveTextSize stores it and sends a local broadcast. Web pages get their WebChromeClient from
 * getWebChromeClient, whose full-screen video callbacks swap the pager for videoHolder; a non-null
 * customView marks video mode, and Back leaves that mode before closing the screen.
 */
package com.braletec.espreso.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braletec.espreso.Espreso;
import com.braletec.espreso.R;
import com.braletec.espreso.adapters.ArticleSingleAdapter;
import com.braletec.espreso.data.managers.article.ArticleManager;
import com.braletec.espreso.data.managers.article.exception.InvalidCacheException;
import com.braletec.espreso.data.managers.storage.StorageManager;
import com.braletec.espreso.data.models.Article;
import com.braletec.espreso.data.models.ArticleListResponse;
import com.braletec.espreso.data.models.Category;
import com.braletec.espreso.data.models.Subcategory;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sbrukhanda.fragmentviewpager.FragmentViewPager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ArticleSingleActivity extends BaseActivity {

  public static final String ARTICLE_ID = "article_id";
  public static final String SUBCATEGORY = "subcategory";
  /**
   * Extra holding the list id; -1 or a missing extra both leave id null.
   */
  public static final String EXTRA_TYPE_ID = "type_id";

  public static final String EXTRA_TYPE = "type";

  @BindView(R.id.appbar) AppBarLayout appBarLayout;
  @BindView(R.id.fab_share) FloatingActionButton fabShare;
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.viewpager) FragmentViewPager viewpager;
  @BindView(R.id.video_holder) FrameLayout videoHolder;

  public Subcategory subcategory;
  public int textSize;
  public AlertDialog textSizeDialog;
  public StorageManager storageManager;
  public ArticleManager articleManager;
  public ArticleSingleAdapter adapter;
  public WebChromeClient.CustomViewCallback customViewCallback;
  public View customView;
  public WebChromeClient webChromeClient;

  /**
   * Null when the intent carried no usable type id, so getAllArticles receives null.
   */
  @Nullable
  public Long id;

  public String type;

  /**
   * Article to open first; 0 when the extra is missing, and it is also the only page when no list
   * can be loaded.
   */
  public Long articleId;

  public int page;

  /**
   * Used by TextSizeSeekListener; it only sets the field, so onTextSizeChanged must follow to
   * store and announce the new value.
   */
  public static void setTextSize(ArticleSingleActivity activity, int textSize) {
    activity.textSize = textSize;
  }

  public static void onTextSizeChanged(ArticleSingleActivity activity) {
    activity.saveTextSize();
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_article_single);
    storageManager = Espreso.getApp().getStorageManager();
    articleManager = Espreso.getApp().getArticleManager();
    // 0 when nothing is saved yet; the same value is later used as the seek bar's progress.
    textSize = storageManager.getInt("PREF_TEXT_SIZE", 0);
    type = getIntent().getStringExtra(EXTRA_TYPE);
    // getLongExtra returns the -1 default when the extra is absent, so -1 doubles as the "no id"
    // sentinel.
    long incomingId = getIntent().getLongExtra(EXTRA_TYPE_ID, -1);
    if (incomingId != -1) {
      id = incomingId;
    }
    articleId = getIntent().getLongExtra(ARTICLE_ID, 0);
    // The text page that article opens at (a link to another page of an article).
    page = getIntent().getIntExtra("page", 0);
    subcategory = getIntent().getParcelableExtra(SUBCATEGORY);

    // Must come before setupActionBar and the listener below, which use the bound toolbar and
    // appBarLayout.
    ButterKnife.bind(this);
    setupActionBar();

    loadArticles();

    // The cast picks the offset-listener interface for the method reference, so the share button
    // follows the app bar's collapse.
    appBarLayout.addOnOffsetChangedListener(
        (AppBarLayout.OnOffsetChangedListener) this::updateFabVisibility);
  }

  private void loadArticles() {
    // Work subscribes on the io scheduler and results are delivered on the main thread, so
    // populateAdapter can touch views.
    addSubscriptions(
        articleManager.getAllArticles(type, id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(this::populateAdapter, error -> {
              // A bad cache is not treated as a failure: the pager falls back to the single
              // article from the intent.
              if (error instanceof InvalidCacheException) {
                populateAdapter(null);
              } else {
                handleError(error);
              }
            }));
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_article_single, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override public void onDestroy() {
    // Dismissed here so the dialog's window is not left attached to a destroyed activity.
    if (textSizeDialog != null) {
      textSizeDialog.dismiss();
    }
    super.onDestroy();
  }

  @Override public void onPause() {
    super.onPause();
    viewpager.notifyPagerInvisible();
  }

  @Override public void onResumeFragments() {
    super.onResumeFragments();
    viewpager.notifyPagerVisible();
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    // This local shadows the id field; it holds the menu item id only.
    int id = item.getItemId();

    if (id == android.R.id.home) {
      finish();
      return true;
    } else if (id == R.id.action_text_size) {
      trackButtonClick("text size");
      showTextSizeDialog();
      return true;
    } else if (id == R.id.action_settings) {
      startSettingsActivity();
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override public int getActionBarInitialColor() {
    return ContextCompat.getColor(this, R.color.statusBarLoading);
  }

  @OnClick(R.id.fab_share) public void favShare() {
    // adapter is null until the list arrives, so taps before that do nothing; afterwards the
    // article under the current pager item is shared.
    if (adapter != null) {
      trackButtonClick("share fab");
      shareArticle(adapter.getArticleByPosition(viewpager.getCurrentItem()));
    }
  }

  public final void updateFabVisibility(AppBarLayout appBarLayout, int verticalOffset) {
    // The offset is 0 when the app bar is fully expanded and negative once it starts collapsing;
    // e.g. -10 hides the button.
    if (verticalOffset < 0) {
      fabShare.hide();
    } else {
      fabShare.show();
    }
  }

  public final void showTextSizeDialog() {
    // Dismissing the old dialog first keeps at most one text-size dialog open.
    if (textSizeDialog != null) {
      textSizeDialog.dismiss();
    }
    textSizeDialog = new AlertDialog.Builder(this).setTitle(R.string.action_text_size)
        .setView(R.layout.dialog_text_size)
        .create();

    // The seek bar is looked up only once the dialog is shown, when its layout is in place.
    textSizeDialog.setOnShowListener(this::initTextSizeSeekBar);

    textSizeDialog.show();
  }

  public final void initTextSizeSeekBar(DialogInterface dialogInterface) {
    SeekBar seekBar = ((AlertDialog) dialogInterface).findViewById(R.id.text_size_seek);
    seekBar.setProgress(textSize);
    // The listener reacts only to user drags, so the setProgress call above does not trigger a
    // save.
    seekBar.setOnSeekBarChangeListener(new TextSizeSeekListener(this));
  }

  @Override public void setCategoryActionBar(Category category) {
    super.setCategoryActionBar(category);
    showParaTitle();
  }

  @Override public void setupActionBar() {
    super.setupActionBar();

    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    hideParaTitle();
  }

  public final void saveTextSize() {
    storageManager.saveInt("PREF_TEXT_SIZE", textSize);
    // Receivers registered for this action can re-read the stored size.
    LocalBroadcastManager.getInstance(this)
        .sendBroadcast(new Intent("com.braletec.espreso.TEXT_SIZE_INTENT"));
  }

  public Toolbar getToolbar() {
    return toolbar;
  }

  /**
   * A null response (no cached list for the type) or null article list gives a single page
   * holding articleId.
   */
  public final void populateAdapter(@Nullable ArticleListResponse response) {
    // Ids keep the order of the response, which becomes the pager order.
    List<Long> posts = new ArrayList<>();

    if (response != null && response.articles != null) {
      for (Article post : response.articles) {
        posts.add(post.id);
      }
    } else {
      // No response or no article list gives a one-page pager.
      posts.add(articleId);
    }
    if (subcategory != null) {
      adapter = new ArticleSingleAdapter(getSupportFragmentManager(), posts, response, subcategory);
    } else {
      adapter = new ArticleSingleAdapter(getSupportFragmentManager(), posts, response);
    }

    adapter.pageArticleId = articleId;
    adapter.page = page;
    viewpager.setAdapter(adapter);
    viewpager.setOffscreenPageLimit(1);
    // Position of articleId in the list, e.g. ids [5, 9, 12] with articleId 9 opens item 1;
    // indexOf gives -1 when the id is not in the list.
    viewpager.setCurrentItem(posts.indexOf(articleId), false);
  }

  public void onShowVideo(View customView, WebChromeClient.CustomViewCallback customViewCallback) {
    // Only one video can be full screen; a second request is turned down at once through its own
    // callback.
    if (this.customView != null) {
      customViewCallback.onCustomViewHidden();
      return;
    }

    // Assigned before showVideoLayout, which calls setVisibility on customView.
    this.customView = customView;
    enableFullscreen();
    showVideoLayout();

    videoHolder.addView(this.customView);
    this.customViewCallback = customViewCallback;
  }

  public void onHideVideo() {
    // Does nothing when no video is shown, so repeated hide calls are harmless.
    if (customView == null) {
      return;
    }
    disableFullscreen();
    // restoreLayout still needs customView, so it runs before the field is cleared.
    restoreLayout();

    videoHolder.removeView(customView);

    // The web page is told the view is gone, and clearing customView lets the next video be shown.
    customViewCallback.onCustomViewHidden();
    customView = null;
  }

  public final void showVideoLayout() {
    viewpager.setVisibility(View.GONE);
    videoHolder.setVisibility(View.VISIBLE);
    toolbar.setVisibility(View.GONE);
    fabShare.hide();
    customView.setVisibility(View.VISIBLE);
  }

  public final void restoreLayout() {
    toolbar.setVisibility(View.VISIBLE);
    fabShare.show();
    viewpager.setVisibility(View.VISIBLE);
    videoHolder.setVisibility(View.GONE);
    customView.setVisibility(View.GONE);
  }

  public final void enableFullscreen() {
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
  }

  public final void disableFullscreen() {
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
  }

  @Override public void onBackPressed() {
    // While a video is full screen, Back goes through the client so its onHideCustomView runs
    // onHideVideo instead of closing the screen.
    if (customView != null) {
      webChromeClient.onHideCustomView();
      return;
    }

    super.onBackPressed();
  }

  public WebChromeClient getWebChromeClient() {
    // Each call builds a new client and replaces the field, so onBackPressed uses the most
    // recently created one.
    webChromeClient = new WebChromeClient() {

      @Override public void onHideCustomView() {
        super.onHideCustomView();
        onHideVideo();
      }

      @Override public void onShowCustomView(View view, CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
        onShowVideo(view, callback);
      }
    };
    return webChromeClient;
  }
}
