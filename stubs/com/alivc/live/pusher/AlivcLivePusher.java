/*
 * Status goes from IDLE to INIT by init, from INIT to PREVIEWED by startPreview, and from
 * PREVIEWED to PUSHED by startPush. pause and resume move it between PUSHED and PAUSED, stopPush
 * returns it to PREVIEWED and stopPreview to INIT. destroy sets IDLE from any status, and the
 * beauty setters and the flash, mute and camera calls run in any status.
 */
package com.alivc.live.pusher;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceView;

import com.alivc.component.custom.AlivcLivePushCustomDetect;
import com.alivc.component.custom.AlivcLivePushCustomFilter;

/**
 * Stand-in for the Alivc live-push SDK's pusher (a device: camera, encoder and RTMP client, not
 * served by any registry here). It opens no camera, encodes nothing and sends nothing: it keeps its
 * status, camera and beauty levels, logs each call under the tag "AlivcLivePusher", and calls the
 * listeners and hooks that it is given. A call made in a status that does not allow it throws
 * IllegalStateException.
 */
public class AlivcLivePusher {

    private static final String TAG = "AlivcLivePusher";

    private AlivcLivePushStats status = AlivcLivePushStats.IDLE;
    private AlivcLivePushInfoListener infoListener;
    private AlivcLivePushNetworkListener networkListener;
    private AlivcLivePushCustomDetect customDetect;
    private AlivcLivePushCustomFilter customFilter;
    private boolean frontCamera = true;
    private int white;
    private int buffing;
    private int ruddy;
    private int cheekPink;
    private int slimFace;
    private int shortenFace;
    private int bigEye;

    public void init(Context context, AlivcLivePushConfig config) {
        // The call is logged before the check, so a refused call still leaves its line.
        log("init");
        require(status == AlivcLivePushStats.IDLE, "init");
        white = config.getBeautyWhite();
        buffing = config.getBeautyBuffing();
        ruddy = config.getBeautyRuddy();
        cheekPink = config.getBeautyCheekPink();
        slimFace = config.getBeautyThinFace();
        shortenFace = config.getBeautyShortenFace();
        bigEye = config.getBeautyBigEye();
        status = AlivcLivePushStats.INIT;
    }

    public AlivcLivePushStats getCurrentStatus() {
        return status;
    }

    public void setLivePushInfoListener(AlivcLivePushInfoListener listener) {
        infoListener = listener;
    }

    public void setLivePushNetworkListener(AlivcLivePushNetworkListener listener) {
        networkListener = listener;
    }

    public void setCustomDetect(AlivcLivePushCustomDetect detect) {
        customDetect = detect;
    }

    public void setCustomFilter(AlivcLivePushCustomFilter filter) {
        customFilter = filter;
    }

    public void startPreview(SurfaceView view) {
        log("startPreview");
        require(status == AlivcLivePushStats.INIT, "startPreview");
        status = AlivcLivePushStats.PREVIEWED;
        if (customDetect != null) {
            customDetect.customDetectCreate();
        }
        if (customFilter != null) {
            customFilter.customFilterCreate();
        }
        if (infoListener != null) {
            infoListener.onPreviewStarted(this);
        }
    }

    public void stopPreview() {
        log("stopPreview");
        require(status == AlivcLivePushStats.PREVIEWED || status == AlivcLivePushStats.PREVIEING, "stopPreview");
        status = AlivcLivePushStats.INIT;
        if (customDetect != null) {
            customDetect.customDetectDestroy();
        }
        if (customFilter != null) {
            customFilter.customFilterDestroy();
        }
        if (infoListener != null) {
            infoListener.onPreviewStoped(this);
        }
    }

    public void startPush(String url) {
        log("startPush " + url);
        require(status == AlivcLivePushStats.PREVIEWED, "startPush");
        status = AlivcLivePushStats.PUSHED;
        if (infoListener != null) {
            infoListener.onPushStarted(this);
        }
    }

    public void pause() {
        log("pause");
        require(status == AlivcLivePushStats.PUSHED, "pause");
        status = AlivcLivePushStats.PAUSED;
        if (infoListener != null) {
            infoListener.onPushPauesed(this);
        }
    }

    public void resume() {
        log("resume");
        require(status == AlivcLivePushStats.PAUSED, "resume");
        status = AlivcLivePushStats.PUSHED;
        if (infoListener != null) {
            infoListener.onPushResumed(this);
        }
    }

    public void stopPush() {
        log("stopPush");
        require(status == AlivcLivePushStats.PUSHED || status == AlivcLivePushStats.PAUSED, "stopPush");
        status = AlivcLivePushStats.PREVIEWED;
        if (infoListener != null) {
            infoListener.onPushStoped(this);
        }
    }

    public void destroy() {
        log("destroy");
        status = AlivcLivePushStats.IDLE;
        networkListener = null;
        customDetect = null;
        customFilter = null;
    }

    public void setMute(boolean mute) {
        log("setMute " + mute);
    }

    public void setFlash(boolean flash) {
        log("setFlash " + flash);
    }

    public void setAutoFocus(boolean autoFocus) {
        log("setAutoFocus " + autoFocus);
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
        log("switchCamera " + (frontCamera ? "front" : "back"));
    }

    public void setBeautyWhite(int level) {
        white = level;
        beautyChanged("setBeautyWhite " + level);
    }

    public void setBeautyBuffing(int level) {
        buffing = level;
        beautyChanged("setBeautyBuffing " + level);
    }

    public void setBeautyRuddy(int level) {
        ruddy = level;
        beautyChanged("setBeautyRuddy " + level);
    }

    public void setBeautyCheekPink(int level) {
        cheekPink = level;
        beautyChanged("setBeautyCheekPink " + level);
    }

    public void setBeautySlimFace(int level) {
        slimFace = level;
        beautyChanged("setBeautySlimFace " + level);
    }

    public void setBeautyShortenFace(int level) {
        shortenFace = level;
        beautyChanged("setBeautyShortenFace " + level);
    }

    public void setBeautyBigEye(int level) {
        bigEye = level;
        beautyChanged("setBeautyBigEye " + level);
    }

    /** Hands every beauty level to the custom filter hook, as the SDK does after each change. */
    private void beautyChanged(String call) {
        log(call);
        if (customFilter != null) {
            // Argument order follows the filter, not the setters: buffing goes in as skinSmooth,
            // white as whiten, ruddy as wholeFacePink, and slimFace as thinFaceHorizontal.
            customFilter.customFilterUpdateParam(bigEye, buffing, white, ruddy, slimFace, cheekPink, shortenFace);
        }
    }

    private void require(boolean allowed, String call) {
        if (!allowed) {
            throw new IllegalStateException(call + " is not allowed in status " + status);
        }
    }

    private void log(String call) {
        Log.i(TAG, call);
    }
}
