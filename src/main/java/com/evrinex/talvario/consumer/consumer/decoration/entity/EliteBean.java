package com.evrinex.talvario.consumer.consumer.decoration.entity;

/**
 * The elite choice of a SolicitationSelection.
 */
public class EliteBean {
}
