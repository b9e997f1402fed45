/*
 * Field names for JSON bodies that are built or parsed for design requirements, bank-transfer
 * withdrawals and a first-order designer assignment. The first groups use snake_case names and the
 * JSON_S_ group uses camelCase, so each constant must match exactly the spelling its endpoint
 * uses. The class only holds constants and cannot be instantiated.
 */
package com.evrinex.talvario.consumer.constants;

/**
 * 用于Json解析的字段
 */

public class JsonConstants {

    /* ================上传设计需求相关JSON key值================ */
    /* 创建设计需求 */
    public static final String JSON_SEND_DESIGN_REQUIREMENTS_PROVINCE = "province";
    /**
     * Province, city and district each come as a code key plus a matching _name key. A body
     * carries both the code and the display name.
     */
    public static final String JSON_SEND_DESIGN_REQUIREMENTS_PROVINCE_NAME = "province_name";
    public static final String JSON_SEND_DESIGN_REQUIREMENTS_CITY = "city";
    public static final String JSON_SEND_DESIGN_REQUIREMENTS_CITY_NAME = "city_name";
    public static final String JSON_SEND_DESIGN_REQUIREMENTS_DISTRICT = "district";

    public static final String JSON_SEND_DESIGN_REQUIREMENTS_DISTRICT_NAME = "district_name";
    public static final String JSON_SEND_DESIGN_REQUIREMENTS_COMMUNITY_NAME = "community_name";

    /* 修改设计要求 */
    public static final String JSON_MODIFY_DESIGNER_REQUIREMENT_CONTACTS_NAME = "contacts_name";
    public static final String JSON_MODIFY_DESIGNER_REQUIREMENT_CONTACTS_MOBILE = "contacts_mobile";

    /**
     * The value "consumer_uid" does not start with the JSON_ prefix shared by the keys around it.
     * Search by the string as well as the constant name before renaming it.
     */
    public static final String JSON_BEI_SHU_MEAL_CONSUMER_UID = "consumer_uid";

    /* 申请提现 */
    /**
     * 申请提现 并且需要选择 收款方式为银行转账
     */
    public static final String WITHDRAWARE_BALANCE_ACCOUNT_USER_NAME = "account_user_name";//银行账户所有人名称
    public static final String WITHDRAWARE_BALANCE_BANK_NAME = "bank_name";//银行名称
    public static final String WITHDRAWARE_BALANCE_BRANCH_BANK_NAME = "branch_bank_name";  //支行名称
    public static final String WITHDRAWARE_BALANCE_DEPOSIT_CARD = "deposit_card";  // 银行卡号

    /**
     * 首单分配设计师
     */
    public static final String JSON_S_OWNER_ID = "ownerId";//用户的id
    public static final String JSON_S_OWNER_JID = "ownerJid";//用户的jid
    public static final String JSON_S_OWNER_NUM = "ownerNum";
    public static final String JSON_S_OWNER_NAME = "ownerName";//业主姓名
    public static final String JSON_S_PHONE_NUM = "phoneNum";//电话号码
    public static final String JSON_S_ROOM_AREA = "roomArea";//面积

    public static final String JSON_S_PROJECT_AMOUNT = "projectAmount"; //预算
    public static final String JSON_S_PROJECT_TYPE = "projectType";// 项目类型
    public static final String JSON_S_DESIGNER_ID = "designerId";//设计师id
    public static final String JSON_S_DESIGNER_NAME = "designerName";//设计师名称
    /**
     * Codes and names are separate fields here as well, for example cityCode with cityName.
     */
    public static final String JSON_S_CITY_CODE = "cityCode";  // 城市代码
    public static final String JSON_S_DISTRICT_CODE = "districtCode";  //  区代码
    public static final String JSON_S_CITY_NAME = "cityName";  // 城市名
    public static final String JSON_S_DISTRICT_NAME = "districtName";  //  区名
    public static final String JSON_S_CHANNEL = "channel";  //  渠道码
    public static final String JSON_S_DECORATION_COMPANY = "decorationCompany";  //  装修公司
    public static final String JSON_S_HOUSING_ESTATE = "housingEstate";  //  楼盘
    public static final String JSON_S_PROVINCE_CODE = "provinceCode";  // 省代码
    public static final String JSON_S_PROVINCE_NAME = "provinceName";  //  省名称
    public static final String JSON_S_REGION = "region";  //  区域

    /**
     * The private constructor blocks instantiation, so these constants are reached only through
     * static access.
     */
    private JsonConstants() {
    }
}
