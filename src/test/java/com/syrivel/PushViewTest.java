/*
 * Drives one PushView through its MyPackage manager as React Native would, with Robolectric's
 * paused main looper as the clock, and checks pusher status, toasts and the log lines written by
 * the pusher and filter stubs. The preview starts one second after the view is created, so most
 * tests first run the looper past that mark. Commands go in by name through the command map, and
 * results are read from the view's fields.
 */
package com.syrivel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.alivc.live.pusher.AlivcLivePushStats;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.views.view.ReactViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushViewTest {

    private static final String URL = "rtmp://127.0.0.1:1935/live/test";

    private List<ViewManager> managers;
    private MyPackage manager;
    private PushView view;

    @Before
    public void createView() {
        ReactApplicationContext reactContext = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        ThemedReactContext themedContext = new ThemedReactContext(reactContext, RuntimeEnvironment.getApplication());
        managers = new PushViewPackage().createViewManagers(reactContext);
        manager = (MyPackage) managers.get(0);
        view = manager.createView(1, themedContext, null, null, null);
    }

    private void runFor(Duration duration) {
        // idleFor moves the looper clock forward and runs every task that comes due; Duration.ZERO
        // runs only what is already due, such as work posted by the last call.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Sends a command by name, as React Native does, and lets the main looper run. */
    private void send(String name, Object... args) {
        // The name is turned into its command id through getCommandsMap, and the args follow as a
        // JavaOnlyArray, matching how React Native delivers a command.
        manager.receiveCommand(view, manager.getCommandsMap().get(name), JavaOnlyArray.of(args));
        runFor(Duration.ZERO);
    }

    private void startPush() {
        // The one-second wait comes first because the pusher stub allows startPush only once the
        // status is PREVIEWED.
        runFor(Duration.ofSeconds(1));
        manager.setStartPush(view, URL);
        runFor(Duration.ZERO);
    }

    private AlivcLivePushStats status() {
        // After the stop command the view's pusher is null, so this helper cannot be used then.
        return view.mAlivcLivePusher.getCurrentStatus();
    }

    private String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    @Test
    public void packageRegistersTheViewManagerNamedPushView() {
        assertEquals(1, managers.size());
        assertEquals("PushView", manager.getName());
        assertTrue(new PushViewPackage().createNativeModules(null).isEmpty());
    }

    @Test
    public void previewStartsOneSecondAfterCreateViewOnAFullScreenSurface() {
        View surface = view.getChildAt(0);
        assertTrue(surface instanceof CustomSurface);
        assertEquals(view.mWidth, surface.getLayoutParams().width);
        assertEquals(view.mHeight, surface.getLayoutParams().height);
        // At 900 ms the pusher is still INIT; the next 100 ms reaches the one-second mark at which
        // the preview starts.
        runFor(Duration.ofMillis(900));
        assertEquals(AlivcLivePushStats.INIT, status());
        runFor(Duration.ofMillis(100));
        assertEquals(AlivcLivePushStats.PREVIEWED, status());
        assertEquals("开始预览推流", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startPushPropPushesToItsUrlAndIgnoresAnEmptyOne() {
        runFor(Duration.ofSeconds(1));
        // An empty URL must leave the pusher PREVIEWED, since the next startPush is only allowed
        // from that status.
        manager.setStartPush(view, "");
        runFor(Duration.ZERO);
        assertNull(view.mPushUrl);
        assertEquals(AlivcLivePushStats.PREVIEWED, status());

        manager.setStartPush(view, URL);
        runFor(Duration.ZERO);
        assertEquals(URL, view.mPushUrl);
        assertEquals(AlivcLivePushStats.PUSHED, status());
        assertEquals("开始推流推流", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stopEndsPushAndPreviewAndDestroysThePusher() {
        startPush();
        // The pusher stub throws on stopPreview while PUSHED, so seeing both toasts means stop ran
        // stopPush before stopPreview, then destroy.
        send("stop");
        assertTrue(ShadowToast.showedToast("停止推流推流"));
        assertTrue(ShadowToast.showedToast("停止预览推流"));
        assertEquals("destroy", lastLog("AlivcLivePusher"));
        assertNull(view.mAlivcLivePusher);
    }

    @Test
    public void flashMicrophoneAndCameraCommands() {
        runFor(Duration.ofSeconds(1));
        send("openflash");
        assertEquals("setFlash true", lastLog("AlivcLivePusher"));
        send("closeflash");
        assertEquals("setFlash false", lastLog("AlivcLivePusher"));
        send("mute");
        assertEquals("setMute true", lastLog("AlivcLivePusher"));
        send("openvoice");
        assertEquals("setMute false", lastLog("AlivcLivePusher"));
        // The stub starts on the front camera, so the first switch logs back and the second logs
        // front.
        send("switchcamera");
        assertEquals("switchCamera back", lastLog("AlivcLivePusher"));
        send("switchcamera");
        assertEquals("switchCamera front", lastLog("AlivcLivePusher"));
    }

    @Test
    public void openbeauitySetsEachKnownTypeOnPusherConfigAndFeedsTheFilterAndIgnoresOthers() {
        runFor(Duration.ofSeconds(1));
        // Each type goes to one config setter and one pusher setter; after every change the pusher
        // stub sends all seven current levels to the beauty filter, so the last filter line holds
        // the full set in the filter's own order, e.g. whiten 11 third and thinFace 15 fifth.
        send("openbeauity", "white", 11);
        send("openbeauity", "buffing", 12);
        send("openbeauity", "ruddy", 13);
        send("openbeauity", "cheeckPink", 14);
        send("openbeauity", "thinFace", 15);
        send("openbeauity", "shortenFace", 16);
        send("openbeauity", "bigEye", 17);
        assertEquals("setBeautyBigEye 17", lastLog("AlivcLivePusher"));
        // bigEye, skinSmooth, whiten, wholeFacePink, thinFace, cheekPink, shortenFace
        assertEquals("customFilterUpdateParam 17.0 12.0 11.0 13.0 15.0 14.0 16.0", lastLog("TaoBeautyFilter"));
        assertEquals(11, view.mAlivcLivePushConfig.getBeautyWhite());
        assertEquals(12, view.mAlivcLivePushConfig.getBeautyBuffing());
        assertEquals(13, view.mAlivcLivePushConfig.getBeautyRuddy());
        assertEquals(14, view.mAlivcLivePushConfig.getBeautyCheekPink());
        assertEquals(15, view.mAlivcLivePushConfig.getBeautyThinFace());
        assertEquals(16, view.mAlivcLivePushConfig.getBeautyShortenFace());
        assertEquals(17, view.mAlivcLivePushConfig.getBeautyBigEye());

        // Comparing the pusher's log count before and after shows that the next command made no
        // pusher call at all.
        int calls = ShadowLog.getLogsForTag("AlivcLivePusher").size();
        // cheekPink, unlike cheeckPink above, is not a known type, so neither the pusher nor the
        // config changes.
        send("openbeauity", "cheekPink", 50);
        assertEquals(calls, ShadowLog.getLogsForTag("AlivcLivePusher").size());
        assertEquals(14, view.mAlivcLivePushConfig.getBeautyCheekPink());
    }

    @Test
    public void pauseimgPausesThePushAndResumecameraResumesIt() {
        startPush();
        // Unlike pauseimg below, pausepreview followed by resumecamera leaves a running push in
        // PUSHED.
        send("pausepreview");
        send("resumecamera");
        assertEquals(AlivcLivePushStats.PUSHED, status());
        send("pauseimg");
        assertEquals(AlivcLivePushStats.PAUSED, status());
        assertEquals("暂停推流推流", ShadowToast.getTextOfLatestToast());
        // resumecamera covers both pauses: from PAUSED it resumes the push, and after pausepreview
        // (next test) it starts the preview again.
        send("resumecamera");
        assertEquals(AlivcLivePushStats.PUSHED, status());
        assertEquals("重新推流推流", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pausepreviewStopsThePreviewAndResumecameraRestartsIt() {
        runFor(Duration.ofSeconds(1));
        send("pausepreview");
        // Stopping the preview drops the pusher to INIT, the one status from which the stub allows
        // startPreview again.
        assertEquals(AlivcLivePushStats.INIT, status());
        assertEquals("停止预览推流", ShadowToast.getTextOfLatestToast());
        send("resumecamera");
        assertEquals(AlivcLivePushStats.PREVIEWED, status());
    }

    @Test
    public void previewCreatesAndDestroysTheFaceAndBeautyFilters() {
        runFor(Duration.ofSeconds(1));
        assertNotNull(view.taoFaceFilter);
        assertNotNull(view.taoBeautyFilter);
        // The filters log their create lines when the preview starts and their destroy lines when
        // it stops.
        assertEquals("customDetectCreate", lastLog("TaoFaceFilter"));
        assertEquals("customFilterCreate", lastLog("TaoBeautyFilter"));
        send("pausepreview");
        assertEquals("customDetectDestroy", lastLog("TaoFaceFilter"));
        assertEquals("customFilterDestroy", lastLog("TaoBeautyFilter"));
        assertNull(view.taoBeautyFilter);
    }

    @Test
    public void surfacesRelayoutAtTheSameBoundsAfterRequestLayout() {
        // React Native's view groups ignore requestLayout, so the surfaces re-measure themselves.
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Both surface types must keep the bounds forced below: 10,20 to 110,220 is 100 wide and
        // 200 high, and after requestLayout each must measure and lay out again at those bounds,
        // with no request left pending.
        View[] surfaces = {new CustomSurface(activity), new ResizeGLSurface(activity)};
        for (View surface : surfaces) {
            ReactViewGroup parent = new ReactViewGroup(activity);
            parent.addView(surface);
            activity.setContentView(parent);
            runFor(Duration.ZERO);
            surface.layout(10, 20, 110, 220);
            surface.requestLayout();
            runFor(Duration.ZERO);
            assertEquals(100, surface.getMeasuredWidth());
            assertEquals(200, surface.getMeasuredHeight());
            assertEquals(10, surface.getLeft());
            assertEquals(220, surface.getBottom());
            assertFalse(surface.isLayoutRequested());
        }
    }
}
