package com.evrinex.talvario.consumer.newhome.entity;

import java.io.Serializable;

/**
 * Designer part of the home payload (HomeInfo.for_designer); its callers read no fields of it.
 */
public class ForDesigner implements Serializable {
}
