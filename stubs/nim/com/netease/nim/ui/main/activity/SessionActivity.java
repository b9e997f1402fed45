// Stand-in for com.netease.nim (NetEase IM SDK and UIKit, not served): IM is a service that cannot
// be had here, so this keeps its state in memory: this screen is the one-to-one session IMHelper.startSingle opens,
// showing the partner's account; no message ever arrives, so it holds none.
package com.netease.nim.ui.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class SessionActivity extends Activity {

    public static final String EXTRA_ACCOUNT = "account";

    public static void start(Context context, String account) {
        Intent intent = new Intent(context, SessionActivity.class);
        intent.putExtra(EXTRA_ACCOUNT, account);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView partner = new TextView(this);
        partner.setText(getIntent().getStringExtra(EXTRA_ACCOUNT));
        setContentView(partner);
    }
}
