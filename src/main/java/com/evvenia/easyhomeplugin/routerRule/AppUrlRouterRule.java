package com.evvenia.easyhomeplugin.routerRule;

import android.content.Context;
import android.os.Bundle;

import com.evvenia.easyhomeplugin.core.IRouterRule;
import com.evvenia.easyhomeplugin.core.Router;
import com.evvenia.easyhomeplugin.utils.KeyPool;

import org.json.JSONObject;

/**
 * Routes that carry a page address ("AppUrl" local, "Url" remote) open the page screen mapped to
 * that type, with the address and the "Title" in the extras.
 */
public class AppUrlRouterRule implements IRouterRule {

    @Override
    public boolean rule(JSONObject param) {
        return param.has(KeyPool.KEY_ROUTER_APPURL) || param.has(KeyPool.KEY_ROUTER_URL);
    }

    @Override
    public void handleRoute(Context context, JSONObject param, Bundle extra) {
        String type = param.has(KeyPool.KEY_ROUTER_APPURL) ? KeyPool.KEY_ROUTER_APPURL : KeyPool.KEY_ROUTER_URL;
        Bundle extras = extra == null ? new Bundle() : extra;
        extras.putString(type, param.optString(type));
        extras.putString(KeyPool.KEY_ROUTER_TITLE, param.optString(KeyPool.KEY_ROUTER_TITLE));
        Router.sharedRouter().open(type, extras);
    }
}
