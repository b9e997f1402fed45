/*
 * Serializable holder for one design case entry: asset id, main image URL and display name, plus a
 * flag read from a differently named key, with public fields and no logic.
 */
package com.evrinex.talvario.consumer.consumer.decoration.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DesignDetailCaseItem implements Serializable {
	private static final long serialVersionUID = -1080313175873499800L;
	public String designAssetId;
	public String mainImageUrl;	
	/**
	 * Gson fills this from the "is_new" key rather than the field name, and the three-argument
	 * constructor leaves it null.
	 */
	@SerializedName("is_new")
	public String isNew;
	public String designName;

	public DesignDetailCaseItem () {}	

	public DesignDetailCaseItem(String designAssetId, String mainImageUrl,
			String designName) {
		super();
		this.designAssetId = designAssetId;
		this.mainImageUrl = mainImageUrl;
		this.designName = designName;
	}
}
