/*
 * Serializable top-level holder pairing a ForDesigner section with a ForConsumer section; nothing
 * sets defaults, so either getter returns null until its setter is called.
 */
package com.evrinex.talvario.consumer.newhome.entity;

import java.io.Serializable;

public class HomeInfo implements Serializable {

    private ForDesigner for_designer;
    private ForConsumer for_consumer;

    public ForDesigner getFor_designer() {
        return for_designer;
    }

    public void setFor_designer(ForDesigner for_designer) {
        this.for_designer = for_designer;
    }

    public ForConsumer getFor_consumer() {
        return for_consumer;
    }

    public void setFor_consumer(ForConsumer for_consumer) {
        this.for_consumer = for_consumer;
    }
}
