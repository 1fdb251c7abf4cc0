/*
 * Checks NavigationMenuItem's type rules. It covers which types count as tab items, how the value
 * string is read as a number by the id accessors, and when two items count as the same.
 */
package com.braletec.espreso.data.models;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class NavigationMenuItemTest {

    static NavigationMenuItem item(String type, String value) {
        return new NavigationMenuItem("T", type, value);
    }

    @Test
    public void typesTabItemsAndIds() {
        for (String tab : new String[] {"home", "category", "subcategory", "gallery", "newest", "mostread", "mostshared", "tag", "stil"}) {
            assertTrue(tab, item(tab, null).isTabItem());
        }
        for (String other : new String[] {"label", "search", "settings", "url", "custom_page", "no_action", null}) {
            assertFalse(other, item(other, null).isTabItem());
        }
        // A value that is not a number, or is null, reads as -1. getTagId also gives -1 when the
        // type is not "tag", even if the value parses.
        assertEquals(42, item("subcategory", "42").getSubcategoryId());
        assertEquals(-1, item("category", "news").getCategoryId());
        assertEquals(-1, item("category", null).getValueAsLong());
        assertEquals(101, item("tag", "101").getTagId());
        assertEquals(-1, item("category", "101").getTagId());

        // Two url items with equal fields match; a different value, or a null title against "T",
        // makes items differ.
        assertTrue(item("url", null).isSameItem(item("url", null)));
        assertFalse(item("category", "1").isSameItem(item("category", "2")));
        assertFalse(new NavigationMenuItem(null, "home", null).isSameItem(item("home", null)));
    }
}
