/*
 * Presenter between the shopping cart screen and ShopCarModel. Its view-facing methods show a
 * loading state and start a model request, and the model calls back through the IShopCarPresenter
 * methods, which hide loading and forward results to the view. The attached view is the one shared
 * state: attachView sets it, detachView clears it, and every callback checks it first, so results
 * that arrive after detach are dropped. Request errors end as a bottom toast, while load failures
 * use the view's error screens.
 */
package com.talvario.malllib.shopcar;

import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.base.Presenter;
import com.talvario.malllib.R;
import com.talvario.malllib.goodsinfo.entity.Product;

import java.util.List;

public class ShopCarPresenter implements Presenter<ShopCarView>, IShopCarPresenter {
    private ShopCarView shopCarView;
    /**
     * Created with this presenter as its callback target when the presenter is built.
     */
    private ShopCarModel shopCarModel = new ShopCarModel(this);

    public ShopCarPresenter(ShopCarView shopCarVies) {
        this.attachView(shopCarVies);

    }

    @Override
    public void attachView(ShopCarView mvpView) {
        shopCarView = mvpView;
    }

    @Override
    public void detachView(ShopCarView mvpView) {
        // The argument is ignored; whichever view is attached is cleared.
        shopCarView = null;
    }

    public void loadData() {
        // Loading is shown first so that it is up before any callback can hide it.
        if (shopCarView != null) {
            shopCarView.showLoading();
        }
        if (shopCarModel != null) {
            shopCarModel.loadData();
        }

    }

    /***
     * 刷新数据
     */

    public void refreshData() {
        if (shopCarModel != null) {
            shopCarModel.loadData();
        }

    }
    /**
     * 删除数据
     */
    public void deleteData(String itemsID) {
        if (shopCarView != null) {
            shopCarView.showLoading();
        }
        if (shopCarModel != null) {
            shopCarModel.deleteData(itemsID);
        }
    }
    /**
     * 更新数据
     *
     */

    public void upDate(String itemsID) {
        if (shopCarView != null) {
            shopCarView.showLoading();
        }
        if (shopCarModel != null) {
            shopCarModel.upData(itemsID);
        }
    }

    /**
     * 获取商品规格
     */
    public void getItemSpec(String id) {
        if (shopCarView != null) {
            shopCarView.showLoading();
        }
        if (shopCarModel != null) {
            shopCarModel.getItemSpec(id);

        }

    }

    /**
     * 更新商品规格
     */

    public void upItemSpec(String sku) {
        if (shopCarView != null) {
            shopCarView.showLoading();
        }
        if (shopCarModel != null) {
            shopCarModel.upDateItemSpec(sku);

        }
    }

    public void placeOrder() {
        if (shopCarView != null) {
            shopCarView.showLoading();
        }
        if (shopCarModel != null) {
            shopCarModel.placeOrder();

        }
    }


    @Override
    public void loadSuccess(ShopCarBean shopCarBean, List<ShopCarBean.CartItemsBean.ItemsBean> nobuyList, List<ShopCarBean.CartItemsBean.ItemsBean> validatesBateList) {
        //显示UI
        if (shopCarView != null) {
            try {
                shopCarView.hideLoading();
                // Data shows if any of the three lists has entries. Example: a cart whose groups
                // all held invalid items has zero groups but two invalid items, so showData still
                // runs. A null bean or a null group list always shows empty.
                if (shopCarBean != null && shopCarBean.getCartItems() != null && (shopCarBean.getCartItems().size() > 0 || nobuyList.size() > 0 || validatesBateList.size() > 0)) {
                    shopCarView.showData(shopCarBean, nobuyList, validatesBateList);
                } else {
                    shopCarView.showEmpty();

                }
            } catch (Exception e) {
                // An exception from the view turns into the error screen through loadError.
                loadError(UIUtils.getString(R.string.string_data_error));
            }

        }

    }

    @Override
    public void loadError(String errorMessage) {
        if (shopCarView != null) {
            try {
                shopCarView.hideLoading();
                shopCarView.showError(errorMessage);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void netWorkError() {
        if (shopCarView != null) {
            try {
                shopCarView.hideLoading();
                shopCarView.showNetWorkError();
            } catch (Exception e) {
            }
        }
    }


    @Override
    public void placeOrderSuccess(String resultJsonString) {
        if (shopCarView != null) {
            shopCarView.hideLoading();
            shopCarView.placeOrderSuccess(resultJsonString);
        }
    }

    @Override
    public void getItemSpecSuccess(Product product) {


        if (shopCarView != null) {
            shopCarView.hideLoading();
             shopCarView.showCommoitSpec(product);
        }

    }

    /**
     * 改变货单选择状态
     *
     * @param itemID
     * @param isSelect
     */
    @Override
    public void handleSelect(String itemID, boolean isSelect) {


        // Unlike the other requests, this one calls the model only while a view is attached.
        if (shopCarView != null) {
            shopCarView.showLoading();
            shopCarModel.handleSelect(itemID, isSelect);

        }
    }

    @Override
    public void handleCommitSuccess(ShopCarBean shopCarBean) {

        if (shopCarView != null) {
            shopCarView.hideLoading();

            shopCarView.handleCommodityIsSuccess(shopCarBean);
        }
    }

    @Override
    public void handleSuccess() {
        // Only forwards to the view; unlike the other callbacks, it does not hide loading here.
        if (shopCarView != null) {

            shopCarView.handleSuccess();

        }

    }

    @Override
    public void handleFailed(String errorMsg) {

        if (shopCarView != null) {
            shopCarView.hideLoading();
            // The toast is shown only while a view is attached, and errorMsg may be a server
            // message or a string resource.
            ToastUtil.showBottomtoast(errorMsg);
        }
    }



}
