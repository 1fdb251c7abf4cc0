/*
 * Keeps the app's setup configuration. It fetches a Setup from CommonService and stores it as JSON
 * under KEY_SETUP_V2 only when its setupVersion is higher than the stored one. Categories and
 * menus are served from an in-memory copy. Construction first removes the old KEY_SETUP entry,
 * then pushes any stored setup into configSubject and registers a preference listener that
 * re-reads the value whenever its key changes. Subscribers to getSetupAsObservable get the current
 * setup, then every later value pushed through configSubject by setConfig or by the listener.
 */
package com.braletec.espreso.data.managers.setup;

import com.braletec.espreso.data.managers.storage.SharedPrefsChangeListener;
import com.braletec.espreso.data.managers.storage.SharedPrefsChangeListenerProvider;
import com.braletec.espreso.data.managers.storage.StorageManager;
import com.braletec.espreso.data.models.Category;
import com.braletec.espreso.data.models.NavigationMenuItem;
import com.braletec.espreso.data.models.Setup;
import com.braletec.espreso.data.models.Subcategory;
import com.braletec.espreso.network.interceptors.services.CommonService;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

import timber.log.Timber;

public class SetupManagerProvider implements SetupManager {

    /**
     * KEY_SETUP is only ever removed, by initCleanup; all reads and writes use KEY_SETUP_V2
     * through getConfigKey.
     */
    public static final String KEY_SETUP = "pref_setup";
    public static final String KEY_SETUP_V2 = "pref_setup_v2";

    public final String configPrefName = "pref_config";

    /**
     * Filled lazily by getConfig and replaced by setConfig; the preference listener pushes re-read
     * values to configSubject without updating this field.
     */
    public Setup cachedConfig;
    /**
     * A PublishSubject gives subscribers only values emitted after they subscribe, so
     * getSetupAsObservable emits the current setup first.
     */
    public PublishSubject configSubject = PublishSubject.create();

    public SharedPrefsChangeListener prefsListener;
    public CommonService commonService;
    public StorageManager storage;

    public SetupManagerProvider(StorageManager storageManager, CommonService commonService, SharedPrefsChangeListener prefsListener) {

        this.storage = storageManager;
        this.commonService = commonService;
        this.prefsListener = prefsListener;

        initCleanup();

        observeConfigChanges();

    }

    @Override
    public Maybe<Boolean> checkSetup() {

        return commonService.getConfig()
                .flatMapMaybe(this::applySetup);

    }

    public final MaybeSource applySetup(Setup setup) {

        boolean changed = setConfig(setup);

        return Maybe.just(changed);
    }

    public final void observeConfigChanges() {

        //get current stored value
        Setup config = storage.getObject(getConfigKey(), Setup.class);
        // Storage returns null for a missing key or unreadable JSON, so nothing is emitted then.
        if (config != null) {
            configSubject.onNext(config);
        }

        //re-read the stored value whenever its preference key changes
        prefsListener = new SharedPrefsChangeListenerProvider() {
            @Override
            public void onStoredValueChanged(String key) {
                if (getConfigKey().equals(key)) {
                    Setup setup = storage.getObject(getConfigKey(), Setup.class);
                    configSubject.onNext(setup);
                }
            }
        };
        storage.registerOnSharedPreferenceChangeListener(prefsListener.getListener());
    }

    ////////////////////////////////////////////////////////////////////////
    //      GETTERS
    ////////////////////////////////////////////////////////////////////////

    @Override
    public List<Category> getCategories() {
        List<Category> categories = null;

        Setup config = getConfig();

        if (config != null)
            categories = config.categories;

        return categories;
    }

    @Override
    public Setup getConfig() {
        // Only the first successful call reads storage; while the stored value is absent, each
        // call tries again.
        if (cachedConfig == null)
            cachedConfig = storage.getObject(getConfigKey(), Setup.class);
        return cachedConfig;
    }

    @Override
    public String getConfigKey() {
        return KEY_SETUP_V2;
    }

    @Override
    public List<NavigationMenuItem> getHorizontalMenu() {
        List<NavigationMenuItem> items = null;

        Setup config = getConfig();

        if (config != null && config.menu != null)
            items = config.menu.top;

        return items;
    }

    @Override
    public List<NavigationMenuItem> getMainMenu() {
        List<NavigationMenuItem> items = null;

        Setup config = getConfig();

        if (config != null && config.menu != null)
            items = config.menu.side;

        return items;
    }

    @Override
    public Observable<Setup> getSetupAsObservable() {

        // The first part emits getConfig's value, or nothing when it is null, since
        // Maybe.fromCallable completes empty on null; every later configSubject value follows.
        return Observable.concat(
                Maybe.fromCallable(this::getConfig).toObservable(),
                configSubject.share());

    }

    @Override
    public int getSetupVersion(Setup setup) {
        int version = 0;
        if (setup != null) {
            version = setup.setupVersion;
        }
        return version;
    }

    @Override
    public void initCleanup() {
        storage.removeObject(KEY_SETUP);
    }

    /**
     * Will save it only if it has a higher version
     * If newer, will trigger a storage save and notify the observers
     */
    @Override
    public boolean setConfig(Setup setup) {

        //check version
        int oldVersion = getSetupVersion(getConfig());
        int newVersion = getSetupVersion(setup);
        Timber.i("OLD: " + oldVersion + " NEW: " + newVersion);
        // With a stored version of 3, a setup of version 3 is rejected and version 4 is saved;
        // with nothing stored the old version is 0, so any positive version wins. A null setup has
        // version 0 and never passes.
        if (newVersion > oldVersion) {

            //give every subcategory the color of its category
            if (setup != null && setup.categories != null) {
                // A category with color #ff0000 gives that color to all its subcategories,
                // overwriting their own, before the setup is saved.
                for (Category c : setup.categories) {
                    if (c.subcategories != null) {
                        for (Subcategory s : c.subcategories) {
                            s.color = c.color;
                        }
                    }
                }
            }

            //save it
            storage.saveObject(getConfigKey(), setup);
            // Set directly so later getters see the new setup without reading storage again.
            cachedConfig = setup;

            //update the observers
            configSubject.onNext(setup);

            return true;
        }

        return false;
    }

    @Override
    public int getSetupVersion() {
        int version = 0;
        Setup config = getConfig();
        if (config != null) {
            version = getSetupVersion(config);
        }
        return version;
    }
}
