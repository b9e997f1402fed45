/*
 * Resource properties held as strings, each starting as an empty string.
 */
package com.melvitix.framework.model;

/**
 * 资源的属性类
 */
public class ResourceInfo {
	
	private String name = "";
	private String value = "";
	private String type = "";
	private String path = "";
	private String mime = "";
	private String encoding = "";
	private String charset = "";
	private String referer = "";
	private String extra = "";
	
	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		// Concatenating with "" means value is never null: setValue(null) stores the string
		// "null".
		this.value = "" + value;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getMime() {
		return mime;
	}

	public void setMime(String mime) {
		this.mime = mime;
	}
}
