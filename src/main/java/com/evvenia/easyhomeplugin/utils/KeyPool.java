/*
 * Holds shared constants: paging states 0 to 3 for load-more and pull-to-refresh, a minimum click
 * interval of 1000 milliseconds, login and logout broadcast actions, and the keys, route names and
 * marker fragments used for routing. Nothing here has behaviour; every value is fixed at compile
 * time.
 */
package com.evvenia.easyhomeplugin.utils;

/**
 * Every member is a compile-time constant, which Java inlines into the classes that read it, so
 * changing a value needs those classes recompiled too.
 */
public class KeyPool {
	// 加载更多相关--start:
	// 加载更多
	public static final int LOAD_MORE = 0;

	// 下拉刷新
	public static final int LOAD_PULL_TO = 1;

	// 没有下一页
	public static final int LOAD_NONE = 2;

	// 加载结束
	public static final int LOAD_END = 3;
	// 加载更多相关--end

	/**
	 * 快速点击的最短间隔<单位：毫秒>
	 */
	public static final int MIN_CLICK_DELAY_TIME = 1000;

	/**
	 * 通知action
	 */
	public static final String ACTION_LOGIN = "android.intent.action.login";
	/**
	 * Both actions follow the android.intent.action prefix but are names defined here, not actions
	 * the platform sends.
	 */
	public static final String ACTION_LOGOUT = "android.intent.action.logout";

	/**
	 * 路由相关关键字
	 */
	public static final String KEY_ROUTER_DATA = "RouterData";  // 路由携带参数
	public static final String KEY_TYPE = "Type";    // 路由跳转类型
	public static final String KEY_ROUTER_URL = "Url";  // 路由跳转地址
	public static final String KEY_ROUTER_EXTURL = "ExtUrl"; // 路由跳转地址（不可携带用户信息）
	public static final String KEY_ROUTER_APPURL = "AppUrl";  // 路由跳转本地地址
	public static final String KEY_ROUTER_IAPURL = "IAPUrl";  // 路由跳转H5地址
	public static final String KEY_ROUTER_LOGIN = "login";  // 登录到路由
	public static final String KEY_ROUTER_SWITCHSERVERURL = "switchseverurl";  // 切换环境
	public static final String KEY_ROUTER_PWDUPDATE = "loginPWUp";  // 密码更新
	public static final String KEY_ROUTER_USERINFO = "userInfo";  // 我的资料
	public static final String KEY_ROUTER_EMPLOYEE = "employee";  // 雇员管理
	public static final String KEY_ROUTER_INVOICE = "invoice";  // 我的发票
	public static final String KEY_ROUTER_COMPANY = "company";  // 所属公司
	public static final String KEY_ROUTER_HELP_CENTER = "helpCenter";  // 帮助中心
	/**
	 * This entry, "#allauth", "#csiiiap#", ".pdf" and "#AppLoan" are fragments of a route value
	 * rather than field names like "Type" or "Url".
	 */
	public static final String KEY_ROUTER_STARTWITHHTTP = "://";  // http需要通过webview打开
	public static final String KEY_ROUTER_ALLAUTH = "#allauth";  // 全都要，组合授权
	public static final String KEY_ROUTER_GESTUREUP = "gesturePW";  // 手势更新
	public static final String KEY_ROUTER_PINUP = "pinPW";  // PIN更新
	public static final String KEY_ROUTER_TITLE = "Title";  // 标题
	public static final String KEY_ROUTER_SCANCODE = "scancode";  // 扫码
	public static final String KEY_ROUTER_MESSAGE_CENTER = "MessageCenter";  // 消息中心

	public static final String KEY_ROUTER_FEEDURL = "FeedUrl";  // 资讯
	public static final String KEY_LOGINBGIMGURL = "LoginBgImg";  // 背景图
	public static final String KEY_ROUTER_PDF = "pdf";  // PDF
	public static final String KEY_ROUTER_PDF_SUFFIX = ".pdf";  // PDF后缀
	public static final String KEY_NEED_FINISH = "NeedFinish";  // 是否需要关闭页面
	public static final String KEY_ROUTER_QRCODE_CSIIIAP = "#csiiiap#";  // 扫码路由
	public static final String KEY_ROUTER_SETTING = "setting";  // 设置
	public static final String KEY_ROUTER_HOME_PERSONAL_LOAN = "HomePersonalLoan";  // 首页个人贷款按钮
	public static final String KEY_ROUTER_FLASH = "flash";  // 登录闪屏页面
	public static final String KEY_ROUTER_PUBLIC_SEARCH = "public/search";  // 搜索
	public static final String KEY_ROUTER_APP_LOAN = "#AppLoan";  //个人贷款, 判断是否是IAP内个人贷款标记
	public static final String KEY_ROUTER_CONSUME_QR = "consumeQr";  // 二维码
}
