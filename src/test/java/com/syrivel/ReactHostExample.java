/*
 * Plays host for both packages inside a Robolectric test: it gathers their modules and view
 * managers by name, creates one PushView, starts the push from the push.url property once the
 * preview is up, sends each command from push.commands, and downloads apk.url if it is set. Toasts
 * are printed as the main looper shows them, and log lines go to standard output.
 */
package com.syrivel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Looper;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The start: does React Native's part as host, under Robolectric, and prints each toast and log line.
 * <pre>
 * mvn -q test -Dtest=ReactHostExample -Dpush.url=rtmp://127.0.0.1:1935/live/demo \
 *   "-Dpush.commands=openflash;openbeauity white 60;mute;stop" -Dapk.url=http://127.0.0.1:8000/app.apk
 * </pre>
 * Commands are split by ";", a command's args by spaces; whole numbers are sent as ints.
 */
@RunWith(RobolectricTestRunner.class)
public class ReactHostExample {

    /**
     * Toasts printed so far; runFor prints the latest toast whenever Robolectric's count is ahead
     * of this number.
     */
    private int toastsPrinted;

    @Test
    public void run() {
        // Sends every Log call, including the stubs' lines, to standard output as it happens.
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        ReactApplicationContext reactContext = new ReactApplicationContext(app);
        Map<String, NativeModule> modules = new HashMap<>();
        Map<String, ViewManager> viewManagers = new HashMap<>();
        for (ReactPackage reactPackage : Arrays.asList(new DownloadApkPackage(), new PushViewPackage())) {
            for (NativeModule module : reactPackage.createNativeModules(reactContext)) {
                modules.put(module.getName(), module);
            }
            for (Object manager : reactPackage.createViewManagers(reactContext)) {
                viewManagers.put(((ViewManager) manager).getName(), (ViewManager) manager);
            }
        }

        MyPackage pushViewManager = (MyPackage) viewManagers.get("PushView");
        PushView view = pushViewManager.createView(1, new ThemedReactContext(reactContext, app), null, null, null);
        // The one-second wait lets the preview start first; without push.url the empty default is
        // sent, which PushView ignores.
        runFor(Duration.ofSeconds(1));
        pushViewManager.setStartPush(view, System.getProperty("push.url", ""));
        runFor(Duration.ZERO);

        // Trims, then splits on semicolons with any spaces around them: " mute ; stop " gives mute
        // and stop, and an empty property gives one empty string, which is skipped below.
        for (String command : System.getProperty("push.commands", "").trim().split("\\s*;\\s*")) {
            if (command.isEmpty()) {
                continue;
            }
            String[] words = command.split(" +");
            // An unknown name has no id, so it is printed but never reaches receiveCommand.
            Integer id = pushViewManager.getCommandsMap().get(words[0]);
            System.out.println("command: " + command + (id == null ? " (unknown, not sent)" : ""));
            if (id != null) {
                Object[] args = new Object[words.length - 1];
                for (int i = 1; i < words.length; i++) {
                    // Only whole-number words become Integer, so 60 is an int while 0.5 stays a
                    // string; digits beyond int range make Integer.valueOf throw.
                    args[i - 1] = words[i].matches("-?\\d+") ? (Object) Integer.valueOf(words[i]) : words[i];
                }
                pushViewManager.receiveCommand(view, id, JavaOnlyArray.of(args));
                runFor(Duration.ZERO);
            }
        }

        String apkUrl = System.getProperty("apk.url");
        // The shadow DownloadManager only records the request, so nothing is fetched.
        if (apkUrl != null) {
            ((DownloadApk) modules.get("DownloadApk")).download(apkUrl);
            DownloadManager downloadManager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
            Cursor cursor = downloadManager.query(new DownloadManager.Query());
            while (cursor.moveToNext()) {
                System.out.println("download: " + cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI))
                        + " -> " + cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)));
            }
        }
    }

    /** Lets the main looper run for the given time, printing each toast as it is shown. */
    private void runFor(Duration duration) {
        // The clock moves first so that delayed tasks in that span come due; tasks then run one at
        // a time, so each toast check happens right after the task that could have shown it.
        ShadowSystemClock.advanceBy(duration);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (!looper.isIdle()) {
            looper.runOneTask();
            if (ShadowToast.shownToastCount() > toastsPrinted) {
                toastsPrinted++;
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
    }
}
