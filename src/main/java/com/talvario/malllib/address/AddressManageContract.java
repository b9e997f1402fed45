/*
 * Defines the two sides of the address-list screen. The presenter loads addresses, deletes one by
 * id and sets the primary one. The view shows the list, empty, error and loading states and
 * confirms each change.
 */
package com.talvario.malllib.address;

import com.talvario.malllib.address.entity.AddressEntity;

import java.util.List;

public interface AddressManageContract {
    public interface Presenter {
        void getAddresses(String addressAccount);

        void deleteAddress(String addressIdTag);

        void setPrimaryAddress(String addressIdTag);

        void detachView();
    }

    public interface View {
        void setPresenter(Presenter presenter);

        void showEmptyView();

        void hideEmptyViews();

        void showLoadDataError();

        void showNetworkError();

        void showAddresses(List<AddressEntity> addresses, boolean show);

        void showLoading();

        void hideLoading();

        void deleteAddressOK(String addressId);

        void setPrimaryOk();
    }
}
