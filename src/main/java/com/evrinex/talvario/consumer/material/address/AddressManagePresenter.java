/*
 * Loads, deletes and sets a primary address through MPServerHttpManager, and reports each outcome
 * to the address-management view contract. The view is held weakly, and the constructor passes
 * this presenter to the view through setPresenter, so creating the presenter wires both sides.
 * Each callback checks both the reference and its referent, because detachView nulls the reference
 * and the view may already have been collected; responses that arrive after that are dropped.
 */
package com.evrinex.talvario.consumer.material.address;

import com.evrinex.talvario.consumer.manager.MPServerHttpManager;
import com.evrinex.talvario.consumer.material.address.entity.AddressEntity;
import com.evrinex.talvario.consumer.utils.ToastUtil;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

import java.lang.ref.WeakReference;
import java.util.List;

public class AddressManagePresenter implements AddressManageContract.Presenter {
    WeakReference<AddressManageContract.View> mView;

    public AddressManagePresenter(AddressManageContract.View view) {
        mView = new WeakReference<>(view);
        mView.get().setPresenter(this);
    }

    @Override
    public void getAddresses(String userId) {
        MPServerHttpManager.getInstance().getAddressList(userId, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult msg) {
                if(mView != null && mView.get() != null) {
                    if(msg != null) {
                        // The response message is parsed as a JSON array of AddressEntity; a null
                        // or empty result shows the empty view instead of the list.
                        List<AddressEntity> addressEntityList = GsonUtil.jsonToArrayList(msg.getMessage(), AddressEntity.class);
                        if(addressEntityList==null || addressEntityList.size()==0) {
                            mView.get().showEmptyView();
                        } else {
                            // False is passed because the whole list arrives in this one response.
                            mView.get().showAddresses(addressEntityList, false);
                        }
                    }
                    // The loading view is hidden even when msg is null, so loading always ends on
                    // success, even with no body to show.
                    mView.get().hideLoading();
                }
            }

            @Override
            public void onFailure(String errMsg, int errCode) {
                if(mView != null && mView.get() != null) {
                    mView.get().hideLoading();
                    mView.get().showLoadDataError();
                }
            }

            @Override
            public void onNetworkError(String errMsg, int errCode) {
                if(mView != null && mView.get() != null) {
                    mView.get().hideLoading();
                    mView.get().showNetworkError();
                }
            }
        });
    }

    @Override
    public void deleteAddress(final String addressId) {
        MPServerHttpManager.getInstance().deleteAddress(addressId, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult msg) {
                if(mView != null && mView.get() != null) {
                    // The view reacts to a successful delete by reloading the list itself.
                    mView.get().deleteAddressOK(addressId);
                }
            }

            @Override
            public void onFailure(String errMsg, int errCode) {
                if(mView != null && mView.get() != null) {
                    // A failed delete only ends loading; no message is shown to the user.
                    mView.get().hideLoading();
                }
            }

            @Override
            public void onNetworkError(String errMsg, int errCode) {
                // Network errors during a delete are handled exactly like server failures.
                onFailure(errMsg, errCode);
            }
        });
    }

    @Override
    public void setPrimaryAddress(String addressId) {
        MPServerHttpManager.getInstance().postPrimaryAddress(addressId, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult msg) {
                if(mView != null && mView.get() != null) {
                    mView.get().setPrimaryOk();
                }
            }

            @Override
            public void onFailure(String errMsg, int errCode) {
                if(mView != null && mView.get() != null) {
                    mView.get().hideLoading();
                    // A failed primary change shows the server's error text in a bottom toast.
                    ToastUtil.showBottomtoast(errMsg);
                }
            }

            @Override
            public void onNetworkError(String errMsg, int errCode) {
                onFailure(errMsg, errCode);
            }
        });
    }

    @Override
    public void detachView() {
        // The referent is cleared first and then the field is nulled, so every pending callback
        // fails its mView != null check and returns without touching the view.
        mView.clear();
        mView = null;
    }

}
