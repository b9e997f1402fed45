/*
 * Records voice clips into freshly named m4a files and streams the microphone level while
 * recording. It also plays clips or reports their duration for React Native. Recording and
 * playback states go to JavaScript as RecordStatus events with status and filePath, and level
 * readings go as Currentdb events, both sent through the static sReactContext set by the
 * constructor. The isRecording flag is shared by the recorder callbacks, the stop, cancel and
 * delete calls, and the decibel polling loop, which reschedules itself only while the flag is
 * true. Recording and playback go through the MPAudioManager singleton, and remote clips are
 * cached by file id through MPChatHttpManager.
 */
package com.evrinex.talvario.shared.components.common.reactnative.audioplay;

import android.net.Uri;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.evrinex.talvario.shared.components.common.utility.MPAudioManager;
import com.evrinex.talvario.shared.components.common.utility.MPFileUtility;
import com.evrinex.talvario.shared.components.common.utility.PermissionCheckUtil;
import com.evrinex.talvario.shared.components.im.manager.MPChatHttpManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.IllegalViewOperationException;

import java.io.File;

/**
 * IM 语音录音
 */
public class AudioRecordModule extends ReactContextBaseJavaModule {

    /**
     * Static so setAudioBtnState and sendEvent can emit without an instance; each construction
     * replaces it.
     */
    public static ReactApplicationContext sReactContext;
    /**
     * Status values for the status field of RecordStatus events; playback reuses the StartPlay,
     * EndPlay and Error names that the playback module also sends.
     */
    static final String sCancelRecord = "CancelRecord";
    static final String sStopRecord = "StopRecord";
    static final String sStartRecord = "StartRecord";
    static final String sStart = "StartPlay";
    static final String sEnd = "EndPlay";
    static final String sError = "Error";

    /**
     * Written by the recorder callbacks and by stopVoice, cancelVoice and deleteRecord, and read
     * by the polling Runnable; clearing it is what ends the decibel loop.
     */
    private Boolean isRecording = false;

    //音频显示页面间隔点
    private int SPACE = 167;

    public AudioRecordModule(ReactApplicationContext reactContext) {
        super(reactContext);
        sReactContext = reactContext;
    }

    @Override
    public String getName() {

        return "AudioRecordModule";
    }

    /**
     * The second argument is sent as filePath: for recording it is the new file's path, for
     * playback it is the URL or path the caller passed in.
     */
    public static void  setAudioBtnState(final String state,String file_URL) {
        //Captures the event to the react Native
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("status", state); // Status Play Event
        writableMap.putString("filePath", file_URL);
        sendEvent(sReactContext, "RecordStatus",  writableMap);
    }

    private static void sendEvent(ReactContext reactContext,
                                  String eventName,
                                  @Nullable WritableMap params) {
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

    /***************************************************
     *    语音录制
     *
     *
     ***************************************************/

    /**
     * 检查权限
     * @param  statusCallback Successed,failed
     */
    @ReactMethod
    public void checkPermisson(Callback statusCallback,Callback statusErrorCallback) {
        // callback just allows you to return values from native to JavaScript
        try {
            // Stays false unless requestPermissions reports the permission as held; the boolean
            // goes to statusCallback either way, and statusErrorCallback runs only on
            // IllegalViewOperationException.
            boolean hasPermission = false ;
            //Check Permission
            String[] permissions = new String[]{
                    android.Manifest.permission.RECORD_AUDIO,
            };

            if (PermissionCheckUtil.requestPermissions(sReactContext.getCurrentActivity(), permissions)) {
                hasPermission =  true ;
            }
            // statusCallback  true -> Success
            statusCallback.invoke(hasPermission);
        } catch (IllegalViewOperationException e) {
            // statusError  is a rn error
            statusErrorCallback.invoke(e.getMessage());
        }
    }

    /**
     * 开始录音
     */
    @ReactMethod
    public void startVoice() {
        try {
            //音频文件名
            String uniqueFileName = MPFileUtility.getUniqueFileNameWithExtension("m4a");
            // A fresh name is requested on every call, and the URI path of this file is what the
            // listener events report as filePath, while the recorder itself gets the absolute
            // path.
            File mAudioFile = MPFileUtility.getFileFromName(sReactContext, uniqueFileName);
            //音频文件路径
            final String path = Uri.fromFile(mAudioFile).getPath();
            MPAudioManager manager = MPAudioManager.getInstance();

            manager.startRecording(mAudioFile.getAbsolutePath(), 120, new MPAudioManager.AudioRecorderListener() {
                @Override
                public void onAudioRecordingStart() {
                    // The flag is set before updateMicStatus so the first scheduled poll sees it
                    // true and keeps the loop going.
                    isRecording = true ;
                    updateMicStatus();
                    setAudioBtnState(sStartRecord,path);
                }

                @Override
                public void onAudioRecordingEnd() {
                    // End, cancel and error all clear the flag, which stops the polling at its
                    // next tick.
                    isRecording = false ;
                    setAudioBtnState(sStopRecord,path);
                }

                @Override
                public void onAudioRecordingCancelled() {
                    isRecording = false ;
                    setAudioBtnState(sCancelRecord,path);
                }

                @Override
                public void onAudioRecordingError() {
                    isRecording = false ;
                    setAudioBtnState(sError,path);
                }
            });
        } catch (Exception e) {
            // Failures while starting are only logged; no RecordStatus event is sent, unlike
            // errors reported through the listener.
            e.printStackTrace();
        }
    }


    private void updateMicStatus() {
        // Sends one reading per call, then reschedules itself after SPACE milliseconds, about six
        // readings a second. new Handler() binds to the calling thread's Looper, so the thread
        // that delivers onAudioRecordingStart must have one.
        double db = MPAudioManager.getInstance().getCurrentDecibel();
        //Captures the event to the react Native
        WritableMap writableMap = Arguments.createMap();
        writableMap.putDouble("decibel", db); // Decibel
        sendEvent(sReactContext, "Currentdb",  writableMap);
        //到计时
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The flag is checked when the delay expires, not when the run is posted, so after
                // a stop one last scheduled run fires but sends nothing.
                if (isRecording) {
                    updateMicStatus();
                }
            }
        }, SPACE); //间隔 SPACE毫秒
    }



    @ReactMethod
    public void stopVoice() {
        // Cleared here as well as in the listener so the polling loop ends even before the
        // recorder reports the end.
        isRecording = false ;
        MPAudioManager manager = MPAudioManager.getInstance();
        manager.stopRecording();
    }

    @ReactMethod
    public void cancelVoice() {
        isRecording = false ;
        MPAudioManager manager = MPAudioManager.getInstance();
        // Discards the recording instead of keeping it as stopVoice does.
        manager.cancelAndDeleteRecording();
    }


    @ReactMethod
    public void deleteRecord(String file_URL) {
        // Also clears the flag, so deleting while recording ends the decibel polling.
        isRecording = false ;
        MPAudioManager manager = MPAudioManager.getInstance();
        manager.deleteVoice(file_URL);
    }

    /**************************************************
     *   语音播放
     *
     *
     **************************************************/

    /**
     *开始播放
     * @param file_id、 file_URL
     *
     */
    @ReactMethod
    public void playRecord(final String file_URL, String file_id) {

        try {
            MPAudioManager manager = MPAudioManager.getInstance();
            File audioLocalFile ;
            // A URL starting with http together with a non-empty file_id selects the cached copy
            // named by the id; anything else is taken as a local file path. A null file_URL throws
            // here, is caught below and sends Error.
            if (file_URL.startsWith("http")
                    && file_id != null && !file_id.equals("")) {
                audioLocalFile = MPFileUtility.getFileFromName(sReactContext, file_id, "m4a");
            }else {
              audioLocalFile = new File(file_URL);
            }
            final String localURL = audioLocalFile.getAbsolutePath();
            // Toggles: a file already playing is stopped, with EndPlay sent first, otherwise
            // playback starts. Events carry file_URL as passed, not the resolved local path.
            if (isAudioPlaying(localURL)) {
                setAudioBtnState(sEnd, file_URL);
                manager.stopPlaying();
            } else {
                manager.startPlayingFile(localURL, new MPAudioManager.AudioPlayerListener() {
                    @Override
                    public void onAudioPlayingStart() {
                        setAudioBtnState(sStart, file_URL);
                    }

                    @Override
                    public void onAudioPlayingEnd() {
                        setAudioBtnState(sEnd, file_URL);
                    }

                    @Override
                    public void onAudioPlayingError() {
                        setAudioBtnState(sError, file_URL);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            setAudioBtnState(sError, file_URL);
        }
    }

    /**
     * Takes a local path; a missing file counts as not playing without asking the manager.
     */
    public boolean isAudioPlaying(String file_URL) {
        File audioLocalFile = new File(file_URL);
        MPAudioManager manager = MPAudioManager.getInstance();
        return audioLocalFile.exists() ? manager.isCurrentlyPlayingFile(audioLocalFile.getAbsolutePath()) : false;
    }

    /**
     * 停止播放
     *
     */
    @ReactMethod
    public void stopAudioPlay() {
        MPAudioManager manager = MPAudioManager.getInstance();
        manager.stopPlaying();
    }

    /**
     * 获取音频总时长
     *
     * @param file_URL
     * @param promise
     */
    @ReactMethod
    public void getAudioDuration(String file_URL, final String file_id ,  final Promise promise) {

        // Resolves the file the same way as playRecord: a remote URL with a file id uses or
        // downloads the cached copy, otherwise file_URL is read as a local path. The duration is
        // returned as the raw int from MPAudioManager, unlike the playback module, which formats
        // it.
        if (file_URL.startsWith("http")
                && file_id != null && !file_id.equals("")) {
            final String serverURL = file_URL;
            File audioLocalFile = MPFileUtility.getFileFromName(sReactContext, file_id, "m4a");
            if (audioLocalFile.exists()) {
                String localURL = audioLocalFile.getAbsolutePath();
                int time = MPAudioManager.getInstance().getAudioDuration(localURL);
                try {
                    WritableMap map = Arguments.createMap();
                    map.putInt("audioDuration", time);
                    promise.resolve(map);
                } catch (IllegalViewOperationException e) {
                    promise.reject("400", e.getMessage());
                }
            }else {
                // No progress event is sent here; JavaScript learns the outcome only from the
                // promise.
                MPChatHttpManager.getInstance().downloadFileFromURL(serverURL, audioLocalFile.getAbsolutePath(), true, new MPChatHttpManager.ResponseHandler() {
                    @Override
                    public void onSuccess(String responseString) {
                        // Looked up again by id because the download wrote to the path computed in
                        // the outer branch.
                        File audioLocalFile = MPFileUtility.getFileFromName(sReactContext, file_id, "m4a");
                        String localURL = audioLocalFile.getAbsolutePath();
                        int time = MPAudioManager.getInstance().getAudioDuration(localURL);
                        try {
                            WritableMap map = Arguments.createMap();
                            map.putInt("audioDuration", time);
                            promise.resolve(map);
                        } catch (IllegalViewOperationException e) {
                            promise.reject("400", e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure() {
                        // A failed download rejects with code 400, like the other failures in this
                        // method.
                        promise.reject("400", "获取语音信息失败!");
                    }
                });
            }
        } else {
            // Local path branch: the path goes to the manager unchanged, with no check that the
            // file exists.
            int time = MPAudioManager.getInstance().getAudioDuration(file_URL);
            try {
                WritableMap map = Arguments.createMap();
                map.putInt("audioDuration", time);
                promise.resolve(map);
            } catch (IllegalViewOperationException e) {
                promise.reject("400", e.getMessage());
            }
        }
    }


}
