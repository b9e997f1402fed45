/*
 * Collects wallpaper catalogs per vendor. Each call to addVendor parses one vendor's JSON into a
 * W_Vendor that holds its company name and three parallel lists of full image URLs, titles and
 * tile sizes. The result is stored in the vendors map under the caller's index.
 */
package com.evrinex.valrinor.util.parsedObjects;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

@NBSInstrumented
public class WallpapersParser {
	public class W_Vendor
	{
		public String mBrandName ="";
		public ArrayList<String> m_wallpapersList = new ArrayList<String>();
		public ArrayList<String> m_titleList = new ArrayList<String>();
		public ArrayList<Integer> mTileSize = new ArrayList<Integer>();
	}
	
	
	public class VendorWallpapers
	{		
		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getFilename() {
			return filename;
		}

		public void setFilename(String filename) {
			this.filename = filename;
		}

		public VendorWallpapers(String title, String filename) {
			super();
			this.title = title;
			this.filename = filename;
		}

		public String title;
		public String filename;	
	}
	
	public HashMap<Integer, W_Vendor> vendors = new HashMap<Integer,W_Vendor>();


    public WallpapersParser() {
        
    }
	
	
	public void addVendor(String VendorJson, int index)
	{
		W_Vendor W_Vendor = new W_Vendor();
		JSONObject vendor = null;
		try {
			vendor = NBSJSONObjectInstrumentation.init(VendorJson);
			
			String baseUrl = vendor.getString("base-url");
			W_Vendor.mBrandName = vendor.optString("company-name", "");
			
			
			JSONArray wallpaper_array = vendor.getJSONArray("wallpapers");

			for (int i = 0; i < wallpaper_array.length(); i++) {
				// URLs are a plain concatenation, so base-url "a/" and filename "b.jpg" give
				// "a/b.jpg", while a base without a trailing separator joins directly.
				W_Vendor.m_wallpapersList.add( baseUrl + wallpaper_array.getJSONObject(i).getString("filename"));
				W_Vendor.m_titleList.add(wallpaper_array.getJSONObject(i).getString("title"));
				JSONObject tempJsonObj = wallpaper_array.getJSONObject(i);
				// A missing tileSize becomes 100, which keeps mTileSize the same length as the
				// other two lists.
				if(tempJsonObj.has("tileSize")){
				    W_Vendor.mTileSize.add(tempJsonObj.getInt("tileSize"));
				}else{
				    W_Vendor.mTileSize.add(100);
				}
			}
			
			// The vendor is stored only after every wallpaper has parsed. Any failure, including a
			// missing base-url, wallpapers, filename or title, prints the trace and leaves the map
			// unchanged. A repeated index replaces the earlier vendor.
			this.vendors.put(index, W_Vendor);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public HashMap<Integer, W_Vendor> getVendors() {
		return vendors;
	}

	public void setVendors(HashMap<Integer, W_Vendor> vendors) {
		this.vendors = vendors;
	}
}
