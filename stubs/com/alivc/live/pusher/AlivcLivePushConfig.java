/*
 * Plain holder: setters store values and getters return them; beauty levels never set read as 0,
 * and the pusher stub copies them in init.
 */
package com.alivc.live.pusher;

/**
 * Stand-in for the Alivc live-push SDK (not served by any registry here): keeps what its setters
 * are given; the pusher takes its starting beauty levels from it.
 */
public class AlivcLivePushConfig {

    private boolean beautyOn;
    private AlivcBeautyLevelEnum beautyLevel;
    private AlivcPreviewDisplayMode previewDisplayMode;
    private AlivcResolutionEnum resolution;
    private int beautyWhite;
    private int beautyBuffing;
    private int beautyRuddy;
    private int beautyCheekPink;
    private int beautyThinFace;
    private int beautyShortenFace;
    private int beautyBigEye;

    public void setBeautyOn(boolean beautyOn) {
        this.beautyOn = beautyOn;
    }

    public void setBeautyLevel(AlivcBeautyLevelEnum beautyLevel) {
        this.beautyLevel = beautyLevel;
    }

    public void setPreviewDisplayMode(AlivcPreviewDisplayMode previewDisplayMode) {
        this.previewDisplayMode = previewDisplayMode;
    }

    public void setResolution(AlivcResolutionEnum resolution) {
        this.resolution = resolution;
    }

    public int getBeautyWhite() {
        return beautyWhite;
    }

    public void setBeautyWhite(int beautyWhite) {
        this.beautyWhite = beautyWhite;
    }

    public int getBeautyBuffing() {
        return beautyBuffing;
    }

    public void setBeautyBuffing(int beautyBuffing) {
        this.beautyBuffing = beautyBuffing;
    }

    public int getBeautyRuddy() {
        return beautyRuddy;
    }

    public void setBeautyRuddy(int beautyRuddy) {
        this.beautyRuddy = beautyRuddy;
    }

    public int getBeautyCheekPink() {
        return beautyCheekPink;
    }

    public void setBeautyCheekPink(int beautyCheekPink) {
        this.beautyCheekPink = beautyCheekPink;
    }

    public int getBeautyThinFace() {
        return beautyThinFace;
    }

    public void setBeautyThinFace(int beautyThinFace) {
        this.beautyThinFace = beautyThinFace;
    }

    public int getBeautyShortenFace() {
        return beautyShortenFace;
    }

    public void setBeautyShortenFace(int beautyShortenFace) {
        this.beautyShortenFace = beautyShortenFace;
    }

    public int getBeautyBigEye() {
        return beautyBigEye;
    }

    public void setBeautyBigEye(int beautyBigEye) {
        this.beautyBigEye = beautyBigEye;
    }
}
