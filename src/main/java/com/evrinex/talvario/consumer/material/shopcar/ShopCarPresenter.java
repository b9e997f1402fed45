/*
 * Sits between the cart view and ShopCarModel. The view-facing methods show a loading indicator
 * and start a model request. The IShopCarPresenter callbacks hide the indicator and route each
 * outcome to the view or to a centered toast. The model is created once in the constructor with
 * this presenter as its callback target. detachView clears the view, after which callbacks skip
 * the view, but error toasts for delete, update and order still show.
 */
package com.evrinex.talvario.consumer.material.shopcar;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.material.base.Presenter;
import com.evrinex.talvario.consumer.utils.ToastUtil;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;

import java.util.List;

public class ShopCarPresenter implements Presenter<ShopCarView>,IShopCarPresenter{

    private ShopCarView shopCarView;
    private ShopCarModel shopCarModel;

    public ShopCarPresenter(ShopCarView shopCarView){
        // The model constructor only stores this reference and starts no request, so no callback
        // can arrive before attachView below.
        shopCarModel = new ShopCarModel(this);
        attachView(shopCarView);
    }


    @Override
    public void attachView(ShopCarView view) {
        this.shopCarView = view;
    }

    @Override
    public void detachView(ShopCarView view) {
        // The argument is ignored; the stored view is cleared whichever view is passed.
        shopCarView = null;
    }

    public  void loadData(){
        if(shopCarView != null){
            shopCarView.showLoading();
        }
        if(shopCarModel != null){
            shopCarModel.loadData();
        }
    }

    /**
     * Unlike loadData, this does not call showLoading, yet loadSuccess and the error callbacks
     * still call hideLoading.
     */
    public void refreshData(){
        if(shopCarModel != null){
            shopCarModel.loadData();
        }
    }

    public void deleteData(String itemsID){
        if (shopCarView != null){
            shopCarView.showLoading();
        }
        if(shopCarModel != null){
            shopCarModel.deleteData(itemsID);
        }
    }

    public  void upDate(String brand, String itemsID){
        if (shopCarView != null){
            shopCarView.showLoading();
        }
        if(shopCarModel != null){
            shopCarModel.upData(brand,itemsID);
        }
    }

    public void placeOrder(String id){
        if (shopCarView != null){
            shopCarView.showLoading();
        }
        if(shopCarModel != null){
            shopCarModel.placeOrder(id);
        }
    }

    @Override
    public void loadSuccess(ShopCarBean shopCarBean, List<ShopCarBean.CartItemsBean.ItemsBean> nobuyList, List<ShopCarBean.CartItemsBean.ItemsBean> failedList) {
        // The field is read once into a local, so every use below sees the same reference even if
        // detachView clears the field meanwhile.
        ShopCarView shopCarView = this.shopCarView;
        try {
            if(shopCarView != null){
                shopCarView.hideLoading();
                // Shows the empty state only when the bean or its group list is missing, or when
                // the groups and both side lists are all empty; zero groups with one failed item
                // still go to showData.
                if (shopCarBean == null||shopCarBean.getCartItems()==null||(shopCarBean.getCartItems().size() <= 0 && nobuyList.size() <= 0 && failedList.size() <= 0)) {
                    shopCarView.showEmpty();
                } else {
                    shopCarView.showData(shopCarBean, nobuyList, failedList);
                }

            }
        } catch (Exception e) {
            // Any exception thrown by the view while showing data falls back to the error path
            // with the data-error text.
            loadError(UIUtils.getString(R.string.string_data_error));
        }
    }

    @Override
    public void loadError(String errorMessage) {
        if(shopCarView != null){
            try {
                shopCarView.hideLoading();
                shopCarView.showError(errorMessage);
            } catch (Exception e) {

            }

        }
    }

    @Override
    public void netWorkError() {
        if(shopCarView != null ){
            try {
                shopCarView.hideLoading();
                shopCarView.showNetWorkError();
            }catch (Exception e){

            }
        }
    }

    @Override
    public void deleteSuccess(String itemsID) {
        if (shopCarView != null){
            shopCarView.hideLoading();
            shopCarView.deleteSuccess(itemsID);
        }
    }

    @Override
    public void deleteError(String errorMessage) {
        if (shopCarView != null){
            shopCarView.hideLoading();
        }
        // The toast does not depend on shopCarView, so it shows even with no view attached.
        ToastUtil.showCentertoast(errorMessage);
    }

    @Override
    public void upDataSuccess(String brandID) {
        if (shopCarView != null){
            shopCarView.hideLoading();
            shopCarView.upDateSuccess(brandID);
        }
    }

    @Override
    public void upDataError(String brands, String errorMessage) {
        // The toast comes first; then, if a view is attached, it gets the brand id carried through
        // from the request.
        ToastUtil.showCentertoast(errorMessage);
        if (shopCarView != null){
            shopCarView.hideLoading();
            shopCarView.upDateError(brands);
        }
    }

    @Override
    public void placeOrderSuccess(String resultJsonString) {
        if (shopCarView != null){
            shopCarView.hideLoading();
            shopCarView.placeOrderSuccess(resultJsonString);
        }
    }

    @Override
    public void placeOrderError(String errorMessage) {
        if (shopCarView != null){
            shopCarView.hideLoading();
        }
        ToastUtil.showCentertoast(errorMessage);
    }
}
