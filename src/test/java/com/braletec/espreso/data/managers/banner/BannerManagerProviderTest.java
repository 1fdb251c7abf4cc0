/*
 * Checks how the banner manager turns a page name and an optional id into DFP targeting values,
 * before and after the home test's setup is loaded. With setup, a category page adds its
 * category's value and a subcategory page adds its category's value and then its own.
 */
package com.braletec.espreso.data.managers.banner;

import com.braletec.espreso.AppTestCase;
import com.braletec.espreso.Espreso;
import com.braletec.espreso.activities.HomeActivityTest;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

public class BannerManagerProviderTest extends AppTestCase {

    @Test
    public void dfpTargetingByPageCategoryAndSubcategory() {
        BannerManager banners = Espreso.getApp().getBannerManager();
        // Before setup is loaded, category 2 gets only the page value.
        assertEquals(Collections.singletonList("article"), banners.getDFPTargeting("category", 2L));
        HomeActivityTest.loadSetup();

        assertEquals(Collections.singletonList("home"), banners.getDFPTargeting("home", null));
        assertEquals(Arrays.asList("article", "sport"), banners.getDFPTargeting("category", 2L));
        // Subcategory 42 sits under the tech category, so the parent's value comes before its own.
        assertEquals(Arrays.asList("article", "tech", "science"), banners.getDFPTargeting("subcategory", 42L));
        // an unknown id keeps the article page only; no id or another page name gives nothing
        assertEquals(Collections.singletonList("article"), banners.getDFPTargeting("category", 42L));
        assertEquals(Collections.singletonList("article"), banners.getDFPTargeting("subcategory", 2L));
        assertEquals(Collections.emptyList(), banners.getDFPTargeting("category", null));
        assertEquals(Collections.emptyList(), banners.getDFPTargeting("article", 2L));
    }
}
