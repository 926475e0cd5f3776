/*
 * Walks an ad whose app info is shown by the SDK from the app-info page to its permission list and
 * back. It then checks that the permission page's open button leads to a reported download. The
 * ad, with two permissions and a download URL, travels between pages as the "data" extra.
 */
package com.meltara.speech.landing;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.meltara.speech.support.AppInstallTask;
import com.meltara.speech.support.JsonUtils;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppInfoActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppPermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppInfoPagesTest {
    @Test
    public void appInfoLeadsToPermissionsWhoseOpenStartsTheDownload() {
        SingleAdDetailResult ad = JsonUtils.gson.fromJson("{adId:'9',logId:'log-9',packageName:'com.example.nine',"
                + "adName:'Nine',downloadUrl:'https://voiceapi.sdk.example/files/app.apk',"
                + "advertAppInfo:{hasAdvertAppInfo:true,adAppInfoShowType:'sdk',permissions:["
                + "{name:'Camera',desc:'Scans codes'},{name:'Storage',desc:'Keeps photos'}]}}", SingleAdDetailResult.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // start only records an intent on the host, and the page is then built from that intent.
        SpeechVoiceAppInfoActivity.start(host, ad, false);
        Intent infoIntent = shadowOf(host).getNextStartedActivity();
        SpeechVoiceAppInfoActivity info = Robolectric.buildActivity(SpeechVoiceAppInfoActivity.class, infoIntent).setup().get();
        assertEquals("Nine", ((TextView) info.findViewById(R.id.xlx_voice_app_name)).getText().toString());
        // The page's progress handler has a bar and watches the same AppInstallTask the page
        // holds.
        assertTrue(info.progressHandler.progressBar != null && info.progressHandler.task == info.installTask);

        info.findViewById(R.id.xlx_voice_app_permission).performClick();
        SpeechVoiceAppPermissionActivity permissions = Robolectric.buildActivity(SpeechVoiceAppPermissionActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        RecyclerView list = permissions.findViewById(R.id.xlx_voice_permission_list);
        // There is one row per permission in the ad, two here, and the first is named Camera.
        assertEquals(2, list.getAdapter().getItemCount());
        TextView first = list.getChildAt(0).findViewById(R.id.xlx_voice_tv_permission_name);
        assertEquals("Camera", first.getText().toString());

        permissions.findViewById(R.id.xlx_voice_back).performClick();
        assertTrue(permissions.isFinishing());

        // A fresh permission page opened with only the ad is used, because the first one has
        // already finished.
        SpeechVoiceAppPermissionActivity again = Robolectric.buildActivity(SpeechVoiceAppPermissionActivity.class,
                new Intent(info, SpeechVoiceAppPermissionActivity.class).putExtra("data", ad)).setup().get();
        again.findViewById(R.id.xlx_voice_open).performClick();
        assertTrue(again.isFinishing());
        // The test expects getInstance, given the ad's id, log id and package, to return the task
        // that the open button used, with downloadReported set.
        assertTrue(AppInstallTask.getInstance(info, "9", "log-9", "com.example.nine").downloadReported);
    }
}
