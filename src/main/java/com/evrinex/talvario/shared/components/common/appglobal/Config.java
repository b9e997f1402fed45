/*
 * Holds the base URLs for each backend service, each built by appending a fixed path to
 * EnvironmentConfig.API_DOMAIN. API_DOMAIN is not final, so these concatenations are not
 * compile-time constants. They are evaluated once, when this class is first initialized.
 * EnvironmentConfig.initEnvironment must therefore run before any field here is first read, or
 * every path keeps the default domain for the life of the class.
 */
package com.evrinex.talvario.shared.components.common.appglobal;

/**
 * Every field is public static final, so switching environments later leaves values already
 * computed here unchanged.
 */
public class Config {

    public static final String DESIGN_PATH = EnvironmentConfig.API_DOMAIN + "/design-app-sign/v1/api";
    public static final String LOGOUT_PATH = EnvironmentConfig.API_DOMAIN + "/cas-proxy-sign/auth_user_account/api/v1";
    public static final String CONSTRUCT_APP_PATH = EnvironmentConfig.API_DOMAIN + "/construct-sign/api/v1";
    /**
     * MEMBER_PATH and PRODUCT_GATEWAY_PATH below hold equal strings, so both resolve to the same
     * prefix.
     */
    public static final String MEMBER_PATH = EnvironmentConfig.API_DOMAIN + "/gateway-sign/api/v1";

    public static final String PRODUCT_ORDER_PATH = EnvironmentConfig.API_DOMAIN + "/order-sign/api/v1";

    public static final String PRODUCT_GATEWAY_PATH = EnvironmentConfig.API_DOMAIN + "/gateway-sign/api/v1";


    /**
     * Named as a domain, but like the fields around it, this is API_DOMAIN plus a service path
     * prefix.
     */
    public static final String ADDRESS_API_DOMAIN = EnvironmentConfig.API_DOMAIN + "/member-sign/api/v1";

    public static final String GET_DISTRICT_DOMAIN = EnvironmentConfig.API_DOMAIN + "/mdm-sign/api/v1";

    public static final String COMMENTS_DOMAIN = EnvironmentConfig.API_DOMAIN + "/comments-sign/api/v1";

    public static final String NOTIFICATION_PATH = EnvironmentConfig.API_DOMAIN + "/notification-sign/api/v1";

    public static final String QUOTE_PATH = EnvironmentConfig.API_DOMAIN + "/quote-app-sign/api/v1";

    public static final String IM_DOMAIN = EnvironmentConfig.API_DOMAIN + "/nim-sign/api/v1";

    public static final String MARKETING_PATH = EnvironmentConfig.API_DOMAIN + "/marketing-sign/api/v1";

    public static final String PROMOTION_PATH = EnvironmentConfig.API_DOMAIN + "/promotion-sign/api/v1";

    public static final String MANU_PATH = EnvironmentConfig.API_DOMAIN + "/manufacturer-sign/api/v1";
    // 搜索设计sever
    public static final String SEARCH_DESIGN_PATH = EnvironmentConfig.API_DOMAIN + "/search-design-sign/api/v1";
    // 搜索设计
    public static final String JR_DESIGN_PATH = EnvironmentConfig.API_DOMAIN + "/jrdesign-sign/api/v1";

    // 聚梁支付
    public static final String JURAN_PAY_PATH = EnvironmentConfig.API_DOMAIN + "/settle-sign/api/v1";

    // 推荐服务
    public static final String RECOMMEND_SERVICE_PATH = EnvironmentConfig.API_DOMAIN + "/recommend-sign/api/v1";

    //  guest登录号码验证
    public static final String PHONE_NUMBER_VALIDATE_PATH = EnvironmentConfig.API_DOMAIN + "/cas-proxy-sign/guest_user_account/api/v1";

    //new链接的评论接口
    public static final String NEWCOMMENTS_DOMAIN = EnvironmentConfig.API_DOMAIN + "/comments/api/v1";

    // 3D搜索设计
    public static final String NEW3DCOMMENTS_DOMAIN_TITLE = EnvironmentConfig.API_DOMAIN + "/search-design/api/v1";
    //2D搜索设计
    public static final String NEW2DCOMMENTS_DOMAIN_TITLE = EnvironmentConfig.API_DOMAIN + "/jrdesign/api/v1/2d/detail";

    // 获取设计师扩展信息
    public static final String DESIGNER_PATH = EnvironmentConfig.API_DOMAIN + "/member/api/v1/designers/expandInfo";

}
