/*
 * Turns AdMob paid events into revenue reports for the AlbevexSDKManager held by one shared
 * instance. Each onPaidEvent overload reads the response info and ad unit id from its ad object,
 * adds a placement name, and hands off to reportPaidEvent. That method serializes the response
 * info into JSON through responseInfoToJson, which in turn uses adapterResponseToJson,
 * adErrorToJson and bundleToJson. It then adds ad unit, placement and precision fields, converts
 * micros to currency units and calls logAdRevenue. create must run before getInstance returns
 * anything other than null, and the put helpers let every builder skip null targets and absent
 * strings without throwing.
 */
package com.albevex.sdk.ads;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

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
import com.albevex.sdk.AlbevexSDKManager;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将 Google AdMob 广告的收益事件上报到 AlbevexSDKManager。
 */
public class AdMobUtils {
    /**
     * Logger shared by the static helpers, so a conversion failure is logged and building goes on
     * instead of an exception reaching the caller.
     */
    public static final Logger LOGGER = Logger.getLogger(AdMobUtils.class.getName());
    /**
     * Integer codes compared against AdValue.getPrecisionType results; getPrecisionTypeName turns
     * them into the labels written to the precisionType field.
     */
    public static final int PRECISION_UNKNOWN = 0;
    public static final int PRECISION_ESTIMATED = 1;
    public static final int PRECISION_PUBLISHER_PROVIDED = 2;
    public static final int PRECISION_PRECISE = 3;

    /**
     * Maps a precision code to its label; any code outside 1 to 3, including 0 and negative
     * values, falls through to "Unknown".
     */
    public static String getPrecisionTypeName(int type) {
        switch (type) {
            case PRECISION_ESTIMATED:
                return "Estimated";
            case PRECISION_PUBLISHER_PROVIDED:
                return "PublisherProvided";
            case PRECISION_PRECISE:
                return "Precise";
        }
        return "Unknown";
    }

    /**
     * Set once by create and never reset, so a second create call is ignored and the first manager
     * stays in use.
     */
    public static boolean initialized = false;
    public static AdMobUtils INSTANCE;
    /**
     * Must be called before getInstance; later calls, even with a different manager, have no
     * effect.
     */
    public static void create(@NonNull AlbevexSDKManager sdk) {
        if (initialized) return;
        initialized = true;
        INSTANCE = new AdMobUtils(sdk);
    }

    /**
     * Returns null until create has run.
     */
    public static AdMobUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Receiver of every revenue report built by reportPaidEvent.
     */
    public final AlbevexSDKManager sdkManager;
    public AdMobUtils(@NonNull AlbevexSDKManager sdkManager) {
        this.sdkManager = sdkManager;
    }

    /**
     * Skips null or empty strings, so an absent value leaves the key out instead of writing an
     * empty or null entry; a null target object is ignored as well.
     */
    public static void putString(JSONObject json, String key, String value) {
        if (value == null || value.isEmpty()) return;
        try {
            if (null != json) {
                json.put(key, value);
            }
        } catch (JSONException e) {
            LOGGER.log(Level.INFO, String.format("Failed to put String property for key = %s %s", key, e.getMessage()));
        }
    }

    /**
     * Skips a null value, which is how a null result from bundleToJson leaves keys such as
     * adUnitMapping and responseExtras out of the payload.
     */
    public static void putJSONObject(JSONObject json, String key, JSONObject value) {
        if (value == null) return;
        try {
            if (null != json) {
                json.put(key, value);
            }
        } catch (JSONException e) {
            LOGGER.log(Level.INFO, String.format("Failed to put JSONObject property for key = %s %s", key, e.getMessage()));
        }
    }

    public static void putJSONArray(JSONObject json, String key, JSONArray value) {
        if (value == null) return;
        try {
            if (null != json) {
                json.put(key, value);
            }
        } catch (JSONException e) {
            LOGGER.log(Level.INFO, String.format("Failed to put JSONArray property for key = %s %s", key, e.getMessage()));
        }
    }

    /**
     * The int, long, double and boolean puts write every value, zero and false included; only a
     * null target is skipped.
     */
    public static void putInt(JSONObject json, String key, int value) {
        try {
            if (null != json) {
                json.put(key, value);
            }
        } catch (JSONException e) {
            LOGGER.log(Level.INFO, String.format("Failed to put int property for key = %s %s", key, e.getMessage()));
        }
    }

    public static void putLong(JSONObject json, String key, long value) {
        try {
            if (null != json) {
                json.put(key, value);
            }
        } catch (JSONException e) {
            LOGGER.log(Level.INFO, String.format("Failed to put long property for key = %s %s", key, e.getMessage()));
        }
    }

    /**
     * org.json rejects NaN and infinite doubles with JSONException, which is logged here and
     * leaves the key unset.
     */
    public static void putDouble(JSONObject json, String key, double value) {
        try {
            if (null != json) {
                json.put(key, value);
            }
        } catch (JSONException e) {
            LOGGER.log(Level.INFO, String.format("Failed to put double property for key = %s %s", key, e.getMessage()));
        }
    }

    public static void putBoolean(JSONObject json, String key, boolean value) {
        try {
            if (null != json) {
                json.put(key, value);
            }
        } catch (JSONException e) {
            LOGGER.log(Level.INFO, String.format("Failed to put boolean property for key = %s %s", key, e.getMessage()));
        }
    }

    /**
     * Converts a Bundle recursively: nested Bundles become objects, Collections and Parcelable
     * arrays become arrays whose Bundle items are converted too, and other values are put as they
     * are. Null input gives null, an empty Bundle gives an empty object.
     */
    public static JSONObject bundleToJson(Bundle bundle) {
        if (bundle == null) return null;

        JSONObject json = new JSONObject();
        try {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                // Null entries are dropped, so that key is absent from the result.
                if (null == value) continue;

                if (value instanceof Bundle) {
                    value = bundleToJson((Bundle)value);
                } else if (value instanceof Collection || value instanceof Parcelable[]) {
                    // Parcelable arrays are wrapped as a list so both shapes share one loop; for
                    // example, a two-element array yields a two-element JSONArray.
                    Collection<?> items = value instanceof Collection ?
                            (Collection<?>)value : Arrays.asList((Parcelable[])value);
                    JSONArray array = new JSONArray();
                    for (Object item : items) {
                        if (item instanceof Bundle) {
                            array.put(bundleToJson((Bundle)item));
                        } else {
                            array.put(item);
                        }
                    }
                    value = array;
                }
                json.put(key, value);
            }
        } catch (JSONException e) {
            LOGGER.log(Level.SEVERE, String.format("Failed to convert Bundle to JSONObject %s", e.getMessage()));
        }
        return json;
    }

    /**
     * Walks the cause chain recursively, nesting each cause under "cause" until getCause returns
     * null; the code is always written, while an empty message or domain is left out.
     */
    public static JSONObject adErrorToJson(@NonNull AdError adError){
        JSONObject json = new JSONObject();
        putInt(json, "code", adError.getCode());
        putString(json, "message", adError.getMessage());
        putString(json, "domain", adError.getDomain());
        AdError cause = adError.getCause();
        if (cause != null) {
            putJSONObject(json, "cause", adErrorToJson(cause));
        }
        return json;
    }

    /**
     * Builds one adapter's entry; latency is always written, the credentials Bundle appears as
     * adUnitMapping only when it converts to a non-null object, and adError only when the adapter
     * reported one.
     */
    public static JSONObject adapterResponseToJson(@NonNull AdapterResponseInfo adapterResponseInfo) {
        JSONObject json = new JSONObject();
        putString(json, "adapter", adapterResponseInfo.getAdapterClassName());
        putLong(json, "latency", adapterResponseInfo.getLatencyMillis());
        putString(json, "adSourceName", adapterResponseInfo.getAdSourceName());
        putString(json, "adSourceId", adapterResponseInfo.getAdSourceId());
        putString(json, "adSourceInstanceName", adapterResponseInfo.getAdSourceInstanceName());
        putString(json, "adSourceInstanceId", adapterResponseInfo.getAdSourceInstanceId());
        putJSONObject(json, "adUnitMapping", bundleToJson(adapterResponseInfo.getCredentials()));

        AdError adError = adapterResponseInfo.getAdError();
        if (adError != null) {
            putJSONObject(json, "adError", adErrorToJson(adError));
        }
        return json;
    }

    /**
     * Collects every adapter response into adapterResponses, an array written even when it is
     * empty, and repeats the adapter that filled the ad as loadedAdapterResponse when there is
     * one.
     */
    public static JSONObject responseInfoToJson(@NonNull ResponseInfo responseInfo) {
        JSONObject json = new JSONObject();
        putString(json, "responseId", responseInfo.getResponseId());
        putString(json, "mediationAdapterClassName", responseInfo.getMediationAdapterClassName());
        List<AdapterResponseInfo> adapterResponseInfoList = responseInfo.getAdapterResponses();
        JSONArray array = new JSONArray();
        for (int i = 0, count = adapterResponseInfoList.size(); i < count; ++i) {
            array.put(adapterResponseToJson(adapterResponseInfoList.get(i)));
        }
        putJSONArray(json, "adapterResponses", array);

        AdapterResponseInfo adapterResponseInfo = responseInfo.getLoadedAdapterResponseInfo();
        if (adapterResponseInfo != null) {
            putJSONObject(json, "loadedAdapterResponse", adapterResponseToJson(adapterResponseInfo));
        }
        putJSONObject(json, "responseExtras", bundleToJson(responseInfo.getResponseExtras()));
        return json;
    }

    /**
     * 上报收益值，需要使用 AdMob SDK 的广告对象调用
     *
     * @param value 收益值
     * @param adContainerView 广告视图
     */
    public void onPaidEvent(@NonNull AdValue value, @NonNull BaseAdView adContainerView) {
        // Banner views expose the same response info and ad unit id getters as the full-screen
        // formats, so they share reportPaidEvent under the placement "banner".
        ResponseInfo info = adContainerView.getResponseInfo();
        String adUnitId = adContainerView.getAdUnitId();

        reportPaidEvent(value, adUnitId, info, "banner");
    }

    /**
     * 上报收益值，需要使用 AdMob SDK 的广告对象调用
     *
     * @param value 收益值
     * @param interstitialAd 广告对象
     */
    public void onPaidEvent(@NonNull AdValue value, @NonNull InterstitialAd interstitialAd) {
        ResponseInfo info = interstitialAd.getResponseInfo();
        String adUnitId = interstitialAd.getAdUnitId();

        reportPaidEvent(value, adUnitId, info, "interstitial");
    }

    /**
     * 上报收益值，需要使用 AdMob SDK 的广告对象调用
     *
     * @param value 收益值
     * @param rewardedAd 广告对象
     */
    public void onPaidEvent(@NonNull AdValue value, @NonNull RewardedAd rewardedAd) {
        ResponseInfo info = rewardedAd.getResponseInfo();
        String adUnitId = rewardedAd.getAdUnitId();

        reportPaidEvent(value, adUnitId, info, "rewarded");
    }

    /**
     * 上报收益值，需要使用 AdMob SDK 的广告对象调用
     *
     * @param value 收益值
     * @param rewardedInterstitialAd 广告对象
     */
    public void onPaidEvent(@NonNull AdValue value, @NonNull RewardedInterstitialAd rewardedInterstitialAd) {
        ResponseInfo info = rewardedInterstitialAd.getResponseInfo();
        String adUnitId = rewardedInterstitialAd.getAdUnitId();

        reportPaidEvent(value, adUnitId, info, "rewardedInterstitial");
    }

    /**
     * 上报收益值，需要使用 AdMob SDK 的广告对象调用
     *
     * @param value 收益值
     * @param appOpenAd 广告对象
     */
    public void onPaidEvent(@NonNull AdValue value, @NonNull AppOpenAd appOpenAd) {
        ResponseInfo info = appOpenAd.getResponseInfo();
        String adUnitId = appOpenAd.getAdUnitId();

        reportPaidEvent(value, adUnitId, info, "appOpen");
    }

    /**
     * 上报收益值，需要使用 AdMob SDK 的广告对象调用
     *
     * @param value 收益值
     * @param nativeAd 广告对象
     */
    public void onPaidEvent(@NonNull AdValue value, @NonNull NativeAd nativeAd) {
        ResponseInfo info = nativeAd.getResponseInfo();
        // No ad unit id is read for native ads; putString skips the null, so the native payload
        // has no adUnitId key.
        String adUnitId = null;

        reportPaidEvent(value, adUnitId, info, "native");
    }

    /**
     * Accepts a null info by starting from an empty object, in which case network also stays null
     * and the payload holds only the fields added below.
     */
    public final void reportPaidEvent(@NonNull AdValue value, String adUnitId, ResponseInfo info, String placement) {
        String network = null;
        JSONObject json;
        if (info != null) {
            AdapterResponseInfo adapterResponseInfo = info.getLoadedAdapterResponseInfo();
            if (adapterResponseInfo != null) {
                // The network name comes only from the adapter that served the ad, not from other
                // adapters that were tried.
                network = adapterResponseInfo.getAdSourceName();
            }
            json = responseInfoToJson(info);
        } else {
            json = new JSONObject();
        }
        // These keys are added after the response info is serialized, so one object carries both
        // the serialized response and the call-site details.
        putString(json, "adUnitId", adUnitId);
        putString(json, "placement", placement);
        putString(json, "precisionType", getPrecisionTypeName(value.getPrecisionType()));

        // 收益以微单位给出，换算为货币单位
        double revenue = value.getValueMicros() / 1000000.0;
        // The long micros value is divided as a double, so 1500000 micros becomes 1.5 in the
        // currency given by getCurrencyCode; "AdMob" is passed as the source along with the
        // network and the JSON details.
        sdkManager.logAdRevenue("AdMob", revenue, value.getCurrencyCode(), network, json);
    }
}
