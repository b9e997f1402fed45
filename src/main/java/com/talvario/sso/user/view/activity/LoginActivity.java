package com.talvario.sso.user.view.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.talvario.sso.R;

/**
 * Registration / password sign-in (ActivityJumper.startLogin).
 */
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sso_screen);
        ((TextView) findViewById(R.id.tvSsoScreenTitle)).setText(R.string.sso_title_login);
    }
}
