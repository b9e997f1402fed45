/*
 * Defines the view and presenter pair for picking an address: the presenter fetches the member's
 * list, and the view shows it, an empty state, an error or loading.
 */
package com.talvario.malllib.address;

import com.talvario.malllib.address.entity.AddressEntity;

import java.util.List;

public interface SelectAddressContract {

    interface View {
        void setPresenter(Presenter presenter);

        void showAddresses(List<AddressEntity> entities, boolean fromNetwork);

        void showEmptyView();

        void showNetworkError();

        void showLoadDataError();

        void hideLoading();

        void showLoading();
    }

    interface Presenter {
        void getAddressList(String userId);

        void detachView();
    }
}
