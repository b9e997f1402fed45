package com.evrinex.talvario.consumer.manager;

import android.os.Bundle;
import com.evrinex.talvario.shared.framework.network.SJJNetworkProxy;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.components.common.appglobal.EnvironmentConfig;
import com.evrinex.talvario.shared.components.common.appglobal.Config;
import com.evrinex.talvario.shared.components.common.utility.UserInfoUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton for the requests of the older consumer screens. Each call asks the same endpoint as the newer
 * managers do for the same data, with the signed-in member's X-Token.
 */
public class MPServerHttpManager {

    private static class MPServerHttpManagerHolder {
        private static final MPServerHttpManager INSTANCE = new MPServerHttpManager();
    }

    public static MPServerHttpManager getInstance() {
        return MPServerHttpManagerHolder.INSTANCE;
    }

    private Map<String, String> headers() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        headers.put("X-Token", UserInfoUtils.getToken());
        return headers;
    }

    public void getFilterValues(final IRequestCallback callback) {
        String url = Config.PRODUCT_GATEWAY_PATH + "/sampleRoom/tags";
        SJJNetworkProxy.getInstance().get(EnvironmentConfig.server(url), headers(), callback);
    }

    /**
     * 设计师----抢单列表: the designer's other (non-package) demands, as ConsumerHttpManager.getDesignerProjectList
     * asks them (dispatch type 6), paged by the bundle's "offset" and "limit".
     */
    public void getDesignerCompetitionList(Bundle bundle, final IRequestCallback callback) {
        getDemands(UserInfoUtils.getJMemberId(), 6, bundle.getInt("offset"), bundle.getInt("limit"), callback);
    }

    /**
     * 设计师----参与的北舒方案: the designer's package demands (dispatch type 5) of the given member.
     */
    public void getDesignerBeiShuOrder(String memberId, int offset, int limit, final IRequestCallback callback) {
        getDemands(memberId, 5, offset, limit, callback);
    }

    /**
     * 普通订单: the signed-in designer's ordinary (custom, dispatch type 7) demands, as
     * ConsumerHttpManager.getDesignerProjectList asks them.
     */
    public void getDesignerOrder(int offset, int limit, final IRequestCallback callback) {
        getDemands(UserInfoUtils.getJMemberId(), 7, offset, limit, callback);
    }

    /**
     * 精品订单: the elite demands (dispatch type 4) of the given member.
     */
    public void getEliteOder(String memberId, int offset, int limit, final IRequestCallback callback) {
        getDemands(memberId, 4, offset, limit, callback);
    }

    /** A page of the member's demands of one dispatch type. */
    private void getDemands(String memberId, int dispatchType, int offset, int limit, IRequestCallback callback) {
        String url = Config.JR_DESIGN_PATH + "/designer/demand/" + memberId + "/" + dispatchType;
        Map<String, String> queries = new HashMap<>();
        queries.put("offset", String.valueOf(offset));
        queries.put("limit", String.valueOf(limit));
        SJJNetworkProxy.getInstance().get(EnvironmentConfig.server(url), headers(), queries, callback);
    }
}
