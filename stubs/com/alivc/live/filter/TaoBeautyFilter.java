package com.alivc.live.filter;

import android.util.Log;

/**
 * Stand-in for the Alivc SDK's beauty renderer (not served by any registry here). It renders
 * nothing: it logs its calls and hands each texture back as it came.
 */
public class TaoBeautyFilter {

    private static final String TAG = "TaoBeautyFilter";

    public void customFilterCreate() {
        Log.i(TAG, "customFilterCreate");
    }

    public void customFilterUpdateParam(float bigEye, float skinSmooth, float whiten, float wholeFacePink,
                                        float thinFaceHorizontal, float cheekPink, float shortenFaceVertical) {
        Log.i(TAG, "customFilterUpdateParam " + bigEye + " " + skinSmooth + " " + whiten + " " + wholeFacePink
                + " " + thinFaceHorizontal + " " + cheekPink + " " + shortenFaceVertical);
    }

    public void customFilterSwitch(boolean on) {
        Log.i(TAG, "customFilterSwitch " + on);
    }

    public int customFilterProcess(int texture, int width, int height, long extra) {
        return texture;
    }

    public void customFilterDestroy() {
        Log.i(TAG, "customFilterDestroy");
    }
}
