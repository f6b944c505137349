// Stand-in for the Google Mobile Ads SDK's NativeAd, which no reachable registry serves: it only
// holds the value that AdMobUtils reads.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.ResponseInfo;

/**
 * Concrete here; the SDK's NativeAd is abstract.
 */
public class NativeAd {
    private final ResponseInfo responseInfo;

    public NativeAd(ResponseInfo responseInfo) {
        this.responseInfo = responseInfo;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }
}
