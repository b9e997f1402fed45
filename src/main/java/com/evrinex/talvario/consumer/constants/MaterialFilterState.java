package com.evrinex.talvario.consumer.constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于记录Filter 中选中的状态
 */

public class MaterialFilterState {
  /**
   * This is process-wide state shared by every screen. The getters return the live lists, so a
   * caller that changes them changes the shared selection.
   */
  public static List<String> selectedIds = new ArrayList<String>();
  public static List<String> selectedNames = new ArrayList<String>();

  /**
   * These stay null until a setter is called, and they are not cleared here.
   */
  public static String brandId;//brand id

  public static String brandName;//brand 名称

  public static String catalogName;//catalog名称


  public static String styleName;//style名称

  public static List<String> getSelectedIds() {
    return selectedIds;
  }

  public static List<String> getSelectedNames() {
    return selectedNames;
  }

  public static String getBrandId() {
    return brandId;
  }

  public static void setBrandId(String brandId) {
    MaterialFilterState.brandId = brandId;
  }

  public static String getBrandName() {
    return brandName;
  }

  public static void setBrandName(String brandName) {
    MaterialFilterState.brandName = brandName;
  }

  public static String getCatalogName() {
    return catalogName;
  }

  public static void setCatalogName(String catalogName) {
    MaterialFilterState.catalogName = catalogName;
  }

  public static String getStyleName() {
    return styleName;
  }

  public static void setStyleName(String styleName) {
    MaterialFilterState.styleName = styleName;
  }

  /**
   * What the material list asks the server for: the category ids joined into categoriesIds, the
   * kind of filter chosen ("套餐" and "风格" go out as attributeIds, anything else as brandsIds),
   * the chosen ids, and the search text.
   */
  public static List<String> categoryIds = new ArrayList<String>();

  public static String filterType;

  public static String filterIds;

  public static String searchText;

  public static List<String> getCategoryIds() {
    return categoryIds;
  }

  public static String getFilterType() {
    return filterType;
  }

  public static void setFilterType(String filterType) {
    MaterialFilterState.filterType = filterType;
  }

  public static String getFilterIds() {
    return filterIds;
  }

  public static void setFilterIds(String filterIds) {
    MaterialFilterState.filterIds = filterIds;
  }

  public static String getSearchText() {
    return searchText;
  }

  public static void setSearchText(String searchText) {
    MaterialFilterState.searchText = searchText;
  }
}
