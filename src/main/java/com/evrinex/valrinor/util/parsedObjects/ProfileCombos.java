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
}
