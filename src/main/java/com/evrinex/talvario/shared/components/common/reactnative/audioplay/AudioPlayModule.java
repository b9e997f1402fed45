/*
 * Plays cached m4a voice clips for React Native and reports their length, keying each clip by a
 * file id that names its local file. State changes go back to JavaScript as StatusMsg events
 * carrying status and fileId. These events are sent through the static sReactContext that the
 * constructor stores. getAudioDuration downloads a missing clip first, then manageDuration
 * resolves the promise with an m:ss string, and audioBtnClick toggles playback through the shared
 * MPAudioManager singleton.
 */
package com.evrinex.talvario.shared.components.common.reactnative.audioplay;

import android.support.annotation.Nullable;

import com.evrinex.talvario.shared.components.common.utility.MPAudioManager;
import com.evrinex.talvario.shared.components.common.utility.MPFileUtility;
import com.evrinex.talvario.shared.components.im.manager.MPChatHttpManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.IllegalViewOperationException;

import java.io.File;
import java.text.NumberFormat;

/**
 * IM 语音播放
 */
public class AudioPlayModule extends ReactContextBaseJavaModule {

	/**
	 * Static so the static event helpers can reach the bridge; each new module instance overwrites
	 * it.
	 */
	public static ReactApplicationContext sReactContext;
    /**
     * These strings are the values of the status field in StatusMsg events, so JavaScript must
     * compare against exactly these.
     */
    static final String sStart = "StartPlay";
    static final String sEnd = "EndPlay";
    static final String sSuccess = "Success";
    static final String sFailure = "Failure";
    static final String sInProgress = "InProgress";
    static final String sError = "Error";

    public AudioPlayModule(ReactApplicationContext reactContext) {
        super(reactContext);
        sReactContext = reactContext;
    }
    @Override
    public String getName() {

        return "AudioPlayModule";
    }
    
    @ReactMethod
	public void audioBtnClick(String file_url, String file_id) {
		// Playback starts only when the clip is already cached under its id; with no local file
		// the call does nothing and sends no event.
		File audioLocalFile = MPFileUtility.getFileFromName(sReactContext, file_id, "m4a");
        if(audioLocalFile.exists()) {
            playAudio(file_id);
        }
	}

    @ReactMethod
    public void stopAudioPlay() {
        MPAudioManager manager = MPAudioManager.getInstance();
        manager.stopPlaying();
    }

    /**
     * 语音时长
     *
     * @param file_url
     * @param promise
     */
    @ReactMethod
    public void getAudioDuration(String file_url, String file_id,  Promise promise) {

        final String serverURL = file_url;

        File audioLocalFile = MPFileUtility.getFileFromName(sReactContext, file_id, "m4a");
        if (audioLocalFile.exists()) {
            manageDuration(audioLocalFile, promise);
        }else
        {
            // Tells JavaScript a download is under way before the asynchronous request starts;
            // Success or Failure follows from the handler.
            setAudioBtnState(sInProgress , file_id);
            MPChatHttpManager.getInstance().downloadFileFromURL(serverURL, audioLocalFile.getAbsolutePath(), true, new MPChatHttpManager.ResponseHandler() {
                @Override
                public void onSuccess(String responseString) {
                    setAudioBtnState(sSuccess, file_id);
                    // The file is looked up again by id because the download wrote to the same
                    // path computed above.
                    File audioFile = MPFileUtility.getFileFromName(sReactContext, file_id, "m4a");
                    manageDuration(audioFile, promise);
                }

                @Override
                public void onFailure() {
                    setAudioBtnState(sFailure, file_id);
                    // On this path the promise is rejected only when the download fails; a
                    // duration of zero or less still resolves, with an empty string.
                    promise.reject("400", "Audio download failed");
                }
            });
        }
    }

    private void manageDuration(File file, Promise promise) {

        String localURL = file.getAbsolutePath();
        int time = MPAudioManager.getInstance().getAudioDuration(localURL);
        String duration_str = "";
        // The formatter pads to two integer digits and keeps at most two, with no grouping
        // separators.
        final NumberFormat nf = NumberFormat.getInstance();
        nf.setGroupingUsed(false);
        nf.setMaximumIntegerDigits(2);
        nf.setMinimumIntegerDigits(2);
        // The value is split as seconds: 7 gives 0:07, and 75 gives 15 seconds and 1 minute, so
        // 1:15; zero or negative gives an empty string.
        if (time <= 0)
            duration_str = "";
        else if (time < 60) {
            duration_str = "0:" + nf.format(time);
        } else if (time >= 60) {
            String sec = nf.format(time % 60);
            // Lowered only after the seconds are formatted, so seconds stay padded to two digits
            // while minutes print without a leading zero; the two-digit maximum still applies to
            // minutes.
            nf.setMinimumIntegerDigits(1);
            String min = nf.format(time / 60);
            duration_str = min + ":" + sec;
        }
        try {
            WritableMap map = Arguments.createMap();
            map.putString("audioDuration", duration_str);
            promise.resolve(map);
        } catch (IllegalViewOperationException e) {
            promise.reject("400", e.getMessage());
        }
    }


	private void playAudio(final String file_id) {
		try {
			MPAudioManager manager = MPAudioManager.getInstance();
            File audioLocalFile = MPFileUtility.getFileFromName(sReactContext, file_id, "m4a");
            final String localURL = audioLocalFile.getAbsolutePath();

			// file_id must parse as an int; a non-numeric id throws, lands in the catch and sends
			// Error. If this clip is the one playing, the call stops it, otherwise it starts, so
			// repeated clicks toggle.
			if (isAudioMessagePlayingForIndex(Integer.parseInt(file_id))) {
                setAudioBtnState(sEnd, file_id);
				manager.stopPlaying();
			} else {
                // Listener callbacks turn player progress into StartPlay, EndPlay and Error events
                // for the same file id.
                manager.startPlayingFile(localURL, new MPAudioManager.AudioPlayerListener() {
                    @Override
                    public void onAudioPlayingStart() {
                        setAudioBtnState(sStart, file_id);
                    }

                    @Override
                    public void onAudioPlayingEnd() {
                        setAudioBtnState(sEnd, file_id);
                    }

                    @Override
                    public void onAudioPlayingError() {
                        setAudioBtnState(sError, file_id);
                    }
                });
			}
		} catch (Exception e) {
			e.printStackTrace();
            setAudioBtnState(sError, file_id);
		}
	}

	/**
	 * Returns false when the file is absent, so an uncached clip never counts as playing.
	 */
	public boolean isAudioMessagePlayingForIndex(int index) {
		File audioLocalFile = MPFileUtility.getFileFromName(sReactContext, String.valueOf(index), "m4a");
		MPAudioManager manager = MPAudioManager.getInstance();
        return audioLocalFile.exists() ? manager.isCurrentlyPlayingFile(audioLocalFile.getAbsolutePath()) : false;
	}

	/**
	 * Static so it can be called without an instance, but it relies on sReactContext having been
	 * set by a constructor first.
	 */
	public static void setAudioBtnState(final String state, final String fileId) {
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("status", state); // Status Play Event
        writableMap.putString("fileId", fileId);
        sendEvent(sReactContext, "StatusMsg",  writableMap);
	}

    private static void sendEvent(ReactContext reactContext,
                                  String eventName,
                                  @Nullable WritableMap params) {
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }
}
