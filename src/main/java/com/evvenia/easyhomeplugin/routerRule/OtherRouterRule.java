package com.evvenia.easyhomeplugin.routerRule;

import android.content.Context;
import android.os.Bundle;

import com.evvenia.easyhomeplugin.core.IRouterRule;
import com.evvenia.easyhomeplugin.utils.LogUtil;

import org.json.JSONObject;

/**
 * The last rule: takes any route the others did not, and only logs it.
 */
public class OtherRouterRule implements IRouterRule {

    @Override
    public boolean rule(JSONObject param) {
        return true;
    }

    @Override
    public void handleRoute(Context context, JSONObject param, Bundle extra) {
        LogUtil.d("OtherRouterRule", "no page for route " + param);
    }
}
