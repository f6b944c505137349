/*
 * Checks AdMobUtils against a manager subclass that records the last logAdRevenue call instead of
 * logging it. Each test first resets the static singleton, creates it with that manager and feeds
 * onPaidEvent hand-built ads and response infos. It then reads back the recorded arguments and
 * JSON. Separate tests cover the create-once rule, the placement and ad unit for each ad format,
 * values that are missing or unknown, and the Bundle to JSON conversion.
 */
package com.albevex.sdk.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.os.Parcelable;

import com.albevex.sdk.AlbevexSDKManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric supplies working Android classes such as Bundle and org.json, whose methods in the
 * plain Android jar only throw when run on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class AdMobUtilsTest {
    /** Keeps the arguments of the last logAdRevenue call. */
    static class RecordingManager extends AlbevexSDKManager {
        String source, currency, network;
        double revenue;
        JSONObject json;

        /**
         * Overrides the logging call so nothing is written; each call overwrites all five fields,
         * so a test sees only the latest event.
         */
        @Override
        public void logAdRevenue(String source, double revenue, String currency, String network, JSONObject properties) {
            this.source = source;
            this.revenue = revenue;
            this.currency = currency;
            this.network = network;
            this.json = properties;
        }
    }

    private final RecordingManager manager = new RecordingManager();
    /**
     * Estimated precision, EUR and 1500000 micros, which the tests expect to arrive as a revenue
     * of 1.5 and a precisionType of "Estimated".
     */
    private final AdValue value = new AdValue(AdMobUtils.PRECISION_ESTIMATED, "EUR", 1500000L);

    @Before
    public void freshProcess() {
        // AdMobUtils keeps its instance and flag in static fields, so without this reset a manager
        // created by an earlier test would stay in place for later tests in the same JVM.
        AdMobUtils.initialized = false;
        AdMobUtils.INSTANCE = null;
    }

    @Test
    public void createKeepsTheFirstManager() {
        assertNull(AdMobUtils.getInstance());
        AdMobUtils.create(manager);
        // A second create with another manager is ignored: the assertion below still finds the
        // first one.
        AdMobUtils.create(new RecordingManager());
        assertSame(manager, AdMobUtils.getInstance().sdkManager);
    }

    @Test
    public void reportsAnInterstitialWithItsResponseInfo() throws Exception {
        AdError noFill = new AdError(3, "no fill", "ads", new AdError(204, "no ad", "network", null));
        AdapterResponseInfo failed = new AdapterResponseInfo("FailedAdapter", 120L, "Other", "2", null, null, null, noFill);
        Bundle credentials = new Bundle();
        credentials.putString("pubid", "pub-1");
        AdapterResponseInfo loaded = new AdapterResponseInfo("LoadedAdapter", 85L, "AdMob Network", "4", null, null,
                credentials, null);
        Bundle extras = new Bundle();
        extras.putString("group", "g");
        // failed comes first in the list and loaded second, so index 0 of adapterResponses must
        // hold the nested no-fill error and index 1 the credentials as adUnitMapping.
        ResponseInfo info = new ResponseInfo("response-1", Arrays.asList(failed, loaded), loaded, extras);

        AdMobUtils.create(manager);
        AdMobUtils.getInstance().onPaidEvent(value, new InterstitialAd("unit-1", info));

        assertEquals("AdMob", manager.source);
        // 1500000 micros reported as 1.5, that is micros over one million.
        assertEquals(1.5, manager.revenue, 0.0);
        assertEquals("EUR", manager.currency);
        // The network is the loaded adapter's source name, not the failed adapter's "Other".
        assertEquals("AdMob Network", manager.network);
        JSONObject json = manager.json;
        assertEquals("unit-1", json.getString("adUnitId"));
        assertEquals("interstitial", json.getString("placement"));
        assertEquals("Estimated", json.getString("precisionType"));
        assertEquals("response-1", json.getString("responseId"));
        assertEquals("LoadedAdapter", json.getString("mediationAdapterClassName"));
        JSONArray adapters = json.getJSONArray("adapterResponses");
        assertEquals(2, adapters.length());
        JSONObject adError = adapters.getJSONObject(0).getJSONObject("adError");
        assertEquals(3, adError.getInt("code"));
        assertEquals(204, adError.getJSONObject("cause").getInt("code"));
        assertEquals("pub-1", adapters.getJSONObject(1).getJSONObject("adUnitMapping").getString("pubid"));
        assertEquals(85L, json.getJSONObject("loadedAdapterResponse").getLong("latency"));
        assertEquals("g", json.getJSONObject("responseExtras").getString("group"));
    }

    /**
     * optString with a null fallback turns an absent adUnitId into null, which the native ad case
     * needs.
     */
    private void assertReported(String placement, String adUnitId) throws Exception {
        assertEquals(placement, manager.json.getString("placement"));
        assertEquals(adUnitId, manager.json.optString("adUnitId", null));
        assertEquals("AdMob Network", manager.network);
    }

    @Test
    public void eachAdFormatReportsItsPlacementAndAdUnit() throws Exception {
        AdapterResponseInfo loaded = new AdapterResponseInfo("Adapter", 5L, "AdMob Network", "1", null, null, null, null);
        ResponseInfo info = new ResponseInfo("response", Collections.singletonList(loaded), loaded, null);
        AdMobUtils.create(manager);
        AdMobUtils utils = AdMobUtils.getInstance();

        utils.onPaidEvent(value, new BaseAdView("b", info));
        assertReported("banner", "b");
        utils.onPaidEvent(value, new RewardedAd("r", info));
        assertReported("rewarded", "r");
        utils.onPaidEvent(value, new RewardedInterstitialAd("ri", info));
        assertReported("rewardedInterstitial", "ri");
        utils.onPaidEvent(value, new AppOpenAd("a", info));
        assertReported("appOpen", "a");
        // NativeAd carries no ad unit id, so the JSON is expected to have no adUnitId key.
        utils.onPaidEvent(value, new NativeAd(info));
        assertReported("native", null);
    }

    @Test
    public void missingOrOddValuesAreLeftOut() throws Exception {
        AdMobUtils.create(manager);
        // Precision 7 matches none of the known types, the ad unit id is empty and there is no
        // response info; 250000 micros gives 0.25.
        AdMobUtils.getInstance().onPaidEvent(new AdValue(7, "USD", 250000L), new RewardedAd("", null));
        assertNull(manager.network);
        assertEquals(0.25, manager.revenue, 0.0);
        // Only placement and precisionType remain, so an empty ad unit id and a missing response
        // info add no keys.
        assertEquals(2, manager.json.length());
        assertEquals("rewarded", manager.json.getString("placement"));
        assertEquals("Unknown", manager.json.getString("precisionType"));

        // No adapter loaded here: network and the loaded-adapter keys are left out, but
        // adapterResponses is still written as an empty array.
        ResponseInfo nothingLoaded = new ResponseInfo("response", Collections.emptyList(), null, null);
        AdMobUtils.getInstance().onPaidEvent(value, new InterstitialAd("unit", nothingLoaded));
        assertNull(manager.network);
        assertFalse(manager.json.has("loadedAdapterResponse"));
        assertFalse(manager.json.has("mediationAdapterClassName"));
        assertEquals(0, manager.json.getJSONArray("adapterResponses").length());
    }

    @Test
    public void bundleToJsonFollowsNestingAndSkipsNulls() throws Exception {
        Bundle inner = new Bundle();
        inner.putInt("depth", 2);
        Bundle bundle = new Bundle();
        bundle.putBundle("nested", inner);
        // The same inner bundle is stored as a bundle, a parcelable list and a parcelable array,
        // and each is expected to become a JSON object with depth 2.
        bundle.putParcelableArrayList("list", new ArrayList<>(Collections.singletonList(inner)));
        bundle.putParcelableArray("array", new Parcelable[] {inner});
        bundle.putStringArrayList("names", new ArrayList<>(Arrays.asList("a", "b")));
        // A null value is skipped, which is why the count below is 4 for five puts.
        bundle.putString("absent", null);

        JSONObject json = AdMobUtils.bundleToJson(bundle);

        assertEquals(2, json.getJSONObject("nested").getInt("depth"));
        assertEquals(2, json.getJSONArray("list").getJSONObject(0).getInt("depth"));
        assertEquals(2, json.getJSONArray("array").getJSONObject(0).getInt("depth"));
        assertEquals("b", json.getJSONArray("names").getString(1));
        assertEquals(4, json.length());
        // A null bundle gives null rather than an empty object.
        assertNull(AdMobUtils.bundleToJson(null));
    }
}
