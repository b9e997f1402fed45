/*
 * Lets the user pick no invoice or an invoice, a personal or company title, and for a company an
 * ordinary or special invoice, then hands the choice back to the calling activity as a result.
 * start launches the screen with an optional InvoiceBean. initData asks EditInvoicePresenter for
 * saved invoices, which arrive in getInvoiceSuccess and fill the two SpinnerEditText dropdowns,
 * and it also restores the passed bean into the form. mInvoiceBean is the shared working state
 * that the radio listeners, click listeners and checkContent write into. On commit the screen
 * either returns a saved bean directly or sends mInvoiceBean, serialized with GsonUtil, to
 * createInvoice, whose success callback finishes through setResult.
 */
package com.talvario.malllib.invoice;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.talvario.malllib.R;
import com.talvario.malllib.orderdetail.utils.InvoiceUtil;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.evrinex.talvario.shared.components.common.utility.EmojiCheckUtils;
import com.evrinex.talvario.shared.components.common.utility.InputMethodUtil;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.components.common.uielements.EmptyLayout;
import com.evrinex.talvario.consumer.view.SpinnerEditText;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.DensityUtils;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑普票或专票界面
 */
public class EditInvoiceActivity extends BaseActivity implements EditInvoiceView, RadioGroup.OnCheckedChangeListener, View.OnTouchListener {

    @BindView(R.id.root_view)
    View mRootView;

    @BindView(R.id.edit_invoice_emptylayout)
    EmptyLayout mEmptyLayout;

    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    @BindView(R.id.rg_invoice)
    RadioGroup mInVoice;

    @BindView(R.id.rb_invoice)
    RadioButton rbInvoice;

    @BindView(R.id.rg_select_invoice_type)
    RadioGroup mSelectInvoiceType;

    @BindView(R.id.rb_no_invoice)
    RadioButton rbNoInvoice;

    @BindView(R.id.layout_invoice)
    LinearLayout layoutInvoice;

    @BindView(R.id.tv_common_title)
    TextView tvCommonTitle;

    @BindView(R.id.rb_invoice_personal)
    RadioButton rbInvoicePersonal;

    @BindView(R.id.rb_invoice_company)
    RadioButton rbInvoiceCompany;

    @BindView(R.id.layout_company_details)
    LinearLayout layoutCompanyDetails;

    @BindView(R.id.tv_commit)
    TextView tvCommit;

    @BindView(R.id.tv_oridinary_company_name)
    SpinnerEditText<String> mSpinnerOridinary;

    @BindView(R.id.tv_special_company_name)
    SpinnerEditText<String> mSpinnerSpecial;

    @BindView(R.id.tv_ordinary_company_number)
    EditText tvOrdinaryCompanyNumber;

    @BindView(R.id.layout_ordinary_invoice)
    LinearLayout mLayoutOrdinaryInvoice;

    @BindView(R.id.layout_special_invoice)
    LinearLayout mLayoutSpecialInvoice;

    @BindView(R.id.tv_special_company_number)
    EditText tvSpecialCompanyNumber;

    @BindView(R.id.tv_special_company_tell)
    EditText tvSpecialCompanyTel;

    @BindView(R.id.tv_special_company_address)
    EditText tvSpecialCompanyAddress;

    @BindView(R.id.tv_special_company_bankname)
    EditText tvSpecialCompanyBankName;

    @BindView(R.id.tv_special_company_banknumber)
    EditText tvSpecialCompanyBanknumber;

    @BindView(R.id.check_ordinary_invoice)
    RadioButton checkOrdinaryInvoice;

    @BindView(R.id.check_special_invoice)
    RadioButton checkSpecialInvoice;

    @BindView(R.id.special_layout)
    LinearLayout mSpecialLayout;

    @BindView(R.id.ordinary_layout)
    LinearLayout mOrdinaryLayout;

    @BindView(R.id.special_edit)
    TextView specialEdit;

    @BindView(R.id.ordinary_edit)
    TextView ordinaryEdit;


    /**
     * Working invoice that every selection writes into; setResult reads its type to decide which
     * result extras to build, whichever bean is actually returned.
     */
    private InvoiceBean mInvoiceBean;

    /**
     * The extra key "invoiceBean" must match the key initData reads, and it is also the key of the
     * bean in the returned result; the caller gets the outcome in onActivityResult under
     * requestCode.
     */
    public static void start(Activity context, int requestCode, InvoiceBean invoiceBean) {
        Intent intent = new Intent(context, EditInvoiceActivity.class);
        intent.putExtra("invoiceBean", invoiceBean);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Which panel showInVoiceType last expanded: true for the special panel, false for the
     * ordinary one. The animator listeners read it on every frame to know which layout to resize.
     */
    private boolean isSpecial = false;
    /**
     * True until showInVoiceType runs once; the first run only expands a panel, because both
     * panels start collapsed and there is nothing to hide.
     */
    private boolean isFirstSelect = true;
    /**
     * Natural heights of the two panels, measured in initView before they are collapsed; they are
     * the end values of the expand animations.
     */
    private int mOridinaryInvoiceHeight;
    private int mSpecialInvoiceHeight;
    private EditInvoicePresenter mEditOnvoicePresenter;

    private List<InvoiceBean> mGeneralInvoices = new ArrayList<>();
    private List<InvoiceBean> mSpecialInvoices = new ArrayList<>();
    /**
     * Saved or restored beans currently shown in each panel; when one is set and not being edited,
     * commit returns it as is instead of creating a new invoice.
     */
    private InvoiceBean mOridinaryInvoiceBean;
    private InvoiceBean mSpecialInvoiceBean;
    /**
     * Layout params of the panels, kept so the animators can change their heights in place on each
     * frame.
     */
    private LinearLayout.LayoutParams mOrdinaryParams;
    private LinearLayout.LayoutParams mSpecialParams;
    /**
     * Scroll offset that brings the company area near the top; 0 means it has not been computed
     * yet.
     */
    private int mCheckScrollViewTop;
    /**
     * Set by the edit buttons and cleared when a saved entry is picked; true means commit must
     * validate the fields and create a new invoice.
     */
    private boolean isOrdinaryEdit = false;
    private boolean isSpecialEdit = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_edit_invoice;
    }

    @Override
    protected void initData() {
        // The saved-invoice request is started before the form is restored, and its result only
        // fills the dropdown lists, so it does not overwrite any field set below.
        mEditOnvoicePresenter = new EditInvoicePresenter(this);
        mEditOnvoicePresenter.getInvoiceData();
        InvoiceBean invoiceBean = (InvoiceBean) getIntent().getSerializableExtra("invoiceBean");
        if (invoiceBean != null) {
            mInvoiceBean = invoiceBean;
            // Forcing type 0 means an invoice was chosen, so setDefaultData always takes its
            // restore branch for a passed bean.
            mInvoiceBean.setType(0);
            setDefaultData();
        } else {
            mInvoiceBean = new InvoiceBean();
            // Without a passed bean the ordinary type is preselected and its panel is expanded;
            // the expand animation ends at mOridinaryInvoiceHeight, which initView measures.
            checkOrdinaryInvoice.setChecked(true);
            showInVoiceType(false);
        }
    }

    /**
     * Restores the form from mInvoiceBean: it checks the invoice button and the title button, and
     * for a company title it fills the matching panel, locks its fields and shows its edit button.
     */
    private void setDefaultData() {
        if (mInvoiceBean.getType() == 0) {
            rbInvoice.setChecked(true);
            if (mInvoiceBean.getInvoiceHeadType() == 0) {
                // performClick, unlike setChecked, also runs the button's click listener, so the
                // selection goes through the same path as a user tap.
                rbInvoicePersonal.performClick();
            } else {
                rbInvoiceCompany.performClick();
                // invoice type 0 is an ordinary invoice, 2 a special invoice
                if (mInvoiceBean.getInvoiceType() == InvoiceUtil.INVOICE_TYPE_NORMAL) {
                    checkOrdinaryInvoice.performClick();
                    mSpinnerOridinary.setText(mInvoiceBean.getCompanyName());
                    tvOrdinaryCompanyNumber.setText(mInvoiceBean.getTaxpayerRegistrationNumber());
                    // Locking the fields and storing the bean as mOridinaryInvoiceBean makes
                    // commit return this bean unchanged unless the user taps the edit button
                    // first.
                    setOrdinaryInvoiceEnable(false);
                    ordinaryEdit.setVisibility(View.VISIBLE);
                    mOridinaryInvoiceBean = mInvoiceBean;
                } else if (mInvoiceBean.getInvoiceType() == InvoiceUtil.INVOICE_TYPE_SPECIAL) {
                    checkSpecialInvoice.performClick();
                    mSpinnerSpecial.setText(mInvoiceBean.getCompanyName());
                    tvSpecialCompanyNumber.setText(mInvoiceBean.getTaxpayerRegistrationNumber());
                    tvSpecialCompanyAddress.setText(mInvoiceBean.getCompanyAddress());
                    tvSpecialCompanyTel.setText(mInvoiceBean.getCompanyMobile());
                    tvSpecialCompanyBankName.setText(mInvoiceBean.getCompanyBank());
                    tvSpecialCompanyBanknumber.setText(mInvoiceBean.getCompanyBankNumbers());
                    // Same as the ordinary case: the fields stay locked and mSpecialInvoiceBean
                    // holds the bean until the user chooses to edit.
                    setSpecialInvoiceEnable(false);
                    specialEdit.setVisibility(View.VISIBLE);
                    mSpecialInvoiceBean = mInvoiceBean;
                }
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        tvCommonTitle.setText(getString(R.string.string_commit_order_title));
        // The invoice details stay hidden until onCheckedChanged sees rb_invoice checked.
        layoutInvoice.setVisibility(View.GONE);

        // INVISIBLE rather than GONE keeps the space of the edit buttons, so the layout does not
        // shift when they appear after a saved entry is picked.
        specialEdit.setVisibility(View.INVISIBLE);
        ordinaryEdit.setVisibility(View.INVISIBLE);

        // Heights must be measured while the panels still have their layout height; after the
        // params below are set to 0 they would measure as empty.
        mOridinaryInvoiceHeight = this.getViewHeight(mLayoutOrdinaryInvoice);
        mSpecialInvoiceHeight = this.getViewHeight(mLayoutSpecialInvoice);
        mOrdinaryParams = (LinearLayout.LayoutParams) mLayoutOrdinaryInvoice.getLayoutParams();
        // Both panels start collapsed, and showInVoiceType animates them between 0 and the
        // measured height.
        mOrdinaryParams.height = 0;
        mLayoutOrdinaryInvoice.setLayoutParams(mOrdinaryParams);

        mSpecialParams = (LinearLayout.LayoutParams) mLayoutSpecialInvoice.getLayoutParams();
        mSpecialParams.height = 0;
        mLayoutSpecialInvoice.setLayoutParams(mSpecialParams);
    }
    /**
     * measure(0, 0) passes the MeasureSpec value 0, which is UNSPECIFIED with size 0, so the view
     * reports the height its content wants, not a height limited by its parent.
     */
    private int getViewHeight(View layout){
        layout.measure(0, 0);
        return layout.getMeasuredHeight();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // One listener, onCheckedChanged, serves both radio groups and tells them apart by the
        // checked id.
        mInVoice.setOnCheckedChangeListener(this);
        mSelectInvoiceType.setOnCheckedChangeListener(this);
        // Choosing ordinary sets the type on the working bean first, because commit and
        // checkContent branch on getInvoiceType; it then swaps the panels and keeps the two check
        // buttons exclusive by hand.
        checkOrdinaryInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                InputMethodUtil.hideSoftInput(mContext, mRootView.getWindowToken());
                mInvoiceBean.setInvoiceType(InvoiceUtil.INVOICE_TYPE_NORMAL);
                checkSpecialInvoice.setChecked(false);
                showInVoiceType(false);
                setInvoiceSelectType(false);
            }
        });
        checkSpecialInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodUtil.hideSoftInput(mContext, mRootView.getWindowToken());
                mInvoiceBean.setInvoiceType(InvoiceUtil.INVOICE_TYPE_SPECIAL);
                checkOrdinaryInvoice.setChecked(false);
                showInVoiceType(true);
                setInvoiceSelectType(true);
            }
        });
        // Touches on the scroll view close the keyboard and both dropdowns; see onTouch.
        scrollView.setOnTouchListener(this);
        mSpinnerOridinary.setOnListener(new SpinnerEditText.OnListener() {
            @Override
            public void onFocusChange(boolean hasFocus) {
                // On focus the page scrolls so the company area sits near the top and the dropdown
                // below the field has room; the offset is computed only once and then cached.
                if (hasFocus) {
                    calculScrollViewTop();
                   scrollView.smoothScrollTo(0, mCheckScrollViewTop);
                }
            }

            @Override
            public void onItemClickListener(InvoiceBean bean) {
                ordinaryEdit.setVisibility(View.VISIBLE);
                mSpinnerOridinary.setText(bean.getCompanyName());
                tvOrdinaryCompanyNumber.setText(bean.getTaxpayerRegistrationNumber());
                mOridinaryInvoiceBean = bean;
                isOrdinaryEdit = false;
                setOrdinaryInvoiceEnable(false);
                hideInputMethod();
            }

            @Override
            public void onHideInput() {
              hideInputMethod();
            }
        });
        mSpinnerSpecial.setOnListener(new SpinnerEditText.OnListener() {
            @Override
            public void onFocusChange(boolean hasFocus) {
                if (hasFocus) {
                    calculScrollViewTop();
                    scrollView.smoothScrollTo(0, mCheckScrollViewTop);
                }
            }

            @Override
            public void onItemClickListener(InvoiceBean bean) {
                mSpinnerSpecial.setText(bean.getCompanyName());
                tvSpecialCompanyNumber.setText(bean.getTaxpayerRegistrationNumber());
                tvSpecialCompanyAddress.setText(bean.getCompanyAddress());
                tvSpecialCompanyTel.setText(bean.getCompanyMobile());
                tvSpecialCompanyBankName.setText(bean.getCompanyBank());
                tvSpecialCompanyBanknumber.setText(bean.getCompanyBankNumbers());
                mSpecialInvoiceBean = bean;
                isSpecialEdit = false;
                setSpecialInvoiceEnable(false);
                specialEdit.setVisibility(View.VISIBLE);
                hideInputMethod();
            }

            @Override
            public void onHideInput() {
                hideInputMethod();
            }
        });
        // Editing unlocks the fields and sets the flag that makes commit validate and create a new
        // invoice from the field values, even though a saved bean is still held.
        ordinaryEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ordinaryEdit.setVisibility(View.INVISIBLE);
                setOrdinaryInvoiceEnable(true);
                mSpinnerOridinary.setFocusable(true);
                mSpinnerOridinary.requestFocus();
                isOrdinaryEdit = true;
            }
        });
        specialEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                specialEdit.setVisibility(View.INVISIBLE);
                setSpecialInvoiceEnable(true);
                mSpinnerSpecial.setFocusable(true);
                mSpinnerSpecial.requestFocus();
                isSpecialEdit = true;
            }
        });
        // Commit decides between returning a bean at once and creating a new invoice. No invoice,
        // or a personal title, returns mInvoiceBean directly. For a company title a held saved
        // bean that was not edited is returned as is; otherwise checkContent must pass and the
        // serialized mInvoiceBean goes to createInvoice, which finishes later through
        // createInvoiceSuccess.
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInvoiceBean != null) {
                    if (mInvoiceBean.getType() == 0) {
                        if (mInvoiceBean.getInvoiceHeadType() == 1) {
                            if (mInvoiceBean.getInvoiceType() == InvoiceUtil.INVOICE_TYPE_SPECIAL) {
                                if (mSpecialInvoiceBean != null) {
                                    // A saved special bean that was edited is not updated in
                                    // place; the edited values create a new invoice.
                                    if (isSpecialEdit) {
                                        if (checkContent()) {
                                            String invoice = GsonUtil.beanToString(mInvoiceBean);
                                            mEditOnvoicePresenter.createInvoice(invoice);
                                        }
                                    } else {
                                        setResult(mSpecialInvoiceBean);
                                    }
                                } else {
                                    if (checkContent()) {
                                        String invoice = GsonUtil.beanToString(mInvoiceBean);
                                        mEditOnvoicePresenter.createInvoice(invoice);
                                    }
                                }
                            } else if (mInvoiceBean.getInvoiceType() == InvoiceUtil.INVOICE_TYPE_NORMAL) {
                                if (mOridinaryInvoiceBean != null && !isOrdinaryEdit) {
                                    setResult(mOridinaryInvoiceBean);
                                } else if (checkContent()) {
                                    // checkContent for the ordinary type sets only the name and
                                    // tax number, so the special-only fields are blanked here to
                                    // keep values left over from an earlier special attempt out of
                                    // the request.
                                    mInvoiceBean.setCompanyAddress("");
                                    mInvoiceBean.setCompanyMobile("");
                                    mInvoiceBean.setCompanyBank("");
                                    mInvoiceBean.setCompanyBankNumbers("");
                                    String invoice = GsonUtil.beanToString(mInvoiceBean);
                                    mEditOnvoicePresenter.createInvoice(invoice);
                                }
                            }
                        } else {
                            setResult(mInvoiceBean);
                        }
                    } else  {
                        setResult(mInvoiceBean);
                    }
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching keeps a late presenter callback from reaching this finished activity.
        if (mEditOnvoicePresenter != null) {
            mEditOnvoicePresenter.detachView(this);
        }
    }

    /**
     * Validates the panel that matches the invoice type, checking fields top to bottom: each field
     * must be non-empty after trimming and free of emoji. The first failure shows a toast and
     * returns false, but fields already checked stay written into mInvoiceBean. Any invoice type
     * other than the two constants returns false without a toast.
     */
    private boolean checkContent() {
        boolean isValid = false;
        if (mInvoiceBean != null) {
            if (mInvoiceBean.getInvoiceType() == InvoiceUtil.INVOICE_TYPE_SPECIAL) {
                // Emptiness is tested on trimmed text, the emoji check on the raw text, and the
                // stored value is the trimmed text.
                if (!TextUtils.isEmpty(mSpinnerSpecial.getText().toString().trim())) {
                    if (EmojiCheckUtils.containsEmoji(mSpinnerSpecial.getText().toString())) {
                        ToastUtil.showCentertoast(getString(R.string.string_invoice_company_name_error));
                    } else {
                        mInvoiceBean.setCompanyName(mSpinnerSpecial.getText().toString().trim());
                        if (!TextUtils.isEmpty(tvSpecialCompanyNumber.getText().toString().trim())) {
                            if (EmojiCheckUtils.containsEmoji(tvSpecialCompanyNumber.getText().toString())) {
                                ToastUtil.showCentertoast(getString(R.string.string_invoice_tax_number_error));
                            } else {
                                mInvoiceBean.setTaxpayerRegistrationNumber(tvSpecialCompanyNumber.getText().toString().trim());
                                if (!TextUtils.isEmpty(tvSpecialCompanyAddress.getText().toString().trim())) {
                                    if (EmojiCheckUtils.containsEmoji(tvSpecialCompanyAddress.getText().toString())) {
                                        ToastUtil.showCentertoast(getString(R.string.string_invoice_company_address_error));
                                    } else {
                                        mInvoiceBean.setCompanyAddress(tvSpecialCompanyAddress.getText().toString().trim());
                                        if (!TextUtils.isEmpty(tvSpecialCompanyTel.getText().toString().trim())) {
                                            if (EmojiCheckUtils.containsEmoji(tvSpecialCompanyTel.getText().toString())) {
                                                ToastUtil.showCentertoast(getString(R.string.string_invoice_company_phone_error));
                                            } else {
                                                mInvoiceBean.setCompanyMobile(tvSpecialCompanyTel.getText().toString().trim());
                                                if (!TextUtils.isEmpty(tvSpecialCompanyBankName.getText().toString().trim())) {
                                                    if (EmojiCheckUtils.containsEmoji(tvSpecialCompanyBankName.getText().toString())) {
                                                        ToastUtil.showCentertoast(getString(R.string.string_invoice_bank_name_error));
                                                    } else {
                                                        mInvoiceBean.setCompanyBank(tvSpecialCompanyBankName.getText().toString().trim());
                                                        if (!TextUtils.isEmpty(tvSpecialCompanyBanknumber.getText().toString().trim())) {
                                                            // The bank account number is the last special field;
                                                            // only when it is non-empty does the whole special
                                                            // form count as valid.
                                                            mInvoiceBean.setCompanyBankNumbers(tvSpecialCompanyBanknumber.getText().toString().trim());
                                                            isValid = true;
                                                        } else {
                                                            ToastUtil.showCentertoast(getString(R.string.string_invoice_bank_number));
                                                        }
                                                    }
                                                } else {
                                                    ToastUtil.showCentertoast(getString(R.string.string_invoice_bank_name));
                                                }
                                            }
                                        } else {
                                            ToastUtil.showCentertoast(getString(R.string.string_invoice_company_phone));
                                        }
                                    }
                                } else {
                                    ToastUtil.showCentertoast(getString(R.string.string_invoice_company_address));
                                }
                            }
                        } else {
                            ToastUtil.showCentertoast(getString(R.string.string_invoice_tax_number));
                        }
                    }
                } else {
                    ToastUtil.showCentertoast(getString(R.string.string_invoice_company_name));
                }
            } else if (mInvoiceBean.getInvoiceType() == InvoiceUtil.INVOICE_TYPE_NORMAL) {
                if (!TextUtils.isEmpty(mSpinnerOridinary.getText().toString().trim())) {
                    if (EmojiCheckUtils.containsEmoji(mSpinnerOridinary.getText().toString())) {
                        ToastUtil.showCentertoast(getString(R.string.string_invoice_company_name_error));
                    } else {
                        mInvoiceBean.setCompanyName(mSpinnerOridinary.getText().toString().trim());
                        if (!TextUtils.isEmpty(tvOrdinaryCompanyNumber.getText().toString().trim())) {

                            if (EmojiCheckUtils.containsEmoji(tvOrdinaryCompanyNumber.getText().toString())) {
                                ToastUtil.showCentertoast(getString(R.string.string_invoice_tax_number_error));
                            } else {
                                mInvoiceBean.setTaxpayerRegistrationNumber(tvOrdinaryCompanyNumber.getText().toString().trim());
                                // For the ordinary type only the company name and tax number are
                                // required.
                                isValid = true;
                            }
                        } else {
                            ToastUtil.showCentertoast(getString(R.string.string_invoice_tax_number));
                        }
                    }
                } else {
                    ToastUtil.showCentertoast(getString(R.string.string_invoice_company_name));
                }
            }
        }

        return isValid;
    }

    /**
     * Expands the panel for the chosen type and collapses the other, each over 300 ms and at the
     * same time. The guard skips repeated taps on the already shown type, except on the very first
     * call. For example, going from ordinary to special animates the ordinary height from
     * mOridinaryInvoiceHeight down to 0 and the special height from 0 up to mSpecialInvoiceHeight.
     */
    private void showInVoiceType(boolean flag) {
        if (isFirstSelect || isSpecial != flag) {
            // isSpecial is updated before the animators run because their listeners read it on
            // each frame to pick which layout to resize.
            isSpecial = flag;
            ValueAnimator mHideAnimation = null;
            ValueAnimator mShowAnimation;
            if (flag) {

                if (isFirstSelect){

                }else{
                    mHideAnimation = ValueAnimator.ofInt(mOridinaryInvoiceHeight, 0);
                    mHideAnimation.setDuration(300);
                    mHideAnimation.start();
                }
                mShowAnimation = ValueAnimator.ofInt(0, mSpecialInvoiceHeight);
                mShowAnimation.setDuration(300);
                mShowAnimation.start();
            } else {
                if (isFirstSelect) {

                } else {
                    mHideAnimation = ValueAnimator.ofInt(mSpecialInvoiceHeight, 0);
                    mHideAnimation.setDuration(300);
                    mHideAnimation.start();
                }
                mShowAnimation = ValueAnimator.ofInt(0, mOridinaryInvoiceHeight);
                mShowAnimation.setDuration(300);
                mShowAnimation.start();
            }
            // After the first call the guard only lets a change of type through, so an expanded
            // panel is never animated open a second time.
            isFirstSelect = false;

            if (mHideAnimation != null) {
                mHideAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int height = (Integer) animation.getAnimatedValue();
                        // The hide animator always resizes the panel that is not selected, which
                        // is why the branches are mirrored compared with the show animator.
                        if (isSpecial) {
                            mOrdinaryParams.height = height;
                            mLayoutOrdinaryInvoice.setLayoutParams(mOrdinaryParams);

                        } else {
                            mSpecialParams.height = height;
                            mLayoutSpecialInvoice.setLayoutParams(mSpecialParams);

                        }
                    }
                });
            }
            if (mShowAnimation != null) {
                mShowAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int height = (Integer) animation.getAnimatedValue();
                        if (isSpecial) {
                            mSpecialParams.height = height;
                            mLayoutSpecialInvoice.setLayoutParams(mSpecialParams);
                        } else {

                            mOrdinaryParams.height = height;
                            mLayoutOrdinaryInvoice.setLayoutParams(mOrdinaryParams);
                        }
                    }
                });
            }

        }
    }
    /**
     * Computes the cached scroll offset once: the screen y of the ordinary layout minus the pixel
     * value DensityUtils.dp2px gives for 68. If y is 900 and that value is 204, the offset becomes
     * 696. If y is not larger, the offset stays 0 and is tried again on the next call.
     */
    private void calculScrollViewTop(){
        if (mCheckScrollViewTop <= 0) {
            int[] location = new int[2];
            mOrdinaryLayout.getLocationOnScreen(location);
            int y = location[1];
            if (y > DensityUtils.dp2px(mContext, 68)) {
                mCheckScrollViewTop = y - DensityUtils.dp2px(mContext, 68);
            }
        }
    }

    /**
     * Called after rb_invoice hides the company details, so they reappear when a company title is
     * already selected.
     */
    private void setInvoiceTypeShow() {
        if (rbInvoiceCompany.isChecked()) {
            layoutCompanyDetails.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps exactly one type checked, closes the other type's dropdown and enables only the edit
     * button of the shown panel, so a hidden panel cannot be unlocked.
     */
    private void setInvoiceSelectType(boolean flag) {
        if (!flag) {
            checkOrdinaryInvoice.setChecked(true);
            checkSpecialInvoice.setChecked(false);
            mSpinnerSpecial.dismiss();
            ordinaryEdit.setEnabled(true);
            specialEdit.setEnabled(false);
        } else {
            checkOrdinaryInvoice.setChecked(false);
            checkSpecialInvoice.setChecked(true);
            mSpinnerOridinary.dismiss();
            ordinaryEdit.setEnabled(false);
            specialEdit.setEnabled(true);
        }
    }

    /**
     * Locks or unlocks all six special fields together; the fields are locked while a saved or
     * restored bean is shown.
     */
    private void setSpecialInvoiceEnable(boolean flag) {
        mSpinnerSpecial.setEnabled(flag);
        tvSpecialCompanyNumber.setEnabled(flag);
        tvSpecialCompanyAddress.setEnabled(flag);
        tvSpecialCompanyTel.setEnabled(flag);
        tvSpecialCompanyBanknumber.setEnabled(flag);
        tvSpecialCompanyBankName.setEnabled(flag);
    }

    /**
     * Same as setSpecialInvoiceEnable, for the two ordinary fields.
     */
    private void setOrdinaryInvoiceEnable(boolean flag) {
        tvOrdinaryCompanyNumber.setEnabled(flag);
        mSpinnerOridinary.setEnabled(flag);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        switch (checkedId) {
            case R.id.rb_no_invoice:
                // -1 marks no invoice; setResult then returns no bean and an empty invoiceID.
                mInvoiceBean.setType(-1);
                layoutInvoice.setVisibility(View.GONE);
                break;
            case R.id.rb_invoice:
                mInvoiceBean.setType(0);
                layoutInvoice.setVisibility(View.VISIBLE);
                mSelectInvoiceType.setVisibility(View.VISIBLE);
                // Company details are hidden first and re-shown by setInvoiceTypeShow only if the
                // company title is checked.
                layoutCompanyDetails.setVisibility(View.GONE);
                setInvoiceTypeShow();
                break;
            case R.id.rb_invoice_personal:
                // Head type 0 is the personal title and 1 the company title; commit and setResult
                // branch on these values.
                mInvoiceBean.setInvoiceHeadType(0);
                mInvoiceBean.setInvoiceTitle("个人");
                layoutCompanyDetails.setVisibility(View.GONE);
                break;
            case R.id.rb_invoice_company:
                mInvoiceBean.setInvoiceHeadType(1);
                mInvoiceBean.setInvoiceTitle("单位");
                layoutCompanyDetails.setVisibility(View.VISIBLE);
                // The one-shot listener computes the scroll offset after the newly shown company
                // details have been laid out, because before layout the screen position would be
                // wrong; it removes itself after the first call.
                mOrdinaryLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        calculScrollViewTop();
                        mOrdinaryLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });
                // Both branches close both dropdowns, so no dropdown stays open when the company
                // title is selected.
                if (mInvoiceBean.getInvoiceType() == InvoiceUtil.INVOICE_TYPE_NORMAL) {
                    mSpinnerOridinary.dismiss();
                    mSpinnerSpecial.dismiss();
                } else if (mInvoiceBean.getInvoiceType() == InvoiceUtil.INVOICE_TYPE_SPECIAL) {
                    mSpinnerOridinary.dismiss();
                    mSpinnerSpecial.dismiss();
                }
                break;
        }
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
    public void createInvoiceSuccess(String invoiceID) {
        // The server id is stored on the working bean, so the returned bean and the invoiceID
        // extra carry it.
        mInvoiceBean.setInvoiceId(invoiceID);
        setResult(mInvoiceBean);
    }

    /**
     * Builds the result and finishes the screen. The summary text joins the page type string with
     * the title and, for a company, the invoice kind. invoiceID is "0" for a personal title, the
     * bean's id for a company and "" for no invoice. The branch follows the type of mInvoiceBean,
     * not of the passed bean. A null bean still finishes with RESULT_OK and an empty summary.
     */
    private void setResult(InvoiceBean bean) {
        String invoiceString = "";
        Intent intent = new Intent();
        if (bean != null) {
            if (mInvoiceBean.getType() == 0) {
                invoiceString = getString(R.string.string_invoice_page_type);
                if (bean.getInvoiceHeadType() == 0) {
                    invoiceString = invoiceString + " — " + "个人";
                    intent.putExtra("invoiceID", "0");
                } else {
                    invoiceString = invoiceString + " — " + "单位";
                    if (bean.getInvoiceType() == InvoiceUtil.INVOICE_TYPE_NORMAL) {
                        invoiceString = invoiceString + " — " + "普票";
                    } else if (bean.getInvoiceType() == InvoiceUtil.INVOICE_TYPE_SPECIAL) {
                        invoiceString = invoiceString + " — " + "专票";
                    }
                    // The empty string prefix turns the id into text, so a null id arrives as the
                    // text "null".
                    intent.putExtra("invoiceID", "" + bean.getInvoiceId());
                }
                intent.putExtra("invoiceBean", bean);
            } else if (mInvoiceBean.getType() == -1) {
                intent.putExtra("invoiceID", "");
                invoiceString = getString(R.string.string_no_invoice);
            }

        }
        intent.putExtra("invoiceString", invoiceString);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void getInvoiceSuccess(InvoiceListBean invoiceListBean) {
        // Entries are appended to the existing lists rather than replacing them; a type with no
        // saved entries switches its dropdown off so focusing that field shows nothing.
        if (invoiceListBean != null) {
            if (invoiceListBean.getGeneralInvoices() != null && invoiceListBean.getGeneralInvoices().size() > 0) {
                mGeneralInvoices.addAll(invoiceListBean.getGeneralInvoices());
            }
            if (invoiceListBean.getSpecialInvoices() != null && invoiceListBean.getSpecialInvoices().size() > 0) {
                mSpecialInvoices.addAll(invoiceListBean.getSpecialInvoices());
            }
        }
        if (mGeneralInvoices.size() > 0) {
            mSpinnerOridinary.setList(mGeneralInvoices);
            mSpinnerOridinary.setNeedShowSpinner(true);
        } else {
            mSpinnerOridinary.setNeedShowSpinner(false);
        }
        if (mSpecialInvoices.size() > 0) {
            mSpinnerSpecial.setList(mSpecialInvoices);
            mSpinnerSpecial.setNeedShowSpinner(true);
        } else {
            mSpinnerSpecial.setNeedShowSpinner(false);
        }
    }

    @Override
    public void getInvoiceFailed() {
        mSpinnerOridinary.setNeedShowSpinner(false);
        mSpinnerSpecial.setNeedShowSpinner(false);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (InputMethodUtil.isSHowKeyboard(mContext, mRootView)) {
            InputMethodUtil.hideSoftInput(mContext, mRootView.getWindowToken());
        }
        if (mSpinnerOridinary != null) {
            mSpinnerOridinary.dismiss();
        }
        if (mSpinnerSpecial != null){
            mSpinnerSpecial.dismiss();
        }
        return false;
    }
    /**
     * Checking that the keyboard is shown first avoids a hide call when it is already closed.
     */
    private void hideInputMethod(){
        if (InputMethodUtil.isSHowKeyboard(mContext, mRootView)) {
            InputMethodUtil.hideSoftInput(mContext,  mRootView.getWindowToken());
        }
    }

}
