package com.alivc.live.pusher;

/** Stand-in for the Alivc live-push SDK (not served by any registry here): the push resolution. */
public enum AlivcResolutionEnum {
    RESOLUTION_720P
}
