package com.evrinex.talvario.consumer.common.decorationlibrarys.casedetail;

/**
 * EventBus message to an open case detail: code 0 asks it to reload the case.
 */
public class EventBusCaseLibrary {
    private int code;

    public EventBusCaseLibrary(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
