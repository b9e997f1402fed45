/*
 * A single completion hook that callers invoke when an operation has finished.
 */
package com.talvario.sso.callback;

/**
 * function: 完成回调.
 */

public interface Callback {

    void onDone();
}
