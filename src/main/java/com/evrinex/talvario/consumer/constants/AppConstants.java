/*
 * Keeps fixed values shared across the client: two web page URLs built from the configured API
 * domain, string keys for values such as recommend type, creation time, material list source and
 * filter type, a tag string, and nine UUID strings for material lists. Everything is a public
 * static field read directly, with no methods.
 */
package com.evrinex.talvario.consumer.constants;

import com.evrinex.talvario.shared.components.common.appglobal.EnvironmentConfig;

/**
 * 放置一些Android客户端公共固定值
 */

public class AppConstants {

  public static final String aboutUsUrl = EnvironmentConfig.API_DOMAIN.replace("-api.", "-www.") + "/static/pages/app/about/AboutUs/About.html";
  public static final String legalUrl = EnvironmentConfig.API_DOMAIN.replace("-api.", "-www.") + "/static/pages/app/about/legal/legelAndroid.html";

  /**
   * 自定义字段
   */
  public static String recommendTypeKey = "recommendType";
  public static String creationTimeKey = "creationTime";

  public static String thinkTag = "Think";

  /**
   * Material List 来源品牌
   */
  public static String materialListSourceBrandIdKey = "material_list_source_brand_id";
  public static String materialListSourceBrandNameKey = "material_list_source_brand_name";
  /**
   * Material List 里面 Catalog 的名称
   */
  public static String materialListCatalogKey = "material_list_catalog";

  /**
   *  filter 的 title
   */
  public static String materialFilterDetailTitleKey = "material_filter_detail_title";

  /**
   *  filter 的类型
   */
  public static String materialFilterAdapterTypeStyleKey = "material_filter_adapter_type_style";
  public static String materialFilterAdapterTypeBrandKey = "material_filter_adapter_type_brand";
  public static String materialFilterAdapterTypePackageKey = "material_filter_adapter_type_package";

  /**
   * Material List 来源 adapter
   */
  public static String materialListSourceAdapterMainKey = "material_list_source_adapter_main";
  public static String materialListSourceAdapterSearchKey = "material_list_source_adapter_search";

  /**
   * Material List 的 UUID
   */
  public static String uuidPrimary = "1b026749-0647-4d4c-b484-dcf8efcb97b0";
  /**
   * These are plain strings, not java.util.UUID objects, and they are not final, so any code can
   * reassign them at runtime.
   */
  public static String uuidSecondary = "a4ba6657-f934-47e5-8467-f31ff0122230";
  public static String uuidTertiary = "32388267-834e-491f-9628-d20b86615d88";
  public static String uuidQuaternary = "7f537d66-58de-11e8-9c2d-fa7ae01bbebc";
  public static String uuidQuinary = "71227cb5-c429-4287-8cab-632bdd2d32e7";
  public static String uuidSenary = "71227cb5-c429-4287-8cab-632bdd2d32e7";
  public static String uuidSeptenary = "1df3e3a8-15b0-4647-bd69-e64350cab282";
  public static String uuidOctonary = "236a1cf0-d8de-4027-b7ce-aa3964be4922";
  public static String uuidNonary = "73db312e-1067-4a70-a49a-3a8bf69adbcf";
}
