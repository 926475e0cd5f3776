/*
 * Supplies one shared listener for the ad SDK's download check. It shows a dialog with the info
 * URL and passes the user's choice back through the SDK's callback.
 */
package com.tb.tb_lib.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;

/**
 * Asks the user before an ad starts an app download.
 */
public class DownloadConfirmHelper {
    public static DownloadConfirmListener downloadConfirmListener = new DownloadConfirmListener() {
        @Override
        public void onDownloadConfirm(Activity activity, int scenes, String infoUrl, final DownloadConfirmCallBack callBack) {
            // The dialog is built on the activity that the SDK passes in, so it needs that
            // activity's window to be showing.
            new AlertDialog.Builder(activity)
                    .setMessage("下载应用？ " + infoUrl)
                    .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callBack.onConfirm();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Each button answers the callback once. Closing the dialog another
                            // way, such as with Back, calls neither onConfirm nor onCancel.
                            callBack.onCancel();
                        }
                    })
                    .show();
        }
    };
}
