/*
 * Sends an address create or update through MPServerHttpManager and reports the result to the
 * view. It holds the view only through a WeakReference and registers itself with the view in the
 * constructor. Every callback first hides loading and then reports success or the error, but only
 * while the view is still referenced. detachView clears the reference so later callbacks do
 * nothing.
 */
package com.evrinex.talvario.consumer.material.address;

import com.evrinex.talvario.consumer.manager.MPServerHttpManager;
import com.evrinex.talvario.consumer.material.address.entity.AddressEntityBase;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

import java.lang.ref.WeakReference;

/**
 * 添加修改地址逻辑层
 */
class AddressAddOrEditPresenter implements AddressAddOrEditContract.Presenter {

    WeakReference<AddressAddOrEditContract.View> mView;

    AddressAddOrEditPresenter(AddressAddOrEditContract.View view) {
        mView = new WeakReference<>(view);
        // The view must be non-null here, since the presenter registers itself through it
        // immediately.
        mView.get().setPresenter(this);

    }


    @Override
    public void postAddress(AddressEntityBase addressEntity, String addressId, final boolean isEdit) {
        MPServerHttpManager.getInstance().postAddressInfo(addressEntity, addressId, isEdit, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult networkOKResult) {
                // Both checks are needed: mView is null after detachView, and get() returns null
                // once the view has been collected.
                if (null != mView && null != mView.get()) {
                    mView.get().hideLoading();
                    mView.get().postAddressOk(isEdit);
                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                if (null != mView && null != mView.get()) {
                    mView.get().hideLoading();
                    mView.get().showPostAddressError(errorMessage, errorCode);
                }
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                // Network errors take the same path as server failures, so the view sees one error
                // callback for both.
                onFailure(errorMessage, errorCode);
            }
        });
    }


    @Override
    public void detachView() {
        mView.clear();
        mView = null;
    }
}
