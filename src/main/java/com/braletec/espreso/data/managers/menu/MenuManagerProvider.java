/*
 * Builds navigation menus from the setup manager's data and caches them in memory. The main (side)
 * menu is served from mainMenuCache while menuValid holds. Otherwise it is read from the setup
 * manager, which refills the cache and sets menuValid again. The top menu keeps only tab items and
 * is rebuilt whenever it is empty or menuValid is false. invalidateMenu clears the flag so both
 * menus are rebuilt on next use, and the observable variants map each setup the setup manager
 * emits.
 */
package com.braletec.espreso.data.managers.menu;

import com.braletec.espreso.data.managers.setup.SetupManager;
import com.braletec.espreso.data.models.NavigationMenuItem;
import com.braletec.espreso.data.models.Setup;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public class MenuManagerProvider implements MenuManager {

  public List mainMenuCache;
  public List topMenu;
  public SetupManager setupManager;
  public boolean menuValid;

  public MenuManagerProvider(SetupManager setupManager) {
    this.setupManager = setupManager;
  }

  @Override
  public Single<List<NavigationMenuItem>> getMainMenu() {
    // Concat subscribes to the remote source only after the cached one completes empty. If both
    // complete empty, firstOrError turns that into a NoSuchElementException error.
    return Maybe.concat(getCachedMainMenu(), getRemoteMainMenu())
                .firstOrError();
  }

  @Override
  public Observable<List<NavigationMenuItem>> getMainMenuAsObservable() {
    return setupManager.getSetupAsObservable()
                       .filter(setup -> setup != null && setup.menu != null)
                       .map(setup -> setup.menu.side);
  }

  @Override
  public List<NavigationMenuItem> getTopMenu() {
    // This method does not set menuValid itself, so after invalidateMenu the top menu is rebuilt
    // on every call until the main menu is fetched remotely again.
    if (topMenu == null || topMenu.isEmpty() || !menuValid) {
      topMenu = filterTabItems(setupManager.getHorizontalMenu());
    }
    return topMenu;
  }

  @Override
  public Observable<List<NavigationMenuItem>> getTopMenuAsObservable() {
    // Each emitted setup that has a menu is filtered afresh, and the result does not update the
    // topMenu field.
    return setupManager.getSetupAsObservable()
                       .filter(setup -> setup.menu != null)
                       .map(this::buildTopMenu);
  }

  @Override
  public boolean hasTopPosition(final NavigationMenuItem menuItem) {
    return getTopPositionForItem(menuItem) != -1;
  }

  @Override
  public int getTopPositionForItem(final NavigationMenuItem menuItem) {
    List<NavigationMenuItem> menuItems = getTopMenu();
    for (NavigationMenuItem item : menuItems) {
      if (menuItem.isSameItem(item)) {
        return menuItems.indexOf(item);
      }
    }
    return -1;
  }

  @Override
  public NavigationMenuItem getHomeItem() {
    for (NavigationMenuItem item : getTopMenu()) {
      if (item.isHome()) return item;
    }
    return null;
  }

  @Override
  public List<NavigationMenuItem> getTopSubmenu(long id) {
    for (NavigationMenuItem item : getTopMenu()) {
      if (item.isTabItem() && item.getValueAsLong() == id) {
        if (item.items != null) return item.items;
      }
    }
    return new ArrayList<>();
  }

  @Override
  public String getTopItemType(int i) {
    // Positions index the filtered top menu, so an index outside it makes List.get throw.
    return getTopMenu().get(i).type;
  }

  @Override
  public String getTopItemTitle(int i) {
    return getTopMenu().get(i).title;
  }

  @Override
  public String getTopItemColor(int i) {
    String color = getTopMenu().get(i).color;
    // Items without a colour fall back to one fixed default colour.
    return color == null ? "#e41b3d" : color;
  }

  @Override
  public int getTopPositionFromCategory(long category) {
    // Category ids are compared as decimal text with item.value, so 15 matches the value "15".
    // Unlike getTopPositionForItem, a miss yields 0, the first tab, rather than -1.
    String v = Long.toString(category);
    List<NavigationMenuItem> menu = getTopMenu();
    for (NavigationMenuItem item : menu) {
      if (item.isCategory() && v.equals(item.value)) {
        return menu.indexOf(item);
      }
    }
    return 0;
  }

  @Override
  public void invalidateMenu() {
    menuValid = false;
  }

  public final Maybe getCachedMainMenu() {
    return Maybe.create(this::emitCachedMainMenu);
  }

  public final void emitCachedMainMenu(MaybeEmitter emitter) {
    if (mainMenuCache != null && !mainMenuCache.isEmpty() && menuValid) {
      emitter.onSuccess(mainMenuCache);
    } else {
      emitter.onComplete();
    }
  }

  public final Maybe getRemoteMainMenu() {
    return Maybe.create(this::emitRemoteMainMenu);
  }

  public final void emitRemoteMainMenu(MaybeEmitter emitter) {
    List mainMenu = setupManager.getMainMenu();
    if (mainMenu != null) {
      mainMenuCache = mainMenu;
      menuValid = true;
      emitter.onSuccess(mainMenu);
    } else {
      emitter.onComplete();
    }
  }

  public final List buildTopMenu(Setup setup) {
    return filterTabItems(setup.menu.top);
  }

  public final List filterTabItems(List allMenuItems) {
    List filtered = new ArrayList<>();
    if (allMenuItems != null) {
      for (Object locMenuItem : allMenuItems) {
        NavigationMenuItem item = (NavigationMenuItem) locMenuItem;
        if (item.isTabItem()) filtered.add(item);
      }
    }
    return filtered;
  }
}
