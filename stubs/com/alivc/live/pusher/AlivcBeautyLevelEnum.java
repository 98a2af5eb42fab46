package com.alivc.live.pusher;

/** Stand-in for the Alivc live-push SDK (not served by any registry here): the beauty mode. */
public enum AlivcBeautyLevelEnum {
    BEAUTY_Professional
}
