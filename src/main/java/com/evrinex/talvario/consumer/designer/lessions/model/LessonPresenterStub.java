/*
 * Holds the one Listener handed to attach and clears it on detach; the class never reads the
 * listener or issues any request.
 */
package com.evrinex.talvario.consumer.designer.lessions.model;

import com.evrinex.talvario.consumer.designer.lessions.contract.LessonContract;

public class LessonPresenterStub implements LessonContract.Presenter2 {

    private LessonContract.Listener listener;

    @Override
    public void attach(LessonContract.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void detach() {
        this.listener = null;
    }
}
