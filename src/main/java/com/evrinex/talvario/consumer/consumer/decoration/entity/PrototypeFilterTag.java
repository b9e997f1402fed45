package com.evrinex.talvario.consumer.consumer.decoration.entity;

import java.io.Serializable;

/**
 * One entry of PrototypeFilterTagBean; its callers read no fields of it.
 */
public class PrototypeFilterTag implements Serializable {
}
