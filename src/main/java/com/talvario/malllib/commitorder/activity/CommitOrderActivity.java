/*
 * Drives an order-confirmation screen. The order comes as JSON in the intent or is loaded by
 * CommitOrderPresenter, and is shown in an expandable list with one group per pending sub-order,
 * an address header and a points footer. Each adapter callback records the group index in
 * requestID and its view holder in viewHolder, then opens a picker, dialog or activity. The reply
 * comes through onActivityResult, a ProtocolEvent or a presenter callback, and writes into
 * mCommodityorderBean and that holder, so each reply must follow its own callback. Points are sent
 * when the keyboard hides, and submission checks every group before passing a PlaceOrderBean to
 * the presenter as JSON.
 */
package com.talvario.malllib.commitorder.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talvario.malllib.R;
import com.evrinex.talvario.shared.components.common.adapter.SingleWheelAdapter;
import com.talvario.malllib.address.SelectAddressActivity;
import com.talvario.malllib.address.entity.AddressEntity;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.talvario.malllib.commitorder.adapter.CommitOrderAdapter;
import com.talvario.malllib.commitorder.entity.CommitOrderBean;
import com.talvario.malllib.commitorder.entity.PlaceOrderBean;
import com.talvario.malllib.commitorder.entity.ProtocolEvent;
import com.talvario.malllib.commitorder.entity.StoreBean;
import com.talvario.malllib.commitorder.entity.UseCouponBean;
import com.talvario.malllib.commitorder.presenter.CommitOrderPresenter;
import com.talvario.malllib.commitorder.view.CommitOrderView;
import com.talvario.malllib.orderdetail.entity.LoanEntity;
import com.evrinex.talvario.shared.components.common.utility.UmengUtils;
import com.talvario.malllib.invoice.EditInvoiceActivity;
import com.talvario.malllib.invoice.InvoiceBean;
import com.talvario.malllib.paymentorder.ui.PaymentOrderActivity;
import com.talvario.malllib.paysuccess.ui.PaySuccessActivity;
import com.talvario.malllib.utils.Constants;
import com.evrinex.talvario.shared.components.common.utility.CashUtils;
import com.evrinex.talvario.shared.components.common.utility.EmojiCheckUtils;
import com.evrinex.talvario.shared.components.common.utility.InputMethodUtil;
import com.evrinex.talvario.consumer.utils.SelectDateDialog;
import com.evrinex.talvario.consumer.utils.SingleWheelDialog;
import com.evrinex.talvario.shared.components.common.utility.SoftKeyBoardListener;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.components.common.uielements.EmptyLayout;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view, as the receiver of the adapter's per-group action callbacks, and
 * as the click handler for the submit button and the address header.
 */
public class CommitOrderActivity extends BaseActivity implements CommitOrderView, CommitOrderAdapter.OnAdapterClickListener, View.OnClickListener {
    private static final String TAG = "CommoitorderActivity";
    @BindView(R.id.commodity_list)
    ExpandableListView commodityList;

    @BindView(R.id.bt_commit_order)
    TextView btCommitOrder;

    @BindView(R.id.commoit_order_layout)
    LinearLayout commoitOrderLayout;

    @BindView(R.id.commoit_empty_layout)
    EmptyLayout mEmptyLayout;

    @BindView(R.id.tv_commoit_num)
    TextView tvCommoitNum;

    @BindView(R.id.ll_total_money)
    LinearLayout llTotalMoney;

    @BindView(R.id.tv_total_amount)
    TextView tvTotalAmount;

    @BindView(R.id.tv_common_title)
    TextView mTVTitle;

    @BindView(R.id.tv_total_name)
    TextView mTVTotalName;

    /**
     * These belong to the header and footer views that initView inflates by hand, so they are
     * looked up there instead of being bound by annotation.
     */
    LinearLayout addressDetails, noAddress, addressLayout;//地址详情和无地址
    TextView tvNameTel, tvAddress, tvNoAddresHint;
    private EditText editFund;//积分
    private TextView textEnableFund;//可用积分

    /**
     * Holder of the group the user last acted on. The asynchronous reply to a store, invoice,
     * coupon or protocol choice writes its label into this holder.
     */
    private CommitOrderAdapter.ChildViewHolder viewHolder;
    private ProtocolEvent mProtocolEvent;

    private SelectDateDialog selectDateDialog;
    private SingleWheelDialog mSelectServiceDialog;
    private SoftKeyBoardListener mSoftKeyBoardListener;
    /**
     * Index into getPendingOrders() of that same group. It is set together with viewHolder before
     * each picker opens, and the replies read it to find which sub-order to change.
     */
    private int requestID;

    /**
     * Held from the coupon picker's result until the presenter replies, when setUseCouponShow
     * writes them onto the group.
     */
    private String mSelectCouponString,mSelectCouponID;//选择的优惠券名称和id

    private CommitOrderPresenter mPresenter;
    private CommitOrderAdapter mAdapter;

    private CommitOrderBean mCommodityorderBean;
    private View mAddressView;//地址view
    private View mFundView;//积分view
    private AddressEntity mAddressEntity;
    /**
     * Backs the store wheel adapter and is refilled in place each time a store list arrives.
     */
    private List<StoreBean> mListStoreBean = new ArrayList<>();
    /**
     * Only usedFundAmountSuccess copies tempFundAmount into mFundAmount. A rejected amount
     * therefore still differs from mFundAmount and is sent again if the user re-enters it.
     */
    private double mFundAmount = 0.0;//本地保存上一次的金额
    private double tempFundAmount = 0.0;//监听软键盘消失的时候判断是否修改

    /**
     * 传递数据到Activity的方法
     *
     * @param context
     * @param orderString
     */
    public static void start(Context context, String orderString) {
        Intent intent = new Intent(context, CommitOrderActivity.class);
        // The key must match the one initData reads. An empty or missing value makes initData load
        // the order through the presenter instead.
        intent.putExtra("orderString", orderString);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        // Registers so that onConfirmProtocol receives ProtocolEvent on the main thread; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        return R.layout.activity_commit_order;
    }

    @Override
    public void initView() {
        super.initView();

        // The address header and the points footer are inflated without a parent and attached to
        // the list below.
        mAddressView = View.inflate(mContext, R.layout.item_commit_order_address, null);
        tvNameTel = (TextView) mAddressView.findViewById(R.id.tv_name_tel);
        tvAddress = (TextView) mAddressView.findViewById(R.id.tv_address);
        addressDetails = (LinearLayout) mAddressView.findViewById(R.id.address_details);
        tvNoAddresHint = (TextView) mAddressView.findViewById(R.id.tv_no_addres_hint);
        noAddress = (LinearLayout) mAddressView.findViewById(R.id.no_address);
        addressLayout = (LinearLayout) mAddressView.findViewById(R.id.address_layout);

        mFundView = View.inflate(mContext, R.layout.layout_commitorder_footview, null);
        textEnableFund = (TextView) mFundView.findViewById(R.id.text_enable_fund);
        editFund = (EditText) mFundView.findViewById(R.id.edit_fund);


        mTVTitle.setText(getString(R.string.string_commit_order_title));
        commodityList.setGroupIndicator(null);
        // Header and footer are attached here, before showData sets the adapter.
        commodityList.addHeaderView(mAddressView);//添加地址
        commodityList.addFooterView(mFundView);//添加积分
        // Content stays hidden until showData runs, and the error states hide it again.
        commoitOrderLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        mPresenter = new CommitOrderPresenter(this);

        // An order passed in is parsed locally; otherwise it is fetched.
        String orderString = getIntent().getStringExtra("orderString");
        if (!TextUtils.isEmpty(orderString)) {
            Log.d(TAG, orderString);
            resolveData(orderString);
        } else {
            mPresenter.loadData();
        }
        // The address is requested in both cases, so address and order may arrive in either order.
        // loadDataSuccess and setAddressShow each copy the address id onto whichever order is
        // present.
        mPresenter.loadUserAddress();
    }

    /**
     * 解析传进来的json为Java对象
     *
     * @param orderString
     */
    private void resolveData(String orderString) {
        try {
            // A null parse result falls back to a network load. A thrown exception shows the error
            // layout, whose refresh button calls loadData.
            CommitOrderBean commitOrderBean = GsonUtil.jsonToBean(orderString, CommitOrderBean.class);
            if (commitOrderBean != null) {
                mCommodityorderBean = commitOrderBean;
                showData();
            } else {
                mPresenter.loadData();
            }
        } catch (Exception e) {
            showError(getString(R.string.string_data_error));
        }
    }


    /**
     * 初始化监听
     */
    @Override
    protected void initListener() {
        super.initListener();
        commodityList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hiding the keyboard here fires keyBoardHide, which submits the points amount.
                // Returning false leaves scrolling and child clicks working.
                hideInputManager();//收起键盘

                return false;
            }
        });

        commodityList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                // Consuming every group click stops groups from collapsing, so the child rows
                // openGroupItem expanded stay visible.
                return true;
            }
        });

        addressLayout.setOnClickListener(this);

        btCommitOrder.setOnClickListener(this);
        mEmptyLayout.setOnClickLayoutListener(new EmptyLayout.OnClickLayoutListener() {
            @Override
            public void onError() {
                // The error layout's refresh reloads the order.
                mPresenter.loadData();//刷新
            }

            @Override
            public void onEmpty() {

            }
        });
        editFund.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Each setText or replace below re-enters this watcher with the new text, so every
                // rewrite must produce text the next pass leaves alone.
                String string = s.toString();
                int posZero = string.indexOf("0");//为0时表示以0开头
                if (!StringUtils.isEmpty(string)) {
                    double inputFund = Double.parseDouble(string);

                    // Strips leading zeros. "007" parses to 7.0 and becomes "7", while "00" parses
                    // to 0 and becomes "0". A single "0" has length 1 and is kept.
                    if (posZero == 0 && string.length()>=2) {
                        if (inputFund<=0.0) {
                            editFund.setText("0");
                            editFund.setSelection(editFund.getText().toString().length());  //保持光标的位置 否则回复数字的时候光标会跑到前面

                        }else{
                            s.replace(0,string.length(),""+(int)Math.floor(inputFund));
                        }
                    }
                    // The entry is capped by the user's points and by the ceiling of
                    // usedPointAmount. For example, with 80.5 available and 50.2 usable, typing 60
                    // sets min(floor(80.5), ceil(50.2)) = "51.0". On the next pass 51.0 exceeds
                    // neither cap, so the loop ends.
                    if (inputFund > mCommodityorderBean.getUserPointAmount()
                            || inputFund > Math.ceil(mCommodityorderBean.getUsedPointAmount())) {
                        editFund.setText("" + Math.min(Math.floor(mCommodityorderBean.getUserPointAmount()), Math.ceil(mCommodityorderBean.getUsedPointAmount())));//不能大于用户拥有的积分 不能超出订单总价
                        editFund.setSelection(editFund.getText().toString().length());  //保持光标的位置 否则回复数字的时候光标会跑到前面
                    }
                } else {
                    // Clearing the field puts "0" back, so useAmount always finds a number after
                    // the user deletes everything.
                    s.append("0");
                }

            }
        });

        // Showing the keyboard forces a relayout of the window. Hiding it is the point at which
        // the typed points are applied.
        mSoftKeyBoardListener = new SoftKeyBoardListener(this);
        mSoftKeyBoardListener.setOnSoftKeyBoardChangeListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                CommitOrderActivity.this.getWindow().getDecorView().requestLayout();
            }

            @Override
            public void keyBoardHide(int height) {
               useAmount();
            }
        });
    }

    /**
     * 使用积分
     */
    private void useAmount() {
        try {
            // tempFundAmount is stored even when nothing is sent, and usedFundAmountSuccess later
            // treats it as the confirmed amount.
            tempFundAmount = Double.parseDouble(editFund.getText().toString());
            editFund.setSelection(editFund.getText().toString().length());  //保持光标的位置 否则回复数字的时候光标会跑到前面
            //如果键盘消失的时候金额跟之前金额不同才进行提交
            if (mFundAmount != tempFundAmount && mPresenter != null) {
                mPresenter.useFundAmount(mCommodityorderBean.getPendingOrderId(), (int)Math.floor(tempFundAmount));
            }

        } catch (Exception e) {

        }
    }

    @Override
    public void showLoading() {
        mEmptyLayout.setLoadingStart();
    }

    @Override
    public void hideLoading() {
        mEmptyLayout.setLoadingEnd();
    }

    @Override
    public void loadDataSuccess(CommitOrderBean commitOrderBean) {
        // The whole bean is replaced, and showData builds a new adapter from it, so choices stored
        // on the previous bean's groups are no longer shown or submitted.
        if (commitOrderBean != null) {
            mCommodityorderBean = commitOrderBean;
            if (mAddressEntity != null) {//地址先于订单返回时，补上地址id
                mCommodityorderBean.setAddressId("" + mAddressEntity.addressId);
            }
            showData();
        } else {
            showError(getString(R.string.string_data_error));
        }
    }

    /**
     * 显示数据的方法
     */
    private void showData() {
        // Called again after each full load. Each call builds a fresh adapter, expands all groups
        // and registers this activity for the adapter's callbacks.
        commoitOrderLayout.setVisibility(View.VISIBLE);
        mAdapter = new CommitOrderAdapter(this, mCommodityorderBean.getPendingOrders());
        commodityList.setAdapter(mAdapter);
        openGroupItem(commodityList);
        mAdapter.setOnAdapterClickListener(this);

        if (mCommodityorderBean != null && mCommodityorderBean.getPendingOrders().size() > 0) {
            if (mCommodityorderBean.getPendingOrders().get(0) != null) {
                // The total's label comes from the first group only: orderType 0 shows the deposit
                // wording, and any other type shows the amount wording.
                if (mCommodityorderBean.getPendingOrders().get(0).getOrderType() == 0) {
                    mTVTotalName.setText(getString(R.string.string_total_deposit));
                } else {
                    mTVTotalName.setText(getString(R.string.string_total_amount));
                }
            }

        }
        // Available points are shown rounded down, so 80.5 shows as "80元可用".
        textEnableFund.setText((int)Math.floor( mCommodityorderBean.getUserPointAmount()) + "元可用");
        tvTotalAmount.setText(CashUtils.formatMoney(mContext, mCommodityorderBean.getPayAmount()));
        tvCommoitNum.setText("共" + mCommodityorderBean.getItemQuantity() + "件商品");
    }

    /**
     * 展开所有group
     *
     * @param listView
     */
    private void openGroupItem(ExpandableListView listView) {

        // Expands each group index from 0 to size minus 1. Together with the consumed group
        // clicks, every group stays open.
        for (int i = 0; i < mCommodityorderBean.getPendingOrders().size(); i++) {
            listView.expandGroup(i);
        }

        for (int i = 0; i < mCommodityorderBean.getPendingOrders().size(); i++) {
            //Group item can not collapse
            listView.expandGroup(i);
        }
    }

    @Override
    public void showError(String msg) {
        // The content is hidden and the empty layout shows the message with a refresh button that
        // reloads through onError.
        commoitOrderLayout.setVisibility(View.GONE);
        mEmptyLayout.setStateLayout(4, R.drawable.ic_no_data, msg,
                getString(R.string.refresh), true);
    }

    @Override
    public void showNewWorkError() {
        commoitOrderLayout.setVisibility(View.GONE);
        mEmptyLayout.setStateLayout(4, R.drawable.img_no_network, getString(R.string.string_network_error),
                getString(R.string.refresh), true);
    }

    @Override
    public void getAddressSuccess(AddressEntity addressEntity) {
        // Storing the entity before redrawing lets a later loadDataSuccess copy its id onto the
        // order.
        mAddressEntity = addressEntity;
        setAddressShow();
    }

    @Override
    public void getAddressError(String msg) {
        // Shows the no-address panel with the presenter's message, leaving any address id already
        // on the order unchanged.
        noAddress.setVisibility(View.VISIBLE);
        addressDetails.setVisibility(View.GONE);
        tvNoAddresHint.setText(UIUtils.getNoStringIfEmpty(msg));//提示没有地址显示
    }

    @Override
    public void commitOrderSuccess(String payOrderID, double orderAmount, LoanEntity installment) {
        // A positive amount goes to the payment screen, with the amount formatted by the
        // application's shared decimal format. Zero or a negative amount skips payment and opens
        // the success screen.
        if (orderAmount > 0) {//如果总价大于0进入支付界面
            PaymentOrderActivity.start(mContext, payOrderID, BaseApplication.decimalFormat.format(orderAmount), true);
        } else {//进入支付成功界面
            PaySuccessActivity.start(mContext, "" + orderAmount, false);
        }
        // Finishing removes this screen, so going back from payment or success does not return to
        // it.
        finish();
    }

    @Override
    public void showServiceStore(List<StoreBean> listStoreBean) {
        //收起键盘，显示dialog
        this.hideInputManager();
        // Keyboard is hidden first so the wheel dialog is not covered. An empty or null list only
        // shows a toast.
        if (listStoreBean != null && listStoreBean.size() > 0) {
            mListStoreBean.clear();
            this.mListStoreBean.addAll(listStoreBean);

            if (mSelectServiceDialog == null) {
                // The dialog is created once and reused. Each call gives it a new adapter and a
                // new item listener bound to the current requestID and viewHolder.
                mSelectServiceDialog = SingleWheelDialog.getInstance(this);
            }
            SingleWheelAdapter<StoreBean> selectServiceShopAdapter = new SingleWheelAdapter<StoreBean>(this, mListStoreBean) {
                @Override
                public String convert(StoreBean item) {
                    return item.getStoreName();
                }
            };
            mSelectServiceDialog.setAdapter(selectServiceShopAdapter);
            mSelectServiceDialog.show(getSupportFragmentManager(), "selectServiceDialog");
            mSelectServiceDialog.setOnItemClickListener(new SingleWheelDialog.OnItemClickListener<StoreBean>() {
                @Override
                public void onItemClick(StoreBean item) {
                    // A store with both id and name is stored on the group. An id without a name,
                    // or no usable id at all, resets the id to "" and shows the select-store hint,
                    // so checkCommitData will refuse to submit until a valid store is chosen.
                    if (item != null && !StringUtils.isEmpty(item.getStoreId())) {//如果item为空或者id为空，存为空
                        mCommodityorderBean.getPendingOrders().get(requestID).setStoreId(item.getStoreId());
                        if (!StringUtils.isEmpty(item.getStoreName())) {//name不为空就存name，否则清空id并存提示语
                            mCommodityorderBean.getPendingOrders().get(requestID).setStoreName(item.getStoreName());
                            viewHolder.txtCommitSelectStore.setText(item.getStoreName());
                        } else {
                            mCommodityorderBean.getPendingOrders().get(requestID).setStoreId("");
                            mCommodityorderBean.getPendingOrders().get(requestID).setStoreName(getString(R.string.string_select_select_store_hit));
                            viewHolder.txtCommitSelectStore.setText(getString(R.string.string_select_select_store_hit));
                        }
                    } else {
                        mCommodityorderBean.getPendingOrders().get(requestID).setStoreId("");
                        mCommodityorderBean.getPendingOrders().get(requestID).setStoreName(getString(R.string.string_select_select_store_hit));
                        viewHolder.txtCommitSelectStore.setText(getString(R.string.string_select_select_store_hit));
                    }
                }
            });
        } else {
            ToastUtil.showCentertoast(getString(R.string.toast_data_error));
        }
    }

    @Override
    public void bindCouponSuccess(UseCouponBean useCouponBean) {
        // On binding, the picked coupon id is recorded on the group; the cancel path below records
        // "" instead.
        setUseCouponShow(useCouponBean,mSelectCouponID);
    }

    @Override
    public void operationCouponFailed(String error) {
        ToastUtil.showCentertoast(error);
        if (viewHolder != null) {
            // The label was set to the new coupon when the picker returned. On failure it goes
            // back to the string still stored on the group.
            viewHolder.tvCommitCoupon.setText(mCommodityorderBean.getPendingOrders().get(requestID).getCouponString());
        }
    }

    @Override
    public void cancelBindCouponSuccess(UseCouponBean useCouponBean) {
        setUseCouponShow(useCouponBean,"");
    }

    private void setUseCouponShow(UseCouponBean useCouponBean , String couponID) {
        // The label is updated whenever a holder exists. Group coupon data and amounts change only
        // when the response body is present.
        if (viewHolder != null) {
            viewHolder.tvCommitCoupon.setText(mSelectCouponString);
            if (useCouponBean != null) {
                mCommodityorderBean.getPendingOrders().get(requestID).setCouponString(mSelectCouponString);
                mCommodityorderBean.getPendingOrders().get(requestID).setCouponID(couponID);
                // The new usedPointAmount also moves the ceiling that the points field's watcher
                // enforces.
                mCommodityorderBean.setPayAmount(useCouponBean.getPendingAmount());
                mCommodityorderBean.setUsedPointAmount(useCouponBean.getUsedPointAmount());
                viewHolder.tvBrandSubtotalAmount.setText(CashUtils.formatMoney(this, useCouponBean.getPendingSubAmount()));
                tvTotalAmount.setText(CashUtils.formatMoney(this, useCouponBean.getPendingAmount()));
            }
        }
    }

    @Override
    public void usedFundAmountSuccess(CommitOrderBean commitOrderBean) {
        if (commitOrderBean != null) {
            // Records the sent amount as confirmed. Only the pay amount is taken from the
            // response; the rest of the bean is kept.
            mFundAmount = tempFundAmount;//修改本地数据
            mCommodityorderBean.setPayAmount(commitOrderBean.getPayAmount());//放入业务bean对象

            tvTotalAmount.setText(CashUtils.formatMoney(this, commitOrderBean.getPayAmount()));//显示价格
        }
    }

    @Override
    public void usedFundAmountFailed(String msg) {
        if (!StringUtils.isEmpty(msg)) {
            ToastUtil.showCentertoast(msg);
        }
        // Restores the last confirmed amount, rounded down. This setText passes through the
        // watcher like any typed value.
        editFund.setText("" + (int)Math.floor(mFundAmount));  //显示之前被覆盖的本地积分
    }

    /**
     * 隐藏输入法
     */
    public void hideInputManager() {
        // Uses the root view's window token, so it hides the keyboard whichever field has focus.
        InputMethodUtil.hideSoftInput(mContext, findViewById(R.id.root_view).getWindowToken());
    }

    @Override
    public void setInvoice(int groupPosition, CommitOrderAdapter.ChildViewHolder viewHolder) {
        this.requestID = groupPosition;
        this.viewHolder = viewHolder;
        // onActivityResult treats an OK result whose request code equals requestID as this invoice
        // result.
        EditInvoiceActivity.start(this, requestID, mCommodityorderBean.getPendingOrders().get(requestID).getInvoiceBean());
    }


    @Override
    public void selectProtocol(int groupPosition, CommitOrderAdapter.ChildViewHolder viewHolder) {
        this.viewHolder = viewHolder;
        this.requestID = groupPosition;
        // The confirmation returns as a ProtocolEvent to onConfirmProtocol, which uses the group
        // and holder recorded here.
        BuyProtocolActivity.start(this, true);
    }

    @Override
    public void selectCoupon(int groupPosition, String couponID , CommitOrderAdapter.ChildViewHolder viewHolder) {
        this.viewHolder = viewHolder;
        this.requestID = groupPosition;
        // Sends the order id, the group's sub-order id and its current coupon id and label. The
        // result is handled under SELECT_COUPON_REQUEST_CODE in onActivityResult.
        SelectCouponActivity.startActivityForResult(this,Constants.SELECT_COUPON_REQUEST_CODE,mCommodityorderBean.getPendingOrderId(), mCommodityorderBean.getPendingOrders().get(requestID).getSubOrderId(),mCommodityorderBean.getPendingOrders().get(requestID).getCouponID(),mCommodityorderBean.getPendingOrders().get(requestID).getCouponString());
    }

    @Override
    public void selectServiceShop(int groupPosition, CommitOrderAdapter.ChildViewHolder viewHolder) {
        this.viewHolder = viewHolder;
        this.requestID = groupPosition;

        if (mPresenter != null) {
            // The presenter answers through showServiceStore, which applies the chosen store to
            // requestID.
            mPresenter.loadServiceStore(mCommodityorderBean.getPendingOrders().get(groupPosition).getSubOrderId());
        }
    }

    @Override
    public void selectDate(final int groupPosition, final CommitOrderAdapter.ChildViewHolder chidViewHolder) {
        hideInputManager();
        // Unlike the other actions this one does not set requestID or viewHolder. The listener
        // captures groupPosition and the holder directly, so a later action on another group
        // cannot redirect the chosen date.
        if (selectDateDialog == null) {
            selectDateDialog = SelectDateDialog.getInstance(this);
        }
        // The reused dialog is refilled from the group's lead time on every open.
        selectDateDialog.setData(mCommodityorderBean.getPendingOrders().get(groupPosition).getLeadTime());
        selectDateDialog.show(getSupportFragmentManager(), "selectDateDialog");
        selectDateDialog.setOnChangeTimeListener(new SelectDateDialog.OnChangeTimeListener() {
            @Override
            public void changeTime(String time) {
                mCommodityorderBean.getPendingOrders().get(groupPosition).setDispatchTime(time);
                chidViewHolder.tvCommitDate.setText(time);
            }
        });
    }

    private void setAddressShow() {
        if (mAddressEntity != null) {
            addressDetails.setVisibility(View.VISIBLE);//设置显示地址布局
            noAddress.setVisibility(View.GONE);//设置没有地址的布局隐藏

            // The address id is stored as a string on the order bean. checkCommitData refuses to
            // submit while it is empty. An address that arrives before the order is written onto
            // it in loadDataSuccess.
            if (mCommodityorderBean != null) {
                mCommodityorderBean.setAddressId("" + mAddressEntity.addressId);
            }

            String name, phone, address;
            // Missing name or phone shows as empty text, not "null".
            if (!TextUtils.isEmpty(mAddressEntity.name)) {
                name = mAddressEntity.name;
            } else {
                name = "";
            }

            if (!TextUtils.isEmpty(mAddressEntity.phone)) {
                phone = mAddressEntity.phone;
            } else {
                phone = "";
            }

            tvNameTel.setText(name + "    " + phone);

            // Missing parts become empty but the single-space separators stay. A province and city
            // with nothing else gives "P C" followed by two trailing spaces.
            address = String.format("%s %s %s %s", !TextUtils.isEmpty(mAddressEntity.province) ? mAddressEntity.province : "",
                    !TextUtils.isEmpty(mAddressEntity.city) ? mAddressEntity.city : "",
                    !TextUtils.isEmpty(mAddressEntity.district) ? mAddressEntity.district : "",
                    !TextUtils.isEmpty(mAddressEntity.addressInfo) ? mAddressEntity.addressInfo : "");

            tvAddress.setText(address);
        } else {
            // Without an address, the id on the order is cleared, which makes checkCommitData
            // refuse submission.
            mCommodityorderBean.setAddressId(null);
            noAddress.setVisibility(View.VISIBLE);//设置没有地址的布局显示
            addressDetails.setVisibility(View.GONE);//设置有地址布局隐藏

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_commit_order:
                // Records an analytics event before validation, so it counts taps even when a
                // check fails.
                UmengUtils.umengEvent(this, "commit_order_button");
                checkCommitData();//提交订单
                break;
            case R.id.address_layout://点击地址
                // A chosen address returns through the SELECT_ADDRESS_REQUEST_CODE branch of
                // onActivityResult.
                SelectAddressActivity.start(mContext, mAddressEntity);
                break;

            default:

                break;
        }
    }

    /**
     * 提交数据校验准备拿去提交的数据实体类
     */
    private void checkCommitData() {

        // The check is strict, so exactly 10000000 passes while 10000000.01 is refused.
        if (mCommodityorderBean.getPayAmount() > 10000000) {//如果总价大于1千万提示报价超过预算
            ToastUtil.showCentertoast(getString(R.string.string_amount_too_big));
            return;
        }

        PlaceOrderBean bean = new PlaceOrderBean();
        bean.setPendingOrderId(mCommodityorderBean.getPendingOrderId());

        // Checks run in a fixed order: amount, address, then for each group in turn its date,
        // protocol, remark and store. The first failure shows one toast and returns, and nothing
        // is sent.
        if (TextUtils.isEmpty(mCommodityorderBean.getAddressId())) {//判断是否有地址
            ToastUtil.showCentertoast(getString(R.string.string_commit_add_address));
            return;
        } else {
            bean.setAddressId("" + mCommodityorderBean.getAddressId());
        }

        List<PlaceOrderBean.PendingOrdersBean> pendingOrdersBeen = new ArrayList<>();
        if (mCommodityorderBean != null) {
            List<CommitOrderBean.PendingOrdersBean> pendingOrders = mCommodityorderBean.getPendingOrders();
            for (CommitOrderBean.PendingOrdersBean pendingOrdersBean : pendingOrders) {

                PlaceOrderBean.PendingOrdersBean ordersBean = new PlaceOrderBean.PendingOrdersBean();

                ordersBean.setSubOrderId(pendingOrdersBean.getSubOrderId());//放入提交数据的业务对象

                // The missing-date message depends on the group's type: orderType 0 asks for a
                // service date, and other types ask for a delivery date.
                if (TextUtils.isEmpty(pendingOrdersBean.getDispatchTime())) {//如果日期是空的，按订单类型提示
                    if (pendingOrdersBean.getOrderType() == 0) {
                        ToastUtil.showCentertoast(getString(R.string.string_commit_select_service_date));
                    } else {
                        ToastUtil.showCentertoast(getString(R.string.string_commit_select_date));
                    }
                    return;
                } else {
                    ordersBean.setDispatchTime(pendingOrdersBean.getDispatchTime());
                }

                if (!pendingOrdersBean.isSelectProtocol()) {//判断是否选择了协议
                    ToastUtil.showCentertoast(getString(R.string.string_commit_protocol));
                    return;
                }
                // A remark is checked for emoji only when present; an empty remark is allowed.
                if (!TextUtils.isEmpty(pendingOrdersBean.getRemark()) && EmojiCheckUtils.containsEmoji(pendingOrdersBean.getRemark())) {//校验备注不能包含表情
                    ToastUtil.showCentertoast(getString(R.string.string_commit_order_remark_error));
                    return;
                }

                // Invoice and remark are set only when non-empty, so groups without them leave
                // those fields unset on the submitted bean.
                if (!TextUtils.isEmpty(pendingOrdersBean.getInvoiceId())) {//当发票数据不为空的时候才进行存入待提交数据业务对象
                    ordersBean.setInvoiceId(pendingOrdersBean.getInvoiceId());
                }
                if (!TextUtils.isEmpty(pendingOrdersBean.getRemark())) {//当备注不为空的时候才进行存入待提交数据业务对象
                    ordersBean.setRemark(pendingOrdersBean.getRemark());
                }
                // A store is required for every group. An id of "" left by the store dialog fails
                // here.
                if (!StringUtils.isEmpty(pendingOrdersBean.getStoreId())) {//当门店不为空的时候才进行存入待提交数据业务对象
                    ordersBean.setStoreId(pendingOrdersBean.getStoreId());
                } else {
                    ToastUtil.showCentertoast(getString(R.string.string_select_select_store_hit));
                    return;
                }

                pendingOrdersBeen.add(ordersBean);


            }

            bean.setPendingOrders(pendingOrdersBeen);
            // Only reached when every group passed. The result arrives in commitOrderSuccess.
            String dataString = GsonUtil.beanToString(bean);

            mPresenter.commitOrderData(dataString);

        } else {
            ToastUtil.showCentertoast(R.string.canshuyichang);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in getLayoutResId, detaches the presenter and removes the
        // keyboard listener's layout hook.
        EventBus.getDefault().unregister(this);
        if (mPresenter != null) {
            mPresenter.detachView(this);
        }
        if (mSoftKeyBoardListener != null) {
            mSoftKeyBoardListener.removeGlobalLayoutListener(this);
        }
    }

    /**
     * 接收order订单协议确认的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfirmProtocol(ProtocolEvent event) {
        // An event that arrives before any group has called selectProtocol is ignored. Otherwise
        // it applies to the group recorded in requestID.
        if (viewHolder != null) {
            mProtocolEvent = event;
            // The group's protocol flag and the confirmation label follow confirmProtocol.
            mCommodityorderBean.getPendingOrders().get(requestID).setSelectProtocol(event.confirmProtocol);
            viewHolder.protocolTxtView.setText(event.confirmProtocol ? UIUtils.getString(R.string.txt_protocol_confirm) : "");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Three cases are handled: an OK result matching requestID is the invoice, an OK result
        // with the coupon code is the coupon, and a non-OK pair of address request and result
        // codes is the address.
        if (RESULT_OK == resultCode) {
            if (requestID == requestCode) {
                // Invoice values are read as serializable extras and cast to String.
                String invoiceID = (String) data.getSerializableExtra("invoiceID");
                String invoiceString = (String) data.getSerializableExtra("invoiceString");
                InvoiceBean bean = (InvoiceBean) data.getSerializableExtra("invoiceBean");

                mCommodityorderBean.getPendingOrders().get(requestID).setInvoiceBean(bean);//放入业务bean对象

                if (!TextUtils.isEmpty(invoiceID)) {
                    mCommodityorderBean.getPendingOrders().get(requestID).setInvoiceId(invoiceID);
                } else {
                    // An empty id is stored as null, so checkCommitData leaves the invoice off the
                    // submitted group.
                    mCommodityorderBean.getPendingOrders().get(requestID).setInvoiceId(null);
                }

                if (!TextUtils.isEmpty(invoiceString)) {
                    mCommodityorderBean.getPendingOrders().get(requestID).setInvoiceString(invoiceString);

                    if (viewHolder != null) {
                        viewHolder.tvCommitInvoice.setText(invoiceString);
                    }
                } else {

                    // Without an invoice string, the group stores and shows the no-invoice label.
                    mCommodityorderBean.getPendingOrders().get(requestID).setInvoiceString(getString(R.string.string_no_invoice));

                    if (viewHolder != null) {
                        viewHolder.tvCommitInvoice.setText(getString(R.string.string_no_invoice));
                    }
                }
            }else if(requestCode ==Constants.SELECT_COUPON_REQUEST_CODE){
                // The label changes to the picked coupon at once. operationCouponFailed restores
                // the old one if the presenter call fails.
                if (data != null) {
                    mSelectCouponString = data.getStringExtra("select_coupon_string");
                    mSelectCouponID = data.getStringExtra("select_coupon_id");
                    boolean isCheck = data.getBooleanExtra("is_select",false);
                    if (viewHolder != null) {
                        viewHolder.tvCommitCoupon.setText(mSelectCouponString);
                    }
                    if (mPresenter != null) {
                        // No presenter call is made when the picked id is empty, though the label
                        // has already changed.
                        if (!StringUtils.isEmpty(mSelectCouponID)) {
                            String id = mCommodityorderBean.getPendingOrders().get(requestID).getCouponID();
                            // With coupon "A" already on the group, picking "A" still checked
                            // sends nothing, "A" unchecked sends an unbind, and "B" sends a
                            // request with isCheck. A group with no coupon always sends.
                            if (!StringUtils.isEmpty(id)) {
                                //已绑定同一张优惠券且仍为选中时不再提交
                                if (!mSelectCouponID.equals(id) || !isCheck) {
                                    mPresenter.operationCoupon(mSelectCouponID, mCommodityorderBean.getPendingOrders().get(requestID).getSubOrderId(), isCheck);
                                }
                            }else{
                                mPresenter.operationCoupon(mSelectCouponID, mCommodityorderBean.getPendingOrders().get(requestID).getSubOrderId(), isCheck);
                            }
                        }
                    }

                }

            }

        } else if (requestCode == SelectAddressActivity.SELECT_ADDRESS_REQUEST_CODE && resultCode == SelectAddressActivity.SELECT_ADDRESS_RESULT_CODE) {
            // A null entity here takes setAddressShow's no-address branch and clears the order's
            // address id.
            mAddressEntity = (AddressEntity) data.getSerializableExtra("selected_address");
            setAddressShow();
        }

        // The superclass sees every result after the handling above.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
