/*
 * A process-wide singleton that wraps one MediaPlayer and one MediaRecorder. All state-changing
 * methods are synchronized on the instance. Starting a playback stops the current one, and
 * starting a recording cancels and deletes the current one, so each listener hears exactly how its
 * own session ended. Each session's player or recorder, file path and listener live in three
 * fields that are set together and cleared together by releasePlayer or releaseRecorder.
 * getAudioDuration and deleteVoice work on files only and touch no shared state.
 */
package com.evrinex.talvario.shared.components.common.utility;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

import java.io.File;

/**
 * Plays and records voice messages (m4a), one playback and one recording at a time.
 */
public class MPAudioManager {

    /**
     * Start is called after playback begins. End is called when playback finishes or is stopped,
     * including when it is replaced by a new file. Error is called when the file cannot be
     * prepared or fails during playback.
     */
    public interface AudioPlayerListener {
        void onAudioPlayingStart();

        void onAudioPlayingEnd();

        void onAudioPlayingError();
    }

    /**
     * Exactly one of end, cancelled or error follows a start for each recording session.
     */
    public interface AudioRecorderListener {
        void onAudioRecordingStart();

        void onAudioRecordingEnd();

        void onAudioRecordingCancelled();

        void onAudioRecordingError();
    }

    /**
     * Created eagerly when the class loads; the constructor is private, so getInstance is the only
     * way in.
     */
    private static final MPAudioManager INSTANCE = new MPAudioManager();

    /**
     * Non-null only while a file is playing; isCurrentlyPlayingFile depends on this.
     */
    private MediaPlayer mPlayer;
    private String mPlayingFile;
    private AudioPlayerListener mPlayerListener;

    /**
     * Non-null only between a successful start and stop, cancel or failure.
     */
    private MediaRecorder mRecorder;
    private String mRecordingFile;
    private AudioRecorderListener mRecorderListener;

    private MPAudioManager() {
    }

    public static MPAudioManager getInstance() {
        return INSTANCE;
    }

    /**
     * Stops what is playing (its listener hears the end) and plays filePath.
     */
    public synchronized void startPlayingFile(String filePath, AudioPlayerListener listener) {
        // Stopping first releases any earlier player and sends its listener onAudioPlayingEnd
        // before the fields are overwritten.
        stopPlaying();
        mPlayerListener = listener;
        mPlayingFile = filePath;
        mPlayer = new MediaPlayer();
        // A natural finish goes through stopPlaying, so it releases the player and sends the same
        // end callback as a manual stop.
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopPlaying();
            }
        });
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // The listener is copied first because releasePlayer sets the field to null.
                AudioPlayerListener playerListener = mPlayerListener;
                releasePlayer();
                if (playerListener != null) {
                    playerListener.onAudioPlayingError();
                }
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener as well.
                return true;
            }
        });
        try {
            mPlayer.setDataSource(filePath);
            // prepare is synchronous, so a remote or slow source blocks the calling thread until
            // it is ready.
            mPlayer.prepare();
            mPlayer.start();
            if (listener != null) {
                listener.onAudioPlayingStart();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // After a failure the fields are cleared before the error callback runs, so the
            // listener sees a manager that is no longer playing.
            releasePlayer();
            if (listener != null) {
                listener.onAudioPlayingError();
            }
        }
    }

    public synchronized void stopPlaying() {
        if (mPlayer == null) {
            return;
        }
        // Copied before releasePlayer clears the field, so the end callback still reaches the
        // right listener.
        AudioPlayerListener playerListener = mPlayerListener;
        try {
            // stop throws if the player never reached a playable state; that is logged, and the
            // player is released anyway.
            mPlayer.stop();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        releasePlayer();
        if (playerListener != null) {
            playerListener.onAudioPlayingEnd();
        }
    }

    public synchronized boolean isCurrentlyPlayingFile(String filePath) {
        return mPlayer != null && filePath != null && filePath.equals(mPlayingFile);
    }

    /**
     * Length of the audio file in whole seconds; 0 when it can't be read.
     */
    public int getAudioDuration(String filePath) {
        // A separate retriever for each call, released in finally whatever the outcome.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            String millis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Milliseconds are rounded to the nearest second: 2600 ms gives 3 and 2400 ms gives 2.
            // Missing metadata gives 0.
            return millis == null ? 0 : (int) Math.round(Long.parseLong(millis) / 1000.0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Records AAC in an MPEG-4 file at filePath for at most maxSeconds; reaching the limit ends it.
     */
    public synchronized void startRecording(String filePath, int maxSeconds, AudioRecorderListener listener) {
        // Any recording still running is stopped, its file is deleted and its listener is told it
        // was cancelled, before the new file takes over the fields.
        cancelAndDeleteRecording();
        mRecorderListener = listener;
        mRecordingFile = filePath;
        mRecorder = new MediaRecorder();
        try {
            // MediaRecorder requires this order: source, then format, then encoder, then output
            // file, then prepare.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOutputFile(filePath);
            // Seconds become milliseconds, so 60 gives 60000. A value of zero or less sets no
            // limit.
            mRecorder.setMaxDuration(maxSeconds * 1000);
            mRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    // Reaching the limit keeps the file and ends the session with
                    // onAudioRecordingEnd, like a manual stop.
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                        stopRecording();
                    }
                }
            });
            mRecorder.prepare();
            mRecorder.start();
            if (listener != null) {
                listener.onAudioRecordingStart();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Releasing here keeps mRecorder null, so later stop or cancel calls return at once.
            releaseRecorder();
            if (listener != null) {
                listener.onAudioRecordingError();
            }
        }
    }

    /**
     * Ends the recording and keeps the file.
     */
    public synchronized void stopRecording() {
        if (mRecorder == null) {
            return;
        }
        // Copied before releaseRecorder clears it.
        AudioRecorderListener recorderListener = mRecorderListener;
        boolean stopped = true;
        try {
            // stop throws when it is called too soon after start, before any audio was encoded.
            // The file is still kept, but the listener gets an error instead of an end.
            mRecorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when nothing was recorded yet
            e.printStackTrace();
            stopped = false;
        }
        releaseRecorder();
        if (recorderListener != null) {
            if (stopped) {
                recorderListener.onAudioRecordingEnd();
            } else {
                recorderListener.onAudioRecordingError();
            }
        }
    }

    /**
     * Ends the recording and deletes its file.
     */
    public synchronized void cancelAndDeleteRecording() {
        if (mRecorder == null) {
            return;
        }
        // The listener and path are both captured before releaseRecorder nulls them, so the right
        // file is deleted and the right listener is told.
        AudioRecorderListener recorderListener = mRecorderListener;
        String recordingFile = mRecordingFile;
        try {
            // A failed stop is only logged, since the file is deleted either way.
            mRecorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        releaseRecorder();
        // Deletion happens after release, so the recorder no longer holds the file.
        deleteVoice(recordingFile);
        if (recorderListener != null) {
            recorderListener.onAudioRecordingCancelled();
        }
    }

    /**
     * The result of delete is ignored, so a file that is missing or cannot be removed is passed
     * over silently.
     */
    public void deleteVoice(String filePath) {
        if (filePath != null) {
            new File(filePath).delete();
        }
    }

    /**
     * Loudness of the microphone since the last call, in dB (0 when not recording or silent).
     */
    public synchronized double getCurrentDecibel() {
        if (mRecorder == null) {
            return 0;
        }
        // getMaxAmplitude returns the peak since the previous call, from 0 to 32767.
        int amplitude = mRecorder.getMaxAmplitude();
        // 20·log10 of the peak: 100 gives 40 dB and 32767 gives about 90.3 dB. An amplitude of 0
        // or 1 gives 0.
        return amplitude > 1 ? 20 * Math.log10(amplitude) : 0;
    }

    private void releasePlayer() {
        if (mPlayer != null) {
            mPlayer.release();
        }
        mPlayer = null;
        mPlayingFile = null;
        mPlayerListener = null;
    }

    private void releaseRecorder() {
        if (mRecorder != null) {
            mRecorder.release();
        }
        mRecorder = null;
        mRecordingFile = null;
        mRecorderListener = null;
    }
}
