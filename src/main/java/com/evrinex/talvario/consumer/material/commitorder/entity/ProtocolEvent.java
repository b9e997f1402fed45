/*
 * Carries a single flag telling whether the service protocol box is checked.
 */
package com.evrinex.talvario.consumer.material.commitorder.entity;

/**
 * 服务协议，确认是否勾选
 */

public class ProtocolEvent {
    public boolean confirmProtocol;

    public ProtocolEvent(boolean confirmProtocol) {
        this.confirmProtocol = confirmProtocol;
    }
}
