package com.evrinex.talvario.consumer.utils;

import com.evrinex.talvario.consumer.common.net.ConsumerHttpManager;
import com.evrinex.talvario.consumer.consumer.personal.entity.UserInfo;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.UserInfoUtils;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.netease.nim.uikit.common.util.log.LogUtil;

/**
 * Loads the logged-in member's profile (basic info and extension) and hands it to the callback,
 * with 1 for a consumer and 2 for a designer, as UserPictureHelper does for the home screen.
 */
public class UserInfoFetcher {
    private static final String TAG = UserInfoFetcher.class.getSimpleName();

    private UserInfoCallback callback;

    public UserInfoFetcher(UserInfoCallback callback) {
        this.callback = callback;
    }

    /**
     * Does nothing for a member type other than "member" or "designer", e.g. when logged out.
     */
    public void loadUserInfo() {
        if ("member".equals(UserInfoUtils.getMemberType())) {
            loadUserInfo(AccountManager.getUserInfo().jMemberId, 1);
        } else if ("designer".equals(UserInfoUtils.getMemberType())) {
            loadUserInfo(AccountManager.getUserInfo().jMemberId, 2);
        }
    }

    private void loadUserInfo(String jMemberId, final int userType) {
        ConsumerHttpManager.getInstance().getUserInfo(jMemberId, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                if (result != null) {
                    UserInfo userInfo = GsonUtil.jsonToBean(result.getMessage(), UserInfo.class);
                    if (null == userInfo) {
                        callback.onLoadInfoFailed();
                        return;
                    }
                    callback.onLoadUserInfoSuccess(userInfo, userType);
                }
            }

            @Override
            public void onFailure(String errCode, int statusCode) {
                LogUtil.e(TAG, errCode);
            }

            @Override
            public void onNetworkError(String errCode, int statusCode) {
                onFailure(errCode, statusCode);
            }
        });
    }

    /**
     * 用户信息加载回调
     */
    public interface UserInfoCallback {
        void onLoadUserInfoSuccess(UserInfo userInfo, int userType);

        void onLoadInfoFailed();
    }
}
