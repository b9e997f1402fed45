/*
 * Loads, deletes and sets the primary address through MallHttpManager and reports each result back
 * to an AddressManageContract.View. The view is held only by a weak reference. The constructor
 * immediately hands the presenter to the view through setPresenter, so building the presenter is
 * what wires the pair. Every callback first checks that the reference exists and still points at a
 * view, so results that arrive after detachView or after the view is collected are dropped.
 */
package com.talvario.malllib.address;

import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.talvario.malllib.address.entity.AddressEntity;
import com.talvario.malllib.net.MallHttpManager;

import java.lang.ref.WeakReference;
import java.util.List;

public class AddressManagePresenter implements AddressManageContract.Presenter {

    /**
     * Set to null by detachView, so callbacks test both the field and its referent.
     */
    WeakReference<AddressManageContract.View> mView;

    public AddressManagePresenter(AddressManageContract.View view) {
        this.mView = new WeakReference<AddressManageContract.View>(view);
        this.mView.get().setPresenter(this);
    }

    @Override
    public void getAddresses(String userID) {

        MallHttpManager.getInstance().getAddressList(userID, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult object) {
                if (mView == null || mView.get() == null) {
                    return;
                }

                // A null result skips both list branches but still hides loading. An empty list,
                // e.g. an empty JSON array, shows the empty view. Otherwise the list is shown with
                // haveMore false, so the view marks it as complete.
                if (object != null) {
                    List<AddressEntity> entityList = GsonUtil.jsonToArrayList(object.getMessage(), AddressEntity.class);
                    if (entityList == null || entityList.size() == 0) {
                        mView.get().showEmptyView();
                    } else {
                        mView.get().showAddresses(entityList, false);
                    }
                }
                // Runs after the list or the empty view has been shown.
                mView.get().hideLoading();
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                if (mView == null || mView.get() == null) {
                    return;
                }
                mView.get().hideLoading();
                mView.get().showLoadDataError();
            }

            @Override
            public void onNetworkError(String errorMsg, int errorCode) {
                if (mView == null || mView.get() == null) {
                    return;
                }
                mView.get().hideLoading();
                mView.get().showNetworkError();
            }
        });
    }

    @Override
    public void deleteAddress(final String addressId) {
        MallHttpManager.getInstance().deleteAddress(addressId, new IRequestCallback() {

            @Override
            public void onSuccessful(NetworkOKResult object) {
                if (mView == null || mView.get() == null) {
                    return;
                }
                // The view itself reloads the list and broadcasts the change.
                mView.get().deleteAddressOK(addressId);
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                if (mView == null || mView.get() == null) {
                    return;
                }

                // A failed delete only clears loading. No message is shown and the list stays as
                // it was.
                mView.get().hideLoading();
            }

            @Override
            public void onNetworkError(String errorMsg, int errorCode) {
                // Network errors are handled exactly like server failures.
                onFailure(errorMsg, errorCode);
            }
        });
    }

    @Override
    public void setPrimaryAddress(String addressId) {

        MallHttpManager.getInstance().postPrimaryAddress(addressId, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult object) {
                if (mView == null || mView.get() == null) {
                    return;
                }
                mView.get().setPrimaryOk();
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                if (mView == null || mView.get() == null) {
                    return;
                }
                mView.get().hideLoading();
                // Unlike delete, a failed primary change shows the server's error text as a toast.
                ToastUtil.showBottomtoast(errorMsg);
            }

            @Override
            public void onNetworkError(String errorMsg, int errorCode) {
                onFailure(errorMsg, errorCode);
            }
        });
    }

    @Override
    public void detachView() {
        // Clearing the reference and then nulling the field makes every pending callback return
        // early.
        this.mView.clear();
        this.mView = null;
    }

}
