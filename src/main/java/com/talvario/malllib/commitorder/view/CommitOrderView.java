/*
 * Screen contract driven by CommitOrderPresenter: showLoading comes before every request except
 * the address lookup, and hideLoading precedes every result except the address ones.
 */
package com.talvario.malllib.commitorder.view;

import com.talvario.malllib.address.entity.AddressEntity;
import com.talvario.malllib.commitorder.entity.CommitOrderBean;
import com.talvario.malllib.commitorder.entity.StoreBean;
import com.talvario.malllib.commitorder.entity.UseCouponBean;
import com.talvario.malllib.orderdetail.entity.LoanEntity;

import java.util.List;

public interface CommitOrderView {
    void showLoading();

    void hideLoading();

    void loadDataSuccess(CommitOrderBean mCommitOrderBean);

    void showError(String message);

    void showNewWorkError();

    void getAddressSuccess(AddressEntity addressEntity);

    void getAddressError(String message);

    /**
     * Receives only non-null lists from the presenter.
     */
    void showServiceStore(List<StoreBean> mStoreBean);

    /**
     * A failed submission never reaches the view; the presenter shows a toast instead, as it also
     * does for service-store errors.
     */
    void commitOrderSuccess(String orderID, double totalAmount, LoanEntity installment);

    void bindCouponSuccess(UseCouponBean bean);

    void operationCouponFailed(String msg);

    void cancelBindCouponSuccess(UseCouponBean bean);

    void usedFundAmountSuccess(CommitOrderBean bean);

    void usedFundAmountFailed(String msg);
}
