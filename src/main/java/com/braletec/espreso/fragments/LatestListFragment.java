/*
 * Shows the newest articles in a list that pages in more on scroll and refreshes on pull.
 * onActivityCreated wires the layout manager, load-more listener, refresh listener and adapter,
 * then loadLatest fetches the first page. loadLatest, loadNextPage and refreshArticles request the
 * same "newest" list with different flags, and all results go to onArticlesLoaded, which replaces
 * the list for page 0, restoring any scroll position saved across recreation, or appends
 * otherwise. When a response reports no next page the load-more listener is removed; onRefresh
 * reattaches it.
 */
package com.braletec.espreso.fragments;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braletec.espreso.Espreso;
import com.braletec.espreso.R;
import com.braletec.espreso.activities.BaseActivity;
import com.braletec.espreso.adapters.LatestListAdapter;
import com.braletec.espreso.data.managers.article.ArticleManager;
import com.braletec.espreso.data.models.Article;
import com.braletec.espreso.data.models.ArticleListResponse;
import com.braletec.espreso.data.models.ResponseStatus;
import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

public class LatestListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.list_view)
    SuperRecyclerView list_view;

    /**
     * Read in onCreate and applied once by restoreScrollState when the first page arrives.
     */
    public Parcelable savedLayoutState;
    public LatestListAdapter adapter;

    public ArticleManager articleManager;
    public String stateKey = "latest_list_state";


    public LatestListFragment() {
    }

    /**
     * Differs from loadNextPage and refreshArticles only in its two boolean flags: false, false
     * here, against false, true and true, true there.
     */
    private void loadLatest() {

        addDisposable(articleManager.getArticles("newest", null, "", false, false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::onArticlesLoaded, this::handleError));
    }

    public static LatestListFragment newInstance(Bundle args) {
        LatestListFragment fragment = new LatestListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Page 0 replaces the adapter's list and restores scroll; any other page is appended. With a
     * null status the load-more listener stays in place.
     */
    public final void onArticlesLoaded(ArticleListResponse articleListResponse) {
        if (articleListResponse.getCurrentPage() == 0) {
            adapter.setList(articleListResponse.articles);
            restoreScrollState();
        } else {
            adapter.addList(articleListResponse.articles);
        }

        ResponseStatus status = articleListResponse.status;
        if (status != null && !status.has_next_page) {
            list_view.removeMoreListener();
            list_view.hideMoreProgress();
        }
    }

    /**
     * Retry runs a full refresh rather than repeating the request that failed.
     */
    public final void onRetryClick(View view) {
        refreshArticles();
    }

    /**
     * Opens the article in the host's article screen, passing "newest" as the list and the article
     * id.
     */
    public final void onArticleClicked(Article article) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).startArticleActivity("newest", null, article.id, null);
        }
    }

    @Override
    public void handleError(Throwable error) {
        // The list_view check avoids building a snackbar after the view is gone; other errors, and
        // IO errors without a view, go to the base class.
        if (error instanceof IOException && list_view != null) {
            Snackbar.make(list_view, getString(R.string.network_error), Snackbar.LENGTH_INDEFINITE)
                    .setAction(getString(R.string.retry), (view) -> onRetryClick(view))
                    .show();
            return;
        }
        super.handleError(error);
    }

    /**
     * Used by the load-more listener that onRefresh installs.
     */
    public final void onLoadMore(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        loadNextPage();
    }

    public final void loadNextPage() {
        addDisposable(articleManager.getArticles("newest", null, "", false, true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::onArticlesLoaded, this::handleError));
    }

    /**
     * The saved state is cleared after use, so later refreshes do not jump back to the old
     * position.
     */
    public final void restoreScrollState() {
        if (savedLayoutState != null) {
            list_view.getRecyclerView().getLayoutManager().onRestoreInstanceState(savedLayoutState);
            savedLayoutState = null;
        }
    }

    public final void refreshArticles() {
        addDisposable(articleManager.getArticles("newest", null, "", true, true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::onArticlesLoaded, this::handleError));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Any listener left from an earlier setup is removed before a new one is installed, so
        // only one load-more listener is active.
        list_view.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        list_view.removeMoreListener();
        list_view.setNumberBeforeMoreIsCalled(20);
        list_view.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                loadNextPage();
            }
        }, 25);
        list_view.setRefreshListener(null);
        list_view.setRefreshListener(this);
        // categoryManager comes from BaseFragment.onCreate, which has run by this point.
        adapter = new LatestListAdapter(categoryManager, Glide.with(this));
        adapter.setArtilceListener(article -> onArticleClicked(article));
        list_view.setAdapter(adapter);
        loadLatest();
    }


    /**
     * Saved scroll state is read here, before the list exists, and held until the first page
     * loads.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            savedLayoutState = savedInstanceState.getParcelable(stateKey);
        }
        articleManager = Espreso.getApp().getArticleManager();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Reattaches load-more, which onArticlesLoaded may have removed at the last page, before
     * refreshing.
     */
    @Override
    public void onRefresh() {
        list_view.removeMoreListener();
        list_view.setupMoreListener((overallItemsCount, itemsBeforeMore, maxLastVisiblePosition) -> onLoadMore(overallItemsCount, itemsBeforeMore, maxLastVisiblePosition), 25);
        refreshArticles();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the layout manager's state under stateKey for onCreate to read back.
        outState.putParcelable(stateKey, list_view.getRecyclerView().getLayoutManager().onSaveInstanceState());
        super.onSaveInstanceState(outState);
    }

    /**
     * Records the screen under the analytics_newest string.
     */
    @Override
    public void shouldTrackScreen() {
        super.shouldTrackScreen();
        trackScreenView(getString(R.string.analytics_newest));
    }
}
