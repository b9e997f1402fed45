// Stand-in for com.netease.nim (NetEase IM SDK and UIKit, not served): IM is a service that cannot
// be had here, so this keeps its state in memory: this screen lists the sessions IMHelper recorded, one account a line.
package com.netease.nim.ui.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.netease.nim.sdk.IMHelper;

public class RecentSessionListActivity extends Activity {

    public static void start(Context context) {
        Intent intent = new Intent(context, RecentSessionListActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                IMHelper.getInstance().getRecentSessions()));
        setContentView(list);
    }
}
