/*
 * Contract for reading and updating the app's setup configuration: a check against the server,
 * synchronous getters for the stored setup, its categories, menus and version, and an Observable
 * of setup changes.
 */
package com.braletec.espreso.data.managers.setup;

import com.braletec.espreso.data.models.Category;
import com.braletec.espreso.data.models.NavigationMenuItem;
import com.braletec.espreso.data.models.Setup;

import io.reactivex.Maybe;
import io.reactivex.Observable;

import java.util.List;

public interface SetupManager {

    Maybe<Boolean> checkSetup();

    List<Category> getCategories();

    Setup getConfig();

    String getConfigKey();

    List<NavigationMenuItem> getHorizontalMenu();

    List<NavigationMenuItem> getMainMenu();

    Observable<Setup> getSetupAsObservable();

    int getSetupVersion();

    int getSetupVersion(Setup setup);

    void initCleanup();

    boolean setConfig(Setup setup);

}
