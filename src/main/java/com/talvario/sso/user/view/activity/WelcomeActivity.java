package com.talvario.sso.user.view.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.talvario.sso.R;

/**
 * Sign-in entry on API 26 and later (ActivityJumper.getHomeIntent).
 */
public class WelcomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sso_screen);
        ((TextView) findViewById(R.id.tvSsoScreenTitle)).setText(R.string.sso_title_welcome);
    }
}
