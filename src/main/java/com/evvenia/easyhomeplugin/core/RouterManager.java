/*
 * Holds routing rules in insertion order. It dispatches a JSON route to the first rule whose
 * rule() accepts it, or reports whether any rule other than an OtherRouterRule would accept it.
 */
package com.evvenia.easyhomeplugin.core;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.util.SparseArrayCompat;

import com.evvenia.easyhomeplugin.routerRule.OtherRouterRule;
import com.evvenia.easyhomeplugin.utils.LogUtil;

import org.json.JSONObject;

public class RouterManager {

    private static final String TAG = "RouterManager";
    protected SparseArrayCompat<IRouterRule> routerRuleContainer = new SparseArrayCompat<IRouterRule>();

    /**
     * 添加路由规则
     * 执行路由时均是按照 已经添加的规则 顺序执行匹配判断，所以注意配置规则顺序
     *
     * @param rule 新加的路由规则
     */
    public void addRouteRule(IRouterRule rule) {
        if (rule == null) {
            LogUtil.d(TAG, "新加的路由规则不能为空");
            return;
        }

        int index = routerRuleContainer.size();
        // Keys are size+1, so the first rule gets 1, the second 2, and so on. Keys grow with each
        // add and the sparse array keeps them sorted, so valueAt walks the rules in the order they
        // were added.
        routerRuleContainer.put(index + 1, rule);
    }

    public void handleRoute(Context context, JSONObject json, Bundle paramsBundle) {
        int count = routerRuleContainer.size();
        for (int i = 0; i < count; i++) {
            IRouterRule rule = routerRuleContainer.valueAt(i);
            if (rule.rule(json)) { // 遍历规则到适合的处理
                rule.handleRoute(context, json, paramsBundle);
                // Only the first matching rule handles the route; if none matches, nothing happens
                // and nothing is logged.
                break;
            }
        }
    }

    public boolean checkRouteRuleExist(JSONObject json) {
        boolean routeRuleExist = false;
        int count = routerRuleContainer.size();
        for (int i = 0; i < count; i++) {
            IRouterRule rule = routerRuleContainer.valueAt(i);

            //这里是专门用来处理没找到规则时的情况
            if (rule instanceof OtherRouterRule) {
                // OtherRouterRule instances never count, so a JSON that only such a rule accepts
                // reports false.
                continue;
            }

            //正常的规则判断
            if (rule.rule(json)) { // 遍历规则到适合的路由
                routeRuleExist = true;
                break;
            }
        }

        return routeRuleExist;
    }
}
