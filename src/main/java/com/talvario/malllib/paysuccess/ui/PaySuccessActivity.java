/*
 * Shows the result screen after a payment and routes the user onward. start puts the amount, a
 * flag for the construction flow and, in one overload, a project number into the intent. initView
 * reads those extras, fills the amount text and relabels the home button when the flag is set.
 * onClick then sends the user to an order or project screen, or to a home-service screen, based on
 * the flag and the app's package name. The back key and the toolbar's up arrow are both disabled
 * here.
 */
package com.talvario.malllib.paysuccess.ui;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.shared.components.common.utility.DeviceUtils;
import com.evrinex.talvario.shared.components.common.utility.SPUtils;
import com.evrinex.talvario.shared.components.common.utility.UmengUtils;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.talvario.malllib.orderlist.OrderListActivity;
import com.talvario.router.common.Service;

public class PaySuccessActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_house_state)
    TextView tv_pay_money;
    @BindView(R.id.et_issue_demand_mobile)
    TextView tv_check_order;
    @BindView(R.id.send_codes)
    TextView tv_back_home;
    String pay_money;
    //保存用户项目编号
    String projectNum = "";

    private boolean fromConstruction = false;

    /**
     * No projectNum extra is set here, so initView reads it back as null.
     */
    public static void start(Context context, String pay_money, boolean fromConstruction) {
        Intent intent = new Intent(context, PaySuccessActivity.class);
        intent.putExtra("pay_money", pay_money);
        intent.putExtra("fromConstruction", fromConstruction);
        context.startActivity(intent);
    }

    public static void start(Context context, String pay_money, boolean fromConstruction, String projectNum) {
        Intent intent = new Intent(context, PaySuccessActivity.class);
        intent.putExtra("pay_money", pay_money);
        intent.putExtra("fromConstruction", fromConstruction);
        intent.putExtra("projectNum", projectNum);
        context.startActivity(intent);
    }

    /**
     * The back key is consumed and does nothing, and every other key returns false without
     * reaching the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            return true;
        }
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return com.talvario.malllib.R.layout.activity_pay_success;
    }

    @Override
    protected void initView() {
        super.initView();
        //友盟数据
        UmengUtils.umengPaySuccessEvent(this);
        // An intent without pay_money leaves the pay_money field null and shows empty text.
        boolean hasPayMoney = getIntent().hasExtra("pay_money");
        fromConstruction = getIntent().getBooleanExtra("fromConstruction", false);
        // Overwrites the field's empty-string default, with null when the first start overload was
        // used.
        projectNum = getIntent().getStringExtra("projectNum");
        if (hasPayMoney) {
            pay_money = getIntent().getStringExtra("pay_money");
            tv_pay_money.setText(pay_money);
        } else {
            tv_pay_money.setText("");
        }

        // Without the flag, the button keeps whatever text the layout gives it.
        if (fromConstruction) {
            tv_back_home.setText(getResources().getString(com.talvario.malllib.R.string.back_home));
        }

        tv_back_home.setOnClickListener(this);
        tv_check_order.setOnClickListener(this);


    }

    @Override
    protected void initData() {
        setToolbarTitle("支付成功");
    }


    @Override
    public void onClick(View view) {

        // Dispatches on the clicked view's id, and ids matching neither branch are ignored.
        int id = view.getId();
        if (id == com.talvario.malllib.R.id.tv_check_order) {
            //查看订单

            if (fromConstruction) {
                // This local projectNum comes from SPUtils and shadows the field filled from the
                // intent, so the extra is not what is passed here.
                String projectNum = SPUtils.readString("projectNum");
                Service.getHomeService().showConstructionProject(PaySuccessActivity.this, projectNum);
            } else {
                //跳转订单列表界面
                OrderListActivity.start(PaySuccessActivity.this, 0);
                // Only the order-list path finishes here, and the construction-project path leaves
                // this screen on the back stack.
                finish();

            }

        } else if (id == com.talvario.malllib.R.id.tv_back_home) {
            //返回首页
            if (fromConstruction) {
                //gototype = 0
                Service.getHomeService().gotoOrder(PaySuccessActivity.this, 0);
                finish();
            } else {
                String pkg = DeviceUtils.getPacageName();
                // In the app with package "com.talvario.mall" the home button uses gotoOrder type
                // 0; any other package uses type 3.
                if ("com.talvario.mall".equals(pkg)) {
                    Service.getHomeService().gotoOrder(PaySuccessActivity.this, 0);
                } else {
                    //gototype = 3
                    Service.getHomeService().gotoOrder(PaySuccessActivity.this, 3);
                }
                // Both package cases finish after navigating.
                finish();
            }
        }
    }

    /**
     * Ignores the argument and always hides the up arrow, so, with back also blocked, the two
     * buttons are the way out.
     */
    @Override
    protected void setShowHomeUp(boolean set) {
        super.setShowHomeUp(false);
    }
}
