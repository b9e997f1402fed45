/*
 * Base presenter that makes favourite requests depend on login state. fetchFollowIds sends its
 * request only when logged in; otherwise the callback is never used, so the caller gets no
 * response at all. requestFollowChange opens the home screen for a logged-out user. For a
 * logged-in user it picks one of two MaterialApi calls from the follow flag and leaves the result
 * handling to the caller's callback.
 */
package com.evrinex.talvario.consumer.designer.material.presenter;

import android.app.Activity;

import com.evrinex.talvario.consumer.common.base.BaseLoadingView;
import com.evrinex.talvario.consumer.designer.material.api.MaterialApi;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.talvario.sso.login.ActivityJumper;

public class FavoritePresenter extends BaseLoadingView {

    FavoritePresenter(Activity context) {
        super(context);
    }

    protected void fetchFollowIds(IRequestCallback fetchFollowIdCallback) {
        if (AccountManager.isLogin()) {
            MaterialApi.loadBrandTree(fetchFollowIdCallback);
        }
    }

    /**
     * The follow flag is the item's current state: false goes to loadProductDetail and true goes
     * to loadProductWithToken.
     */
    protected void requestFollowChange(final boolean follow, final String id,
                                       IRequestCallback followChangeCallback) {
        // 如果没有登陆，跳转到登陆页面
        if (!AccountManager.isLogin()) {
            // It returns here without touching the callback, so neither success nor hideLoading
            // reaches the caller.
            ActivityJumper.startHome(getMContext());
            return;
        }

        // 如果还没有收藏，执行添加收藏，否则删除收藏
        if (!follow) {
            MaterialApi.loadProductDetail(id, followChangeCallback);
        } else {
            MaterialApi.loadProductWithToken(id, followChangeCallback);
        }

    }

}
