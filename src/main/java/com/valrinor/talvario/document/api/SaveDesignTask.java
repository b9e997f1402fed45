/*
 * Makes sure the user is logged in before a design is saved, and parses a save reply. If the user
 * is already logged in, saveOrSignIn calls onSaved at once. Otherwise it registers this object
 * with AccountManager2, opens the login screen with origin code 1 and logs an analytics event.
 * handleLogin later unregisters it and calls onSaved only for that origin. setResult parses a
 * "save_design_url" reply into designJson and dispatches only on failure.
 */
package com.valrinor.talvario.document.api;

import android.content.Context;

import com.evrinex.valrinor.listeners.ResultCallback;
import com.evrinex.valrinor.util.AppUtils;
import com.valrinor.talvario.accounts.AccountManager2;
import com.valrinor.talvario.accounts.auth.AuthManager;
import com.valrinor.talvario.accounts.auth.LoginListener;
import com.valrinor.talvario.accounts.profile.model.HSProfileData;
import com.valrinor.talvario.helpers.analytics.AnalyticsTracker;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.Iterator;

import org.json.JSONObject;

@NBSInstrumented
public class SaveDesignTask extends com.valrinor.talvario.helpers.common.ResultHandler implements ResultCallback, LoginListener {

    public interface OnSaveListener {
        public void onSaved();
    }

    private OnSaveListener saveListener = null;

    /**
     * Filled by setResult with the parsed save reply, nested objects included.
     */
    private JSONObject designJson = null;

    /**
     * Sets the listener notified once the user is logged in.
     *
     * @param listener listener to notify when the user is logged in
     */
    public void setCallbacks(OnSaveListener listener, Runnable saveRunnable) {
        saveListener = listener;

        // The runnable is the failure action; no success action is set.
        setActions(null, saveRunnable);
    }

    /**
     * Checks to see if user is logged in or not. If not, goes through login
     * process
     */
    public void saveOrSignIn(Context context) {
        if (HSProfileData.isLoggedIn()) {
            if (saveListener != null) {
                saveListener.onSaved();
            }
        } else {

            // The listener is registered before the screen opens so that the login result can
            // reach handleLogin.
            AccountManager2.getInstance().addListener(this);
            // 1: login requested for saving the design
            AuthManager.startScreen(context, 1);
            AnalyticsTracker.trackEventWithLabels("Sign_Up_Screen", "Click_Origin", "Save_Design");
        }
    }

    @Override
    public void setResult(Object result, String tag) {
        // A parsed reply dispatches nothing; only an exception during parsing calls
        // dispatch(false).
        if ("save_design_url".equals(tag)) {
            String content = (String) result;
            try {
                JSONObject json = NBSJSONObjectInstrumentation.init(content);
                Iterator obj = json.keys();
                while (obj.hasNext()) {
                    String key = (String) obj.next();
                    String string = json.get(key).toString();
                    if (string.startsWith("{"))
                        json.put(key, NBSJSONObjectInstrumentation.init(string));
                }

                designJson = json;

                String mask = AppUtils.getStringOrEmpty(json, "mask");
                if (mask != null && !mask.equals("")) {
                    mask.equals("null");
                }


            } catch (Exception e) {
                e.printStackTrace();

                dispatch(false);
            }
        }
    }

    @Override
    public void handleLogout() {
        // do nothing
    }

    @Override
    public void handleLogin(int type) {
        // Any login type unregisters this object, so each registration serves one login, and only
        // origin 1 leads to onSaved.
        AccountManager2.getInstance().removeListener(this);

        if (type == 1 && saveListener != null) {
            saveListener.onSaved();
        }
    }
}
