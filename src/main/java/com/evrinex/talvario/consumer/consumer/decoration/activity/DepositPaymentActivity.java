/*
 * Shows an order's payable amount and lets the user pay it through Alipay. initView copies the
 * serialized Order extra into the orderId, orderLineId, amount and ordertype fields. The pay
 * button opens a ToPayWindow built from amount and ordertype, and confirming it asks the server
 * for payment info for orderId and orderLineId. The server message goes to AliPayService, and its
 * callback shows a success or failure alert whose only button closes the screen. If the intent has
 * no "order" extra, the fields keep their empty-string defaults and are used as they are.
 */
package com.evrinex.talvario.consumer.consumer.decoration.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.net.ConsumerHttpManager;
import com.evrinex.talvario.consumer.consumer.decoration.entity.Order;
import com.evrinex.talvario.consumer.uielements.ToPayWindow;
import com.evrinex.talvario.consumer.utils.AliPayService;
import com.evrinex.talvario.shared.components.common.uielements.CustomProgress;
import com.evrinex.talvario.shared.components.common.uielements.alertview.AlertView;
import com.evrinex.talvario.shared.components.common.uielements.alertview.OnItemClickListener;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

public class DepositPaymentActivity  extends BaseActivity implements View.OnClickListener{
    private Button btn_to_pay;
    /**
     * Order identifiers, amount and type, filled in initView from the Order extra; the pay window
     * and the payment request read these fields, not the views.
     */
    String orderId = "";
    String orderLineId ="";
    String amount ="";
    String ordertype ="";
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_deposit_payment;
    }

    @Override
    protected void initView() {
        super.initView();
        TextView tv_money_type = (TextView) findViewById(R.id.tv_money_type);
        TextView tv_pay_money = (TextView) findViewById(R.id.tv_pay_money);
        TextView tv_date =(TextView) findViewById(R.id.tv_date);
        TextView tv_info= (TextView) findViewById(R.id.tv_info);
        btn_to_pay=(Button) findViewById(R.id.btn_to_pay);
        Intent intent =getIntent();
        // Without the extra no field is set and the labels keep whatever the layout gives them.
        if(intent.hasExtra("order")) {
            Order order = (Order) intent.getSerializableExtra("order");
            ordertype = order.orderType;
            // Order type "2" gets the deposit label; any other type, including null, gets the
            // measurement-fee label, because "2".equals(null) is false.
            if ("2".equals(order.orderType)){
                tv_money_type.setText("定金");
            }else {
                tv_money_type.setText("量房费");
            }
            // The pay window takes the raw amount and the order-type code.
            amount = order.amount;
            // The amount string is shown with a yuan sign in front and no formatting, so "500"
            // appears as "¥500".
            tv_pay_money.setText("¥"+amount);
            tv_date.setText(order.originateTime);
            tv_info.setText(order.remark);
            orderId = order.orderNo;
            orderLineId = order.orderLineNo;

        }
    }

    @Override
    protected void initData() {
        setToolbarTitle("支付定金");

    }
    @Override
    protected void initListener() {
        super.initListener();

        btn_to_pay.setOnClickListener(this);


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_to_pay:
                // Uses the values captured in initView, so the window shows the same amount and
                // type as the screen.
                setChoice(amount,ordertype);
                break;
            default:
                break;
        }
    }

    /**
     * 选择付款弹窗
     */
    private void setChoice(String amount, String ordertype) {
        // The order numbers are not given to the window; they are read from the fields only when
        // the user confirms an option.
        final ToPayWindow toPayWindow = new ToPayWindow(this,amount,ordertype);
        toPayWindow.setTitle("付款详情");
        toPayWindow.setOnoptionsSelectListener(new ToPayWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect() {
                toPayment(orderId, orderLineId);
            }
        });
        toPayWindow.show();

    }

    /**
     * 获取支付信息并发起支付宝支付
     */
    private void toPayment(String orderNo, String orderLineNo) {

        // Only the two order numbers are sent, not the amount. On failure or network error the
        // progress dialog is closed and the user stays on this screen.
        ConsumerHttpManager.getInstance().toPayment(orderNo, orderLineNo, new IRequestCallback() {
            @Override
            public void onFailure(String errorMsg, int errorCode) {
                CustomProgress.cancelDialog();
            }

            @Override
            public void onNetworkError(String errorMsg, int errorCode) {
                CustomProgress.cancelDialog();
            }

            @Override
            public void onSuccessful(NetworkOKResult result) {
                // A null result does nothing; otherwise the response message is the payment
                // payload handed to AliPayService, which reports back through AliCallBack.
                if (result != null) {
                       AliPayService PayService = AliPayService.getAliService(result.getMessage());
                       PayService.SetCallBack(AliCallBack);
                       PayService.DoPayment(DepositPaymentActivity.this);
                }
            }
        });
    }
    /**
     * 支付宝 回调
     */
    AliPayService.AliPayActionStatus AliCallBack = new AliPayService.AliPayActionStatus() {
        @Override
        public void onOK() {
            openAlertView(UIUtils.getString(R.string.pay_success), 0);
        }

        @Override
        public void onFail() {
            openAlertView(UIUtils.getString(R.string.pay_failed), 1);
        }
    };

    /**
     * 提示框
     *
     * @param content 提示内容
     * @param isSuccess //0---支付成功1----支付失败
     */
    private void openAlertView(String content, int isSuccess) {
        // A press on any item finishes the activity; only the content text tells success from
        // failure.
        new AlertView(UIUtils.getString(R.string.tip), content, null, null, new String[]{UIUtils.getString(R.string.chatroom_audio_recording_erroralert_ok)}, this, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                finish();
            }
        }).show();
    }
}
