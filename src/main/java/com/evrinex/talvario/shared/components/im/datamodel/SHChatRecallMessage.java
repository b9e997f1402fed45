/*
 * Holds three strings read from the message_id, sender_id and sender_name keys of a JSON object.
 */
package com.evrinex.talvario.shared.components.im.datamodel;

import org.json.JSONException;
import org.json.JSONObject;

public class SHChatRecallMessage {

	public String messageID;
	public String senderID;
	public String senderName;

	/**
	 * Text that does not parse is swallowed here and gives null, the same result as passing a null
	 * object.
	 */
	public static SHChatRecallMessage fromJSONString(String JSONStr) {
		SHChatRecallMessage rcMessage = null;
		try {
			JSONObject jObject = new JSONObject(JSONStr);
			rcMessage = SHChatRecallMessage.fromJSONObject(jObject);
		} catch (JSONException e) {

		}
		return rcMessage;
	}

	/**
	 * optString does not throw on an absent key but returns an empty string. So, unlike the member
	 * contact parser, a sparse object still produces an instance.
	 */
	public static SHChatRecallMessage fromJSONObject(JSONObject jObject) {
		if (jObject == null) {
			return null;
		}
		SHChatRecallMessage rcMessage = new SHChatRecallMessage();
		try {
			rcMessage.messageID = jObject.optString("message_id");
			rcMessage.senderID = jObject.optString("sender_id");
			rcMessage.senderName = jObject.optString("sender_name");
		} catch (Exception e) {
			return null;
		}

		return rcMessage;
	}
}
