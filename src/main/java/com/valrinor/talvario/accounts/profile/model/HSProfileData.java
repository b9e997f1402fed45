/*
 * Holds one user's profile. It parses server JSON into name, count and location fields and into a
 * list of Item objects, builds the JSON body sent to save the profile, and stores a subset of
 * fields in SharedPreferences. parseProfile fills counts, names, items and the "rData" details,
 * while parseUser reads a login-style object and also overwrites the global session in AppConfig2.
 * The items list is also handed out through getItems, and each change to it calls
 * markCollectionDataChanged. The follow flag lives in the inner Gson-filled data, and
 * toggleFollowed keeps followerCount in step with it.
 */
package com.valrinor.talvario.accounts.profile.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.support.annotation.Keep;

import com.evrinex.valrinor.util.AppConfig2;
import com.evrinex.valrinor.util.parsedObjects.Item;
import com.evrinex.valrinor.util.ServerApi;
import com.evrinex.valrinor.util.AppUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.valrinor.talvario.document.DocumentItemSource;
import com.valrinor.talvario.helpers.debug.DebugLog;
import com.valrinor.talvario.helpers.common.DataChangeTracker;
import com.valrinor.talvario.social.model.HSSocialItemArray;
import com.valrinor.talvario.social.model.FollowableUser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.apache.commons.lang.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * This model represents the profile data of a user
 * 
 * It also exposes the user's items as a document item source
 */
public class HSProfileData extends DataChangeTracker implements DocumentItemSource, FollowableUser {
    @Keep
    private class ProfileInternalData {
        /**
         * Compared with "Hero" by isHero and written to preferences under "uType".
         */
        public String userTypeName = "";
        public boolean isFollowed = false;        
    }
	
	/**
	 * parseProfile replaces this whole object whenever Gson returns a non-null result.
	 */
	private ProfileInternalData profileData = new ProfileInternalData();
	private String userId = "";
	private boolean me = false;
	private Drawable avatar = null;
	private HSSocialItemArray followers = new HSSocialItemArray();
	private HSSocialItemArray following = new HSSocialItemArray();
	private ArrayList<Item> favoriteItems = new ArrayList<Item>();
	private ArrayList<Item> historyItems = new ArrayList<Item>();
	private HashSet<String> tags = new HashSet<String>();
	private String signature = "";
	/**
	 * Set from "likes" by parseProfile, or replaced by recalculateLikes with the sum over the
	 * current items.
	 */
	private long totalLikes = 0;
	private long followingCount = 0;
	private long followerCount = 0;
	/**
	 * Stays null until parseProfile or addItem runs, which is why recalculateLikes, findItem and
	 * removeItem check for null first.
	 */
	private ArrayList<Item> items = null;
	private String firstName = "";
	private String lastName = "";
	private String description = "";
	private String photoUrl = "";
	private String city = "";
	private String state = "";
	private String country = "";
	/**
	 * When non-empty, getDisplayLocation returns this text as is. setCity, setState and setCountry
	 * clear it, so the display is then built from those parts.
	 */
	private String location = "";
	private String coordinates = "";
	private boolean showLocation = false;
	/**
	 * Each map is keyed by id with a description as the value. LinkedHashMap keeps insertion
	 * order, so buildSaveJson writes the entries in the order they were parsed or set.
	 */
	private LinkedHashMap<String, String> professions = new LinkedHashMap<String, String>();
	private LinkedHashMap<String, String> genders = new LinkedHashMap<String, String>();
	private LinkedHashMap<String, String> userTypes = new LinkedHashMap<String, String>();
	private LinkedHashMap<String, String> styles = new LinkedHashMap<String, String>();
	private LinkedHashMap<String, String> tools = new LinkedHashMap<String, String>();
	private String email = "";
	private String password = "";
	private boolean facebookUser = false;
	private boolean googleUser = false;
	
	public HSProfileData(String usrId){
		this.userId = usrId;
	}
	
	public HSProfileData(String usrId,boolean me){
		this.userId = usrId;
		this.me = me;
	}
	
	/**
	 * The session counts as absent when it is null, empty, "-1" (the value set by clearPreferences
	 * and the default used by loadFromPreferences) or the literal text "null".
	 */
	public static boolean isLoggedIn(){
		return !(AppConfig2.session == null || 
			AppConfig2.session.isEmpty() || 
			"-1".equals(AppConfig2.session) || 
			"null".equals(AppConfig2.session));
	}
	
	public boolean isMe(){
		return this.me;
	}
	
	public boolean isHero() {
		return "Hero".equals(profileData.userTypeName);
	}
	
	/**
	 * The tags are a HashSet, so adding a tag twice is harmless, and removing an absent tag does
	 * nothing.
	 */
	public void setTagged(String tag,boolean isTagged){
		if(isTagged)
			this.tags.add(tag);
		else
			this.tags.remove(tag);
	}
	
	public boolean hasTag(String tag){
		return this.tags.contains(tag);
	}
	
	/**
	 * Keeps the caller's set itself, so later setTagged calls also change that set.
	 */
	public void setTags(HashSet<String> tags){
		this.tags = tags;
	}
	
	public String getSignature(){
		return this.signature;
	}
	
	public void setSignature(String signature){
		this.signature = signature;
	}
	
	/**
	 * Adds up getLikes over all items, replacing the server value; for example, items with 2, 0
	 * and 5 likes give 7. With items still null, the result is 0.
	 */
	public void recalculateLikes(){
		totalLikes = 0;
		if(items != null){
			int s = items.size();
			for(int i=0;i<s;i++){
				totalLikes += items.get(i).getLikes();
			}
		}
	}
	
	public long getTotalLikes(){
		return totalLikes;
	}
	
	public long getFollowingCount(){
		return followingCount;
	}
	
	public long getFollowerCount(){
		return followerCount;
	}
	
	/**
	 * Reads the same string twice: Gson fills the inner data, then org.json reads the rest.
	 * Returns false if Gson rejects the syntax, if "er" is not "-1", or if any read throws, for
	 * example when "assets" or "rData" is missing. Fields assigned before a failure keep their new
	 * values.
	 */
	public boolean parseProfile(String json){
		ProfileInternalData profileInternalData;
		Gson gson = new Gson();
		try{
			profileInternalData = gson.fromJson(json, ProfileInternalData.class);
		}catch(JsonSyntaxException e){
			e.printStackTrace();
			return false;
		}
		// Gson gives null for empty input, and in that case the previous inner data is kept.
		if (profileInternalData != null){
			this.profileData = profileInternalData;
		}

		boolean res = true;
		try{
			JSONObject jsonObject = new JSONObject(json);
			// Only "-1" in "er" counts as success. Any other value leaves the fields below
			// untouched, although the inner data has already been replaced.
			if(!jsonObject.getString("er").equals("-1")){
				res = false;
			} else {
				this.totalLikes = AppUtils.getIntOrDefault(jsonObject, "likes");
				this.followerCount = AppUtils.getIntOrDefault(jsonObject, "followerCount");
				this.followingCount = AppUtils.getIntOrDefault(jsonObject, "followingCount");
				this.setDescription(AppUtils.getStringOrEmpty(jsonObject, "userDescription"));
				this.photoUrl = AppUtils.getStringOrEmpty(jsonObject, "userPhoto");
				this.setFirstName(AppUtils.getStringOrEmpty(jsonObject, "userFirstName"));
				this.setLastName(AppUtils.getStringOrEmpty(jsonObject, "userLastName"));
				
				
				// parse items
				JSONArray itemsArray = jsonObject.getJSONArray("assets");
				// The item list is rebuilt from scratch, and each item gets its array index. The
				// names and photoUrl are set above so that each item can copy author, user id and
				// thumbnail from this profile.
				final int itemsArrayLen = itemsArray.length();
				items = new ArrayList<Item>(itemsArrayLen);
				for(int i=0;i<itemsArrayLen;i++){
					JSONObject itemObject = (JSONObject)itemsArray.get(i);
					Item item = new Item(itemObject, i);
					item.setAuthor(this.getFullName());
					item.setUserID(userId);
					item.setUserThumb(photoUrl);
					item.checkIfItemAllreadyExistInCache();
					items.add(item);
				}
				// Tells observers that the item collection changed.
				markCollectionDataChanged();
				
				// parse store data
				JSONObject storeDetails = jsonObject.getJSONObject("rData");
				// Gender is read as one id/desc object and then localized. When saving,
				// appendSection converts a copy back with toStoredGender.
				genders = parseSingleMap(storeDetails, "gender");
				genders = AppUtils.toLocalizedGender(genders);
				showLocation = AppUtils.getBooleanOrDefault(storeDetails, "showLoc", false);
				location = AppUtils.getStringOrEmpty(storeDetails, "location");
				country = AppUtils.getStringOrEmpty(storeDetails, "country");
				state = AppUtils.getStringOrEmpty(storeDetails, "state");
				city = AppUtils.getStringOrEmpty(storeDetails, "city");
				// Only tools is read from "rData" among the list-style sections. Professions,
				// styles and userTypes keep their current values.
				this.setTools(parseArrayMap(storeDetails, "tools"));
			}
		}catch(Exception e){
			e.printStackTrace();
			res = false;
		}
		return res;
	}
	
	
	
	/**
	 * Returns false when "uid" is the literal text "null". A missing "uid" makes getString throw,
	 * and that JSONException reaches the caller. On success it also overwrites the global
	 * AppConfig2.session with "s", or with an empty string if "s" is absent.
	 */
	public boolean parseUser(JSONObject jsonObject) throws JSONException{
		boolean res = true;
		
		String uid = jsonObject.getString("uid");
		if(uid == null || "null".equals(uid)){
			res = false;
		}else{
			AppConfig2.session = AppUtils.getStringOrEmpty(jsonObject, "s");
			this.firstName = AppUtils.getStringOrEmpty(jsonObject, "firstname");
			this.lastName  = AppUtils.getStringOrEmpty(jsonObject, "lastname");
			this.userId =  uid;
			description = AppUtils.getStringOrEmpty(jsonObject, "description");
			// Java-style escape sequences in the received photo string are decoded before it is
			// stored.
			this.photoUrl = StringEscapeUtils.unescapeJava(AppUtils.getStringOrEmpty(jsonObject, "photo"));
		}
		return res;
	}
		
	/**
	 * Builds the save request: user fields at the top level plus a nested "rData" object.
	 * ServerApi.createSignature supplies "t" and "ts" as elements 0 and 1. On a JSONException it
	 * returns an empty JSONObject instead of throwing.
	 */
	public JSONObject buildSaveJson(boolean useMD5,String password){
		JSONObject resObject;
		
		
		JSONStringer jstr = new JSONStringer();
		
		String [] sign = ServerApi.createSignature("secret");
		
		// The hashing happens before the assignment below, so when useMD5 is true
		// AppConfig2.password and "p" both hold the hex digest, not the plain text.
		if(useMD5){
			password = AppUtils.digestToHex("MD5", password);
		}
		
		AppConfig2.password = password;
		
		try {
			jstr.object(). 
					key("locale"). 
					value(AppConfig2.locale). 
					key("location"). 
					value(AppConfig2.location). 
					key("firstname"). 
					value(firstName). 
					key("lastname"). 
					value(lastName). 
					key("v"). 
					value(1.3d). 
					key("s"). 
					value(AppConfig2.session). 
					key("e"). 
					value(email). 
					key("p"). 
					value(password). 
					key("t"). 
					value(sign[0]). 
					key("ts"). 
					value(sign[1]).
					key("allowEmails"). 
					value("true").
					key("description").
					value(description).
					key("rData"). 
					object().
					key("location").
					value(location).
					key("showLoc").
					value(showLocation).
					key("country").
					value(country).
					key("state").
					value(state).
					key("city").
					value(city).
					key("coord").
					value(coordinates);
					
			
			/* append genders */
			if(genders == null || genders.size() == 0){
				// An empty or null map is sent as JSON null rather than as an empty object or
				// array.
				jstr.key("gender").value(null);
			}
			else{
				// Gender and utype are written as one object whose id/desc pairs come from the map
				// entries, while prof, styles and tools are written as arrays of {id, desc}
				// objects. These are the same two shapes that parseSingleMap and parseArrayMap
				// read.
				jstr.key("gender").
				object();
				appendSection("gender",jstr);
				jstr.endObject();
			}
			
			/* append jobs */
			if(professions == null || professions.size() == 0){
				jstr.key("prof").value(null);
			}
			else{
				jstr.key("prof").
				array();
				appendSection("prof",jstr);
				jstr.endArray();
			}
			
			/* append styles */
			if(styles == null || styles.size() == 0){
				jstr.key("styles").value(null);
			}
			else{
				jstr.key("styles").
				array();
				appendSection("styles",jstr);
				jstr.endArray();
			}
			
			/* append tools */
			if(tools == null || tools.size() == 0){
				jstr.key("tools").value(null);
			}
			else{
				jstr.key("tools").
				array();
				appendSection("tools",jstr);
				jstr.endArray();
			}
			
			/* append user types */
			if(userTypes == null || userTypes.size() == 0){
				jstr.key("utype").value(null);
			}
			else{
				jstr.key("utype").
				object();
				appendSection("utype",jstr);
				jstr.endObject();
			}
			
			// The first endObject closes "rData" and the second closes the top-level object. Both
			// are needed before toString gives the finished text.
			jstr.endObject();
			jstr.endObject();
			// Parses the text again so the caller gets a JSONObject.
			resObject = new JSONObject(jstr.toString());
				
		} catch (JSONException e) {
			e.printStackTrace();
			resObject = new JSONObject();
		}
		return resObject;
	}
	
	/**
	 * Writes the entries of the named section into an object or array that the caller has already
	 * opened and will close. An unknown section name writes nothing.
	 */
	private String appendSection(String section,JSONStringer stringer) throws JSONException{
		
		if("gender".equals(section)){
			// Passes a shallow copy to toStoredGender, so the localized map held in genders is
			// left as it is.
			LinkedHashMap<String, String> aGenders =AppUtils.toStoredGender((LinkedHashMap<String, String>) genders.clone());
			
			for(String key : aGenders.keySet()){
				stringer.key("id"). 
				value(key). 
				key("desc"). 
				value(aGenders.get(key));
			}
		}else if("prof".equals(section)){	
			LinkedHashMap<String, String> aProfessions = professions;
							
			for(String key : aProfessions.keySet()){
				stringer.object(). 
				key("id"). 
				value(key). 
				key("desc"). 
				value(aProfessions.get(key)).
				endObject();
			}
		}else if("styles".equals(section)){
			LinkedHashMap<String, String> aStyles = styles;
			
			for(String key : aStyles.keySet()){
				stringer.object().
				key("id"). 
				value(key). 
				key("desc"). 
				value(aStyles.get(key)).
				endObject();
			}
		}else if("tools".equals(section)){
			LinkedHashMap<String, String> aTools = tools;
			
			for(String key : aTools.keySet()){
				// A key that parses as an int is sent with an empty id; for example, "12" is sent
				// as "" while "brush" is kept.
				String key2 = isNumeric(key) ? "" : key;
				stringer.object().
				key("id"). 
				value(key2). 
				key("desc"). 
				value(aTools.get(key)).
				endObject();
			}
		}else if("utype".equals(section)){
			LinkedHashMap<String, String> aUSerTypes = userTypes;
			
			for(String key : aUSerTypes.keySet()){
				stringer.key("id"). 
				value(key). 
				key("desc"). 
				value(aUSerTypes.get(key));
			}
		}
		return stringer.toString();
	}
	
	/**
	 * True only when Integer.parseInt accepts the text, meaning an optional sign and decimal
	 * digits within int range. For example, "007" gives true, while "3.5", "99999999999" and null
	 * give false.
	 */
	private static boolean isNumeric(String str) {
		try {
			int d = Integer.parseInt(str);
		} catch (NumberFormatException nfe) {
			return false;
		}
		return true;
	}
	
	/**
	 * With no free-text location, this joins country, state and city, skipping empty parts, and
	 * then strips a trailing comma. For example, a country of "A" alone gives "A , " and then "A
	 * ,", which is stripped to "A"; all three parts give "A , B ,C".
	 */
	public String getDisplayLocation(){
		if(location.isEmpty()){
			StringBuilder sb = new StringBuilder();
			if(!"".equals(country) && country != null){
				sb.append(country);
				sb.append(" , ");
			}
			if(!"".equals(state) && state != null){
				sb.append(state);
				sb.append(" ,");
			}
			if(!"".equals(city) && city != null){
				sb.append(city);
			}
			
			String res = sb.toString().trim();
			if(res.endsWith(",")){
				return res.substring(0, res.length()-1).trim();
			}
			return res;
		}else
			return location;
	}
	
	public void setLocation(String location){
		this.location = location;
	}
	
	public boolean isShowLocation() {
		return showLocation;
	}

	public void setShowLocation(boolean showLocation) {
		this.showLocation = showLocation;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
	
	@Override
	public String getFullName(){
		return this.firstName + " " + this.lastName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPassword() {
		return password;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	@Override
	public String getUserId() {
		return userId;
	}
	
	public boolean isFacebookUser(){
		return this.facebookUser;
	}
	
	/**
	 * These flags can only be set to true here; they return to false only when loadFromPreferences
	 * reads false.
	 */
	public void setFacebookUser(){
		this.facebookUser = true;
	}
	
	public boolean isGoogleUser(){
		return this.googleUser;
	}
	
	public void setGoogleUser(){
		this.googleUser = true;
	}

	public String getCity() {
		return city;
	}

	/**
	 * Clearing location makes getDisplayLocation build its text from country, state and city.
	 */
	public void setCity(String city) {
		this.city = city;
		this.location = "";
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
		this.location = "";
	}

	public void setCountry(String country) {
		this.country = country;
		this.location = "";
	}

	public String getCountry() {
		return country;
	}

	public LinkedHashMap<String, String> getGenders() {
		return genders;
	}

	public void setGenders(LinkedHashMap<String, String> genders) {
		this.genders = genders;
	}
	
	public void setTools(LinkedHashMap<String, String> tools){
		this.tools = tools;
	}
	
	/**
	 * Returns an empty map when the value is JSON null, whose toString is "null". A missing key
	 * throws a JSONException. Otherwise the map holds the single id/desc entry.
	 */
	private LinkedHashMap<String, String> parseSingleMap(JSONObject jsonObject,String obj) throws JSONException{
		LinkedHashMap<String, String> res = new LinkedHashMap<String, String>();
		
		if("null".equals(jsonObject.get(obj).toString())) return res;
		
		JSONObject map = jsonObject.getJSONObject(obj);
		res.put(map.getString("id"), map.getString("desc"));
			
		return res;
	}
	
	/**
	 * Uses the same null rule as parseSingleMap. Each element must be an object with "id" and
	 * "desc". A repeated id keeps its first position but takes the last desc.
	 */
	private LinkedHashMap<String, String> parseArrayMap(JSONObject jsonObject,String arr) throws JSONException{
		LinkedHashMap<String, String> res = new LinkedHashMap<String, String>();
		
		if("null".equals(jsonObject.get(arr).toString())) return res;
		
		JSONArray array = jsonObject.getJSONArray(arr);
		
		for(int i=0;i< array.length();i++){
			JSONObject map = (JSONObject)array.get(i);
			res.put(map.getString("id"), map.getString("desc"));
		}
		
		return res;
	}
	
	/**
	 * Quick method to create a partial copy of profile data
	 */
	public HSProfileData copy(){
		// Only the fields listed below are copied; me, items, counts, email and tags keep their
		// defaults. The genders map and the avatar are shared, so changes to the copy's map also
		// show in the original.
		HSProfileData copy = new HSProfileData(this.userId);
		copy.avatar = this.avatar;
		copy.firstName = this.firstName;
		copy.lastName = this.lastName;
		copy.genders = this.genders;
		copy.showLocation = this.showLocation;
		copy.location = this.location;
		copy.country = this.country;
		copy.state = this.state;
		copy.city = this.city;
		copy.description = this.description;
		copy.facebookUser = this.facebookUser;
		copy.googleUser = this.googleUser;
		return copy;
	}	

	@Override
	public ArrayList<Item> getItems(){
		return items;
	}
	
	/**
	 * Linear search that returns the first item with a matching id, or null when there is no match
	 * or items is null.
	 */
	public Item findItem(String assetId){
		if(items != null){
			final int s = items.size();
			for(int i=0;i<s;i++){
				final Item item = items.get(i);
				if(item.getItemID().equals(assetId)){
					return item;
				}
			}
			
			return null;
		}else{
			return null;
		}
		
	}

	/**
	 * Inserts at the front and adds one to every other item's relative position, so items at
	 * positions 0 and 1 move to 1 and 2. The new item keeps the position it already had.
	 */
	public void addItem(Item item) {
		if(this.items == null){
			this.items = new ArrayList<Item>(1);
		}
		items.add(0, item);
		final int s = items.size();
		for(int i=1;i<s;i++){
			Item itemTmp = items.get(i);
			itemTmp.setRelativePosition(itemTmp.getRelativePosition() + 1);
		}
		markCollectionDataChanged();
	}
	
	/**
	 * Removes only the first item with a matching id, then recomputes totalLikes from the items
	 * that remain. An unknown id changes nothing.
	 */
	public void removeItem(String itemId) {
		if(items != null){
			final int s = items.size();
			for(int i=0;i<s;i++){
				if(items.get(i).getItemID().equals(itemId)){
					items.remove(i);
					markCollectionDataChanged();
					recalculateLikes();
					return;
				}
			}
		}
	}
	
	public Drawable getAvatar(){
		return this.avatar;
	}
	
	public void setAvatar(Drawable avatar){
		this.avatar = avatar;
	}
	
	/**
	 * Replaces any value that is a string starting with "{" by the object it parses to, then reads
	 * only "url". On any exception it returns false and leaves photoUrl unchanged.
	 */
	public boolean parseAvatarJson(String json){
		boolean res = false;
		try {
			JSONObject jObject = new JSONObject(json);
			Iterator keys = jObject.keys();
			while(keys.hasNext()){
				String key = (String)keys.next();
				String value = jObject.get(key).toString();
				if(value.startsWith("{")){
					jObject.put(key, new JSONObject(value));
				}
			}
			
			this.photoUrl = jObject.getString("url");
			res = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}
	
	/**
	 * Splits the part before "@" at the first dot: "ann.lee@x" gives "ann" and "lee", "ann.b.c@x"
	 * gives "ann" and "b.c", and "ann@x" gives "ann" and "". With no "@", nothing is changed or
	 * saved.
	 */
	public void saveNameFromEmail(Context context,String userId){
		int s = email.indexOf("@");
		if(s > -1){
			String tmp = email.substring(0,s);
			s = tmp.indexOf(".");
			if(s > -1){
				this.firstName = tmp.substring(0, s);
				this.lastName = tmp.substring(s + 1);
			}else{
				this.firstName = tmp;
				this.lastName = "";
			}
			this.userId = userId;
			this.saveToPreferences(context);
		}
	}

	
	/**
	 * apply writes the changes in the background, and the global session is stored together with
	 * the profile fields.
	 */
	public void saveToPreferences(Context context) {

		SharedPreferences.Editor editor = AppUtils.getPrefsFromAppContext(context).edit();
		
		editor.putString("firstname", this.firstName);
		editor.putString("lastname", this.lastName);
		editor.putString("uid", this.userId);
		editor.putString("session", AppConfig2.session);
		editor.putString("email", this.email);
		editor.putString("description", this.description);
		editor.putString("uType", profileData.userTypeName);
		editor.putString("urlUserThumbnail", this.photoUrl);
		editor.putBoolean("is_google_user", this.googleUser);
		editor.putBoolean("is_facebook_user",this.facebookUser);

		editor.apply();

	}
	
	/**
	 * Loads user's data from preferences and also the session
	 * @param context
	 */
	public void loadFromPreferences(Context context) {
		SharedPreferences preferences = AppUtils.getPrefsFromAppContext(context);
		
		this.facebookUser = preferences.getBoolean("is_facebook_user", false);
		this.googleUser = preferences.getBoolean("is_google_user", false);
		this.firstName = preferences.getString("firstname", "");
		this.lastName = preferences.getString("lastname", "");
		// The "-1" default makes isLoggedIn return false when no session has been stored.
		AppConfig2.session = preferences.getString("session", "-1");
		this.photoUrl = preferences.getString("urlUserThumbnail", "");
		this.email = preferences.getString("email", "");
		this.password = preferences.getString("password", "");
		this.profileData.userTypeName = preferences.getString("uType", "");
		this.userId = preferences.getString("uid", "");
		this.description = preferences.getString("description", "");
	}
	
	/**
	 * clears user's data from preferences, also session is invalidated
	 * @param context
	 */
	public void clearPreferences(final Context context) {
		
		// The session is reset before the asynchronous apply, so isLoggedIn returns false right
		// away.
		AppConfig2.session = "-1";
		SharedPreferences.Editor editor = AppUtils.getPrefsFromAppContext(context).edit();

		editor.remove("firstname");
		editor.remove("lastname");
		editor.remove("email");
		editor.remove("description");
		editor.remove("uType");
		editor.remove("urlUserThumbnail");
		editor.remove("session");
		editor.remove("is_facebook_user");
		editor.remove("is_google_user");
		editor.remove("uid");
		editor.remove("is_jumper");
	
		editor.apply();
	}


    /**
     * Flips the flag and moves the count with it; for example, not followed with 10 followers
     * becomes followed with 11.
     */
    @Override
    public void toggleFollowed() {
        profileData.isFollowed = !profileData.isFollowed;
        followerCount += profileData.isFollowed ? 1 : -1;
    }

    @Override
    public boolean isFollowed() {
        return profileData.isFollowed;
    }
	
	public HSSocialItemArray getFollowers(){
		return this.followers;
	}
	
	/**
	 * On success this replaces the list. Malformed or empty JSON returns false and keeps the
	 * previous list.
	 */
	public boolean parseFollowers(String json){
		boolean res = false;
		Gson gson = new Gson();
		try {
			HSSocialItemArray followers = gson.fromJson(json, HSSocialItemArray.class);
			if(followers != null){
				this.followers = followers;
				res = true;
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			DebugLog.logDebugTag();
		}
		
		return res;
	}
	
	public HSSocialItemArray getFollowing(){
		return this.following;
	}
	
	/**
	 * Follows the same rules as parseFollowers, but for the following list.
	 */
	public boolean parseFollowing(String json){
		boolean res = false;
		Gson gson = new Gson();
		try {
			HSSocialItemArray following = gson.fromJson(json, HSSocialItemArray.class);
			if(following != null){
				this.following = following;
				res = true;
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			DebugLog.logDebugTag();
		}
		return res;
	}
}
