package com.evrinex.valrinor.ar;

class ARActivity$3$1
        implements Runnable {
    final ARActivity$3 this$1;

    ARActivity$3$1(ARActivity$3 param3) {
        this.this$1 = param3;
    }

    @Override
    public void run() {
        // Returns the screen to capture mode and drops the captured bitmap so the next preview
        // starts empty.
        this.this$1.activity.previewLayout.setVisibility(4);
        this.this$1.activity.captureButton.setVisibility(0);
        this.this$1.activity.captureButton.setEnabled(true);
        this.this$1.activity.previewImage.setVisibility(4);
        this.this$1.activity.previewImage.setImageBitmap(null);
        this.this$1.activity.capturedBitmap = null;
        this.this$1.activity.previewIsVideo = false;
    }
}
