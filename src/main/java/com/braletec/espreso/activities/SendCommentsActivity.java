/*
 * Collects a commenter name and comment text, optionally as a reply to an existing comment, and
 * posts them for one article through the comments manager. onCreate reads the article id and reply
 * target from the launching intent, pre-fills a saved name and wires live character counters. The
 * send button runs sendComment, which validates the fields, stores the name, shows a progress
 * dialog and subscribes to the send request. Success finishes the activity with RESULT_OK and the
 * server's message. A network failure offers a retry that repeats the whole send from the current
 * field contents.
 */
package com.braletec.espreso.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braletec.espreso.Espreso;
import com.braletec.espreso.R;
import com.braletec.espreso.data.managers.comments.CommentsManager;
import com.braletec.espreso.data.models.Comment;
import com.braletec.espreso.data.models.CommentsSendResponse;
import com.google.android.material.snackbar.Snackbar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

public class SendCommentsActivity extends BaseActivity {
    /**
     * Intent extra keys: callers put the article id as a long and the comment being replied to as
     * a Parcelable.
     */
    public static final String EXTRA_ARTICLE_ID = "article_id";
    public static final String EXTRA_REPLY_COMMENT = "reply_comment";
    /**
     * Filled in onCreate from the app-wide manager and the launching intent, then read by
     * sendComment when it builds the request.
     */
    public CommentsManager commentsManager;
    public String username;
    /**
     * -1 when the intent carries no article id; the value is passed to commentSend as is.
     */
    public long articleId;
    /**
     * null when this is a new comment rather than a reply, and then both reply ids sent are null.
     */
    public Comment replyComment;

    /**
     * Read from integer resources when the views are bound; here they only feed the "typed/max"
     * counter labels and do not reject input.
     */
    @BindInt(R.integer.comment_name_max_len)
    int NAME_MAX_LEN;
    @BindInt(R.integer.comment_text_max_len)
    int TEXT_MAX_LEN;

    @BindView(R.id.content_holder)
    CoordinatorLayout content_holder;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.send_btn)
    Button send_btn;
    @BindView(R.id.name_input)
    EditText name_input;
    @BindView(R.id.char_left_name)
    TextView char_left_name;
    @BindView(R.id.comment_text_input)
    EditText comment_text_input;
    @BindView(R.id.char_left_comments)
    TextView char_left_comments;

    /**
     * Target of the Snackbar retry action; it ignores the clicked view and resends using whatever
     * the fields hold now.
     */
    private void retrySend(View v) {
        sendComment();
    }

    /**
     * Closes the progress dialog first so the failure is visible. An IOException gets an
     * indefinite Snackbar that stays until the user retries or dismisses it. Every other error
     * goes to the base class handling.
     */
    @Override
    public void handleError(Throwable throwable) {
        dismissProgressDialog();
        hideKeyboard(this);
        if (throwable instanceof IOException) {
            Snackbar.make(content_holder, this.getString(R.string.network_error), Snackbar.LENGTH_INDEFINITE)
                    .setAction(getString(R.string.retry), v -> retrySend(v))
                    .show();
        } else {
            super.handleError(throwable);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_comments);
        // Binding must follow setContentView so the views exist, and precede setupActionBar, which
        // uses the toolbar field.
        ButterKnife.bind(this);
        setupActionBar();
        commentsManager = Espreso.getApp().getCommentsManager();
        // The manager keeps the name from the last send. When it exists it pre-fills the name
        // field and focus moves to the comment text.
        username = commentsManager.getUsername();
        articleId = getIntent().getLongExtra(EXTRA_ARTICLE_ID, -1);
        replyComment = getIntent().getParcelableExtra(EXTRA_REPLY_COMMENT);
        if (username != null) {
            name_input.setText(username);
            comment_text_input.requestFocus();
        }
        name_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Shows characters typed over the limit, e.g. "12/40" for 12 characters with a
                // limit of 40.
                char_left_name.setText(String.format("%s/%s", editable.length(), NAME_MAX_LEN));
            }
        });
        // Set by hand because the watcher only fires on later edits, and the name may already hold
        // the pre-filled username.
        char_left_name.setText(String.format("%s/%s", name_input.length(), NAME_MAX_LEN));
        comment_text_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                char_left_comments.setText(String.format("%s/%s", editable.length(), TEXT_MAX_LEN));
            }
        });
        // The comment field is empty at this point, so its counter starts at zero.
        char_left_comments.setText(String.format("%s/%s", 0, TEXT_MAX_LEN));


    }

    @Override
    public void setupActionBar() {
        super.setupActionBar();
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null right after setSupportActionBar has been given the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setCommentsActionBar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == android.R.id.home) {
            // The up arrow closes without setting a result, so the caller receives
            // RESULT_CANCELED.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Old errors are cleared first so messages from an earlier attempt disappear. Only the first
     * empty field gets an error, and the name is checked before the text. The name is saved before
     * the request, so it is remembered even if the send fails.
     */
    @OnClick(R.id.send_btn)
    public void sendComment() {
        name_input.setError(null);
        comment_text_input.setError(null);
        if (name_input.getText() == null || TextUtils.isEmpty(name_input.getText())) {
            name_input.setError(getString(R.string.comment_name_error));
        } else if (comment_text_input.getText() == null || TextUtils.isEmpty(comment_text_input.getText())) {
            comment_text_input.setError(getString(R.string.comment_text_error));
        } else {
            commentsManager.setUsername(name_input.getText().toString());
            showProgressDialog();
            // The reply ids come from the reply target, or are both null for a new comment.
            // Results are observed on the main thread because onCommentSent and handleError touch
            // views. The subscription is registered through addSubscriptions.
            addSubscriptions(commentsManager.commentSend(articleId,
                    name_input.getText().toString(),
                    comment_text_input.getText().toString(),
                    (replyComment != null ? replyComment.rid : null),
                    (replyComment != null ? replyComment.rrid : null))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(commentsSendResponse -> onCommentSent(commentsSendResponse), this::handleError));
        }
    }

    /**
     * Hands the server's message back under the "message" extra for the calling screen, then
     * closes.
     */
    public final void onCommentSent(CommentsSendResponse commentsSendResponse) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("message", commentsSendResponse.message);
        setResult(RESULT_OK, resultIntent);
        finish();


    }
}
