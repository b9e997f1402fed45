package com.evrinex.valrinor.database.obj;

import android.content.Context;
import android.graphics.Bitmap;

import com.evrinex.valrinor.util.AppConfig2;
import com.evrinex.valrinor.util.UiUtils;
import com.valrinor.talvario.helpers.graphics3d.ModelHolder;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.threed.jpct.Object3D;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A product that can be inserted
 * 
 */
@NBSInstrumented
public class Product {
  private String m_product_name;
  private String m_brand_name;
  private boolean m_isAsset;
  private String m_vendor_thumb;
  private int m_id;
  private int m_zIndex;
  private long m_timestamp = 0;
  private boolean m_isLocked = false;
  public float originScale = 1f;
  private float xLen, yLen, zLen;

  // positioning
  private float[] mPosition = null;
  private float mRotation = 0;

  // editing
  private Product mParent = null;

  // cached display data
  private Bitmap mCachedTexture = null;
  private Object3D[] mCachedGeometry = null;
  private Object3D mDuplicatedShadow = null;
  private ModelHolder mCachedObject = null;

  // modeling
  private final String m_internalId;
  private final boolean m_changed;

  private String m_retailName;

  private String m_brandUrlWeb;

  private String m_price; // price string

  private ProductModel mModel;

  /**
   * Set at construction, so each instance, including every clone, gets its own value even with the
   * same internal id.
   */
  private static final AtomicLong sNextGlobalId = new AtomicLong(System.currentTimeMillis());
  private long mGlobalId = sNextGlobalId.getAndIncrement();

  public ArrayList<String> images = null;

  // temporal
  public Product(String id, boolean is_changed) {
    m_internalId = id;
    m_changed = is_changed;
  }

  // full
  public Product(String product_name, String brand_name, boolean isAsset, String vendor_thumb, int zIndex,
      long timestamp, String mInternalId, boolean mChanged, String retailName, String brandUrlWeb, String price,
      ArrayList<String> imgs) {
    m_product_name = product_name;
    m_brand_name = brand_name;
    m_isAsset = isAsset;
    m_vendor_thumb = vendor_thumb;
    m_zIndex = zIndex;
    m_timestamp = timestamp;
    m_internalId = mInternalId;
    m_changed = mChanged;
    m_retailName = retailName;
    m_brandUrlWeb = brandUrlWeb;
    m_price = price;
    images = imgs;
  }

  /**
   * @return the m_id
   */
  public int getId() {
    return m_id;
  }

  /**
   * @param m_id the m_id to set
   */
  public void setId(int m_id) {
    this.m_id = m_id;
  }

  /**
   * Check if a product is valid
   * 
   * @return always true
   */
  public boolean getIsValid(Context ctx) {
    return true;
  }

  /**
   * 
   * @return images[0]
   */
  public String getIsoUrl() {
    // images must be non-null with at least one entry, or this throws.
    return images.get(0);
  }

  /**
   * 
   * @return web models url
   */
  public String getWebModelUrl() {
    // Every "{{ID}}" in the configured zip_url is replaced, e.g. ".../{{ID}}.zip" with id "42"
    // gives ".../42.zip".
    return AppConfig2.config.get("models").getAsJsonObject().get("zip_url").getAsString()
        .replace("{{ID}}", getInternalId());
  }

  /**
   * 
   * @return the iso image of the product, from the assets or from the downloaded file
   */
  public Bitmap getIsoImage(Context context) throws IOException {
    if (m_isAsset) {
      // Bundled products read products/<vendor_thumb>/iso.jpg from the assets.
      return UiUtils.loadAssetBitmap(context, "products/" + get_vendor_thumb() + "/iso.jpg");
    } else {
      return getDownloadedIso(context);
    }
  }

  private Bitmap getDownloadedIso(Context ctx) {
    // Returns null when the file is missing or cannot be opened.
    if (ctx.getFileStreamPath(getIsoName()).exists()) {
      try {
        return UiUtils.decodeAndClose(ctx.openFileInput(getIsoName()));
      } catch (FileNotFoundException e) {
        UiUtils.logException(ctx, e);
      }
    }
    return null;
  }

  /**
   * Create a copy of this product with duplicated geometries
   * 
   * @param shadow the geometry that is duplicated as the new shadow
   * @return the clone
   */
  public Product cloneMe(Object3D shadow) {
    // Internal id and changed flag carry over; copyFrom fills the rest.
    Product p = new Product(m_internalId, m_changed);
    p.copyFrom(this, shadow);
    return p;
  }

  /**
   * Create a new product with the same data and model as this product
   * 
   * @return the clone
   */
  @Override
  public Product clone() {
    // Shares the images list and model with this product; geometry cache, position, rotation, id
    // and lock are not carried over.
    Product p =
        new Product(m_product_name, m_brand_name, m_isAsset, m_vendor_thumb, m_zIndex, m_timestamp, m_internalId,
            m_changed, m_retailName, m_brandUrlWeb, m_price, images);
    p.setModel(mModel);
    return p;
  }

  public String getModelName() {
    return "model_" + getInternalId() + ".ser";
  }

  public String getTextureName() {

    return "texture_" + getInternalId() + ".png";
  }

  public String getIsoName() {

    // Example: id "42" and timestamp 7 give "iso_42_7.jpg", so a new timestamp points at a new
    // file.
    return "iso_" + getInternalId() + "_" + String.valueOf(getTimestamp()) + ".jpg";
  }

  /**
   * @return the m_product_name
   */
  public String get_product_name() {
    return m_product_name;
  }

  /**
   * @param m_product_name the m_product_name to set
   */
  public void set_product_name(String m_product_name) {
    this.m_product_name = m_product_name;
  }

  /**
   * @return the m_brand_name
   */
  public String get_brand_name() {
    return m_brand_name;
  }

  /**
   * @param m_brand_name the m_brand_name to set
   */
  public void set_brand_name(String m_brand_name) {
    this.m_brand_name = m_brand_name;
  }

  /**
   * @return the m_isAsset
   */
  public boolean getIsAsset() {
    return m_isAsset;
  }

  /**
   * @param m_isAsset the m_isAsset to set
   */
  public void setIsAsset(boolean m_isAsset) {
    this.m_isAsset = m_isAsset;
  }

  /**
   * @return the m_vendor_thumb
   */
  public String get_vendor_thumb() {
    return m_vendor_thumb;
  }

  /**
   * @param m_vendor_thumb the m_vendor_thumb to set
   */
  public void set_vendor_thumb(String m_vendor_thumb) {
    this.m_vendor_thumb = m_vendor_thumb;
  }

  /**
   * @return the m_timestamp
   */
  public long getTimestamp() {
    return m_timestamp;
  }

  /**
   * @param m_timestamp the m_timestamp to set
   */
  public void set_timestamp(long m_timestamp) {
    this.m_timestamp = m_timestamp;
  }

  /**
   * @return the m_isLocked
   */
  public boolean isLocked() {
    return m_isLocked;
  }

  /**
   * @param m_isLocked the m_isLocked to set
   */
  public void setIsLocked(boolean m_isLocked) {
    this.m_isLocked = m_isLocked;
  }

  /**
   * @return the m_retailName
   */
  public String get_retailName() {
    return m_retailName;
  }

  /**
   * @param m_retailName the m_retailName to set
   */
  public void set_retailName(String m_retailName) {
    this.m_retailName = m_retailName;
  }

  /**
   * @return the m_brandUrlWeb
   */
  public String get_brandUrlWeb() {
    return m_brandUrlWeb;
  }

  /**
   * @param m_brandUrlWeb the m_brandUrlWeb to set
   */
  public void set_brandUrlWeb(String m_brandUrlWeb) {
    this.m_brandUrlWeb = m_brandUrlWeb;
  }

  /**
   * @return the m_price
   */
  public String get_price() {
    return m_price;
  }

  /**
   * @param m_price the m_price to set
   */
  public void set_price(String m_price) {
    this.m_price = m_price;
  }

  /**
   * @param zIndex the zIndex to set
   */
  public void setZIndex(int zIndex) {
    this.m_zIndex = zIndex;
  }

  /**
   * @return the zIndex
   */
  public int getZIndex() {
    return m_zIndex;
  }

  public String getInternalId() {
    return m_internalId;
  }

  public boolean is_changed() {
    return m_changed;
  }

  /**
   * @return the xLen
   */
  public float getxLen() {
    return xLen;
  }

  /**
   * @param xLen the xLen to set
   */
  public void setxLen(float xLen) {
    this.xLen = xLen;
  }

  /**
   * @return the yLen
   */
  public float getyLen() {
    return yLen;
  }

  /**
   * @param yLen the yLen to set
   */
  public void setyLen(float yLen) {
    this.yLen = yLen;
  }

  /**
   * @return the zLen
   */
  public float getzLen() {
    return zLen;
  }

  /**
   * @param zLen the zLen to set
   */
  public void setzLen(float zLen) {
    this.zLen = zLen;
  }

  /**
   * Set the images for this product. The first image indicates iso view.
   */
  public void setImages(ArrayList<String> images) {
    this.images = images;
  }

  public void setModel(ProductModel model) {
    mModel = model;
  }

  public ProductModel getModel() {
    return mModel;
  }

  public void setPosition(float x, float y, float z) {
    // Always stores a new array, so products sharing an array through copyFrom are not changed by
    // each other's setPosition.
    mPosition = new float[] {x, y, z};
  }

  public float[] getPosition() {
    // Null until setPosition; the stored array itself is returned.
    return mPosition;
  }

  public void setRotation(float theta) {
    mRotation = theta;
  }

  public float getRotation() {
    return mRotation;
  }

  public void setParent(Product product) {
    mParent = product;
  }

  public Product getParent() {
    return mParent;
  }

  public String getModelFileName() {
    // ProductAssembly overrides this with a .json extension.
    return "model_" + m_internalId + "_" + String.valueOf(m_timestamp) + ".dat";
  }

  /**
   * Cache texture in the memory for display
   */
  public void cacheTexture(Bitmap bitmap) {
    mCachedTexture = bitmap;
  }

  /**
   * Cache geometry in the memory for display
   */
  public void cacheGeometry(Object3D[] geom) {
    mCachedGeometry = geom;
  }

  public void cacheObject(ModelHolder holder) {
    mCachedObject = holder;
  }

  public Bitmap getTexture() {
    return mCachedTexture;
  }

  public Object3D[] getGeometry() {
    return mCachedGeometry;
  }

  public ModelHolder getObject() {
    return mCachedObject;
  }

  public String getInternalName() {
    // Example: id "42" and global id 1234567890123 give "421234567890123".
    return m_internalId + mGlobalId;
  }

  public void stripDuplicatedShadow() {
    // Does nothing unless copyFrom recorded a duplicated shadow.
    if (mDuplicatedShadow != null) {
      mDuplicatedShadow.strip();
    }
  }

  public void stripGeometries() {
    if (mCachedGeometry != null) {
      for (Object3D o : mCachedGeometry) {
        o.strip();
      }
    }
  }

  public Object3D getShadow() {
    return mDuplicatedShadow;
  }

  /**
   * Texture, object holder, position array and images are shared with p, not copied; id, lock,
   * parent, model and dimensions are left as they are.
   */
  void copyFrom(Product p, Object3D sdw) {
    m_product_name = p.m_product_name;
    m_brand_name = p.m_brand_name;
    m_isAsset = p.m_isAsset;
    m_vendor_thumb = p.m_vendor_thumb;
    m_zIndex = p.m_zIndex;
    m_timestamp = p.m_timestamp;
    m_retailName = p.m_retailName;
    m_brandUrlWeb = p.m_brandUrlWeb;
    m_price = p.m_price;
    images = p.images;
    mCachedTexture = p.mCachedTexture;
    mCachedObject = p.mCachedObject;
    mPosition = p.mPosition;
    mRotation = p.mRotation;
    originScale = p.originScale;
    if (p.mCachedGeometry != null) {
      Object3D[] geoms = new Object3D[p.mCachedGeometry.length];
      for (int i = 0; i < geoms.length; ++i) {
        // Only the entry identical to sdw is rebuilt as a new Object3D and remembered as this
        // product's shadow; if sdw is absent, mDuplicatedShadow is left unchanged.
        if (p.mCachedGeometry[i] == sdw) {
          geoms[i] = new Object3D(sdw);
          mDuplicatedShadow = geoms[i];
        } else {
          geoms[i] = p.mCachedGeometry[i].cloneObject();
          p.mCachedGeometry[i].hasChild(geoms[i]);
        }

        geoms[i].setName(p.mCachedGeometry[i].getName() + Math.random());
      }
      mCachedGeometry = geoms;
    } else {
      // A source without cached geometry clears this product's cache too.
      mCachedGeometry = null;
    }
  }
}
