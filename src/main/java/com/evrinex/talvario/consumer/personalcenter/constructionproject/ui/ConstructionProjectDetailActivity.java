/*
 * Shows one construction project's details to either a consumer or a designer, and lets a consumer
 * pay the unpaid balance. The start helper puts a role flag and a project number into the Intent.
 * initView reads them and shows or hides the consumer-only rows, and initData picks the consumer
 * or designer fetch with AccountManager.isConsumer(). Each fetch shows the progress bar and parses
 * the server message into designDetails or constructionProjectDetails; showDetail then fills the
 * views from that field. A failure switches to the error page, whose retry text repeats the same
 * fetch, and the pay button asks the server for a pay id before opening the payment screen.
 */
package com.evrinex.talvario.consumer.personalcenter.constructionproject.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evrinex.talvario.consumer.ConsumerApplication;
import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.codecorationbase.newpackage.entity.DesignDetails;
import com.evrinex.talvario.consumer.codecorationbase.newpackage.utils.DialogUtils;
import com.evrinex.talvario.consumer.manager.MPServerHttpManager;
import com.evrinex.talvario.consumer.material.fund.view.activity.MyFundActivity;
import com.evrinex.talvario.consumer.material.orderdetail.entity.GotoPayEntity;
import com.evrinex.talvario.consumer.material.paymentorder.ui.PaymentOrderActivity;
import com.evrinex.talvario.consumer.personalcenter.constructionproject.entity.ConstructionProjectDetails;
import com.evrinex.talvario.consumer.personalcenter.transactiondetails.ui.TransactionDetailsActivity;
import com.evrinex.talvario.consumer.utils.ToastUtil;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.tools.validator.SHFormValidator;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.SPUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.activity.ToolbarBaseActivity;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

/**
 * Doubles as the click listener, but clicks actually arrive through the annotated onClick that the
 * view binding attaches.
 */
public class ConstructionProjectDetailActivity extends ToolbarBaseActivity implements View.OnClickListener {

    @BindView(R.id.ll_project_number)
    LinearLayout ll_project_number;

    @BindView(R.id.tv_project_number)
    TextView tv_project_number;

    @BindView(R.id.tv_customer_name)
    TextView tv_customer_name;

    @BindView(R.id.tv_contact_number)
    TextView tv_contact_number;

    @BindView(R.id.tv_house_address)
    TextView tv_house_address;

    @BindView(R.id.tv_cell_name)
    TextView tv_cell_name;

    @BindView(R.id.ll_built_up_area)
    LinearLayout ll_built_up_area;

    @BindView(R.id.tv_area)
    TextView tv_area;

    @BindView(R.id.tv_project_amount)
    TextView tv_project_amount;

    @BindView(R.id.tv_amount_paid)
    TextView tv_amount_paid;

    @BindView(R.id.ll_unpaid_amount)
    LinearLayout ll_unpaid_amount;

    @BindView(R.id.tv_unpaid_amount)
    TextView tv_unpaid_amount;

    @BindView(R.id.tv_decoration_fund)
    TextView tv_decoration_fund;

    @BindView(R.id.btn_to_pay)
    Button btn_to_pay;

    @BindView(R.id.tv_explain)
    TextView tv_explain;

    @BindView(R.id.ll_amount_paid)
    LinearLayout ll_amount_paid;

    @BindView(R.id.data_error_page)
    LinearLayout data_error_page;//数据错误页面

    @BindView(R.id.tv_data_error)
    TextView tv_data_error; // 加载出现了问题，点击重试

    @BindView(R.id.sv_detail)
    ScrollView sv_detail;

    @BindView(R.id.tv_customer_no)
    TextView tv_customer_no;

    @BindView(R.id.ll_customer_no)
    LinearLayout ll_customer_no;

    /**
     * Shown at the start of every detail fetch and hidden when a response arrives.
     */
    @BindView(R.id.project_details_progressbar)
    ProgressBar mProgressBar;

    private Activity activity;
    private String projectNum = "";// 客户项目编号
    private boolean fromConsumer = true; // true从用户进入，false 从设计师进入

    /**
     * Filled only by the designer fetch; stays null until a parse succeeds, which onClick checks
     * before opening transaction details.
     */
    private ConstructionProjectDetails constructionProjectDetails;
    /**
     * Filled only by the consumer fetch; the pay button and gotoPay read the order number and
     * amounts from it.
     */
    private DesignDetails designDetails;

    /**
     * Intent extra keys. PROJECTNUM is also used as the SPUtils key that gotoPay writes just
     * before payment.
     */
    private static String FROMCONSUMER = "fromConsumer";

    private static String PROJECTNUM = "projectNum";       //传递的客户项目编号

    /**
     * Puts the role flag and project number into the Intent that initView reads back.
     */
    public static void start(Context context, boolean fromConsumer, String projectNum) {
        Intent intent = new Intent(context, ConstructionProjectDetailActivity.class);
        intent.putExtra(FROMCONSUMER, fromConsumer);
        intent.putExtra(PROJECTNUM, projectNum);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_construction_project_detail;
    }

    @Override
    protected void initView() {
        super.initView();

        activity = this;
        Intent intent = getIntent();
        // When the extra is absent the screen defaults to the consumer layout.
        fromConsumer = intent.getBooleanExtra(FROMCONSUMER, true);

        // getStringExtra returns null when the extra is absent, so the empty-string default is
        // replaced by null in that case.
        projectNum = intent.getStringExtra(PROJECTNUM);

        // Consumers see the project number, unpaid amount, fund link, pay button and payment note;
        // designers see only the customer number row in their place.
        if (fromConsumer) {
            ll_project_number.setVisibility(View.VISIBLE);
            ll_unpaid_amount.setVisibility(View.VISIBLE);
            tv_decoration_fund.setVisibility(View.VISIBLE);
            btn_to_pay.setVisibility(View.VISIBLE);
            tv_explain.setVisibility(View.VISIBLE);
            ll_customer_no.setVisibility(View.GONE);
        } else {
            ll_project_number.setVisibility(View.GONE);
            ll_unpaid_amount.setVisibility(View.GONE);
            tv_decoration_fund.setVisibility(View.GONE);
            btn_to_pay.setVisibility(View.GONE);
            tv_explain.setVisibility(View.GONE);
            ll_customer_no.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called by both fetch failure callbacks. It hides the spinner, the content and the pay
     * button, and leaves only the retry page visible.
     */
    public void showNetworkError() {
        mProgressBar.setVisibility(View.GONE);

        if (data_error_page != null) {
            data_error_page.setVisibility(View.VISIBLE);
        }
        if (sv_detail != null) {
            sv_detail.setVisibility(View.GONE);
        }

        if (btn_to_pay != null) {
            btn_to_pay.setVisibility(View.GONE);
        }
    }

    /**
     * Which data is drawn is chosen by AccountManager.isConsumer(), while the pay button follows
     * the fromConsumer flag from the Intent. The two can disagree if the Intent flag does not
     * match the logged-in role.
     */
    public void showDetail() {
        if (data_error_page != null) {
            data_error_page.setVisibility(View.GONE);
        }

        if (sv_detail != null) {
            sv_detail.setVisibility(View.VISIBLE);
        }

        if (fromConsumer) {
            btn_to_pay.setVisibility(View.VISIBLE);
        } else {
            btn_to_pay.setVisibility(View.GONE);
        }

        sv_detail.setVisibility(View.VISIBLE);
        // updateViewForConsumer may hide the pay button again after the line above showed it, when
        // the project is fully paid.
        if (AccountManager.isConsumer()) {
            updateViewForConsumer(designDetails);

        } else {
            updateViewForDesigner(constructionProjectDetails);
        }
    }

    @Override
    protected void initExtraBundle() {
        super.initExtraBundle();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setToolbarTitle(getString(R.string.project_title));
        // Starts the first load. The same role check is repeated in the retry branch of onClick.
        if (AccountManager.isConsumer()) {
            getConstructionProjectsDetailsForCusumer(projectNum);
        } else {
            getConstructionProjectsDetailsForDesigner(projectNum);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    @OnClick({R.id.tv_decoration_fund, R.id.btn_to_pay, R.id.tv_explain, R.id.ll_amount_paid, R.id.tv_data_error})
    public void onClick(View v) {
        // The view binding routes five ids here; any other view id falls through the switch and
        // does nothing.
        switch (v.getId()) {
            case R.id.ll_amount_paid:
                // A consumer opens transactions by order number and a designer by source order id.
                // Nothing happens until the matching details have loaded.
                if (fromConsumer && designDetails != null) {
                    TransactionDetailsActivity.start(this, designDetails.getOrder_number());
                } else if (!fromConsumer && constructionProjectDetails != null) {
                    TransactionDetailsActivity.start(this, constructionProjectDetails.getSourceOrderId());
                }
                break;

            case R.id.tv_decoration_fund:
                MyFundActivity.start(this);
                break;

            case R.id.btn_to_pay:
                // Payment needs the consumer order number, so a click before the consumer fetch
                // succeeds is ignored.
                if (designDetails != null) {
                    gotoPay(designDetails.getOrder_number());
                }
                break;

            // Retries the same role-based fetch that initData ran, using the projectNum stored
            // from the Intent.
            case R.id.tv_data_error:// 重新加载数据
                if (AccountManager.isConsumer()) {
                    getConstructionProjectsDetailsForCusumer(projectNum);
                } else {
                    getConstructionProjectsDetailsForDesigner(projectNum);
                }
                break;

            case R.id.tv_explain://付款说明
                DialogUtils.showDialog(this, getString(R.string.payment_instructions), getString(R.string.payment_instructions_msg));
                break;
        }
    }

    /**
     * 用户
     *
     * @param details
     */
    public void updateViewForConsumer(DesignDetails details) {
        // A null details object leaves every view unchanged.
        if (details != null) {
            tv_project_number.setText(UIUtils.getNoStringIfEmpty(details.getProject_number()));

            tv_customer_name.setText(UIUtils.getNoStringIfEmpty(details.getContacts_name()));
            tv_contact_number.setText(UIUtils.getNoStringIfEmpty(details.getContacts_mobile()));
            // The address is composed from three separate province, city and district fields
            // instead of one string.
            tv_house_address.setText(SHFormValidator.getInstance().getStrProvinceCityDistrict(details.getProvince_name(), details.getCity_name(), details.getDistrict_name()));
            tv_cell_name.setText(UIUtils.getNoStringIfEmpty(details.getCommunity_name()));
            // The unit is appended only when an area is present.
            tv_area.setText(TextUtils.isEmpty(details.getHouse_area()) ? "" : details.getHouse_area() + "㎡");
            // Each amount goes through decimalFormatForTwo, so text that does not parse is shown
            // as received.
            tv_project_amount.setText(decimalFormatForTwo(details.getDemand_amount()));
            tv_amount_paid.setText(decimalFormatForTwo(details.getAmount_paid()));
            tv_unpaid_amount.setText(decimalFormatForTwo(details.getAmount_no_pay()));
            // The raw amounts are parsed again to compare them, e.g. "1200.00" and "1200" both
            // give 1200.0, which hides the pay button. Text that fails to parse throws here, and
            // the try block in the consumer fetch turns that into a toast.
            double demand_amount = Double.parseDouble(UIUtils.getNoStringIfEmpty(details.getDemand_amount()));
            double amount_paid = Double.parseDouble(UIUtils.getNoStringIfEmpty(details.getAmount_paid()));
            if (demand_amount == amount_paid) {
                btn_to_pay.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设计师
     *
     * @param details
     */
    public void updateViewForDesigner(ConstructionProjectDetails details) {
        // Unlike the consumer variant, this one never changes the pay button and also fills the
        // customer number row.
        if (details != null) {
            tv_project_number.setText(UIUtils.getNoStringIfEmpty(details.getProjectNum()));
            tv_customer_name.setText(UIUtils.getNoStringIfEmpty(details.getOwnerName()));
            tv_contact_number.setText(UIUtils.getNoStringIfEmpty(details.getPhoneNum()));
            tv_house_address.setText(UIUtils.getNoStringIfEmpty(details.getAddress()));
            tv_cell_name.setText(UIUtils.getNoStringIfEmpty(details.getHousingEstate()));
            tv_area.setText(TextUtils.isEmpty(details.getRoomArea()) ? "" : details.getRoomArea() + "㎡");
            tv_project_amount.setText(decimalFormatForTwo(details.getProjectAmount()));
            tv_amount_paid.setText(decimalFormatForTwo(details.getAmounted()));
            tv_unpaid_amount.setText(decimalFormatForTwo(details.getUnAmount()));
            tv_customer_no.setText(UIUtils.getNoStringIfEmpty(details.getOwnerNum()));
        }
    }

    /**
     * 格式化
     *
     * @param amout
     * @return
     */
    public String decimalFormatForTwo(String amout) {
        String payamout = UIUtils.getNoStringIfEmpty(amout);
        try {
            return ConsumerApplication.decimalFormat.format(Double.parseDouble(payamout));
        } catch (NumberFormatException e) {
            return payamout;
        }
    }

    /**
     * 获取项目详情
     *
     * @param projectNum
     */
    public void getConstructionProjectsDetailsForDesigner(String projectNum) {
        mProgressBar.setVisibility(View.VISIBLE);
        MPServerHttpManager.getInstance().getConstructionProjectsDetails(projectNum, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                mProgressBar.setVisibility(View.GONE);
                if (result != null) {
                    // The whole server message is parsed as the details object before showDetail
                    // draws it.
                    constructionProjectDetails = GsonUtil.jsonToBean(result.getMessage(), ConstructionProjectDetails.class);
                    showDetail();
                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                showNetworkError();
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                // Network errors take the same path as server failures, so both show the retry
                // page.
                onFailure(errorMessage, errorCode);
            }
        });
    }

    /**
     * 用户获取项目详情
     *
     * @param designerId
     */
    public void getConstructionProjectsDetailsForCusumer(String designerId) {
        mProgressBar.setVisibility(View.VISIBLE);
        MPServerHttpManager.getInstance().getDesignDetails(designerId, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                mProgressBar.setVisibility(View.GONE);
                String resultJsonString = result.getMessage();
                // The try block covers both the parse and showDetail, so an exception while
                // filling views shows a toast instead of crashing. The error page is not shown in
                // that case.
                try {
                    designDetails = GsonUtil.jsonToBean(resultJsonString, DesignDetails.class);
                    showDetail();
                } catch (Exception e) {
                    ToastUtil.showCentertoast("数据异常");
                }

            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                showNetworkError();
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                onFailure(errorMessage, errorCode);
            }
        });
    }

    /**
     * 去支付
     *
     * @param orderId
     */
    public void gotoPay(String orderId) {
        MPServerHttpManager.getInstance().gotoPay(orderId, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                if (result != null) {
                    GotoPayEntity payEntity = GsonUtil.jsonToBean(result.getMessage(), GotoPayEntity.class);
                    String amount_paid = UIUtils.getNoStringIfEmpty(designDetails.getAmount_paid());
                    boolean isFirstPay = true;
                    // isFirstPay is false only when the paid amount parses to more than zero, e.g.
                    // "350.00". A value of "0" or text that fails to parse leaves it true.
                    try {
                        if (Double.parseDouble(amount_paid) > 0.0D) {
                            isFirstPay = false;
                        } else {
                            isFirstPay = true;
                        }
                    } catch (Exception e) {
                    }
                    // Stores the current project number under the "projectNum" key before the
                    // payment screen opens.
                    SPUtils.writeString(PROJECTNUM, projectNum);
                    // Passes the pay id string, the formatted unpaid amount, a fixed true flag and
                    // the first-payment flag.
                    PaymentOrderActivity.start(activity, payEntity.data.toString(), decimalFormatForTwo(designDetails.getAmount_no_pay()), true, isFirstPay);
                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                // A failed or network-errored pay-id request only shows a toast; the detail screen
                // stays as it is.
                ToastUtil.showBottomtoast("获取支付payId失败");
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                onFailure(errorMessage, errorCode);
            }
        });
    }
}
