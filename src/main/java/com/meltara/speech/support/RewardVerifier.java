/*
 * Asks the server whether a landing-page visit earns the reading reward. Only when the success
 * response gives 1 and an ad listener is set does it call onRewardVerify with the ad id, the given
 * amount and 1; otherwise no listener is called.
 */
package com.meltara.speech.support;

import com.meltara.speech.api.AdApiClient;
import com.meltara.speech.http.BaseCallback;
import com.meltara.speech.voicereadsdk.bean.resp.LandingSuccess;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

public class RewardVerifier {

    public static void requestReward(final String adId, final float rewardAmount) {
        AdApiClient.getLandingSuccess(adId, new BaseCallback<LandingSuccess>() {
            @Override
            public void onSuccess(LandingSuccess response) {
                if (response.getGiveReadingReward() == 1 && SpeechVoiceSdk.getAdManger().getVoiceAdListener() != null) {
                    SpeechVoiceSdk.getAdManger().getVoiceAdListener().onRewardVerify(
                            adId, rewardAmount, 1
                    );
                }
            }
        });
    }
}
