/*
 * Holds one design or post shown in the app's lists, filled from a server JSON object, by copying
 * another Item, or field by field through setters. updateWith does the parsing: it first reparses
 * string-encoded nested objects, then reads each field through a chain of fallback keys with
 * defaults, so missing keys leave empty strings or zeros instead of failing. The list position
 * goes to one of two counters depending on whether the item belongs to the design stream. getUrl
 * prefers the third entry of the image list when exactly three exist.
 */
package com.evrinex.valrinor.util.parsedObjects;

import ColorerOpenCV.Hotspot;
import ColorerOpenCV.JNIHotspotResult;

import com.evrinex.valrinor.hotspots.HotspotImageData;
import com.evrinex.valrinor.util.AppConfig2;
import com.valrinor.talvario.document.model.HSShoppingListProduct;
import com.valrinor.talvario.helpers.common.DataChangeTracker;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class Item extends DataChangeTracker implements Serializable {
	public static final int kStatusPrivate = 0;
	public static final int kStatusPublic = 1;
	public static final int kStatusDeleted = 2;
	/**
	 * Private, and read only by isFeatured.
	 */
	private static final int kStatusFeatured = 3;

	private static final long serialVersionUID = 46547646L;
	protected String mAI;
	protected int mCommentCount;
	protected String mContent;
	protected String mImageUrl;
	protected String mTitle;
	String mItemType;
	protected int mLikeCount;
	protected int mRank;
	/**
	 * -1 means no status was set; updateWith sets the public status when the key is absent.
	 */
	protected int mStatus = -1;

	protected long mModifiedTime;

	protected boolean isLikedOnUser = false;

	/**
	 * describes position in Design Stream
	 */
	protected int designStreamPosition = 0;

	/**
	 * describes current position inside the list
	 */
	protected int relativePosition = 0;

	String mDescription;
	boolean mIsPro = false;
	String mUserID;
	String mAvatar;
	String mAuthor;
	String mItemID;
	ArrayList<String> mAllImages = new ArrayList<String>();

	private String savedDesignDate;

	public boolean needsUpdate = false;

	private boolean local = false;
	
	public int mShoppingListCount;
	public String redesignResponse = null;
	public ArrayList<HSShoppingListProduct> shoppingListProducts = new ArrayList<HSShoppingListProduct>();
	
	public JNIHotspotResult hotspots;
	public HotspotImageData hotspotsImageData;
	public boolean alreadyCheckedForHotspots = false;
	
	public Item() {
	}

	/**
	 * Copies fields from item but takes liked state, relative position and ID from the arguments.
	 * The image list is copied into a new list and the hotspot result is rebuilt with the same
	 * Hotspot objects, while shopping list products and hotspot image data are shared with the
	 * source item. designStreamPosition, mModifiedTime and the error code stay at their defaults.
	 */
	public Item(Item item, boolean isLiked, int position, String itemID) {

		this.mItemType = item.mItemType;
		this.mLikeCount = item.mLikeCount;
		this.mCommentCount = item.mCommentCount;
		this.mRank = item.mRank;

		this.mImageUrl = item.mImageUrl;
		this.mTitle = item.mTitle;
		this.mDescription = item.mDescription;

		this.mIsPro = item.mIsPro;

		this.mUserID = item.mUserID;
		this.mAvatar = item.mAvatar;

		this.mAuthor = item.mAuthor;
		this.mContent = item.mContent;

		this.mAllImages = new ArrayList<String>(item.mAllImages.size());
		this.mAllImages.addAll(item.mAllImages);

		this.mStatus = item.mStatus;
		this.mAI = item.mAI;

		this.savedDesignDate = item.savedDesignDate;

		this.needsUpdate = item.needsUpdate;

		this.local = item.local;

		this.mShoppingListCount = item.mShoppingListCount;

		this.redesignResponse = item.redesignResponse;

		this.shoppingListProducts = item.shoppingListProducts;

		if (item.hotspots != null) {
			this.hotspots = new JNIHotspotResult();
			for (int i = 0; i < item.hotspots.getHotspotList().size(); i++) {
				this.hotspots.addHotspot((Hotspot) item.hotspots.getHotspotList().get(i));
			}
		}
		this.hotspotsImageData = item.hotspotsImageData;
		this.alreadyCheckedForHotspots = item.alreadyCheckedForHotspots;

		this.isLikedOnUser = isLiked;
		this.relativePosition = position;
		this.mItemID = itemID;
	}

	/**
	 * This constructor parses the information from a JSON object.
	 * 
	 * @param o
	 *            the JSON object
	 */
	public Item(JSONObject o, int position, String type, String itemID) {
		// An empty type or itemID means the value is read from the JSON instead.
		this.updateWith(o, position, type, itemID, false);
	}

	private Item(JSONObject o, int position, String type, String itemID, boolean isDesignStream) {
	}

	public Item(JSONObject o, int position, boolean isDesignStream) {
		this.updateWith(o, position, "", "", isDesignStream);
	}

	public Item(JSONObject o, int position) {
		this(o, position, false);
	}

	public void updateWith(JSONObject o, int position) {
		this.updateWith(o, position, "", "", false);
	}

	/**
	 * Fields are set in order, so an exception part way through prints its stack trace and leaves
	 * earlier fields updated and later ones unchanged.
	 */
	private void updateWith(JSONObject o, int position, String type, String itemID,
			boolean isDesignStream) {

		try {
			Iterator<String> iterator = o.keys();
			while(iterator.hasNext()){
				String key = iterator.next();
				String value = o.get(key).toString();
				if(value.startsWith("{")) {
					try {
						o.put(key, NBSJSONObjectInstrumentation.init(value));
					} catch (JSONException e) {
						// Text that only begins with a brace is kept as it is.
					}
				}
			}
		
			if (isDesignStream) {
				designStreamPosition = position;
			} else {
				relativePosition = position;
			}

			if (type.isEmpty()) {
				mItemType = o.optString("tp", "1");
			} else {
				mItemType = type;
			}

			// Type "4" is treated as type "1", whether it came from the argument or from "tp".
			if ("4".equals(mItemType))
				mItemType = "1";

			if (itemID.isEmpty()) {
				mItemID = o.optString("id", "");
			} else {
				mItemID = itemID;
			}
			mModifiedTime = o.optLong("modified", 0L);
			mLikeCount = o.optInt("lk", 0);
			mCommentCount = o.optInt("cmt", 0);
			mRank = o.optInt("rnk", 0);

			// The image URL falls back from "url" to "u" to the third entry of "images", used only
			// when that array has more than two entries; a missing array just prints its stack
			// trace and leaves the URL empty.
			mImageUrl = o.optString("url", "");
			if (mImageUrl.isEmpty())
				mImageUrl = o.optString("u", "");

			if (mImageUrl.isEmpty()) {
				try {
					JSONArray imagesArray = o.getJSONArray("images");
					if (imagesArray.length() > 2)
						mImageUrl = (String) imagesArray.get(2);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// The title tries "title", then "n", then "t"; the first non-empty one wins.
			mTitle = o.optString("title", "");
			if (mTitle.isEmpty())
				mTitle = o.optString("n", "");
			if (mTitle.isEmpty())
				mTitle = o.optString("t", "");

			mDescription = o.optString("d", "");
			if (mDescription.isEmpty())
				mDescription = o.optString("description", "");

			// Trimmed after the fallback, so a "d" of only spaces ends up empty but still keeps
			// "description" from being read.
			mDescription = mDescription.trim();
			mIsPro = o.optBoolean("pro", false);

			mUserID = o.optString("uid", "");
			mAvatar = o.optString("uthumb", "");

			mContent = o.optString("content", "");
			
			// An explicit type argument of "3" switches content to "c"; the next check also covers
			// type "3" read from "tp", using "c" only when present. For type "" with "tp" = "3"
			// and no "c", content stays as read from "content".
			if("3".equals(type)){
				mContent = o.optString("c", "");
			}

			if ("3".equals(mItemType) && o.has("c")) {
				mContent = o.getString("c");
			}

			mAI = o.optString("ai", "");
			
			mShoppingListCount = o.optInt("pcnt", 0);

			mAuthor = o.optString("author", "");

			if (mAuthor.isEmpty())
				mAuthor = o.optString("uname", "");

			mStatus = o.optInt("status", Item.kStatusPublic);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Looks up an item with this ID in the shared cache and gives it this item's relative
	 * position; does nothing when the cache is null or has no such entry.
	 */
	public void checkIfItemAllreadyExistInCache(){
		if(AppConfig2.itemCache != null){
			Item i = AppConfig2.itemCache.get(getItemID());
			if(i != null){
				i.setRelativePosition(getRelativePosition());
			}
		}
	}
	
	public ArrayList<HSShoppingListProduct> getShoppingList(){
		return this.shoppingListProducts;
	}

	public void cacheShoppingList(ArrayList<HSShoppingListProduct> products) {
		this.shoppingListProducts = products;
	}

	public String getDocumentType(){
		return mItemType;
	}
	
	public void setItemType(String mItemType) {
		this.mItemType = mItemType;
	}

	public int getLikes() {
		return mLikeCount;
	}

	public void setLikes(int mLikeCount) {
		this.mLikeCount = mLikeCount;
	}

	public int getComments() {
		return mCommentCount;
	}

	public void setComments(int mCommentCount) {
		this.mCommentCount = mCommentCount;
	}

	public String getUrl() {
		// With exactly three images the third is returned, so for an autosave holding the same
		// path three times that path is the URL; any other count uses mImageUrl.
		return this.mAllImages.size() == 3 ? this.mAllImages.get(2) : this.mImageUrl;
	}

	public void setUrl(String mImageUrl) {
		this.mImageUrl = mImageUrl;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public String getDescription() {
		return mDescription;
	}

	public void setDescription(String description) {
		mDescription = description;
	}

	public boolean isLikedOnUser() {
		return isLikedOnUser;
	}

	public void setLikedOnUser(boolean isLikedOnUser) {
		this.isLikedOnUser = isLikedOnUser;
	}

	public int getDesignStreamPosition() {
		return designStreamPosition;
	}

	public String getItemID() {
		return mItemID;
	}

	public void setItemID(String mItemID) {
		this.mItemID = mItemID;
	}

	public boolean isFeatured() {
		return mStatus == kStatusFeatured;
	}

	public String getUserID() {
		return mUserID;
	}

	public void setUserID(String mUserID) {
		this.mUserID = mUserID;
	}

	public String getUserThumb() {
		return mAvatar;
	}

	public void setUserThumb(String mAvatar) {
		this.mAvatar = mAvatar;
	}

	public String getAuthor() {
		return mAuthor;
	}

	public void setAuthor(String mAuthor) {
		this.mAuthor = mAuthor;
	}

	public String getContent() {
		return mContent;
	}

	public void setContent(String mContent) {
		this.mContent = mContent;
	}

	public ArrayList<String> getImages() {
		return mAllImages;
	}

	/**
	 * Stores the given list itself rather than a copy and reports the change through
	 * markImageDataChanged from the parent tracker; later changes to the caller's list show up
	 * here.
	 */
	public void setImages(ArrayList<String> allImages) {
		this.mAllImages = allImages;
		markImageDataChanged();
	}

	public String getEr() {
		return errorCode;
	}

	public void setEr(String er) {
		this.errorCode = er;
	}

	private String errorCode;

	public int getStatus() {
		return mStatus;
	}

	public void setStatus(int status) {
		mStatus = status;
	}

	public boolean isLocal() {
		return local;
	}

	public void setLocal(boolean local) {
		this.local = local;
	}

	public int getRelativePosition() {
		return relativePosition;
	}

	public void setRelativePosition(int relativePosition) {
		this.relativePosition = relativePosition;
	}

	public long getModifiedTime() {
		return mModifiedTime;
	}

}
