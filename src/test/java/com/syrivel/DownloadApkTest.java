/*
 * Checks under Robolectric that DownloadApkPackage offers exactly the DownloadApk module and no
 * view managers, and that one download call leaves one request in the shadow DownloadManager with
 * the given URL, a Downloads destination named after the URL's last segment, and the APK MIME
 * type.
 */
package com.syrivel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadApkTest {

    @Test
    public void packageGivesTheModuleThatDownloadsTheApkIntoDownloads() {
        ReactApplicationContext reactContext = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        DownloadApkPackage downloadApkPackage = new DownloadApkPackage();
        List<NativeModule> modules = downloadApkPackage.createNativeModules(reactContext);
        assertEquals(1, modules.size());
        assertEquals("DownloadApk", modules.get(0).getName());
        assertTrue(downloadApkPackage.createViewManagers(reactContext).isEmpty());

        ((DownloadApk) modules.get(0)).download("http://127.0.0.1:8000/files/app-release.apk");

        DownloadManager downloadManager = (DownloadManager) reactContext.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor = downloadManager.query(new DownloadManager.Query());
        // The shadow DownloadManager keeps enqueued requests in memory and fetches nothing, so
        // this count sees only the request made above.
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("http://127.0.0.1:8000/files/app-release.apk",
                cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI)));
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The expected value is the Downloads folder plus app-release.apk, the URL's last path
        // segment, written as a file URI.
        assertEquals(Uri.fromFile(new File(downloads, "app-release.apk")).toString(),
                cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)));
        // The first column holds the download id, which the shadow maps back to the enqueued
        // Request so that its MIME type can be checked.
        DownloadManager.Request request = shadowOf(downloadManager).getRequest(cursor.getLong(0));
        assertEquals("application/vnd.android.package-archive", shadowOf(request).getMimeType());
    }
}
