// Stand-in for the Google Mobile Ads SDK's ResponseInfo, which no reachable registry serves: it
// only holds the values that AdMobUtils reads.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.List;

public class ResponseInfo {
    private final String responseId;
    private final List<AdapterResponseInfo> adapterResponses;
    private final AdapterResponseInfo loadedAdapterResponseInfo;
    private final Bundle responseExtras;

    public ResponseInfo(String responseId, List<AdapterResponseInfo> adapterResponses,
            AdapterResponseInfo loadedAdapterResponseInfo, Bundle responseExtras) {
        this.responseId = responseId;
        this.adapterResponses = adapterResponses;
        this.loadedAdapterResponseInfo = loadedAdapterResponseInfo;
        this.responseExtras = responseExtras;
    }

    public String getResponseId() {
        return responseId;
    }

    /**
     * The class name of the adapter that loaded the ad, or null when none did.
     */
    public String getMediationAdapterClassName() {
        return loadedAdapterResponseInfo == null ? null : loadedAdapterResponseInfo.getAdapterClassName();
    }

    public List<AdapterResponseInfo> getAdapterResponses() {
        return adapterResponses;
    }

    public AdapterResponseInfo getLoadedAdapterResponseInfo() {
        return loadedAdapterResponseInfo;
    }

    public Bundle getResponseExtras() {
        return responseExtras;
    }
}
