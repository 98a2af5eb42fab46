package com.alivc.component.custom;

/** Stand-in for the Alivc live-push SDK (not served by any registry here): the beauty filter hook. */
public interface AlivcLivePushCustomFilter {
    void customFilterCreate();

    void customFilterUpdateParam(float bigEye, float skinSmooth, float whiten, float wholeFacePink,
                                 float thinFaceHorizontal, float cheekPink, float shortenFaceVertical);

    void customFilterSwitch(boolean on);

    int customFilterProcess(int texture, int width, int height, long extra);

    void customFilterDestroy();
}
