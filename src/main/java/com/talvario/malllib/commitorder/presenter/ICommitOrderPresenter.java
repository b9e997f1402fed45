/*
 * Result callbacks grouped by request: initial load, user address, service stores, order
 * submission, coupon bind and unbind, and fund use, mostly as success and failure pairs.
 * CommitOrderPresenter implements them and passes itself to CommitOrderModel when it is
 * constructed.
 */
package com.talvario.malllib.commitorder.presenter;

import com.talvario.malllib.address.entity.AddressEntity;
import com.talvario.malllib.commitorder.entity.CommitOrderBean;
import com.talvario.malllib.commitorder.entity.StoreBean;
import com.talvario.malllib.commitorder.entity.UseCouponBean;
import com.talvario.malllib.orderdetail.entity.LoanEntity;

import java.util.List;

public interface ICommitOrderPresenter {
    void loadSuccess(CommitOrderBean mCommitOrderBean);

    void loadError(String message);

    /**
     * Carries no message; the implementation shows the view's generic network-error state.
     */
    void loadNewWorkError();

    void loadUserAddressSuccess(AddressEntity addressEntity);

    void loadUserAddressError(String message);

    void loadServiceStore(List<StoreBean> mStoreBean);

    void loadServiceStoreError(String msg);

    void commitOrderSuccess(String orderID, double totalAmount, LoanEntity installment);

    void commitOrderFailed(String message);

    void bindCouponSuccess(UseCouponBean bean);

    void operationCouponFailed(String msg);

    void cancenBindCouponSuccess(UseCouponBean bean);

    void useFundAmountSuccess(CommitOrderBean bean);

    void useFundAmountFailed(String msg);
}
