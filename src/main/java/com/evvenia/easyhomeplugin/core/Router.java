package com.evvenia.easyhomeplugin.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps route types ("Url", "AppUrl") to the screens that show them and opens them.
 */
public class Router {
    private static final Router sRouter = new Router();

    private Context mContext;
    private final Map<String, Class<? extends Activity>> mRoutes = new HashMap<>();

    public static Router sharedRouter() {
        return sRouter;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public void map(String type, Class<? extends Activity> activity) {
        mRoutes.put(type, activity);
    }

    /**
     * Opens the screen mapped to type with extras; false when none is mapped.
     */
    public boolean open(String type, Bundle extras) {
        Class<? extends Activity> activity = mRoutes.get(type);
        if (activity == null || mContext == null) {
            return false;
        }
        Intent intent = new Intent(mContext, activity);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
        return true;
    }
}
