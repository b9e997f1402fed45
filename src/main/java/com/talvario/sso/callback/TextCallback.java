package com.talvario.sso.callback;

/**
 * function: {@link Callback} 的 extension. 回传 String.
 */

public interface TextCallback extends Callback {

    /**
     * 回传 String.
     */
    void onText(String text);

}
