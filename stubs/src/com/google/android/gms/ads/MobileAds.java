// Stand-in for Google Mobile Ads' MobileAds (no served version): there is no ad service whose ads
// a WebView would need to be registered with, so registering does nothing.
package com.google.android.gms.ads;

import android.webkit.WebView;

public class MobileAds {

    public static void registerWebView(WebView webView) {
    }
}
