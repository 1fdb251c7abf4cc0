/*
 * Base screen that other activities extend: it sets up analytics tracking, an RxJava subscription
 * container and a navigator in onCreate, and tears dialogs and subscriptions down in onDestroy.
 * The custom action bar area (title holder, title text, logo) is looked up by setupActionBar and
 * then restyled by the set...ActionBar methods, which animate the bar and status bar colours
 * through interpolateColor. Errors from network responses or throwables become a snackbar or an
 * alert dialog. At most one alert or confirm dialog is tracked at a time in currentDialog, and the
 * progress dialog is tracked separately.
 */
package com.braletec.espreso.activities;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;

import com.braletec.espreso.Espreso;
import com.braletec.espreso.R;
import com.braletec.espreso.data.models.Article;
import com.braletec.espreso.data.models.Category;
import com.braletec.espreso.data.models.GenericError;
import com.braletec.espreso.data.models.NavigationMenuItem;
import com.braletec.espreso.data.models.Subcategory;
import com.braletec.espreso.network.ErrorUtils;
import com.braletec.espreso.ui.navigator.Navigator;
import com.braletec.espreso.ui.navigator.NavigatorProvider;
import com.braletec.espreso.ui.navigator.utils.NavigatorHelperProvider;
import com.braletec.espreso.utils.ColorHelper;
import com.gemius.sdk.audience.AudienceEvent;
import com.gemius.sdk.audience.BaseEvent;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.snackbar.Snackbar;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeoutException;

import retrofit2.Response;

import timber.log.Timber;

public class BaseActivity extends AppCompatActivity {
    /**
     * Created in onCreate; the navigation helpers below delegate to it and need onCreate to have
     * run.
     */
    protected Navigator navigator;
    public Tracker tracker;
    /**
     * Collects subscriptions registered through addSubscriptions so that onDestroy can dispose
     * them all at once.
     */
    public CompositeDisposable disposables;
    /**
     * These three views stay null until setupActionBar finds them in the current layout; each
     * action bar method checks them before use.
     */
    public View paraTitleHolder;
    public TextView paraTitle;
    public View paraLogo;
    /**
     * Holds the last progress dialog shown; dismissing it does not clear the field.
     */
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Subclasses must call super.onCreate before using tracker, disposables or navigator,
        // because they are only assigned here.
        super.onCreate(savedInstanceState);

        tracker = Espreso.getApp().getDefaultTracker();

        disposables = new CompositeDisposable();

        navigator = new NavigatorProvider(this, new NavigatorHelperProvider());
    }

    @Override
    public void onDestroy() {
        // Dialogs are dismissed before the activity is destroyed so that no dialog window outlives
        // it.
        dismissDialogs();

        dispose();

        super.onDestroy();
    }

    public void showProgressDialog() {
        showProgressDialog(getString(R.string.please_wait));
    }

    public void showProgressDialog(String message) {
        // Any earlier progress dialog is closed first, so only one spinner is ever on screen
        // through this field.
        dismissProgressDialog();

        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The dialog cannot be cancelled by back or an outside touch, so the caller must call
        // dismissProgressDialog or dismissDialogs to close it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void showSnackbar(String message) {
        // The snackbar is anchored to the activity's root content view.
        showSnackbar(findViewById(android.R.id.content), message);
    }

    public void showSnackbar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Call after setContentView. A view that is missing from the layout leaves its field
     * unchanged, so the action bar methods then skip their styling.
     */
    public void setupActionBar() {
        if (findViewById(R.id.para_title_holder) != null) {
            paraTitleHolder = findViewById(R.id.para_title_holder);
        }

        if (findViewById(R.id.para_title) != null) {
            paraTitle = findViewById(R.id.para_title);
        }

        if (findViewById(R.id.para_logo) != null) {
            paraLogo = findViewById(R.id.para_logo);
        }
    }

    public void addSubscriptions(Disposable... disposables) {
        // Once dispose has run, a CompositeDisposable disposes anything added to it straight away,
        // so subscriptions added after onDestroy are cancelled immediately.
        if (this.disposables != null) {
            this.disposables.addAll(disposables);
        }
    }

    public void dispose() {
        if (disposables != null) {
            disposables.dispose();
        }
    }

    public void handleError(Response<?> response) {
        handleError(response, false);
    }

    public void handleError(Throwable throwable) {
        Timber.e(throwable);

        // Only a TimeoutException gets the network message; every other throwable, including other
        // I/O failures, gets the generic message.
        if (throwable instanceof TimeoutException) {
            showSnackbar(getString(R.string.network_error));
        } else {
            showSnackbar(getString(R.string.common_error));
        }
    }

    public void handleError(Response<?> response, boolean showSnackbar) {
        GenericError error = ErrorUtils.parseError(response);
        // Falls back to the generic message when the error body cannot be parsed or has no
        // message.
        String errorMessage = error != null && error.message != null ? error.message : getString(R.string.common_error);

        // The one-argument overload passes false, so response errors show an alert dialog unless
        // the caller asks for a snackbar.
        if (showSnackbar) {
            showSnackbar(errorMessage);
        } else {
            showAlertDialog(errorMessage);
        }
    }

    public void handleUrl(Article article, String url) {
        navigator.handleUrl(article, url);
    }

    public void openUrl(String link, String referrerArticle) {
        navigator.startBrowserActivity(link);
    }

    public void shareArticle(Article article) {
        navigator.shareArticle(article);
    }

    public void startSettingsActivity() {
        navigator.startSettingsActivity();
    }

    public void startMostReadActivity() {
        navigator.startMostReadActivity();
    }

    public void startLatestActivity() {
        navigator.startLatestActivity();
    }

    public void startArticleActivity(String type, Long typeId, long articleId, Subcategory subcategory) {
        navigator.startArticleActivity(type, typeId, articleId, subcategory);
    }

    public void showAlertDialog(String message) {
        showAlertDialog(null, message, getString(R.string.ok), true, null);
    }

    public void showAlertDialog(String title, String message) {
        showAlertDialog(title, message, getString(R.string.ok), true, null);
    }

    /**
     * The last alert or confirm dialog shown; each new one dismisses the previous one first.
     */
    public AppCompatDialog currentDialog;

    public final void dismissDialogs() {
        dismissProgressDialog();
        if (currentDialog != null) {

            currentDialog.dismiss();
        }
    }

    /**
     * The listener runs only on the positive button. Closing a cancelable dialog by back or an
     * outside touch calls nothing.
     */
    public void showAlertDialog(String title, String message, String buttonText, boolean cancelable, AlertDialogListener alertDialogListener) {

        if (currentDialog != null) {
            currentDialog.dismiss();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setPositiveButton(buttonText, (dialogInterface, which) -> {
            if (alertDialogListener != null) {
                alertDialogListener.onConfirmed();
            }
        });
        builder.setCancelable(cancelable);

        currentDialog = builder.show();
    }

    /**
     * With cancelable true, closing the dialog by back or an outside touch calls neither
     * onConfirmed nor onDeclined.
     */
    public void showConfirmDialog(String title, String message, String buttonText1, String buttonText2, boolean cancelable, @Nullable ConfirmDialogListener confirmDialogListener) {

        if (currentDialog != null) {
            currentDialog.dismiss();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setPositiveButton(buttonText1, (dialogInterface, which) -> {
            if (confirmDialogListener != null) {
                confirmDialogListener.onConfirmed();
            }
        });
        builder.setNegativeButton(buttonText2, (dialogInterface, which) -> {
            if (confirmDialogListener != null) {
                confirmDialogListener.onDeclined();
            }
        });
        builder.setCancelable(cancelable);

        currentDialog = builder.show();
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        // A view that is not attached to a window has a null token; the call is still made with
        // it.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public interface AlertDialogListener {
        void onConfirmed();
    }

    public interface ConfirmDialogListener {
        void onConfirmed();

        void onDeclined();
    }

    public void trackButtonClick(String action) {
        // Sends a Google Analytics event in the fixed category "Button Click" with the given
        // action as its action.
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("Button Click")
                .setAction(action)
                .build());
    }

    @SuppressLint("LogNotTimber")
    public void trackScreenView(String screenName) {
        Timber.d(screenName);

        // The screen view is sent to Google Analytics only when a tracker exists; the audience
        // page view below is attempted either way.
        if (tracker != null) {
            tracker.setScreenName(screenName);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }

        try {
            AudienceEvent event = new AudienceEvent(this);
            event.setEventType(BaseEvent.EventType.FULL_PAGEVIEW);
            event.addExtraParameter("typology", screenName);
            event.sendEvent();
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    public void finishWithError() {
        // The snackbar is shown on the activity that is about to finish.
        showSnackbar(getString(R.string.common_error));
        finish();
    }

    public void setCategoryActionBar(Category category) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.app_name));

            if (paraLogo != null && paraTitle != null && paraTitleHolder != null) {
                paraLogo.setVisibility(View.GONE);

                // Color.parseColor throws IllegalArgumentException on a value it cannot read, so
                // category.color must be a colour string such as "#RRGGBB". When it is empty, the
                // bar and status bar keep their current colours.
                if (!TextUtils.isEmpty(category.color)) {
                    setActionbarColor(Color.parseColor(category.color));
                }

                paraTitle.setText(category.name);
                paraTitle.setVisibility(View.VISIBLE);
                paraTitleHolder.setVisibility(View.VISIBLE);

                // The platform title is hidden so that only the custom title text shows.
                getSupportActionBar().setDisplayShowTitleEnabled(false);

                if (!TextUtils.isEmpty(category.color)) {
                    setStatusBarColor(Color.parseColor(category.color));
                }
            }
        }
    }

    public void setCategoryActionBar(NavigationMenuItem item) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.app_name));

            if (paraLogo != null && paraTitle != null && paraTitleHolder != null) {
                paraLogo.setVisibility(View.GONE);

                // Unlike the Category overload, the colour is applied without an emptiness check,
                // so both the bar and the status bar always animate to selectedColor.
                setActionbarColor(ColorHelper.hexColorToColor(item.selectedColor));

                paraTitle.setText(item.title);
                paraTitle.setVisibility(View.VISIBLE);
                paraTitleHolder.setVisibility(View.VISIBLE);

                getSupportActionBar().setDisplayShowTitleEnabled(false);

                setStatusBarColor(ColorHelper.hexColorToColor(item.selectedColor));
            }
        }
    }

    /**
     * Needs paraTitleHolder to be non-null; the callers in this class check it first.
     */
    public void setActionbarColor(int newActionBarColor) {
        int oldActionBarColor;

        if (paraTitleHolder.getBackground() != null) {
            // The start colour is read from the current background, which must be a ColorDrawable,
            // as it is after setBackgroundColor. With no background yet, it starts from
            // colorPrimaryDark.
            oldActionBarColor = ((ColorDrawable) paraTitleHolder.getBackground()).getColor();
        } else {
            oldActionBarColor = getActionBarInitialColor();
        }

        // Animates a fraction from 0 to 1 over 250 ms; each frame blends the old and new colours.
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.addUpdateListener(animation -> updateActionBarColor(oldActionBarColor, newActionBarColor, animation));
        valueAnimator.setDuration(250).start();
    }

    public final void updateActionBarColor(int oldActionBarColor, int newActionBarColor, ValueAnimator valueAnimator) {
        // getAnimatedFraction gives the fraction after the animator's interpolator, so the blend
        // follows that easing curve rather than straight elapsed time.
        int blendedColor = interpolateColor(oldActionBarColor, newActionBarColor, valueAnimator.getAnimatedFraction());
        paraTitleHolder.setBackgroundColor(blendedColor);
    }

    public int getActionBarInitialColor() {
        return ContextCompat.getColor(this, R.color.colorPrimaryDark);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setStatusBarColor(final int newStatusBarColor) {
        // The start colour is the window's current status bar colour, captured once before the
        // animation begins.
        final int oldStatusBarColor = getWindow().getStatusBarColor();

        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.addUpdateListener(animation -> updateStatusBarColor(oldStatusBarColor, newStatusBarColor, animation));
        valueAnimator.setDuration(250).start();
    }

    public final void updateStatusBarColor(int oldStatusBarColor, int newStatusBarColor, ValueAnimator valueAnimator) {
        int blendedColor = interpolateColor(oldStatusBarColor, newStatusBarColor, valueAnimator.getAnimatedFraction());
        getWindow().setStatusBarColor(blendedColor);
    }

    /**
     * Blends each RGB channel linearly and truncates toward zero. For example, red (255,0,0) to
     * blue (0,0,255) at amount 0.25 gives r=255*0.75=191.25 → 191, g=0 and b=255*0.25=63.75 → 63.
     * Alpha is dropped: Color.rgb always returns an opaque colour.
     */
    public final int interpolateColor(final int color1, final int color2, float amount) {
        final float inverseInterpolationRatio = 1f - amount;
        final int r = (int) ((Color.red(color1) * inverseInterpolationRatio) + (Color.red(color2) * amount));
        final int g = (int) ((Color.green(color1) * inverseInterpolationRatio) + (Color.green(color2) * amount));
        final int b = (int) ((Color.blue(color1) * inverseInterpolationRatio) + (Color.blue(color2) * amount));
        return Color.rgb(r, g, b);
    }

    public void setHomeActionBar() {
        setHomeActionBar(false);
    }

    /**
     * Switches the bar to the home look: a white background with the logo instead of a title.
     */
    public void setHomeActionBar(boolean animate) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.app_name));

            if (paraLogo != null && paraTitle != null && paraTitleHolder != null) {
                // The white background is set without animation. It also becomes the start colour
                // for the next setActionbarColor call.
                paraTitleHolder.setBackgroundColor(Color.WHITE);
                paraTitleHolder.setVisibility(View.VISIBLE);

                if (animate) {
                    paraTitle.setVisibility(View.GONE);
                    paraLogo.setVisibility(View.VISIBLE);
                    // The logo starts fully transparent and fades in through the view animator's
                    // default duration.
                    paraLogo.setAlpha(0);
                    paraLogo.animate().alpha(1);
                } else {
                    paraTitle.setVisibility(View.GONE);
                    paraLogo.setVisibility(View.VISIBLE);
                }

                getSupportActionBar().setDisplayShowTitleEnabled(false);
                if (animate) {
                    // With animate set, the status bar fades from its current colour to
                    // colorPrimaryDark. Without it, the colour is set at once below.
                    setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
                } else {
                    Window window = getWindow();
                    // The status bar colour only takes effect when the window draws system bar
                    // backgrounds and the status bar is not translucent, so the flags are set
                    // before the colour.
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
                }
            }
        }
    }

    public void hideParaTitle() {
        // Does nothing when setupActionBar did not find the holder.
        if (paraTitleHolder != null) {
            paraTitleHolder.setVisibility(View.GONE);
        }
    }

    public void showParaTitle() {
        if (paraTitleHolder != null) {
            paraTitleHolder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The comments bar uses a fixed colour set without animation and leaves the status bar colour
     * unchanged.
     */
    public void setCommentsActionBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.activity_comments_title));

            if (paraLogo != null && paraTitle != null && paraTitleHolder != null) {
                paraLogo.setVisibility(View.GONE);

                paraTitleHolder.setBackgroundColor(Color.parseColor("#4a90e2"));

                paraTitle.setText(getString(R.string.activity_comments_title));
                paraTitle.setVisibility(View.VISIBLE);
                paraTitleHolder.setVisibility(View.VISIBLE);

                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
        }
    }

    /**
     * Applies the colour to the bar and the status bar at once, with no animation. color must be a
     * string Color.parseColor accepts, or it throws IllegalArgumentException.
     */
    public void setCustomActionBarTitle(String title, String color) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.app_name));

            if (paraLogo != null && paraTitle != null && paraTitleHolder != null) {
                paraLogo.setVisibility(View.GONE);

                paraTitleHolder.setBackgroundColor(Color.parseColor(color));

                paraTitle.setText(title);
                paraTitle.setVisibility(View.VISIBLE);
                paraTitleHolder.setVisibility(View.VISIBLE);

                getSupportActionBar().setDisplayShowTitleEnabled(false);

                getWindow().setStatusBarColor(Color.parseColor(color));
            }
        }
    }
}
