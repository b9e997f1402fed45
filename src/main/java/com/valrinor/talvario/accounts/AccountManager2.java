/*
 * Process-wide holder of the signed-in user's profile data, the login listeners and the favorites
 * loaded from the server. Sign-in code calls notifyLogin and loadFavorites, while logout clears
 * stored preferences, swaps in an empty profile and tells listeners. loadFavorites stores a
 * pending callback that setResult runs when the "get_favorites" reply arrives, after
 * parseFavorites has replaced the profile's tag set with the returned asset ids.
 */
package com.valrinor.talvario.accounts;

import android.content.Context;

import com.evrinex.valrinor.listeners.ErrorListener;
import com.evrinex.valrinor.listeners.ResultCallback;
import com.evrinex.valrinor.util.parsedObjects.Item;
import com.valrinor.talvario.accounts.auth.LoginListener;
import com.valrinor.talvario.accounts.profile.model.HSProfileData;
import com.valrinor.talvario.helpers.http.JsonGetTask;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is a singleton class that hold basic profile information about the current
 * logged in user
 *
 */
@NBSInstrumented
public class AccountManager2 implements ResultCallback {
	
	private static final AccountManager2 instance = new AccountManager2();
	
	/**
	 * return the single unique instance of this class
	 */
	public static AccountManager2 getInstance() {
		return instance;
	}
	
	/**
	 * Starts as an empty profile and logout swaps in a new one, so a reference taken from
	 * getProfileData before a logout still points at the old object.
	 */
	private HSProfileData profileData = new HSProfileData("", true);
	private ArrayList<LoginListener> listeners = new ArrayList<>(2);
	private Runnable pendingCallback = null;

	
	private AccountManager2() {
	}
	
	public HSProfileData getProfileData() {
		return profileData;
	}
	
	public void notifyLogin(int loginType) {
		// Walks backward so removing a null entry does not shift the indexes still to be visited.
		for (int i = listeners.size() - 1; i >= 0; i--) {			
			LoginListener listener = listeners.get(i);
			if (listener != null) 
				listener.handleLogin(loginType);
			else
				listeners.remove(i);
		}
	}
	
	public void logout(Context context){
		profileData.clearPreferences(context);
		profileData = new HSProfileData("", true);
		for (int i = listeners.size() - 1; i >= 0; i--) {			
			LoginListener listener = listeners.get(i);
			if (listener != null) 
				listener.handleLogout();
			else
				listeners.remove(i);
		}
	}
	
	public String getUserId() {
		return profileData.getUserId();
	}
	
	public String getProfileName()
	{
		return profileData.getFullName();
	}
	
	
	/**
	 * Compares by identity, so the same listener is never added twice; removeListener drops only
	 * the first match.
	 */
	public void addListener(LoginListener listener){
		int size = listeners.size();
		for (int i = 0; i < size; ++i)
			if (listeners.get(i) == listener)
				return;

		listeners.add(listener);
	}
	
	public void removeListener(LoginListener listener){
		int size = listeners.size();
		for (int i = 0; i < size; ++i)
			if (listeners.get(i) == listener){
				listeners.remove(i);
				break;
			}
	}
	
	public void loadFavorites(Context context, final Runnable callback){
		String userId = profileData.getUserId();
		// With an empty user id no request is made and the callback is never run.
		if (userId.isEmpty()) return;
		
		// Only one pending callback is held; a second call before the reply replaces the first
		// one.
		pendingCallback = callback;
		
		String[] params = { "{{ID}}", "{{TP}}" };
		String[] values = { userId, "4" };

		JsonGetTask task = JsonGetTask.fetch(this, context, "get_favorites", params, values, "", "");
		task.setOnErrorListener(new ErrorListener() {

			@Override
			public void onError(String error) {
				// On a request error the callback passed to this call runs directly, not the
				// stored pendingCallback.
				if (callback != null)
					callback.run();
			}
		});
	}
	
	
	public void setUserId(String id){
		profileData.removeItem(id);
	}
	
	/**
	 * Adds a copy of the stored item with the given id to the profile's items
	 */
	public void addFavoriteItem(String itemId, String type) {
		Item oldItem = profileData.findItem(itemId);
		// The copy's position is the current count of getItems(), and its counters start at zero.
		Item newItem = new Item(oldItem, false, profileData.getItems().size(), type);
		newItem.checkIfItemAllreadyExistInCache();
		newItem.setComments(0);
		newItem.setLikes(0);
		newItem.setRelativePosition(0);
		profileData.addItem(newItem);
	}
	
	@Override
	public void setResult(Object value, String tag) {

		String result = (String) value;
		if ("get_favorites".equals(tag)) {
			if (result != null && result.contains("assets"))
				parseFavorites(result);
			// The callback runs even when the reply was null or had no "assets", so a reply
			// without favorites still lets the caller continue.
			if (pendingCallback != null)
				pendingCallback.run();
		}
	}
	
	private void parseFavorites(String result) {
		JSONArray assets;
		try {
			final JSONObject json = NBSJSONObjectInstrumentation.init(result);

			if (!json.has("assets"))
				return;
			assets = json.getJSONArray("assets");
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		
		// Duplicate ids collapse in the set, and an entry without an "id" string is logged and
		// skipped; the set then replaces the previous tags.
		final HashSet<String> set = new HashSet<>();
		if (assets != null) {
			int length = assets.length();
			for (int i = 0; i < length; ++i) {
				try {
					String id = ((JSONObject) assets.get(i)).getString("id");
					if (id != null)
						set.add(id);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		}

		profileData.setTags(set);
	}


}
