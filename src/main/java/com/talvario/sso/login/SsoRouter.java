/*
 * Lazily creates one shared SsoRouter and looks up the host's callback providers through ARouter
 * by route path. No provider is kept in a field: every getter builds and navigates its route
 * again.
 */
package com.talvario.sso.login;

import com.alibaba.android.arouter.launcher.ARouter;

public class SsoRouter {
    private static SsoRouter instance;

    public static SsoRouter getInstance() {
        if (instance == null) {
            instance = new SsoRouter();
        }
        return instance;
    }

    public TalvarioGroupAction getTalvarioGroupAction() {
        // The cast throws ClassCastException if the provider at this path is not a
        // TalvarioGroupAction; because the getters below return it as AccountGroupAction, that
        // type must be assignable to it.
        return (TalvarioGroupAction) ARouter.getInstance().build("/talvario/group_action").navigation();
    }

    /**
     * The host's account callbacks under the names other callers use; the same provider as
     * getTalvarioGroupAction.
     */
    public AccountGroupAction getAccountAction() {
        return getTalvarioGroupAction();
    }

    public AccountGroupAction getGroupAction() {
        return getTalvarioGroupAction();
    }

    public PageGroupAction getHomestyleGroupAction() {
        // Resolves a separate route, independent of the account provider above.
        return (PageGroupAction) ARouter.getInstance().build("/homestyle/group_action").navigation();
    }

}
