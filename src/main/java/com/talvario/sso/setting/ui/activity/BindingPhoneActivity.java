package com.talvario.sso.setting.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.talvario.sso.R;

/**
 * Binds a mobile number to the account (ActivityJumper.startBindingPhone).
 */
public class BindingPhoneActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sso_screen);
        ((TextView) findViewById(R.id.tvSsoScreenTitle)).setText(R.string.sso_title_binding_phone);
    }
}
