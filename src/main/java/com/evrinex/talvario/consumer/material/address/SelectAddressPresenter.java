/*
 * Loads the user's saved delivery addresses through MPServerHttpManager and pushes the result into
 * a weakly held view. The constructor registers this presenter with the view, and getAddressList
 * starts the request. Each of the three callbacks first checks that the view still exists, then
 * hides the loading state and shows the list, the empty view or an error. After detachView the
 * reference is null, so replies that arrive later are dropped.
 */
package com.evrinex.talvario.consumer.material.address;

import com.evrinex.talvario.consumer.manager.MPServerHttpManager;
import com.evrinex.talvario.consumer.material.address.entity.AddressEntity;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * @desc Presenter层的实现 - 选择收货地址页面
 */
public class SelectAddressPresenter implements SelectAddressContract.Presenter {

    /**
     * Held weakly so a pending request does not keep the view alive; it becomes null after
     * detachView, which is why every callback checks it first.
     */
    WeakReference<SelectAddressContract.View> mView;

    /**
     * Presenter构造器
     *
     * @param view
     */
    public SelectAddressPresenter(SelectAddressContract.View view) {
        mView = new WeakReference<>(view);
        // The view must not be null here; it receives this presenter at once, so it can call
        // getAddressList from then on.
        mView.get().setPresenter(this);
    }

    /**
     * 获取收货地址列表
     */
    @Override
    public void getAddressList(String userId) {
        MPServerHttpManager.getInstance().getAddressList(userId, new IRequestCallback() {

            @Override
            public void onSuccessful(NetworkOKResult result) {
                if (mView != null && mView.get() != null) {
                    // A null result skips the list update but still reaches hideLoading below.
                    if (result != null) {
                        List<AddressEntity> list = GsonUtil.jsonToArrayList(result.getMessage(), AddressEntity.class);
                        // A null or empty parse shows the empty view. Any other list is passed to
                        // showAddresses.
                        if (list == null || list.size() == 0) {
                            mView.get().showEmptyView();
                        } else {
                            mView.get().showAddresses(list, false);
                        }
                    }
                    mView.get().hideLoading();
                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                if (mView != null && mView.get() != null) {
                    mView.get().hideLoading();
                    mView.get().showLoadDataError();
                }
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                if (mView != null && mView.get() != null) {
                    mView.get().hideLoading();
                    mView.get().showNetworkError();
                }
            }
        });

    }

    /**
     * 释放资源，detach View，避免内存泄漏
     */
    @Override
    public void detachView() {
        mView.clear();
        mView = null;
    }
}
