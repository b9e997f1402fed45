/*
 * Screen where the user confirms payment for one order: the order id, amount due, a
 * construction-flow flag and a first-payment flag arrive as Intent extras from either start
 * overload and are read once in initView. Clicks choose Alipay or WeChat, toggle a custom partial
 * amount and agreement to the contract, then hand the order, amount and method to the presenter.
 * The chosen amount is kept in final_to_pay so that, when a PayCode event reports success on the
 * main thread, the success screen receives it. EventBus registration in initView is paired with
 * unregistering in onDestroy, as are the presenter's bindView and unbindView.
 */
package com.evrinex.talvario.consumer.material.paymentorder.ui;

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

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.codecorationbase.newpackage.utils.DialogUtils;
import com.evrinex.talvario.consumer.material.base.AppBaseActivity;
import com.evrinex.talvario.consumer.material.goodsinfo.utils.UmengUtils;
import com.evrinex.talvario.consumer.material.orderlist.OrderListActivity;
import com.evrinex.talvario.consumer.material.paymentorder.entity.JsonEntity;
import com.evrinex.talvario.consumer.material.paymentorder.entity.PayCode;
import com.evrinex.talvario.consumer.material.paymentorder.presenter.PaymentOrderPresenter;
import com.evrinex.talvario.consumer.material.paymentorder.presenter.PaymentOrderPresenterImpl;
import com.evrinex.talvario.consumer.material.paysuccess.ui.PaySuccessActivity;
import com.evrinex.talvario.consumer.newhome.activity.H5WebActivity;
import com.evrinex.talvario.consumer.newhome.activity.NewMyProjectActivity;
import com.evrinex.talvario.consumer.utils.ToastUtil;
import com.evrinex.talvario.shared.components.common.utility.SPUtils;
import com.evrinex.talvario.shared.framework.base.BaseApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @memberof 确认支付
 */
public class PaymentOrderActivity extends AppBaseActivity implements View.OnClickListener, TextWatcher, PaymentOrderPresenter.PaymentOrderView {

    @BindView(R.id.tv_to_pay)
    TextView tv_to_pay;
    @BindView(R.id.tv_payment_amount)
    TextView tv_payment_amount;
    @BindView(R.id.ll_wx_pay)
    LinearLayout ll_wx_pay;
    @BindView(R.id.ll_ali_pay)
    LinearLayout ll_ali_pay;
    @BindView(R.id.iv_wx_select_img)
    ImageView iv_wx_select_img;
    @BindView(R.id.iv_ali_select_img)
    ImageView iv_ali_select_img;
    @BindView(R.id.ll_order_sum)
    LinearLayout ll_order_sum;
    @BindView(R.id.tv_explain)
    TextView tv_explain;
    @BindView(R.id.iv_select_img)
    ImageView iv_select_img;
    @BindView(R.id.tv_project_details)
    TextView tv_project_details;
    @BindView(R.id.ll_project_details)
    LinearLayout ll_project_details;
    @BindView(R.id.ll_prompt)
    LinearLayout ll_prompt;
    @BindView(R.id.tv_show_msg)
    TextView tv_show_msg;
    @BindView(R.id.iv_switch)
    ImageView iv_switch;
    @BindView(R.id.ll_choice_pay_money)
    LinearLayout ll_choice_pay_money;
    @BindView(R.id.et_pay_money)
    EditText et_pay_money;
    @BindView(R.id.v_1)
    View v_1;
    @BindView(R.id.tv_amout_title)
    TextView tv_amout_title;
    @BindView(R.id.ll_all)
    LinearLayout ll_all;

    /**
     * Set to this activity in initView; used as the Context for the presenter, analytics and the
     * navigation helpers.
     */
    protected Activity mContext;
    /**
     * Either "ali" or "weixin", set by the two payment-method rows; starts as "ali".
     */
    private String payType = "ali";
    private String order_id = "";
    /**
     * Full amount from the Intent; shown on the button, used when no custom amount is entered and
     * read as the upper limit in afterTextChanged.
     */
    private String order_pay_money = "";  //订单应付金额
    /**
     * Raw text of the custom amount when the switch is on, otherwise cleared to an empty string.
     */
    private String payAmount = "";
    /**
     * Amount actually sent to the presenter: the custom text when the switch is on, otherwise
     * order_pay_money; reused when the success screen is opened.
     */
    private String final_to_pay = "";
    private boolean isCheckToPay = false;  // 是否更改支付金额
    private boolean isCheckRead = false;   // 是否同意施工协议
    private boolean fromConstruction = false; // 是否来自施工流程跳转
    private boolean isFirstPay = true;      //是否首笔支付
    /**
     * Switch backgrounds, indexed 0 when the custom amount is off and 1 when it is on.
     */
    private int[] imageIds = {R.drawable.ic_pay_close, R.drawable.ic_pay_open};

    public static final String ORDER_DETAIL_ORDERID_KEY = "orderId";//订单confirm支付
    public static final String ORDER_DETAIL_ORDER_PAY_MONEY = "payMoney";//订单confirm支付
    public static final String ORDER_DETAIL_FROM_CONSTRUCTION = "fromConstruction";//订单confirm支付
    public static final String ORDER_DETAIL_IS_FIRST_PAY = "isFirstPay";//是否首笔支付
    private PaymentOrderPresenter paymentOrderPresenter;

    /**
     * Launches the screen with the construction-flag extra set explicitly.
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
     * Leaves the construction-flag extra out, so initView reads it as false and the contract and
     * prompt rows stay hidden.
     */
    public static void start(Context context, String orderId, String payMoney, boolean isFirstPay) {
        Intent intent = new Intent(context, PaymentOrderActivity.class);
        intent.putExtra(ORDER_DETAIL_ORDERID_KEY, orderId);
        intent.putExtra(ORDER_DETAIL_ORDER_PAY_MONEY, payMoney);
        intent.putExtra(ORDER_DETAIL_IS_FIRST_PAY, isFirstPay);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_payment_order;
    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        // Only present extras are copied, so a missing order id keeps "" and a missing amount
        // leaves the amount text empty.
        boolean hasOrderId = false;
        boolean hasPayMoney = false;
        Intent intent = getIntent();
        hasOrderId = intent.hasExtra(ORDER_DETAIL_ORDERID_KEY);
        hasPayMoney = intent.hasExtra(ORDER_DETAIL_ORDER_PAY_MONEY);
        // 是否来自施工流程跳转
        fromConstruction = intent.getBooleanExtra(ORDER_DETAIL_FROM_CONSTRUCTION, false);
        // Missing extra means first payment.
        isFirstPay = intent.getBooleanExtra(ORDER_DETAIL_IS_FIRST_PAY, true);
        // The title depends on both flags; later payments use the same string in either flow, and
        // only the construction flow shows the contract row and prompt.
        if (fromConstruction) {  // 是否来自施工流程跳转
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
        if (hasOrderId) {
            order_id = "" + intent.getStringExtra(ORDER_DETAIL_ORDERID_KEY);
        }
        if (hasPayMoney) {
            order_pay_money = intent.getStringExtra(ORDER_DETAIL_ORDER_PAY_MONEY);
            tv_payment_amount.setText("¥" + order_pay_money);
            tv_to_pay.setText(getResources().getString(R.string.string_confirm_payment) + ":¥" + order_pay_money);
        } else {
            tv_payment_amount.setText("");
            tv_to_pay.setText(getResources().getString(R.string.string_confirm_payment) + ":¥");
        }
        // 注册事件
        EventBus.getDefault().register(this);
        tv_explain.setVisibility(View.VISIBLE);
        // The presenter must be bound here, because initData calls showMsg on it straight after.
        paymentOrderPresenter = new PaymentOrderPresenterImpl();
        paymentOrderPresenter.bindView(this);
    }

    @Override
    protected void initListener() {
        super.initListener();
        et_pay_money.addTextChangedListener(this);
        et_pay_money.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    closeSoftInputFromWindow();
                }
            }
        });
    }

    @Override
    protected void initData() {
        setToolbarTitle(getResources().getString(R.string.payment_order));
        // Only the construction flow asks the presenter for a prompt message, which comes back
        // through showBackMsg.
        if (fromConstruction) {
            paymentOrderPresenter.showMsg();
        }
    }

    @OnClick({R.id.ll_all, R.id.iv_switch, R.id.ll_ali_pay, R.id.ll_wx_pay, R.id.tv_to_pay, R.id.iv_select_img, R.id.tv_project_details, R.id.tv_explain})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_all:
                closeSoftInputFromWindow();
                break;
            case R.id.iv_switch:
                // Turning the custom amount on shows the input and divider; turning it off hides
                // them, empties the input and restores the full amount on the button, so the
                // button text never shows a stale partial amount.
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
                // The flag flips only after the branch above has used its old value.
                isCheckToPay = isCheckToPay ? false : true;

                break;
            case R.id.ll_ali_pay:
                iv_wx_select_img.setBackgroundResource(R.drawable.circle_brand_unchecked);
                iv_ali_select_img.setBackgroundResource(R.drawable.circle_brand_checked);
                payType = "ali";
                break;
            case R.id.ll_wx_pay:
                iv_wx_select_img.setBackgroundResource(R.drawable.circle_brand_checked);
                iv_ali_select_img.setBackgroundResource(R.drawable.circle_brand_unchecked);
                payType = "weixin";
                break;
            case R.id.iv_select_img:
                if (!isCheckRead) {
                    iv_select_img.setBackgroundResource(R.drawable.circle_brand_checked);
                } else {
                    iv_select_img.setBackgroundResource(R.drawable.circle_brand_unchecked);
                }
                // The agreement flag is checked only when paying from the construction flow.
                isCheckRead = isCheckRead ? false : true;
                break;
            case R.id.tv_project_details:
                // The contract link comes from a JsonEntity saved in shared preferences; if none
                // is stored, the click does nothing.
                JsonEntity jsonEntity = SPUtils.load(BaseApplication.getInstance(), JsonEntity.class);
                if (jsonEntity != null) {
                    Intent intent = new Intent(this, H5WebActivity.class);
                    intent.putExtra("url", jsonEntity.getPay_the_contract_html());
                    startActivity(intent);
                }
                break;
            case R.id.tv_to_pay:
                // In the construction flow, payment is blocked until the agreement box is ticked.
                if (fromConstruction && !isCheckRead) {
                    ToastUtil.showCentertoast(getString(R.string.agree_criterion));
                    return;
                }
                // A custom amount must parse as a number, so "12.5" passes while "" or "abc" shows
                // a toast and stops. Otherwise the full order amount is used.
                if (isCheckToPay) {
                    payAmount = et_pay_money.getText().toString();
                    final_to_pay = payAmount;
                    // 校验输入的金额是否为数字
                    try {
                        Double.parseDouble(payAmount);
                    } catch (Exception e) {
                        ToastUtil.showCentertoast(getString(R.string.input_pay_amount));
                        return;
                    }
                } else {
                    payAmount = "";
                    final_to_pay = order_pay_money;
                }
                // The same amount and method are passed to the presenter and to the analytics
                // event.
                paymentOrderPresenter.toPay(mContext, order_id, final_to_pay, payType, isCheckToPay, fromConstruction);
                UmengUtils.umengPayEvent(mContext, payType, final_to_pay, order_id);
                break;
            case R.id.tv_explain:
                closeSoftInputFromWindow();
                DialogUtils.showDialog(this, getString(R.string.payment_instructions), getString(R.string.payment_instructions_msg));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        paymentOrderPresenter.unbindView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, such as the toolbar up button, opens the project list in the construction
        // flow or the order list otherwise, and then the base class handles the item.
        if (fromConstruction) {
            NewMyProjectActivity.start(mContext);
        } else {
            OrderListActivity.start(mContext, 1);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the same list as the toolbar and returns true, so the base class never
        // handles it. Other keys return false without calling the base class.
        boolean result = true;
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (fromConstruction) {
                NewMyProjectActivity.start(mContext);
            } else {
                OrderListActivity.start(mContext, 1);
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Receives the payment result on the main thread. Codes other than -2, -1 and 0 are ignored.
     * On success it opens the success screen with final_to_pay and closes this one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBackground(PayCode regSuccess) {
        if (regSuccess != null) {
            switch (regSuccess.getPayCode()) {
                case -2://用户取消
                    ToastUtil.showCentertoast("用户取消支付");
                    break;
                case -1://支付失败
                    ToastUtil.showCentertoast("支付失败");
                    break;
                case 0://支付成功
                    PaySuccessActivity.start(mContext, final_to_pay, fromConstruction);
                    finish();
                    break;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * @param s      输入框中改变后的字符串信息
     * @param start  输入框中改变后的字符串的起始位置
     * @param before 输入框中被替换的原字符数
     * @param count  输入框中改变后的一共输入字符串的数量
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Mirrors every keystroke into the button text, so "50" shows the confirm label followed
        // by ":¥50".
        tv_to_pay.setText(getResources().getString(R.string.string_confirm_payment) + ":¥" + s.toString());
    }

    /**
     * 输入的金额不能大于订单金额
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Positions are taken from the text before any edit below, and each edit to s calls this
        // watcher again with the new text.
        String temp = s.toString();
        int posDot = temp.indexOf(".");
        int posZero = temp.indexOf("0");

        // Strips a leading zero not followed by a dot: "05" becomes "5" through floor. "00" parses
        // to 0, so the field is reset to "0" and the method returns. "0.5" is skipped because its
        // dot is at index 1.
        if (posZero == 0 && temp.length() >= 2 && posDot != 1) {
            Double d_temp = Double.parseDouble(temp);
            if (d_temp <= 0) {
                s.clear();
                s.append("0");
                return;
            } else {
                s.replace(0, s.length(), "" + (int) Math.floor(d_temp));
            }
        }

        // Caps the input at the order amount: with order_pay_money "100", typing "150" replaces
        // the text with "100". Text that starts with a dot skips this check.
        if (!("").equals(temp) && posDot != 0) {
            Double d = Double.parseDouble(temp);
            Double maxAmount = Double.parseDouble(order_pay_money);
            if (d > maxAmount) {
                et_pay_money.setText(order_pay_money);
            }
        }

        if (posDot >= 0) {
            // 以小数点开头时补0
            if (posDot == 0) {
                s.clear();
                s.append("0.");
            } else if (temp.length() - posDot - 1 > 2) {
                // 限制小数点后最多只能输入2位
                s.delete(posDot + 3, posDot + 4);
            }
        }
    }

    @Override
    public void showBackMsg(String data) {
        // An empty message hides the prompt row, and any other text shows it.
        if (!"".equals(data)) {
            ll_prompt.setVisibility(View.VISIBLE);
            tv_show_msg.setText(data);
        } else {
            ll_prompt.setVisibility(View.GONE);
        }
    }

    /**
     * 关闭软件盘
     */
    public void closeSoftInputFromWindow() {
        // Clearing focus first also fires the focus listener set in initListener; the keyboard is
        // then hidden using the input's window token.
        et_pay_money.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_pay_money.getWindowToken(), 0); //强制隐藏键盘
    }
}
