// Stand-in for the manager that an app hands to AdMobUtils.create, which no registry serves: it
// writes each revenue event as one line at INFO through java.util.logging. Not final, so an app or
// a test can extend it.
package com.albevex.sdk;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

public class AlbevexSDKManager {
    public static final Logger LOGGER = Logger.getLogger(AlbevexSDKManager.class.getName());

    public void logAdRevenue(String source, double revenue, String currency, String network, JSONObject properties) {
        LOGGER.log(Level.INFO, String.format("Ad revenue source = %s revenue = %s currency = %s network = %s properties = %s",
                source, revenue, currency, network, properties));
    }
}
