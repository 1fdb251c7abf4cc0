package com.braletec.espreso.data.managers.menu;

import com.braletec.espreso.data.models.NavigationMenuItem;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public interface MenuManager {

  /**
   * Gets main menu displayed using hamburger button as list item.
   *
   * @return main menu observable.
   */
  Single<List<NavigationMenuItem>> getMainMenu();

  /**
   * Gets main menu displayed using hamburger button as list item.
   * This menu can change in time.
   *
   * @return main menu observable.
   */
  Observable<List<NavigationMenuItem>> getMainMenuAsObservable();

  /**
   * Gets top menu displayed as tabs.
   *
   * @return top menu visible.
   */
  List<NavigationMenuItem> getTopMenu();

  /**
   * Gets top menu as observable object.
   * This menu can change in time.
   *
   * @return the top menu observable
   */
  Observable<List<NavigationMenuItem>> getTopMenuAsObservable();

  boolean hasTopPosition(NavigationMenuItem menuItem);

  String getTopItemType(int position);

  String getTopItemTitle(int position);

  String getTopItemColor(int position);

  int getTopPositionForItem(NavigationMenuItem menuItem);

  NavigationMenuItem getHomeItem();

  List<NavigationMenuItem> getTopSubmenu(long id);

  int getTopPositionFromCategory(long category);

  void invalidateMenu();
}
