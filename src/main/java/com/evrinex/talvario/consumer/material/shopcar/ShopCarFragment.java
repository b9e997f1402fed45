/*
 * Shows the signed-in user's shopping cart as brand groups in a pinned-header expandable list,
 * with two footer lists below it: one for items that cannot be bought and one for failed items.
 * Loading goes through a login check and then a location permission check before the presenter is
 * asked for data. The presenter answers through the ShopCarView callbacks (showData, the error
 * states, deleteSuccess, upDateSuccess/upDateError, placeOrderSuccess). The fragment and
 * ShopCarAdapter share three collections by reference: selected ids per brand, pending quantity
 * edits per brand, and the brands being edited. The fragment reads these to build the comma-joined
 * ids sent for settle or delete and the JSON sent for quantity updates. Each delete stores
 * delCommodityType before its confirm dialog, and deleteSuccess later branches on that value.
 */
package com.evrinex.talvario.consumer.material.shopcar;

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
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.improve.ConsumerHomeActivity;
import com.evrinex.talvario.consumer.material.base.BaseToolbarFragment;
import com.evrinex.talvario.consumer.material.commitorder.activity.CommitOrderActivity;
import com.evrinex.talvario.consumer.material.materialhome.entity.LocationCode;
import com.evrinex.talvario.consumer.material.utils.CashUtils;
import com.evrinex.talvario.consumer.utils.LocationUtil;
import com.evrinex.talvario.consumer.utils.ToastUtil;
import com.evrinex.talvario.consumer.view.EmptyLayout;
import com.evrinex.talvario.consumer.view.NoScrollListView;
import com.evrinex.talvario.consumer.view.PinnedHeaderExpandableListView;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.utility.DialogHelper;
import com.evrinex.talvario.shared.components.common.utility.LoginUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopCarFragment extends BaseToolbarFragment implements SwipeRefreshLayout.OnRefreshListener, ShopCarView, View.OnClickListener {

    @BindView(R.id.tv_common_title)
    TextView mTVText;
    @BindView(R.id.button_edit_all)
    TextView mEditAll;
    @BindView(R.id.button_edit_finish)
    TextView mEditFinish;
    @BindView(R.id.listview)
    PinnedHeaderExpandableListView mListview;
    @BindView(R.id.check_select_all)
    CheckBox mCheckSelectAll; //全选
    @BindView(R.id.tv_select_amount)
    TextView mTVSelectAmount;
    @BindView(R.id.tv_shopcar_settle)
    TextView mTVShopcarSettle;
    @BindView(R.id.tv_shopcar_del)
    TextView mTVShopCarDel;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.shopcar_swiperefresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_layout)
    EmptyLayout mEmptyLayout;
    @BindView(R.id.ll_shopcar_details)
    LinearLayout mShopcarDetails;
    @BindView(R.id.ll_amount)
    LinearLayout mAmountLayout;
    private ShopCarPresenter mShopCarPresenter;
    private ShopCarAdapter mAdapter;
    /**
     * Brand groups shown by the main list. The same list instance is handed to ShopCarAdapter, so
     * showData clears and refills it in place; assigning a new list would leave the adapter on the
     * old one.
     */
    private List<ShopCarBean.CartItemsBean> mItemBean;
    /**
     * Items shown in the failed footer. ShopCarFailedAdapter holds this same instance, so it is
     * only ever cleared or pruned, never replaced.
     */
    private List<ShopCarBean.CartItemsBean.ItemsBean> mFailedList;
    /**
     * Items shown in the "no buy" footer, shared by reference with mNoBuyAdapter in the same way
     * as mFailedList.
     */
    private List<ShopCarBean.CartItemsBean.ItemsBean> mNoBuyList;
    /**
     * Brand id to the cart item ids selected in that brand. The adapter receives this map at
     * construction. Settle and delete join every value in it, and setDefault clears it on each
     * reload.
     */
    private Map<String, List<String>> mSelectID = new HashMap<>();
    /**
     * Brand id to a map of cart item id to its edited quantity bean: edits made locally but not
     * yet uploaded. Entries are removed only after the upload for that brand succeeds or fails.
     */
    private Map<String, Map<String, ShopCarNumber.CartItemBeans>> mEditNum = new HashMap<>();
    /**
     * Brand ids currently in edit mode. While this list is non-empty, setSettleEnable keeps the
     * settle button disabled.
     */
    private List<String> mEditBrands = new ArrayList<>();
    /**
     * Footer views inflated once in initView. showData and deleteSuccess attach them to mListview
     * and detach them again as their lists fill or empty.
     */
    private View mFailedView, mNoBuyView;
    private ShopCarFailedAdapter mFailedAdapter, mNoBuyAdapter;
    private NoScrollListView mFailedListView, mNoBuyListView;
    private TextView mButtonFailedClear, mButtonNoBuyClear;
    /**
     * Which list the pending delete targets: 0 the given item ids, 1 the whole "no buy" list, 2
     * the whole failed list. It must be set before the confirm dialog, because deleteSuccess
     * branches on it.
     */
    private int delCommodityType = 0;
    private LocationUtil mLocationUtil;
    /**
     * Chooses what the error layout's retry does: 0 reloads through the presenter, 1 asks for the
     * location again, 2 opens the app's system settings page.
     */
    private int mErrorState = 0;


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_shopcar;
    }

    @Override
    protected void initView() {
        // The edit buttons and the bottom bar start hidden behind a loading state. showData
        // (through setDefault) is what makes them visible.
        super.initView();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A true "isshow" argument only adds a back arrow to the toolbar; without arguments
            // none is shown.
            boolean isShow = bundle.getBoolean("isshow");
            if (isShow) {
                toolbar.setNavigationIcon(R.drawable.back_grey);
            }
        }
        mTVText.setText(getString(R.string.string_shopcar_title));
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(activity, R.color.colorPrimary));
        mTVShopcarSettle.setVisibility(View.VISIBLE);
        mTVShopCarDel.setVisibility(View.GONE);
        // Removes the expand arrow. Groups are expanded in code by openGroupItem, and group clicks
        // are consumed in initListener, so the arrow has no role.
        mListview.setGroupIndicator(null);

        // Inflated with no parent so the views can be passed to addFooterView later. The two clear
        // buttons below come from these footer views, not from the fragment layout.
        mFailedView = LayoutInflater.from(activity).inflate(R.layout.item_shopcar_failed, null);
        mFailedListView = (NoScrollListView) mFailedView.findViewById(R.id.failed_listview);

        mNoBuyView = LayoutInflater.from(activity).inflate(R.layout.item_shopcar_no_buy, null);
        mNoBuyListView = (NoScrollListView) mNoBuyView.findViewById(R.id.no_buy_listview);

        mButtonFailedClear = (TextView) mFailedView.findViewById(R.id.bt_clear_failed);
        mButtonNoBuyClear = (TextView) mNoBuyView.findViewById(R.id.bt_clear_no_buy);

        mLocationUtil = new LocationUtil();


        mEditAll.setVisibility(View.GONE);
        mEditFinish.setVisibility(View.GONE);
        mShopcarDetails.setVisibility(View.GONE);
        showLoading();
    }

    @Override
    protected void initListener() {
        super.initListener();
        mEditAll.setOnClickListener(this);
        mEditFinish.setOnClickListener(this);

        mListview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so a tap on a brand header never collapses
                // its group.
                return true;
            }
        });
        mCheckSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the check box's state after the click to the adapter. The adapter reports
                // totals back through the OnAdapterHandler set in showData.
                if (mCheckSelectAll.isChecked()) {
                    mAdapter.setSelectAllState(true);
                } else {
                    mAdapter.setSelectAllState(false);
                }
            }
        });

        mTVShopcarSettle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty map means nothing is selected. A brand entry with only empty lists
                // still passes this check, but then yields an empty id string and returns on the
                // next check.
                if (mSelectID.isEmpty()) {
                    ToastUtil.showCentertoast(getString(R.string.string_shopcar_no_select));
                    return;
                }
                String itemID = obtainDelOrSettleID();
                if (TextUtils.isEmpty(itemID)) {
                    return;
                }
                // Sends the comma-joined ids. On success the presenter calls placeOrderSuccess,
                // which opens the order screen.
                mShopCarPresenter.placeOrder(itemID);
            }
        });

        mTVShopCarDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String itemID = obtainDelOrSettleID();
                if (TextUtils.isEmpty(obtainDelOrSettleID())) {
                    ToastUtil.showCentertoast(getString(R.string.string_shopcar_no_select));
                    return;
                }
                delCommodityType = 0;
                // With one id the singular confirm text is passed explicitly. With several ids an
                // empty message lets deleteCommodity build a counted one: "4,9,12" splits into 3,
                // so the dialog asks about 3 items.
                deleteCommodity(itemID, itemID.split(",").length, itemID.split(",").length > 1 ? "" : "确定要删除这" + 1 + "件商品吗？");
            }
        });

        mButtonFailedClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the ids of the whole failed list, not a selection. Type 2 makes
                // deleteSuccess clear the list and drop the footer instead of matching ids one by
                // one.
                String failedID = obtainClearFailedID(mFailedList);
                if (TextUtils.isEmpty(failedID)) {
                    ToastUtil.showCentertoast(getString(R.string.string_shopcar_no_select));
                    return;
                }
                delCommodityType = 2;
                deleteCommodity(failedID, failedID.split(",").length, getString(R.string.string_clear_failed_list));
            }
        });

        mButtonNoBuyClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the failed clear, but over mNoBuyList with type 1, so deleteSuccess
                // clears the no-buy footer.
                String failedID = obtainClearFailedID(mNoBuyList);
                if (TextUtils.isEmpty(failedID)) {
                    ToastUtil.showCentertoast(getString(R.string.string_shopcar_no_select));
                    return;
                }
                delCommodityType = 1;
                deleteCommodity(failedID, failedID.split(",").length, getString(R.string.string_clear_nobuy_list));
            }
        });

        mEmptyLayout.setOnClickLayoutListener(new EmptyLayout.OnClickLayoutListener() {
            @Override
            public void onError() {
                // The retry action depends on which error was shown last, as recorded in
                // mErrorState by the show*Error methods.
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
                // The empty layout's button. A signed-in user is sent to ConsumerHomeActivity with
                // 3 and this activity finishes; otherwise the login flow starts.
                if (AccountManager.isLogin()) {
                    ConsumerHomeActivity.startForOrder(activity, 3);
                    activity.finish();
                } else {
                    LoginUtils.doLogin(activity);
                }
            }
        });

        mRefreshLayout.setOnRefreshListener(this);

        mFailedListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list the footer adapter was built on. The delete
                // runs as a type 0 delete of this one item.
                ShopCarBean.CartItemsBean.ItemsBean bean = mFailedList.get(position);
                delCommodityType = 0;
                deleteCommodity(bean.getCartItemId(), 1, "");
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        mNoBuyListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Long press on a no-buy item. The position is read against mNoBuyList, the list
                // mNoBuyAdapter was built on, and the item is deleted alone as type 0.
                ShopCarBean.CartItemsBean.ItemsBean bean = mNoBuyList.get(position);
                delCommodityType = 0;
                deleteCommodity(bean.getCartItemId(), 1, "");
                return false;
            }
        });
    }

    private void startAppSettings() {
        // Opens the system details page for this app's own package, so the user can grant the
        // location permission that showPermissionsError reported.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        startActivity(intent);
    }

    @Override
    protected void initData() {
        super.initData();
        // The presenter must exist before loadData, because the location success callback calls it
        // directly.
        mShopCarPresenter = new ShopCarPresenter(this);
        loadData();
    }

    private void loadData() {
        // Not signed in: the empty layout shows a login prompt and no request is made. Signed in:
        // only a successful location check triggers presenter.loadData; a location failure or a
        // missing permission switches to the matching error state.
        showLoading();
        if (!AccountManager.isLogin()) {
            mEditAll.setVisibility(View.GONE);
            mEditFinish.setVisibility(View.GONE);
            mShopcarDetails.setVisibility(View.GONE);
            mEmptyLayout.setStateLayout(3, R.drawable.icon_shopcar_empty, getString(R.string.string_no_login_text), getString(R.string.string_go_login), true);
        } else {
            mLocationUtil.checkPermissions(activity, new LocationUtil.LocationCallBack() {
                @Override
                public void locationSuccess() {
                    mShopCarPresenter.loadData();
                }

                @Override
                public void locationFailed() {
                    showLocationError();
                }

                @Override
                public void locationNoPermissions() {
                    showPermissionsError();
                }
            });
        }
    }


    @Override
    public void showLoading() {
        // Guarded so calls that arrive while mEmptyLayout is null do nothing.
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
    public void showData(ShopCarBean shopCarBean, List<ShopCarBean.CartItemsBean.ItemsBean> nobuyList, List<ShopCarBean.CartItemsBean.ItemsBean> failedList) {
        // Clears the shared selection and edit maps before new data arrives, so ids from the
        // previous load cannot leak into a settle, delete or update.
        setDefault();
        mEditAll.setEnabled(true);
        mEditFinish.setEnabled(true);
        // Cleared and refilled rather than replaced, because mAdapter keeps a reference to this
        // exact list.
        if (mItemBean == null) {
            mItemBean = new ArrayList<>();
        } else {
            mItemBean.clear();
        }

        if (shopCarBean.getCartItems().size() > 0) {
            mItemBean.addAll(shopCarBean.getCartItems());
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

        if (nobuyList.size() > 0) {
            mNoBuyList.addAll(nobuyList);
        }

        if (failedList.size() > 0) {
            mFailedList.addAll(failedList);
        }

        // Both footers are removed first and only non-empty lists are added back. This avoids
        // duplicate footers across refreshes and keeps the no-buy footer above the failed one.
        mListview.removeFooterView(mNoBuyView);
        mListview.removeFooterView(mFailedView);

        if (mNoBuyList != null && mNoBuyList.size() > 0) {
            mListview.addFooterView(mNoBuyView);
            // Each footer adapter is created the first time its list has items. Later loads refill
            // the same list and only notify.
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

        if (mAdapter == null) {
            // Created once with the shared lists and maps. Later loads reuse it, and its handler
            // routes select-all sync, settle enabling, per-brand quantity uploads, the amount text
            // and single-item deletes back into this fragment.
            mAdapter = new ShopCarAdapter(activity, mItemBean, mSelectID, mEditNum, mEditBrands);
            mListview.setAdapter(mAdapter);
            mAdapter.setOnAdapterHandler(new ShopCarAdapter.OnAdapterHandler() {
                @Override
                public void setSelectAll(boolean isSelect) {
                    mCheckSelectAll.setChecked(isSelect);
                }

                @Override
                public void setSettleState() {
                    setSettleEnable();
                }

                @Override
                public void upDateItemNumber(String brandID) {
                    upDateCommodity(brandID);
                }

                @Override
                public void setSettleAmount(double totalPrice) {
                    mTVSelectAmount.setText(CashUtils.formatMoney(activity, totalPrice));
                }

                @Override
                public void onDelete(String itemID) {
                    delCommodityType = 0;
                    deleteCommodity(itemID, 1, "");
                }
            });
        } else {
            // Invalidates the adapter's data so all groups rebind to the refilled mItemBean.
            mAdapter.notifyDataSetInvalidated();
        }
        // Expands every brand group after each load; group clicks are consumed, so they stay
        // expanded.
        openGroupItem();
        setFooterViewVisiable(true);
    }

    private int getFooterViewHeight(View footerView) {
        // Measuring with UNSPECIFIED gives the footer's natural height, which the hide path turns
        // into a negative top padding.
        footerView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return footerView.getMeasuredHeight();
    }

    private void setFooterViewVisiable(boolean isShow) {
        setNoBuyViewVisiable(isShow);
        setFailedViewVisiable(isShow);
    }

    private void setNoBuyViewVisiable(boolean isShow) {
        if (isShow) {
            mNoBuyView.setVisibility(View.VISIBLE);
            mNoBuyView.setPadding(0, 0, 0, 0);
        } else {
            mNoBuyView.setVisibility(View.GONE);
            // Hidden with GONE plus a top padding of minus the measured height, e.g. -180 for a
            // 180 px footer. The show path resets the padding to 0.
            mNoBuyView.setPadding(0, -getFooterViewHeight(mNoBuyView), 0, 0);
        }
    }

    private void setFailedViewVisiable(boolean isShow) {
        if (isShow) {
            mFailedView.setVisibility(View.VISIBLE);
            mFailedView.setPadding(0, 0, 0, 0);
        } else {
            mFailedView.setVisibility(View.GONE);
            mFailedView.setPadding(0, -getFooterViewHeight(mFailedView), 0, 0);
        }
    }


    /**
     * Expands one group per brand. mItemBean must already be filled, which holds because only
     * showData calls this.
     */
    private void openGroupItem() {
        if (mListview != null) {
            for (int i = 0; i < mItemBean.size(); i++) {
                mListview.expandGroup(i);
            }
        }
    }

    /**
     * Appends each id followed by a comma, then strips the last character: ids 5 and 8 give "5,8,"
     * and then "5,8". A null or empty list gives "".
     */
    private String obtainClearFailedID(List<ShopCarBean.CartItemsBean.ItemsBean> failedList) {
        String itemID = "";
        if (failedList != null && failedList.size() > 0) {
            for (int i = 0; i < failedList.size(); i++) {
                itemID += failedList.get(i).getCartItemId() + ",";
            }
        }
        if (TextUtils.isEmpty(itemID)) {
            return "";
        }
        return itemID.substring(0, itemID.length() - 1);
    }

    /**
     * Removes each footer entry whose id is in deleteIDs, using the iterator so the list can
     * shrink while it is walked. The footer is detached once its list is empty. The list must be
     * non-null.
     */
    private void removeFooterItems(List<ShopCarBean.CartItemsBean.ItemsBean> list, ShopCarFailedAdapter adapter, View footerView, String[] deleteIDs) {
        for (Iterator<ShopCarBean.CartItemsBean.ItemsBean> it = list.iterator(); it.hasNext(); ) {
            String cartItemId = it.next().getCartItemId();
            for (String id : deleteIDs) {
                if (id.equals(cartItemId)) {
                    it.remove();
                    break;
                }
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (list.isEmpty()) {
            mListview.removeFooterView(footerView);
        }
    }

    /**
     * Joins the selected ids of every brand, in HashMap iteration order rather than display order:
     * {A:[1,2], B:[3]} gives "1,2,3" or "3,1,2". Brands with null lists are skipped.
     */
    private String obtainDelOrSettleID() {
        String itemID = "";
        if (mSelectID.isEmpty()) {
            return "";
        }
        for (Iterator<Map.Entry<String, List<String>>> it = mSelectID.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, List<String>> item = it.next();
            if (item.getValue() != null) {
                for (int i = 0; i < item.getValue().size(); i++) {
                    itemID += item.getValue().get(i) + ",";
                }
            }
        }
        if (TextUtils.isEmpty(itemID)) {
            return "";
        }
        return itemID.substring(0, itemID.length() - 1);
    }

    private void upDateCommodity() {
        // A null brand id means "upload the pending edits of every brand".
        upDateCommodity(null);
    }

    private void upDateCommodity(String brandID) {
        // With nothing pending, no request is sent; the list is only refreshed.
        if (mEditNum == null || mEditNum.size() <= 0) {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            return;
        }
        ShopCarNumber upNumber = new ShopCarNumber();
        upNumber.setCartItemBeans(new ArrayList<ShopCarNumber.CartItemBeans>());
        // A non-empty brandID limits the upload to that brand's edits. upDateSuccess and
        // upDateError use the brand id they receive to pick the same scope.
        if (!TextUtils.isEmpty(brandID)) {
            if (mEditNum.containsKey(brandID)) {
                List<ShopCarNumber.CartItemBeans> beanses = obtainUpDataCommodityID(mEditNum.get(brandID));
                if (beanses != null && beanses.size() > 0) {
                    upNumber.getCartItemBeans().addAll(beanses);
                }
            }

        } else {
            for (Iterator<String> iterator = mEditNum.keySet().iterator(); iterator.hasNext(); ) {
                String id = iterator.next();
                List<ShopCarNumber.CartItemBeans> beanses = obtainUpDataCommodityID(mEditNum.get(id));
                if (beanses != null && beanses.size() > 0) {
                    upNumber.getCartItemBeans().addAll(beanses);
                }
            }
        }
        if (upNumber.getCartItemBeans().size() > 0) {
            // Serialises the ShopCarNumber, and its list of edited item beans, to JSON with Gson
            // for the update request.
            String upJson = new Gson().toJson(upNumber);
            mShopCarPresenter.upDate(brandID, upJson);
        } else {
            // Brands whose edit maps are all empty produce no beans, so no request is made and
            // only the list is redrawn.
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private List<ShopCarNumber.CartItemBeans> obtainUpDataCommodityID(Map<String, ShopCarNumber.CartItemBeans> map) {
        // Returns null for a null or empty map, which both callers check, and otherwise the map's
        // values in key iteration order.
        List<ShopCarNumber.CartItemBeans> upList = null;

        if (map != null && map.size() > 0) {
            upList = new ArrayList<>();
            for (String itemID : map.keySet()) {
                upList.add(map.get(itemID));
            }
        }
        return upList;
    }

    private void deleteCommodity(final String itemID, int size, String msg) {
        // An empty msg becomes a counted confirm text when size is over 1 and a singular one
        // otherwise. The delete request is sent only when the user confirms; nothing happens on
        // cancel.
        if (TextUtils.isEmpty(msg)) {
            if (size > 1) {
                msg = "确定要删除这" + size + "件商品吗？";
            } else {
                msg = "确定要删除这件商品吗？";
            }
        }

        DialogHelper.getConfirmDialog(activity, msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mShopCarPresenter.deleteData(itemID);
            }
        }).show();

    }

    private void setDefault() {
        // Resets the shared selection and edit state, unchecks select-all, shows the bottom bar in
        // settle mode with the edit-all button, recomputes settle enabling, and stops the
        // pull-to-refresh spinner.
        mEditNum.clear();
        mSelectID.clear();
        mEditBrands.clear();
        mCheckSelectAll.setChecked(false);
        mShopcarDetails.setVisibility(View.VISIBLE);
        showEditAllOrFinish(true);
        showSettleOrDel(true);
        setSettleEnable();
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showError(String errorMsg) {
        // viewIsNull hides the edit buttons and the bottom bar, so only the error layout is
        // visible.
        viewIsNull();
        // 0 makes the error layout's retry reload through the presenter.
        mErrorState = 0;
        if (mEmptyLayout != null) {
            mEmptyLayout.setStateLayout(4, R.drawable.ic_no_data, errorMsg, getString(R.string.refresh), true);
        }
    }

    @Override
    public void showEmpty() {
        // mErrorState is left unchanged here; the empty layout's button goes to onEmpty, not to
        // onError.
        viewIsNull();
        mEmptyLayout.setStateLayout(3, R.drawable.icon_shopcar_empty, getString(R.string.string_shopcar_empty), getString(R.string.string_go_go_go), true);
    }


    @Override
    public void showNetWorkError() {
        viewIsNull();
        mErrorState = 0;
        mEmptyLayout.setStateLayout(4, R.drawable.img_no_network, getString(R.string.string_network_error), getString(R.string.refresh), true);
    }

    private void viewIsNull() {
        // Each view is null-checked because the error callbacks can arrive before the views are
        // bound.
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
    public void deleteSuccess(String itemID) {
        // Delete by id. Each deleted id is also dropped from the selection and pending-edit
        // maps, so later settles and updates never send it.
        if (delCommodityType == 0) {
            // Type 0 scans every item of every brand against every deleted id. Example: deleting
            // "7" from brand B with items 7 and 8 removes 7 from mSelectID[B], from mEditNum[B]
            // and from B's items, and B stays. If 7 was B's only item, B is also dropped from
            // mEditBrands and from mItemBean.
            String[] deleteIDs = itemID.split(",");
            for (ListIterator<ShopCarBean.CartItemsBean> iteratorBrand = mItemBean.listIterator(); iteratorBrand.hasNext(); ) {
                ShopCarBean.CartItemsBean next = iteratorBrand.next();
                for (ListIterator<ShopCarBean.CartItemsBean.ItemsBean> iteratorCommodity = next.getItems().listIterator(); iteratorCommodity.hasNext(); ) {
                    ShopCarBean.CartItemsBean.ItemsBean item = iteratorCommodity.next();
                    for (int i = 0; i < deleteIDs.length; i++) {
                        if (deleteIDs[i].equals(item.getCartItemId())) {
                            // The per-brand entry is removed once its list or map is empty, so
                            // obtainDelOrSettleID and upDateCommodity never meet leftover empty
                            // brands.
                            if (mSelectID.containsKey(next.getBrandId())) {
                                List<String> ids = mSelectID.get(next.getBrandId());
                                ids.remove(item.getCartItemId());
                                if (ids.size() <= 0) {
                                    mSelectID.remove(next.getBrandId());
                                }
                            }

                            if (mEditNum.containsKey(next.getBrandId())) {
                                Map<String, ShopCarNumber.CartItemBeans> numberIDs = mEditNum.get(next.getBrandId());
                                if (numberIDs.containsKey(item.getCartItemId())) {
                                    numberIDs.remove(item.getCartItemId());
                                    if (numberIDs.size() <= 0) {
                                        mEditNum.remove(next.getBrandId());
                                    }
                                }
                            }
                            iteratorCommodity.remove();
                        }
                    }
                }

                // An empty brand group is dropped from mItemBean through the outer iterator; the
                // inner loop has already finished, so its removals are complete.
                if (next.getItems().size() <= 0) {
                    if (mEditBrands.contains(next.getBrandId())) {
                        mEditBrands.remove(next.getBrandId());
                    }
                    iteratorBrand.remove();
                }
            }
            mAdapter.notifyDataSetChanged();
            mAdapter.isCheckBrandSelect();
            // The same ids are also pruned from both footers, because footer long presses delete
            // single items as type 0 too.
            removeFooterItems(mNoBuyList, mNoBuyAdapter, mNoBuyView, deleteIDs);
            removeFooterItems(mFailedList, mFailedAdapter, mFailedView, deleteIDs);
        } else if (delCommodityType == 1) {
            // Types 1 and 2 clear the whole footer list without matching ids. The footer is
            // detached and also collapsed in case it is re-added.
            mNoBuyList.clear();
            mListview.removeFooterView(mNoBuyView);
            setNoBuyViewVisiable(false);
        } else if (delCommodityType == 2) {
            mFailedList.clear();
            mListview.removeFooterView(mFailedView);
            setFailedViewVisiable(false);
        }

        // Empty in all three lists shows the empty cart state. When only the brand groups are
        // gone, the footers stay visible and the bottom bar returns to settle mode.
        if (mItemBean.size() <= 0 && mNoBuyList.size() <= 0 && mFailedList.size() <= 0) {
            showEmpty();
        } else if (mItemBean.size() <= 0) {
            //刷新失效等商品显示
            mListview.setSelectedGroup(0);
            setFooterViewVisiable(true);
            showSettleOrDel(true);
            showEditAllOrFinish(true);
        }
    }

    @Override
    public void upDateSuccess(String brandID) {
        // A non-empty brandID applies only that brand's pending edits. Otherwise every pending
        // brand is applied, and each entry is removed through the iterator as it is handled.
        if (!TextUtils.isEmpty(brandID)) {
            if (mEditNum.containsKey(brandID)) {
                upData(brandID, mEditNum.get(brandID), true);
                mEditNum.remove(brandID);
            }
        } else {
            for (Iterator<String> iterator = mEditNum.keySet().iterator(); iterator.hasNext(); ) {
                String id = iterator.next();
                upData(id, mEditNum.get(id), true);
                iterator.remove();
            }
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Finds the group by brand id, takes it out of edit mode, and for each edited item id either
     * stores the uploaded quantity (success) or copies the stored quantity into the temp quantity
     * (failure). No match or an empty group leaves everything unchanged.
     */
    private void upData(String brandID, Map<String, ShopCarNumber.CartItemBeans> itemID, boolean isSuccess) {
        ShopCarBean.CartItemsBean itemsBean = null;
        for (int i = 0; i < mItemBean.size(); i++) {
            if (mItemBean.get(i).getBrandId().equals(brandID)) {
                itemsBean = mItemBean.get(i);
                break;
            }
        }
        if (itemsBean != null && itemsBean.getItems() != null && itemsBean.getItems().size() > 0) {
            itemsBean.setEdit(false);
            List<ShopCarBean.CartItemsBean.ItemsBean> commodityBeens = itemsBean.getItems();
            for (String id : itemID.keySet()) {
                for (int i = 0; i < commodityBeens.size(); i++) {
                    ShopCarBean.CartItemsBean.ItemsBean commodityBean = commodityBeens.get(i);
                    if (commodityBean != null && commodityBean.getCartItemId().equals(id)) {
                        if (isSuccess) {
                            commodityBean.setItemQuantity(itemID.get(id).getItemQuantity());
                        } else {
                            commodityBean.setTempItemQuantity(commodityBean.getItemQuantity());
                        }
                    }
                }
            }
        }

    }

    @Override
    public void upDateError(String brandID) {
        // Mirrors upDateSuccess in scope, but upData reverts the item beans instead of keeping the
        // edited quantities. The pending entries are dropped either way.
        if (!TextUtils.isEmpty(brandID)) {
            if (mEditNum.containsKey(brandID)) {
                upData(brandID, mEditNum.get(brandID), false);
                mEditNum.remove(brandID);
            }
        } else {
            for (Iterator<String> iterator = mEditNum.keySet().iterator(); iterator.hasNext(); ) {
                String id = iterator.next();
                upData(id, mEditNum.get(id), false);
                iterator.remove();
            }
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void placeOrderSuccess(String itemID) {
        // Opens the order screen with the ids the presenter reports.
        CommitOrderActivity.start(activity, itemID);
    }


    @Override
    public void showLocationError() {
        viewIsNull();
        // 1 makes the retry request the location again instead of reloading.
        mErrorState = 1;
        mEmptyLayout.setStateLayout(4, R.drawable.img_not_positioned, getString(R.string.string_shopcar_location_failed), getString(R.string.refresh), true);
    }

    @Override
    public void showPermissionsError() {
        viewIsNull();
        // 2 makes the retry open this app's settings page, where the permission can be granted.
        mErrorState = 2;
        mEmptyLayout.setStateLayout(4, R.drawable.img_not_positioned, getString(R.string.string_shopcar_loaction_no_permission), getString(R.string.string_go_setting), true);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh calls the presenter directly, skipping loadData's login and location
        // checks.
        if (mShopCarPresenter != null) {
            mShopCarPresenter.refreshData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The edit buttons are disabled until showData enables them, so no edit can start on stale
        // data while the reload runs.
        if (mEditAll != null) {
            mEditAll.setEnabled(false);
        }
        if (mEditFinish != null) {
            mEditFinish.setEnabled(false);
        }
        // Reloads on every resume. Because showData calls setDefault, quantity edits that were
        // never uploaded are discarded.
        loadData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment does not resume it, so the reload also runs here, but only
        // when the fragment becomes visible.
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

    private void setSettleEnable() {
        // Any brand in edit mode greys out and disables settle; otherwise the normal background
        // returns and settle is enabled.
        if (mEditBrands != null && mEditBrands.size() > 0) {
            mTVShopcarSettle.setBackgroundColor(ContextCompat.getColor(activity, R.color.c_b3b3b3));
            mTVShopcarSettle.setEnabled(false);
        } else {
            mTVShopcarSettle.setBackground(getResources().getDrawable(R.drawable.select_button_2696c4));
            mTVShopcarSettle.setEnabled(true);
        }
    }


    /**
     * true is settle mode (settle button and amount shown); false is delete mode. INVISIBLE keeps
     * the amount's space so the bar layout does not shift.
     */
    private void showSettleOrDel(boolean isShow) {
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

    private void showEditAllOrFinish(boolean isEditAll) {
        if (isEditAll) {
            mEditAll.setVisibility(View.VISIBLE);
            mEditFinish.setVisibility(View.GONE);
        } else {
            mEditFinish.setVisibility(View.VISIBLE);
            mEditAll.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LocationCode regSuccess) {
        // Runs on the main thread for LocationCode events. Code 1 shows the permission error, code
        // 2 requests the location again, and any other code is ignored.
        if (regSuccess == null) {
            return;
        }
        switch (regSuccess.getLocationCode()) {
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

    @Override
    public void onClick(View v) {
        // Edit-all is refused when there are no brand groups. It switches to delete mode, puts the
        // adapter in edit state and hides the footers. Edit-finish reverses that, then uploads the
        // pending quantity edits of every brand.
        switch (v.getId()) {
            case R.id.button_edit_all:
                if (mItemBean.size() <= 0) {
                    ToastUtil.showCentertoast(getString(R.string.string_shopcar_no_valid));
                    return;
                }
                showEditAllOrFinish(false);
                showSettleOrDel(false);
                mAdapter.setEditAllState(true);
                setFooterViewVisiable(false);
                break;
            case R.id.button_edit_finish:
                showEditAllOrFinish(true);
                showSettleOrDel(true);
                mAdapter.setEditAllState(false);
                setFooterViewVisiable(true);
                upDateCommodity();
                break;
            default:
                break;
        }
    }
}
