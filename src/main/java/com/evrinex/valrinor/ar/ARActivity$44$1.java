package com.evrinex.valrinor.ar;

class ARActivity$44$1
        implements Runnable {
    final ARActivity$44 this$1;

    ARActivity$44$1(ARActivity$44 param44) {
        this.this$1 = param44;
    }

    @Override
    public void run() {
        // Starts recording after the press that armed video is released.
        this.this$1.activity.startVideoRecording();
    }
}
