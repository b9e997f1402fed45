/*
 * Checks a member id and, when one is given, asks AccountQueryModel for that member's data, taking
 * the reply as its own IRequestCallback. showResult must run first, since it stores the host and
 * creates the model. showLoading drops the model again, after which a non-empty id can no longer
 * be requested.
 */
package com.talvario.sso.setting.presenter;

import android.text.TextUtils;

import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.talvario.sso.R;
import com.talvario.sso.setting.contract.AccountSettingContract.AccountSettingModel;
import com.talvario.sso.setting.contract.AccountSettingContract.AccountSettingView;
import com.talvario.sso.setting.contract.AccountSettingContract.AccountSettingViewHost;
import com.talvario.sso.setting.data.AccountQueryModel;

public final class MemberIdPresenter<P extends AccountSettingViewHost>
        implements IRequestCallback, AccountSettingView<P> {

    private P view;
    private AccountSettingModel model;

    @Override
    public void showResult(P viewHost) {
        view = viewHost;
        model = new AccountQueryModel();
    }

    @Override
    public void showError(String memberId) {
        // An empty or null id only shows a message and sends nothing.
        if (TextUtils.isEmpty(memberId)) {
            view.getHostActivity().showMessage(R.string.member_id_not_null);
        } else {
            model.requestData(memberId, this);
        }
    }

    @Override
    public void showLoading() {
        if(model!=null) {
            model = null;
        }
    }

    @Override
    public void onSuccessful(NetworkOKResult responseData) {
    }

    @Override
    public void onFailure(String serverError, int errorType) {
    }

    /**
     * Network errors take the same path as server errors.
     */
    @Override
    public void onNetworkError(String networkError, int errorType) {
        onFailure(networkError, errorType);
    }
}
