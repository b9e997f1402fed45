package com.evvenia.easyhomeplugin.core;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

public interface IRouterRule {
    /**
     * 判断是否满足此 Rule 的匹配条件
     * @param param 参数
     * @return 满足：true
     */
    boolean rule(JSONObject param);

    /**
     * 满足 {@link #rule} 条件后的具体处理
     *
     * @param context 上下文
     * @param param 参数
     * @param extra 附加数据
     */
    void handleRoute(Context context, JSONObject param, Bundle extra);
}
