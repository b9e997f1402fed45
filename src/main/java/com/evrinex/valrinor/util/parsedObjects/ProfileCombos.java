package com.evrinex.valrinor.util.parsedObjects;

import java.util.LinkedHashMap;

/**
 * The choices a profile offers (styles, professions, genders, tools, user types), id to
 * description, in the server's order.
 */
public class ProfileCombos {

	private LinkedHashMap<String, String> styles = new LinkedHashMap<String, String>();
	private LinkedHashMap<String, String> professions = new LinkedHashMap<String, String>();
	private LinkedHashMap<String, String> gender = new LinkedHashMap<String, String>();
	private LinkedHashMap<String, String> tools = new LinkedHashMap<String, String>();
	private LinkedHashMap<String, String> userTypes = new LinkedHashMap<String, String>();

	public LinkedHashMap<String, String> getStyles() {
		return styles;
	}

	public LinkedHashMap<String, String> getProfessions() {
		return professions;
	}

	public LinkedHashMap<String, String> getGender() {
		return gender;
	}

	public void setGender(LinkedHashMap<String, String> gender) {
		this.gender = gender;
	}

	public LinkedHashMap<String, String> getTools() {
		return tools;
	}

	public LinkedHashMap<String, String> getUserTypes() {
		return userTypes;
	}

	/**
	 * The choices of one type: "styles", "professions", "gender", "tools" or "userTypes"; empty
	 * for any other.
	 */
	public LinkedHashMap<String, String> getHashByType(String type) {
		if ("styles".equals(type)) {
			return styles;
		} else if ("professions".equals(type)) {
			return professions;
		} else if ("gender".equals(type)) {
			return gender;
		} else if ("tools".equals(type)) {
			return tools;
		} else if ("userTypes".equals(type)) {
			return userTypes;
		}
		return new LinkedHashMap<String, String>();
	}
}
