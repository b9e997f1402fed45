/*
 * Serializable holder for a push message's id, text content and link.
 */
package com.evrinex.talvario.shared.components.jpush;

import java.io.Serializable;

public class Competition implements Serializable {

    public long id;
    public String content;
    public String link;

    public Competition() {
    }
}
