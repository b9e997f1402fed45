/*
 * Groups the view, host and model interfaces of the account settings screen: the model fetches by
 * URL path and reports through IRequestCallback, and the view shows loading, a result of type P or
 * an error message.
 */
package com.talvario.sso.setting.contract;

import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.talvario.sso.setting.ui.activity.AccountSettingActivity;

public interface AccountSettingContract {

    interface AccountSettingView<P> {
        void showResult(P data);

        void showLoading();

        void showError(String msg);
    }

    interface AccountSettingViewHost {
        AccountSettingActivity getActivity();

        /**
         * The default only forwards to getActivity, so implementers supply just that method.
         */
        default AccountSettingActivity getHostActivity() {
            return getActivity();
        }
    }

    interface AccountSettingModel {
        void requestData(String urlPath, IRequestCallback callback);
    }
}
