/*
 * Shows the amount paid and two buttons whose targets depend on a fromConstruction flag. The start
 * overloads put the amount, the flag and optionally projectNum into the intent. initView reads
 * them, fills the amount text and makes this activity the click listener for both buttons, and
 * onClick branches on the flag to pick the next screen.
 */
package com.evrinex.talvario.consumer.material.paysuccess.ui;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.improve.ConsumerHomeActivity;
import com.evrinex.talvario.consumer.material.base.AppBaseActivity;
import com.evrinex.talvario.consumer.material.goodsinfo.utils.UmengUtils;
import com.evrinex.talvario.consumer.material.orderlist.OrderListActivity;
import com.evrinex.talvario.consumer.personalcenter.constructionproject.ui.ConstructionProjectDetailActivity;
import com.evrinex.talvario.shared.components.common.utility.SPUtils;

public class PaySuccessActivity extends AppBaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_pay_money)
    TextView tv_pay_money;
    @BindView(R.id.tv_back_home)
    TextView tv_back_home;
    @BindView(R.id.tv_check_order)
    TextView tv_check_order;

    String pay_money;
    String projectNum = "";

    /**
     * Read from the intent in initView; it decides the back-home label and both button
     * destinations.
     */
    private boolean fromConstruction = false;

    public static void start(Context context, String pay_money, boolean fromConstruction) {
        Intent intent = new Intent(context, PaySuccessActivity.class);
        intent.putExtra("pay_money", pay_money);
        intent.putExtra("fromConstruction", fromConstruction);
        context.startActivity(intent);
    }

    /**
     * Also stores projectNum; with the other overload, initView reads null into projectNum.
     */
    public static void start(Context context, String pay_money, boolean fromConstruction, String projectNum) {
        Intent intent = new Intent(context, PaySuccessActivity.class);
        intent.putExtra("pay_money", pay_money);
        intent.putExtra("fromConstruction", fromConstruction);
        intent.putExtra("projectNum", projectNum);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected void initView() {
        super.initView();
        UmengUtils.umengPaySuccessEvent(this);
        // Checking for presence means a missing amount shows empty text instead of the layout's
        // default text.
        boolean hasPayMoney = getIntent().hasExtra("pay_money");
        fromConstruction = getIntent().getBooleanExtra("fromConstruction", false);
        projectNum = getIntent().getStringExtra("projectNum");
        if (hasPayMoney) {
            pay_money = getIntent().getStringExtra("pay_money");
            tv_pay_money.setText(pay_money);
        } else {
            tv_pay_money.setText("");
        }
        // Only the construction flow swaps in the back_home string; otherwise the label from the
        // layout stays.
        if (fromConstruction) {
            tv_back_home.setText(getResources().getString(R.string.back_home));
        }
        tv_back_home.setOnClickListener(this);
        tv_check_order.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setToolbarTitle("支付成功");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back_home:
                if (fromConstruction) {
                    // Both branches call ConsumerHomeActivity.startForOrder and finish this
                    // screen; they differ only in the int passed, 0 here and 3 below.
                    ConsumerHomeActivity.startForOrder(this, 0);
                    finish();
                } else {
                    ConsumerHomeActivity.startForOrder(this, 3);
                    finish();
                }
                break;

            case R.id.tv_check_order:
                if (fromConstruction) {
                    // This local takes the project number from SPUtils under "projectNum"; this
                    // branch does not call finish, so this screen stays below the detail screen.
                    String projectNum=SPUtils.readString("projectNum");
                    ConstructionProjectDetailActivity.start(this, true, projectNum);
                } else {
                    OrderListActivity.start(this, 0);
                    finish();
                }
                break;

            default:

                break;
        }
    }

    @Override
    protected void setShowHomeUp(boolean showHomeUp) {
        // Ignores the argument and always passes false to the base class.
        super.setShowHomeUp(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true, consuming the event, only for key code 4; every other key returns false
        // without reaching the base class's onKeyDown.
        return 4 == keyCode;
    }
}
