/*
 * Turns a routing request, given either as an entity object or as a JSON string, into a JSONObject
 * and hands it to a RouterManager, which tries its rules in order and lets the first match handle
 * it. The single instance is built lazily with double-checked locking. Building it maps the "Url"
 * and "AppUrl" keys to WebActivity on the shared Router, then adds an AppUrlRouterRule to a fresh
 * RouterManager. Objects are serialized with Gson, nulls included, before becoming JSON, and the
 * same conversion backs the rule-existence checks. Empty input and conversion failures are logged
 * and end the call instead of propagating.
 */
package com.evvenia.easyhomeplugin.core;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.melvitix.network.gson.GsonBuilder;
import com.evvenia.easyhomeplugin.WebActivity;
import com.evvenia.easyhomeplugin.routerRule.AppUrlRouterRule;
import com.evvenia.easyhomeplugin.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 模块路由的控制类，单例模式
 */
@NBSInstrumented
public final class RouterControl implements Serializable {

    private static final String TAG = "RouterControl";

    /**
     * volatile, so a thread that sees a non-null reference in the unlocked first check also sees a
     * fully constructed instance.
     */
    private static volatile RouterControl INSTANCE;

    private RouterManager routerManager;

    /**
     * Only the Context passed on the call that creates the instance is used for setup; the
     * argument of every later call is ignored.
     */
    public static RouterControl getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (RouterControl.class) {
                if (INSTANCE == null) {
                    INSTANCE = new RouterControl(context);
                }
            }
        }
        return INSTANCE;
    }

    private RouterControl(Context context) {
        // Router mappings are set before the rule list is built, and both are done before the
        // instance is published to INSTANCE.
        initAppURLConfig(context);
        initRouterConfig();
    }

    /**
     * 添加路由规则
     * 执行路由时均是按照 已经添加的规则 顺序执行匹配判断，所以注意配置规则顺序
     */
    private void initRouterConfig() {
        routerManager = new RouterManager();
        routerManager.addRouteRule(new AppUrlRouterRule());

        //这里可以添加自己的其他路由规则
    }

    /**
     * 初始化AppURL配置
     */
    private void initAppURLConfig(Context c) {
        Router.sharedRouter().setContext(c);
        Router.sharedRouter().map("Url", WebActivity.class);
        Router.sharedRouter().map("AppUrl", WebActivity.class);
    }

    /**
     * @param context 上下文
     * @param obj     传入的实体类
     */
    public void open(Context context, Object obj) {
        if (obj == null) {
            LogUtil.d(TAG, "传递obj为空");
            return;
        }

        //将传入的Obj实体转换成JSON，下一步用
        JSONObject json = convertObjToJSON(obj);

        //判断转换结果是否为空
        if (json == null) {
            LogUtil.d(TAG, "obj convert to JSON's result is null");
            return;
        }

        // 根据JSON执行路由
        Bundle paramsBundle = new Bundle();
        // The JSON text goes in under "RouterData"; unlike the String overload, no "Params" entry
        // is added here.
        paramsBundle.putString("RouterData", !(json instanceof JSONObject) ? json.toString() : NBSJSONObjectInstrumentation.toString((JSONObject) json));
        routerManager.handleRoute(context, json, paramsBundle);
    }

    /**
     * 根据JSON字符串执行路由
     *
     * @param context    上下文
     * @param json       路由数据（JSON字符串）
     * @param paramsJson 附加参数
     */
    public void open(Context context, String json, String paramsJson) {
        try {
            if (TextUtils.isEmpty(json)) {
                LogUtil.d(TAG, "传递json参数为空");
                return;
            }

            LogUtil.d(TAG, "RouterControl: Gson entity to json {\n" + json + "\n}");

            // 根据JSON执行路由
            Bundle paramsBundle = new Bundle();
            // Both the raw route JSON and the extra parameters travel as strings; paramsJson may
            // be null or empty and is stored as given.
            paramsBundle.putString("RouterData", json);
            paramsBundle.putString("Params", paramsJson);

            // Parsing happens after the bundle is filled; any exception thrown here is caught
            // below, so no rule runs for a bad string.
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(json);
            routerManager.handleRoute(context, jsonObject, paramsBundle);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "错误，路由器解析出现错误");
        }
    }

    /**
     * 内部方法，将传入实体类转换成JSON
     *
     * @param obj 传入的实体类
     * @return json
     */
    private JSONObject convertObjToJSON(Object obj) {
        JSONObject json = null;
        try {
            //先检查实体是否为空
            if (obj == null) {
                LogUtil.d(TAG, "传递obj为空");
                return null;
            }

            //使用Gson转换成JSON字符串
            String objJson = new GsonBuilder().serializeNulls().create().toJson(obj);
            LogUtil.d(TAG, "RouterControl: Gson entity to json {\n" + objJson + "\n}");

            //将转化好的JSON字符串，新建为JSON实体
            json = NBSJSONObjectInstrumentation.init(objJson);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "错误，路由器解析出现错误");
        }

        // Stays null when obj is null or serialization or parsing throws, which both callers treat
        // as nothing to route.
        return json;
    }

    /**
     * 检查路由规则是否存在
     *
     * @param obj 传入的实体类
     * @return 规则存在时返回true
     */
    public boolean checkRouteRuleExist(Object obj) {
        //将传入的Obj实体转换成JSON，下一步用
        JSONObject json = convertObjToJSON(obj);

        //判断转换结果是否为空
        if (json == null) {
            LogUtil.d(TAG, "obj convert to JSON's result is null");
            return false;
        }

        //检查规则是否存在
        return routerManager.checkRouteRuleExist(json);
    }

    /**
     * 检查路由规则是否存在
     *
     * @param json 路由数据（JSON字符串）
     * @return 规则存在时返回true
     */
    public boolean checkRouteRuleExist(String json) {
        try {
            //检查传入参数
            if (TextUtils.isEmpty(json)) {
                LogUtil.d(TAG, "传递json参数为空");
                return false;
            }

            //检查规则是否存在
            return routerManager.checkRouteRuleExist(NBSJSONObjectInstrumentation.init(json));
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "错误，路由器解析出现错误");
        }

        // Reached only after a caught exception, so malformed JSON reports that no rule exists.
        return false;
    }
}
