/*
 * Builds the app's shared objects once, when the platform creates the application, and hands each
 * one out through a getter. onCreate sets the static app first, then starts logging, WorkManager
 * and the notification channel, and builds the managers in dependency order: storage first, then
 * setup, which takes storage, then the managers built on setup, then articles, comments, push and
 * analytics. Other code reaches these objects through getApp() or the app field, so app and every
 * manager getter return null until onCreate has run. getWorkManagerConfiguration supplies the
 * settings WorkManager starts with.
 */
package com.braletec.espreso;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.preference.PreferenceManager;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.braletec.espreso.data.managers.article.ArticleManager;
import com.braletec.espreso.data.managers.article.ArticleManagerProvider;
import com.braletec.espreso.data.managers.article.cache.ArticleCacheProvider;
import com.braletec.espreso.data.managers.article.source.LocalArticleSourceProvider;
import com.braletec.espreso.data.managers.article.source.RemoteArticleSourceProvider;
import com.braletec.espreso.data.managers.banner.BannerManager;
import com.braletec.espreso.data.managers.banner.BannerManagerProvider;
import com.braletec.espreso.data.managers.category.CategoryManager;
import com.braletec.espreso.data.managers.category.CategoryManagerProvider;
import com.braletec.espreso.data.managers.comments.CommentsManager;
import com.braletec.espreso.data.managers.comments.CommentsManagerProvider;
import com.braletec.espreso.data.managers.menu.MenuManager;
import com.braletec.espreso.data.managers.menu.MenuManagerProvider;
import com.braletec.espreso.data.managers.push.PushManager;
import com.braletec.espreso.data.managers.push.PushManagerImpl;
import com.braletec.espreso.data.managers.setup.SetupManager;
import com.braletec.espreso.data.managers.setup.SetupManagerProvider;
import com.braletec.espreso.data.managers.storage.SharedPrefsChangeListenerProvider;
import com.braletec.espreso.data.managers.storage.StorageManager;
import com.braletec.espreso.data.managers.storage.StorageManagerProvider;
import com.braletec.espreso.data.repository.TokenProvider;
import com.braletec.espreso.data.repository.TokenRepository;
import com.braletec.espreso.network.Api;
import com.facebook.stetho.Stetho;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import net.trikoder.android.kurir.data.managers.push.token.TokenUtil;

import timber.log.Timber;

/**
 * The application: creates every manager once and hands it out.
 */
public class Espreso extends Application implements Configuration.Provider {

    /* The channel ShowPushNotification posts to */
    public static final String NOTIFICATION_CHANNEL_ID = "espreso_notifikacije";

    /* Placeholder analytics property; the product's own id is not part of this project */
    public static final String TRACKING_ID = "UA-00000000-0";

    /* Kotlin callers read this as Espreso.app, Java callers through getApp() */
    public static Espreso app;

    /**
     * Each manager is created once in onCreate and never replaced, so every caller shares the same
     * instance; each field holds null before onCreate runs.
     */
    private StorageManager storageManager;
    private SetupManager setupManager;
    private MenuManager menuManager;
    private CategoryManager categoryManager;
    private ArticleManager articleManager;
    private CommentsManager commentsManager;
    private BannerManager bannerManager;
    private PushManager pushManager;
    private TokenRepository tokenRepository;
    private Tracker defaultTracker;

    /**
     * Read and written only through its accessors; nothing in this class sets it, so it stays
     * false until another caller does.
     */
    private boolean appStarted;

    public static Espreso getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, so code run while the managers are being built can already
        // reach the application through getApp().
        app = this;

        // From here on, Timber calls are written to Logcat through the debug tree.
        Timber.plant(new Timber.DebugTree());
        Stetho.initializeWithDefaults(this);
        // The manifest registers no WorkManager initializer: it starts here from getWorkManagerConfiguration
        WorkManager.getInstance(this);
        // Registered at start-up so that the channel exists before anything posts to
        // NOTIFICATION_CHANNEL_ID.
        createNotificationChannel();

        // All stored values live in the default SharedPreferences file; this one manager is passed
        // on to setup, articles, comments and push below.
        storageManager = new StorageManagerProvider(PreferenceManager.getDefaultSharedPreferences(this));
        // Setup needs storage and the common API service; its change listener does nothing with
        // the key it receives.
        setupManager = new SetupManagerProvider(storageManager, Api.getCommonService(),
                new SharedPrefsChangeListenerProvider() {
                    @Override
                    public void onStoredValueChanged(String key) {
                    }
                });
        menuManager = new MenuManagerProvider(setupManager);
        categoryManager = new CategoryManagerProvider(setupManager);

        // The same cache instance goes to both the remote and the local article source, so the two
        // sources work on one shared cache.
        ArticleCacheProvider articleCache = new ArticleCacheProvider();
        // Needs categoryManager already built, since the remote source receives it.
        articleManager = new ArticleManagerProvider(storageManager,
                new RemoteArticleSourceProvider(Api.getArticleService(), articleCache, categoryManager),
                new LocalArticleSourceProvider(articleCache));

        commentsManager = new CommentsManagerProvider(Api.getCommentService(), storageManager);
        bannerManager = new BannerManagerProvider(setupManager);
        pushManager = new PushManagerImpl(storageManager, Api.getPushService(), new TokenUtil());
        tokenRepository = new TokenProvider();
        // One tracker for TRACKING_ID from the Google Analytics singleton; getDefaultTracker
        // always hands out this instance.
        defaultTracker = GoogleAnalytics.getInstance(this).newTracker(TRACKING_ID);
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        // WorkManager calls this when getInstance in onCreate initializes it on demand; the
        // builder sets nothing, so every setting keeps its default.
        return new Configuration.Builder().build();
    }

    /**
     * Builds the channel with default importance and the localized channel name, then registers it
     * with the system notification manager.
     */
    public final void createNotificationChannel() {
        NotificationChannelCompat channel = new NotificationChannelCompat.Builder(NOTIFICATION_CHANNEL_ID,
                NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName(getString(R.string.espreso_channel_name))
                .build();
        NotificationManagerCompat.from(this).createNotificationChannel(channel);
    }

    public StorageManager getStorageManager() {
        return storageManager;
    }

    public SetupManager getSetupManager() {
        return setupManager;
    }

    public MenuManager getMenuManager() {
        return menuManager;
    }

    public CategoryManager getCategoryManager() {
        return categoryManager;
    }

    public ArticleManager getArticleManager() {
        return articleManager;
    }

    public CommentsManager getCommentsManager() {
        return commentsManager;
    }

    public BannerManager getBannerManager() {
        return bannerManager;
    }

    public PushManager getPushManager() {
        return pushManager;
    }

    public TokenRepository getTokenRepository() {
        return tokenRepository;
    }

    public Tracker getDefaultTracker() {
        return defaultTracker;
    }

    public boolean isAppStarted() {
        return appStarted;
    }

    public void setAppStarted(boolean appStarted) {
        this.appStarted = appStarted;
    }
}
