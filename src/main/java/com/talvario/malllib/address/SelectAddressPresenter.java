/*
 * Fetches the member's address list for an address picker and reports it to a
 * SelectAddressContract.View held by a weak reference. The constructor registers the presenter
 * with the view through setPresenter. Every callback returns early once detachView has cleared the
 * reference or the view has been collected.
 */
package com.talvario.malllib.address;

import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.talvario.malllib.address.entity.AddressEntity;
import com.talvario.malllib.net.MallHttpManager;

import java.lang.ref.WeakReference;
import java.util.List;

public class SelectAddressPresenter implements SelectAddressContract.Presenter {

    WeakReference<SelectAddressContract.View> mView;

    public SelectAddressPresenter(SelectAddressContract.View view) {
        this.mView = new WeakReference<SelectAddressContract.View>(view);
        this.mView.get().setPresenter(this);

    }

    @Override
    public void getAddressList(String userId) {

        MallHttpManager.getInstance().getAddressList(userId, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult object) {
                if (mView == null || mView.get() == null) {
                    return;
                }

                // A null result shows nothing but still hides loading. An empty list gives the
                // empty view; otherwise the rows are shown with fromNetwork false, which makes the
                // view stop offering more.
                if (object != null) {
                    List<AddressEntity> entityList = GsonUtil.jsonToArrayList(object.getMessage(), AddressEntity.class);
                    if (entityList == null || entityList.size() == 0) {
                        mView.get().showEmptyView();
                    } else {
                        mView.get().showAddresses(entityList, false);
                    }
                }
                mView.get().hideLoading();
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                if (mView == null || mView.get() == null) {
                    return;
                }
                // Loading is hidden before the error view replaces it.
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
    public void detachView() {
        // Clearing the reference and then nulling the field makes every pending callback return
        // early.
        this.mView.clear();
        this.mView = null;
    }

}
