package com.alivc.live.pusher;

/** Stand-in for the Alivc live-push SDK (not served by any registry here): the pusher's status. */
public enum AlivcLivePushStats {
    IDLE, INIT, PREVIEING, PREVIEWED, PUSHED, PAUSED
}
