package com.evrinex.valrinor.listeners;

/**
 * Receives the result of a request together with the tag that tells which request answered.
 */
public interface ResultCallback {
	public void setResult(Object value, String tag);
}
