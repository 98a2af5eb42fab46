package com.syrivel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alivc.live.pusher.AlivcLivePushStats;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PushViewTest {

    private MyPackage manager;
    private PushView view;

    @Before
    public void createView() {
        ReactApplicationContext reactContext = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        ThemedReactContext themedContext = new ThemedReactContext(reactContext, RuntimeEnvironment.getApplication());
        manager = new MyPackage();
        view = manager.createView(1, themedContext, null, null, null);
    }

    private void runFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    @Test
    public void previewStartsOneSecondAfterCreateView() {
        runFor(Duration.ofMillis(900));
        assertEquals(AlivcLivePushStats.INIT, view.mAlivcLivePusher.getCurrentStatus());
        runFor(Duration.ofMillis(100));
        assertEquals(AlivcLivePushStats.PREVIEWED, view.mAlivcLivePusher.getCurrentStatus());
        assertEquals("开始预览推流", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startPushPropPushesToItsUrlAndIgnoresAnEmptyOne() {
        runFor(Duration.ofSeconds(1));
        manager.setStartPush(view, "");
        runFor(Duration.ZERO);
        assertNull(view.mPushUrl);
        assertEquals(AlivcLivePushStats.PREVIEWED, view.mAlivcLivePusher.getCurrentStatus());

        manager.setStartPush(view, "rtmp://127.0.0.1:1935/live/test");
        runFor(Duration.ZERO);
        assertEquals("rtmp://127.0.0.1:1935/live/test", view.mPushUrl);
        assertEquals(AlivcLivePushStats.PUSHED, view.mAlivcLivePusher.getCurrentStatus());
        assertEquals("开始推流推流", ShadowToast.getTextOfLatestToast());
    }
}
