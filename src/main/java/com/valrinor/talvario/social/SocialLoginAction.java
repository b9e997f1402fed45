/*
 * Hands each posted task to the inherited requireLogin and reports action type 12.
 */
package com.valrinor.talvario.social;

public class SocialLoginAction extends LoginAwareAction {

    @Override
    public int getType() {
        return 12;
    }

    public void post(Runnable task) {
        requireLogin(task);
    }
}
