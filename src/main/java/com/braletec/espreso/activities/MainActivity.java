/*
 * Works as the launch screen: it fetches the app config, hands it to SetupManager, and one second
 * later opens HomeActivity and finishes itself. When the launching intent carries extras,
 * PushMessageActivity is started on top of HomeActivity with those extras. Network errors show an
 * indefinite snackbar whose action reloads the config, and other errors go to the inherited
 * handleError.
 */
package com.braletec.espreso.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braletec.espreso.Espreso;
import com.braletec.espreso.R;
import com.braletec.espreso.data.managers.setup.SetupManager;
import com.braletec.espreso.data.models.Setup;
import com.braletec.espreso.network.Api;
import com.google.android.material.snackbar.Snackbar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

public class MainActivity extends BaseActivity {

    @BindView(R.id.content_holder)
    CoordinatorLayout content_holder;

    public final long delayMillis = 1000;
    /**
     * Created while the activity is built on the main thread, so the launch runnable runs there.
     */
    public final Handler handler = new Handler();
    public final Runnable launchRunnable = new Runnable() {
        @Override
        public void run() {
            launchNextScreen();
        }
    };

    public SetupManager setupManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        setupManager = Espreso.getApp().getSetupManager();

        loadConfig();
    }

    @Override
    public void onDestroy() {
        // Drops a pending launch so a destroyed splash never starts the next screens.
        handler.removeCallbacks(launchRunnable);
        super.onDestroy();
    }

    private void loadConfig() {
        // The request runs on the io scheduler and its result is handled on the main thread, where
        // applyConfig posts to the handler.
        addSubscriptions(
                Api.getCommonService().getConfig()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                this::applyConfig,
                                this::handleError
                        )
        );
    }

    @Override
    public void handleError(Throwable error) {
        if (error instanceof IOException) {
            Snackbar.make(content_holder, getString(R.string.network_error), Snackbar.LENGTH_INDEFINITE).setAction(getString(R.string.retry), this::retryConfig).show();
        } else {
            super.handleError(error);
        }
    }

    /**
     * Takes a View so it fits View.OnClickListener as the snackbar action.
     */
    private void retryConfig(View view) {
        loadConfig();
    }

    public final void applyConfig(Setup setup) {
        setupManager.setConfig(setup);
        // The config is stored first, then the launch waits delayMillis, 1000 ms.
        handler.postDelayed(launchRunnable, delayMillis);
    }

    public final void launchNextScreen() {
        // Any extras, such as those forwarded from NotificationActivity, make home the lower
        // activity and the push screen the top one, so the user lands on home after the push
        // screen finishes.
        if (getIntent().getExtras() != null) {
            Intent home = new Intent(this, HomeActivity.class);
            Intent push = new Intent(this, PushMessageActivity.class);
            push.putExtras(getIntent().getExtras());
            Intent[] chainIntents = new Intent[2];
            chainIntents[0] = home;
            chainIntents[1] = push;
            Espreso.getApp().setAppStarted(true);
            startActivities(chainIntents);
        } else {
            startActivity(new Intent(this, HomeActivity.class));
            Espreso.getApp().setAppStarted(true);
        }
        finish();
        // Called after finish to suppress the closing animation of the splash.
        overridePendingTransition(0, 0);
    }

}
