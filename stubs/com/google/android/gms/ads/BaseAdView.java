// Stand-in for the Google Mobile Ads SDK's BaseAdView (a banner's view), which no reachable
// registry serves: a plain class, not a view.
package com.google.android.gms.ads;

public class BaseAdView extends StandInAd {
    public BaseAdView(String adUnitId, ResponseInfo responseInfo) {
        super(adUnitId, responseInfo);
    }
}
