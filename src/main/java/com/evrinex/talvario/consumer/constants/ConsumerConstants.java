/*
 * Shared constants for the consumer module: preference keys, network request tags, Intent bundle
 * keys, request codes for activity results, and two page URLs. The nested ReservationFormData
 * class groups the field keys of a reservation form. Nothing here holds state; every value is a
 * static final field that callers read by name.
 */
package com.evrinex.talvario.consumer.constants;

import com.evrinex.talvario.shared.components.common.appglobal.EnvironmentConfig;

public class ConsumerConstants {


    /**
     * Preference keys are plain strings. Two features that pick the same string would read and
     * overwrite each other's stored value.
     */
    public static final String SP_KEY_DESIGNER_ENTITY = "designerEntity";

    public static final String REQUEST_TAG_LOAD_CONSUMER_PROJECTS = "consumer_project_list";
    public static final String REQUEST_TAG_LOAD_CONSUMER_DESIGN_DETAIL = "consumer_design_detail";

    /**
     * These markers are Strings, not ints, so callers must compare them with equals rather than
     * ==.
     */
    public static final String CASE3D_FROM_LIST = "1";
    public static final String CASE3D_FROM_DESIGNER_CENTER = "2";

    //个人认证标示
    public static final String CERHIGH_TYPE_UNAUTH = "-1";
    /**
     *个人认证已通过
     */
    public static final String CERHIGH_TYPE_AUTH_PASSED = "2";



    /**
     * Request codes used in this class are 1–5, 7–9, 18 and 19. A new code must not reuse one of
     * them, because a returning result is told apart only by this int.
     */
    public static final int REQUEST_CODE_QR_BEISHU = 1; //跳转二维码扫描
    public static final int REQUEST_CODE_MORE_LOGOUT = 2; //跳转到更多进行退出操作


    public static final int REQUEST_CODE_2D_CASE_CODE = 3;

    public static final int REQUEST_CODE_QR_CHAT = 4; //跳转二维码扫描

    public static final int REQUEST_CODE_CONSTRUCTION = 5; //跳转工地

    public static final int REQUEST_CODE_3D_CASE_CODE = 7;

    public static final int REQUEST_CODE_DESIGNER_CODE = 8; //跳转设计师二维码界面


    /**
     * The sender and the receiver of a Bundle must use the same constant, or the lookup finds
     * nothing and falls back to the default value.
     */
    public static final String BUNDLE_KEY_PROTOTYPE_TAGS = "allPrototypeTags";
    public static final String BUNDLE_KEY_CASE_LIBRARY_TYPE = "caselibraryType";
    public static final String BUNDLE_KEY_CASE_LIBRARY_FROM_TYPE = "caselibraryFromType";

    public static final String BUNDLE_KEY_CASE_LIBRARY_ID = "caselibraryID";
    public static final String BUNDLE_KEY_IS_COPYRIGHT = "from_copyright";

    public static final String BUNDLE_KEY_RESERVATION_FROM_CONSUMER = "fromConsumerReservation";
    public static final String BUNDLE_KEY_RESERVATION_FROM_CHANNEL = "fromReservationchannel";


    public static final String BUNDLE_KEY_CAN_BACK = "canBack";
    /**
     * This key is just "url", so any other extra named "url" in the same Bundle would overwrite
     * it.
     */
    public static final String BUNDLE_KEY_GOODS_PROMISE_URL = "url";

    //推荐设计师传入的类型
    public static final String BUNDLE_KEY_RECOMMEND_TYPE = "recommendType";
    public static final int REQUEST_CODE_BID_HALL_FILTER = 9; //跳转竞价大厅筛选
    public static final int REQUEST_CODE_DESIGNER_FILTRATE_CODE = 18; //跳转设计师筛选了筛选



    public static final int REQUEST_CODE_DESIGNER_SEARCH_CODE = 19; //跳转设计师筛选了搜索

    /**
     * Each page URL is the API_DOMAIN value at class initialization followed by a fixed path, so
     * both pages come from whatever domain EnvironmentConfig supplies.
     */
    public static final String URL_ABOUT_DESIGNER = EnvironmentConfig.API_DOMAIN + "/static/pages/app/about/AboutUs/About.html";

    public static final String URL_ABOUT_VERSION = EnvironmentConfig.API_DOMAIN + "/static/pages/app/about/legal/legelAndroid.html";

    public static final String SP_KEY_COMPETITION = "competition_push";

    public static final String SP_KEY_SIX_PRODUCTION = "SixProduction";

    /**
     * Places appear as code/name key pairs, such as PROVINCE and PROVINCE_NAME, so a form can
     * carry a place's code together with its display text.
     */
    public static class ReservationFormData {

        public static final String COMMUNITY_NAME = "communityName";
        public static final String PROVINCE = "province";
        public static final String PROVINCE_NAME = "provinceName";
        public static final String CITY = "city";
        public static final String CITY_NAME = "cityName";
        public static final String DISTRICT = "district";
        public static final String DISTRICT_NAME = "districtName";
        public static final String HOUSE_TYPE = "houseType";
        public static final String HOUSE_AREA = "houseArea";
        public static final String DECORATION_BUDGET = "decorationBudget";
        public static final String BEISHU = "beiShu";
        public static final String CONSUMER_MOBILE = "consumerMobile";
        public static final String SELECTED_DESIGNER_UID = "selectedDesignerUid";
        public static final String SELECTED_DESIGNERJID = "selectedDesignerJid";//这个是被邀请设计师的Jid
        public static final String SELECTED_TYPE = "selectedType";
        public static final String CONSUMER_JID = "consumerJid";
        public static final String CONSUMER_UID = "consumerUid";
        public static final String CONSUMER_NAME = "consumerName";
        public static final String DESIGN_STYLE = "designStyle";

    }

}
