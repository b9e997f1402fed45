package com.evrinex.talvario.consumer.consumer.decoration.entity;

import java.io.Serializable;

/**
 * One entry of PrototypeFilterTagBean.
 */
public class PrototypeFilterTag implements Serializable {
}
