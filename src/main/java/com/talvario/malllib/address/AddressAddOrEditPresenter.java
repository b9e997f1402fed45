/*
 * Sends an address to the server for the add-or-edit screen. The constructor registers itself with
 * the given view, which must be non-null, and holds the view only weakly. postAddress serializes
 * the entity to JSON and passes it to MallHttpManager. Each callback first checks that a view is
 * still attached, then hides loading and reports success or the error.
 */
package com.talvario.malllib.address;

import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.talvario.malllib.address.entity.AddressEntityBase;
import com.talvario.malllib.net.MallHttpManager;

import java.lang.ref.WeakReference;

class AddressAddOrEditPresenter implements AddressAddOrEditContract.Presenter {
    WeakReference<AddressAddOrEditContract.View> mView;

    AddressAddOrEditPresenter(AddressAddOrEditContract.View view) {
        this.mView = new WeakReference<>(view);
        this.mView.get().setPresenter(this);
    }

    @Override
    public void postAddress(AddressEntityBase addressBase, String addressIdTag, boolean isEdit) {
        String jsonStr = GsonUtil.beanToString(addressBase);
        MallHttpManager.getInstance().postAddressInfo(jsonStr, addressIdTag, isEdit, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult okResult) {
                // After detachView, mView is null, so these callbacks do nothing.
                if (mView != null && mView.get() != null) {
                    mView.get().hideLoading();
                    mView.get().postAddressOk(isEdit);
                }
            }

            @Override
            public void onFailure(String errorMsg, int httpCode) {
                if (mView != null && mView.get() != null) {
                    mView.get().hideLoading();
                    mView.get().showPostAddressError(errorMsg, httpCode);
                }
            }

            @Override
            public void onNetworkError(String errorMsg, int httpCode) {
                // Network errors are reported exactly like server failures.
                onFailure(errorMsg, httpCode);
            }
        });
    }

    @Override
    public void detachView() {
        this.mView.clear();
        this.mView = null;
    }
}
