package com.evrinex.talvario.consumer.consumer.decoration.entity;

/**
 * The elite choice of a SolicitationSelection; its callers read no fields of it.
 */
public class EliteBean {
}
