package com.evrinex.talvario.shared.components.common.uielements;

import android.content.Context;
import android.content.Intent;

import com.evrinex.talvario.shared.components.common.BBSWebActivity;

/**
 * The app's web page screen (layout activity_h5_web): the page of the "url" extra, titled by
 * "title1", with or without toolbar ("has_toolbar"). It works as BBSWebActivity does.
 */
public class H5WebActivity extends BBSWebActivity {

    public static void start(Context context, String title, boolean has_toolbar, String url) {
        Intent intent = new Intent(context, H5WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title1", title);
        intent.putExtra("has_toolbar", has_toolbar);
        context.startActivity(intent);
    }
}
