/*
 * Exit prompt for a landing page. The layout is inflated in onCreate, and the download button
 * takes its label from the ad's landingBackShow. Each button dismisses the dialog before acting:
 * one starts the ad's download through the install task, and the other closes all of the ad's
 * pages through AdExit.
 */
package com.meltara.speech.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.support.AdExit;
import com.meltara.speech.support.AppInstallTask;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

/**
 * Asked when the user leaves a landing page before the app is downloaded: download it after all,
 * or close the ad's pages.
 */
public class LandingExitDialog extends Dialog {
    public final AppInstallTask task;
    /**
     * adDetail must carry a landingBackShow, because onCreate reads its downloadText when the
     * dialog is first shown.
     */
    public final SingleAdDetailResult adDetail;

    public LandingExitDialog(Context context, AppInstallTask task, SingleAdDetailResult adDetail) {
        super(context);
        this.task = task;
        this.adDetail = adDetail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_dialog_landing_exit);
        TextView download = findViewById(R.id.xlx_voice_exit_download);
        download.setText(adDetail.landingBackShow.downloadText);
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                task.onDownloadClick(adDetail, false);
            }
        });
        findViewById(R.id.xlx_voice_exit_leave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // closeAll runs after dismiss, so the dialog is already gone when the pages close.
                AdExit.Holder.INSTANCE.closeAll();
            }
        });
    }
}
