/*
 * Holds optional success and failure runnables plus a Listener, and fans a result out to them.
 * dispatch runs the matching runnable and then calls the listener; bindErrorListener routes a task
 * error down the failure path the same way. The setters replace earlier values, so only the latest
 * pair and listener are called.
 */
package com.valrinor.talvario.helpers.common;

import com.evrinex.valrinor.listeners.ErrorListener;
import com.evrinex.valrinor.tasks.BaseTask;

/**
 * 回调处理类
 *
 */
public class ResultHandler {
    private Runnable successAction = null;
    private Runnable failureAction = null;
    private Listener listener = null;

    protected void setActions(Runnable success, Runnable failure) {
        successAction = success;
        failureAction = failure;
    }

    protected void setListener(Listener listener) {
        this.listener = listener;
    }

    protected <T extends BaseTask> void bindErrorListener(T task) {
        task.setOnErrorListener(new ErrorListener() {
            @Override
            public void onError(String message) {
                if (failureAction != null) {
                    failureAction.run();
                }

                if(listener != null){
                    listener.onFailure();
                }
            }
        });
    }

    protected void dispatch(boolean success) {
        dispatch(success, null);
    }

    /**
     * obj only reaches onSuccess; failures carry no payload, and a null runnable or listener is
     * simply skipped.
     */
    protected void dispatch(boolean success, Object obj) {
        Runnable action = (success ? successAction : failureAction);

        if (action != null) {
            action.run();
        }

        if (listener != null) {
            if (success) {
                listener.onSuccess(obj);
            } else {
                listener.onFailure();
            }
        }
    }

    public static interface Listener {
        void onSuccess(Object obj);
        void onFailure();
    }
}
