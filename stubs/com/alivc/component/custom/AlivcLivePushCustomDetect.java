package com.alivc.component.custom;

/** Stand-in for the Alivc live-push SDK (not served by any registry here): the face detect hook. */
public interface AlivcLivePushCustomDetect {
    void customDetectCreate();

    long customDetectProcess(long data, int width, int height, int rotation, int format, long extra);

    void customDetectDestroy();
}
