/*
 * Fetches the signed-in account's profile by member id, parses the JSON reply into a UserInfo and
 * reports it, with a user-type code, to the OnAvatarLoadListener given to the constructor.
 * updateUserInfo picks the code from the member type (1 for "member", 2 for "designer"), and
 * getUserInfoData issues the request. Every outcome of the request reaches the listener except a
 * successful call whose result object is null.
 */
package com.evrinex.talvario.consumer.utils;

import android.app.Activity;

import com.evrinex.talvario.consumer.common.net.ConsumerHttpManager;
import com.evrinex.talvario.consumer.consumer.personal.entity.UserInfo;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.UserInfoUtils;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.netease.nim.uikit.common.util.log.LogUtil;

public class UserPictureHelper {
    private static final String TAG = UserPictureHelper.class.getSimpleName();

    /**
     * Receives every result. It is set only in the constructor, so it must be non-null before any
     * request completes.
     */
    private OnAvatarLoadListener mLoadListener;

    /**
     * Constructor
     *
     * @param activity
     * @param loadListener
     */
    public UserPictureHelper(Activity activity, OnAvatarLoadListener loadListener) {
        mLoadListener = loadListener;
    }

    /**
     * 更新 UserInfo
     *
     * @param context
     */
    public void updateUserInfo(Activity context) {
        // The literal is on the left of equals, so a null member type is handled. Any type other
        // than these two sends no request and makes no listener call.
        if ("member".equals(UserInfoUtils.getMemberType())) {
            getUserInfoData(AccountManager.getUserInfo().jMemberId, 1);
        } else if ("designer".equals(UserInfoUtils.getMemberType())) {
            getUserInfoData(AccountManager.getUserInfo().jMemberId, 2);
        }
    }

    /**
     * 更新 UserInfo Data
     *
     * @param jMemberId
     * @param userType
     */
    private void getUserInfoData(String jMemberId, final int userType) {
        ConsumerHttpManager.getInstance().getUserInfo(jMemberId, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult serviceException) {
                if (serviceException != null) {
                    // The reply body carried in getMessage is parsed as JSON. A null parse result
                    // is reported through onLoadInfoFailed instead of onLoadUserInfoSuccess.
                    UserInfo userInfo = GsonUtil.jsonToBean(serviceException.getMessage(), UserInfo.class);
                    if (null == userInfo) {
                        mLoadListener.onLoadInfoFailed();
                        return;
                    }
                    mLoadListener.onLoadUserInfoSuccess(userInfo, userType);
                }
            }

            @Override
            public void onFailure(String errCode, int statusCode) {
                LogUtil.e(TAG, errCode);
                mLoadListener.onLoadInfoFailed();
            }

            @Override
            public void onNetworkError(String errCode, int statusCode) {
                // Network errors take the same path as server failures: the error is logged, then
                // onLoadInfoFailed is called.
                onFailure(errCode, statusCode);
            }
        });

    }

    /**
     * 用户信息加载回调
     */
    public interface OnAvatarLoadListener {
        /**
         * userType echoes the code chosen in updateUserInfo: 1 for member, 2 for designer.
         */
        void onLoadUserInfoSuccess(UserInfo userInfo, int userType);

        void onLoadInfoFailed();
    }
}
