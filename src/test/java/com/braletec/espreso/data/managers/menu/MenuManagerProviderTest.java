/*
 * Loads the home test's setup and checks the menu manager. A second call returns the same
 * side-menu list instance. The top menu keeps only tab items and maps menu items and category ids
 * to tab positions, colours and submenus.
 */
package com.braletec.espreso.data.managers.menu;

import com.braletec.espreso.AppTestCase;
import com.braletec.espreso.Espreso;
import com.braletec.espreso.activities.HomeActivityTest;
import com.braletec.espreso.data.models.NavigationMenuItem;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class MenuManagerProviderTest extends AppTestCase {

    @Test
    public void topMenuHoldsTabItemsAndFindsPositions() {
        HomeActivityTest.loadSetup();
        MenuManager menu = Espreso.getApp().getMenuManager();
        List<NavigationMenuItem> side = menu.getMainMenu().blockingGet();
        assertEquals(14, side.size());
        assertSame(side, menu.getMainMenu().blockingGet());

        // the search item of the served top menu is no tab
        assertEquals(6, menu.getTopMenu().size());
        assertTrue(menu.getHomeItem().isHome());
        // Side item 4 is at tab position 2. Side item 3 has no tab, and neither has an item not in
        // the menu; both give -1.
        assertEquals(2, menu.getTopPositionForItem(side.get(4)));
        assertEquals(-1, menu.getTopPositionForItem(side.get(3)));
        assertEquals(-1, menu.getTopPositionForItem(new NavigationMenuItem("Other", "category", "1")));
        // Category 3 maps to tab 4, while an unknown category falls back to 0 rather than -1.
        assertEquals(4, menu.getTopPositionFromCategory(3));
        assertEquals(0, menu.getTopPositionFromCategory(42));
        assertEquals("#e41b3d", menu.getTopItemColor(0));
        assertEquals("#c0392b", menu.getTopItemColor(2));
        assertEquals("Politics", menu.getTopSubmenu(1).get(0).title);
        // An out-of-range position gives an empty submenu.
        assertTrue(menu.getTopSubmenu(42).isEmpty());
    }
}
