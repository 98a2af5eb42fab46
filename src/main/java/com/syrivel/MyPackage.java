/*
 * A React Native view manager, exposed to JavaScript as PushView. createViewInstance builds a
 * PushView, keeps it in mPushView and records the screen size. The startPush prop goes to that
 * view's startLive handler as a Message. String command names map to integer IDs in
 * getCommandsMap, and receiveCommand sends each ID to a PushView method. Both the prop setter and
 * the commands act on the stored mPushView, not on the view argument React passes in. The manager
 * also exports a bubbling topChange event under the JavaScript name onChange.
 */
package com.syrivel;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;

import javax.annotation.Nullable;

public class MyPackage extends SimpleViewManager<PushView>{

    private static final String TAG = "MyPackage";
    int mProgram;
    /**
     * The display width in pixels, read from the default display each time a view instance is
     * created.
     */
    public int mWidth;
    public int mHeight;
    private Handler beginHandle;

    private boolean isOperateOK;
    private boolean isFrount;

    private ReadableMap enterRoomMap;

    ResizeGLSurface mSurfaceView;

    /**
     * These are the names JavaScript uses to send commands; each one pairs with the ID of the same
     * suffix below.
     */
    private static final String COMMAND_STOP_NAME = "stop";
    private static final String COMMAND_OPENFLASH_NAME = "openflash";
    private static final String COMMAND_CLOSEFLASH_NAME = "closeflash";
    private static final String COMMAND_OPENBEAUITY_NAME = "openbeauity";
    private static final String COMMAND_MUTE_NAME = "mute";
    private static final String COMMAND_OPENVOICE_NAME = "openvoice";
    private static final String COMMAND_SWITCHCAMERA_NAME = "switchcamera";
    private static final String COMMAND_RESTART_CAMERA_NAME = "resumecamera";
    private static final String COMMAND_PAUSE_PREVIEW_NAME = "pausepreview";
    private static final String COMMAND_PAUSE_IMG_NAME = "pauseimg";

    /**
     * The IDs only need to be distinct and to match between getCommandsMap and the cases in
     * receiveCommand.
     */
    private static final int COMMAND_STOP_ID = 23;
    private static final int COMMAND_OPENFLASH_ID = 24;
    private static final int COMMAND_CLOSEFLASH_ID = 25;
    private static final int COMMAND_OPENBEAUITY_ID = 26;
    private static final int COMMAND_MUTE_ID = 27;
    private static final int COMMAND_OPENVOICE_ID = 28;
    private static final int COMMAND_SWITCHCAMERA_ID = 29;
    private static final int COMMAND_RESTART_CAMERA_ID = 30;
    private static final int COMMAND_PAUSE_PREVIEW_ID = 31;
    private static final int COMMAND_PAUSE_IMG_ID = 32;
    Handler resume;

    /**
     * This holds the most recently created view; every command and the startPush prop go to it.
     */
    PushView mPushView = null;
    Boolean ifFirstLoad = true;

    private boolean isReturnView;

    @Override
    protected PushView createViewInstance(ThemedReactContext reactContext) {
        // The earlier instance is dropped first, so the next block always runs and each call
        // replaces the stored view with a new PushView.
        if(mPushView != null){
            mPushView = null;
        }
        if(mPushView == null){
            mPushView = new PushView(reactContext, this);
            WindowManager wm = (WindowManager) reactContext.getSystemService(Context.WINDOW_SERVICE);
            mHeight = wm.getDefaultDisplay().getHeight();
            mWidth = wm.getDefaultDisplay().getWidth();

            mPushView.setBackgroundColor(Color.RED);

            isFrount = true;
        }

        // A Handler built with no arguments binds to the looper of the calling thread, so that
        // thread must have a looper.
        resume = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
            }
        };

        return mPushView;

    }

    // topChange事件处理
    @Override
    public Map getExportedCustomBubblingEventTypeConstants() {
        // Maps the native event topChange to the JavaScript prop onChange in the bubbling phase.
        return MapBuilder.builder().put("topChange",
                MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", "onChange"))).build();
    }

    @ReactProp(name = "startPush")
    public void setStartPush(PushView view, String pushUrl){
        Log.d(TAG, "开始直播: " + pushUrl);
        Message msg = new Message();
        msg.obj = pushUrl;
        mPushView.startLive.sendMessage(msg);
    }

    @Override
    @Nullable
    public Map<String, Integer> getCommandsMap() {
        // MapBuilder.of takes at most seven key-value pairs, so the other three commands are added
        // with put on the map it returns.
        Map<String, Integer> commandsMap = MapBuilder.of(
                COMMAND_STOP_NAME, COMMAND_STOP_ID,
                COMMAND_OPENFLASH_NAME, COMMAND_OPENFLASH_ID,
                COMMAND_CLOSEFLASH_NAME, COMMAND_CLOSEFLASH_ID,
                COMMAND_OPENBEAUITY_NAME, COMMAND_OPENBEAUITY_ID,
                COMMAND_MUTE_NAME, COMMAND_MUTE_ID,
                COMMAND_OPENVOICE_NAME, COMMAND_OPENVOICE_ID,
                COMMAND_SWITCHCAMERA_NAME, COMMAND_SWITCHCAMERA_ID
        );
        commandsMap.put(COMMAND_RESTART_CAMERA_NAME, COMMAND_RESTART_CAMERA_ID);
        commandsMap.put(COMMAND_PAUSE_PREVIEW_NAME, COMMAND_PAUSE_PREVIEW_ID);
        commandsMap.put(COMMAND_PAUSE_IMG_NAME, COMMAND_PAUSE_IMG_ID);

        return commandsMap;
    }

    @Override
    public void receiveCommand(PushView view, int commandType, @Nullable ReadableArray args) {
        // An ID not listed here matches no case and does nothing. Only the beauty command reads
        // args, and it passes them on as received, which may be null.
        switch (commandType) {
            case COMMAND_STOP_ID: {
                mPushView.stopLive();
                break;
            }
            case COMMAND_OPENFLASH_ID: {
                mPushView.openFLash();
                break;
            }
            case COMMAND_CLOSEFLASH_ID: {
                mPushView.closeFLash();
                break;
            }
            case COMMAND_OPENBEAUITY_ID: {
                mPushView.changeBeauty(args);
                break;
            }
            case COMMAND_MUTE_ID: {
                mPushView.mute();
                break;
            }
            case COMMAND_OPENVOICE_ID: {
                mPushView.openVoice();
                break;
            }
            case COMMAND_SWITCHCAMERA_ID:{
                mPushView.switchCamera();
                break;
            }
            case COMMAND_RESTART_CAMERA_ID:{
                mPushView.resumeCamera();
                break;
            }
            case COMMAND_PAUSE_PREVIEW_ID:{
                mPushView.pauseCamera();
                break;
            }
            case COMMAND_PAUSE_IMG_ID:{
                mPushView.pauseImg();
                break;
            }
        }

    }

    @Override
    public String getName() {
        // React Native registers this view manager under this name, so JavaScript must ask for the
        // native component "PushView".
        return "PushView";
    }

}
