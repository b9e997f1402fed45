package com.evrinex.valrinor.database.obj;

import com.evrinex.valrinor.util.AppConstants;

import java.util.ArrayList;

/**
 * Category is a class that represents a single category containing products
 * 
 * 
 */
public class Category {
  private String m_name;
  private String m_icon;
  private int m_id;
  private int m_internalId;
  private ArrayList<Product> m_products;
  /**
   * Final and returned live by getSubCategs; subcategories can only be added through that list.
   */
  private final ArrayList<Category> m_subCategs;

  private Integer m_parent;

  public boolean emphasize;

  
  /**
   * CTOR
   * 
   * @param cat_name name of the category
   * @param products a list of the products of the category
   */
  public Category(String cat_name, ArrayList<Product> products, Integer parentCat, int internalId, String icon, String emphasize) {
    m_subCategs = new ArrayList<Category>();
    m_products = new ArrayList<Product>();
    m_parent = null;
    m_icon = null;
    m_name = cat_name;
    // The list is kept as given, not copied, so it is shared with the caller and may be null.
    m_products = products;
    m_parent = parentCat;
    m_internalId = internalId;
    m_icon = icon;
    // Only the exact string "1" sets emphasize; null or any other value gives false.
    this.emphasize = emphasize == null ? false : emphasize.equals("1");
  }

  /**
   * @return the m_id
   */
  public int getId() {
    return this.m_id;
  }

  /**
   * @param m_id the m_id to set
   */
  public void setId(int m_id) {
    this.m_id = m_id;
  }

  /**
   * @return the icon url
   */
  public String getIcon() {
    if (m_icon == null) {
      // Falls back to the icon map keyed by id and caches a hit. Before setId this looks up id 0,
      // and a missing entry is looked up again on each call.
      m_icon = AppConstants.getCategoryIcons().get(getId());
    }
    return m_icon;
  }

  /**
   * @return the m_subCategs
   */
  public ArrayList<Category> getSubCategs() {
    return m_subCategs;
  }

  /**
   * @return the m_name
   */
  public String getName() {
    return m_name;
  }

  /**
   * @param m_name the m_name to set
   */
  public void setName(String m_name) {
    this.m_name = m_name;
  }

  /**
   * @return the m_products
   */
  public ArrayList<Product> getProducts() {
    return m_products;
  }
  

  /**
   * @return the m_parent
   */
  public Integer getParent() {
    return m_parent;
  }

  /**
   * @param m_parent the m_parent to set
   */
  public void setParent(Integer m_parent) {
    this.m_parent = m_parent;
  }

  /**
   * @return the m_internalId
   */
  public int getInternalId() {
    return m_internalId;
  }

  /**
   * @param m_internalId the m_internalId to set
   */
  public void setInternalId(int m_internalId) {
    this.m_internalId = m_internalId;
  }
}
