/*
 * Checks whether a package has a launcher entry and builds an ACTION_VIEW intent that hands a
 * downloaded APK to the system package installer. On Android N and later the file is exposed
 * through a FileProvider content URI with read and write grants, because plain file URIs cannot be
 * shared with other apps there. Older versions use a plain file URI.
 */
package com.meltara.speech.support;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileNotFoundException;

public class ApkInstaller {

    /**
     * A package that is installed but has no launcher activity also gives false, because the check
     * depends only on getLaunchIntentForPackage.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        return intent != null;
    }

    public static Intent getInstallIntent(Context context, String apkPath) {
        File apkFile = new File(apkPath);
        if (!apkFile.exists()) {
            // Wraps the checked exception in a RuntimeException so callers need no throws clause.
            throw new RuntimeException(new FileNotFoundException(apkPath));
        }

        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);

        Uri apkUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // The authority must match a provider declared in the manifest as the app's package
            // name plus this suffix, or getUriForFile throws.
            String authority = context.getPackageName() + ".SpeechFileProvider";
            apkUri = FileProvider.getUriForFile(context, authority, apkFile);
        } else {
            apkUri = Uri.fromFile(apkFile);
        }

        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        return intent;
    }
}
