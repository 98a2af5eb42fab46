package com.alivc.live.pusher;

/** Stand-in for the Alivc live-push SDK (not served by any registry here): how the preview fills its view. */
public enum AlivcPreviewDisplayMode {
    ALIVC_LIVE_PUSHER_PREVIEW_ASPECT_FILL
}
