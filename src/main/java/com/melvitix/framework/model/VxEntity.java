/*
 * Title data in public fields, each starting as an empty string.
 */
package com.melvitix.framework.model;

/**
 * 标题相关属性
 */
public class VxEntity {
	public String id = "";
	public String title = "";
	public String url = "";

	public void setTitle(String title) {
		this.title = title;
	}
}
