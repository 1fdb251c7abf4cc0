/*
 * Shared base for the app's fragments. onCreate takes the analytics tracker and category manager
 * from the app and creates a CompositeDisposable; subscriptions added with addDisposable are
 * cleared in onDestroyView. Errors, link taps and screen views are forwarded to the host when it
 * is a BaseActivity and dropped otherwise. onFragmentVisible marks the fragment shown and calls
 * trackScreenIfPossible, which calls the subclass hook shouldTrackScreen at most once per 50 ms.
 */
package com.braletec.espreso.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.braletec.espreso.Espreso;
import com.braletec.espreso.activities.BaseActivity;
import com.braletec.espreso.data.managers.category.CategoryManager;
import com.braletec.espreso.data.models.Article;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.sbrukhanda.fragmentviewpager.FragmentVisibilityListener;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import retrofit2.Response;

public class BaseFragment extends Fragment implements FragmentVisibilityListener {

    protected CategoryManager categoryManager;

    public Tracker tracker;
    /**
     * Null until onCreate, so addDisposable drops any subscription passed before then.
     */
    public CompositeDisposable disposables;
    /**
     * Starts at 0, so the first time check in trackScreenIfPossible always passes.
     */
    public long lastTrackedTime;

    /**
     * Set by the pager's visibility callbacks; separate from Fragment.isVisible, which only
     * reflects the view.
     */
    public boolean fragmentVisible = false;

    public void addDisposable(Disposable... d) {
        if (disposables != null) {
            disposables.addAll(d);
        }
    }

    /** Ends what the view started; the fragment may get a new view, which adds to the same composite. */
    public void dispose() {
        if (disposables != null) {
            disposables.clear();
        }
    }

    /**
     * Casts the host to AppCompatActivity; any other host throws ClassCastException.
     */
    public ActionBar getSupportActionBar() {
        return ((AppCompatActivity) getActivity()).getSupportActionBar();
    }

    public void handleError(Response<?> response, boolean fromPage) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).handleError(response, fromPage);
        }
    }

    public void handleUrl(Article article, String url) {
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).handleUrl(article, url);
        }
    }

    /**
     * A null view is ignored; otherwise the keyboard is hidden for that view's window.
     */
    public void hideKeyboard(View view) {
        if (view != null) {
            ((InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tracker = Espreso.getApp().getDefaultTracker();
        categoryManager = Espreso.getApp().getCategoryManager();

        // Created once per instance rather than per view, so after onDestroyView clears it a new
        // view keeps adding to the same composite.
        disposables = new CompositeDisposable();
    }

    @Override
    public void onDestroyView() {
        dispose();
        super.onDestroyView();
    }

    @Override
    public void onFragmentInvisible() {
        fragmentVisible = false;
    }

    @Override
    public void onFragmentVisible() {
        fragmentVisible = true;
        trackScreenIfPossible();
    }

    public void showKeyboard() {
        ((InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE))
                .toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Does nothing unless the host is an AppCompatActivity.
     */
    public void supportInvalidateOptionsMenu() {
        if (getActivity() instanceof AppCompatActivity) {
            getActivity().supportInvalidateOptionsMenu();
        }
    }

    /**
     * Sends an analytics event with category "Button Click" and the given action.
     */
    public void trackButtonClick(String action) {
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("Button Click")
                .setAction(action)
                .build());
    }

    /**
     * All four checks must pass: attached, view shown, pager page shown, and more than 50 ms since
     * the last track. E.g. with lastTrackedTime 1000, a call at 1030 is skipped and one at 1060
     * tracks and stores 1060.
     */
    public void trackScreenIfPossible() {
        if (isAdded() && isVisible() && fragmentVisible && System.currentTimeMillis() - lastTrackedTime > 50) { // skip if this screen was already tracked in the last 50 ms
            shouldTrackScreen();
            lastTrackedTime = System.currentTimeMillis();
        }
    }

    public void trackScreenView(String action) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).trackScreenView(action);
        }
    }

    public void handleError(Response<?> response) {
        handleError(response, false);
    }

    public void handleError(Throwable t) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).handleError(t);
        }
    }

    /**
     * Empty hook; subclasses override it to record their own screen view.
     */
    public void shouldTrackScreen() {
    }
}
