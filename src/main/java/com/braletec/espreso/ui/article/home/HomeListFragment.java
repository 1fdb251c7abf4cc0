/*
 * Hosts the home screen list: a SuperRecyclerView whose merge adapter shows HomeListAdapter's home
 * articles followed by HomeLatestListAdapter's newest or most-read tab. onActivityCreated builds
 * both adapters and starts the first home load. Every ArticleManager request runs on the io
 * scheduler, is delivered on the main thread and is registered through addDisposable. A home
 * response fills the top adapter, arms the load-more listener and restores any saved scroll
 * position. A load-more call then fills the lower adapter for its current tab and removes the
 * listener again. Pull-to-refresh clears the lower list and reloads the home articles, which arms
 * load-more once more.
 */
package com.braletec.espreso.ui.article.home;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braletec.espreso.Espreso;
import com.braletec.espreso.R;
import com.braletec.espreso.activities.BaseActivity;
import com.braletec.espreso.adapters.HomeLatestListAdapter;
import com.braletec.espreso.data.managers.article.ArticleManager;
import com.braletec.espreso.data.managers.banner.BannerManager;
import com.braletec.espreso.data.models.Article;
import com.braletec.espreso.data.models.ArticleListResponse;
import com.braletec.espreso.fragments.BaseFragment;
import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import me.mvdw.recyclerviewmergeadapter.adapter.RecyclerViewMergeAdapter;

import timber.log.Timber;

public class HomeListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    public HomeListAdapter articleAdapter;
    public HomeLatestListAdapter latestAdapter;
    public ArticleManager articleManager;
    public BannerManager bannerManager;

    public RecyclerViewMergeAdapter mergeAdapter;

    @BindView(R.id.list_view) SuperRecyclerView list_view;
    @BindView(R.id.root) View mainView;

    /**
     * Scroll state read from the saved bundle in onCreate, applied once by restoreListState and
     * then cleared.
     */
    public Parcelable listState;

    public static HomeListFragment newInstance(Bundle args) {
        HomeListFragment f = new HomeListFragment();
        f.setArguments(args);

        return f;
    }

    /**
     * Opens the article from the "home" list. Nothing happens when the host is not a BaseActivity.
     */
    private void openArticle(Article article) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).startArticleActivity("home", null, article.id, null);
        }
    }

    /**
     * Initial load. It differs from loadTopArticles only in the fourth flag (false instead of
     * true), and both results go to handleHomeResponse.
     */
    private void loadHomeArticles() {
        Timber.d("load data");
        addDisposable(articleManager.getArticles("home", null, "", false, true)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(this::handleHomeResponse, this::handleError));
    }

    private void loadTopArticles() {
        addDisposable(articleManager.getArticles("home", null, "", true, true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::handleHomeResponse, this::handleError));
    }

    /**
     * Snackbar retry action; it reloads through loadTopArticles, not loadHomeArticles.
     */
    private void retry(View v) {
        loadTopArticles();
    }

    @Override
    public void handleError(Throwable error) {
        // An IOException with a bound root view shows an indefinite snackbar with a retry action.
        // Other errors, or an unbound view, go to the base handler.
        if (error instanceof IOException && mainView != null) {
            Snackbar.make(mainView, getString(R.string.network_error), Snackbar.LENGTH_INDEFINITE)
                    .setAction(getString(R.string.retry), this::retry)
                    .show();
        } else {
            super.handleError(error);
        }
    }
    
    /**
     * Called after every home response, so load-more is re-armed each time the home list is
     * replaced.
     */
    public final void setupLoadMore() {
        list_view.setNumberBeforeMoreIsCalled(20);
        list_view.setupMoreListener(this::onLoadMore, 5);
    }

    /**
     * The list is filled before the scroll state is restored, so the restored position refers to
     * rows that already exist.
     */
    public final void handleHomeResponse(ArticleListResponse response) {
        Timber.d("handle response");
        articleAdapter.setList(response.articles);
        setupLoadMore();
        restoreListState();
    }

    /**
     * Both branches detach load-more: here for most-read, and inside loadNewest for newest. For
     * example, after a home response the user scrolls near the end, the newest tab is current, and
     * loadNewest removes the listener. It is not called again until the next home response re-arms
     * it.
     */
    public final void onLoadMore(int numberOfItems, int numberBeforeMore, int currentItemPosition) {
        if (latestAdapter.getCurrTab() == HomeLatestListAdapter.TAB_MOST_READ) {
            list_view.removeMoreListener();
            loadMostRead();
        } else {
            loadNewest();
        }
    }

    /**
     * Same handling as handleMostReadResponse; the request that was made decides which list
     * arrives.
     */
    public final void handleNewestResponse(ArticleListResponse response) {
        latestAdapter.setList(response.articles);
        latestAdapter.setLoading(false);
    }

    /** A failed newest or most-read list stops its loading state. */
    public final void handleLatestError(Throwable error) {
        latestAdapter.setLoading(false);
        handleError(error);
    }

    public final void handleMostReadResponse(ArticleListResponse response) {
        latestAdapter.setList(response.articles);
        latestAdapter.setLoading(false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        list_view.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        list_view.setRefreshListener(this);
        // Kept detached until the first home response calls setupLoadMore, so load-more cannot
        // fire on an empty list.
        list_view.removeMoreListener();

        mergeAdapter = new RecyclerViewMergeAdapter();

        // The banner targeting pages for "home" come from BannerManager.
        articleAdapter = new HomeListAdapter(categoryManager, getContext(), Glide.with(this), bannerManager, bannerManager.getDFPTargeting("home", null));
        articleAdapter.setArticleListener(this::openArticle);

        latestAdapter = new HomeLatestListAdapter(categoryManager, getContext(), Glide.with(this));
        latestAdapter.setArtilceListener(new HomeLatestListAdapter.ArticleListener() {
            @Override
            public void onMostReadButtonClicked() {
                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).startMostReadActivity();
                }
            }

            @Override
            public void onLatestButtonClicked() {
                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).startLatestActivity();
                }
            }

            @Override
            public void onMostReadTabSelected() {
                loadMostReadFor(HomeListFragment.this);
            }

            @Override
            public void onLatestTabSelected() {
                loadNewestFor(HomeListFragment.this);
            }

            @Override
            public void onArticleClicked(Article article) {
                // The list name follows the current tab and stays null if neither known tab is
                // current.
                String list = null;
                if (latestAdapter.getCurrTab() == HomeLatestListAdapter.TAB_LATEST) {
                    list = "newest";
                } else if (latestAdapter.getCurrTab() == HomeLatestListAdapter.TAB_MOST_READ) {
                    list = "mostread";
                }

                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).startArticleActivity(list, null, article.id, null);
                }
            }
        });

        // Adapter order decides the layout: home articles first, the latest/most-read list below
        // them.
        mergeAdapter.addAdapter(articleAdapter);
        mergeAdapter.addAdapter(latestAdapter);

        list_view.setAdapter(mergeAdapter);

        loadHomeArticles();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved state waits here until the first home response arrives.
        if (savedInstanceState != null) {
            listState = savedInstanceState.getParcelable("home_list_state");
        }

        articleManager = Espreso.getApp().getArticleManager();
        bannerManager = Espreso.getApp().getBannerManager();

        // On API 33 and above, the POST_NOTIFICATIONS runtime permission is requested with code 1
        // when it is not yet granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        requireActivity(),
                        new String[]{android.Manifest.permission.POST_NOTIFICATIONS},
                        1
                );
            }
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_list, container, false);
        // Fills list_view and mainView before onActivityCreated uses them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        // The adapter exists only after onActivityCreated, so the ad is destroyed only when one
        // could have been created.
        if (articleAdapter != null) {
            articleAdapter.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Clears the lower list, then reloads the top articles. Their response re-arms load-more.
        latestAdapter.clearList();
        loadTopArticles();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved under the same key that onCreate reads back.
        outState.putParcelable("home_list_state", list_view.getRecyclerView().getLayoutManager().onSaveInstanceState());
        super.onSaveInstanceState(outState);
    }

    /**
     * Detaches load-more before requesting. The loading state stays on until handleNewestResponse
     * or handleLatestError turns it off.
     */
    public final void loadNewest() {
        list_view.removeMoreListener();
        latestAdapter.setLoading(true);

        addDisposable(articleManager.getArticles("newest", null, "", false, false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::handleNewestResponse, this::handleLatestError));
    }

    public final void loadMostRead() {
        latestAdapter.setLoading(true);

        addDisposable(articleManager.getArticles("mostread", null, "", false, false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::handleMostReadResponse, this::handleLatestError));
    }

    /**
     * Applied at most once. Clearing listState stops later home responses, such as a refresh, from
     * jumping back to the old position.
     */
    public final void restoreListState() {
        if (listState != null) {
            RecyclerView.LayoutManager lm = list_view.getRecyclerView().getLayoutManager();
            lm.onRestoreInstanceState(listState);
            listState = null;
        }
    }

    @Override
    public void shouldTrackScreen() {
        super.shouldTrackScreen();
        trackScreenView(getString(R.string.analytics_home));
    }


    /**
     * Static entry points used by the anonymous tab listener to call loadNewest and loadMostRead
     * on this fragment.
     */
    public static void loadNewestFor(HomeListFragment self) {
        self.loadNewest();
    }

    public static void loadMostReadFor(HomeListFragment self) {
        self.loadMostRead();
    }
}
