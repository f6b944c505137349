// Stand-in for the Google Mobile Ads SDK's RewardedAd, which no reachable registry serves.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.StandInAd;

/**
 * Concrete here; the SDK's RewardedAd is abstract.
 */
public class RewardedAd extends StandInAd {
    public RewardedAd(String adUnitId, ResponseInfo responseInfo) {
        super(adUnitId, responseInfo);
    }
}
