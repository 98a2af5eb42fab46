/*
 * Shows a full-screen camera preview and drives an AlivcLivePusher that captures, beautifies and
 * streams video to a push URL. The constructor builds a 720p config with beauty on and initialises
 * the pusher. It wires listeners that send preview, push and network events to the toastShow
 * handler as toasts, and installs face-detect and beauty-filter hooks whose filters are created
 * only when the pusher calls them. Preview starts one second after construction through
 * startPreViewMeth, and pushing starts when startLive gets a non-empty URL. Public methods pass
 * flash, mute, camera, beauty and pause/resume requests to the same pusher; stopLive tears it down
 * and nulls it, so it has to be the last call.
 */
package com.syrivel;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alivc.component.custom.AlivcLivePushCustomDetect;
import com.alivc.component.custom.AlivcLivePushCustomFilter;
import com.alivc.live.detect.TaoFaceFilter;
import com.alivc.live.filter.TaoBeautyFilter;
import com.alivc.live.pusher.AlivcBeautyLevelEnum;
import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcLivePushInfoListener;
import com.alivc.live.pusher.AlivcLivePushNetworkListener;
import com.alivc.live.pusher.AlivcLivePushStats;
import com.alivc.live.pusher.AlivcLivePusher;
import com.alivc.live.pusher.AlivcPreviewDisplayMode;
import com.alivc.live.pusher.AlivcResolutionEnum;
import com.alivc.live.pusher.SurfaceStatus;
import com.facebook.react.bridge.ReadableArray;

import java.util.HashSet;

import javax.annotation.Nullable;

public class PushView extends RelativeLayout {

    private static final String TAG = "PushView";

    private SurfaceStatus mSurfaceStatus = SurfaceStatus.UNINITED;

    private boolean mEnableCustomVideoCapture = true;

    /**
     * Holds the last non-empty URL given to startLive; startLive is the only place that writes it.
     */
    public String mPushUrl;
    String otherRoomID = "";
    String otherUserID = "";
    private HashSet<String> mRoomMembers = new HashSet<>();
    /**
     * The view passed to startPreview; it is sized to the whole display and added as a child at
     * the end of the constructor.
     */
    private CustomSurface mPreviewSurface = null;
    public Double audioBitrate, videoBitrate, pkAudioBitrate, pkBitrate;
    private int bizid;
    /**
     * Shared by every control method below; stopLive destroys it and sets it to null.
     */
    AlivcLivePusher mAlivcLivePusher = null;
    AlivcLivePushConfig mAlivcLivePushConfig = null;
    /**
     * The face filter and beauty filter are created inside the pusher's custom hooks rather than
     * here, so they stay null until the pusher invokes the create callbacks.
     */
    TaoFaceFilter taoFaceFilter = null;
    TaoBeautyFilter taoBeautyFilter = null;
    /**
     * Display size in pixels, read once in the constructor and used as the preview surface's
     * layout size.
     */
    public int mHeight;
    public int mWidth;
    private Context mContext;
    MyPackage myPackage;
    public boolean isFront;

    public PushView(final Context context, MyPackage myPackage) {
        super(context);
        mContext = context;
        this.myPackage = myPackage;
        mPreviewSurface = new CustomSurface(context);

        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Width and height come from the default display at construction time, so the preview
        // covers the screen in the orientation current at that moment.
        mHeight = wm.getDefaultDisplay().getHeight();
        mWidth = wm.getDefaultDisplay().getWidth();
        mPreviewSurface.setLayoutParams(new LayoutParams(mWidth, mHeight));


        // init reads this config, so beauty level, aspect-fill preview mode and 720p resolution
        // must all be set before the init call below.
        mAlivcLivePushConfig = new AlivcLivePushConfig();
        mAlivcLivePushConfig.setBeautyOn(true);
        mAlivcLivePushConfig.setBeautyLevel(AlivcBeautyLevelEnum.BEAUTY_Professional);
        mAlivcLivePushConfig.setPreviewDisplayMode(AlivcPreviewDisplayMode.ALIVC_LIVE_PUSHER_PREVIEW_ASPECT_FILL);
        mAlivcLivePushConfig.setResolution(AlivcResolutionEnum.RESOLUTION_720P);
        mAlivcLivePusher = new AlivcLivePusher();

        // Init failures are only printed; the constructor goes on to register listeners and hooks
        // on the same pusher object.
        try {
            mAlivcLivePusher.init(context, mAlivcLivePushConfig);
        } catch (IllegalArgumentException e1) {
            e1.printStackTrace();
        } catch (IllegalStateException e1) {
            e1.printStackTrace();
        }

        // Each event that reports something builds a Message whose obj is a short status text and
        // hands it to toastShow; toastShow is a field initializer, so it already exists when these
        // callbacks are registered.
        mAlivcLivePusher.setLivePushInfoListener(new AlivcLivePushInfoListener() {
            @Override
            public void onPreviewStarted(AlivcLivePusher alivcLivePusher) {
                // A Handler made with no Looper argument is bound to the thread that created it,
                // so the toast is shown on that thread even if the pusher calls back from another
                // one.
                Message msg = new Message();
                msg.obj = "开始预览";
                toastShow.sendMessage(msg);
            }

            @Override
            public void onPreviewStoped(AlivcLivePusher alivcLivePusher) {
                Message msg = new Message();
                msg.obj = "停止预览";
                toastShow.sendMessage(msg);
            }

            @Override
            public void onPushStarted(AlivcLivePusher alivcLivePusher) {
                Message msg = new Message();
                msg.obj = "开始推流";
                toastShow.sendMessage(msg);
            }

            @Override
            public void onPushPauesed(AlivcLivePusher alivcLivePusher) {
                Message msg = new Message();
                msg.obj = "暂停推流";
                toastShow.sendMessage(msg);
            }

            @Override
            public void onPushResumed(AlivcLivePusher alivcLivePusher) {
                Message msg = new Message();
                msg.obj = "重新推流";
                toastShow.sendMessage(msg);
            }

            @Override
            public void onPushStoped(AlivcLivePusher alivcLivePusher) {
                Message msg = new Message();
                msg.obj = "停止推流";
                toastShow.sendMessage(msg);
            }

            @Override
            public void onPushRestarted(AlivcLivePusher alivcLivePusher) {

            }

            @Override
            public void onFirstFramePreviewed(AlivcLivePusher alivcLivePusher) {

            }

            @Override
            public void onFirstAVFramePushed(AlivcLivePusher alivcLivePusher) {

            }

            @Override
            public void onDropFrame(AlivcLivePusher alivcLivePusher, int i, int i1) {

            }

            @Override
            public void onAdjustBitRate(AlivcLivePusher alivcLivePusher, int i, int i1) {

            }

            @Override
            public void onAdjustFps(AlivcLivePusher alivcLivePusher, int i, int i1) {

            }
        });

        // Only poor network, reconnect start, reconnect failure and reconnect success produce a
        // toast; the other network events are ignored.
        mAlivcLivePusher.setLivePushNetworkListener(new AlivcLivePushNetworkListener() {
            @Override
            public void onNetworkPoor(AlivcLivePusher alivcLivePusher) {
                Message msg = new Message();
                msg.obj = "网络环境差,请检查当前手机网络";
                toastShow.sendMessage(msg);
            }

            @Override
            public void onNetworkRecovery(AlivcLivePusher alivcLivePusher) {

            }

            @Override
            public void onReconnectStart(AlivcLivePusher alivcLivePusher) {
                Message msg = new Message();
                msg.obj = "重新连接服务器";
                toastShow.sendMessage(msg);
            }

            @Override
            public void onConnectFail(AlivcLivePusher alivcLivePusher) {

            }

            @Override
            public void onReconnectFail(AlivcLivePusher alivcLivePusher) {
                Message msg = new Message();
                msg.obj = "重新连接失败";
                toastShow.sendMessage(msg);
            }

            @Override
            public void onReconnectSucceed(AlivcLivePusher alivcLivePusher) {
                Message msg = new Message();
                msg.obj = "重新连接成功";
                toastShow.sendMessage(msg);
            }

            @Override
            public void onSendDataTimeout(AlivcLivePusher alivcLivePusher) {

            }

            @Override
            public void onConnectionLost(AlivcLivePusher alivcLivePusher) {
            }


            @Override
            public String onPushURLAuthenticationOverdue(AlivcLivePusher alivcLivePusher) {
                // Returning null gives the pusher no replacement URL when it reports that the push
                // URL's authentication has expired.
                return null;
            }

            @Override
            public void onSendMessage(AlivcLivePusher alivcLivePusher) {

            }

            @Override
            public void onPacketsLost(AlivcLivePusher alivcLivePusher) {

            }

        });

        // The pusher calls these in order: create builds the face filter, process hands each frame
        // to it, and destroy releases it.
        mAlivcLivePusher.setCustomDetect(new AlivcLivePushCustomDetect() {
            @Override
            public void customDetectCreate() {
                taoFaceFilter = new TaoFaceFilter(context);
                taoFaceFilter.customDetectCreate();
            }

            @Override
            public long customDetectProcess(long l, int i, int i1, int i2, int i3, long l1) {
                // If create has not run yet, process returns 0 instead of the filter's result.
                if (taoFaceFilter != null) {
                    return taoFaceFilter.customDetectProcess(l, i, i1, i2, i3, l1);
                }
                return 0;
            }

            @Override
            public void customDetectDestroy() {
                if (taoFaceFilter != null) {
                    taoFaceFilter.customDetectDestroy();
                }
            }
        });

        // Same pattern as the detect hook: the beauty filter exists only between
        // customFilterCreate and customFilterDestroy, and every other callback checks it for null
        // first.
        mAlivcLivePusher.setCustomFilter(new AlivcLivePushCustomFilter() {
            @Override
            public void customFilterCreate() {
                taoBeautyFilter = new TaoBeautyFilter();
                taoBeautyFilter.customFilterCreate();
            }

            @Override
            public void customFilterUpdateParam(float fBigEye, float fSkinSmooth, float fWhiten, float fWholeFacePink, float fThinFaceHorizontal, float fCheekPink, float fShortenFaceVertical) {
                Log.i("美颜log", fBigEye + " fSkinSmooth" + fSkinSmooth + " fWhiten" + fWhiten + " fWholeFacePink" + fWholeFacePink + " fThinFaceHorizontal" + fThinFaceHorizontal + " fCheekPink" + fCheekPink + " fShortenFaceVertical" + fShortenFaceVertical + " fBigEye");
                if (taoBeautyFilter != null) {
                    taoBeautyFilter.customFilterUpdateParam(fBigEye, fSkinSmooth, fWhiten, fWholeFacePink, fThinFaceHorizontal, fCheekPink, fShortenFaceVertical);
                }
            }

            @Override
            public void customFilterSwitch(boolean b) {
                if (taoBeautyFilter != null) {
                    taoBeautyFilter.customFilterSwitch(b);
                }
            }

            @Override
            public int customFilterProcess(int i, int i1, int i2, long l) {
                if (taoBeautyFilter != null) {
                    return taoBeautyFilter.customFilterProcess(i, i1, i2, l);
                }
                // With no filter the first argument is returned unchanged, so frames go through
                // without beauty processing.
                return i;
            }

            @Override
            public void customFilterDestroy() {
                if (taoBeautyFilter != null) {
                    taoBeautyFilter.customFilterDestroy();
                }
                // Clearing the field after destroy sends later process calls down the pass-through
                // path until create runs again.
                taoBeautyFilter = null;
            }
        });

        // Starts the preview only when the status is not already PREVIEWED, so repeated messages
        // from the constructor timer and from resumeCamera do not restart it; autofocus is turned
        // on right after. Any exception is logged and swallowed.
        startPreViewMeth = new Handler(){
            public void handleMessage(Message msg){
                try {
                    if (mAlivcLivePusher.getCurrentStatus() != AlivcLivePushStats.PREVIEWED) {
                        mAlivcLivePusher.startPreview(mPreviewSurface);
                        mAlivcLivePusher.setAutoFocus(true);
                    }
                }catch (Exception e){
                    Log.e(TAG, "error : ", e);
                }
            }
        };

        // Start the preview one second after construction
        new Handler().postDelayed(new Runnable() {
                             @Override
                             public void run() {
                                 // Goes through startPreViewMeth rather than calling startPreview
                                 // directly, so the handler's status check and error logging
                                 // apply.
                                 startPreViewMeth.sendEmptyMessage(0);
                             }
                         },
                1000);
        // The surface is attached inside the constructor, well before the one-second timer fires
        // and hands it to startPreview.
        addView(mPreviewSurface);
        isFront = true;
    }

    /**
     * Stops pushing and then the preview, each in its own try so a failure in the first step does
     * not skip the second. It then destroys the pusher, detaches the info listener and nulls the
     * field. A second call does nothing because of the null check.
     */
    public void stopLive() {
        if (mAlivcLivePusher != null) {
            try {
                mAlivcLivePusher.stopPush();
            } catch (Exception e) {

            }
            try {
                mAlivcLivePusher.stopPreview();
            } catch (Exception e) {
            }

            mAlivcLivePusher.destroy();
            mAlivcLivePusher.setLivePushInfoListener(null);
            mAlivcLivePusher = null;
        }

    }

    SurfaceHolder.Callback mCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {


        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int i, int i1, int i2) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Log.i("sf","safkjnajksf");
        }
    };



    /**
     * Assigned in the constructor rather than here, unlike the handlers below, because its body
     * uses the preview surface built there.
     */
    public Handler startPreViewMeth;
    public Handler startPush;
    // 直播相关操作
    public Handler pauseLive = new Handler() {
        public void handleMessage(Message msg) {
        }
    };

    public Handler reStartLive = new Handler() {
        public void handleMessage(Message msg) {

        }
    };

    public Handler resume = new Handler() {
        public void handleMessage(Message msg) {
            // msg.obj must be a String, or the cast throws.
            if (((String)msg.obj).length() > 0) {
            }
        }
    };

    public Handler resumeLive = new Handler() {
        public void handleMessage(Message msg) {
        }
    };

    /**
     * msg.obj must be a non-null String URL, since equals is called on it. An empty string is
     * ignored; any other value is stored in mPushUrl and pushing starts.
     */
    public Handler startLive = new Handler() {
        public void handleMessage(Message msg) {
            String url = (String) msg.obj;
            if (!url.equals("")) {
                mPushUrl = url;
                mAlivcLivePusher.startPush(url);
            }
        }
    };

    public Handler mixResult;

    public Handler getMixHandlrId;

    public Handler toastShow = new Handler() {
        public void handleMessage(Message msg) {
            String text = (String) msg.obj;
            // A fixed suffix is appended to every status text, and the toast is centered on screen
            // for the long duration.
            Toast toast = Toast.makeText(PushView.this.getContext(), text + "推流", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    };

    public Handler setFlash;

    public Handler overPK;

    public Handler savePKInfo;

    public Handler changeCamera = new Handler() {
        public void handleMessage(Message msg) {
            // Only logs msg.what; the camera is actually switched by switchCamera.
            Log.d(TAG, "转摄像头: " + msg.what);
        }
    };

    //修改美颜
    public Handler beautyWhite = new Handler() {
        public void handleMessage(Message msg) {
            // msg.obj must be a Float, or the cast throws.
            float white = (Float) msg.obj;
        }
    };

    public Handler beautyBuffing;

    public Handler beautyRuddy;

    public Handler beautyCheekPink;

    public Handler beautyThinFac;

    public Handler beautyBigEye;

// 以下为对外直连暴露方法

    // 手电筒
    public void openFLash() {
        // Like the other direct methods, this calls the pusher without a null check, so it must
        // not run after stopLive.
        mAlivcLivePusher.setFlash(true);
    }

    public void closeFLash() {
        mAlivcLivePusher.setFlash(false);
    }

    // 美颜
    public void changeBeauty(@Nullable ReadableArray setting) {
        String type = setting.getString(0);
        int level = setting.getInt(1);
        Log.i("设置参数"+type,level+type);
        switch (type) {
            case "white": {
                mAlivcLivePusher.setBeautyWhite(level);
                mAlivcLivePushConfig.setBeautyWhite(level);
            }
            break;
            case "buffing": {
                mAlivcLivePusher.setBeautyBuffing(level);
                mAlivcLivePushConfig.setBeautyBuffing(level);
            }
            break;
            case "ruddy": {
                mAlivcLivePusher.setBeautyRuddy(level);
                mAlivcLivePushConfig.setBeautyRuddy(level);
            }
            break;
            case "cheeckPink": {
                mAlivcLivePusher.setBeautyCheekPink(level);
                mAlivcLivePushConfig.setBeautyCheekPink(level);
            }
            break;
            case "thinFace": {
                mAlivcLivePusher.setBeautySlimFace(level);
                mAlivcLivePushConfig.setBeautyThinFace(level);
            }
            break;
            case "shortenFace": {
                mAlivcLivePusher.setBeautyShortenFace(level);
                mAlivcLivePushConfig.setBeautyShortenFace(level);
            }
            break;
            case "bigEye": {
                mAlivcLivePusher.setBeautyBigEye(level);
                mAlivcLivePushConfig.setBeautyBigEye(level);
            }
            break;
            default:
                break;
        }
    }

    public void mute() {
        // Mutes the pushed audio; openVoice undoes it.
        mAlivcLivePusher.setMute(true);
    }
    public void openVoice() {
        mAlivcLivePusher.setMute(false);
    }

    public Handler startAuido = new Handler() {
        public void handleMessage(Message msg) {
        }
    };

    public Handler switchMicroPhone = new Handler() {
        public void handleMessage(Message msg) {
        }
    };

    public void switchCamera() {
        // isFront is not changed by this switch.
        mAlivcLivePusher.switchCamera();
    }

    public Handler initPk = new Handler() {
        public void handleMessage(Message msg) {
        }
    };

    /**
     * Pairs with pauseCamera and pauseImg. In INIT it restarts the preview through
     * startPreViewMeth, in PAUSED it calls resume, and in any other status it does nothing.
     */
    public void resumeCamera(){
        AlivcLivePushStats status = mAlivcLivePusher.getCurrentStatus();
        Log.i("推流状态", status + "");
        if(status == AlivcLivePushStats.INIT){
            startPreViewMeth.sendEmptyMessage(0);
        } else if (status == AlivcLivePushStats.PAUSED) {
            mAlivcLivePusher.resume();
        }
    }

    public void pauseCamera(){
        try {
            AlivcLivePushStats status = mAlivcLivePusher.getCurrentStatus();
            // Stops the preview only while it is PREVIEWED or PREVIEING (spelled as the enum has
            // it); other states, including pushing, are left alone.
            if (status == AlivcLivePushStats.PREVIEWED || status == AlivcLivePushStats.PREVIEING) {
                mAlivcLivePusher.stopPreview();
            }
        }catch (Exception e){
            Log.e(TAG, "error : ", e);
        }
    }

    public void pauseImg() {
        // resumeCamera reverses this when it finds the status PAUSED.
        mAlivcLivePusher.pause();
    }
}
