/*
 * Shows the comments of one article, passed in the launching intent, a page at a time, and lets
 * the user re-sort them, vote on them, and open a screen to write a new comment or a reply. Each
 * load asks the comments manager for one page of 25 comments on an IO thread and passes the result
 * to onCommentsLoaded on the main thread. That method either replaces the list (page 0) or appends
 * to it, and advances the page counter. The page counter, the loading flag and the sort fields are
 * shared state: refresh and sort changes reset page to 0 and reinstall the load-more listener
 * before loading again. Votes go through castVote, whose outcome lands in applyVoteResult or
 * handleVoteFailure; both clear the comment's pending flag.
 */
package com.braletec.espreso.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braletec.espreso.Espreso;
import com.braletec.espreso.R;
import com.braletec.espreso.adapters.CommentsListAdapter;
import com.braletec.espreso.data.managers.comments.CommentsManager;
import com.braletec.espreso.data.models.Article;
import com.braletec.espreso.data.models.Comment;
import com.braletec.espreso.data.models.CommentEncode;
import com.braletec.espreso.data.models.CommentsResponse;
import com.braletec.espreso.data.models.CommentsVoteResponse;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Acts as the swipe-to-refresh listener of its own list, so onRefresh restarts loading from the
 * first page.
 */
public class CommentsListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    public static final String EXTRA_ARTICLE = "article";
    /**
     * Request code used when launching the send-comment screen; onActivityResult only reacts to
     * results carrying this code.
     */
    public final int sendCommentRequestCode = 12;

    @BindView(R.id.content_holder)
    CoordinatorLayout content_holder;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.list_view)
    SuperRecyclerView list_view;

    @BindView(R.id.fab_comments)
    FloatingActionButton fab_comments;

    @BindView(R.id.no_comments)
    TextView noComments;

    // Data
    public CommentsManager commentsManager;
    public Article article;
    /**
     * Zero-based index of the next page to request. It only grows after a response that reports
     * another page, and it is reset to 0 on refresh and on sort change.
     */
    public int page;
    public String sortType;
    public String sortDirection;
    /**
     * True while a page request is in flight; onPrepareOptionsMenu hides the sort menu while it is
     * set.
     */
    public boolean loading = false;
    public CommentsListAdapter adapter;
    /**
     * Ids of comments already voted on for this article, read from the comments manager; loaded
     * comments whose id appears here are marked as voted.
     */
    public List votedCommentIds = new ArrayList();

    /**
     * Combined with the article id to form the bundle key for the saved scroll position; for
     * example, article 42 gives "comments_list_state_42".
     */
    public String stateKeyPrefix = "comments_list_state_";
    /**
     * Layout manager state from a previous instance; it is applied once, after the first page
     * arrives, and then cleared.
     */
    public Parcelable savedLayoutState;

    @Override
    @SuppressWarnings({"unchecked"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments_list);
        ButterKnife.bind(this);

        setupActionBar();

        commentsManager = Espreso.getApp().getCommentsManager();

        // Article fields are read without a null check here and in several later places, so the
        // launching intent is expected to carry this extra.
        article = getIntent().getParcelableExtra(EXTRA_ARTICLE);

        // Load state
        if (savedInstanceState != null) {
            savedLayoutState = savedInstanceState.getParcelable(stateKeyPrefix + article.id);
        }

        // List setup
        list_view.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Removing first keeps a single load-more listener. The same steps repeat in changeSort
        // and onRefresh because the listener is dropped once the last page is reached.
        list_view.removeMoreListener();
        list_view.setNumberBeforeMoreIsCalled(20);
        list_view.setupMoreListener(
                (numberOfItems, numberBeforeMore, currentItemPos) -> {
                    loadMoreComments();
                }, 25
        );
        list_view.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling down hides the write button so it doesn't cover comments; scrolling up
                // shows it again where the article accepts comments.
                if (dy > 0 && fab_comments.isShown()) {
                    fab_comments.hide();
                } else if (dy < 0 && article.comments) {
                    fab_comments.show();
                }
            }
        });
        list_view.setRefreshListener(null);
        list_view.setRefreshListener(this);

        adapter = new CommentsListAdapter(this, article);
        adapter.setCommentsListener(new CommentsListAdapter.CommentsListener() {
            @Override
            public void onCommentReply(Comment comment) {
                trackButtonClick("reply comment button");
                openSendComment(comment);
            }

            @Override
            public void onCommentVoteN(Comment comment) {
                trackButtonClick("comments vote down");
                dispatchVoteDown(comment);
            }

            @Override
            public void onCommentVoteP(Comment comment) {
                trackButtonClick("comments vote up");
                dispatchVoteUp(comment);
            }
        });
        list_view.setAdapter(adapter);

        // The write button is shown only when the article accepts comments.
        if (article.comments) {
            fab_comments.show();
        } else {
            fab_comments.hide();
        }

        // Default ordering is threaded ascending, which matches the sort_normal item that
        // onPrepareOptionsMenu checks.
        sortType = "threaded";
        sortDirection = "asc";

        // Voted ids are read before the first load so that onCommentsLoaded can mark the first
        // page.
        loadVotedCommentIds();

        loadComments();
    }

    /**
     * Requests the page at the current index with the current sort. The full-screen progress is
     * shown only for page 0; later pages rely on the list's own more-progress. Invalidating the
     * menu makes onPrepareOptionsMenu hide the sort entry until the request finishes.
     */
    public final void loadComments() {
        loading = true;
        supportInvalidateOptionsMenu();
        if (page == 0) { // initial loading
            list_view.showProgress();
        }
        // Results and errors are both delivered on the main thread, since onCommentsLoaded and
        // handleError touch views.
        addSubscriptions(commentsManager.getComments(article.id, sortType, sortDirection, page, 25)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::onCommentsLoaded, this::handleError));
    }

    public final void loadMoreComments() {
        loadComments();
    }

    public final void loadVotedCommentIds() {
        votedCommentIds = commentsManager.getVotesList(article.id);
    }

    /**
     * Ignores the tap while a vote on this comment is pending or already counted, so repeated taps
     * send one request. The pending flag is set and the adapter refreshed before the request
     * starts. The request is built from a CommentEncode of the comment and option, then sent by
     * requestVote on an IO thread.
     */
    public final void castVote(Comment comment, String option) {
        if (!comment.votePending && !comment.hasVoted) {
            comment.votePending = true;
            adapter.notifyDataSetChanged();
            addSubscriptions(Single.just(new CommentEncode(comment, option))
                    .flatMap(this::requestVote)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(result -> onVoteSuccess(comment, result), e -> onVoteError(comment, option, e)));
        }
    }

    /**
     * Up votes are sent with option "plus"; dispatchVoteDown sends "minus".
     */
    public final void dispatchVoteUp(Comment comment) {
        castVote(comment, "plus");
    }

    public final void dispatchVoteDown(Comment comment) {
        castVote(comment, "minus");
    }

    /**
     * Switches the ordering and reloads from the first page. Direction is desc for "time", "plus"
     * and "minus" and asc for anything else, so "threaded" gives threaded/asc and "time" gives
     * time/desc. The load-more listener is reinstalled in case the previous ordering reached its
     * last page and removed it.
     */
    public final void changeSort(String newType) {
        sortType = newType;
        sortDirection = (newType.equalsIgnoreCase("time") || sortType.equalsIgnoreCase("plus") || sortType.equalsIgnoreCase("minus")) ? "desc" : "asc";
        page = 0;
        list_view.removeMoreListener();
        list_view.setNumberBeforeMoreIsCalled(20);
        list_view.setupMoreListener(
                (numberOfItems, numberBeforeMore, currentItemPos) -> {
                    loadMoreComments();
                }, 25
        );
        loadComments();
    }

    public final void showList() {
        noComments.setVisibility(View.GONE);
        list_view.setVisibility(View.VISIBLE);
    }

    public final void showEmptyState() {
        noComments.setVisibility(View.VISIBLE);
        list_view.setVisibility(View.GONE);
    }

    /**
     * Opens the send-comment screen for this article, adding the comment as "reply_comment" when
     * replying; a null comment means a new top-level comment. Exceptions while starting it are
     * logged, not rethrown.
     */
    public void openSendComment(Comment comment) {
        try {
            if (article != null) {
                Intent sendCommentIntent = new Intent(this, SendCommentsActivity.class);
                Bundle args = new Bundle();
                args.putLong("article_id", article.id);
                if (comment != null) {
                    args.putParcelable("reply_comment", comment);
                }
                sendCommentIntent.putExtras(args);
                startActivityForResult(sendCommentIntent, sendCommentRequestCode);
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    public final void onVoteSuccess(Comment comment, CommentsVoteResponse result) {
        applyVoteResult(result, comment);
    }

    public final void onVoteError(Comment comment, String option, Throwable e) {
        handleVoteFailure(e, comment, option);
    }

    /**
     * Resets the loading flag, the progress and the refresh spinner so the screen is not left
     * stuck. A network failure (IOException) gets an indefinite snackbar whose retry calls
     * loadComments again for the same page; any other error goes to the base class handler.
     */
    @Override
    public void handleError(Throwable e) {
        loading = false;
        supportInvalidateOptionsMenu();
        list_view.showRecycler();
        list_view.setRefreshing(false);
        if (e instanceof IOException) {
            Snackbar.make(content_holder, getString(R.string.network_error), Snackbar.LENGTH_INDEFINITE)
                    .setAction(getString(R.string.retry), this::retryLoadComments).show();
        } else {
            super.handleError(e);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_comments_list, menu);
        // Makes group 1 of the sort submenu exclusively checkable, so only one ordering appears
        // checked at a time.
        menu.findItem(R.id.action_sort).getSubMenu().setGroupCheckable(1, true, true);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // After finishing, the break falls through to return the base implementation's
                // result.
                finish();
                break;
            case R.id.sort_normal:
                trackButtonClick("comments sort time");
                changeSort("threaded");
                return true;
            case R.id.sort_latest:
                trackButtonClick("comments sort newest");
                changeSort("time");
                return true;
            case R.id.sort_plus:
                trackButtonClick("comments sort plus");
                changeSort("plus");
                return true;
            case R.id.sort_minus:
                trackButtonClick("comments sort minus");
                changeSort("minus");
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs after each supportInvalidateOptionsMenu call: it hides sorting during a load and checks
     * the item matching sortType. Each lookup is null-checked before use.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (menu.findItem(R.id.action_sort) != null) {
            menu.findItem(R.id.action_sort).setVisible(!loading);
        }
        if (menu.findItem(R.id.sort_normal) != null) {
            menu.findItem(R.id.sort_normal).setChecked("threaded".equalsIgnoreCase(sortType));
        }
        if (menu.findItem(R.id.sort_latest) != null) {
            menu.findItem(R.id.sort_latest).setChecked("time".equalsIgnoreCase(sortType));
        }
        if (menu.findItem(R.id.sort_plus) != null) {
            menu.findItem(R.id.sort_plus).setChecked("plus".equalsIgnoreCase(sortType));
        }
        if (menu.findItem(R.id.sort_minus) != null) {
            menu.findItem(R.id.sort_minus).setChecked("minus".equalsIgnoreCase(sortType));
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the send-comment screen that carries a "message" extra
        // shows a snackbar.
        if (resultCode == RESULT_OK) {
            if (requestCode == sendCommentRequestCode) {
                if (data != null && data.getStringExtra("message") != null) {
                    showSnackbar(data.getStringExtra("message"));
                }
            }
        }
    }

    /**
     * Pull-to-refresh restarts from page 0 with the current sort and a fresh load-more listener,
     * so onCommentsLoaded replaces the whole list.
     */
    @Override
    public void onRefresh() {
        page = 0;
        list_view.removeMoreListener();
        list_view.setNumberBeforeMoreIsCalled(20);
        list_view.setupMoreListener(
                (numberOfItems, numberBeforeMore, currentItemPos) -> {
                    loadMoreComments();
                }, 25
        );
        loadComments();
    }

    @Override
    public void setupActionBar() {
        super.setupActionBar();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setCommentsActionBar();
    }

    /**
     * Write button handler; it opens the send-comment screen with no reply target.
     */
    @OnClick(R.id.fab_comments)
    public void startSendCommentsActivity() {
        if (article != null) {
            trackButtonClick("send comment buttton");
            openSendComment(null);
        }
    }

    /**
     * Undoes the pending and voted state so the comment can be voted on again. Only an IOException
     * offers a retry, which repeats castVote with the same option; other errors are only logged.
     */
    public final void handleVoteFailure(Throwable error, Comment comment, String option) {
        Timber.e(error);
        comment.votePending = false;
        comment.hasVoted = false;
        adapter.notifyDataSetChanged();
        if (error instanceof IOException) {
            Snackbar.make(content_holder, getString(R.string.network_error), Snackbar.LENGTH_INDEFINITE)
                    .setAction(getString(R.string.retry), v -> retryVote(comment, option)).show();
        }
    }

    /**
     * Handles one page. The empty message appears when the response has no comment list, or when
     * page 0 returns zero comments; an empty later page keeps the list visible. For example, page
     * 0 with has_next_page true sets the list and moves page to 1, and the next load-more asks for
     * page 1 and appends. When no next page is reported, the load-more listener and its progress
     * are removed, so scrolling stops requesting.
     */
    public final void onCommentsLoaded(CommentsResponse data) {
        loading = false;
        supportInvalidateOptionsMenu();

        if (data.comments != null) {
            if (data.comments.size() == 0 && page == 0) {
                showEmptyState();
            } else {
                showList();
            }

            // Marks each incoming comment as voted if its id is in the stored list, so the vote
            // buttons reflect earlier votes.
            if (votedCommentIds != null) {
                for (Comment comment : data.comments) {
                    comment.hasVoted = votedCommentIds.contains(comment.id);
                }
            }

            if (page == 0) {
                adapter.setList(data.comments);
                // The scroll position is restored only after the first page fills the adapter,
                // then dropped so later reloads do not reapply it.
                if (savedLayoutState != null) {
                    list_view.getRecyclerView().getLayoutManager().onRestoreInstanceState(savedLayoutState);
                    savedLayoutState = null;
                }
            } else {
                adapter.addList(data.comments);
            }
            if (data.status != null && data.status.has_next_page) {
                page++;
            } else {
                list_view.removeMoreListener();
                list_view.hideMoreProgress();
            }
        } else {
            showEmptyState();
        }
        list_view.showRecycler();
        list_view.setRefreshing(false);
    }

    /**
     * Sets the server's vote counts on the comment, records the vote through the comments manager
     * keyed by article and comment id, and shows the server message. Only then does it clear the
     * pending flag and redraw.
     */
    public final void applyVoteResult(CommentsVoteResponse data, Comment comment) {
        comment.hasVoted = true;
        comment.vote_p = data.vote_p;
        comment.vote_n = data.vote_n;
        commentsManager.saveVotesList(article.id, comment.id, votedCommentIds);
        showSnackbar(content_holder, data.message);
        comment.votePending = false;
        adapter.notifyDataSetChanged();
    }

    public final void retryVote(Comment comment, String option) {
        castVote(comment, option);
    }

    public final void retryLoadComments(View view) {
        loadComments();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (article != null) {
            trackScreenView(article.url + "/komentari");
        }
    }

    /**
     * Saves the list's scroll position under the article-specific key that onCreate reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(stateKeyPrefix + article.id, list_view.getRecyclerView().getLayoutManager().onSaveInstanceState());
        super.onSaveInstanceState(outState);
    }

    /**
     * Unpacks the encoded vote into the arguments of the comments manager's vote call; castVote
     * flatMaps onto this.
     */
    public final SingleSource<CommentsVoteResponse> requestVote(CommentEncode encoded) {
        return commentsManager.commentsVote(encoded.getCommentId(), encoded.getType(), encoded.getTheSauce(), encoded.getTheFormula(), encoded.getTheKey());
    }
}
