/*
 * Shows a paged, pull-to-refresh list of articles for one subcategory, identified by the id and
 * title that newInstance stores in the arguments. onCreate reads those arguments and any saved
 * scroll state. onActivityCreated wires up the list, adapter and listeners, then starts the first
 * load. Every request ends in onArticlesLoaded, which replaces the list for a first page and
 * appends to it otherwise. Scrolling near the end asks for the next page through the more
 * listener, a swipe refresh re-arms that listener and reloads, and network failures raise a retry
 * snackbar.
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
import com.braletec.espreso.data.managers.article.ArticleManager;
import com.braletec.espreso.data.managers.banner.BannerManager;
import com.braletec.espreso.data.managers.category.CategoryManager;
import com.braletec.espreso.data.models.ArticleListResponse;
import com.braletec.espreso.data.models.Subcategory;
import com.braletec.espreso.ui.article.category.adapters.CategoryListAdapter;
import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

public class SubcategoryListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Default for a missing subcategory_id argument.
     */
    public static final long UNKNOWN = -1;

    @BindView(R.id.list_view) SuperRecyclerView list_view;

    public CategoryManager categoryManager;
    public ArticleManager articleManager;
    public BannerManager bannerManager;
    public long subcategoryId;
    public CategoryListAdapter categoryListAdapter;

    public String subcategoryTitle;
    public Subcategory subcategory;

    /**
     * Layout-manager scroll state read back from the saved bundle; it is applied once, when a
     * first page arrives, and then cleared.
     */
    public Parcelable listState;
    /**
     * Suffixed with the subcategory id, so id 42 saves and restores under
     * subcategory_list_state_42 and lists for different subcategories do not share scroll state.
     */
    public String stateKeyPrefix = "subcategory_list_state_";
    /**
     * Set by the first screen report and cleared in onPause. The onResume right after onCreateView
     * therefore skips a second report, while any later resume reports again.
     */
    public boolean screenTracked = false;

    public static SubcategoryListFragment newInstance(String title, long id) {
        SubcategoryListFragment fragment = new SubcategoryListFragment();
        Bundle args = new Bundle();
        args.putLong("subcategory_id", id);
        args.putString("subcategory_title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        categoryManager = Espreso.getApp().getCategoryManager();
        articleManager = Espreso.getApp().getArticleManager();
        bannerManager = Espreso.getApp().getBannerManager();
        // The key must match the one newInstance writes; without it, subcategoryId becomes
        // UNKNOWN.
        subcategoryId = getArguments().getLong("subcategory_id", UNKNOWN);
        subcategoryTitle = getArguments().getString("subcategory_title");
        if (savedInstanceState != null) {
            // Uses the same prefix-plus-id key that onSaveInstanceState writes.
            listState = savedInstanceState.getParcelable(stateKeyPrefix + subcategoryId);
        }
        subcategory = categoryManager.getSubcategoryById(subcategoryId);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category_list, container, false);
        ButterKnife.bind(this, view);
        if(!screenTracked) {
            trackScreenView(getString(R.string.analytics_subcategory));
            screenTracked = true;
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        list_view.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        list_view.setNumberBeforeMoreIsCalled(20);
        list_view.removeMoreListener();
        // When few enough items remain below the visible ones, the listener requests the next
        // page; it ignores the three counts it receives.
        list_view.setupMoreListener((overallItemsCount, itemsBeforeMore, maxLastVisiblePosition) -> loadNextPage(), 25);
        list_view.setRefreshListener(null);
        list_view.setRefreshListener(this);
        categoryListAdapter = new CategoryListAdapter(Glide.with(this),
                bannerManager.getDFPTargeting("subcategory", subcategoryId),
                bannerManager);
        categoryListAdapter.setCategory(categoryManager.getParentCategory(subcategory));
        // Opens the tapped article and passes this subcategory with it; a host that is not a
        // BaseActivity ignores the tap.
        categoryListAdapter.setArticleListener(article -> {
            if(getActivity() instanceof BaseActivity) {
                ((BaseActivity)getActivity()).startArticleActivity(
                        "subcategory",
                        subcategoryId,
                        article.id,
                        subcategory);
            }
        });
        list_view.setAdapter(categoryListAdapter);
        // Must come after setAdapter, since onArticlesLoaded writes into categoryListAdapter and
        // list_view.
        loadArticles();
    }

    @Override
    public void onRefresh() {
        // A last page removes the more listener, so refresh installs a fresh one, pointed at
        // loadNextPageOnRefresh, before reloading.
        list_view.removeMoreListener();
        list_view.setupMoreListener((overallItemsCount, itemsBeforeMore, maxLastVisiblePosition) -> loadNextPageOnRefresh(), 25);
        refreshArticles();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(stateKeyPrefix + subcategoryId, list_view.getRecyclerView().getLayoutManager().onSaveInstanceState());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        // The adapter exists only after onActivityCreated has run, so a fragment destroyed before
        // then skips this call.
        if(categoryListAdapter != null) {
            categoryListAdapter.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        screenTracked = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(!screenTracked) {
            trackScreenView(getString(R.string.analytics_subcategory));
            screenTracked = true;
        }
    }

    /**
     * Handle network error. When there is no connection, offer the user to retry.
     * Otherwise, pass the error to the base handler.
     * @param t error
     */
    @Override
    public void handleError(Throwable t) {
        // A connection failure gets an indefinite snackbar that stays until it is dismissed or
        // retried; if the view is already gone, the error is dropped.
        if (t instanceof IOException) {
            View rootView = getView();
            if (rootView != null) {
                String error = getString(R.string.network_error);
                String retry = getString(R.string.retry);
                Snackbar.make(rootView, error, Snackbar.LENGTH_INDEFINITE).setAction(retry, this::onRetryClicked).show();
            }
        } else {
            super.handleError(t);
        }
    }

    /**
     * Retries by calling loadArticles, which sends the same request as the first load.
     */
    public final void onRetryClicked(View v) {
        loadArticles();
    }

    @SuppressWarnings("All")
    private void loadArticles() {
        // The request runs on the io scheduler and the result arrives on the main thread, where
        // onArticlesLoaded touches the views. The subscription goes to addDisposable. The two
        // trailing flags are false, false here, against false, true for next pages and true, true
        // for refresh.
        addDisposable(articleManager.getArticles("subcategory", subcategoryId, "", false, false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::onArticlesLoaded, this::handleError));
    }

    public final void onArticlesLoaded(ArticleListResponse response) {
        // A missing status counts as a first page. For example, current_page 0 replaces the list
        // and restores any saved scroll, while current_page 2 appends its articles.
        if (response.status == null || response.status.current_page == 0) {
            categoryListAdapter.setList(response.articles);
            restoreScrollState();
        } else {
            categoryListAdapter.addList(response.articles);
        }
        // Only an explicit has_next_page of false stops paging; with no status, the more listener
        // stays armed.
        if (response.status != null && !response.status.has_next_page) {
            list_view.removeMoreListener();
            list_view.hideMoreProgress();
        }
    }

    private void loadNextPage() {
        addDisposable(articleManager.getArticles("subcategory", subcategoryId, "", false, true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::onArticlesLoaded, this::handleError));
    }

    public final void refreshArticles() {
        addDisposable(articleManager.getArticles("subcategory", subcategoryId, "", true, true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::onArticlesLoaded, this::handleError));
    }

    private void loadNextPageOnRefresh() {
        addDisposable(articleManager.getArticles("subcategory", subcategoryId, "", false, true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::onArticlesLoaded, this::handleError));
    }

    private void restoreScrollState() {
        // Cleared after use, so a later first-page response does not jump back to the saved
        // position.
        if (listState != null) {
            list_view.getRecyclerView().getLayoutManager().onRestoreInstanceState(listState);
            listState = null;
        }
    }
}
