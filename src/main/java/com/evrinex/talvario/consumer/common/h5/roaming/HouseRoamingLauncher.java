/*
 * Starts HouseRoamingActivity with a page title and URL stored as intent extras, and lets that
 * activity read them back through getTitle and getUrl; the keys "h5_title" and "h5_url" must stay
 * the same on the writing and reading sides.
 */
package com.evrinex.talvario.consumer.common.h5.roaming;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evrinex.talvario.consumer.common.h5.ui.activity.HouseRoamingActivity;

public class HouseRoamingLauncher {

    public static void start(Context context, String title, String url){
        Intent intent = new Intent(context, HouseRoamingActivity.class);
        intent.putExtra("h5_title",title);
        intent.putExtra("h5_url",url);
        context.startActivity(intent);
}

    /**
     * Returns "" only when reading the intent throws; a missing extra makes getStringExtra return
     * null, so callers can still get null.
     */
    public static String getTitle(Activity activity){
        String title="";
        try {
            title= activity.getIntent().getStringExtra("h5_title");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return title;
    }

    public static  String getUrl(Activity activity){
        String url="";
        try {
            url= activity.getIntent().getStringExtra("h5_url");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }
}
