package com.evrinex.talvario.consumer.newhome.activity;

import android.app.Activity;
import android.content.Intent;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.shared.framework.base.BaseActivity;

/**
 * Scans a consumer's QR code for the designer. Callers start it for a result with the boolean
 * extra "channel"; the decoded text goes back under "result".
 */
public class NewCaptureQrActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_new_capture_qr;
    }

    @Override
    protected void initView() {
        setToolbarTitle(getString(R.string.title_capture_qr));
    }

    /**
     * Hands a decoded code back to the caller and closes the scanner.
     */
    public void handleDecode(String result) {
        Intent data = new Intent();
        data.putExtra("result", result);
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
