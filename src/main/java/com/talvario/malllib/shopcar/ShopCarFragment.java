/*
 * Shows the shopping cart as brand groups of items, with two footer lists for items that cannot be
 * bought and items that have become invalid, plus a bottom bar for select-all, settle, delete and
 * amounts. Loading starts in onResume or when the fragment is shown again: location permission is
 * checked, then ShopCarPresenter loads the cart and calls back through ShopCarView. showData
 * copies the result into the field lists and refreshes the adapters. Selection, quantity, spec and
 * delete actions go from the adapter handler or the buttons to the presenter. The handle* and
 * editSpec* fields record what a request was for, so its success callback can apply the change to
 * the local lists.
 */
package com.talvario.malllib.shopcar;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.uielements.EmptyLayout;
import com.evrinex.talvario.shared.components.common.uielements.NoScrollListView;
import com.evrinex.talvario.shared.components.common.uielements.PinnedHeaderExpandableListView;
import com.evrinex.talvario.shared.components.common.utility.CashUtils;
import com.evrinex.talvario.shared.components.common.utility.DeviceUtils;
import com.evrinex.talvario.shared.components.common.utility.DialogHelper;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.InputMethodUtil;
import com.evrinex.talvario.shared.components.common.utility.LocationUtil;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.components.router.JumpFactory;
import com.evrinex.talvario.shared.framework.fragment.BaseToolbarFragment;
import com.google.gson.Gson;
import com.talvario.malllib.R;
import com.talvario.malllib.commitorder.activity.CommitOrderActivity;
import com.talvario.malllib.goodsinfo.entity.GoodsSelected;
import com.talvario.malllib.goodsinfo.entity.Product;
import com.talvario.malllib.goodsinfo.ui.fragment.ShopTagDialogFragment;
import com.talvario.malllib.goodsinfo.utils.GoodsInfoUtils;
import com.talvario.malllib.materialhome.entity.LocationCode;
import com.talvario.router.common.Service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 购物车Fragment
 */

public class ShopCarFragment extends BaseToolbarFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, ShopCarView {

    EmptyLayout mEmptyLayout;
    PinnedHeaderExpandableListView mListview;
    SwipeRefreshLayout mRefreshLayout;
    LinearLayout mShopcarDetails;
    CheckBox mCheckSelectAll;
    TextView mTVText;
    TextView mTVShopcarSettle;
    TextView mTVShopCarDel;
    TextView mTVSelectAmount;
    TextView mEditFinish;
    TextView mEditAll;
    LinearLayout mAmountLayout;
    TextView mDisCountAmount;
    TextView mOrderAmount;
    Toolbar toolbar;
    FrameLayout mCheckSelectAllLayout;
    private NoScrollListView mNoBuyListView;
    private NoScrollListView mFailedListView;
    private View mFailedView;
    private View mNoBuyView;
    private ShopCarFailedAdapter mNoBuyAdapter;
    private ShopCarFailedAdapter mFailedAdapter;
    private TextView mButtonFailedClear;
    private TextView mButtonNoBuyClear;
    private ShopCarAdapter mAdapter;
    private ShopCarPresenter mShopCarPresenter;
    private List<ShopCarBean.CartItemsBean.ItemsBean> mNoBuyList = new ArrayList<>();
    private List<ShopCarBean.CartItemsBean.ItemsBean> mFailedList = new ArrayList<>();
    private List<ShopCarBean.CartItemsBean> mItemBean;
    /**
     * Group and child index of the item whose spec is being edited. They are static, so they are
     * shared by every instance, and they must be set before getItemSpec is called because
     * showCommoitSpec reads them back.
     */
    public static int editSpecGroupPosition;
    public static int editSpecChildPosition;
    /**
     * Position, target state and kind (whole brand or single item) of the last selection request.
     * handleCommodityIsSuccess replays them on the local beans once the presenter confirms the
     * request.
     */
    private int handleGroupPosition;
    private int handleChildPosition;
    private Boolean handleIsSelect;
    private Boolean handleIsBrand;
    /**
     * Whether the whole cart is in edit mode. setDefault reads it to restore the matching edit or
     * finish button after each reload.
     */
    private Boolean editAllStatus = false;
    /**
     * Set by the select-all click so that the next handleCommodityIsSuccess applies handleIsSelect
     * to every brand. It is reset to false as soon as it has been consumed.
     */
    private Boolean handleSelectAll = false;
    /**
     * Brand ids currently in per-brand edit mode. While it holds any id, the settle button is
     * disabled, and showData keeps only ids whose brands still exist after a reload.
     */
    private List<String> mEditBrands = new ArrayList<>();
    private LocationUtil mLocationUtil;
    private Product mProduct;
    private ShopTagDialogFragment dialogFragment;
    private static final String FRAGMENT_TAG_GOODS_INFO = "shop_car_goods_info";
    /**
     * Records which action started a delete: 0 for selected items, 1 for clearing the no-buy list,
     * 2 for clearing the failed list.
     */
    private int delCommodityType = 0;
    /**
     * Chooses what the EmptyLayout retry button does: 0 reloads the cart, 1 retries location, 2
     * opens the app's system settings.
     */
    private int mErrorState = 0;
    /**
     * Taken from the "isshow" argument. When true, the toolbar shows a back navigation icon.
     */
    private boolean isShow = false;


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_shopcar;
    }

    @Override
    protected void initView() {
        super.initView();
        // Every view lookup uses rootView, so initView can only run after the base class has
        // inflated getLayoutResId.
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        mTVText = (TextView) rootView.findViewById(R.id.tv_common_title);
        mEditAll = (TextView) rootView.findViewById(R.id.button_edit_all);
        mEditFinish = (TextView) rootView.findViewById(R.id.button_edit_finish);
        mRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.shopcar_swiperefresh);
        mListview = (PinnedHeaderExpandableListView) rootView.findViewById(R.id.listview);
        mCheckSelectAll = (CheckBox) rootView.findViewById(R.id.check_select_all);
        mTVShopcarSettle = (TextView) rootView.findViewById(R.id.tv_shopcar_settle);
        mTVShopCarDel = (TextView) rootView.findViewById(R.id.tv_shopcar_del);
        mTVSelectAmount = (TextView) rootView.findViewById(R.id.tv_select_amount);
        mAmountLayout = (LinearLayout) rootView.findViewById(R.id.ll_amount);
        mShopcarDetails = (LinearLayout) rootView.findViewById(R.id.ll_shopcar_details);
        mEmptyLayout = (EmptyLayout) rootView.findViewById(R.id.empty_layout);
        mOrderAmount = (TextView) rootView.findViewById(R.id.tv_order_amount);
        mDisCountAmount = (TextView) rootView.findViewById(R.id.tv_discount_amount);
        mCheckSelectAllLayout = (FrameLayout) rootView.findViewById(R.id.check_select_all_layout);
        Bundle bundle = getArguments();
        if (bundle != null) {
            isShow = bundle.getBoolean("isshow");
            if (isShow) {
                toolbar.setNavigationIcon(R.drawable.back_grey);
            }
        }
        mTVText.setText(getString(R.string.string_shopcar_title));
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(activity, R.color.colorPrimary));
        mTVShopcarSettle.setVisibility(View.VISIBLE);
        mTVShopCarDel.setVisibility(View.GONE);
        mListview.setGroupIndicator(null);
        // The failed and no-buy sections are inflated once with no parent and kept. showData adds
        // them to and removes them from the main list as footer views.
        mFailedView = LayoutInflater.from(activity).inflate(R.layout.item_shopcar_failed, null);
        mFailedListView = (NoScrollListView) mFailedView.findViewById(R.id.failed_listview);

        mNoBuyView = LayoutInflater.from(activity).inflate(R.layout.item_shopcar_no_buy, null);
        mNoBuyListView = (NoScrollListView) mNoBuyView.findViewById(R.id.no_buy_listview);

        mButtonFailedClear = (TextView) mFailedView.findViewById(R.id.bt_clear_failed);
        mButtonNoBuyClear = (TextView) mNoBuyView.findViewById(R.id.bt_clear_no_buy);

        mLocationUtil = new LocationUtil();
        // Edit buttons and the bottom bar stay hidden until showData has real data. The loading
        // state is shown in the meantime.
        mEditAll.setVisibility(View.GONE);
        mEditFinish.setVisibility(View.GONE);
        mShopcarDetails.setVisibility(View.GONE);
        showLoading();
        // The footer adapters are built around the field lists. showData later refills those same
        // list objects, so notifyDataSetChanged alone refreshes them.
        if (mNoBuyAdapter == null) {
            mNoBuyAdapter = new ShopCarFailedAdapter(activity, mNoBuyList, false);
            mNoBuyListView.setAdapter(mNoBuyAdapter);
        }
        if (mFailedAdapter == null) {
            mFailedAdapter = new ShopCarFailedAdapter(activity, mFailedList, true);
            mFailedListView.setAdapter(mFailedAdapter);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();

        mEditAll.setOnClickListener(this);
        mEditFinish.setOnClickListener(this);

        // Returning true consumes the group click, so ExpandableListView never collapses a group.
        // openGroupItem expands every group after each load.
        mListview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long l) {

                return true;//拦截分组点击，分组保持展开
            }
        });
        mListview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hides the soft keyboard on any touch of the list, which closes any quantity
                // entry. Returning false lets the list still scroll and dispatch clicks.
                InputMethodUtil.hideSoftInput(activity, mListview.getWindowToken());
                return false;
            }
        });
        mCheckSelectAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mCheckSelectAll.isChecked()) {
                }
                String selectID = "";
                // Joins the selection ids the adapter reports for each group, then drops the final
                // character of the joined string. This mirrors the trailing-comma trim done in
                // obtainClearFailedID.
                for (int i = 0; i < mItemBean.size(); i++) {
                    selectID += mAdapter.obtainSelectItemsID(i);
                }
                if (!TextUtils.isEmpty(selectID)) {
                    selectID = selectID.substring(0, selectID.length() - 1);
                }
                handleSelectAll = true;
                // The requested state is the opposite of the checkbox's current state. The
                // checkbox itself only changes in handleCommodityIsSuccess, after the server
                // accepts the request.
                handleIsSelect = !mCheckSelectAll.isChecked();
                mShopCarPresenter.handleSelect(selectID, !mCheckSelectAll.isChecked());
            }
        });

        mTVShopcarSettle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Settling needs at least one item whose chooseStatus is 1. Login is checked only
                // after that, so a user with nothing selected sees the toast rather than the login
                // screen.
                String skuID = obtainDelOrSettleID();
                if (StringUtils.isEmpty(skuID)) {
                    ToastUtil.showCentertoast(getString(R.string.string_shopcar_no_select));
                    return;
                }
                if (!AccountManager.isLogin()) {
                    JumpFactory.Instance().getJumpService().toLogin();
                    return;
                }

                mShopCarPresenter.placeOrder();
            }
        });
        mTVShopCarDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String skuID = obtainDelOrSettleID();
                if (TextUtils.isEmpty(skuID)) {
                    ToastUtil.showCentertoast(getString(R.string.string_shopcar_no_select));
                    return;
                }
                delCommodityType = 0;
                // With more than one id, an empty message lets deleteCommodity build the text with
                // the count. For exactly one id, a fixed one-item message is passed. For example,
                // "a,b,c" splits into 3 and yields an empty message.
                deleteCommodity(skuID, skuID.split(",").length, skuID.split(",").length > 1 ? "" : "确定要删除这1件商品吗？");
            }
        });

        mButtonFailedClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing uses every item in the failed list, not only selected ones. The empty
                // check therefore only triggers when that list has no items.
                String skuID = obtainClearFailedID(mFailedList);
                if (TextUtils.isEmpty(skuID)) {
                    ToastUtil.showCentertoast(getString(R.string.string_shopcar_no_select));
                    return;
                }
                delCommodityType = 2;
                deleteCommodity(skuID, skuID.split(",").length, getString(R.string.string_clear_failed_list));
            }
        });
        mButtonNoBuyClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String skuID = obtainClearFailedID(mNoBuyList);
                if (TextUtils.isEmpty(skuID)) {
                    ToastUtil.showCentertoast(getString(R.string.string_shopcar_no_select));
                    return;
                }
                delCommodityType = 1;
                deleteCommodity(skuID, skuID.split(",").length, getString(R.string.string_clear_nobuy_list));
            }
        });

        mEmptyLayout.setOnClickLayoutListener(new EmptyLayout.OnClickLayoutListener() {
            @Override
            public void onError() {
                // The retry action depends on the last error shown. mErrorState is set by
                // showError, showNetWorkError, showLocationError and showPermissionsError.
                if (mErrorState == 0) {
                    if (mShopCarPresenter != null) {
                        mShopCarPresenter.loadData();
                    }
                } else if (mErrorState == 1) {
                    if (mLocationUtil != null) {
                        mLocationUtil.getLocation();
                    }

                } else if (mErrorState == 2) {
                    startAppSettings();
                }

            }

            @Override
            public void onEmpty() {
                // The empty-cart button opens the order screen with a tab index that depends on
                // the running application's package name. For one package, the hosting activity is
                // also finished. An empty package name falls back to index 0.
                String pacageName = DeviceUtils.getPacageName();
                if (!StringUtils.isEmpty(pacageName)) {
                    if (pacageName.equals("com.evrinex.talvario.consumer")) {
                        Service.getHomeService().gotoOrder(activity, 3);
                        activity.finish();
                    } else if (pacageName.equals("com.talvario.mall")) {
                        Service.getHomeService().gotoOrder(activity, 0);
                    }
                } else {
                    Service.getHomeService().gotoOrder(activity, 0);
                }

            }
        });
        mRefreshLayout.setOnRefreshListener(this);

        // A long press on a failed or no-buy row asks to delete just that row, passing its cart
        // item id with a count of 1.
        mFailedListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                deleteCommodity(mFailedList.get(position).getCartItemId(), 1, "");
                return false;
            }
        });
        mNoBuyListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                deleteCommodity(mNoBuyList.get(position).getCartItemId(), 1, "");

                return false;
            }
        });
    }

    private void startAppSettings() {
        // Opens the system detail page for this application's package, where the user can grant
        // the location permission that showPermissionsError asks for.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        startActivity(intent);
    }


    @Override
    protected void initData() {
        super.initData();
        // The presenter is created here and given this fragment as its view. The click handlers
        // and onResume call it without a null check, so initData must run before them.
        mShopCarPresenter = new ShopCarPresenter(this);
    }

    private void loadData() {
        showLoading();
        // Both location success and failure still load the cart. Only a missing permission stops
        // the load and shows the permission error, whose retry opens the settings.
        mLocationUtil.checkPermissions(activity, new LocationUtil.LocationCallBack() {
            @Override
            public void locationSuccess() {
                mShopCarPresenter.loadData();
            }

            @Override
            public void locationFailed() {
                mShopCarPresenter.loadData();
            }

            @Override
            public void locationNoPermissions() {
                showPermissionsError();
            }
        });
    }


    @Override
    public void showLoading() {


        if (mEmptyLayout != null) {
            mEmptyLayout.setLoadingStart();
        }
    }

    @Override
    public void hideLoading() {
        if (mEmptyLayout != null) {
            mEmptyLayout.setLoadingEnd();
        }
    }

    @Override
    public void showData(ShopCarBean mShopCarBean, List<ShopCarBean.CartItemsBean.ItemsBean> noBuyList, List<ShopCarBean.CartItemsBean.ItemsBean> failedList) {
        // setDefault resets the bottom bar before the new data is bound. The edit buttons
        // re-enabled here were disabled in onResume or onHiddenChanged until this data arrived.
        setDefault();
        mEditAll.setEnabled(true);
        mEditFinish.setEnabled(true);
        // The field lists are cleared and refilled rather than replaced, so the list objects given
        // to the adapters at construction remain the ones updated before notifyDataSetChanged.
        if (mItemBean == null) {
            mItemBean = new ArrayList<>();
        } else {
            mItemBean.clear();
        }
        if (mShopCarBean.getCartItems().size() > 0) {
            mItemBean.addAll(mShopCarBean.getCartItems());
        }
        if (mNoBuyList == null) {
            mNoBuyList = new ArrayList<>();
        } else {
            mNoBuyList.clear();
        }
        if (mFailedList == null) {
            mFailedList = new ArrayList<>();
        } else {
            mFailedList.clear();
        }
        if (noBuyList.size() > 0) {
            mNoBuyList.addAll(noBuyList);
        }
        if (failedList.size() > 0) {
            mFailedList.addAll(failedList);
        }

        // Both footers are removed first and re-added only when their list is non-empty. This
        // prevents duplicate footers after repeated loads and keeps no-buy ahead of failed.
        mListview.removeFooterView(mNoBuyView);
        mListview.removeFooterView(mFailedView);
        if (mNoBuyList != null && mNoBuyList.size() > 0) {
            mListview.addFooterView(mNoBuyView);
            if (mNoBuyAdapter == null) {
                mNoBuyAdapter = new ShopCarFailedAdapter(activity, mNoBuyList, false);
                mNoBuyListView.setAdapter(mNoBuyAdapter);
            } else {
                mNoBuyAdapter.notifyDataSetChanged();
            }

        }
        if (mFailedList != null && mFailedList.size() > 0) {
            mListview.addFooterView(mFailedView);
            if (mFailedAdapter == null) {
                mFailedAdapter = new ShopCarFailedAdapter(activity, mFailedList, true);
                mFailedListView.setAdapter(mFailedAdapter);
            } else {
                mFailedAdapter.notifyDataSetChanged();
            }
        }

        // Restores per-brand edit mode across a reload. Brands still present and listed in
        // mEditBrands are marked as editing, and mEditBrands is rebuilt from only those ids. Each
        // brand's select flag is also recomputed from its items.
        List<String> mTempBrands = new ArrayList<>();
        for (int i = 0; i < mItemBean.size(); i++) {
            if (mEditBrands != null && mEditBrands.size() > 0 && mEditBrands.contains(mItemBean.get(i).getBrandId())) {
                mItemBean.get(i).setEdit(true);
                mTempBrands.add(mItemBean.get(i).getBrandId());
            }
            checkBrandIsSelect(mItemBean.get(i));
        }
        mEditBrands.clear();
        mEditBrands.addAll(mTempBrands);
        // Passing true also regroups the items of each selected brand by promotion tag before the
        // adapter draws them.
        setCheckAll(true);
        // The adapter is created once, on the first load. Later loads rely on it reading the
        // refilled mItemBean and only notify it.
        if (mListview.getAdapter() != null) {
            mAdapter.notifyDataSetChanged();
        } else {
            if (mAdapter == null) {
                mAdapter = new ShopCarAdapter(activity, mItemBean, mEditBrands, editAllStatus);
                mListview.setAdapter(mAdapter);
            }
        }
        mTVSelectAmount.setText(CashUtils.formatMoney(getActivity(), mShopCarBean.getRealAmount()));
        // Discount and total lines are shown only for a positive discount. A discount of 0 leaves
        // just the real amount visible.
        if (mShopCarBean.getDiscountAmount() <= 0) {
            mDisCountAmount.setVisibility(View.GONE);
            mOrderAmount.setVisibility(View.GONE);
        } else {
            mDisCountAmount.setVisibility(View.VISIBLE);
            mOrderAmount.setVisibility(View.VISIBLE);
            mDisCountAmount.setText("立减:" + CashUtils.formatMoney(getActivity(), mShopCarBean.getDiscountAmount()));
            mOrderAmount.setText("总额:" + CashUtils.formatMoney(getActivity(), mShopCarBean.getOrderAmount()));
        }

        // The handler is set again on every load. Each callback turns an adapter event into a
        // presenter request or a confirmation dialog.
        mAdapter.setOnAdapterHandler(new ShopCarAdapter.OnAdapterHandler() {
            @Override
            public void setSettleState() {
                setSettleEnable();
            }

            @Override
            public void upDateItemNumber(String itemID, String sku, int number) {
                upDateCommodity(itemID, sku, number);
            }

            @Override
            public void onDelete(String itemID) {
                deleteCommodity(itemID, 1, "");
            }

            @Override
            public void editCommoditySpec(int groupPosition, int childPosition, String itemID) {
                if (mShopCarPresenter != null) {
                    // Stores the target row before the asynchronous spec request, because
                    // showCommoitSpec only receives the product and must find the row again from
                    // these indices.
                    editSpecGroupPosition = groupPosition;
                    editSpecChildPosition = childPosition;
                    mShopCarPresenter.getItemSpec(itemID);
                }
            }

            @Override
            public void handleSelectCommodity(int groupPosition, int childPosition, String itemID, boolean isSelect, boolean isBrand) {
                // Requests with an empty item id are ignored, and the handle* fields then keep
                // describing the previous request.
                if (mShopCarPresenter != null && !StringUtils.isEmpty(itemID)) {
                    handleGroupPosition = groupPosition;
                    handleIsSelect = isSelect;
                    handleIsBrand = isBrand;
                    handleChildPosition = childPosition;
                    mShopCarPresenter.handleSelect(itemID, isSelect);

                }

            }
        });
        openGroupItem();
        setFooterViewVisiable(true);
    }

    private int getFooterViewHeight(View footerView) {
        // measure(0, 0) passes UNSPECIFIED specs, so the view reports its natural height even
        // while it is hidden.
        footerView.measure(0, 0);
        return footerView.getMeasuredHeight();
    }

    private void setFooterViewVisiable(boolean visiable) {
        setNoBuyViewVisiable(visiable);
        setFailedViewVisiable(visiable);
    }

    /**
     * Hiding sets GONE and also a negative top padding equal to the measured height, so the footer
     * row takes no space. Showing resets the padding to 0.
     */
    private void setNoBuyViewVisiable(boolean visiable) {
        if (visiable) {
            mNoBuyView.setVisibility(View.VISIBLE);
            mNoBuyView.setPadding(0, 0, 0, 0);
        } else {
            mNoBuyView.setVisibility(View.GONE);
            mNoBuyView.setPadding(0, -getFooterViewHeight(mNoBuyView), 0, 0);
        }

    }

    private void setFailedViewVisiable(boolean visiable) {
        if (visiable) {
            mFailedView.setVisibility(View.VISIBLE);
            mFailedView.setPadding(0, 0, 0, 0);

        } else {
            mFailedView.setVisibility(View.GONE);
            mFailedView.setPadding(0, -getFooterViewHeight(mFailedView), 0, 0);
        }
    }

    private void openGroupItem() {
        if (mListview != null) {
            // Expands each group up to mItemBean.size(). The list and the adapter share that list,
            // so the indices match the groups.
            for (int i = 0; i < mItemBean.size(); i++) {
                mListview.expandGroup(i);
            }
        }
    }

    /**
     * 获取清空的id
     *
     * @param mBean 要清空的商品列表
     * @return 以逗号分隔的购物车商品id
     */
    private String obtainClearFailedID(List<ShopCarBean.CartItemsBean.ItemsBean> mBean) {
        // Builds "id1,id2," and removes the final comma. For ids a and b the result is "a,b". A
        // null or empty list returns "".
        String tempID = "";
        if (mBean != null && mBean.size() > 0) {
            for (int j = 0; j < mBean.size(); j++) {
                String cartItemId = mBean.get(j).getCartItemId();
                tempID += cartItemId + ",";
            }
        }
        if (TextUtils.isEmpty(tempID)) {
            return "";
        } else {
            return tempID.substring(0, tempID.length() - 1);
        }
    }

    private String obtainDelOrSettleID() {
        String tempID = "";
        // Walks every brand and every item, collecting cart item ids whose chooseStatus is exactly
        // 1, joined by commas with the trailing comma removed.
        for (int i = 0; i < mItemBean.size(); i++) {
            for (int j = 0; j < mItemBean.get(i).getItems().size(); j++) {
                ShopCarBean.CartItemsBean.ItemsBean itemsBean = mItemBean.get(i).getItems().get(j);
                tempID = itemsBean.getChooseStatus() == 1 ? tempID + itemsBean.getCartItemId() + "," : tempID;
            }
        }
        if (TextUtils.isEmpty(tempID)) {
            return "";
        } else {

            return tempID.substring(0, tempID.length() - 1);
        }
    }

    /**
     * 更新商品的数量
     *
     * @param itemId
     * @param skuID
     * @param itemQuantity
     */
    private void upDateCommodity(String itemId, String skuID, int itemQuantity) {
        // Wraps a single cart item id, sku and quantity in a ShopCarNumber, serialised to JSON as
        // the body of the presenter's update call.
        List<ShopCarNumber.CartItemBeans> mCartItemBeans = new ArrayList<>();
        ShopCarNumber shopCarNumber = new ShopCarNumber();
        ShopCarNumber.CartItemBeans mCartBean = new ShopCarNumber.CartItemBeans();
        mCartBean.setCartItemId(itemId);
        mCartBean.setSku(skuID);
        mCartBean.setItemQuantity(itemQuantity);
        mCartItemBeans.add(mCartBean);
        shopCarNumber.setCartItemBeans(mCartItemBeans);
        String body = GsonUtil.beanToString(shopCarNumber);
        mShopCarPresenter.upDate(body);
    }

    /***
     * 删除商品
     * @param promotionId
     * @param number
     * @param msg
     */
    private void deleteCommodity(final String promotionId, int number, String msg) {
        // An empty msg produces a default text: with the count when number is above 1, otherwise
        // the one-item text. For example, number 3 embeds 3 in the question. A non-empty msg is
        // shown unchanged.
        String contentTextID = "";
        if (TextUtils.isEmpty(msg)) {
            if (number > 1) {
                contentTextID = "确定要删除这" + number + "件商品吗？";
            } else {
                contentTextID = "确定要删除这件商品吗？";
            }
        } else {
            contentTextID = msg;
        }
        // The delete request is sent only when the user confirms. The comma-separated id string is
        // passed through as it is.
        DialogHelper.getConfirmDialog(activity, contentTextID, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mShopCarPresenter.deleteData(promotionId);
            }
        }).show();
    }

    private void setDefault() {
        // The select-all box starts unchecked here, and setCheckAll later sets it from the brands'
        // flags.
        mCheckSelectAll.setChecked(false);
        mShopcarDetails.setVisibility(View.VISIBLE);
        showEditAllOrFinish(editAllStatus);
        showSettleOrDel(true);
        setSettleEnable();
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showError(String msg) {
        // Every error or empty state hides the edit buttons and bottom bar through viewIsNull, so
        // no action can run against stale lists.
        viewIsNull();
        // A state of 0 makes the retry button reload the cart.
        mErrorState = 0;
        if (mEmptyLayout != null) {
            mEmptyLayout.setStateLayout(4, R.drawable.ic_no_data, msg, getString(R.string.refresh), true);
        }
    }

    @Override
    public void showEmpty() {
        viewIsNull();
        // This state leaves mErrorState unchanged. Its button click reaches onEmpty, which
        // navigates to the order screen.
        mEmptyLayout.setStateLayout(3, R.drawable.icon_shopcar_empty, getString(R.string.string_shopcar_empty), getString(R.string.string_go_go_go), true);
    }

    @Override
    public void showNetWorkError() {
        viewIsNull();
        mErrorState = 0;
        mEmptyLayout.setStateLayout(4, R.drawable.img_no_network, getString(R.string.string_network_error), getString(R.string.refresh), true);
    }

    /***
     * 隐藏编辑按钮和底部结算栏
     */
    private void viewIsNull() {
        if (mEditAll != null) {
            mEditAll.setVisibility(View.GONE);
        }
        if (mEditFinish != null) {
            mEditFinish.setVisibility(View.GONE);
        }
        if (mShopcarDetails != null) {
            mShopcarDetails.setVisibility(View.GONE);
        }
    }

    @Override
    public void handleSuccess() {
        // Reloads the whole cart from the presenter rather than patching the local lists.
        if (mShopCarPresenter != null) {
            mShopCarPresenter.loadData();
        }
    }

    @Override
    public void placeOrderSuccess(String orderSn) {
        // The order number returned by placeOrder is handed to the order confirmation screen.
        CommitOrderActivity.start(activity, orderSn);
    }

    @Override
    public void showLocationError() {
        viewIsNull();
        mErrorState = 1;
        mEmptyLayout.setStateLayout(4, R.drawable.img_not_positioned, getString(R.string.string_shopcar_location_failed), getString(R.string.refresh), true);
    }

    @Override
    public void showPermissionsError() {
        viewIsNull();
        mErrorState = 2;
        mEmptyLayout.setStateLayout(4, R.drawable.img_not_positioned, getString(R.string.string_shopcar_loaction_no_permission), getString(R.string.string_go_setting), true);
    }

    @Override
    public void showCommoitSpec(Product iniProduct) {
        // Prepares the product, then marks each attribute of the edited row's current skus as
        // selected, so the dialog opens on the existing choice.
        mProduct = GoodsInfoUtils.getInstance().iniProduct(iniProduct);
        List<ShopCarBean.CartItemsBean.ItemsBean.SkuListBean> skuList = mItemBean.get(editSpecGroupPosition).getItems().get(editSpecChildPosition).getSkuList();
        for (int i = 0; i < skuList.size(); i++) {
            GoodsInfoUtils.getInstance().updateSelect(mProduct.availAttributes, skuList.get(i));
        }
        dialogFragment = new ShopTagDialogFragment.Builder(false, mProduct,false).create();
        if (!dialogFragment.isVisible()) {
            dialogFragment.show(this.getChildFragmentManager(), FRAGMENT_TAG_GOODS_INFO);
        }

        // On confirm, the dialog's chosen sku replaces the row's sku while its quantity and cart
        // item id are kept. The result is sent as JSON to upItemSpec. Any exception only dismisses
        // the dialog, and no request is sent.
        dialogFragment.setCardCallback(new ShopTagDialogFragment.ShopCardCallback() {

            @Override
            public void onAddShopCardCallback(boolean isBuy, GoodsSelected runTimeSelectedData) {
                String promotionsIdNew = runTimeSelectedData.sku;
                try {
                    if (dialogFragment != null && dialogFragment.isVisible()) {
                        dialogFragment.dismiss();
                    }
                    if (mShopCarPresenter != null) {
                        int itemQuantity;
                        String numberID;
                        itemQuantity = mItemBean.get(editSpecGroupPosition).getItems().get(editSpecChildPosition).getItemQuantity();
                        numberID = mItemBean.get(editSpecGroupPosition).getItems().get(editSpecChildPosition).getCartItemId();
                        List<ShopCarNumber.CartItemBeans> mCartItemBeans = new ArrayList<>();
                        ShopCarNumber shopCarNumber = new ShopCarNumber();
                        ShopCarNumber.CartItemBeans mCartBean = new ShopCarNumber.CartItemBeans();
                        mCartBean.setItemQuantity(itemQuantity);
                        mCartBean.setCartItemId(numberID);
                        mCartBean.setSku(promotionsIdNew);
                        mCartItemBeans.add(mCartBean);
                        shopCarNumber.setCartItemBeans(mCartItemBeans);
                        Gson gson = new Gson();
                        String body =  gson.toJson(shopCarNumber);
                        mShopCarPresenter.upItemSpec(body);
                    }
                } catch (Exception e) {
                    if (dialogFragment != null && dialogFragment.isVisible()) {
                        dialogFragment.dismiss();
                    }
                }
            }

        });

    }

    @Override
    public void handleCommodityIsSuccess(ShopCarBean mShopCarBean) {
        // The brand is read before branching. The select-all branch ignores it and updates every
        // brand and item, and also sets the checkbox directly.
        ShopCarBean.CartItemsBean mBean = mItemBean.get(handleGroupPosition);
        if (handleSelectAll) {
            handleSelectAll = false;
            for (int i = 0; i < mItemBean.size(); i++) {
                ShopCarBean.CartItemsBean mItemsBean = mItemBean.get(i);
                mItemsBean.setSelect(handleIsSelect);//品牌的状态
                for (int j = 0; j < mItemsBean.getItems().size(); j++) {
                    mItemsBean.getItems().get(j).setChooseStatus(handleIsSelect ? 1 : 0);
                }
            }
            mCheckSelectAll.setChecked(handleIsSelect);
        } else {
            // A brand change sets the brand and all its items to the same state. An item change
            // sets one item, then recomputes whether its brand counts as selected.
            if (handleIsBrand) {
                mBean.setSelect(handleIsSelect);//品牌的状态
                for (int i = 0; i < mBean.getItems().size(); i++) {
                    mBean.getItems().get(i).setChooseStatus(handleIsSelect ? 1 : 0);
                }
            } else {
                mBean.getItems().get(handleChildPosition).setChooseStatus(handleIsSelect ? 1 : 0);
                checkBrandIsSelect(mBean);
            }
        }
        // Passing false only recomputes the select-all box. Items are not regrouped on a selection
        // change.
        setCheckAll(false);
        mAdapter.notifyDataSetChanged();
        // Amounts come from the response of the selection request, using the same show/hide rule
        // as showData.
        if (mShopCarBean.getDiscountAmount() <= 0) {
            mDisCountAmount.setVisibility(View.GONE);
            mOrderAmount.setVisibility(View.GONE);
        } else {
            mDisCountAmount.setVisibility(View.VISIBLE);
            mOrderAmount.setVisibility(View.VISIBLE);
            mDisCountAmount.setText("立减:" + CashUtils.formatMoney(getActivity(), mShopCarBean.getDiscountAmount()));
            mOrderAmount.setText("总额:" + CashUtils.formatMoney(getActivity(), mShopCarBean.getOrderAmount()));
        }
        mTVSelectAmount.setText(CashUtils.formatMoney(getActivity(), mShopCarBean.getRealAmount()));
    }

    private void checkBrandIsSelect(ShopCarBean.CartItemsBean mBean) {
        // A brand is selected only when none of its items has chooseStatus 0. A brand with no
        // items counts as selected.
        for (int i = 0; i < mBean.getItems().size(); i++) {
            if (mBean.getItems().get(i).getChooseStatus() == 0) {
                mBean.setSelect(false);
                return;
            }
        }
        mBean.setSelect(true);
    }

    /**
     * 判断全选是否选中，需要时按促销标签重新分组商品
     */
    public void setCheckAll(boolean isSetPromotion) {
        boolean checkAll = false;
        // The box is checked only if the cart is non-empty and every brand is selected. The loop
        // stops at the first unselected brand, so brands after it are not regrouped even when
        // isSetPromotion is true.
        if (mItemBean != null && mItemBean.size() > 0) {
            checkAll = true;
            for (int i = 0; i < mItemBean.size(); i++) {
                if (mItemBean.get(i).isSelect()) {
                    if (isSetPromotion) {
                        Map<String, List<ShopCarBean.CartItemsBean.ItemsBean>> mMap = new HashMap<>();
                        ShopCarBean.CartItemsBean mBean = mItemBean.get(i);
                        for (int j = 0; j < mBean.getItems().size(); j++) {
                            ShopCarBean.CartItemsBean.ItemsBean mItemsBean = mBean.getItems().get(j);
                            String promotionID;
                            // The key is the first promotion's tag id if present, otherwise the
                            // item's own cart id. Items without a tag therefore each form their
                            // own group.
                            if (mItemsBean.getPromotions() != null && mItemsBean.getPromotions().size() > 0 && mItemsBean.getPromotions().get(0) != null && !StringUtils.isEmpty(mItemsBean.getPromotions().get(0).getTagId())) {
                                 promotionID = mItemsBean.getPromotions().get(0).getTagId();
                            }else {
                                 promotionID = mItemsBean.getCartItemId();
                            }
                            List<ShopCarBean.CartItemsBean.ItemsBean> mChildList;
                            if (mMap.containsKey(promotionID)) {
                                mChildList = mMap.get(promotionID);

                            } else {
                                mChildList = new ArrayList<>();
                            }
                            mChildList.add(mItemsBean);
                            mMap.put(promotionID, mChildList);
                        }
                        // The brand's item list is rebuilt in HashMap key order, so groups may
                        // change position. For example, A(t1), B(untagged), C(t1) become groups
                        // [A, C] and [B].
                        List<ShopCarBean.CartItemsBean.ItemsBean> noDataList = mBean.getItems();
                        noDataList.clear();
                        for (String key : mMap.keySet()) {
                            List<ShopCarBean.CartItemsBean.ItemsBean> mDataList = mMap.get(key);
                            // Within a group only the last item keeps its promotions. Earlier
                            // items have them set to null, so the tag is displayed once per group.
                            for (int z = 0; z < mDataList.size(); z++) {
                                if (z != (mDataList.size() - 1)) {
                                    mDataList.get(z).setPromotions(null);
                                }
                            }
                            noDataList.addAll(mDataList);
                        }
                    }
                } else {
                    checkAll = false;
                    break;
                }
            }
        }
        mCheckSelectAll.setChecked(checkAll);
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh drops per-brand edit mode before reloading.
        mEditBrands.clear();
        if (mShopCarPresenter != null) {
            mShopCarPresenter.refreshData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mEditBrands.clear();
        if (mEditAll != null) {
            // The edit buttons stay disabled until showData re-enables them, so edit mode cannot
            // be entered against data that is still loading.
            mEditAll.setEnabled(false);
        }
        if (mEditFinish != null) {
            mEditFinish.setEnabled(false);
        }
        loadData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mEditBrands.clear();
        // Edit state is cleared on both hide and show, but a reload happens only when the fragment
        // becomes visible.
        if (!hidden) {
            if (mEditAll != null) {
                mEditAll.setEnabled(false);
            }

            if (mEditFinish != null) {
                mEditFinish.setEnabled(false);
            }
            loadData();
        }
    }

    /**
     * 设置结算按钮状态
     */
    private void setSettleEnable() {
        // Settling is blocked while any brand is in edit mode, with a grey background instead of
        // the normal drawable.
        if (mEditBrands != null && mEditBrands.size() > 0) {
            mTVShopcarSettle.setBackgroundColor(ContextCompat.getColor(activity, R.color.c_b3b3b3));
            mTVShopcarSettle.setEnabled(false);
        } else {
            mTVShopcarSettle.setBackground(getResources().getDrawable(R.drawable.select_button_2696c4));
            mTVShopcarSettle.setEnabled(true);
        }
    }

    /***
     * @param isShow true：结算按钮 false：删除按钮
     */
    private void showSettleOrDel(boolean isShow) {
        // true shows the settle button and amount row. false shows the delete button, and the
        // amount row becomes INVISIBLE so it keeps its space.
        if (isShow) {
            mTVShopcarSettle.setVisibility(View.VISIBLE);
            mTVShopCarDel.setVisibility(View.GONE);
            mAmountLayout.setVisibility(View.VISIBLE);
        } else {
            mTVShopCarDel.setVisibility(View.VISIBLE);
            mTVShopcarSettle.setVisibility(View.GONE);
            mAmountLayout.setVisibility(View.INVISIBLE);
        }
    }

    /***
     * @param isShow true：完成 false：编辑
     */
    private void showEditAllOrFinish(boolean isShow) {
        if (isShow) {
            mEditFinish.setVisibility(View.VISIBLE);
            mEditAll.setVisibility(View.GONE);
        } else {
            mEditAll.setVisibility(View.VISIBLE);
            mEditFinish.setVisibility(View.GONE);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LocationCode mLocationCode) {
        if (mLocationCode != null) {
            // Event code 1 shows the permission error and 2 retries location. Other codes and a
            // null event are ignored.
            switch (mLocationCode.getLocationCode()) {
                case 1:

                    showPermissionsError();
                    break;
                case 2:
                    if (mLocationUtil != null) {
                        mLocationUtil.getLocation();
                    }

                    break;
                default:

                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.button_edit_all) {
            // Edit mode needs at least one valid brand. It switches the bar to delete, tells the
            // adapter, and hides both footer lists so only editable items remain on screen.
            if (mItemBean.size() <= 0) {
                ToastUtil.showCentertoast(getString(R.string.string_shopcar_no_valid));
                return;
            }
            showEditAllOrFinish(true);
            showSettleOrDel(false);
            mAdapter.setEditAllState(true);
            setFooterViewVisiable(false);
            editAllStatus = true;
        } else if (id == R.id.button_edit_finish) {
            // Leaving edit mode reverses each of those steps. editAllStatus is saved so the next
            // showData restores the matching edit or finish button.
            showEditAllOrFinish(false);
            showSettleOrDel(true);
            mAdapter.setEditAllState(false);
            setFooterViewVisiable(true);
            editAllStatus = false;
        }
    }
}
