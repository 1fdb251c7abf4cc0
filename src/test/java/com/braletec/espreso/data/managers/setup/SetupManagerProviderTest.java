/*
 * Fetches the setup from the test server through the common service and checks when the setup
 * manager stores it. A setup is stored only when its version is newer than the stored one.
 * Subcategories take their category's colour, and what is stored persists for a new manager over
 * the same storage. The served helper overrides setupVersion so one payload can act as several
 * versions.
 */
package com.braletec.espreso.data.managers.setup;

import com.braletec.espreso.AppTestCase;
import com.braletec.espreso.Espreso;
import com.braletec.espreso.data.models.Category;
import com.braletec.espreso.data.models.Setup;
import com.braletec.espreso.network.Api;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SetupManagerProviderTest extends AppTestCase {

    public static Setup served(int version) {
        // Subscribes to the config call, waits until it has delivered, then stamps the given
        // version on the result.
        AtomicReference<Setup> setup = new AtomicReference<>();
        Api.getCommonService().getConfig().subscribe(setup::set);
        waitFor(() -> setup.get() != null);
        setup.get().setupVersion = version;
        return setup.get();
    }

    @Test
    public void storesOnlyNewerVersionsWithSubcategoriesInCategoryColour() {
        SetupManager manager = Espreso.getApp().getSetupManager();
        // observed before any setup is stored, it gives the first one that is
        List<Setup> seen = new ArrayList<>();
        manager.getSetupAsObservable().subscribe(seen::add);
        // A null setup is refused.
        assertFalse(manager.setConfig(null));
        assertTrue(manager.setConfig(served(3)));
        assertEquals(3, seen.get(0).setupVersion);
        // After storing, every category's second subcategory carries that category's colour.
        for (Category category : manager.getConfig().categories) {
            assertEquals(category.color, category.subcategories.get(1).color);
        }

        Setup same = served(3);
        same.categories.remove(0);
        Setup older = served(2);
        older.categories.remove(0);
        // Equal and older versions are refused though their contents differ. The reread below
        // confirms this: it finds 4 categories, not 3.
        assertFalse(manager.setConfig(same));
        assertFalse(manager.setConfig(older));
        // what is stored survives: a new manager on the same storage reads it back
        SetupManager reread = new SetupManagerProvider(Espreso.getApp().getStorageManager(), Api.getCommonService(), null);
        assertEquals(4, reread.getCategories().size());
        assertEquals("#c0392b", reread.getCategories().get(0).subcategories.get(0).color);

        Setup newer = served(4);
        newer.categories.remove(0);
        // Version 4 is newer, so its 3 categories replace the stored 4.
        assertTrue(manager.setConfig(newer));
        assertEquals(3, manager.getCategories().size());
        assertEquals(4, manager.getSetupVersion());
    }
}
