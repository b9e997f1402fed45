package com.talvario.sso.setting.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.talvario.sso.R;

/**
 * Switches the account's role (RoleManagementContract's view host).
 */
public class RoleManagementActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sso_screen);
        ((TextView) findViewById(R.id.tvSsoScreenTitle)).setText(R.string.sso_title_role_management);
    }
}
