/*
 * Shows one order passed in the "order" Intent extra and lets the user pay it through Alipay.
 * initView copies the order into the views and into the orderId, orderLineId, amount and ordertype
 * fields. The pay button opens a ToPayWindow with the amount and type, and confirming it calls
 * toPayment, whose successful response is handed to AliPayService. The payment callback shows an
 * alert whose button closes the activity. Without the extra, the fields stay "" and are passed on
 * as such.
 */
package com.evrinex.talvario.consumer.codecorationbase.newpackage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.codecorationbase.newpackage.entity.Order;
import com.evrinex.talvario.consumer.manager.MPServerHttpManager;
import com.evrinex.talvario.consumer.utils.AliPayService;
import com.evrinex.talvario.consumer.view.ToPayWindow;
import com.evrinex.talvario.shared.components.common.uielements.CustomProgress;
import com.evrinex.talvario.shared.components.common.uielements.alertview.AlertView;
import com.evrinex.talvario.shared.components.common.uielements.alertview.OnItemClickListener;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.activity.ToolbarBaseActivity;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

public class DepositPaymentActivity extends ToolbarBaseActivity implements View.OnClickListener{

    private Button btn_to_pay;
    /**
     * Filled from the order in initView and read later by the pay flow.
     */
    String  orderId="";
    String  orderLineId="";
    String  amount="";
    String  ordertype="";
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_deposit_payment;
    }

    @Override
    protected void initView() {
        super.initView();
        final TextView tv_money_type = (TextView) findViewById(R.id.tv_money_type);
        TextView tv_pay_money = (TextView) findViewById(R.id.tv_pay_money);
        TextView tv_date = (TextView) findViewById(R.id.tv_date);
        TextView tv_info = (TextView) findViewById(R.id.tv_info);
        btn_to_pay = (Button) findViewById(R.id.btn_to_pay);

        Intent intent=getIntent();
        if(intent.hasExtra("order")){
            Order order= (Order) intent.getSerializableExtra("order");
            // Order type "2" is labelled as a deposit and every other value as a measuring fee.
            // The same label goes to the view and to ordertype for the payment window.
            if("2".equals(order.getOrder_type())){
                ordertype="定金";
                tv_money_type.setText("定金");
            }else{
                ordertype="量房费";
                tv_money_type.setText("量房费");
            }

            // The yuan sign is prepended, so amount "500" becomes "¥500". This formatted text is
            // both displayed and passed to ToPayWindow.
            amount="¥"+order.getAmount();
            tv_pay_money.setText(amount);
            tv_date.setText(order.getOriginate_time());
            tv_info.setText(order.getRemark());
            orderId=order.getOrder_no();
            orderLineId=order.getOrder_line_no();
        }

    }

    @Override
    protected void initExtraBundle() {
        super.initExtraBundle();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setToolbarTitle("支付定金");
    }

    @Override
    protected void initListener() {
        super.initListener();
        btn_to_pay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_to_pay:
                setChoice(amount,ordertype);
                break;
        }

    }

    /**
     * Builds a fresh payment window on each click. Only its confirm option starts toPayment, using
     * the order numbers stored by initView.
     */
    private void setChoice(String payMent,String orderType) {
        ToPayWindow toPayWindow = new ToPayWindow(this, payMent, orderType);
        toPayWindow.setTitle("付款详情");
        toPayWindow.setOnoptionsSelectListener(new ToPayWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect() {
                toPayment(orderId,orderLineId);
            }
        });
        toPayWindow.show();

    }



    /**
     * Sends the order and line numbers to the server, and failures only dismiss the progress
     * dialog. A non-null success response is used to build an AliPayService, which is given
     * AliCallBack before DoPayment starts the payment from this activity.
     */
    private void toPayment(String orderId,String orderLineId){
        MPServerHttpManager.getInstance().toPayment(orderId,orderLineId, new IRequestCallback() {
            @Override
            public void onFailure(String errorMessage, int errorCode) {
                CustomProgress.cancelDialog();
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                CustomProgress.cancelDialog();

            }

            @Override
            public void onSuccessful(NetworkOKResult result) {
                if (result != null) {
                    AliPayService PayService  = AliPayService.getAliService(result.getMessage());
                    PayService.SetCallBack(AliCallBack);
                    PayService.DoPayment(DepositPaymentActivity.this);
                }
            }
        });

    }

    /**
     * 支付宝回调
     */
    AliPayService.AliPayActionStatus AliCallBack = new AliPayService.AliPayActionStatus() {
        @Override
        public void onOK() {
            // Success and failure both open an alert; only the message text differs.
            openAlertView(UIUtils.getString(R.string.pay_success), 0);
        }
        @Override
        public void onFail() {

            openAlertView(UIUtils.getString(R.string.pay_failed), 1);
        }
    };


    /**
     * Shows a tip alert with a single button, and pressing it finishes the activity whichever
     * message was shown.
     */
    private void openAlertView(String content, final int isSuccess) {
        AlertView alertView = new AlertView(UIUtils.getString(R.string.tip), content, null, null, new String[]{UIUtils.getString(R.string.chatroom_audio_recording_erroralert_ok)}, this, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object object, int position) {

                finish();
            }
        });
        alertView.show();
    }

}
