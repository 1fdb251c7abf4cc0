/*
 * Callback through which menu rows report which item the user tapped.
 */
package com.braletec.espreso.ui.home.navigation.adapter.listeners;

import com.braletec.espreso.data.models.NavigationMenuItem;

public interface NavigationListener {
    void onItemSelected(NavigationMenuItem menuItem);
}
