// Part of the stand-in for the Google Mobile Ads SDK, which no reachable registry serves: holds the
// ad unit id and response info that AdMobUtils reads from a banner's view and from each full-screen ad.
package com.google.android.gms.ads;

public abstract class StandInAd {
    private final String adUnitId;
    private final ResponseInfo responseInfo;

    protected StandInAd(String adUnitId, ResponseInfo responseInfo) {
        this.adUnitId = adUnitId;
        this.responseInfo = responseInfo;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }
}
