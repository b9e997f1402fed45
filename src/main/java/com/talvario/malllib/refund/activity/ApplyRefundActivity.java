/*
 * Shows a refund request form for one order and submits it. The order id comes from the launching
 * intent, and the presenter built in initData loads the order; its outcome is shown through
 * showData, showError or showNewWorkError, and a submitted refund through commitRefundSuccess. The
 * list adapter receives mSelectID and mDisableID themselves, not copies, along with a handler
 * whose calculAmount recomputes the total and the select-all box. Submitting validates the
 * selection and the three text fields in order, serializes an AddApplyRefundBean to JSON and
 * passes it to the presenter.
 */
package com.talvario.malllib.refund.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;


import com.talvario.malllib.R;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.talvario.malllib.paymentorder.entity.JsonEntity;
import com.talvario.malllib.refund.adapter.ApplyRefundAdapter;
import com.talvario.malllib.refund.entity.AddApplyRefundBean;
import com.talvario.malllib.refund.entity.ApplyRefundBean;
import com.talvario.malllib.refund.presenter.ApplyRefundPresenter;
import com.talvario.malllib.refund.view.ApplyRefundView;
import com.evrinex.talvario.shared.components.common.utility.CashUtils;
import com.evrinex.talvario.shared.components.common.utility.EmojiCheckUtils;
import com.evrinex.talvario.shared.components.common.utility.InputMethodUtil;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.components.common.uielements.EmptyLayout;
import com.evrinex.talvario.shared.components.common.uielements.NoScrollListView;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.SPUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.framework.base.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplyRefundActivity extends BaseActivity implements ApplyRefundView, View.OnClickListener, View.OnTouchListener {

    @BindView(R.id.tv_common_title)
    TextView tvCommonTitle;
    @BindView(R.id.apply_refund_rootview)
    LinearLayout mRootView;
    @BindView(R.id.refund_listview)
    NoScrollListView refundListview;
    @BindView(R.id.txt_apply_refund_text)
    TextView txtApplyRefundText;
    @BindView(R.id.tv_refund_amount)
    TextView tvRefundAmount;
    @BindView(R.id.tv_refund_amount_title)
    TextView tvRefundAmountTitle;
    @BindView(R.id.check_refund_selectall)
    CheckBox checkRefundSelectall;
    @BindView(R.id.et_refund_text)
    EditText etRefundText;
    @BindView(R.id.et_refund_name)
    EditText etRefundName;
    @BindView(R.id.et_refund_tel)
    EditText etRefundTel;
    @BindView(R.id.tv_call_business)
    TextView tvCallBusiness;
    @BindView(R.id.iv_apply_refund_right_arrow)
    ImageView ivApplyRefundRightArrow;
    @BindView(R.id.apply_refund_call_business_layout)
    RelativeLayout mApplyRefundCallBusinessLayout;
    @BindView(R.id.tv_tell_number)
    TextView tvTelMobile;
    @BindView(R.id.apply_refund_scrollview)
    ScrollView applyRefundScrollview;
    @BindView(R.id.tv_apply_refund)
    TextView tvApplyRefund;
    @BindView(R.id.apply_refund_layout)
    LinearLayout applyRefundLayout;
    @BindView(R.id.apply_refund_emptylayout)
    EmptyLayout mEmptyLayout;
    /**
     * Created in initData and used for loading, retrying, submitting and detaching.
     */
    private ApplyRefundPresenter mApplyrefundPresenter;
    /**
     * Selected order items, keyed by the id sent as orderItemIdX, with each value being the item's
     * position in mApplyRefundBean's item list. The adapter holds this same map, so the list and
     * this screen share one selection.
     */
    private Map<String, Integer> mSelectID = new HashMap<>();
    /**
     * Shared with the adapter like mSelectID; isSelect subtracts its size from the item count when
     * deciding whether every eligible item is chosen.
     */
    private List<String> mDisableID = new ArrayList<>();
    private String mOrderID;
    /**
     * Refund total shown in tvRefundAmount; each calculAmount call rebuilds it from scratch.
     */
    private double mAmount = 0;
    /**
     * Last bean given to showData, possibly null; the positions stored in mSelectID index its item
     * list.
     */
    private ApplyRefundBean mApplyRefundBean;
    private ApplyRefundAdapter mApplyRefundAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_apply_refund;
    }

    @Override
    protected void initData() {
        super.initData();
        // A missing extra leaves mOrderID null, and that null is still passed to loadData and to
        // every retry.
        mOrderID = getIntent().getStringExtra("applyRefundOrderID");
        mApplyrefundPresenter = new ApplyRefundPresenter(this);
        // The view callbacks below are where the result of this load is shown.
        mApplyrefundPresenter.loadData(mOrderID);
    }

    @Override
    protected void initView() {
        super.initView();
        tvCommonTitle.setText(getString(R.string.string_apply_refund_title));
        tvCommonTitle.setFocusable(true);
        // The form stays hidden until showData receives a non-empty item list.
        applyRefundLayout.setVisibility(View.GONE);
        // Shows a zero total before any item is selected.
        setTotalAmount();
    }

    @Override
    protected void initListener() {
        super.initListener();
        tvApplyRefund.setOnClickListener(this);
        applyRefundScrollview.setOnTouchListener(this);
        checkRefundSelectall.setOnClickListener(this);
        // Tapping the error state reloads the same order; the empty callback does nothing.
        mEmptyLayout.setOnClickLayoutListener(new EmptyLayout.OnClickLayoutListener() {
            @Override
            public void onEmpty() {

            }

            @Override
            public void onError() {
                mApplyrefundPresenter.loadData(mOrderID);
            }
        });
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
    public void showData(ApplyRefundBean refundBean) {
        // Stored even when null, so the dial listener and calculAmount read whatever the latest
        // load returned.
        this.mApplyRefundBean = refundBean;
        mEmptyLayout.setLoadingEnd();
        // Only a non-empty item list shows the form; a null bean, a missing list or an empty list
        // all fall through to the data-error state.
        if (refundBean != null && refundBean.getItemList() != null && refundBean.getItemList().size() > 0) {
            applyRefundLayout.setVisibility(View.VISIBLE);
            // Passing the live map and list means the selection made in the list is exactly what
            // calculAmount and obtainCommitData read.
            mApplyRefundAdapter = new ApplyRefundAdapter(mContext, mApplyRefundBean, mSelectID, mDisableID);
            refundListview.setAdapter(mApplyRefundAdapter);
            // Concatenating with an empty string turns a null name into the text null instead of
            // passing null to setText.
            etRefundName.setText("" + refundBean.getName());
            etRefundTel.setText(refundBean.getMobile());
            // Without a merchant number a placeholder text is shown, and the dial listener below
            // then does nothing.
            tvTelMobile.setText(!TextUtils.isEmpty(refundBean.getMerchantMobile()) ? refundBean.getMerchantMobile() : mContext.getString(R.string.string_no_business_phone));
            // Return instructions come from a JsonEntity loaded through SPUtils; if none is loaded
            // or its description is empty, the bundled string is used.
            JsonEntity jsonEntity = SPUtils.load(BaseApplication.getInstance(), JsonEntity.class);
            if (jsonEntity == null || StringUtils.isEmpty(jsonEntity.getReturn_goods_description())) {
                txtApplyRefundText.setText(getString(R.string.string_apply_refund_text));
            } else {
                txtApplyRefundText.setText(jsonEntity.getReturn_goods_description());
            }
        } else {
            showError(getString(R.string.string_data_error));
        }
        // Attached only when an adapter exists; the adapter calls this handler to have the total
        // recomputed.
        if (mApplyRefundAdapter != null) {
            mApplyRefundAdapter.setAdapterHandler(new ApplyRefundAdapter.AdapterHandler() {
                @Override
                public void calculAmount() {
                    // The adapter reports no amount, so the total is summed again from the
                    // selected items: each item's paid amount for the chosen refund quantity.
                    mAmount = 0;
                    // Example: an item paid 90 for quantity 3, with 2 chosen for refund, adds 90 *
                    // 2 / 3 = 60. Each map value is a position in the item list.
                    for (Integer position : mSelectID.values()) {
                        ApplyRefundBean.ItemListBean item = mApplyRefundBean.getItemList().get(position);
                        mAmount = mAmount + item.getPayAmount() * item.getTempItemQuantity() / item.getItemQuantity();
                    }
                    // setTotalAmount must run after the loop so that it formats the new mAmount.
                    isSelect();
                    setTotalAmount();
                }
            });
        }
        // Registered again on each showData call. ACTION_DIAL only opens the dialer with the
        // number filled in; the user still places the call.
        mApplyRefundCallBusinessLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mApplyRefundBean != null && !TextUtils.isEmpty(mApplyRefundBean.getMerchantMobile())) {

                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + mApplyRefundBean.getMerchantMobile()));
                    mContext.startActivity(intent);
                }
            }
        });
    }

    /**
     * Checks select-all only when every eligible item is chosen. Example: 5 items with 1 id in
     * mDisableID need 4 selected, and 3 selected leaves the box unchecked.
     */
    private void isSelect() {
        if (mApplyRefundBean != null && mApplyRefundBean.getItemList() != null) {
            int imTemlistCount = mApplyRefundBean.getItemList().size();
            if (mSelectID.size() == (imTemlistCount - mDisableID.size())) {
                checkRefundSelectall.setChecked(true);
            } else {
                checkRefundSelectall.setChecked(false);
            }
        }
    }

    /**
     * A positive total is formatted by CashUtils. Zero or a negative value is reset to 0 and shown
     * as a ¥ sign followed by BaseApplication.decimalFormat's rendering of 0.
     */
    private void setTotalAmount() {
        if (mAmount > 0) {
            tvRefundAmount.setText(CashUtils.formatMoney(mContext, mAmount));
        } else {
            mAmount = 0;
            tvRefundAmount.setText("\u00a5" + BaseApplication.decimalFormat.format(mAmount));
        }
    }

    @Override
    public void showError(String errorMsg) {
        // Hides the form before putting the empty layout into its error state, so no half-filled
        // form shows behind the message.
        applyRefundLayout.setVisibility(View.GONE);
        mEmptyLayout.setStateLayout(4, R.drawable.ic_no_data, errorMsg, getString(R.string.refresh), true);
    }

    @Override
    public void showNewWorkError() {
        // Unlike showError, this leaves the form's visibility unchanged and shows the no-network
        // image.
        mEmptyLayout.setStateLayout(4, R.drawable.img_no_network, getString(R.string.string_network_error), getString(R.string.refresh), true);
    }

    @Override
    public void commitRefundSuccess(String refundOrderID) {
        // Finishing afterwards takes the form off the back stack, so pressing back on the success
        // screen does not return to it.
        ApplyRefundSuccessActivity.start(mContext, refundOrderID);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_refund_selectall:
                if (mApplyRefundAdapter != null) {
                    // A CheckBox toggles before its click listener runs, so isChecked here is the
                    // new state that the adapter applies to every item.
                    mApplyRefundAdapter.setSelectAll(checkRefundSelectall.isChecked());
                }
                break;
            case R.id.tv_apply_refund:
                commitRefundOrder();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skipped when initData never created the presenter.
        if (mApplyrefundPresenter != null) {
            mApplyrefundPresenter.detachView(this);
        }
    }

    private void commitRefundOrder() {
        String commitString = obtainCommitData();
        // A null or empty result means a check failed and its toast is already shown, so nothing
        // is submitted.
        if (!TextUtils.isEmpty(commitString)) {
            mApplyrefundPresenter.commitRefund(commitString);
        }
    }

    /**
     * Checks run in a fixed order: a non-empty selection, then reason, name and mobile, each of
     * which must be non-empty and free of emoji. The first failure shows its toast and null is
     * returned; only when every check passes does GsonUtil serialize the bean to JSON.
     */
    private String obtainCommitData() {
        String jsonstring = null;
        AddApplyRefundBean addApplyRefundBean = new AddApplyRefundBean();
        String itemsID = "";
        // An empty selection stops here, before any text field is read.
        if (mSelectID.size() <= 0) {
            ToastUtil.showCentertoast(getString(R.string.string_shopcar_no_select));
        } else {
            List<AddApplyRefundBean.ItemListBean> itemList = new ArrayList<>();
            for (Map.Entry<String, Integer> selected : mSelectID.entrySet()) {
                // Ids are joined with a trailing comma that is trimmed below: keys a and b give
                // a,b, and then a,b. The order follows HashMap iteration, not the order in which
                // items were selected.
                itemsID = itemsID + selected.getKey() + ",";
                AddApplyRefundBean.ItemListBean item = new AddApplyRefundBean.ItemListBean();
                item.setOrderItemIdX(selected.getKey());
                // The quantity sent is the refund quantity chosen in the list, not the ordered
                // quantity.
                item.setOrderItemQuantity(mApplyRefundBean.getItemList().get(selected.getValue()).getTempItemQuantity());
                itemList.add(item);
            }
            // The adapter's gift entries are added after the selected items and go out in the same
            // itemList.
            itemList.addAll(mApplyRefundAdapter.getGiftList());
            addApplyRefundBean.setItemList(itemList);
            // A non-empty selection always leaves at least one comma here, so this strips the last
            // one.
            if (itemsID.length() >= 1) {
                itemsID = itemsID.substring(0, itemsID.length() - 1);
                if (!TextUtils.isEmpty(itemsID)) {
                    addApplyRefundBean.setOrderItemId(itemsID);
                    if (TextUtils.isEmpty(etRefundText.getText().toString())) {
                        ToastUtil.showCentertoast(getString(R.string.string_intpu_refund_reason));
                    } else if (EmojiCheckUtils.containsEmoji(etRefundText.getText().toString())) {
                        ToastUtil.showCentertoast(getString(R.string.string_apply_refund_reason_error));
                    } else {
                        addApplyRefundBean.setReturnGoodsReason(etRefundText.getText().toString());
                        if (TextUtils.isEmpty(etRefundName.getText().toString())) {
                            ToastUtil.showCentertoast(getString(R.string.string_input_refund_name));
                        } else if (EmojiCheckUtils.containsEmoji(etRefundName.getText().toString())) {
                            ToastUtil.showCentertoast(getString(R.string.string_apply_refund_name_title_error));
                        } else {
                            addApplyRefundBean.setUserName(etRefundName.getText().toString());
                            if (TextUtils.isEmpty(etRefundTel.getText().toString())) {
                                ToastUtil.showCentertoast(getString(R.string.string_input_refund_mobile));
                            } else if (EmojiCheckUtils.containsEmoji(etRefundTel.getText().toString())) {
                                ToastUtil.showCentertoast(getString(R.string.string_apply_refund_mobile_error));
                            } else {
                                addApplyRefundBean.setUserMobile(etRefundTel.getText().toString());
                                // Reached only when all earlier checks have passed; any other path
                                // returns null.
                                jsonstring = GsonUtil.beanToString(addApplyRefundBean);
                            }
                        }
                    }
                }
            }
        }
        return jsonstring;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch on the scroll view closes the keyboard. Returning false lets the scroll view
        // still handle the touch and scroll.
        InputMethodUtil.hideSoftInput(mContext, mRootView.getWindowToken());
        return false;
    }
}
