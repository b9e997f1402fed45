/*
 * Parses vendor colour palettes from JSON and keeps them by integer ID. addVendor builds a
 * C_Vendor from a "category_map" array and from a "pallets" array of Vendor4ColorsPackage groups,
 * each holding VendorColor title and colour pairs. It then flattens every pair into parallel lists
 * of parsed colour ints and titles. The vendor is stored only after all of these steps succeed.
 */
package com.evrinex.valrinor.util.parsedObjects;

import android.graphics.Color;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@NBSInstrumented
public class ColorsParser {
	/**
	 * Keyed by the caller's ID; adding the same ID again replaces the earlier vendor.
	 */
	public HashMap<Integer, C_Vendor> vendors = new HashMap<Integer, C_Vendor>();

	public void addVendor(String json, int id) {
		ColorsParser mainColorsPkg = this;
		C_Vendor v1 = mainColorsPkg.new C_Vendor();
		JSONObject result = null;

		try {
			
			// Top-level values whose text starts with "{" are reparsed into objects, so nested
			// objects sent as JSON strings are read the same as real ones.
			result = NBSJSONObjectInstrumentation.init(json);
			//fix formatting if needed
			@SuppressWarnings("unchecked")
			Iterator<String> iterator = result.keys();
			while(iterator.hasNext()){
				String key = iterator.next();
				String value = result.get(key).toString();
				if(value.startsWith("{"))
					result.put(key, NBSJSONObjectInstrumentation.init(value.toString()));
			}
		
			JSONArray category_map_arr = result.getJSONArray("category_map");
			for (int i = 0; i < category_map_arr.length(); i++) {
				// Each entry is read as text and parsed on its own, pairing a category ID with its
				// colour.
				JSONObject obj = NBSJSONObjectInstrumentation.init(category_map_arr.getString(i));
				v1.categoriesMap.add(mainColorsPkg.new CategoryMap(obj.getString("cat_id"),
						obj.getString("cat_color")));		
			}

			
			
			JSONArray dataJsonArr = result.getJSONArray("pallets");
			
			for (int i = 0; i < dataJsonArr.length(); i++) {
				JSONObject obj = dataJsonArr.getJSONObject(i);
				Vendor4ColorsPackage colorsArr = mainColorsPkg.new Vendor4ColorsPackage(obj);
				v1.getVendroQuads().add(colorsArr);
			}

			// Index i of m_colorList and m_titleList refer to the same colour; Color.parseColor
			// throws on an unrecognised colour string, which drops the whole vendor.
			for (int i = 0; i < v1.getVendroQuads().size(); i++) {
				for (int j = 0; j < v1.getVendroQuads().get(i).getQuad().size(); j++) {					
					v1.m_colorList.add(Color.parseColor(v1.getVendroQuads().get(i).getQuad().get(j).getColor()));
					v1.m_titleList.add(v1.getVendroQuads().get(i).getQuad().get(j).getTitle());
				}
			}

			vendors.put(id, v1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public class C_Vendor {
		public ArrayList<CategoryMap> categoriesMap = new ArrayList<CategoryMap>();
		public ArrayList<Vendor4ColorsPackage> vendroQuads = new ArrayList<Vendor4ColorsPackage>();

		public List<Integer> m_colorList = new ArrayList<Integer>();
		public List<String> m_titleList = new ArrayList<String>();

		public ArrayList<Vendor4ColorsPackage> getVendroQuads() {
			return vendroQuads;
		}

		public void setVendroQuads(ArrayList<Vendor4ColorsPackage> vendroQuads) {
			this.vendroQuads = vendroQuads;
		}
	}

	public class Vendor4ColorsPackage {
		public ArrayList<VendorColor> quad = new ArrayList<VendorColor>();
		public String cat_id;

		public ArrayList<VendorColor> getQuad() {
			return quad;
		}

		public void setQuad(ArrayList<VendorColor> quad) {
			this.quad = quad;
		}

		/**
		 * Errors are caught here rather than passed up, so a bad entry leaves a partly filled quad
		 * and the package is still added to the vendor; a non-string "cat_id" throws on the cast
		 * before any colour is read.
		 */
		public Vendor4ColorsPackage(JSONObject json) {
			try {
				cat_id = (String) json.get("cat_id");
				JSONArray listJson = json.getJSONArray("list");

				for (int i = 0; i < listJson.length(); ++i) {
					JSONObject obj = listJson.getJSONObject(i);
					quad.add(new VendorColor(obj.getString("title"), obj.getString("color")));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	public class VendorColor {
		public String title;
		public String color;

		public VendorColor(String name, String val) {
			title = name;
			color = val;
		}

		/**
		 * @return the title
		 */
		public String getTitle() {
			return title;
		}

		/**
		 * @param title
		 *            the title to set
		 */
		public void setTitle(String title) {
			this.title = title;
		}

		/**
		 * @return the color
		 */
		public String getColor() {
			return color;
		}

		/**
		 * @param color
		 *            the color to set
		 */
		public void setColor(String color) {
			this.color = color;
		}
	}

	public class CategoryMap {

		public String cat_id;
		public String cat_color;

		public CategoryMap(String id, String color) {
			cat_id = id;
			cat_color = color;
		}
	}

	/**
	 * @return the vendors
	 */
	public HashMap<Integer, C_Vendor> getVendors() {
		return vendors;
	}

	/**
	 * @param vendors
	 *            the vendors to set
	 */
	public void setVendors(HashMap<Integer, C_Vendor> vendors) {
		this.vendors = vendors;
	}
}
