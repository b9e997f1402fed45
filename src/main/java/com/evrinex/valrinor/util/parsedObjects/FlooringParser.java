/*
 * Parses a vendor's floor tile list from JSON into four parallel lists and keeps the vendor by
 * integer ID, storing it only if every tile parses.
 */
package com.evrinex.valrinor.util.parsedObjects;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

@NBSInstrumented
public class FlooringParser {
	public HashMap<Integer, F_Vendor> vendors = new HashMap<Integer, F_Vendor>();

	public void addVendor(String json, int id) {
		F_Vendor v1 = new F_Vendor();
		JSONObject result = null;

		try {
			result = NBSJSONObjectInstrumentation.init(json);
			// Each tile image path is "base-url" followed by its "filename", so "tiles/" and
			// "oak.jpg" give "tiles/oak.jpg".
			String baseURL = result.getString("base-url");
			JSONArray dataJsonArr = result.getJSONArray("floortiles");

			for (int i = 0; i < dataJsonArr.length(); i++) {
				JSONObject obj = dataJsonArr.getJSONObject(i);
				v1.m_flooringList.add(baseURL + obj.getString("filename"));
				v1.m_titleList.add(dataJsonArr.getJSONObject(i).getString("title"));
				v1.m_tileSizeList.add(dataJsonArr.getJSONObject(i).getInt("tileSize"));
				// Only "url" is optional and defaults to ""; a missing title or a non-integer
				// tileSize aborts the vendor.
				v1.m_flooringUrls.add(dataJsonArr.getJSONObject(i).optString("url", ""));
			}

			vendors.put(id, v1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Index i in each list describes the same tile.
	 */
	public class F_Vendor {
		public ArrayList<String> m_flooringList = new ArrayList<String>();
		public ArrayList<String> m_titleList = new ArrayList<String>();
		public ArrayList<Integer> m_tileSizeList = new ArrayList<Integer>();
		public ArrayList<String> m_flooringUrls = new ArrayList<String>();
	}

	/**
	 * @return the vendors
	 */
	public HashMap<Integer, F_Vendor> getVendors() {
		return vendors;
	}

	/**
	 * @param vendors
	 *            the vendors to set
	 */
	public void setVendors(HashMap<Integer, F_Vendor> vendors) {
		this.vendors = vendors;
	}

}
