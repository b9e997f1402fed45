/*
 * Pairs the view and presenter roles for the address list screen. The presenter loads a user's
 * addresses, deletes one by id, and marks one as primary. The view renders the list or the empty,
 * error and loading states, and confirms deletions and primary changes.
 */
package com.evrinex.talvario.consumer.material.address;

import com.evrinex.talvario.consumer.material.address.entity.AddressEntity;

import java.util.List;

/**
 * 类说明：地址管理mvp
 */

public interface AddressManageContract {
        interface View {
            void setPresenter(Presenter presenter);
            void showAddresses(List<AddressEntity> addresses,boolean isRefresh);
            void showLoadDataError();
            void showNetworkError();
            void showEmptyView();
            void hideEmptyViews();
            void showLoading();
            void hideLoading();
            void deleteAddressOK(String addressId);
            void setPrimaryOk();
        }

        interface Presenter{
            void detachView();

            void getAddresses(String userId);

            void deleteAddress(String addressId);

            void setPrimaryAddress(String addressId);
        }
}
