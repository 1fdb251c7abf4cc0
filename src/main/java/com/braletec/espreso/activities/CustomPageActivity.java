/*
 * Fetches a server-provided page, chosen by the "page" slug in the launching intent, and shows its
 * HTML text in a web view. onCreate configures the web view and starts fetchPage, which fetches on
 * an IO thread and hands the text to showPageHtml on the main thread. Network failures show a
 * snackbar whose retry calls fetchPage again.
 */
package com.braletec.espreso.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braletec.espreso.R;
import com.braletec.espreso.network.Api;
import com.google.android.material.snackbar.Snackbar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

public class CustomPageActivity extends BaseActivity {

    // UI
    @BindView(R.id.content_holder)
    CoordinatorLayout content_holder;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.webview)
    WebView webview;

    // Vars
    public String pageSlug;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);

        setupActionBar();

        // The web view runs JavaScript but has caching, database storage, file access, zoom and
        // form saving turned off, and it uses a single-column layout.
        webview.getSettings().setBuiltInZoomControls(false);
        WebSettings webSettings = webview.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDatabaseEnabled(false);
        webSettings.setSupportZoom(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setAllowFileAccess(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setSaveFormData(false);
        webSettings.setJavaScriptEnabled(true);

        pageSlug = getIntent().getStringExtra("page");

        // Without a slug nothing is requested and the web view stays empty.
        if (pageSlug != null) {
            fetchPage();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_common, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                return true;
            }
            case R.id.action_settings: {
                startSettingsActivity();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setupActionBar() {
        super.setupActionBar();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setHomeActionBar();
    }

    /**
     * Only an IOException offers a retry; other errors go to the base class handler.
     */
    @Override
    public void handleError(Throwable e) {
        if (e instanceof IOException) {
            Snackbar.make(content_holder, getString(R.string.network_error), Snackbar.LENGTH_INDEFINITE)
                    .setAction(getString(R.string.retry), this::onRetryFetch).show();
        } else {
            super.handleError(e);
        }
    }

    private void fetchPage() {
        // Only the text field of the response is passed on to the web view.
        addSubscriptions(Api.getCommonService().getCustomPage(pageSlug)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(pageResponse -> pageResponse.text)
                .subscribe(this::showPageHtml, this::handleError));
    }

    /**
     * Loads the HTML with the app's asset folder as base URL, so relative references in the page
     * resolve against bundled assets.
     */
    public final void showPageHtml(String html) {
        webview.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
    }

    private void onRetryFetch(View v) {
        fetchPage();
    }
}
