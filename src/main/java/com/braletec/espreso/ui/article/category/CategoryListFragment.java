/*
 * Shows one category's articles in a list that pages on scroll and refreshes on pull. onCreate
 * takes the Category from its arguments, plus any saved scroll state for that category.
 * onActivityCreated wires the list, the adapter and the listeners, then loads the first page.
 * Every load asks ArticleManager for "category" articles on an IO thread and hands the result to
 * showArticles on the main thread. Page 0 replaces the list, later pages append, and paging stops
 * once the response reports no next page. Network errors offer a retry that refreshes.
 */
package com.braletec.espreso.ui.article.category;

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
import com.braletec.espreso.data.models.Article;
import com.braletec.espreso.data.models.ArticleListResponse;
import com.braletec.espreso.data.models.Category;
import com.braletec.espreso.fragments.BaseFragment;
import com.braletec.espreso.ui.article.category.adapters.CategoryListAdapter;
import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

public class CategoryListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    public static final String CATEGORY_EXTRA = "category";

    public ArticleManager   articleManager;
    public BannerManager    bannerManager;

    public Category         category;
    public CategoryListAdapter     adapter;
    public Parcelable              savedLayoutState;

    @BindView(R.id.list_view)
    SuperRecyclerView list_view;

    /**
     * The category id is appended, so category 7 saves under "article_category_list_7". Scroll
     * states of different categories therefore never share a bundle key.
     */
    public String stateKeyPrefix = "article_category_list_";

    public static CategoryListFragment newInstance(Bundle args) {
        CategoryListFragment fragment = new CategoryListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The category comes only from the arguments built by newInstance.
        category = getArguments().getParcelable(CATEGORY_EXTRA);

        // The saved state is only held here. showArticles applies it once the first page has
        // arrived and there are rows to scroll to.
        if (savedInstanceState != null && category != null) {
            savedLayoutState = savedInstanceState.getParcelable(stateKeyPrefix + category.id);
        }

        articleManager = Espreso.getApp().getArticleManager();
        bannerManager = Espreso.getApp().getBannerManager();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category_list, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        list_view.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        list_view.setNumberBeforeMoreIsCalled(20);
        // Any earlier more-listener is dropped before the paging one is installed, so only one
        // callback fetches pages.
        list_view.removeMoreListener();
        list_view.setupMoreListener((numberOfItems, numberBeforeMore, currentItemPos) -> onLoadMore(numberOfItems, numberBeforeMore, currentItemPos), 25);

        // The same clear-then-set order keeps exactly one refresh listener on the list.
        list_view.setRefreshListener(null);
        list_view.setRefreshListener(this);

        // category must be non-null here, since its id feeds the ad targeting and the later
        // article requests.
        adapter = new CategoryListAdapter(Glide.with(this), bannerManager.getDFPTargeting("category", category.id), bannerManager);
        adapter.setCategory(category);
        adapter.setArticleListener(article -> openArticle(article));
        list_view.setAdapter(adapter);

        loadArticles();
    }

    @Override
    public void handleError(Throwable t) {
        // Only IOExceptions get the indefinite retry snackbar, and only while a list view is bound
        // to anchor it. All other errors go to BaseFragment.handleError.
        if (t instanceof IOException && list_view != null) {
            Snackbar.make(list_view, getString(R.string.network_error), Snackbar.LENGTH_INDEFINITE).setAction(getString(R.string.retry), v -> onRetryClicked(v)).show();
        } else {
            super.handleError(t);
        }
    }

    private void onRetryClicked(View v) {
        refreshArticles();
    }

    /**
     * The three position values are ignored; every threshold callback simply requests the next
     * page.
     */
    private void onLoadMore(int numberOfItems, int numberBeforeMore, int currentItemPos) {
        loadNextPage();
    }

    private void openArticle(Article article) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).startArticleActivity("category", category.id, article.id, null);
        }
    }

    /**
     * This behaves the same as onLoadMore. It is installed by onRefresh as the paging callback
     * after a pull-to-refresh.
     */
    private void onRefreshLoadMore(int numberOfItems, int numberBeforeMore, int currentItemPos) {
        loadNextPage();
    }

    private void loadArticles() {
        // The three loaders differ only in the two boolean flags: false/false here, false/true for
        // the next page, true/true for a refresh. The subscription is registered through
        // addDisposable.
        addDisposable(articleManager.getArticles("category", category.id, "", false, false)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(response -> showArticles(response), throwable -> handleError(throwable)));
    }

    private void loadNextPage() {
        addDisposable(articleManager.getArticles("category", category.id, "", false, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> showArticles(response), throwable -> handleError(throwable)));
    }

    private void refreshArticles() {
        addDisposable(articleManager.getArticles("category", category.id, "", true, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> showArticles(response), throwable -> handleError(throwable)));
    }

    private void showArticles(ArticleListResponse response) {
        // A page-0 response replaces the rows. The saved scroll state is applied once and then
        // cleared, so a later refresh does not jump back to it.
        if (response.getCurrentPage() == 0) {
            adapter.setList(response.articles);
            if (savedLayoutState != null) {
                list_view.getRecyclerView().getLayoutManager().onRestoreInstanceState(savedLayoutState);
                savedLayoutState = null;
            }
        } else {
            adapter.addList(response.articles);
        }

        // A missing status leaves paging on. Only an explicit has_next_page of false removes the
        // more-listener and its progress indicator.
        if (response.status != null && !response.status.has_next_page) {
            list_view.removeMoreListener();
            list_view.hideMoreProgress();
        }
    }

    @Override
    public void onRefresh() {
        // showArticles may have removed the more-listener at the last page, so a refresh installs
        // a fresh one before reloading.
        list_view.removeMoreListener();
        list_view.setupMoreListener((numberOfItems, numberBeforeMore, currentItemPos) -> onRefreshLoadMore(numberOfItems, numberBeforeMore, currentItemPos), 25);
        refreshArticles();
    }

    @Override
    public void onDestroy() {
        if (adapter != null) {
            // This releases the adapter's ad view, if one was created, before the fragment goes
            // away.
            adapter.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The key matches the one onCreate reads, and this needs both category and list_view to be
        // present.
        outState.putParcelable(stateKeyPrefix + category.id, list_view.getRecyclerView().getLayoutManager().onSaveInstanceState());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void shouldTrackScreen() {
        super.shouldTrackScreen();

        trackScreenView(getString(R.string.analytics_category));
    }
}
