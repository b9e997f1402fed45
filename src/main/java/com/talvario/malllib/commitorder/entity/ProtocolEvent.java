/*
 * Carries a single boolean saying whether the protocol was confirmed.
 */
package com.talvario.malllib.commitorder.entity;

public class ProtocolEvent {
    public boolean confirmProtocol;

    public ProtocolEvent(boolean confirmProtocol) {
        this.confirmProtocol = confirmProtocol;
    }
}
