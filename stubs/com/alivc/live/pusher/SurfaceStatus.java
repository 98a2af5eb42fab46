package com.alivc.live.pusher;

/** Stand-in for the Alivc live-push SDK (not served by any registry here): a preview surface's status. */
public enum SurfaceStatus {
    UNINITED
}
