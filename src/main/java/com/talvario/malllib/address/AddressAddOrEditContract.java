/*
 * Defines the two sides of the add-or-edit address screen. The view asks the presenter to post an
 * address, and the presenter reports loading, success or error back through the view.
 */
package com.talvario.malllib.address;

import com.talvario.malllib.address.entity.AddressEntityBase;

public interface AddressAddOrEditContract {
    public interface Presenter {
        void postAddress(AddressEntityBase addressBase, String addressIdTag, boolean isEdit);

        void detachView();
    }

    public interface View {
        void setPresenter(Presenter presenter);

        void showLoading();

        void hideLoading();

        void showPostAddressError(String errorMsg, int httpcode);

        void postAddressOk(boolean isEdit);
    }

}
