/*
 * Runs the cart's four server requests and turns each callback into a call on the presenter given
 * at construction. Each request goes through the shared MPServerHttpManager instance, and the
 * model keeps no state besides the presenter reference. Loading does the most work. It parses the
 * cart JSON, moves items with certain statuses out of their groups into two side lists, drops
 * groups left empty, and passes all three to the presenter. The other requests forward success
 * directly and read a msg field from the failure body, falling back to fixed string resources.
 */
package com.evrinex.talvario.consumer.material.shopcar;

import android.text.TextUtils;

import com.evrinex.talvario.consumer.ConsumerApplication;
import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.manager.MPServerHttpManager;
import com.evrinex.talvario.consumer.material.base.DataBean;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class ShopCarModel {

    /**
     * Set once in the constructor and never cleared by the model.
     */
    private IShopCarPresenter mIShopCarPresenter;

    public ShopCarModel(IShopCarPresenter shopCarPresenter) {
        this.mIShopCarPresenter = shopCarPresenter;
    }

    public void loadData() {
        // The cart arrives as a JSON string in result.getMessage(); a null result produces no
        // presenter call, and an empty body reports the data-error text.
        MPServerHttpManager.getInstance().getShopCarData(new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                if (result != null) {
                    if (!TextUtils.isEmpty(result.getMessage())) {
                        try {
                            // Parsing and the sorting below share one try, so a malformed body or
                            // any exception during the sort is reported as the data-error text
                            // instead of propagating out of onSuccessful.
                            ShopCarBean shopCarBean = GsonUtil.jsonToBean(result.getMessage(), ShopCarBean.class);
                            List<ShopCarBean.CartItemsBean.ItemsBean> mNoBuyData = new ArrayList<>();
                            List<ShopCarBean.CartItemsBean.ItemsBean> mFailedData = new ArrayList<>();
                            // status 0 items outside the current city go to mNoBuyData,
                            // status 1 items go to mFailedData; emptied groups are dropped
                            if (mIShopCarPresenter != null) {
                                if (shopCarBean != null) {
                                    if (shopCarBean.getCartItems() != null && shopCarBean.getCartItems().size() > 0) {
                                        // ListIterator lets items and groups be removed while
                                        // walking the same lists; removing inside a for-each loop
                                        // would throw ConcurrentModificationException.
                                        ListIterator<ShopCarBean.CartItemsBean> cartItemsIterator = shopCarBean.getCartItems().listIterator();
                                        while (cartItemsIterator.hasNext()) {
                                            ShopCarBean.CartItemsBean cartItems = cartItemsIterator.next();
                                            if (cartItems != null && cartItems.getItems() != null) {
                                                ListIterator<ShopCarBean.CartItemsBean.ItemsBean> itemsIterator = cartItems.getItems().listIterator();
                                                while (itemsIterator.hasNext()) {
                                                    ShopCarBean.CartItemsBean.ItemsBean item = itemsIterator.next();
                                                    // The current quantity is copied into the temp
                                                    // quantity before any status check, so items in all
                                                    // three lists carry it.
                                                    item.setTempItemQuantity(item.getItemQuantity());
                                                    // Example with citycode "A": a status-0 item in
                                                    // region "A" stays in its group, a status-0 item in
                                                    // region "B" moves to mNoBuyData, a status-1 item
                                                    // moves to mFailedData, and an item with any other
                                                    // status stays. A null region id throws here and the
                                                    // whole load becomes a data error.
                                                    if (item.getStatus() == 0) {
                                                        if (!item.getRegionId().equals(ConsumerApplication.citycode)) {
                                                            mNoBuyData.add(item);
                                                            itemsIterator.remove();
                                                        }
                                                    } else if (item.getStatus() == 1) {
                                                        mFailedData.add(item);
                                                        itemsIterator.remove();
                                                    }
                                                }
                                            }
                                            // Also runs for a group whose items list was null, so
                                            // such a group is dropped as well.
                                            if (cartItems.getItems() == null || cartItems.getItems().size() <= 0) {
                                                cartItemsIterator.remove();
                                            }
                                        }
                                    }
                                    // The bean is passed after the in-place removals, so its
                                    // groups hold only the items left behind. Its group list may
                                    // be empty while the side lists are not, and the presenter
                                    // still treats that as data.
                                    mIShopCarPresenter.loadSuccess(shopCarBean, mNoBuyData, mFailedData);
                                } else {
                                    mIShopCarPresenter.loadError(UIUtils.getString(R.string.string_data_error));
                                }
                            }
                        } catch (Exception e) {
                            mIShopCarPresenter.loadError(UIUtils.getString(R.string.string_data_error));
                            e.printStackTrace();
                        }
                    } else {
                        mIShopCarPresenter.loadError(UIUtils.getString(R.string.string_data_error));
                    }

                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                if (mIShopCarPresenter != null) {
                    try {
                        mIShopCarPresenter.loadError(UIUtils.getString(R.string.string_data_error));
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                if (mIShopCarPresenter != null) {
                    mIShopCarPresenter.netWorkError();
                }
            }
        });
    }

    /**
     * Asks the server to remove the items named by itemsID; on success the response body is not
     * read, and the same id string goes back to the presenter unchanged.
     */
    public void deleteData(String itemsID) {
        MPServerHttpManager.getInstance().deleteShopCarItem(itemsID, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                mIShopCarPresenter.deleteSuccess(itemsID);
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                try {
                    // The failure body is read as JSON with a msg field. If parsing throws, a
                    // generic data-error text is reported.
                    DataBean baseBean = GsonUtil.jsonToBean(errorMessage, DataBean.class);
                    mIShopCarPresenter.deleteError(baseBean.msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    mIShopCarPresenter.deleteError(UIUtils.getString(R.string.string_data_error));
                }
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                // For delete, quantity update and order alike, network failures use the
                // commit-order network-error text.
                mIShopCarPresenter.deleteError(UIUtils.getString(R.string.string_commit_order_network_error));
            }
        });

    }

    /**
     * Only itemsID is sent; brandID never leaves the device but is handed to whichever presenter
     * callback fires, so the result can be matched to its group.
     */
    public void upData(final String brandID, String itemsID) {

        MPServerHttpManager.getInstance().upDataItemQuantity(itemsID, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                mIShopCarPresenter.upDataSuccess(brandID);
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                try {
                    // If parsing throws, a generic data-error text is reported.
                    DataBean baseBean = GsonUtil.jsonToBean(errorMessage, DataBean.class);
                    mIShopCarPresenter.upDataError(brandID, baseBean.msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    mIShopCarPresenter.upDataError(brandID, UIUtils.getString(R.string.string_data_error));
                }
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                mIShopCarPresenter.upDataError(brandID, UIUtils.getString(R.string.string_commit_order_network_error));
            }
        });
    }

    /**
     * Submits an order for itemsID. On success the raw response body string goes to the presenter
     * unparsed; a null result produces no callback.
     */
    public void placeOrder(String itemsID) {
        MPServerHttpManager.getInstance().placeOrder(itemsID, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                if (result != null) {
                    mIShopCarPresenter.placeOrderSuccess(result.getMessage());
                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                try {
                    // As in delete and upData, a parse failure here still reports a generic
                    // text, here the commit-error text.
                    DataBean baseBean = GsonUtil.jsonToBean(errorMessage, DataBean.class);
                    mIShopCarPresenter.placeOrderError(baseBean.msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    mIShopCarPresenter.placeOrderError(UIUtils.getString(R.string.string_commit_error));
                }
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                mIShopCarPresenter.placeOrderError(UIUtils.getString(R.string.string_commit_order_network_error));
            }
        });
    }
}
