/*
 * Lists the permissions of the app in the ad's "data" extra in a vertical RecyclerView, and wires
 * the open and back buttons to their listeners, each given this page.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.meltara.speech.landing.AppPermissionOpenClickListener;
import com.meltara.speech.landing.BackClickListener;
import com.meltara.speech.landing.PermissionItemAdapter;
import com.meltara.speech.mall.VoiceBaseActivity;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

/**
 * The advertised app's permission list, with a button that starts the download and one back.
 */
public class SpeechVoiceAppPermissionActivity extends VoiceBaseActivity {
    public SingleAdDetailResult adDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_app_permission);
        // The ad comes from the "data" extra that the app info page puts in its Intent.
        adDetail = getIntent().getParcelableExtra("data");

        PermissionItemAdapter adapter = new PermissionItemAdapter(this, R.layout.xlx_voice_item_permission);
        // A null app info or a null permission list leaves the adapter's data untouched instead of
        // failing on addAll.
        if (adDetail.advertAppInfo != null && adDetail.advertAppInfo.permissions != null) {
            adapter.data.addAll(adDetail.advertAppInfo.permissions);
        }
        RecyclerView list = findViewById(R.id.xlx_voice_permission_list);
        // A RecyclerView shows nothing without a layout manager, and the linear one stacks the
        // items vertically.
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        findViewById(R.id.xlx_voice_open).setOnClickListener(new AppPermissionOpenClickListener(this));
        findViewById(R.id.xlx_voice_back).setOnClickListener(new BackClickListener(this));
    }
}
