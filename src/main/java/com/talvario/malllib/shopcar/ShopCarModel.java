/*
 * Runs the shopping cart's network calls through the MallHttpManager singleton and turns each
 * callback into an IShopCarPresenter call. loadData parses the cart and splits out items that
 * cannot be bought before the presenter sees it. The other methods delete, update or reselect
 * items, fetch a product spec, or place the order, and each passes on either a parsed result or an
 * error text. Failure bodies are parsed as DataBean so a server message can be shown, with a fixed
 * string resource as the fallback. The presenter given to the constructor is the only shared
 * state.
 */
package com.talvario.malllib.shopcar;

import android.text.TextUtils;

import com.evrinex.talvario.shared.components.common.entity.DataBean;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.talvario.malllib.R;
import com.talvario.malllib.goodsinfo.entity.Product;
import com.talvario.malllib.net.MallHttpManager;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class ShopCarModel {

    /**
     * Set once by the constructor; the callbacks call it directly when a request returns, and only
     * some loadData paths check it for null first.
     */
    private IShopCarPresenter mIShopCarPresenter;

    public ShopCarModel(IShopCarPresenter presenter) {
        this.mIShopCarPresenter = presenter;

    }

    /**
     * Fetches the cart and, before reporting, moves items out of their groups into two side lists
     * so the view can show them apart.
     */
    public void loadData() {


        MallHttpManager.getInstance().getShopCarData(new IRequestCallback() {

            @Override
            public void onSuccessful(NetworkOKResult networkOKResult) {
                // A null result calls nothing; an empty message body reports a data error.
                if (networkOKResult != null) {
                    if (!TextUtils.isEmpty(networkOKResult.getMessage())) {
                        try {
                            // Any exception from parsing or from the split below falls into the
                            // catch and becomes a data error.
                            ShopCarBean result = GsonUtil.jsonToBean(networkOKResult.getMessage(), ShopCarBean.class);
                            // Collects items of status 0 that lie outside the current region.
                            List<ShopCarBean.CartItemsBean.ItemsBean> noBuyItemsList = new ArrayList<>();
                            // Collects status 1 items; both lists are always passed on, possibly
                            // empty, even when the cart has no groups.
                            List<ShopCarBean.CartItemsBean.ItemsBean> validatesBateList = new ArrayList<>();
                            if (mIShopCarPresenter != null) {
                                if (result != null) {

                                    if (result.getCartItems() != null && result.getCartItems().size() > 0) {
                                        // ListIterator is used so that items and groups can be
                                        // removed during the walk without a
                                        // ConcurrentModificationException.
                                        ListIterator<ShopCarBean.CartItemsBean> ite = result.getCartItems().listIterator();
                                        while (ite.hasNext()) {
                                            ShopCarBean.CartItemsBean cartItemsBean = ite.next();
                                            // Null groups are skipped; a group with a null item
                                            // list skips the inner walk but is removed below.
                                            if (cartItemsBean != null && cartItemsBean.getItems() != null) {


                                                ListIterator<ShopCarBean.CartItemsBean.ItemsBean>
                                                        iterator = cartItemsBean.getItems().listIterator();
                                                while (iterator.hasNext()) {
                                                    ShopCarBean.CartItemsBean.ItemsBean item = iterator.next();
                                                    //过滤区域
                                                    if (item.getStatus() == 0) {
                                                        if (!item.getRegionId().equals(BaseApplication.region)) {
                                                            // 无货
                                                            noBuyItemsList.add(item);
                                                            iterator.remove();
                                                        }
                                                    }
                                                    // 失效
                                                    else if (item.getStatus() == 1) {


                                                        // Status 1 items always leave the group for the
                                                        // invalid list, whatever their region.
                                                        validatesBateList.add(item);
                                                        iterator.remove();
                                                    }
                                                }
                                            }

                                            // Groups left with no items are dropped. Example: a
                                            // group holding two status-1 items ends with zero
                                            // items and is removed, and both items appear in
                                            // validatesBateList. A group whose item list was null
                                            // is dropped too.
                                            if (cartItemsBean != null && (cartItemsBean.getItems() == null || cartItemsBean.getItems().size() <= 0)) {
                                                ite.remove();
                                            }

                                        }
                                    }

                                    // result now holds only the remaining items; an empty or null
                                    // group list still counts as success.
                                    mIShopCarPresenter.loadSuccess(result, noBuyItemsList, validatesBateList);
                                } else {
                                    mIShopCarPresenter.loadError(UIUtils.getString(R.string.string_data_error));
                                }
                            }


                        } catch (Exception exception) {

                            mIShopCarPresenter.loadError(UIUtils.getString(R.string.string_data_error));
                            exception.printStackTrace();
                        }
                    } else {
                        mIShopCarPresenter.loadError(UIUtils.getString(R.string.string_data_error));
                    }
                }
            }

            @Override
            public void onFailure(String result, int code) {
                if (mIShopCarPresenter != null) {
                    try {
                        mIShopCarPresenter.loadError(UIUtils.getString(R.string.string_data_error));
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onNetworkError(String result, int code) {
                if (mIShopCarPresenter != null) {
                    mIShopCarPresenter.netWorkError();
                }
            }
        });
    }


    /**
     * Deletes the given item ids and signals handleSuccess on success.
     */
    public void deleteData(final String itemsID) {
        MallHttpManager.getInstance().deleteShopCarItem(itemsID, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult networkOKResult) {
                // The response body is not checked; any successful response counts.
                mIShopCarPresenter.handleSuccess();
            }

            @Override
            public void onFailure(String result, int code) {
                try {
                    // If the failure body does not parse, a generic data-error text is reported.
                    DataBean beans = GsonUtil.jsonToBean(result, DataBean.class);
                    // A body that parses to null throws on beans.msg and also ends in the catch;
                    // an empty msg is passed on unchanged.
                    mIShopCarPresenter.handleFailed(beans.msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    mIShopCarPresenter.handleFailed(UIUtils.getString(R.string.string_data_error));
                }
            }

            @Override
            public void onNetworkError(String result, int code) {
                mIShopCarPresenter.handleFailed(UIUtils.getString(R.string.string_commit_order_network_error));

            }
        });
    }


    /**
     * Sends itemsID to the same update endpoint as upDateItemSpec but reports success without
     * reading the body; its fallback error text differs from deleteData's.
     */
    public void upData(final String itemsID) {
        MallHttpManager.getInstance().upDateItemSpec(itemsID, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult networkOKResult) {
                mIShopCarPresenter.handleSuccess();
            }

            @Override
            public void onFailure(String result, int code) {
                try {
                    DataBean beans = GsonUtil.jsonToBean(result, DataBean.class);
                    mIShopCarPresenter.handleFailed(beans.msg);

                } catch (Exception e) {
                    e.printStackTrace();
                    mIShopCarPresenter.handleFailed(UIUtils.getString(R.string.string_confirm_order_error));
                }
            }

            @Override
            public void onNetworkError(String result, int code) {
                mIShopCarPresenter.handleFailed(UIUtils.getString(R.string.string_commit_order_network_error));
            }
        });
    }


    /**
     * Loads one product's spec options and passes the parsed Product to getItemSpecSuccess so the
     * view can show them.
     */
    public void getItemSpec(String itemID) {
        MallHttpManager.getInstance().getItemSpec(itemID, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult networkOKResult) {

                // The return skips the fallback below; an empty body or a parse error falls
                // through to the data-error toast.
                try {
                    if (networkOKResult != null && !StringUtils.isEmpty(networkOKResult.getMessage())) {
                        Product result = GsonUtil.jsonToBean(networkOKResult.getMessage(), Product.class);
                        mIShopCarPresenter.getItemSpecSuccess(result);
                        return;
                    }
                } catch (Exception e) {
                }
                mIShopCarPresenter.handleFailed(UIUtils.getString(R.string.toast_data_error));


            }

            @Override
            public void onFailure(String result, int code) {

                // dataBean stays null when the body fails to parse, and the check below treats
                // that like an empty msg.
                DataBean dataBean = null;
                try {
                    dataBean = GsonUtil.jsonToBean(result, DataBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Unlike deleteData, this path replaces an empty server msg with the generic text.
                if (dataBean == null || StringUtils.isEmpty(dataBean.msg)) {
                    mIShopCarPresenter.handleFailed(UIUtils.getString(R.string.toast_data_error));
                } else {
                    mIShopCarPresenter.handleFailed(dataBean.msg);
                }
            }

            @Override
            public void onNetworkError(String result, int code) {
                mIShopCarPresenter.handleFailed(UIUtils.getString(R.string.string_commit_order_network_error));
            }
        });
    }


    /**
     * Sends the chosen SKU string; success requires a non-empty body that parses to ItemBeans.
     */
    public void upDateItemSpec(String skuString) {
        MallHttpManager.getInstance().upDateItemSpec(skuString, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult networkOKResult) {
                try {
                    if (networkOKResult != null && !StringUtils.isEmpty(networkOKResult.getMessage())) {
                        ItemBeans beans = GsonUtil.jsonToBean(networkOKResult.getMessage(), ItemBeans.class);
                        // A body that parses to null returns without any presenter call.
                        if (beans != null) {
                            mIShopCarPresenter.handleSuccess();
                        }
                        return;
                    }
                } catch (Exception e) {
                }
                mIShopCarPresenter.handleFailed(UIUtils.getString(R.string.toast_data_error));
            }

            @Override
            public void onFailure(String result, int code) {
                try {
                    DataBean beans = GsonUtil.jsonToBean(result, DataBean.class);
                    mIShopCarPresenter.handleFailed(beans.msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    mIShopCarPresenter.handleFailed(UIUtils.getString(R.string.string_confirm_order_error));
                }
            }

            @Override
            public void onNetworkError(String result, int code) {
                mIShopCarPresenter.handleFailed(UIUtils.getString(R.string.string_commit_order_network_error));
            }
        });
    }

// 改变货单选择状态

    public void handleSelect(String itemID, boolean isSelect) {

        // Sends the new selected state and expects a cart body back, which is passed whole to
        // handleCommitSuccess; an empty body calls nothing.
        MallHttpManager.getInstance().handleCommodityIsSelect(itemID, isSelect, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult networkOKResult) {
                if (networkOKResult != null && !StringUtils.isEmpty(networkOKResult.getMessage())) {
                    try {
                        // A parse error is reported to the presenter with a fixed message.
                        ShopCarBean shopCarBean = GsonUtil.jsonToBean(networkOKResult.getMessage(), ShopCarBean.class);
                        mIShopCarPresenter.handleCommitSuccess(shopCarBean);
                    } catch (Exception e) {
                        mIShopCarPresenter.handleFailed(UIUtils.getString(R.string.toast_data_error));
                    }
                }

            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                // The error body is not parsed here; a fixed confirm-order error is shown instead.
                mIShopCarPresenter.handleFailed(UIUtils.getString(R.string.string_confirm_order_error));
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                // Uses toast_network_error, where the other requests use
                // string_commit_order_network_error.
                mIShopCarPresenter.handleFailed(UIUtils.getString(R.string.toast_network_error));
            }
        });

    }


    /****
     * 下单
     */

    public void placeOrder() {
        // Takes no arguments; the raw success body goes to the presenter unparsed, and a null
        // result calls nothing.
        MallHttpManager.getInstance().placeOrder(new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult networkOKResult) {
                if (networkOKResult != null) {
                    mIShopCarPresenter.placeOrderSuccess(networkOKResult.getMessage());
                }
            }

            @Override
            public void onFailure(String result, int code) {
                try {

                    DataBean beans = GsonUtil.jsonToBean(result, DataBean.class);
                    mIShopCarPresenter.handleFailed(beans.msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure, or a parse result of null, falls back to
                    // string_commit_error.
                    mIShopCarPresenter.handleFailed(UIUtils.getString(R.string.string_commit_error));

                }
            }

            @Override
            public void onNetworkError(String result, int code) {
                mIShopCarPresenter.handleFailed(UIUtils.getString(R.string.string_commit_order_network_error));
            }
        });
    }


}
