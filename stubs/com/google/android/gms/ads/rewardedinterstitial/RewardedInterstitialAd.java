// Stand-in for the Google Mobile Ads SDK's RewardedInterstitialAd, which no reachable registry serves.
package com.google.android.gms.ads.rewardedinterstitial;

import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.StandInAd;

/**
 * Concrete here; the SDK's RewardedInterstitialAd is abstract.
 */
public class RewardedInterstitialAd extends StandInAd {
    public RewardedInterstitialAd(String adUnitId, ResponseInfo responseInfo) {
        super(adUnitId, responseInfo);
    }
}
