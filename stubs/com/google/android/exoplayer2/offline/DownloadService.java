// Stand-in for the media player library's download service: sendAddDownload starts the service,
// which fetches the request's URI on a worker thread into the app's cache
// (cache/media-downloads/<id>) so the player can find it later.
package com.google.android.exoplayer2.offline;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public abstract class DownloadService extends Service {
    public static final String ACTION_ADD_DOWNLOAD = "com.google.android.exoplayer.downloadService.action.ADD_DOWNLOAD";

    /**
     * The foreground flag is ignored and the mime type is not passed on, while the library's
     * version can start the service in the foreground and hands over the whole request.
     */
    public static void sendAddDownload(Context context, Class<? extends DownloadService> clazz,
                                       DownloadRequest request, boolean foreground) {
        context.startService(new Intent(context, clazz).setAction(ACTION_ADD_DOWNLOAD)
                .putExtra("id", request.id).putExtra("uri", request.uri.toString()));
    }

    public static File downloadFile(Context context, String id) {
        return new File(new File(context.getCacheDir(), "media-downloads"), id);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_ADD_DOWNLOAD.equals(intent.getAction())) {
            File target = downloadFile(this, intent.getStringExtra("id"));
            String uri = intent.getStringExtra("uri");
            new Thread(() -> {
                try (InputStream in = new URL(uri).openStream()) {
                    target.getParentFile().mkdirs();
                    Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                } catch (Exception e) {
                    target.delete();
                }
            }, "media-download").start();
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
