/*
 * Holds one design project's position, id, name and assets. The constructor turns a JSON array
 * into Item objects, each stamped with type "1" and the given author's thumb, name and id.
 */
package com.evrinex.valrinor.util.parsedObjects;

import android.content.Context;

import com.evrinex.valrinor.util.UiUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebDesignProject {
	
	int projectPosition;
	String projectID;
	String projectName;
	ArrayList<Item> assests;

	public WebDesignProject(int projectPosition, String projectID, String projectName,
			JSONArray assestArray, Context context, String userThumb, String authorName, String authorID) {

		this.projectPosition = projectPosition;
		this.projectID = projectID;
		this.projectName = projectName;
		this.assests = new ArrayList<>();
		
		for (int i=0; i<assestArray.length(); i++)
		{
			try {
				// throws if the entry is not a JSON object
				assestArray.getJSONObject(i);
				// Each item keeps its array position as its index, and a bad entry is logged
				// through UiUtils and skipped, so if entry 1 fails the list holds items indexed 0
				// and 2.
				Item item = new Item((JSONObject) assestArray.get(i), i, false);
				// The cache check runs before the type and author fields are set on the item.
				item.checkIfItemAllreadyExistInCache();
				item.mItemType = "1";
				
				item.setUserThumb(userThumb);
				item.setAuthor(authorName);
				item.setUserID(authorID);
				
				assests.add(item);

	        } catch (Exception e) {
	        	UiUtils.logException(context, e);
	        }
			
		}
	}
	
	
	
	public String getProjectID() {
		return projectID;
	}
	public void setProjectID(String projectID) {
		this.projectID = projectID;
	}
	public String getProjectName() {
		return projectName;
	}
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}
	public ArrayList<Item> getAssests() {
		return assests;
	}
	public void setAssests(ArrayList<Item> assests) {
		this.assests = assests;
	}



	public int getProjectPosition() {
		return projectPosition;
	}



	public void setProjectPosition(int projectPosition) {
		this.projectPosition = projectPosition;
	}
	
	
}
