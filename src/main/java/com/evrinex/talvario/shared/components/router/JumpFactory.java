/*
 * Lazily created singleton that fetches, through ARouter, the JumpService registered at the login
 * route; clean drops the instance so the next Instance call builds a new one.
 */
package com.evrinex.talvario.shared.components.router;

import com.alibaba.android.arouter.launcher.ARouter;

public class JumpFactory {

    private static JumpFactory instance;


    public static JumpFactory Instance() {

        if (instance == null) {
            instance = new JumpFactory();
        }

        return instance;
    }

    public JumpService getJumpService() {
        return (JumpService) ARouter.getInstance().build(JumpConstant.JUMP_TO_LOGIN).navigation();
    }

    public void clean() {
        instance = null;
    }

}
