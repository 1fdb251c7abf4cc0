/*
 * Connects SendCommentsActivity's view fields, integer limits and send-button click to the
 * inflated layout, and later disconnects them. The constructor looks each view up by id and throws
 * if one is missing or of the wrong type. unbind clears those fields and the click listener so the
 * activity no longer refers to the views. Each binding can be unbound once.
 */
package com.braletec.espreso.activities;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braletec.espreso.R;

public class SendCommentsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null to mean "already cleared".
   */
  public SendCommentsActivity boundActivity;

  /**
   * Kept so unbind can remove the click listener after the activity's send_btn field is set to
   * null.
   */
  public View sendButtonView;

  @UiThread
  public SendCommentsActivity_ViewBinding(SendCommentsActivity target) {
    // With only the activity given, ids are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendCommentsActivity_ViewBinding(final SendCommentsActivity target, View source) {
    boundActivity = target;
    target.content_holder = Utils.findRequiredViewAsType(source, R.id.content_holder, "field 'content_holder'", CoordinatorLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.send_btn, "field 'send_btn' and method 'sendComment'");
    target.send_btn = Utils.castView(view, R.id.send_btn, "field 'send_btn'", Button.class);
    sendButtonView = view;
    // The debouncing listener ignores rapid repeated taps, which limits duplicate sendComment
    // calls from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendComment();
      }
    });
    target.name_input = Utils.findRequiredViewAsType(source, R.id.name_input, "field 'name_input'", EditText.class);
    target.char_left_name = Utils.findRequiredViewAsType(source, R.id.char_left_name, "field 'char_left_name'", TextView.class);
    target.comment_text_input = Utils.findRequiredViewAsType(source, R.id.comment_text_input, "field 'comment_text_input'", EditText.class);
    target.char_left_comments = Utils.findRequiredViewAsType(source, R.id.char_left_comments, "field 'char_left_comments'", TextView.class);
    // Both limits come from integer resources of the source view's context.
    Resources res = source.getContext().getResources();
    target.NAME_MAX_LEN = res.getInteger(R.integer.comment_name_max_len);
    target.TEXT_MAX_LEN = res.getInteger(R.integer.comment_text_max_len);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendCommentsActivity target = boundActivity;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    boundActivity = null;

    target.content_holder = null;
    target.toolbar = null;
    target.send_btn = null;
    target.name_input = null;
    target.char_left_name = null;
    target.comment_text_input = null;
    target.char_left_comments = null;

    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
  }
}
