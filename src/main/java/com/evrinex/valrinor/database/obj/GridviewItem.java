package com.evrinex.valrinor.database.obj;

/**
 * One product of the catalogue as the server lists it (get_products_by_category_url, parsed with
 * Gson into ResponseGridviewItems): names, pictures, brand, model and size.
 */
public class GridviewItem {

  private String id;
  private String name;
  private String vendor;
  /** The brand's logo. */
  private String vendorUrl;
  /** The brand's site. */
  private String vendorLink;
  /** "Assembly" for a product made of several models. */
  private String productType;
  private String zIndex;
  private String[] images;
  private ProductModel model;
  private BoundingBox boundingBox;

  /**
   * The product's size in centimetres along each axis.
   */
  public static class BoundingBox {
    private float xLen;
    private float yLen;
    private float zLen;

    public float getxLen() {
      return xLen;
    }

    public float getyLen() {
      return yLen;
    }

    public float getzLen() {
      return zLen;
    }
  }

  public String getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public String getVendor() {
    return vendor;
  }

  public String getVendorUrl() {
    return vendorUrl;
  }

  public String getVendorLink() {
    return vendorLink;
  }

  public String getProductType() {
    return productType == null ? "" : productType;
  }

  public String getzIndex() {
    return zIndex;
  }

  public String[] getImages() {
    return images == null ? new String[0] : images;
  }

  public ProductModel getModel() {
    return model;
  }

  public BoundingBox getBoundingBox() {
    return boundingBox;
  }
}
