/*
 * Defines the calls between the address-selection screen and its presenter. The presenter fetches
 * a member's address list or detaches, and the view shows the list, an empty, network-error or
 * load-error state, or a loading indicator.
 */
package com.evrinex.talvario.consumer.material.address;

import com.evrinex.talvario.consumer.material.address.entity.AddressEntity;

import java.util.List;

public interface SelectAddressContract {
    interface View {
        /**
         * 显示地址
         * @param list
         * @param hasMore
         */
        void showAddresses(List<AddressEntity> list, boolean hasMore);

        /**
         * 显示空页面
         */
        void showEmptyView();

        /**
         * 显示网络错误页面
         */
        void showNetworkError();

        /**
         * 显示加载数据错误页面
         */
        void showLoadDataError();

        void setPresenter(Presenter presenter);

        void showLoading();
        void hideLoading();
    }

    interface Presenter {
        void getAddressList(String userId);
        void detachView();
    }
}
