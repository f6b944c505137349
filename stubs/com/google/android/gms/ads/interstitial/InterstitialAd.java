// Stand-in for the Google Mobile Ads SDK's InterstitialAd, which no reachable registry serves.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.StandInAd;

/**
 * Concrete here; the SDK's InterstitialAd is abstract.
 */
public class InterstitialAd extends StandInAd {
    public InterstitialAd(String adUnitId, ResponseInfo responseInfo) {
        super(adUnitId, responseInfo);
    }
}
