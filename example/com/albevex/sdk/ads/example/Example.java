/*
 * Builds one mediated interstitial response by hand and sends a single paid event for it through
 * the AdMobUtils singleton. In that response one adapter fails with a no-fill error that wraps the
 * network's own error, and another loads with a credentials bundle.
 */
package com.albevex.sdk.ads.example;

import android.os.Bundle;

import com.albevex.sdk.AlbevexSDKManager;
import com.albevex.sdk.ads.AdMobUtils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.Arrays;

/**
 * Reports one interstitial's paid event; the manager logs the revenue and the JSON it is given.
 */
public class Example {
    public static void main(String[] args) {
        // create has to run first, since getInstance gives null until it has; a later create would
        // keep this manager.
        AdMobUtils.create(new AlbevexSDKManager());

        AdError noFill = new AdError(3, "No fill.", "com.google.android.gms.ads",
                new AdError(204, "Network returned no ad.", "com.example.network", null));
        AdapterResponseInfo failed = new AdapterResponseInfo("com.example.network.Adapter", 120L,
                "Example Network", "1001", "Example Network (default)", "2001", null, noFill);
        Bundle credentials = new Bundle();
        credentials.putString("pubid", "ca-app-pub-3940256099942544/1033173712");
        AdapterResponseInfo loaded = new AdapterResponseInfo("com.google.ads.mediation.admob.AdMobAdapter", 85L,
                "AdMob Network", "5450213213286189855", "AdMob (default)", "5450213213286189855", credentials, null);
        // loaded is passed both as a list entry and as the loaded adapter, and its source name is
        // the one the test expects as the network.
        ResponseInfo info = new ResponseInfo("response-1", Arrays.asList(failed, loaded), loaded, null);

        InterstitialAd ad = new InterstitialAd("ca-app-pub-3940256099942544/1033173712", info);
        // 1500000 micros is expected to arrive as a revenue of 1.5 in USD.
        AdMobUtils.getInstance().onPaidEvent(new AdValue(AdMobUtils.PRECISION_PRECISE, "USD", 1500000L), ad);
    }
}
