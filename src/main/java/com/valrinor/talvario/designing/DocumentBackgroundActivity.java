/*
 * Full-screen, landscape-locked activity that decodes a background image from the file path given
 * in the "document_background" intent extra and keeps it in backgroundBitmap for subclasses. If
 * decoding yields null or a recycled bitmap, the activity finishes right after creation.
 */
package com.valrinor.talvario.designing;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.valrinor.talvario.helpers.activity.FullScreenActivity;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
@SuppressLint({"Registered"})
public class DocumentBackgroundActivity extends FullScreenActivity {
    protected Bitmap backgroundBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.backgroundBitmap = NBSBitmapFactoryInstrumentation.decodeFile(getIntent().getStringExtra("document_background"));
        if (this.backgroundBitmap == null || this.backgroundBitmap.isRecycled()) {
            finish();
        }
    }

    @Override
    protected boolean isForceLandscapeMode() {
        // Landscape is forced through the FullScreenActivity hook.
        return true;
    }
}
