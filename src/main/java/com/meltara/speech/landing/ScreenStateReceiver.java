/*
 * Reports screen-on and screen-off events to the server for a session's ad, keyed by the ad's tag
 * id. Both requests use the same single-entry parameter map and a callback whose result the
 * receiver does not inspect. Broadcasts with any other action, or those arriving while the session
 * is in another state, send nothing.
 */
package com.meltara.speech.landing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meltara.speech.http.ApiCallback;
import com.meltara.speech.http.ParamsBuilder;
import com.meltara.speech.network.VoiceApiClient;

import java.util.HashMap;

public class ScreenStateReceiver extends BroadcastReceiver {

    public final Session session;

    public ScreenStateReceiver(Session session) {
        this.session = session;
    }

    @Override
    public void onReceive(Context context, final Intent intent) {
        // Screen changes are only reported while the session is in state 2
        if (session.state != 2) {
            return;
        }

        // Actions are compared with TextUtils.equals, which handles a null action without
        // throwing.
        if (TextUtils.equals(intent.getAction(), Intent.ACTION_SCREEN_ON)) {
            VoiceApiClient client = VoiceApiClient.Holder.INSTANCE;
            String tagId = session.adDetail.getTagId();
            HashMap map = new HashMap<>();
            map.put("tagId", tagId);
            client.apiService.screenOn(ParamsBuilder.build(map)).enqueue(new ApiCallback<>());
        } else if (TextUtils.equals(intent.getAction(), Intent.ACTION_SCREEN_OFF)) {
            VoiceApiClient client = VoiceApiClient.Holder.INSTANCE;
            String tagId = session.adDetail.getTagId();
            HashMap map = new HashMap<>();
            map.put("tagId", tagId);
            client.apiService.screenOff(ParamsBuilder.build(map)).enqueue(new ApiCallback<>());
        }
    }

}
