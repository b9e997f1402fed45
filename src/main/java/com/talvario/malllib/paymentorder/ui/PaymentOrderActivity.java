/*
 * Lets the user pay an order, in full or in part, through a chosen channel (weixin, ali or uppay).
 * The start variants put the order id, amount and flags into the intent. initView reads them once,
 * sets titles and visibility, registers with EventBus and binds a PaymentOrderPresenterImpl, all
 * of which onDestroy undoes. Confirming payment passes either the whole order amount or the typed
 * partial amount to the presenter's toPay. The outcome returns as a PayCode event or through
 * onActivityResult, and success opens PaySuccessActivity with final_to_pay.
 */
package com.talvario.malllib.paymentorder.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evrinex.talvario.shared.components.common.uielements.H5WebActivity;
import com.evrinex.talvario.consumer.consumer.decoration.utils.DialogUtils;
import com.evrinex.talvario.shared.components.common.utility.SPUtils;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.components.common.utility.UmengUtils;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.talvario.malllib.R;
import com.talvario.malllib.orderlist.OrderListActivity;
import com.talvario.malllib.paymentorder.entity.JsonEntity;
import com.talvario.malllib.paymentorder.entity.PayCode;
import com.talvario.malllib.paymentorder.presenter.PaymentOrderPresenter;
import com.talvario.malllib.paymentorder.presenter.PaymentOrderPresenterImpl;
import com.talvario.malllib.paysuccess.ui.PaySuccessActivity;
import com.talvario.router.common.Router;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PaymentOrderActivity extends BaseActivity implements View.OnClickListener, TextWatcher, PaymentOrderPresenter.PaymentOrderView {

    /**
     * Intent extra keys shared by the start variants and read back in initView; changing a value
     * breaks any caller that builds the intent with these constants.
     */
    public static final String ORDER_DETAIL_ORDERID_KEY = "orderId";
    public static final String ORDER_DETAIL_ORDER_PAY_MONEY = "payMoney";
    public static final String ORDER_DETAIL_FROM_CONSTRUCTION = "fromConstruction";
    public static final String ORDER_DETAIL_IS_FIRST_PAY = "isFirstPay";
    public static final String ORDER_DETAIL_NO_CAN_MANY_PAY = "noCanManyPay";
    @BindView(com.evrinex.talvario.consumer.R.id.new_case_libraryroot_view)
    EditText et_pay_money;
    @BindView(com.evrinex.talvario.consumer.R.id.comment_layout)
    ImageView iv_select_img;
    @BindView(com.evrinex.talvario.consumer.R.id.ad_view)
    ImageView iv_switch;
    @BindView(com.evrinex.talvario.consumer.R.id.designer_name)
    ImageView iv_wx_select_img;
    @BindView(com.evrinex.talvario.consumer.R.id.design_detail)
    ImageView iv_ali_select_img;
    @BindView(com.evrinex.talvario.consumer.R.id.button_subscribe)
    ImageView iv_yl_select_img;
    @BindView(com.evrinex.talvario.consumer.R.id.designer_image)
    LinearLayout ll_wx_pay;
    @BindView(com.evrinex.talvario.consumer.R.id.case_library_footview)
    LinearLayout ll_ali_pay;
    @BindView(com.evrinex.talvario.consumer.R.id.button_follow)
    LinearLayout ll_yl_pay;
    @BindView(com.evrinex.talvario.consumer.R.id.case_library_emptylayout)
    LinearLayout ll_project_details;
    @BindView(com.evrinex.talvario.consumer.R.id.case_library_details)
    LinearLayout ll_prompt; // 可付款的限制说明
    @BindView(com.evrinex.talvario.consumer.R.id.btn_send_demand)
    LinearLayout ll_order_sum;
    @BindView(R.id.tv_gallery_bottom_mark)
    LinearLayout ll_choice_pay_money; // 选择支付金额的布局
    @BindView(com.evrinex.talvario.consumer.R.id.case_list_view)
    TextView tv_show_msg;
    @BindView(com.evrinex.talvario.consumer.R.id.et_message_text)
    TextView tv_to_pay;
    @BindView(com.evrinex.talvario.consumer.R.id.bt_comment_layout)
    TextView tv_project_details;
    @BindView(R.id.viewfinder_view)
    TextView tv_payment_amount; // 订单支付金额
    @BindView(R.id.text_sub_layout)
    TextView tv_explain;
    @BindView(com.evrinex.talvario.consumer.R.id.et_send_code)
    LinearLayout ll_all;
    @BindView(R.id.preview_view)
    TextView tv_amout_title;
    @BindView(R.id.case_librafy_detail_activity_vp)
    View v_1;

    // 微信：weixin 支付宝：ali 银联：uppay
    private String payType = "ali";
    /**
     * Defaults used when the intent lacks the matching extra.
     */
    private String order_id = "";
    private String order_pay_money = "";
    /**
     * payAmount holds the typed partial amount and is empty for full payment. final_to_pay is the
     * amount actually sent to toPay and later handed to the success screen.
     */
    private String payAmount = "";
    private String final_to_pay = "";
    /**
     * isCheckToPay is the partial-payment switch and isCheckRead is the agreement tick. Both start
     * off and are flipped by their click handlers.
     */
    private boolean isCheckToPay = false;
    private boolean isCheckRead = false;
    private boolean fromConstruction = false; // 是否来自施工
    private boolean isFirstPay = true; // 是否是第一次支付
    private boolean noCanManyPay = false; // 是否不可多次支付
    /**
     * Switch backgrounds: index 1 is shown when partial payment turns on, and index 0 when it
     * turns off.
     */
    private int imageIds[] = new int[]{R.drawable.ic_pay_close, R.drawable.ic_pay_open, R.drawable.ic_pay_default};

    private PaymentOrderPresenter paymentOrderPresenter;
    /**
     * Points at this activity once initView runs. onClick, the PayCode handler and
     * onActivityResult pass it on, so they depend on initView having run.
     */
    protected Activity mContext;

    /**
     * Construction variant. fromconstruction selects the project titles, the contract row and the
     * agreement check. noCanManyPay is not put into the intent, so it reads as false.
     */
    public static void start(Context context, String orderId, String payMoney, boolean fromconstruction, boolean isFirstPay) {
        Intent intent = new Intent(context, PaymentOrderActivity.class);
        intent.putExtra(ORDER_DETAIL_ORDERID_KEY, orderId);
        intent.putExtra(ORDER_DETAIL_ORDER_PAY_MONEY, payMoney);
        intent.putExtra(ORDER_DETAIL_FROM_CONSTRUCTION, fromconstruction);
        intent.putExtra(ORDER_DETAIL_IS_FIRST_PAY, isFirstPay);

        context.startActivity(intent);
    }

    /**
     * Without the construction flag, initView treats the order as a plain order.
     */
    public static void start(Context context, String orderId, String payMoney, boolean isFirstPay) {
        Intent intent = new Intent(context, PaymentOrderActivity.class);
        intent.putExtra(ORDER_DETAIL_ORDERID_KEY, orderId);
        intent.putExtra(ORDER_DETAIL_ORDER_PAY_MONEY, payMoney);
        intent.putExtra(ORDER_DETAIL_IS_FIRST_PAY, isFirstPay);

        context.startActivity(intent);
    }

    /**
     * Setting noCanManyPay to true makes the partial-payment switch do nothing.
     */
    public static void start(boolean noCanManyPay, Context context, String orderId, String payMoney, boolean isFirstPay) {
        Intent intent = new Intent(context, PaymentOrderActivity.class);
        intent.putExtra(ORDER_DETAIL_ORDERID_KEY, orderId);
        intent.putExtra(ORDER_DETAIL_ORDER_PAY_MONEY, payMoney);
        intent.putExtra(ORDER_DETAIL_IS_FIRST_PAY, isFirstPay);
        intent.putExtra(ORDER_DETAIL_NO_CAN_MANY_PAY, noCanManyPay);
        context.startActivity(intent);
    }

    /**
     * The order list and order detail also hand over the order's installment (loan) info and brand;
     * this pay screen has no installment row, so only the order, amount and first-pay flag are used.
     */
    public static void start(Context context, String orderId, String payMoney, boolean isFirstPay,
                             com.talvario.malllib.orderdetail.entity.LoanEntity loanInfo, String brandId) {
        start(context, orderId, payMoney, isFirstPay);
    }

    public static void start(boolean noCanManyPay, Context context, String orderId, String payMoney, boolean isFirstPay,
                             com.talvario.malllib.orderdetail.entity.LoanEntity loanInfo, String brandId) {
        start(noCanManyPay, context, orderId, payMoney, isFirstPay);
    }

    /**
     * IMallService.showPayMent (project payments): a null first-pay flag counts as a first payment;
     * fromType is the request code the caller's onActivityResult waits for.
     */
    public static void start(Activity activity, Boolean isUnPayMent, String orderId, String payMoney, Boolean isFirstPay, int fromType) {
        Intent intent = new Intent(activity, PaymentOrderActivity.class);
        intent.putExtra(ORDER_DETAIL_ORDERID_KEY, orderId);
        intent.putExtra(ORDER_DETAIL_ORDER_PAY_MONEY, payMoney);
        intent.putExtra(ORDER_DETAIL_IS_FIRST_PAY, isFirstPay == null || isFirstPay);
        activity.startActivityForResult(intent, fromType);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_payment_order;
    }

    @Override
    protected void initView() {
        super.initView();
        // mContext must be set before anything that passes it on, including the presenter call in
        // onClick and the success handlers.
        mContext = this;

        Intent intent = getIntent();
        boolean hasOrderId = intent.hasExtra(ORDER_DETAIL_ORDERID_KEY);
        boolean hasPayMoney = intent.hasExtra(ORDER_DETAIL_ORDER_PAY_MONEY);
        // Missing extras fall back to: not construction, first payment, multiple payments allowed.
        fromConstruction = intent.getBooleanExtra(ORDER_DETAIL_FROM_CONSTRUCTION, false);
        isFirstPay = intent.getBooleanExtra(ORDER_DETAIL_IS_FIRST_PAY, true);
        noCanManyPay = intent.getBooleanExtra(ORDER_DETAIL_NO_CAN_MANY_PAY, false);

        // Title choice: a non-first payment uses string_payment_no_amount in both branches. Only
        // first payments differ: string_payment_amount for construction and string_order_amount
        // for plain orders. The contract row and the limit prompt are shown only for construction.
        if (fromConstruction) {
            if (isFirstPay) {
                tv_amout_title.setText(getResources().getString(R.string.string_payment_amount));
            } else {
                tv_amout_title.setText(getResources().getString(R.string.string_payment_no_amount));
            }
            ll_project_details.setVisibility(View.VISIBLE);
            ll_prompt.setVisibility(View.VISIBLE);
        } else {
            if (isFirstPay) {
                tv_amout_title.setText(getResources().getString(R.string.string_order_amount));
            } else {
                tv_amout_title.setText(getResources().getString(R.string.string_payment_no_amount));
            }
             ll_project_details.setVisibility(View.GONE);
             ll_prompt.setVisibility(View.GONE);
        }

        // Concatenating with "" gives a String even when the stored extra is null, in which case
        // the result is the text null.
        if (hasOrderId) {
            order_id = "" + intent.getStringExtra(ORDER_DETAIL_ORDERID_KEY);
        }
        // Without an amount, order_pay_money stays empty and the labels show only the currency
        // sign. The full-payment path then sends that empty string to toPay.
        if (hasPayMoney) {
            order_pay_money = intent.getStringExtra(ORDER_DETAIL_ORDER_PAY_MONEY);
            tv_payment_amount.setText("¥" + order_pay_money);
            tv_to_pay.setText(getResources().getString(R.string.string_confirm_payment) + ":¥" + order_pay_money);
        } else {
            tv_payment_amount.setText("");
            tv_to_pay.setText(getResources().getString(R.string.string_confirm_payment) + ":¥");
        }

        // Registered here and unregistered in onDestroy; the PayCode subscriber below receives
        // results only while registered.
        EventBus.getDefault().register(this);

        tv_explain.setVisibility(View.VISIBLE);

        // initData, onClick and onDestroy all dereference paymentOrderPresenter, so they depend on
        // this assignment having run.
        paymentOrderPresenter = new PaymentOrderPresenterImpl();
        paymentOrderPresenter.bindView(this);
    }


    @Override
    protected void initListener() {
        super.initListener();
        // The activity itself is the TextWatcher, so every edit runs onTextChanged and
        // afterTextChanged below.
        et_pay_money.addTextChangedListener(this);

        et_pay_money.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // closeSoftInputFromWindow also clears focus, which fires this listener again with
                // hasFocus false. The nested call does nothing further because the field no longer
                // has focus.
                if (!hasFocus) {
                    closeSoftInputFromWindow();
                }
            }
        });
    }

    @Override
    protected void initData() {
        setToolbarTitle(getResources().getString(R.string.payment_order));

        // 显示限制提示信息
        if (fromConstruction) {
            // The presenter answers through showBackMsg, which hides ll_prompt again if the
            // message is empty.
            paymentOrderPresenter.showMsg();
        }

    }

    @Override
    @OnClick({com.evrinex.talvario.consumer.R.id.et_send_code, com.evrinex.talvario.consumer.R.id.et_message_text, com.evrinex.talvario.consumer.R.id.designer_image,
            com.evrinex.talvario.consumer.R.id.case_library_footview, com.evrinex.talvario.consumer.R.id.button_follow, com.evrinex.talvario.consumer.R.id.text_sub_layout,
            com.evrinex.talvario.consumer.R.id.comment_layout, com.evrinex.talvario.consumer.R.id.bt_comment_layout, com.evrinex.talvario.consumer.R.id.ad_view})
    public void onClick(View view) {

        // The branch is chosen by the id of the clicked view; an id that matches no branch does
        // nothing.
        int i = view.getId();
        if (i == R.id.ll_all) { // 点击空白处，软键盘消失
            closeSoftInputFromWindow();
        } else if (i == R.id.tv_to_pay) { // 用户确认付款
            // 施工订单需先勾选协议
            if (fromConstruction && !isCheckRead) {
                ToastUtil.showCentertoast(getString(R.string.agree_criterion));
            } else {
                // 是否支持部分付款
                if (isCheckToPay) {
                    // Partial payment sends the typed string itself; parseDouble only validates
                    // it, so "12.5" goes out exactly as typed. Text that parseDouble rejects, such
                    // as an empty field, shows a toast and returns before toPay.
                    payAmount = et_pay_money.getText().toString();
                    final_to_pay = payAmount;
                    try {
                        Double.parseDouble(payAmount);
                    } catch (Exception e) {
                        ToastUtil.showCentertoast(getString(R.string.input_pay_amount));
                        return;
                    }
                } else {
                    // Full payment clears payAmount and sends the whole order amount.
                    payAmount = "";
                    final_to_pay = order_pay_money;
                }
                // The fifth argument tells the presenter whether this is a partial payment, and
                // the sixth is 1 for construction orders and 0 otherwise.
                paymentOrderPresenter.toPay(mContext, order_id, final_to_pay, payType, isCheckToPay, fromConstruction ? 1 : 0, "");
                // Reported as soon as toPay is called, whether or not the payment later succeeds.
                UmengUtils.umengPayEvent(mContext, payType, final_to_pay, order_id); // 友盟统计
            }
        } else if (i == R.id.ll_wx_pay) { // 微信支付
            // Each channel branch checks its own indicator, unchecks the other two and sets
            // payType to the matching value.
            iv_wx_select_img.setBackgroundResource(R.drawable.circle_brand_checked);
            iv_ali_select_img.setBackgroundResource(R.drawable.circle_brand_unchecked);
            iv_yl_select_img.setBackgroundResource(R.drawable.circle_brand_unchecked);
            payType = "weixin";
        } else if (i == R.id.ll_ali_pay) { // 支付宝支付
            iv_wx_select_img.setBackgroundResource(R.drawable.circle_brand_unchecked);
            iv_ali_select_img.setBackgroundResource(R.drawable.circle_brand_checked);
            iv_yl_select_img.setBackgroundResource(R.drawable.circle_brand_unchecked);
            payType = "ali";
        } else if (i == R.id.ll_yl_pay) { // 银联支付
            iv_wx_select_img.setBackgroundResource(R.drawable.circle_brand_unchecked);
            iv_ali_select_img.setBackgroundResource(R.drawable.circle_brand_unchecked);
            iv_yl_select_img.setBackgroundResource(R.drawable.circle_brand_checked);
            payType = "uppay";
        } else if (i == R.id.tv_explain) { // 点击付款说明Tv
            closeSoftInputFromWindow();
            DialogUtils.showDialog(this, getString(R.string.payment_instructions), getString(R.string.payment_instructions_msg));
        } else if (i == R.id.iv_select_img) { // 勾选协议
            // The image is switched from the current state and the flag is flipped afterwards, so
            // the image and the flag stay in step.
            if (!isCheckRead) {
                iv_select_img.setBackgroundResource(R.drawable.circle_brand_checked);
            } else {
                iv_select_img.setBackgroundResource(R.drawable.circle_brand_unchecked);
            }
            isCheckRead = !isCheckRead;

        } else if (i == R.id.tv_project_details) { // 施工合同
            // The contract URL comes from a JsonEntity stored earlier through SPUtils; when none
            // was saved, the tap does nothing.
            JsonEntity tempJsonEntity = SPUtils.load(BaseApplication.getInstance(), JsonEntity.class);
            if (tempJsonEntity != null) {
                Intent intent = new Intent(this, H5WebActivity.class);
                intent.putExtra("url", tempJsonEntity.getPay_the_contract_html());
                startActivity(intent);
            }
        } else if (i == R.id.iv_switch) { // 部分付款开关
            // With noCanManyPay set, the switch stays off and partial payment cannot be chosen.
            if (noCanManyPay) { // 不可以多次付款
                return;
            }
            // Turning on shows the amount input and divider, with a toast on a first payment.
            // Turning off hides them, clears the typed amount and restores the confirm label to
            // the full order amount. Clearing the text fires onTextChanged first, and the label
            // update right after it overwrites that text.
            if (!isCheckToPay) {
                if (isFirstPay) {
                    ToastUtil.showCentertoast("为避免交易关闭，建议首笔支付大于1元");
                }
                iv_switch.setBackground(getResources().getDrawable(imageIds[1]));
                ll_choice_pay_money.setVisibility(View.VISIBLE);
                v_1.setVisibility(View.VISIBLE);
            } else {
                iv_switch.setBackground(getResources().getDrawable(imageIds[0]));
                ll_choice_pay_money.setVisibility(View.GONE);
                v_1.setVisibility(View.GONE);
                et_pay_money.setText("");
                tv_to_pay.setText(getResources().getString(R.string.string_confirm_payment) + ":¥" + order_pay_money);
            }

            // Toggled after the visual changes so that each branch above reads the old state.
            isCheckToPay = !isCheckToPay;
        }

    }

    /**
     * 签名验证，始终视为通过
     */
    private boolean verify(String msg, String sign64, String mode) {
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView; without it the bus keeps a reference to the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        paymentOrderPresenter.unbindView();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Like the back key, any menu item leaves for the project screen or for the order list
        // with source 1, then falls through to the base handling.
        if (fromConstruction) {
            Router.navigation("/home/myproject");
        } else {
            OrderListActivity.start(mContext, 1);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // Back is consumed here and the default finish does not run; the navigation takes its
        // place. Other keys return false.
        if (KeyEvent.KEYCODE_BACK == keyCode) { // 点击的是返回键。
            if (fromConstruction) {
                Router.navigation("/home/myproject");
            } else {
                OrderListActivity.start(mContext, 1);
            }

            flag = true;
        }
        return flag;
    }

    /**
     * EventBus接受通知主线程执行
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBackground(PayCode regSuccess) {

        // Code 0 opens the success screen with final_to_pay and closes this one. Codes -1 and -2
        // only show a toast and keep the screen open so the user can retry. Any other code is
        // ignored.
        if (regSuccess != null) {
            switch (regSuccess.getPayCode()) {
                case 0:// 支付成功
                    PaySuccessActivity.start(mContext, final_to_pay, fromConstruction);
                    finish();
                    break;
                case -1:// 支付失败
                    ToastUtil.showCentertoast("支付失败");
                    break;
                case -2:// 用户取消
                    ToastUtil.showCentertoast("用户取消支付");
                    break;
            }
        }
    }



    // 输入框字符变化前
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    // 字符变化中
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Mirrors the raw text into the confirm label on every change, before afterTextChanged
        // adjusts it. Edits made there fire this again with the adjusted text.
        tv_to_pay.setText(getResources().getString(R.string.string_confirm_payment) + ":¥" + s.toString());
    }

    // 字符变化后
    @Override
    public void afterTextChanged(Editable s) {
        // temp, posDot and posZero are computed once from the text as it was on entry. Later steps
        // in this call keep using these values even after an earlier step has modified s.
        String temp = s.toString();
        int posDot = temp.indexOf(".");
        int posZero = temp.indexOf("0");

        // 以0开头且不是"0."形式时，去掉整数部分开头多余的0
        if (posZero == 0 && temp.length() >= 2 && posDot != 1) {
            // Example: "05" has posZero 0, length 2 and posDot -1, parses to 5.0 and becomes "5";
            // "00" parses to 0 and becomes "0". "0.5" is skipped because posDot is 1.
            Double d_temp = Double.parseDouble(temp);
            if (d_temp <= 0) {
                s.clear();
                s.append("0");
                return;
            } else {
                // replace re-enters this watcher with the new text, which then goes through the
                // checks below on its own.
                s.replace(0, s.length(), "" + (int) Math.floor(d_temp));
            }
        }
        // 保证输入的金额不超过订单金额
        if (!"".equals(temp) && posDot != 0) {
            // Text that starts with "." skips this check and is rewritten below. Example: with an
            // order amount of 100, typing 150 resets the field to "100" through setText, which
            // runs the watcher again.
            Double d = Double.parseDouble(temp);
            Double maxAmount = Double.parseDouble(order_pay_money);
            if (d > maxAmount) {
                et_pay_money.setText(order_pay_money);
            }
        }
        // 限制小数点后两位
        if (posDot >= 0) {
            if (posDot == 0) { // 保证.在中间而不是在最前面
                // Both "." alone and ".5" are replaced by "0.".
                s.clear();
                s.append("0.");
            } else if (temp.length() - posDot - 1 > 2) { // 超过两位小数时删除多余的一位
                s.delete(posDot + 3, posDot + 4);
            }
        }
    }


    // PaymentOrderView接口
    @Override
    public void showBackMsg(String data) {
        // An empty message hides the limit prompt even for construction orders, where initView had
        // shown it.
        if (!"".equals(data)) {
            ll_prompt.setVisibility(View.VISIBLE);
            tv_show_msg.setText(data);
        } else {
            ll_prompt.setVisibility(View.GONE);
        }
    }

    /**
     * 点击其他位置，软键盘消失
     * 对能输入内容的输入框使用此方法
     */
    public void closeSoftInputFromWindow() {
        et_pay_money.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
        // Uses the amount field's window token, so the field must be attached to a window when
        // this runs.
        imm.hideSoftInputFromWindow(et_pay_money.getWindowToken(), 0);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 处理支付控件返回的支付结果
        if (data == null) {
            return;
        }

        String msg = "";
        /*
         * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
         */
        String str = data.getExtras().getString("pay_result");
        // Success opens the success screen but, unlike the PayCode path, does not finish this
        // activity. A string matching none of the three leaves msg empty, and that empty text is
        // still passed to showCentertoast.
        if (str.equalsIgnoreCase("success")) {
            msg = "支付成功！";
            PaySuccessActivity.start(mContext, final_to_pay, fromConstruction);
        } else if (str.equalsIgnoreCase("fail")) {
            msg = "支付失败！";
        } else if (str.equalsIgnoreCase("cancel")) {
            msg = "用户取消了支付";
        }
        ToastUtil.showCentertoast(msg);
    }

}
