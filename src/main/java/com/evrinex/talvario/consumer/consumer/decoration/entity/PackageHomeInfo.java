/*
 * Serializable container for two lists, nested groups of Model_room entries and a flat list of
 * Brand_logo entries, each reached through plain getters and setters. Both element types are inner
 * classes that hold fields as unparsed Strings. No accessor copies, sorts or checks what it
 * stores.
 */
package com.evrinex.talvario.consumer.consumer.decoration.entity;

import java.io.Serializable;
import java.util.List;

public class PackageHomeInfo implements Serializable{
	
	/**
	 * The outer list holds groups and each inner list holds rooms, so callers index twice. For
	 * example, getModel_room().get(0).get(1) is the second room of the first group, and both
	 * levels may be null or empty.
	 */
	private List<List<Model_room>> model_room;
	private List<Brand_logo> brand_logo;
	
	public void setModel_room(List<List<Model_room>> model_room) {
		this.model_room = model_room;
	}
	public List<List<Model_room>> getModel_room() {
		return model_room;
	}
	public void setBrand_logo(List<Brand_logo> brand_logo) {
		this.brand_logo = brand_logo;
	}
	public List<Brand_logo> getBrand_logo() {
		return brand_logo;
	}	
	
	/**
	 * Non-static inner class: creating one in code needs an enclosing PackageHomeInfo instance, as
	 * in outer.new Model_room(), and Java serialization of it also writes that outer instance.
	 */
	public class Model_room implements Serializable{
		private String cover;
		private String decoration_amount;
		private String house_area;
		private String house_type;
		private String panorama_link;
		private String style;
		public String getCover() {
			return cover;
		}
		public void setCover(String cover) {
			this.cover = cover;
		}
		public String getPanorama_link() {
			return panorama_link;
		}
		public void setPanorama_link(String panorama_link) {
			this.panorama_link = panorama_link;
		}
		public String getHouse_area() {
			return house_area;
		}
		public void setHouse_area(String house_area) {
			this.house_area = house_area;
		}
		public String getStyle() {
			return style;
		}
		public void setStyle(String style) {
			this.style = style;
		}
		public String getHouse_type() {
			return house_type;
		}
		public void setHouse_type(String house_type) {
			this.house_type = house_type;
		}
		public String getDecoration_amount() {
			return decoration_amount;
		}
		public void setDecoration_amount(String decoration_amount) {
			this.decoration_amount = decoration_amount;
		}		
	}
	
	public class Brand_logo implements Serializable{
		private String image;
		/**
		 * order is a String, so sorting logos by it as text puts "10" before "2" unless it is
		 * parsed to a number first.
		 */
		private String order;
		private String url;
		public void setImage(String image) {
			this.image = image;
		}
		public String getImage() {
			return image;
		}
		public void setUrl(String url) {
			this.url = url;
		}
		public String getUrl() {
			return url;
		}
		public void setOrder(String order) {
			this.order = order;
		}
		public String getOrder() {
			return order;
		}
	}
}
