/*
 * Declares banner support: a request builder, page targeting values, lookup of configured banners,
 * and the accepted ad sizes, which are three standard sizes plus a custom 320 by 200 portrait
 * size.
 */
package com.braletec.espreso.data.managers.banner;

import com.braletec.espreso.data.models.Banner;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;

import java.util.List;

public interface BannerManager {
    AdSize[] AD_SIZES = createAdSizes();

    AdManagerAdRequest.Builder getPublisherAdRequestBuilder();

    List<String> getDFPTargeting(String pageType, Long ids);

    Banner getBanner(String bannerName);

    static AdSize[] createAdSizes() {
        AdSize mPortraitBanner = new AdSize(320,200);

        return new AdSize[] {
                AdSize.BANNER,
                AdSize.LARGE_BANNER,
                AdSize.MEDIUM_RECTANGLE,
                mPortraitBanner
        };
    }
}
