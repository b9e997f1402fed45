/*
 * Defines the contract between the add/edit address view and its presenter. The presenter posts an
 * address with an app token and an edit flag. The view shows loading, an error with a status code,
 * or success.
 */
package com.evrinex.talvario.consumer.material.address;

import com.evrinex.talvario.consumer.material.address.entity.AddressEntityBase;

/**
 * 地址编辑界面
 */

public interface AddressAddOrEditContract {
    interface View {

        void showLoading();

        void hideLoading();

        void showPostAddressError(String errorMessage, int status);

        void postAddressOk(boolean isEditAddress);

        void setPresenter(Presenter presenter);

    }

    interface Presenter {

        void detachView();

        void postAddress(AddressEntityBase addressInfo, String appToken, boolean isEditAddress);
    }
}
