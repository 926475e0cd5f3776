package com.tb.tb_lib.ad;

import android.app.Activity;

import com.tb.tb_lib.AdHelper;
import com.tb.tb_lib.model.FrequencyLimiter;
import com.tb.tb_lib.model.LoadConfig;

import java.util.List;
import java.util.Map;

/**
 * One network's loader for one slot. The first String is not used; the second names the network
 * (for getSDKID, exposure and the logs); the third is the caller's extra data for the logs. The
 * callback hears a failure; the list gets an entry for each network callback.
 */
public interface AdLoader {
    void load(String codeId, String network, String extra, Activity activity, FrequencyLimiter limiter,
              LoadConfig config, AdHelper.AdCallback callback, List<Integer> results, Map<String, Object> extras);
}
