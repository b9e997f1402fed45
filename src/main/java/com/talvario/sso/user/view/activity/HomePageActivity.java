package com.talvario.sso.user.view.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.talvario.sso.R;

/**
 * Sign-in entry below API 26 (ActivityJumper.getHomeIntent).
 */
public class HomePageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sso_screen);
        ((TextView) findViewById(R.id.tvSsoScreenTitle)).setText(R.string.sso_title_home);
    }
}
