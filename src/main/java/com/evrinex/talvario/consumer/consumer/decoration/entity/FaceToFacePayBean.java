package com.evrinex.talvario.consumer.consumer.decoration.entity;

import java.io.Serializable;

/**
 * Answer of the face-to-face collection request: the pay link the customer's QR code carries.
 */
public class FaceToFacePayBean implements Serializable {
	private String url;

	public String getUrl() {
		return url;
	}
}
