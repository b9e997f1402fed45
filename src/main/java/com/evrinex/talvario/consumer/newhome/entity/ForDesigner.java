package com.evrinex.talvario.consumer.newhome.entity;

import java.io.Serializable;

/**
 * Designer part of the home payload (HomeInfo.for_designer).
 */
public class ForDesigner implements Serializable {
}
