/*
 * Connects an ArticleSingleActivity to its layout: the constructor finds each required view by id,
 * stores it in the activity's fields and makes a share-button click call favShare. unbind clears
 * those fields and the click listener, and may run only once per binding.
 */
package com.braletec.espreso.activities;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braletec.espreso.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sbrukhanda.fragmentviewpager.FragmentViewPager;

public class ArticleSingleActivity_ViewBinding implements Unbinder {
  public ArticleSingleActivity target;

  public View fabShareView;

  @UiThread
  public ArticleSingleActivity_ViewBinding(ArticleSingleActivity target) {
    // With no source view given, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArticleSingleActivity_ViewBinding(ArticleSingleActivity target, View source) {
    this.target = target;

    View view;
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", FragmentViewPager.class);
    // The share button is found as a plain View and kept in fabShareView so unbind can detach its
    // click listener later.
    view = Utils.findRequiredView(source, R.id.fab_share, "field 'fabShare' and method 'favShare'");
    target.fabShare = Utils.castView(view, R.id.fab_share, "field 'fabShare'", FloatingActionButton.class);
    fabShareView = view;
    // Debouncing stops very quick repeat taps from sharing more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.favShare();
      }
    });
    target.videoHolder = Utils.findRequiredViewAsType(source, R.id.video_holder, "field 'videoHolder'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleSingleActivity target = this.target;
    // target is null after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.toolbar = null;
    target.viewpager = null;
    target.fabShare = null;
    target.videoHolder = null;

    fabShareView.setOnClickListener(null);
    fabShareView = null;
  }
}
