/*
 * Callback pair with no arguments that reports only whether an operation succeeded or failed.
 */
package com.melvitix.framework.listener;

public interface ResultCallback {
    void onSuccess();

    void onFailure();
}
