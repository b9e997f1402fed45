package com.evrinex.talvario.shared.components.common.appglobal;

/**
 * Service addresses of the consumer pages, built from the Config paths (so from
 * EnvironmentConfig.API_DOMAIN when Config loads). The URL_ ones end in "/" and take an id or a
 * path after them.
 */
public class UrlConstants {

    public static final String GATEWAY = Config.PRODUCT_GATEWAY_PATH;

    public static final String MAIN_DESIGN = Config.DESIGN_PATH;

    public static final String MAIN_MEMBER = Config.ADDRESS_API_DOMAIN;

    public static final String URL_DESIGNER_SEARCH = Config.MEMBER_PATH + "/";

    public static final String URL_GET_CASE_DETAILS = Config.SEARCH_DESIGN_PATH + "/search/design/case/2d/byId/";

    public static final String URL_GET_CASE_LIST_D3_DETAIL = Config.SEARCH_DESIGN_PATH + "/search/design/case/3d/byId/";

    public static final String URL_GET_SEEK_DESIGNER_DETAIL_HOME = MAIN_MEMBER + "/designers/";
}
