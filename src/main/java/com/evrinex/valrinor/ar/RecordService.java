/*
 * Records the screen to a video file using a MediaProjection supplied by a bound client. The
 * client binds, gets the instance through LocalBinder, sets the projection and screen size, then
 * calls startRecording, which configures and prepares a MediaRecorder, mirrors the screen into the
 * recorder's input surface through a virtual display and starts encoding. stopRecording undoes
 * this: it stops and resets the recorder, releases the virtual display, stops the projection and
 * tells the listener. The recording flag keeps start and stop from running twice, and the
 * MediaRecorder created in onCreate is reused across recordings until onDestroy releases it.
 */
package com.evrinex.valrinor.ar;

import android.app.Service;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.os.Binder;
import android.os.Environment;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Process;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;

public class RecordService
        extends Service {
    private int screenDensity;
    private String outputPath;
    private MediaProjection projection;
    private MediaRecorder recorder;
    private VirtualDisplay virtualDisplay;
    private boolean recording;
    private RecordingListener listener;
    private HandlerThread serviceThread;
    /**
     * Recording size in pixels, 720 by 1080 until setScreenParams replaces it along with the
     * density.
     */
    private int videoHeight = 1080;
    private int videoWidth = 720;

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service if its process is killed while
        // started.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.serviceThread = new HandlerThread("service_thread", Process.THREAD_PRIORITY_BACKGROUND);
        this.serviceThread.start();
        this.recording = false;
        this.recorder = new MediaRecorder();
    }

    @Override
    public void onDestroy() {
        // Ends any recording first, since the recorder cannot be used once released.
        stopRecording();
        this.recorder.release();
        this.serviceThread.quit();
        super.onDestroy();
    }

    public void setMediaProjection(MediaProjection projection) {
        this.projection = projection;
    }

    public boolean isRecording() {
        return this.recording;
    }

    public void setScreenParams(int width, int height, int density) {
        this.videoWidth = width;
        this.videoHeight = height;
        this.screenDensity = density;
    }

    public boolean startRecording() {
        boolean started = true;
        // Returns false with no side effects when no projection is set or a recording is already
        // running.
        if ((this.projection == null) || (this.recording)) {
            started = false;
        } else {
            this.recording = true;
            // The recorder must be prepared before its surface goes to the virtual display, and
            // start comes last.
            // When prepare fails, recording is cleared and the projection ends, as in
            // stopRecording.
            if (!prepareRecorder()) {
                this.recording = false;
                this.projection.stop();
                return false;
            }
            createVirtualDisplay();
            // The listener hears onRecordingStarted before recorder.start; if start then throws,
            // stopRecording follows and the listener also gets onRecordingStopped.
            if (this.listener != null) {
                this.listener.onRecordingStarted();
            }
            try {
                this.recorder.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                stopRecording();
                started = false;
            }
        }
        return started;
    }

    public boolean stopRecording() {
        boolean stopped = false;
        // A call while not recording does nothing and returns false.
        if (this.recording) {
            this.recording = false;
            this.recorder.setOnErrorListener(null);
            this.recorder.setOnInfoListener(null);
            this.recorder.setPreviewDisplay(null);
            try {
                this.recorder.stop();
                stopped = true;
            } catch (IllegalStateException e) {
                e.printStackTrace();
                stopped = false;
            } catch (RuntimeException e) {
                e.printStackTrace();
                stopped = false;
            } catch (Exception e) {
                e.printStackTrace();
                stopped = true;
            } finally {
                // This cleanup runs whether stop succeeded or threw, so the recorder is back in
                // its idle state for the next prepare and the display and projection are released
                // in both cases.
                this.recorder.reset();
                this.virtualDisplay.release();
                this.projection.stop();
                if (this.listener != null) {
                    this.listener.onRecordingStopped();
                }
            }
        }
        return stopped;
    }

    private void createVirtualDisplay() {
        this.virtualDisplay = this.projection.createVirtualDisplay("MainScreen", this.videoWidth, this.videoHeight, this.screenDensity, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, this.recorder.getSurface(), null, null);
    }

    private boolean prepareRecorder() {
        // MediaRecorder needs the sources before the output format and the encoders after it.
        // SURFACE video is what makes getSurface usable.
        this.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        this.recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        this.recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        String savePath = getSavePath();
        // Without a usable folder the recorder is reset, undoing the sources and format already
        // set.
        if (savePath == null) {
            this.recorder.reset();
            return false;
        }
        // The save path ends in a slash, so the generated name is appended directly.
        this.outputPath = (savePath + generateFileName());
        this.recorder.setOutputFile(this.outputPath);
        this.recorder.setVideoSize(this.videoWidth, this.videoHeight);
        this.recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        this.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        // 5242880 bits per second is 5 × 1024 × 1024, about 5 Mbit/s.
        this.recorder.setVideoEncodingBitRate(5242880);
        this.recorder.setVideoFrameRate(30);
        try {
            this.recorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            this.recorder.reset();
            return false;
        }
        return true;
    }

    public String getSavePath() {
        String path = null;
        // "mounted" is the state of readable and writable external storage; the folder is created
        // if absent, and null is returned when storage is not mounted or creation fails.
        if (Environment.getExternalStorageState().equals("mounted")) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Valrinor/";
            File folder = new File(path);
            if ((!folder.exists()) && (!folder.mkdirs())) {
                path = null;
            }
        }
        return path;
    }

    public String getOutputPath() {
        return this.outputPath;
    }

    private String generateFileName() {
        // Names the file by the current local time to the second, fourteen digits followed by
        // .mp4, so two recordings started within the same second get the same name.
        return new SimpleDateFormat("yyyyMMddHHmmss").format(Long.valueOf(System.currentTimeMillis())) + ".mp4";
    }

    public class LocalBinder
            extends Binder {
        public LocalBinder() {
        }

        public RecordService getService() {
            return RecordService.this;
        }
    }

    public static abstract interface RecordingListener {
        public abstract void onRecordingStarted();

        public abstract void onRecordingStopped();
    }
}
