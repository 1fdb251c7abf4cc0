// Stand-in for Google Mobile Ads' LoadAdError (no served version): the error an AdListener gets
// for an ad that failed to load. The stand-in's ads never fail.
package com.google.android.gms.ads;

public class LoadAdError {
}
