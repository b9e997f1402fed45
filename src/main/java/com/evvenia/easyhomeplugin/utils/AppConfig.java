/*
 * Central holder of process-wide settings: a few mutable static fields carry runtime state such as
 * the login flag, the signed-in user's JSON and a package callback, while the final constants hold
 * build switches, per-environment server base addresses and the names of server actions and pages.
 * No member is computed at run time. Each member is read or written directly as AppConfig.x, so a
 * write from one screen is seen by every other screen in the process. The logout dialog in
 * HintDialogUtil is one such writer: it clears isLogin.
 */
package com.evvenia.easyhomeplugin.utils;

import com.evvenia.easyhomeplugin.base.EvveNiaMyPackage;

import org.json.JSONObject;

/**
 * Every member is static, so the class serves as a namespace. The non-final fields start with the
 * defaults shown and change only when other code assigns them.
 */
public class AppConfig {

    //是否是测试模式
    public static boolean test = true;

    /**
     * 是否需要刷新UI
     */
    public static boolean refreshUIFlag = true;

    /**
     * client app标识号
     */
    public static String Trans_APP = "";

    /**
     * 调用当前类的方法
     */
    public static EvveNiaMyPackage.MyPackageCallBack myPackageCallBack;

    /**
     * 退出登录的标识
     */
    public static String Trans_LoginOut = "";

    /**
     * Session flag, false until code sets it. HintDialogUtil.showCommonLogoutDialog resets it to
     * false when the user confirms the logout prompt.
     */
    public static boolean isLogin = false;

    /**
     * Holds the user's data as JSON and starts as null, so readers must handle null until
     * something has filled it.
     */
    public static JSONObject userInfo = null;

    /**
     * adaptye first menu icon size
     */
    public static float scale = 1.0f;

    /**
     * Starts as an empty string rather than null, so an empty value means nothing has been stored
     * yet.
     */
    public static String registrationID = "";

    /*********************************************************************************/
    //开关
    public static final boolean isDebug = false;
    /**
     * These switches are final constants, so they cannot be toggled at run time; changing any of
     * them needs a rebuild.
     */
    public static final boolean isLoggable = false;

    public static final boolean isLocalJSON = false; //是否启用本地数据

    /**
     * The four flags form two pairs, one per environment. As set, ONLINE_ONLINE is true and
     * ONLINE_UAT false, while LOGGABLE_ONLINE is false and LOGGABLE_UAT true.
     */
    public static final boolean ONLINE_ONLINE = true;
    public static final boolean LOGGABLE_ONLINE = false;
    public static final boolean ONLINE_UAT = false;
    public static final boolean LOGGABLE_UAT = true;

    //线上跟测试环境的IP
    public static final String GO_IP_UAT = "http://203.0.113.162:8088/";
    /**
     * Each environment has two base addresses, a GO_IP_ one and a TRANS_IP_ one. All four end in a
     * slash, and the action names below carry no leading slash.
     */
    public static final String GO_IP_ONLINE = "http://203.0.113.188/"; //外网

    /**
     * The online TRANS_ base uses HTTPS, while the UAT one uses plain HTTP on its own port.
     */
    public static final String TRANS_IP_ONLINE = "https://www.lender.example/mpweb/"; //外网
    public static final String TRANS_IP_UAT = "http://203.0.113.162:8080/mpweb/";

    /**
     * Unlike the relative action names, these two are complete URLs with their own host and port,
     * so they do not change with the environment bases above.
     */
    public static final String TRANS_GETTABDATA = "http://172.16.251.183:8080/clients/nav"; //内网下的路径
    public static final String Trans_CheckAppVersion = "http://172.16.251.183:8080/clients/versionupdate";
    /**
     * 会员注册
     */
    public static final String TR_REGISTER = "OnlineRegister.do";
    /**
     * 登录
     */
    public static final String TR_LOGIN = "login_CC.do";

    /**
     * 退出
     */
    public static final String TR_LOGOUT = "logout.do";

    /**
     * Lacks the TR_ prefix but, like the TR_ names, is a relative action name ending in .do.
     */
    public static final String TOKEN_LOGIN = "TokenLogin.do";

    /**
     * 重置登录密码
     */
    public static final String TR_LOGIN_PWD_RESET = "LoginPwdReset.do";
    /**
     * 重置登录密码确认
     */
    public static final String TR_LOGIN_PWD_RESET_CONFIRM = "LoginPwdResetConfirm.do";

    /**
     * 查询推送消息列表
     */
    public static final String TR_PUSH_MSG_LIST_QRY = "PushMsgListQry.do";
    /**
     * 查询银行通知消息
     */
    public static final String TR_BANK_NOTICE_MSG_QRY = "MBankNoticeMsgQry.do";

    /**
     * 查询银行通知消息列表
     */
    public static final String TR_BANK_MSG_LIST_QRY = "BankMsgListQry.do";

    /**
     * 消息
     */
    public static final String TR_MESSAGE = "Message.do";

    /**
     * 查询银行列表
     */
    public static final String TR_BANK_LIST_QRY = "BankListQry.do";

    /**
     * 查询验算上次登陆时间
     */
    public static final String TR_CHECK_USER_INFO = "CheckUserInfo.do";

    /**
     * 实名认证
     */
    public static final String TR_REAL_NAME_AUTH = "RealNameAuth.do";

    /**
     * 设置交易密码
     */
    public static final String TR_CHANGE_TRAN_PASSWORD = "ChangeTranPassword.do";


    /**
     * 绑卡 一键签约卡号查询
     */
    public static final String TR_CARD_BIN_QRY = "CardBINQry.do";

    /**
     * 绑卡 建立银证哪存关系
     */
    public static final String TR_BOND_ACCOUNT = "BondAccount.do";

    /**
     * 绑卡 获取校验图片
     */
    public static final String TR_GEN_TOKEN_IMG = "GenTokenImg.do";

    /**
     * 绑卡 图片校验
     */
    public static final String TR_IMG_CHECK = "ImgCheck.do";


    public static final String TR_IMG_UPLOAD = "ImgUpload.do"; //图片转base64上传


    /**
     * 图片查询
     */
    public static final String TR_IMG_QUERY = "ImgQuery.do";


    /**
     * 公共图片上传
     */
    public static final String TR_PUBLIC_IMG_UPLOAD = "PublicImgUpload.do";

    /**
     * 更换手机号
     */
    public static final String TR_CHANGE_PHONE = "ChangePhone.do";


    /**
     * 获取短信验证码
     */
    public static final String TR_SEND_SMS = "SendSMS.do";

    /**
     * 验证短信验证码
     */
    public static final String TR_VERIFY_SMS = "VerifySMS.do";

    /**
     * 消费贷申请 获取token
     */
    public static final String TR_GET_TOKEN_FOR_CONSUME_LOAN = "GetTokenForConsumeLoan.do";

    /**
     * 贷款申请状态查询
     */
    public static final String TR_LOAN_APPROVE_STATE_QRY = "LoanApproveStateQry.do";

    public static final String TR_ERROR_FILE_UPLOADING = "ErrorFileUploading.do"; //异常信息上送

    /**
     * 企业开户信息查询
     */
    public static final String TR_ENTERPRISE_ACCOUNT_MSG_QRY = "EAccountMsgQry.do";

    /**
     * 查询免密下载可用额度
     */
    public static final String TR_YS_CONSUMER_LOAN_LIMIT_QUERY = "YsConsumerLoanLimitQuery.do";

    /**
     * 用户首页信息查询
     */
    public static final String TR_USER_HOME_PAGE_INFO_QRY = "UserHomePageInfoQry.do";

    /**
     * 七七查询水贷额度
     */
    public static final String TR_WATER_LOAN_LINES_QRY = "WaterLoanLinesQry.do";

    //************
    //沙钢起票
    /**
     * 开票审核查询
     */
    public static final String TR_NOT_INVOICED_QRY = "IOUQry.do";

    /**
     * 沙钢未开票物流单类型查询
     */
    public static final String TR_NOT_INVOICED_TYPE_QRY = "wkpshlQry.do";

    /**
     * 沙钢开票提交
     */
    public static final String TR_DRAW_INVOICE = "InvoiceKJ.do";

    /**
     * 已开票消息
     */
    public static final String TR_INVOICED_QRY = "DrawSuccessListQry.do";
    //************
    //企业版设置
    /**
     * 获取企业版设置状态信息查询
     */
    public static final String TR_ENTERPRISE_SETTING_INFO_QRY = "ESettingInfoQry.do";

    /**
     * 企业设置交易密码
     */
    public static final String TR_ENTERPRISE_CHANGE_TRAN_PASSWORD = "EChangeTranPassword.do";

    /**
     * 企业交易密码重置
     */
    public static final String TR_ENTERPRISE_TRANS_PWD_RESET = "ETransPwdReset.do";

    /**
     * 企业交易密码重置确认
     */
    public static final String TR_ENTERPRISE_TRANS_PWD_RESET_CONFIRM = "ETransPwdResetConfirm.do";
    //***********
    //企业快捷登录
    /**
     * 修改密码
     */
    public static final String TR_MODIFY_PASSWORD = "EBankPassModify_CC.do";

    // --------------------------------------------------------------
    /**
     * 沙钢商户查询
     */
    public static final String TR_MERCHANT_QRY = "MerchantQry.do";

    /**
     * 实时芝麻信用评分查询
     */
    public static final String TR_ZHIMA_CREDIT_SCORE_QRY = "ZhimaCreditScoreQry.do";

    /**
     * 用户贷款信息查询
     */
    public static final String TR_USER_LOAN_INFO_QRY = "UserLoanInfoQry.do";

    /**
     * 快速贷款额度查询
     */
    public static final String TR_QUICK_LOAN_LIMIT_QRY = "trueSesameQry.do";

    /**
     * 用户时间戳
     */
    public static final String TR_TIMESTAMP = "Timestamp.do";

    /**
     * 消费贷申请
     */
    public static final String TR_CONSUMER_LOAN_REQUEST = "ConsumerLoanRequest.do";

    /**
     * 交易密码重置
     */
    public static final String TR_TRANS_PWD_RESET = "PTransPwdReset.do";

    /**
     * 交易密码重置确认
     */
    public static final String TR_TRANS_PWD_RESET_CONFIRM = "PTransPwdResetConfirm.do";

    /**
     * 查询可用额度明细
     */
    public static final String TR_USABLE_QUOTA_STATE_QRY = "usableQuotaStateQry.do";

    /**
     * 贷款申请状态查询
     */
    public static final String LOANAPPROVESTATEQRY = "LoanApproveStateQry.do";


    /**
     * 免密下载商铺贷
     */
    public static final String VX_CONSUME_ACTIVE = "consume_active";

    /**
     * 快速申请商铺贷消费
     */
    public static final String VX_CONSUME_APPLY = "consume_apply";

    /**
     * 还款
     */
    public static final String VX_CONSUME_REPAY = "consume_repay";

    /**
     * 商铺贷消费
     */
    public static final String VX_CONSUME_UPLOAD = "consume_upload";

    /**
     * 商铺贷消费 测试接口
     */
    public static final String VX_DRAW_MONEY = "DrawMoney";

    /**
     * 商铺贷款详情
     */
    public static final String VX_CONSUMER_LOAN_DETAIL = "LoanDetail";

    /**
     * 银行卡
     */
    public static final String VX_BANK_CARD = "FirmBankaccount";

    /**
     * 员工贷款应还信息查询
     */
    public static final String VX_EMPLOYEE_LOAN_DETAIL = "EmployeeLoanDetail";

    /**
     * 二维码
     */
    public static final String VX_QR_CODE = "QRCode";

    /**
     * USERREGIST, LN1102Qry and REPAYLOANLISTTOTAL are further .do action names kept outside the
     * TR_ prefix; TR_REGISTER above holds a different value. LOANAPPROVESTATEQRY holds the same
     * value as TR_LOAN_APPROVE_STATE_QRY as two separate constants, so editing one leaves the
     * other unchanged.
     */
    public static final String USERREGIST = "UserRegist.do";

    public static final String LN1102Qry = "LN1102Qry.do";


    public static final String REPAYLOANLISTTOTAL = "RepayLoanListTotal.do";

    /**
     * VX_ values have no .do suffix, so they form a set of identifiers separate from the server
     * actions. VX_REPAYMENT carries a different value from VX_CONSUME_REPAY.
     */
    public static final String VX_REPAYMENT = "Repayment";

    /**
     * 员工贷款
     */
    public static final String VX_STAFF_LOAN = "StaffLoan";

    /**
     * Uses the sjj_ prefix shared with the SJJ_ constants below, rather than the plain VX_ style.
     */
    public static final String VX_SJJ_BANKCARDMGMT = "sjj_BankCardMgmt";

    /**
     * 全景版
     * 收藏 icon 切面
     */
    public static final String VX_RLT_MAIN_PAGE = "RLTMainPage";

    /**
     * 全景版
     * 收藏 是咋们的界面
     */
    public static final String VX_RL_MAIN_PAGE = "RLMainPage";

    /**
     * 全景版
     * 收藏交易明细
     */
    public static final String VX_RLT_TRS_DETAIL = "RLTTrsDetail";

    /**
     * 桥梁贷款
     */
    public static final String VX_E_BRIDGE_LOAN = "BridgeLoan";

    /**
     * Like the other VX_ values, a bare identifier with no .do suffix and no doc comment.
     */
    public static final String VX_INTEREST_TRIAL = "InterestTrial";

    /**
     * 商铺贷款
     */
    public static final String VX_E_SHOP_LOAN = "ShopLoan";

    /**
     * put 桥梁贷款
     */
    public static final String VX_P_BRIDGE_LOAN = "PBridgeLoan";

    /**
     * put 商铺贷款
     */
    public static final String VX_P_SHOP_LOAN = "PShopLoan";

    /**
     * 沙钢流程 提现
     */
    public static final String SJJ_WITHDRAWALS = "sjj_Withdrawals";
    /**
     * 沙钢流程 充值
     */
    public static final String SJJ_RECHARGE = "sjj_Recharge";
    /**
     * 沙钢流程 交易明细
     */
    public static final String SJJ_TRSDETAIL = "sjj_TrsDetail";
    /**
     * 沙钢流程 调升总额度
     */
    public static final String SJJ_CONSUME_RAISELIMITY = "sjj_consume_raiseLimitY";
    /**
     * 沙钢流程 调升可用额度
     */
    public static final String SJJ_CONSUME_RAISELIMITF = "sjj_consume_raiseLimitF";
}
