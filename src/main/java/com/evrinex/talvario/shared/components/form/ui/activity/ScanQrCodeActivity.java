package com.evrinex.talvario.shared.components.form.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * The inspector's scan screen that the form screens return to when an inspection is done.
 */
public class ScanQrCodeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
