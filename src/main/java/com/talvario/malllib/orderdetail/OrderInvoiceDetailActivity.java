/*
 * Shows the details of one invoice whose id arrives as an intent extra. Personal invoices are
 * filled in locally from the id alone. Any other id is handed, with the logged-in member id, to
 * the presenter, which later calls back showInvoice, showLoadDataError or showNetworkError. Both
 * error states hide the invoice container and offer a retry that reruns loadInvoice. The presenter
 * is created in initView, which has to happen before initData can request, and is detached in
 * onDestroy.
 */
package com.talvario.malllib.orderdetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talvario.malllib.R;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.evrinex.talvario.shared.components.common.uielements.EmptyView;
import com.talvario.malllib.orderdetail.entity.InvoiceEntity;
import com.talvario.malllib.orderdetail.utils.InvoiceUtil;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.uielements.LoadingDialog;
import com.evrinex.talvario.shared.components.common.utility.DialogHelper;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;

/**
 * 查看发票信息
 */
public class OrderInvoiceDetailActivity extends BaseActivity implements OrderInvoiceDetailContact.View {

    /**
     * Extra key written by start and read back in initData.
     */
    private static final String INVOICE_PARAM_ID = "invoiceId";

    @BindView(R.id.common_invoice_container)
    LinearLayout mCommonInvoiceContainer;
    @BindView(R.id.special_invoice_container)
    LinearLayout mSpecialInvoiceContainer;
    @BindView(R.id.tv_invoice_type)
    TextView mTvInvoiceType;

    @BindView(R.id.tv_invoice_category)
    TextView mTvInvoiceCategory;
    @BindView(R.id.tv_invoice_company)
    TextView mTvInvoiceCompany;
    @BindView(R.id.tv_invoice_taxpayer_id)
    TextView mTvInvoiceTaxpayerId;
    @BindView(R.id.tv_invoice_address)
    TextView mTvInvoiceAddress;


    @BindView(R.id.tv_invoice_phone)
    TextView mTvInvoicePhone;
    @BindView(R.id.tv_invoice_bank)
    TextView mTvInvoiceBank;
    @BindView(R.id.tv_invoice_bank_id)
    TextView mTvInvoiceBankId;
    @BindView(R.id.invoice_container)
    LinearLayout mllInvoiceContainer;


    @BindView(R.id.emptyView)
    EmptyView mEmptyView;

    private String mInoviceId;

    OrderInvoiceDetailContact.Presenter mPresenter;

    /**
     * Launches the screen from another activity, passing the invoice id under INVOICE_PARAM_ID.
     */
    public static void start(Activity context, String invoiceId) {
        Intent intent = new Intent(context, OrderInvoiceDetailActivity.class);
        intent.putExtra(INVOICE_PARAM_ID, invoiceId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_order_invoice_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        // mPresenter must exist before initData reaches loadInvoice, otherwise the request call
        // would hit null.
        mPresenter = new OrderInvoiceDetailPresenter(this);
        setToolbarTitle(getString(R.string.string_invoice_info_title));
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            mInoviceId = intent.getStringExtra(INVOICE_PARAM_ID);
            //如果是个人发票 无需请求接口数据
            if (InvoiceUtil.isPersonalInvoice(mInoviceId)) {
                // Both detail containers are hidden, so only the type and category rows show; the
                // fixed arguments 0 and -1 take the place of the entity fields that initViews
                // passes.
                mCommonInvoiceContainer.setVisibility(View.GONE);
                mSpecialInvoiceContainer.setVisibility(View.GONE);
                mllInvoiceContainer.setVisibility(View.VISIBLE);
                mTvInvoiceType.setText(InvoiceUtil.getInvoiceCategory(mContext, mInoviceId, 0));
                mTvInvoiceCategory.setText(InvoiceUtil.getInvoiceTypeName(this, mInoviceId, -1));
            } else {
                loadInvoice();
            }
        }
    }

    private void loadInvoice() {
        // With an empty id no request is made and no loading dialog appears.
        if (!StringUtils.isEmpty(mInoviceId)) {
            String userId = AccountManager.getUserInfo().jMemberId;
            mPresenter.getInvoice(userId, mInoviceId);
            // Each presenter callback hides this dialog again while the view is attached.
            showLoading();
        }
    }

    private void initViews(InvoiceEntity invoice) {
        // A null entity is reported as a load error, which hides again the container that
        // showInvoice has just made visible.
        if (invoice == null) {
            showLoadDataError();
            return;
        } else {
            // The special container is hidden only for the normal type; for other types it keeps
            // whatever visibility it already has.
            if (invoice.invoiceType == InvoiceUtil.INVOICE_TYPE_NORMAL) {
                mSpecialInvoiceContainer.setVisibility(View.GONE);
            }
            // The type row is set only when type is 0; otherwise it keeps its layout text. This
            // call reads the id from the intent, unlike the next line, which uses the entity's own
            // id.
            if (invoice.type == 0) {
                mTvInvoiceType.setText(InvoiceUtil.getInvoiceCategory(mContext, mInoviceId, invoice.type));
            }
            mTvInvoiceCategory.setText(InvoiceUtil.getInvoiceTypeName(this, invoice.invoiceId, invoice.invoiceType));
            mTvInvoiceCompany.setText(invoice.companyName);
            mTvInvoiceTaxpayerId.setText(invoice.taxpayerRegistrationNumber);
            mTvInvoiceAddress.setText(invoice.companyAddress);
            mTvInvoicePhone.setText(invoice.companyMobile);
            mTvInvoiceBank.setText(invoice.companyBank);
            mTvInvoiceBankId.setText(invoice.companyBankNumbers);
        }
    }

    @Override
    public void showLoading() {
        LoadingDialog.show(this);
    }

    @Override
    public void hideLoading() {
        LoadingDialog.hide(this);
    }

    @Override
    public void showNetworkError() {
        mllInvoiceContainer.setVisibility(View.GONE);
        // The retry button simply repeats loadInvoice with the same id.
        mEmptyView.showNetworkErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadInvoice();
            }
        });
    }

    @Override
    public void showLoadDataError() {
        mllInvoiceContainer.setVisibility(View.GONE);
        mEmptyView.showLoadDataErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadInvoice();
            }
        });
        // Besides the retry view, a message dialog is also shown; this path is reached from both a
        // failed request and a null entity.
        DialogHelper.getMessageDialog(this, "获取发票数据出错了");
    }

    @Override
    public void showInvoice(InvoiceEntity invoice) {
        // Container and empty view are set before initViews, since a null entity makes initViews
        // switch straight back to the error state.
        mllInvoiceContainer.setVisibility(View.VISIBLE);
        mEmptyView.hide();
        initViews(invoice);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Detaching drops the presenter's view reference so responses arriving after
            // destruction are ignored.
            mPresenter.detachView();
        }
    }
}
