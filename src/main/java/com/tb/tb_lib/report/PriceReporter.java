package com.tb.tb_lib.report;

import android.app.Activity;

import com.tb.tb_lib.log.AdLogger;

/**
 * Reports a shown ad's slot figures (the prices in yuan) to the ad server.
 */
public class PriceReporter {
    public static void report(int showCount, double startHour, double dayCount, double cacheCount,
                              double lastCount, Activity activity) {
        AdLogger.send(activity, false, "/log/price", "showCount", showCount, "startHour", startHour,
                "dayCount", dayCount, "cacheCount", cacheCount, "lastCount", lastCount);
    }
}
