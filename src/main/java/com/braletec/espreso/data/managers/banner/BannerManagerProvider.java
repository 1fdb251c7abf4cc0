/*
 * Resolves banner configuration and ad-manager targeting from the setup config held by
 * SetupManager. getBanner and getDFPTargeting read the current config on every call. When the
 * config or one of its lists is missing, they fall back to null or to a default targeting list.
 */
package com.braletec.espreso.data.managers.banner;

import com.braletec.espreso.data.managers.setup.SetupManager;
import com.braletec.espreso.data.models.Banner;
import com.braletec.espreso.data.models.Category;
import com.braletec.espreso.data.models.Setup;
import com.braletec.espreso.data.models.Subcategory;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class BannerManagerProvider implements BannerManager {
    public SetupManager setupManager;

    public static final String ESPRESO_TARGETING = "espreso_rs_pages";

    public static final String DFP_HOME = "home";
    public static final String DFP_ARTICLE = "article";

    public static final Long UNDEFINED = -1L;

    /**
     * Declaring AD_SIZES here hides the interface constant of the same name; both hold the same
     * four sizes.
     */
    public static final AdSize[] AD_SIZES;

    static {
        AdSize mPortraitBanner = new AdSize(320, 200);

        AD_SIZES = new AdSize[] {
                AdSize.BANNER,
                AdSize.LARGE_BANNER,
                AdSize.MEDIUM_RECTANGLE,
                mPortraitBanner
        };
    }

    public BannerManagerProvider(SetupManager setupManager) {
        this.setupManager = setupManager;
    }

    @Override
    public AdManagerAdRequest.Builder getPublisherAdRequestBuilder() {
        // A new, empty builder on each call, with no targeting applied here.
        AdManagerAdRequest.Builder adRequestBuilder = new AdManagerAdRequest.Builder();
        return adRequestBuilder;
    }

    @Override
    public Banner getBanner(String name) {
        // Names match case-insensitively and the first match wins. Null is returned when the
        // config, the banner list or a match is missing.
        if (setupManager.getConfig() != null && setupManager.getConfig().banners != null)
            for (Banner banner : setupManager.getConfig().banners) {
                if (name.equalsIgnoreCase(banner.name)) return banner;
            }
        return null;
    }

    @Override
    public List<String> getDFPTargeting(String name, Long id) {

        // Home targeting needs no config. The other page types need a non-null id; without one
        // they reach the empty list at the end.
        if (DFP_HOME.equals(name)) {
            Timber.tag("targeting").d(DFP_HOME);
            return Collections.singletonList(DFP_HOME);
        } else if ("category".equals(name) && id != null) {
            Setup setup = setupManager.getConfig();
            if (setup != null) {
                List<Category> categories = setup.categories;
                if (categories != null) {
                    for (Category category : categories) {
                        // For example, id 7 matching a category whose dfpTargeting is "sport"
                        // gives ["article", "sport"]. An unknown id gives just ["article"].
                        if (id.longValue() == category.id) {
                            Timber.tag("targeting").d(category.dfpTargeting);
                            return Arrays.asList(DFP_ARTICLE, category.dfpTargeting);
                        }
                    }
                }
            }
            return Collections.singletonList(DFP_ARTICLE);
        } else if ("subcategory".equals(name) && id != null) {
            Setup setup = setupManager.getConfig();
            if (setup != null) {
                List<Category> categories = setup.categories;
                if (categories != null) {
                    // Every category's subcategories are scanned. The first subcategory with the
                    // id yields the article tag, its parent category's tag and its own tag.
                    for (Category category : categories) {
                        List<Subcategory> subcategories = category.subcategories;
                        if (subcategories != null) {
                            for (Subcategory subcategory : subcategories) {
                                if (id.longValue() == subcategory.id) {
                                    Timber.tag("targeting").d(subcategory.dfpTargeting);
                                    return Arrays.asList(DFP_ARTICLE, category.dfpTargeting, subcategory.dfpTargeting);
                                }
                            }
                        }
                    }
                }
            }
            return Collections.singletonList(DFP_ARTICLE);
        }

        // Unknown page names get a modifiable empty list, unlike the fixed-size lists returned
        // above.
        return new ArrayList<>();
    }
}
