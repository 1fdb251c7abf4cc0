/*
 * Shows a paged, pull-to-refresh list of articles for a tag or similar listing, chosen by the
 * action and tagId arguments that newInstance passes through unchanged. The currentPage counter
 * drives paging. loadArticles asks for a next page only once the counter is above zero, and
 * onArticlesLoaded replaces the list at zero and appends afterwards. The counter advances only
 * while the server reports more pages. Refresh resets the counter and re-arms the more listener
 * before reloading, and network failures raise a retry snackbar.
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
import com.braletec.espreso.adapters.TagListArticleAdapter;
import com.braletec.espreso.data.managers.article.ArticleManager;
import com.braletec.espreso.data.models.Article;
import com.braletec.espreso.data.models.ArticleListResponse;
import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

public class TagArticleListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.list_view) SuperRecyclerView list_view;

    /**
     * Zero until a response reports another page; onActivityCreated and onRefresh reset it to
     * zero.
     */
    public int currentPage;
    public ArticleManager articleManager;
    public String action;
    public long tagId;
    public TagListArticleAdapter tagListAdapter;

    public Parcelable listState;
    /**
     * Combined with action and tagId, so action tag with id 7 gives the key article_tag_list_tag7.
     */
    public String stateKeyPrefix = "article_tag_list_";

    public static TagArticleListFragment newInstance(Bundle extras) {
        TagArticleListFragment fragment = new TagArticleListFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments fall back to action tag and tagId 0.
        action = getArguments().getString("action", "tag");
        tagId = getArguments().getLong("tagId");
        if (savedInstanceState != null) {
            listState = savedInstanceState.getParcelable(stateKeyPrefix + action + tagId);
        }
        articleManager = Espreso.getApp().getArticleManager();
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
        currentPage = 0;
        list_view.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        list_view.removeMoreListener();
        list_view.setNumberBeforeMoreIsCalled(20);
        // Each more request goes through loadArticles, which chooses a first or next page from
        // currentPage.
        list_view.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int i, int i1, int i2) {
                loadArticles();
            }
        }, 25);
        list_view.setRefreshListener(null);
        list_view.setRefreshListener(this);
        tagListAdapter = new TagListArticleAdapter(categoryManager, Glide.with(this));
        tagListAdapter.setArticleListener(new TagListArticleAdapter.ArticleListener() {
            @Override
            public void onArticleClicked(Article article) {
                // Passes no subcategory, unlike the subcategory list.
                if(getActivity() instanceof BaseActivity) {
                    ((BaseActivity)getActivity()).startArticleActivity(action,
                            tagId,
                            article.id,
                            null);
                }
            }
        });
        list_view.setAdapter(tagListAdapter);
        loadArticles();
    }

    @Override
    public void onRefresh() {
        // Resetting the counter first makes the reload a first-page request, whose response
        // replaces the list.
        currentPage = 0;
        list_view.removeMoreListener();
        // A last page removes the more listener, so a new one is installed here.
        list_view.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int i, int i1, int i2) {
                loadArticles();
            }
        }, 25);
        loadArticles();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(stateKeyPrefix + action + tagId, list_view.getRecyclerView().getLayoutManager().onSaveInstanceState());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void shouldTrackScreen() {
        super.shouldTrackScreen();
        // Adds the tag screen report after the base behaviour.
        trackScreenView(getString(R.string.analytics_tag));
    }

    /**
     * Handle network error. When there is no connection, offer the user to retry.
     * Otherwise, pass the error to the base handler.
     * @param t error
     */
    @Override
    public void handleError(Throwable t) {
        if (t instanceof IOException) {
            View rootView = getView();
            if (rootView != null) {
                String error = getString(R.string.network_error);
                String retry = getString(R.string.retry);
                // Retrying calls loadArticles with currentPage unchanged, so a failed next page is
                // requested again.
                Snackbar.make(rootView, error, Snackbar.LENGTH_INDEFINITE).setAction(retry, this::onRetryClicked).show();
            }
        } else {
            super.handleError(t);
        }
    }

    public final void onRetryClicked(View v) {
        loadArticles();
    }

    private void loadArticles() {
        // past the first page, the next page: the cached list would be appended again
        addDisposable(articleManager.getArticles(action, tagId, "", false, currentPage > 0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::onArticlesLoaded, this::handleError));
    }

    /**
     * First load: currentPage is 0, so the articles replace the list; has_next_page true moves the
     * counter to 1, and the next scroll request appends. A response with no status, or with
     * has_next_page false, ends paging by removing the more listener.
     */
    private void onArticlesLoaded(ArticleListResponse response) {
        if (currentPage == 0) {
            // Only a tag listing takes its header name from the first page's page_name.
            if ("tag".equalsIgnoreCase(action) &&
                    response.status != null &&
                    response.status.page_name != null) {
                tagListAdapter.setTagName(response.status.page_name);
            }
            tagListAdapter.setList(response.articles);
            restoreScrollState();
        } else {
            tagListAdapter.addList(response.articles);
        }
        if (response.status != null && response.status.has_next_page) {
            currentPage++;
        } else {
            list_view.removeMoreListener();
            list_view.hideMoreProgress();
        }
    }

    /**
     * Applied at most once and then cleared, so first pages after a refresh keep the current
     * position.
     */
    private void restoreScrollState() {
        if (listState != null) {
            list_view.getRecyclerView().getLayoutManager().onRestoreInstanceState(listState);
            listState = null;
        }
    }
}
