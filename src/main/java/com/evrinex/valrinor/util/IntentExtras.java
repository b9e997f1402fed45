package com.evrinex.valrinor.util;

/**
 * Names of intent extras shared between screens.
 */
public class IntentExtras {

	public static final String PROTOCOL_MODE = "PROTOCOL_MODE";
}
