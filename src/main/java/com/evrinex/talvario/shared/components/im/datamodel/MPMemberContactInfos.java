/*
 * Wraps a list of member contacts parsed from a JSON array, with each element converted by
 * MPMemberContactInfo.fromJSONObject.
 */
package com.evrinex.talvario.shared.components.im.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MPMemberContactInfos implements Serializable {

	private static final long serialVersionUID = -8588035671572963418L;
	protected ArrayList<MPMemberContactInfo> mContacts;

	/**
	 * This is null on an instance made by the default constructor; only fromJSONArray fills it.
	 */
	public ArrayList<MPMemberContactInfo> getContacts() {
		return mContacts;
	}

	public static MPMemberContactInfos fromJSONString(String JSONStr) {
		try {
			JSONArray jArray = new JSONArray(JSONStr);
			MPMemberContactInfos mContacts = MPMemberContactInfos
					.fromJSONArray(jArray);
			return mContacts;
		} catch (JSONException e) {
			return null;
		}
	}

	/**
	 * A non-object element or an element with a missing key still adds a null entry, so [{valid
	 * contact}, 5] gives a list of two with the second null. Only a thrown exception discards the
	 * whole result. An empty array yields an empty list.
	 */
	public static MPMemberContactInfos fromJSONArray(JSONArray jArray) {
		if (jArray == null) {
			return null;
		}
		MPMemberContactInfos contatcs = new MPMemberContactInfos();
		contatcs.mContacts = new ArrayList<MPMemberContactInfo>();
		for (int i = 0; i < jArray.length(); i++) {
			try {
				JSONObject jSHContactInfoObject = jArray.optJSONObject(i);
				MPMemberContactInfo contactInfo = MPMemberContactInfo
						.fromJSONObject(jSHContactInfoObject);
				contatcs.mContacts.add(contactInfo);
			} catch (Exception e) {
				return null;
			}
		}
		return contatcs;
	}
}
