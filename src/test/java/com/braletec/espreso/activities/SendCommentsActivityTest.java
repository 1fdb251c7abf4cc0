/*
 * Checks the comment writing screen. The list's write or reply button starts it for a result. The
 * user fills in a name and text and sends, and the result is handed back so the list shows the
 * server's message. The name is remembered for the next comment, replies join the replied
 * comment's thread, and empty fields or a refused send keep the screen open. send and click drive
 * these steps, and the list helpers come from CommentsListActivityTest.
 */
package com.braletec.espreso.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.braletec.espreso.AppTestCase;
import com.braletec.espreso.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import static com.braletec.espreso.activities.CommentsListActivityTest.names;
import static com.braletec.espreso.activities.CommentsListActivityTest.open;
import static com.braletec.espreso.activities.CommentsListActivityTest.row;
import static com.braletec.espreso.activities.CommentsListActivityTest.snackbar;
import static com.braletec.espreso.activities.CommentsListActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SendCommentsActivityTest extends AppTestCase {

    /** Fills the screen the list opened, sends, and hands its result back to the list. */
    static SendCommentsActivity send(CommentsListActivity list, String name, String text) {
        // The list must have started the screen for a result; the recorded intent is both started
        // here and used as the request when the result is delivered.
        ShadowActivity.IntentForResult opened = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(SendCommentsActivity.class.getName(), opened.intent.getComponent().getClassName());
        SendCommentsActivity s = start(SendCommentsActivity.class, opened.intent);
        s.name_input.setText(name);
        s.comment_text_input.setText(text);
        click(s.send_btn);
        // A successful send finishes the screen with RESULT_OK, so the test waits for it to
        // finish.
        waitFor(s::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        // Delivering the result by hand is what makes the list show its snackbar; Robolectric does
        // not pass it back on its own.
        shadowOf(list).receiveResult(opened.intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        return s;
    }

    /** A tap on a button bound with @OnClick (the next is taken once the main looper has run). */
    static void click(View button) {
        button.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void sendsACommentAndTheListShowsTheServersMessage() {
        CommentsListActivity list = open(7, true);
        click(list.fab_comments);
        SendCommentsActivity s = send(list, "Mila", "Great match");
        // The counters show used and allowed characters: "Mila" is 4 of 50 and "Great match" is 11
        // of 1000.
        assertEquals("4/50", s.char_left_name.getText().toString());
        assertEquals("11/1000", s.char_left_comments.getText().toString());
        assertEquals("Your comment has been published.", snackbar(list));

        // the server keeps it; the name is remembered for the next one
        list.onRefresh();
        waitFor(() -> !list.loading);
        // The header sits at row 0, so the row at index comments.size() is the last comment, which
        // must be the new one.
        assertEquals("Great match", text(row(list, list.adapter.comments.size()), R.id.comment_text));
        // A fresh screen for the same article must show the remembered name, with the counter
        // already at 4/50.
        SendCommentsActivity next = start(SendCommentsActivity.class, new Intent().putExtra(SendCommentsActivity.EXTRA_ARTICLE_ID, 7L));
        assertEquals("Mila", next.name_input.getText().toString());
        assertEquals("4/50", next.char_left_name.getText().toString());
    }

    @Test
    public void aReplyFromACommentJoinsItsThread() {
        CommentsListActivity list = open(7, true);
        row(list, 3).findViewById(R.id.reply_btn).performClick(); // Nikola's reply to Jelena
        // The reply is expected to carry rrid 6, the thread the replied comment belongs to.
        assertEquals(6, send(list, "Petar", "I agree").replyComment.rrid);
        assertEquals("Your reply has been published.", snackbar(list));

        CommentsListActivity again = open(7, true);
        // After reopening, the new reply is listed in the thread right after the comment it
        // answered.
        assertEquals(Arrays.asList("Nikola", "Jelena", "Nikola", "Petar"), names(again, 4));
    }

    @Test
    public void emptyFieldsAndServerErrorsKeepTheScreen() {
        SendCommentsActivity s = start(SendCommentsActivity.class, new Intent().putExtra(SendCommentsActivity.EXTRA_ARTICLE_ID, 11L));
        click(s.send_btn);
        // An empty name is checked first; the text field shows no error yet.
        assertEquals(s.getString(R.string.comment_name_error), String.valueOf(s.name_input.getError()));
        assertNull(s.comment_text_input.getError());

        s.name_input.setText("Mila");
        click(s.send_btn);
        assertNull(s.name_input.getError());
        assertEquals(s.getString(R.string.comment_text_error), String.valueOf(s.comment_text_input.getError()));
        // When a field is invalid no request is made, so no progress dialog has been created.
        assertNull(s.progressDialog);

        // article 11 is closed to comments: the server refuses
        s.comment_text_input.setText("Hello");
        click(s.send_btn);
        // The send goes out and the server refuses it; the test waits until the progress dialog is
        // hidden before reading the error snackbar.
        waitFor(() -> !s.progressDialog.isShowing());
        assertEquals(s.getString(R.string.common_error), snackbar(s));
        assertFalse(s.isFinishing());
    }
}
