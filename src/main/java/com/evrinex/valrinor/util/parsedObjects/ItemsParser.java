/*
 * Turns a server response string into an error code, an optional follow count and a list of Item
 * objects that is also indexed by item id. The parsing constructor reads "er", "free" and "items"
 * in separate try blocks, so a missing or malformed part only leaves its own default: er 0, free
 * null, or the empty starting collections. Invalid JSON leaves all three at those defaults, and
 * the Context constructor sets nothing beyond them.
 */
package com.evrinex.valrinor.util.parsedObjects;

import android.content.Context;

import com.valrinor.talvario.helpers.ui.ActivityUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class ItemsParser {

	ItemFree free = null;
	ArrayList<Item> items = new ArrayList<>();
	HashMap<String, Item> hashItems = new HashMap<>();
	int er;
	
	public ItemsParser(Context context) {

	}
	
	public ItemsParser(String innerJson, int startIndex) {

		JSONObject j = null;
		try {
			j = new JSONObject(innerJson);
		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		if (j != null)
		{
			try {
					
				er = j.getInt("er");
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		
		
		
		try {
			
			JSONObject free_j = null;
			
			if (j!= null)
				free_j = j.getJSONObject("free");
		
			if (free_j != null)
			free = ActivityUtils.fromJson(NBSJSONObjectInstrumentation.toString(free_j), ItemFree.class);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		if (j != null)
		{
			try {
				

				// Each item is numbered from startIndex, so startIndex 20 with three entries gives
				// them 20, 21 and 22.
				parseItems(j.getJSONArray("items"),startIndex);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	public void parseItems(JSONArray array, int startIndex) {
		try {
				
			// Both collections are replaced before the loop. An entry that fails stops the loop,
			// and only the items added before it are kept. Items that share an id all stay in the
			// list, but the map holds the last one.
			items = new ArrayList<>();
			hashItems = new HashMap<>();

			for (int index = 0; index < array.length(); index++) 
			{
				Item item = new Item((JSONObject)array.get(index), (startIndex + index), true);
				
				items.add(item);
				hashItems.put(item.getItemID(),item);
			}
				
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public ArrayList<Item> getItems() {
		return items;
	}

	public void setItems(ArrayList<Item> items) {
		this.items = items;
	}

	public HashMap<String,Item> getHashItems() {
		return hashItems;
	}

	public void setHashItems(HashMap<String,Item> hashItems) {
		this.hashItems = hashItems;
	}

	public int getEr() {
		return er;
	}

	public void setEr(int er) {
		this.er = er;
	}
	
	public boolean isInvalidSession(){
		if(this.er==16){
			return true;
		}
		return false;
	}
	
	public int getFollowingCount(){
	    return free == null ? 0 : free.followingCount; 
	}
	
	
	private class ItemFree
	{
		int followingCount;

	}
	

}
