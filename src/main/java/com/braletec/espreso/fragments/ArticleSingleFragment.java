/*
 * Shows one article as HTML in a WebView, as one page of a pager that reports when the page is
 * shown or hidden. onCreate reads the article id, page index, short URL and optional subcategory
 * from the arguments. onViewCreated configures the WebView, listens for text-size broadcasts and,
 * if no article is held yet, starts loadArticle; the result flows through onArticleLoaded and
 * bindArticle into loadArticlePage. The visible flag, set by onFragmentVisible and
 * onFragmentInvisible, decides whether the action bar title is set, whether share is handled, and
 * whether a network-error snackbar shows now or waits in snackbarPending.
 */
package com.braletec.espreso.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.braletec.espreso.Espreso;
import com.braletec.espreso.R;
import com.braletec.espreso.activities.ArticleSingleActivity;
import com.braletec.espreso.activities.BaseActivity;
import com.braletec.espreso.data.managers.article.ArticleManager;
import com.braletec.espreso.data.managers.category.CategoryManager;
import com.braletec.espreso.data.managers.storage.StorageManager;
import com.braletec.espreso.data.models.Article;
import com.braletec.espreso.data.models.ArticleResponse;
import com.braletec.espreso.data.models.Category;
import com.braletec.espreso.data.models.Subcategory;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.snackbar.Snackbar;
import com.sbrukhanda.fragmentviewpager.FragmentVisibilityListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import timber.log.Timber;

public class ArticleSingleFragment extends BaseFragment implements FragmentVisibilityListener {

    /**
     * Only a result with this request code, RESULT_OK and a non-null "message" extra makes
     * onActivityResult show a snackbar.
     */
    public final int REQUEST_CODE = 12;
    /**
     * Joined with articleId so each article's offset has its own key in the state bundle, e.g.
     * "single_state_42" for article 42.
     */
    public String STATE_KEY_PREFIX = "single_state_";

    @BindDimen(R.dimen.single_offset)
    int single_offset;

    @BindView(R.id.webview)
    WebView webview;

    @BindView(R.id.progress)
    ProgressBar progressBar;

    public CategoryManager articleCategoryManager;
    public ArticleManager articleManager;
    public Snackbar errorSnackbar;
    /**
     * Null until the first successful load; until then loadArticlePage, updateActionBarTitle and
     * screen tracking do nothing, and onViewCreated loads only while it is still null.
     */
    public Article article;
    public Subcategory subcategory;
    public long articleId;
    /**
     * Set when a network error arrives while this page is hidden; showPendingSnackbar shows the
     * stored snackbar once the page becomes visible.
     */
    public boolean snackbarPending;
    public boolean visible;
    /**
     * Starts from the arguments and is replaced by the loaded article's short_url; the share item
     * is shown only while it is non-null.
     */
    public String shortUrl;
    /**
     * Index into article.text, so one article can supply several HTML pages.
     */
    public int page;
    public int textSize;
    public int savedOffset;

    public StorageManager storageManager;

    /**
     * Fired by the local broadcast registered in onViewCreated; skips the update when the fragment
     * is no longer attached.
     */
    public final BroadcastReceiver textSizeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isAdded()) return;
            applyTextSize();
        }
    };

    public ArticleSingleFragment() {
    }

    /**
     * Action of the network-error snackbar; fetches the same article id again.
     */
    private void onRetryClick(View view) {
        loadArticle();
    }

    /**
     * The subscription goes into the base class composite, so onDestroyView clears it; success and
     * failure both reach this fragment on the main thread.
     */
    private void loadArticle() {
        addDisposable(articleManager.getSingleArticle(articleId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::onArticleLoaded, this::handleError));
    }

    public static ArticleSingleFragment newInstance(Bundle args) {
        ArticleSingleFragment fragment = new ArticleSingleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Clears the flag before showing, so one queued error shows exactly one snackbar.
     */
    public final void showPendingSnackbar() {
        if (snackbarPending) {
            snackbarPending = false;
            errorSnackbar.show();
        }
    }

    /**
     * Binds first, then swaps the progress bar shown since onViewCreated for the WebView.
     */
    public final void onArticleLoaded(ArticleResponse articleResponse) {
        bindArticle(articleResponse);
        setContentVisible(true);

    }

    /**
     * Needs a loaded article with a text list and a non-empty baseUrl; page must be a valid index
     * into article.text or get throws. Relative links and images in the HTML resolve against
     * baseUrl.
     */
    public final void loadArticlePage() {
        if (article != null && article.text != null && !TextUtils.isEmpty(article.baseUrl)) {
            String text = article.text.get(page);
            Timber.i("loadArticlePage: ");
            webview.loadDataWithBaseURL(article.baseUrl, text, "text/html", "utf-8", null);
        }
    }

    /**
     * Only an IOException is handled here: an indefinite snackbar with a retry action is built and
     * the spinner hidden. Any other error goes to BaseFragment, which forwards it to a
     * BaseActivity host.
     */
    @Override
    public void handleError(Throwable error) {
        if (error instanceof IOException) {
            errorSnackbar = Snackbar.make(getView(), getString(R.string.network_error), Snackbar.LENGTH_INDEFINITE)
                    .setAction(getString(R.string.retry), (view) -> onRetryClick(view));
            showOrQueueSnackbar();
            progressBar.setVisibility(View.GONE);
            return;
        }
        super.handleError(error);
    }

    /**
     * Keeps pages that are off screen in the pager from showing their own error snackbar.
     */
    public final void showOrQueueSnackbar() {
        if (visible) {
            errorSnackbar.show();
        } else {
            snackbarPending = true;
        }
    }

    /**
     * Shows exactly one of the WebView and the progress bar.
     */
    public final void setContentVisible(boolean contentVisible) {
        if (contentVisible) {
            webview.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        } else {
            webview.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps the stored preference to a WebView default font size: 0 gives 12, 2 gives 19, and any
     * other value, including the default 1, gives 16.
     */
    public final void applyTextSize() {
        textSize = storageManager.getInt("PREF_TEXT_SIZE", 1);
        if (textSize == 0) {
            webview.getSettings().setDefaultFontSize(12);
        } else if (textSize == 2) {
            webview.getSettings().setDefaultFontSize(19);
        } else {
            webview.getSettings().setDefaultFontSize(16);
        }
    }

    /**
     * Needs a loaded article and an ArticleSingleActivity host. The subcategory's name and colour
     * win when present; otherwise the article's category_id is looked up. Both paths apply only
     * while visible, so a hidden neighbour page does not overwrite the title.
     */
    public final void updateActionBarTitle() {
        if (article != null && getActivity() instanceof ArticleSingleActivity) {
            if (subcategory != null && visible) {
                ((ArticleSingleActivity) getActivity()).setCustomActionBarTitle(subcategory.name, subcategory.color);
            } else {
                Category articleCategory = articleCategoryManager.getCategoryById(article.category_id);
                if (articleCategory != null && visible) {
                    ((ArticleSingleActivity) getActivity()).setCategoryActionBar(articleCategory);
                }
            }
        }
    }


    /**
     * A null response or article leaves the fields unchanged, but the menu is still refreshed.
     * shortUrl is set before supportInvalidateOptionsMenu so onPrepareOptionsMenu sees it.
     */
    public final void bindArticle(ArticleResponse articleResponse) {
        if (articleResponse != null && articleResponse.article != null) {
            article = articleResponse.article;
            shortUrl = article.short_url;
            updateActionBarTitle();
            trackScreenIfPossible();
            loadArticlePage();
        }
        supportInvalidateOptionsMenu();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE && data != null && data.getStringExtra("message") != null) {
            ((BaseActivity) getActivity()).showSnackbar(data.getStringExtra("message"));
        }
    }

    /**
     * articleId and page default to 0 when missing from the arguments; the saved offset is read
     * under the per-article key.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        articleCategoryManager = Espreso.getApp().getCategoryManager();
        articleManager = Espreso.getApp().getArticleManager();
        articleId = getArguments().getLong("articleId", 0);
        shortUrl = getArguments().getString("short_url");
        page = getArguments().getInt("page", 0);
        subcategory = getArguments().getParcelable("subcategory");
        storageManager = Espreso.getApp().getStorageManager();
        if (savedInstanceState != null) {
            savedOffset = savedInstanceState.getInt(STATE_KEY_PREFIX + articleId);
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_fragment_single, menu);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Binding here fills webview, progressBar and single_offset before onViewCreated uses
        // them.
        View view = inflater.inflate(R.layout.fragment_article_single, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Undoes the registration from onViewCreated; super then clears this fragment's
        // subscriptions.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(textSizeReceiver);
        super.onDestroyView();
    }

    @Override
    public void onFragmentInvisible() {
        super.onFragmentInvisible();
        visible = false;
        supportInvalidateOptionsMenu();
    }

    /**
     * Sets visible before updating the title and showing a queued snackbar, since both check it;
     * super handles screen tracking.
     */
    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        visible = true;
        updateActionBarTitle();
        supportInvalidateOptionsMenu();
        showPendingSnackbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every page in the pager adds the same share item, so only the visible page acts on it.
        // It returns true even when the host is not a BaseActivity.
        if (item.getItemId() == R.id.action_share && visible) {
            trackButtonClick("share button");
            if (getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).shareArticle(article);
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        webview.onPause();
        super.onPause();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // findItem returns null when the share item is absent from the menu.
        if (menu.findItem(R.id.action_share) != null) {
            menu.findItem(R.id.action_share).setVisible(shortUrl != null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        webview.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(STATE_KEY_PREFIX + articleId, savedOffset);
        super.onSaveInstanceState(outState);
    }

    /**
     * Order matters: the receiver is registered before the first applyTextSize, and
     * setContentVisible(false) shows the spinner before any load starts.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webview.setScrollbarFadingEnabled(true);
        webview.getSettings().setBuiltInZoomControls(false);
        webview.setBackgroundColor(Color.TRANSPARENT);

        LocalBroadcastManager.getInstance(getContext()).registerReceiver(textSizeReceiver, new IntentFilter("com.braletec.espreso.TEXT_SIZE_INTENT"));
        applyTextSize();

        WebSettings settings = webview.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDatabaseEnabled(false);
        settings.setSupportZoom(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        settings.setAllowFileAccess(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setSaveFormData(false);
        settings.setJavaScriptEnabled(true);

        webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // shouldOverrideUrlLoading returns true, so the WebView never navigates itself; every link
        // tapped goes to the host's handleUrl along with the current article.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Timber.e("onReceivedError: " + error.toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                handleUrl(article, url);
                return true;
            }
        });

        // Casts the host to ArticleSingleActivity; any other host throws ClassCastException here.
        webview.setWebChromeClient(((ArticleSingleActivity) getActivity()).getWebChromeClient());

        MobileAds.registerWebView(webview);

        setContentVisible(false);
        // When the view is rebuilt while this instance still holds its article, no new fetch is
        // made.
        if (article == null) {
            loadArticle();
        }
    }

    /**
     * The hint can arrive before the view exists, hence the null checks before pausing or resuming
     * the WebView.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (!isVisibleToUser && webview != null) {
            webview.onPause();
        }
        if (isVisibleToUser && webview != null) {
            webview.onResume();
        }
    }

    /**
     * Screen views are recorded under the article's url, never before it has loaded.
     */
    @Override
    public void shouldTrackScreen() {
        super.shouldTrackScreen();
        if (article != null) {
            trackScreenView(article.url);
        }
    }

    /** Before its article has come there is nothing to track: bindArticle tracks it then. */
    @Override
    public void trackScreenIfPossible() {
        if (article != null) {
            super.trackScreenIfPossible();
        }
    }

}
