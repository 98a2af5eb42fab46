package com.alivc.live.detect;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Alivc SDK's face detector (not served by any registry here). It detects
 * nothing: it logs its calls and hands each frame back as it came.
 */
public class TaoFaceFilter {

    private static final String TAG = "TaoFaceFilter";

    public TaoFaceFilter(Context context) {
    }

    public void customDetectCreate() {
        Log.i(TAG, "customDetectCreate");
    }

    public long customDetectProcess(long data, int width, int height, int rotation, int format, long extra) {
        return data;
    }

    public void customDetectDestroy() {
        Log.i(TAG, "customDetectDestroy");
    }
}
