// Stand-in for the Google Mobile Ads SDK's AdapterResponseInfo, which no reachable registry
// serves: it only holds the values that AdMobUtils reads.
package com.google.android.gms.ads;

import android.os.Bundle;

/**
 * Holds one mediation adapter's result in final fields set once by the constructor, each returned
 * unchanged by its getter.
 */
public class AdapterResponseInfo {
    private final String adapterClassName;
    private final long latencyMillis;
    private final String adSourceName;
    private final String adSourceId;
    private final String adSourceInstanceName;
    private final String adSourceInstanceId;
    private final Bundle credentials;
    private final AdError adError;

    public AdapterResponseInfo(String adapterClassName, long latencyMillis, String adSourceName, String adSourceId,
            String adSourceInstanceName, String adSourceInstanceId, Bundle credentials, AdError adError) {
        this.adapterClassName = adapterClassName;
        this.latencyMillis = latencyMillis;
        this.adSourceName = adSourceName;
        this.adSourceId = adSourceId;
        this.adSourceInstanceName = adSourceInstanceName;
        this.adSourceInstanceId = adSourceInstanceId;
        this.credentials = credentials;
        this.adError = adError;
    }

    public String getAdapterClassName() {
        return adapterClassName;
    }

    public long getLatencyMillis() {
        return latencyMillis;
    }

    public String getAdSourceName() {
        return adSourceName;
    }

    public String getAdSourceId() {
        return adSourceId;
    }

    public String getAdSourceInstanceName() {
        return adSourceInstanceName;
    }

    public String getAdSourceInstanceId() {
        return adSourceInstanceId;
    }

    public Bundle getCredentials() {
        return credentials;
    }

    public AdError getAdError() {
        return adError;
    }
}
