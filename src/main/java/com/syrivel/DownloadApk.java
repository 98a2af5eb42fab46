/*
 * Lets JavaScript start an APK download: download hands the URL to the system DownloadManager,
 * which saves the file in the public Downloads folder and shows a notification while it runs and
 * after it completes.
 */
package com.syrivel;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

/**
 * Native module that downloads an APK through Android's DownloadManager into the public Downloads
 * folder, with a notification while and after it downloads.
 */
public class DownloadApk extends ReactContextBaseJavaModule {

    public DownloadApk(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "DownloadApk";
    }

    @ReactMethod
    public void download(String url) {
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The saved name is the URL's last path segment: .../files/app-release.apk becomes
        // Downloads/app-release.apk.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
        DownloadManager downloadManager =
                (DownloadManager) getReactApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
        // The returned download id is dropped, so JavaScript hears nothing about progress or
        // failure.
        downloadManager.enqueue(request);
    }
}
