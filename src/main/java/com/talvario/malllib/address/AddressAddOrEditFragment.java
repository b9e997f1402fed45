/*
 * A form screen for creating or editing a shipping address, acting as the view side of the
 * add-or-edit contract. initData reads the mode, the source type and the current address count
 * from the fragment arguments. It then pre-fills the fields, either from the edited address or
 * from the application's current location. The region is chosen in an AddressDialog, whose
 * callback stores the province, city and district names and codes in fields. Saving runs
 * postAddress, which validates each field in order and hands an AddressEntityBase to the
 * presenter; the presenter answers through showLoading, hideLoading, postAddressOk or
 * showPostAddressError.
 */
package com.talvario.malllib.address;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrinex.talvario.shared.components.common.entity.ErrorMsgEntity;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.uielements.AddressDialog;
import com.evrinex.talvario.shared.components.common.uielements.LoadingDialog;
import com.evrinex.talvario.shared.components.common.utility.DistrictsDBHelper;
import com.evrinex.talvario.shared.components.common.utility.DistrictsUtil;
import com.evrinex.talvario.shared.components.common.utility.EmojiCheckUtils;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.InputMethodUtil;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.talvario.malllib.R;
import com.talvario.malllib.address.entity.AddressEntity;
import com.talvario.malllib.address.entity.AddressEntityBase;
import com.talvario.malllib.address.entity.RefreshAddressEventBusArgs;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class AddressAddOrEditFragment extends BaseFragment implements View.OnClickListener, AddressAddOrEditContract.View {

    /**
     * checkPhone accepts a number only when its length equals this value; the characters
     * themselves are not checked.
     */
    private static final int PHONE_NUMBER_LENGTH = 11;

    /**
     * New addresses are refused once the count passed in the arguments reaches this limit; edits
     * are not limited.
     */
    public static final int MAX_ADDRESS_COUNT = 10;
    public static final int ADDRESS_FROM_TYPE_DEFAULT = -1;
    /**
     * When the screen is opened with this source type, the region dialog turns off province and
     * city selection.
     */
    public static final int ADDRESS_FROM_TYPE_TRADE = 1;

    protected EditText mEdtRecipients;
    protected EditText mEdtPhone;
    protected EditText mEdtDetail;
    protected EditText mEdtProvince;
    protected CheckBox mCbxPrimary;
    protected Button mBtnSave;
    protected TextView mSelectAddressTip;
    LinearLayout mSelectAddressContainer;
    private AddressAddOrEditContract.Presenter mPresenter;
    AddressEntity mEditAddress;
    private boolean mIsEdit;
    private String mProvince;
    private String mProvinceCode;
    private String mCity;
    private String mCityCode;
    private String mDistrict;
    private String mDistrictCode;
    /**
     * Supplied by the caller through the arguments; it is 0 when the key is absent.
     */
    private int mAddressCount = 0;

    private AddressDialog mChangeAddressDialog;

    private int mFromType;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_material_address_addoredit;
    }

    @Override
    protected void initView() {
        mBtnSave = (Button) rootView.findViewById(R.id.button_address_ae_save);
        mEdtRecipients = (EditText) rootView.findViewById(R.id.edt_address_ae_recipients);
        mEdtPhone = (EditText) rootView.findViewById(R.id.edt_address_ae_phone);
        mEdtDetail = (EditText) rootView.findViewById(R.id.edt_address_ae_detail);
        mEdtProvince = (EditText) rootView.findViewById(R.id.edt_address_ae_pcd);
        mCbxPrimary = (CheckBox) rootView.findViewById(R.id.cbx_address_ae_primary);
        mSelectAddressTip = (TextView) rootView.findViewById(R.id.tv_select_address_tip);
        mSelectAddressContainer = (LinearLayout) rootView.findViewById(R.id.select_address_container);
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        // A missing arguments bundle would throw here, because getArguments is used without a null
        // check.
        mIsEdit = bundle.getBoolean("is_edit_address_key", false);
        mFromType = bundle.getInt("address_data_from_key", ADDRESS_FROM_TYPE_DEFAULT);
        mAddressCount = bundle.getInt("address_count_key", 0);
        if (mIsEdit) {
            mEditAddress = (AddressEntity) bundle.getSerializable("address_data_key");
            if (mEditAddress != null) {
                mProvince = mEditAddress.province;
                mProvinceCode = mEditAddress.provinceCode;
                // A stored address may lack region codes. Each missing code is looked up from its
                // name in the districts database, so an edit still posts codes.
                if (mProvinceCode == null) {
                    mProvinceCode = DistrictsUtil.getHelper(getContext()).getCodeByName(mProvince);
                }
                mCity = mEditAddress.city;
                mCityCode = mEditAddress.cityCode;
                if (mCityCode == null) {
                    mCityCode = DistrictsUtil.getHelper(getContext()).getCodeByName(mCity);
                }
                mDistrict = mEditAddress.district;
                mDistrictCode = mEditAddress.districtCode;
                if (mDistrictCode == null) {
                    mDistrictCode = DistrictsUtil.getHelper(getContext()).getCodeByName(mDistrict);
                }
                mEdtRecipients.setText(mEditAddress.name);
                mEdtProvince.setText(formatProvinceInfo());
                mEdtPhone.setText(mEditAddress.phone);
                mEdtDetail.setText(mEditAddress.addressInfo);
                mCbxPrimary.setChecked(mEditAddress.isPrimary);
            }
        } else {
            // Adding starts from the application's current location. Only the district code is
            // looked up by name; the province and city codes come directly from the application.
            mProvince = BaseApplication.province;
            mCity = BaseApplication.city;
            mDistrict = BaseApplication.district;
            mProvinceCode = BaseApplication.privinceCode;
            mCityCode = BaseApplication.citycode;
            mDistrictCode = DistrictsUtil.getHelper(getContext()).getCodeByName(mDistrict);
            mEdtProvince.setText(formatProvinceInfo());
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        mBtnSave.setOnClickListener(this);
        mEdtProvince.setOnClickListener(this);
        mSelectAddressContainer.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching makes the presenter's pending callbacks skip this view. The loading dialog is
        // hidden in case a request was still in flight.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (getContext() != null) {
            LoadingDialog.hide(getContext());
        }
    }

    @Override
    public void setPresenter(AddressAddOrEditContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showPostAddressError(String errorMsg, int httpcode) {
        try {
            // errorMsg is treated as JSON. If parsing fails or msg is empty, the raw text is shown.
            ErrorMsgEntity errorMsgEntity = GsonUtil.jsonToBean(errorMsg, ErrorMsgEntity.class);
            if (errorMsgEntity != null && !StringUtils.isEmpty(errorMsgEntity.msg)) {
                ToastUtil.showCentertoast(errorMsgEntity.msg);
                return;
            }
        } catch (Exception ignored) {
        }
        ToastUtil.showCentertoast(errorMsg);
    }

    @Override
    public void postAddressOk(boolean isEdit) {
        if (isEdit) {
            ToastUtil.showCentertoast(getString(R.string.string_address_edit_post_ok));
        } else {
            ToastUtil.showCentertoast(getString(R.string.string_address_add_post_ok));
        }
        // Tells address-list listeners to reload before this activity closes.
        EventBus.getDefault().post(new RefreshAddressEventBusArgs(0));
        getActivity().finish();
    }

    @Override
    @Instrumented
    public void onClick(android.view.View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.button_address_ae_save) {
            postAddress();
        } else if (id == R.id.select_address_container || id == R.id.edt_address_ae_pcd) {
            showAddressDialog();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void closeSoftInput() {
        InputMethodUtil.hideSoftInput(getContext(), mEdtRecipients.getWindowToken());
        InputMethodUtil.hideSoftInput(getContext(), mEdtPhone.getWindowToken());
        InputMethodUtil.hideSoftInput(getContext(), mEdtDetail.getWindowToken());
    }

    private void showAddressDialog() {
        closeSoftInput();
        // In edit mode the dialog starts from the current names; for a new address it gets a fixed
        // placeholder string.
        mChangeAddressDialog = AddressDialog.getInstance(mIsEdit ? mProvince + " " + mCity + " " + mDistrict : "尚未填写", "", new DistrictsDBHelper(getActivity()));
        FragmentManager fragmentManager = getActivity().getFragmentManager();
        mChangeAddressDialog.show(fragmentManager, "mChangeAddressDialog");
        // Reports the dialog to the analytics SDK only when the SDK says this call site matches.
        if (VdsAgent.isRightClass("com/evrinex/talvario/shared/components/common/uielements/AddressDialog", "show",
                "(Landroid/app/FragmentManager;Ljava/lang/String;)V", "android/app/DialogFragment")) {
            VdsAgent.showDialogFragment((DialogFragment) mChangeAddressDialog, fragmentManager, "mChangeAddressDialog");
        }
        // For the trade source, province and city selection is turned off.
        mChangeAddressDialog.setProvinceAndCityEnabled(mFromType != ADDRESS_FROM_TYPE_TRADE);
        mChangeAddressDialog.setAddressListener(new AddressDialog.OnAddressCListener() {
            @Override
            public void onClick(String province, String pcode, String city, String ccode, String area, String acode) {
                // The picker result replaces all six name and code fields at once, and then the
                // displayed text is rebuilt.
                mProvince = province;
                mProvinceCode = pcode;
                mCity = city;
                mCityCode = ccode;
                mDistrict = area;
                mDistrictCode = acode;
                mEdtProvince.setText(formatProvinceInfo());
                mChangeAddressDialog.dismiss();
            }
        });
    }

    /**
     * Also toggles the hint: it is shown when province, city and district are all empty, and
     * hidden otherwise. Example: "A", "B", "C" gives "A-B-C".
     */
    private String formatProvinceInfo() {
        String result = "";
        if (StringUtils.isEmpty(mProvince) && StringUtils.isEmpty(mCity) && StringUtils.isEmpty(mDistrict)) {
            mSelectAddressTip.setVisibility(android.view.View.VISIBLE);
            result = "";
        } else {
            mSelectAddressTip.setVisibility(android.view.View.GONE);
            result = mProvince + "-" + mCity + "-" + mDistrict;
        }
        return result;
    }

    /**
     * The checks run in a fixed order and stop at the first failure. That failure gets a toast,
     * focus and the soft keyboard, or, for the region, the picker.
     */
    private void postAddress() {
        int length = 0;
        if (mEdtRecipients.getText() != null) {
            length = mEdtRecipients.getText().length();
        }
        // The name must be 2 to 15 characters with no emoji. The toast is chosen with emoji first,
        // then empty, then length. For example, a 1-character name gets the length message and an
        // empty one gets the empty message.
        if (length < 2 || length > 15 || EmojiCheckUtils.containsEmoji(mEdtRecipients.getText().toString())) {
            if (EmojiCheckUtils.containsEmoji(mEdtRecipients.getText().toString())) {
                ToastUtil.showCentertoast(R.string.string_input_recipient_name_error);
            } else if (length == 0) {
                ToastUtil.showCentertoast(R.string.string_input_recipient_empty_error);
            } else {
                ToastUtil.showCentertoast(R.string.string_input_recipient_error);
            }
            mEdtRecipients.requestFocus();
            InputMethodUtil.showSoftInput(getContext());
            return;
        }
        String name = mEdtRecipients.getText().toString();
        int phoneLen = 0;
        if (mEdtPhone.getText() != null) {
            phoneLen = mEdtPhone.getText().length();
        }
        // The phone must be exactly 11 characters; an empty field gets its own message.
        if (!checkPhone(mEdtPhone.getText().toString())) {
            if (phoneLen == 0) {
                ToastUtil.showCentertoast(R.string.string_input_phone_empty_error);
            } else {
                ToastUtil.showCentertoast(R.string.string_input_phone_error);
            }
            mEdtPhone.requestFocus();
            InputMethodUtil.showSoftInput(getContext());
            return;
        }
        String phone = mEdtPhone.getText().toString();
        // An empty region field means nothing was picked, so the picker opens instead of a toast.
        if (mEdtProvince.getText().length() <= 0) {
            showAddressDialog();
            return;
        }
        int detailLen = 0;
        if (mEdtDetail.getText() != null) {
            detailLen = mEdtDetail.getText().length();
        }
        // The detail must be 5 to 60 characters with no emoji, and its messages are chosen in the
        // same order as for the name.
        if (detailLen < 5 || detailLen > 60 || EmojiCheckUtils.containsEmoji(mEdtDetail.getText().toString())) {
            if (EmojiCheckUtils.containsEmoji(mEdtDetail.getText().toString())) {
                ToastUtil.showCentertoast(R.string.string_input_address_chat_error);
            } else if (detailLen == 0) {
                ToastUtil.showCentertoast(R.string.string_input_address_empty_error);
            } else {
                ToastUtil.showCentertoast(R.string.string_input_address_error);
            }
            mEdtDetail.requestFocus();
            InputMethodUtil.showSoftInput(getContext());
            return;
        }
        String addressDetail = mEdtDetail.getText().toString();
        // The limit is checked last, after all fields are valid, and editing an existing address
        // skips it.
        if (mAddressCount >= MAX_ADDRESS_COUNT && !mIsEdit) {
            ToastUtil.showCentertoast(getString(R.string.string_address_count_more_error));
            return;
        }
        // The loading dialog stays up until the presenter calls hideLoading on success or failure.
        this.showLoading();
        // An edit keeps the original member id and sends the original address id. An add uses the
        // logged-in member's id and sends no address id.
        if (mIsEdit) {
            AddressEntityBase base = new AddressEntityBase();
            base.memberId = mEditAddress.memberId;
            base.name = name;
            base.phone = phone;
            base.province = mProvince;
            base.provinceCode = mProvinceCode;
            base.city = mCity;
            base.cityCode = mCityCode;
            base.district = mDistrict;
            base.districtCode = mDistrictCode;
            base.addressInfo = addressDetail;
            base.isPrimary = mCbxPrimary.isChecked();
            mPresenter.postAddress(base, mEditAddress.addressId, mIsEdit);
        } else {
            AddressEntityBase base = new AddressEntityBase();
            base.memberId = AccountManager.getUserInfo().getjMemberId();
            base.name = name;
            base.phone = phone;
            base.province = mProvince;
            base.provinceCode = mProvinceCode;
            base.city = mCity;
            base.cityCode = mCityCode;
            base.district = mDistrict;
            base.districtCode = mDistrictCode;
            base.addressInfo = addressDetail;
            base.isPrimary = mCbxPrimary.isChecked();
            mPresenter.postAddress(base, null, mIsEdit);
        }
    }

    private boolean checkPhone(String num) {
        if (num.length() == PHONE_NUMBER_LENGTH) {
            return true;
        } else
            return false;
    }

    @Override
    public void showLoading() {
        LoadingDialog.show(getContext());
    }

    @Override
    public void hideLoading() {
        LoadingDialog.hide(getContext());
    }
}
