/*
 * Holds one member contact's profile fields and builds an instance from JSON text or from a
 * JSONObject. fromJSONString parses the text and hands the object to fromJSONObject, which reads
 * all eight keys with strict getters. Bad input yields null rather than a partly filled contact:
 * unparseable text, a missing key, or a value the getter rejects.
 */
package com.evrinex.talvario.shared.components.im.datamodel;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class MPMemberContactInfo implements Serializable {

	private String role;
	/** 联系人头像 */
	private String avatar;
	/** 联系人呢称 */
	private String nick_name;
	/** 联系人手机号 */
	private String mobile_number;
	/** 联系人ID */
	private int acs_member_id;
	/** 注册日期 */
	private String register_date;
	private int member_id;
	private String hs_uid;

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public String getMobile_number() {
		return mobile_number;
	}

	public void setMobile_number(String mobile_number) {
		this.mobile_number = mobile_number;
	}

	public int getAcs_member_id() {
		return acs_member_id;
	}

	public void setAcs_member_id(int acs_member_id) {
		this.acs_member_id = acs_member_id;
	}

	public String getRegister_date() {
		return register_date;
	}

	public void setRegister_date(String register_date) {
		this.register_date = register_date;
	}

	public int getMember_id() {
		return member_id;
	}

	public void setMember_id(int member_id) {
		this.member_id = member_id;
	}

	public String getHs_uid() {
		return hs_uid;
	}

	public void setHs_uid(String hs_uid) {
		this.hs_uid = hs_uid;
	}

	/**
	 * Returns null when the text does not parse as a JSON object; otherwise it returns whatever
	 * fromJSONObject returns, which may itself be null.
	 */
	public static MPMemberContactInfo fromJSONString(String JSONStr) {
		MPMemberContactInfo memberContactInfo = new MPMemberContactInfo();
		try {
			JSONObject jObject = new JSONObject(JSONStr);
			memberContactInfo = MPMemberContactInfo.fromJSONObject(jObject);
		} catch (JSONException e) {
			return null;
		}
		return memberContactInfo;
	}

	/**
	 * A null argument gives null. Fields are set one at a time on a fresh object, and that object
	 * is dropped at the first failing key. For example, JSON lacking hs_uid returns null even
	 * though the other seven fields were read.
	 */
	public static MPMemberContactInfo fromJSONObject(JSONObject jObject) {
		if (jObject == null) {
			return null;
		}
		MPMemberContactInfo memberContactInfo = new MPMemberContactInfo();
		try {
			memberContactInfo.role = jObject.getString("role");
			memberContactInfo.avatar = jObject.getString("avatar");
			memberContactInfo.nick_name = jObject.getString("nick_name");
			memberContactInfo.mobile_number = jObject
					.getString("mobile_number");
			// getInt also accepts a numeric string such as "42", not only a JSON number.
			memberContactInfo.acs_member_id = jObject.getInt("acs_member_id");
			memberContactInfo.register_date = jObject
					.getString("register_date");
			memberContactInfo.member_id = jObject.getInt("member_id");
			memberContactInfo.hs_uid = jObject.getString("hs_uid");
		} catch (JSONException e) {
			return null;
		}
		return memberContactInfo;
	}

}
