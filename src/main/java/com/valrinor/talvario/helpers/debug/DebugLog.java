/*
 * assertDebug passes a fixed tag message to logDebug whenever its expression is false.
 */
package com.valrinor.talvario.helpers.debug;

public class DebugLog {

	public static void logDebugTag() {
		DebugLog.logDebug("ValriNor Debug");
	}



	public static void logDebug(final String  message) {
	}

	public static void assertDebug(boolean expression) {
		if (!expression) {
			DebugLog.logDebugTag();
		}
	}
}
