// Stand-in for the Google Mobile Ads SDK's AppOpenAd, which no reachable registry serves.
package com.google.android.gms.ads.appopen;

import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.StandInAd;

/**
 * Concrete here; the SDK's AppOpenAd is abstract.
 */
public class AppOpenAd extends StandInAd {
    public AppOpenAd(String adUnitId, ResponseInfo responseInfo) {
        super(adUnitId, responseInfo);
    }
}
