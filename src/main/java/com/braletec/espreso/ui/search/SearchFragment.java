/*
 * Runs article search as the user types. Every edit of the input after subscription goes to
 * onQueryChanged, which loads results for queries longer than three characters and otherwise
 * clears the list and shows the empty message. Requests go through ArticleManager under the
 * "search" key on an IO thread, and onArticlesLoaded handles each reply on the main thread. It
 * replaces or appends adapter rows, switches between the list and the empty message, and installs
 * or removes the load-more listener from the paging status. Only the request held in searchRequest
 * can deliver, and taps open the article through the navigator.
 */
package com.braletec.espreso.ui.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braletec.espreso.Espreso;
import com.braletec.espreso.R;
import com.braletec.espreso.data.managers.article.ArticleManager;
import com.braletec.espreso.data.managers.banner.BannerManager;
import com.braletec.espreso.data.models.Article;
import com.braletec.espreso.data.models.ArticleListResponse;
import com.braletec.espreso.fragments.BaseFragment;
import com.braletec.espreso.ui.navigator.Navigator;
import com.braletec.espreso.ui.navigator.NavigatorProvider;
import com.braletec.espreso.ui.navigator.utils.NavigatorHelperProvider;
import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

public class SearchFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.search_input)
    EditText searchInput;

    @BindView(R.id.recycler)
    SuperRecyclerView recyclerView;

    @BindView(R.id.empty_message)
    TextView emptyMessage;

    public SearchListAdapter adapter;
    public ArticleManager articleManager;
    public BannerManager bannerManager;
    public Navigator navigator;
    /** The latest search request; a newer query or a clear disposes it, so no late answer shows. */
    public Disposable searchRequest = Disposables.empty();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        articleManager = Espreso.getApp().getArticleManager();
        bannerManager = Espreso.getApp().getBannerManager();
        navigator = new NavigatorProvider(getContext(), new NavigatorHelperProvider());

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View currentView = inflater.inflate(R.layout.fragment_search, container, false);
        ButterKnife.bind(this, currentView);
        return currentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbar(toolbar);
        setHasOptionsMenu(true);
        showKeyboard();
        // textChanges emits the current text as soon as it is subscribed; skipping that value
        // keeps onQueryChanged, and so clearSearch, from running before the user types anything.
        addDisposable(RxTextView.textChanges(searchInput)
                .skipInitialValue()
                .map(CharSequence::toString)
                .subscribe(this::onQueryChanged));

        recyclerView.setRefreshListener(this);
        setupRecyclerView();
        // Must come after setupRecyclerView, because it reads the adapter, which is null until
        // then.
        updateVisibility();
    }

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_clear_search:
                // clearSearch runs first; setting the text to empty then fires the text-change
                // subscription, which calls onQueryChanged with "" and clears a second time.
                clearSearch();
                showKeyboard();
                searchInput.setText("");
                supportInvalidateOptionsMenu();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        MenuItem menuItem = menu.findItem(R.id.action_clear_search);
        if (menuItem != null) {
            String query = searchInput.getText().toString();
            // The clear item shows only for a query that would be searched, e.g. it is hidden for
            // "abc" and shown for "abcd".
            menuItem.setVisible(isValidQuery(query));
        }
    }

    private void setupToolbar(Toolbar toolbar) {
        if (getActivity() instanceof SearchActivity) {
            ((SearchActivity) getActivity()).setupActionBar(toolbar);
        }
    }

    public final void clearSearch() {
        // Disposing first keeps a reply still in flight from filling the list again after it has
        // been cleared.
        searchRequest.dispose();
        articleManager.clearArticles("search", null);
        showEmpty();
        recyclerView.setVisibility(View.GONE);
    }

    public final String getQuery() {
        return searchInput.getText().toString();
    }

    public final boolean isValidQuery(String query) {
        // Null or empty text fails, and otherwise more than three characters are needed, so
        // "sport" (5) searches while "spo" (3) clears.
        return !TextUtils.isEmpty(query) && query.length() > 3;
    }

    public final void onQueryChanged(String query) {
        if (isValidQuery(query)) {
            loadFirstPage(query);
        } else {
            clearSearch();
        }
        supportInvalidateOptionsMenu();
    }

    /**
     * Registered with a threshold of 25 in onArticlesLoaded. The position arguments are ignored,
     * and the next page is requested for whatever the input holds at that moment.
     */
    public final void onLoadMore(int numberOfItems, int numberBeforeMore, int currentItemPos) {
        loadNextPage(getQuery());
    }

    /**
     * Behaves like onLoadMore. onRefresh installs this one until a reply with a status puts
     * onLoadMore back.
     */
    private void onRefreshLoadMore(int numberOfItems, int numberBeforeMore, int currentItemPos) {
        loadNextPage(getQuery());
    }

    private void onArticlesLoaded(final ArticleListResponse response) {
        // A response without a status is taken as a first page
        boolean firstPage = response.status == null || response.status.current_page == 0;
        // An empty page counts as "no results" only when it is the first page; an empty later page
        // keeps the list shown and appends nothing.
        if (response.articles.size() == 0 && firstPage) {
            emptyMessage.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            updateEmptyMessage();
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyMessage.setVisibility(View.GONE);
        }
        // The first page replaces all rows, so results of an earlier query never mix with new
        // ones; later pages are appended.
        if (firstPage) {
            adapter.setList(response.articles);
        } else {
            adapter.addList(response.articles);
        }

        // A status with no next page stops paging and hides the progress row, and a status with
        // one reinstalls onLoadMore. A reply without a status leaves the current listener in
        // place.
        if (response.status != null && !response.status.has_next_page) {
            recyclerView.removeMoreListener();
            recyclerView.hideMoreProgress();
        } else if (response.status != null) {
            recyclerView.removeMoreListener();
            recyclerView.setupMoreListener(this::onLoadMore, 25);
        }
    }

    public final void onArticleClicked(final Article article) {
        navigator.startArticleActivity("search", null, article.id, null);
        hideKeyboard(recyclerView);
    }

    public final boolean onListTouch(View view, MotionEvent event) {
        // Returning false leaves the event unconsumed so the list still scrolls; the keyboard is
        // only hidden on finger lift or scroll.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_SCROLL) {
            hideKeyboard(recyclerView);
        }
        return false;

    }

    public final void loadFirstPage(String query) {
        searchRequest.dispose();
        // Disposing the previous request drops its reply, e.g. a slow answer for "fudb" can't
        // overwrite results for "fudbal". The request runs on the IO scheduler and the reply is
        // handled on the main thread; errors are only logged and leave the screen unchanged.
        addDisposable(searchRequest = articleManager.getArticles("search", null, query, true, true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        this::onArticlesLoaded,
                        Timber::e
                )
        );
    }

    public final void loadNextPage(String query) {
        searchRequest.dispose();
        // Differs from loadFirstPage only by passing false as the fourth argument, and it also
        // cancels any pending request first.
        addDisposable(searchRequest = articleManager.getArticles("search", null, query, false, true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        this::onArticlesLoaded,
                        Timber::e
                )
        );
    }

    public final void refreshArticles() {
        searchRequest.dispose();
        // Sends the same request as loadFirstPage, but for the text the input holds right now.
        addDisposable(searchRequest = articleManager.getArticles("search", null, getQuery(),true, true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        this::onArticlesLoaded,
                        Timber::e
                )
        );
    }

    public final void updateEmptyMessage() {
        emptyMessage.setText(getString(R.string.empty_search, getQuery()));
    }

    @Override
    public void onRefresh() {
        // Swaps in onRefreshLoadMore with the same threshold before reloading; onArticlesLoaded
        // replaces it again when the reply carries a status.
        recyclerView.removeMoreListener();
        recyclerView.setupMoreListener(this::onRefreshLoadMore, 25);
        refreshArticles();
    }


    public void showEmpty() {
        updateEmptyMessage();

        // Empty input shows no message. Any other text shows it, so a short query such as "ab"
        // arrives here through clearSearch and shows the no-results message for "ab".
        if (getQuery().length() == 0) {
            emptyMessage.setVisibility(View.GONE);
        } else {
            emptyMessage.setVisibility(View.VISIBLE);
        }
    }

    public final void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Glide.with(this) ties image loads to this fragment, and the ad targeting is built for
        // the "search" page.
        adapter = new SearchListAdapter(Glide.with(this), bannerManager.getDFPTargeting("search", null), bannerManager);
        adapter.setArticleListener(this::onArticleClicked);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnTouchListener(this::onListTouch);
    }

    public final boolean isListEmpty() {
        // Reads the adapter back from the list view, which is the same one set in
        // setupRecyclerView.
        return recyclerView.getAdapter().getItemCount() == 0;
    }

    public final void updateVisibility() {
        if (adapter.getItemCount() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
        if (isListEmpty()) {
            showEmpty();
        } else {
            emptyMessage.setVisibility(View.GONE);
        }
    }
}
