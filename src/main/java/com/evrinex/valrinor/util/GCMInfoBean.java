package com.evrinex.valrinor.util;

import java.io.Serializable;

/**
 * What a push notification opens (GCMIntentService): its type (1 general, 4 a design, 5 a pro,
 * 6 a comment, 7 a user) and target (a design's tracking label, a user id or a page address).
 * Travels to the splash screen as the extra "<package>.GCMInfo".
 */
public class GCMInfoBean implements Serializable {

	private int type;
	private String target;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setTarget(String target) {
		this.target = target;
	}
}
