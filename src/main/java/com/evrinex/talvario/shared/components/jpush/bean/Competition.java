/*
 * Serializable record of an id, link and content, with public fields only.
 */
package com.evrinex.talvario.shared.components.jpush.bean;

import java.io.Serializable;

public class Competition implements Serializable {
    public long id;
    public String link;
    public String content;
}
