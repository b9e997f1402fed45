/*
 * Shows one construction project's details and the actions on its order. start puts a fromConsumer
 * flag and a project number into the Intent. initView reads them and picks which rows and buttons
 * appear. initData then loads the details through ConsumerHttpManager into the shared
 * constructionProjectDetails field. showDetail fills the views through a consumer or designer
 * path, chosen by the account role. A failed load shows an error page whose retry text repeats the
 * request. Clicks open transaction, refund or fund screens, or call gotoPay, which fetches payment
 * data and opens PaymentOrderActivity.
 */
package com.evrinex.talvario.consumer.common.construction.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.utils.TextUtils;
import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.construction.entity.ConstructionProjectDetails;
import com.evrinex.talvario.consumer.common.net.ConsumerHttpManager;
import com.evrinex.talvario.consumer.consumer.decoration.utils.DialogUtils;
import com.evrinex.talvario.consumer.designer.transactiondetails.ui.TransactionDetailsActivity;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.SPUtils;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.talvario.malllib.fund.view.activity.MyFundActivity;
import com.talvario.malllib.orderdetail.entity.GotoPayEntity;
import com.talvario.malllib.paymentorder.ui.PaymentOrderActivity;

/**
 * The screen can also be opened by this ARouter path. A route call that sets no extras gets
 * fromConsumer true and a null projectNum, from the defaults used in initView.
 */
@Route(path = "/home/constructionproject")
public class ConstructionProjectDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ll_project_number)
    LinearLayout ll_project_number;
    /**
     * Intent extra keys shared by start and initView; both sides must use the same strings.
     */
    private static String FROMCONSUMER = "fromConsumer";
    private static String PROJECTNUM = "projectNum";
    /**
     * Set from the Intent in initView. It chooses the consumer layout (pay, fund, explain, refund)
     * or the designer layout (customer number).
     */
    private boolean fromConsumer = true;
    /**
     * Replaced in initView by the Intent extra, so it can become null when the extra is missing.
     */
    private String projectNum = "";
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
    LinearLayout tv_decoration_fund;
    @BindView(R.id.btn_to_pay)
    Button btn_to_pay;
    @BindView(R.id.tv_explain)
    TextView tv_explain;
    @BindView(R.id.ll_amount_paid)
    LinearLayout ll_amount_paid;
    @BindView(R.id.data_error_page)
    LinearLayout data_error_page;
    @BindView(R.id.tv_data_error)
    TextView tv_data_error;
    @BindView(R.id.sv_detail)
    ScrollView sv_detail;
    @BindView(R.id.tv_customer_no)
    TextView tv_customer_no;
    @BindView(R.id.ll_customer_no)
    LinearLayout ll_customer_no;
    @BindView(R.id.project_details_progressbar)
    ProgressBar mProgressBar;
    @BindView(R.id.tv_apply_for_refund)
    TextView tv_apply_for_refund;
    @BindView(R.id.ll_refund_amount)
    LinearLayout ll_refund_amount;
    @BindView(R.id.tv_refund_amount)
    TextView tv_refund_amount;
    /**
     * Holds this activity so that gotoPay's callback has a Context for PaymentOrderActivity.start;
     * inside the anonymous callback, this would be the callback itself.
     */
    private Activity activity;



    /**
     * Puts both extras that initView expects, then launches with the caller's Context.
     */
    public static void start(Context context, boolean fromConsumer, String projectNum) {
        Intent starter = new Intent(context, ConstructionProjectDetailActivity.class);
        starter.putExtra(FROMCONSUMER, fromConsumer);
        starter.putExtra(PROJECTNUM, projectNum);
        context.startActivity(starter);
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
        // When the flag is absent, the screen behaves as the consumer view.
        fromConsumer = intent.getBooleanExtra(FROMCONSUMER, true);
        projectNum = intent.getStringExtra(PROJECTNUM);
        // The consumer branch leaves ll_refund_amount at its layout default, while the designer
        // branch hides it. The designer branch shows the customer number row instead of the pay
        // and fund controls.
        if (fromConsumer) {
            ll_project_number.setVisibility(View.VISIBLE);
            ll_unpaid_amount.setVisibility(View.VISIBLE);
            tv_decoration_fund.setVisibility(View.VISIBLE);
            btn_to_pay.setVisibility(View.VISIBLE);
            tv_explain.setVisibility(View.VISIBLE);
            ll_customer_no.setVisibility(View.GONE);
            tv_apply_for_refund.setVisibility(View.VISIBLE);
        } else {
            ll_project_number.setVisibility(View.GONE);
            ll_unpaid_amount.setVisibility(View.GONE);
            tv_decoration_fund.setVisibility(View.GONE);
            btn_to_pay.setVisibility(View.GONE);
            tv_explain.setVisibility(View.GONE);
            ll_customer_no.setVisibility(View.VISIBLE);
            ll_refund_amount.setVisibility(View.GONE);
            tv_apply_for_refund.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the screen into its error state: the progress bar is hidden, the error page is shown,
     * and the detail scroll view and pay button are hidden.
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
     * Undoes the error state and fills the views from constructionProjectDetails, which the load
     * callback has just assigned.
     */
    public void showDetail() {
        if (data_error_page != null) {
            data_error_page.setVisibility(View.GONE);
        }

        if (sv_detail != null) {
            sv_detail.setVisibility(View.VISIBLE);
        }

        // This is only a first pass at the pay button: updateViewForConsumer may hide it again
        // when the project is fully paid.
        if (fromConsumer) {
            btn_to_pay.setVisibility(View.VISIBLE);
        } else {
            btn_to_pay.setVisibility(View.GONE);
        }
        sv_detail.setVisibility(View.VISIBLE);
        // The fill path follows the logged-in account's role, not fromConsumer. The layout mode
        // from the Intent and the data path can therefore differ.
        if (AccountManager.isConsumer()) {
            updateViewForConsumer(constructionProjectDetails);
        } else {
            updateViewForDesigner(constructionProjectDetails);
        }

    }

    @Override
    protected void initData() {
        setToolbarTitle(getString(R.string.project_title));
        // Uses the projectNum that initView read from the Intent.
        getProjectsDetailsForCusumer(projectNum);
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    /**
     * Seven view ids are routed here by the binding class. Each case that needs order data first
     * checks that the details have loaded.
     */
    @OnClick({R.id.ll_amount_paid,R.id.tv_apply_for_refund, R.id.btn_to_pay, R.id.tv_data_error, R.id.tv_decoration_fund, R.id.tv_explain,R.id.ll_refund_amount})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_amount_paid:
                // constructionProjectDetails stays null until the first successful load, so taps
                // before then do nothing.
                if (constructionProjectDetails != null) {
                    TransactionDetailsActivity.start(this, constructionProjectDetails.getSourceOrderId());
                }
                break;
            case R.id.ll_refund_amount:   //退款记录
                if (constructionProjectDetails != null) {
                    ProjectRefunListActivity.start(this, constructionProjectDetails.getSourceOrderId());
                }
                break;


           // This is the only navigation case that needs no loaded details.
           case R.id.tv_decoration_fund:   //账户余额
                MyFundActivity.start(this);
                break;


            case R.id.tv_apply_for_refund:   //申请退款
                if(constructionProjectDetails!=null){
                    ProjectRefunActivity.start(this,constructionProjectDetails.getSourceOrderId());
                }
                break;

            case R.id.btn_to_pay:
                if (constructionProjectDetails != null) {
                    gotoPay(constructionProjectDetails.getSourceOrderId());
                }
                break;
            case R.id.tv_data_error:
                // Retries the load with the same project number. A success then switches the
                // screen from the error page back to the details.
                getProjectsDetailsForCusumer(projectNum);
                break;
            case R.id.tv_explain:
                DialogUtils.showDialog(this,
                        getString(R.string.payment_instructions),getString(R.string.payment_instructions_msg));
                break;
        }
    }

    /**
     * Shared state: it is assigned on each successful load, then read by showDetail, the click
     * handlers and gotoPay for the order id and amounts.
     */
    private ConstructionProjectDetails constructionProjectDetails;

    /**
     * 客户展示界面
     *
     * @param designDetails
     */
    public void updateViewForConsumer(ConstructionProjectDetails designDetails) {
        // A null argument leaves every view unchanged.
        if (designDetails != null) {
            tv_project_number.setText(UIUtils.getNoStringIfEmpty(designDetails.getProjectNum()));
            tv_customer_name.setText(UIUtils.getNoStringIfEmpty(designDetails.getOwnerName()));
            tv_contact_number.setText(UIUtils.getNoStringIfEmpty(designDetails.getPhoneNum()));
            tv_house_address.setText(UIUtils.getNoStringIfEmpty(constructionProjectDetails.getAddress()));
            tv_cell_name.setText(UIUtils.getNoStringIfEmpty(designDetails.getHousingEstate()));
            // An empty area shows as blank text rather than a placeholder; otherwise the value
            // gets a ㎡ suffix, for example 120 becomes 120㎡.
            tv_area.setText(TextUtils.isEmpty(designDetails.getRoomArea()) ? "" : designDetails.getRoomArea() + "㎡");
            tv_project_amount.setText(decimalFormatForTwo(designDetails.getProjectAmount()));
            tv_amount_paid.setText(decimalFormatForTwo(designDetails.getAmounted()));
            tv_unpaid_amount.setText(decimalFormatForTwo(designDetails.getUnAmount()));
            // A non-numeric amount makes parseDouble throw NumberFormatException. That exception
            // reaches the catch in the load callback, so the remaining views below stay unfilled.
            double projectAmount = Double.parseDouble(UIUtils.getNoStringIfEmpty(designDetails.getProjectAmount()));
            double amounted = Double.parseDouble(UIUtils.getNoStringIfEmpty(designDetails.getAmounted()));
            // Uses exact double equality. For example, a project amount of 80000 with 80000 paid
            // hides the pay button, while any other pair leaves it as showDetail set it.
            if(projectAmount == amounted) {
                btn_to_pay.setVisibility(View.GONE);
            }
            double refundAmount;
            // An empty refund amount is shown as a formatted 0, and 0 is used in the refund check
            // below.
            if (TextUtils.isEmpty(designDetails.getRefundAmount())) {
                tv_refund_amount.setText(decimalFormatForTwo("0"));
                refundAmount = Double.parseDouble("0");
            } else {
                refundAmount = Double.parseDouble(UIUtils.getNoStringIfEmpty(designDetails.getRefundAmount()));
                tv_refund_amount.setText(decimalFormatForTwo(designDetails.getRefundAmount()));
            }
            // Refunding is offered only when something has been paid and the refunded total
            // is below the paid amount. For example, 5000 refunded of 5000 paid hides
            // it.
            if (TextUtils.isEmpty(designDetails.getAmounted())||amounted <= 0||refundAmount >= amounted ) {
                tv_apply_for_refund.setVisibility(View.GONE);
            } else {
                tv_apply_for_refund.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * 设计师展示界面
     *
     * @param constructionProjectDetails
     */
    public void updateViewForDesigner(ConstructionProjectDetails constructionProjectDetails) {
        // Fills the same fields plus the customer number. It parses no amounts, so it neither
        // hides buttons nor throws NumberFormatException.
        if (constructionProjectDetails != null) {
            tv_project_number.setText(UIUtils.getNoStringIfEmpty(constructionProjectDetails.getProjectNum()));
            tv_customer_name.setText(UIUtils.getNoStringIfEmpty(constructionProjectDetails.getOwnerName()));
            tv_contact_number.setText(UIUtils.getNoStringIfEmpty(constructionProjectDetails.getPhoneNum()));
            tv_house_address.setText(UIUtils.getNoStringIfEmpty(constructionProjectDetails.getAddress()));
            tv_cell_name.setText(UIUtils.getNoStringIfEmpty(constructionProjectDetails.getHousingEstate()));
            tv_area.setText(TextUtils.isEmpty(constructionProjectDetails.getRoomArea()) ? "" : constructionProjectDetails.getRoomArea() + "㎡");
            tv_project_amount.setText(decimalFormatForTwo(constructionProjectDetails.getProjectAmount()));
            tv_amount_paid.setText(decimalFormatForTwo(constructionProjectDetails.getAmounted()));
            tv_unpaid_amount.setText(decimalFormatForTwo(constructionProjectDetails.getUnAmount()));
            tv_customer_no.setText(UIUtils.getNoStringIfEmpty(constructionProjectDetails.getOwnerNum()));
        }

    }

    /**
     * Parses the amount and formats it with the app-wide BaseApplication.decimalFormat. A string
     * that is not a number (an empty amount) is returned as it is.
     */
    public String decimalFormatForTwo(String amout) {
        // The input goes through UIUtils.getNoStringIfEmpty before parsing, so the returned text
        // comes either from the shared decimalFormat or from that helper.
        String payamout = UIUtils.getNoStringIfEmpty(amout);
        try {
            payamout = BaseApplication.decimalFormat.format(Double.parseDouble(payamout));
        } catch (NumberFormatException e) {
        }
        return payamout;
    }

    /**
     * Loads details for the given project number. The progress bar is hidden on success directly,
     * and on failure through showNetworkError.
     */
    public void getProjectsDetailsForCusumer(String projectNum) {
        mProgressBar.setVisibility(View.VISIBLE);
        ConsumerHttpManager.getInstance().getPromotionDesignDetails(projectNum, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                mProgressBar.setVisibility(View.GONE);
                // Overwrites the shared field with the JSON carried in the result message, before
                // showDetail reads it.
                constructionProjectDetails = GsonUtil.jsonToBean(result.getMessage(), ConstructionProjectDetails.class);
                // Catches the NumberFormatException that the consumer path can raise while parsing
                // amounts, and shows a toast instead of crashing.
                try {
                    showDetail();
                } catch (NumberFormatException e) {
                    ToastUtil.showCentertoast("数据异常");
                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                showNetworkError();
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                // Network errors are handled exactly like server failures and lead to the error
                // page.
                onFailure(errorMessage, errorCode);
            }
        });
    }

    /**
     * Asks the server for payment data for the order id, then opens the payment screen with the
     * unpaid amount and a first-payment flag.
     */
    public void gotoPay(String orderId) {
        ConsumerHttpManager.getInstance().gotoPay(orderId, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                // A null result opens nothing.
                if (result != null) {
                    GotoPayEntity gotoPayDBEntity =
                            GsonUtil.jsonToBean(result.getMessage(), GotoPayEntity.class);
                    String amounted = UIUtils.getNoStringIfEmpty(constructionProjectDetails.getAmounted());
                    // Stays true when the paid amount is not above zero or cannot be parsed,
                    // because the catch leaves the default. For example, "0" gives true and "1200"
                    // gives false.
                    boolean isFirstPay = true;
                    try {
                        if (Double.parseDouble(amounted) > 0) {
                            isFirstPay = false;
                        } else {
                            isFirstPay = true;
                        }
                    } catch (Exception e) {
                    }
                    // Writes the current project number under the key projectNum through SPUtils
                    // before the payment screen starts.
                    SPUtils.writeString("projectNum",projectNum);
                    // Passes the payment data as text, the formatted unpaid amount, a fixed true,
                    // and isFirstPay, using the saved activity as the Context.
                    PaymentOrderActivity.start(activity, gotoPayDBEntity.data.toString(),
                            decimalFormatForTwo(constructionProjectDetails.getUnAmount()), true, isFirstPay);
                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                // Any failure only shows a toast; the detail screen stays as it was.
                ToastUtil.showBottomtoast("获取支付payId失败");
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                onFailure(errorMessage, errorCode);
            }
        });
    }
}
