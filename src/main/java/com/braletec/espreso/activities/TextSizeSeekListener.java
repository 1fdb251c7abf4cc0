/*
 * Forwards user drags on the text-size seek bar to the article activity, which stores the new size
 * and broadcasts the change on every step.
 */
package com.braletec.espreso.activities;

import android.widget.SeekBar;

public class TextSizeSeekListener implements SeekBar.OnSeekBarChangeListener {

  public final ArticleSingleActivity activity;

  public TextSizeSeekListener(ArticleSingleActivity activity) {
    this.activity = activity;
  }

  @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // Changes made in code, such as setting the initial progress, are ignored.
    if (fromUser) {
      ArticleSingleActivity.setTextSize(activity, progress);
      ArticleSingleActivity.onTextSizeChanged(activity);
    }
  }

  @Override public void onStartTrackingTouch(SeekBar seekBar) { }

  @Override public void onStopTrackingTouch(SeekBar seekBar) { }
}
