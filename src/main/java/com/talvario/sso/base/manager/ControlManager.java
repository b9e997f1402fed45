package com.talvario.sso.base.manager;

import com.talvario.sso.session.LoginPrefs;

/**
 * What the host app tells the sign-in module at start: the environment (host key "A", "U" or ""
 * for production), the merge flag and the device uuid. Kept in LoginPrefs.
 */
public class ControlManager {
    private static final ControlManager sInstance = new ControlManager();

    private ControlManager() {
    }

    public static ControlManager getInstance() {
        return sInstance;
    }

    public void saveLoginInfo(boolean hasMerged, String host, String uuid) {
        LoginPrefs.getInstance().saveLoginInfo(hasMerged, host, uuid);
    }

    public String getHostKey() {
        return LoginPrefs.getInstance().getHost();
    }
}
