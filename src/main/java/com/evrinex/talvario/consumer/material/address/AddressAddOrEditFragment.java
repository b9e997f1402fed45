/*
 * Collects a recipient name, phone number, region and street detail for one delivery address,
 * checks them, and hands an AddressEntityBase to the presenter to create a new address or update
 * an existing one. initData reads the mode, the origin and the current address count from the
 * fragment arguments. It seeds the province, city and district from the address being edited, or
 * from location values held on ConsumerApplication, and looks up any missing code by name through
 * DistrictsUtil. After that the region changes only through the AddressDialog callback, and
 * formatProvinceInfo writes it into the region box. postAddress checks the fields in order, stops
 * at the first failure, and shows loading; the presenter then calls hideLoading and either
 * postAddressOk or showPostAddressError.
 */
package com.evrinex.talvario.consumer.material.address;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evrinex.talvario.consumer.ConsumerApplication;
import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.material.address.entity.AddressEntity;
import com.evrinex.talvario.consumer.material.address.entity.AddressEntityBase;
import com.evrinex.talvario.consumer.material.address.entity.RefreshAddressEventBusArgs;
import com.evrinex.talvario.consumer.material.address.utils.DistrictsDBHelper;
import com.evrinex.talvario.consumer.material.address.utils.DistrictsUtil;
import com.evrinex.talvario.consumer.material.base.ErrorMsgEntity;
import com.evrinex.talvario.consumer.material.utils.EmojiCheckUtils;
import com.evrinex.talvario.consumer.utils.InputMethodUtil;
import com.evrinex.talvario.consumer.utils.ToastUtil;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.uielements.AddressDialog;
import com.evrinex.talvario.shared.components.common.uielements.LoadingDialog;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;

import org.greenrobot.eventbus.EventBus;

public class AddressAddOrEditFragment extends BaseFragment implements AddressAddOrEditContract.View, View.OnClickListener {
    /**
     * 输入手机号 长度11位
     */
    private static final int PHONE_NUMBER_LENGTH = 11;

    /**
     * Read from the "is_edit_address_key" argument; it picks the edit or add branch in initData
     * and postAddress and is passed on to the presenter.
     */
    private boolean mIsEdit;//是否编辑地址


    /**
     * The six region fields are always replaced together: from the edited address, from the
     * application's location, or from the dialog callback, and are copied into the entity on save.
     */
    private String mProvince;
    private String mCity;
    private String mDistrict;
    private String mProvinceCode;
    private String mCityCode;
    private String mDistrictCode;
    /**
     * Kept so the listener set in showAddressDialog can dismiss it; each call to showAddressDialog
     * builds a new dialog and replaces it.
     */
    private AddressDialog mChangeAddressDialog;


    /**
     * 从交易 头部跳转过来，注意其他地方不要设定该type，防止对AddressDialog限制
     */
    public static final int ADDRESS_FROM_TYPE_TRADE = 1;
    public static final int ADDRESS_FROM_TYPE_DEFAULT = -1;
    /**
     * When this equals ADDRESS_FROM_TYPE_TRADE, the province and city columns of the picker are
     * disabled and only the district can change.
     */
    private int mFromType;
    /**
     * postAddress refuses to save once this reaches MAX_ADDRESS_COUNT, in edit mode as well as add
     * mode, e.g. a count of 10 blocks saving and 9 allows it.
     */
    private int mAddressCount = 0;//地址数量
    public static final int MAX_ADDRESS_COUNT = 10;//最大地址数量

    /**
     * These view fields are filled by AddressAddOrEditFragment_ViewBinding and set back to null
     * when it unbinds.
     */
    @BindView(R.id.button_address_ae_save)
    protected Button mBtnSave;
    @BindView(R.id.edt_address_ae_recipients)
    protected EditText mEdtRecipients;
    @BindView(R.id.edt_address_ae_phone)
    protected EditText mEdtPhone;
    @BindView(R.id.edt_address_ae_detail)
    protected EditText mEdtDetail;
    @BindView(R.id.edt_address_ae_pcd)
    protected EditText mEdtProvince;
    @BindView(R.id.cbx_address_ae_primary)
    protected CheckBox mCbxPrimary;
    @BindView(R.id.tv_select_address_tip)
    protected TextView mSelectAddressTip;

    /**
     * Set only in edit mode; on save it supplies the memberId for the entity and the addressId
     * sent to the presenter.
     */
    AddressEntity mEditAddress;
    /**
     * Assigned through setPresenter and detached in onDestroyView, so results that arrive after
     * the view is gone are dropped.
     */
    private AddressAddOrEditContract.Presenter mPresenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_material_address_addoredit;
    }

    @Override
    protected void initView() {
        mBtnSave = (Button) rootView.findViewById(R.id.button_address_ae_save);
    }


    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        // Missing arguments fall back to add mode, the default origin and a count of 0.
        mIsEdit = bundle.getBoolean("is_edit_address_key", false);
        mFromType = bundle.getInt("address_data_from_key", ADDRESS_FROM_TYPE_DEFAULT);
        mAddressCount = bundle.getInt("address_count_key", 0);
        if (mIsEdit) {
            mEditAddress = (AddressEntity) bundle.getSerializable("address_data_key");
            if (null != mEditAddress) {
                mProvince = mEditAddress.province;
                mProvinceCode = mEditAddress.provinceCode;
                // Stored addresses may lack a code; it is then looked up by the region's name in
                // the districts helper, and the province, city and district are each handled the
                // same way.
                if (null == mProvinceCode) {
                    mProvinceCode = DistrictsUtil.getHelper(getContext()).getCodeByName(mProvince);
                }

                mCity = mEditAddress.city;
                mCityCode = mEditAddress.cityCode;
                if (null == mCityCode) {
                    mCityCode = DistrictsUtil.getHelper(getContext()).getCodeByName(mCity);
                }

                mDistrict = mEditAddress.district;
                mDistrictCode = mEditAddress.districtCode;
                if (null == mDistrictCode) {
                    mDistrictCode = DistrictsUtil.getHelper(getContext()).getCodeByName(mDistrict);
                }

                mEdtRecipients.setText(mEditAddress.name);
                mEdtProvince.setText(formatProvinceInfo());
                mEdtPhone.setText(mEditAddress.phone);
                mEdtDetail.setText(mEditAddress.addressInfo);
                mCbxPrimary.setChecked(mEditAddress.isPrimary);
            }
        } else {
            //初始化默认省份为当前定位所在。存在空的可能。
            mProvince = ConsumerApplication.province;
            mCity = ConsumerApplication.city;
            mDistrict = ConsumerApplication.district;
            mProvinceCode = ConsumerApplication.privinceCode;
            mCityCode = ConsumerApplication.citycode;
            mDistrictCode = DistrictsUtil.getHelper(getContext()).getCodeByName(mDistrict);
            mEdtProvince.setText(formatProvinceInfo());
        }
    }

    @Override
    protected void initListener() {
        // Both the save button and the region box are routed to onClick.
        super.initListener();
        mBtnSave.setOnClickListener(this);
        mEdtProvince.setOnClickListener(this);
    }

    @Override
    public void showLoading() {
        LoadingDialog.show(getContext());
    }

    @Override
    public void hideLoading() {
        LoadingDialog.hide(getContext());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching clears the presenter's weak reference so a late network callback does not
        // touch this view; the loading dialog is hidden only while a context is still available.
        if (null != mPresenter) {
            mPresenter.detachView();
        }
        if (null != getContext())
            LoadingDialog.hide(getContext());
    }

    @Override
    public void setPresenter(AddressAddOrEditContract.Presenter presenter) {
        this.mPresenter = presenter;
    }


    /**
     * 提交地址失败提示
     */
    @Override
    public void showPostAddressError(String errorMessage, int errorCode) {
        try {
            // errorMessage is read as JSON with a msg field. If parsing fails or msg is empty,
            // the raw message is shown instead.
            ErrorMsgEntity error = GsonUtil.jsonToBean(errorMessage, ErrorMsgEntity.class);
            if (null != error && !StringUtils.isEmpty(error.msg)) {
                ToastUtil.showCentertoast(error.msg);
                return;
            }
        } catch (Exception ignored) {
        }
        ToastUtil.showCentertoast(errorMessage);
    }

    @Override
    public void postAddressOk(boolean isEdit) {
        if (isEdit) {
            ToastUtil.showCentertoast(getString(R.string.string_address_edit_post_ok));
        } else {
            ToastUtil.showCentertoast(getString(R.string.string_address_add_post_ok));
        }
        // Subscribers on the default EventBus receive this refresh event before the hosting
        // activity is closed.
        EventBus.getDefault().post(new RefreshAddressEventBusArgs(0));
        getActivity().finish();
    }


    @Override
    @OnClick({R.id.button_address_ae_save, R.id.edt_address_ae_pcd,R.id.select_address_container})
    public void onClick(View v) {
        // The region box and the select_address_container both open the picker; any other id is
        // ignored.
        switch (v.getId()) {
            case R.id.button_address_ae_save:
                postAddress();
                break;
            case R.id.edt_address_ae_pcd:
            case R.id.select_address_container:
                showAddressDialog();
                break;
            default:
                break;
        }

    }

    /**
     * 关闭输入法
     */
    private void closeSoftInput() {
        // The keyboard is hidden for each text field's window so it does not cover the picker.
        InputMethodUtil.hideSoftInput(getContext(), mEdtRecipients.getWindowToken());
        InputMethodUtil.hideSoftInput(getContext(), mEdtPhone.getWindowToken());
        InputMethodUtil.hideSoftInput(getContext(), mEdtDetail.getWindowToken());
    }

    /**
     * 地址选择器
     */
    private void showAddressDialog() {
        closeSoftInput();
        // In add mode the picker opens with this fixed placeholder as its default text; in edit
        // mode it opens with the current names joined by spaces.
        String bottomDefault = "\u5c1a\u672a\u586b\u5199";
        if (mIsEdit) {
            bottomDefault = mProvince + " " + mCity + " " + mDistrict;
        }
        // A new DistrictsDBHelper is built for every dialog, and the dialog is shown on the
        // activity's framework FragmentManager.
        mChangeAddressDialog = AddressDialog.getInstance(bottomDefault, "", new DistrictsDBHelper(getActivity()));
        mChangeAddressDialog.show(getActivity().getFragmentManager(), "mChangeAddressDialog");
        //如果是交易过来的，禁用省市选择
        mChangeAddressDialog.setProvinceAndCityEnabled(mFromType != ADDRESS_FROM_TYPE_TRADE);
        mChangeAddressDialog.setAddressListener(new AddressDialog.OnAddressCListener() {
            @Override
            public void onClick(String province, String provinceCode, String city, String cityCode, String district, String districtCode) {
                // The listener overwrites all six region values, refreshes the region box, and
                // then dismisses the dialog.
                mProvince = province;
                mProvinceCode = provinceCode;
                mCity = city;
                mCityCode = cityCode;
                mDistrict = district;
                mDistrictCode = districtCode;
                mEdtProvince.setText(formatProvinceInfo());
                mChangeAddressDialog.dismiss();
            }
        });
    }

    /**
     * 省市区格式化
     */
    private String formatProvinceInfo() {
        String temp = "";
        // The hint shows only when all three names are empty, and the box is left blank. Otherwise
        // the names are joined with dashes, e.g. "A", "B", "C" gives "A-B-C".
        if (StringUtils.isEmpty(mProvince) && StringUtils.isEmpty(mCity) && StringUtils.isEmpty(mDistrict)) {  //如果全部为空 则展示提示
            mSelectAddressTip.setVisibility(View.VISIBLE);
            return temp;
        }
        mSelectAddressTip.setVisibility(View.GONE);
        temp = mProvince + "-" + mCity  + "-" + mDistrict;
        return temp;
    }


    /**
     * 保存地址信息
     */
    private void postAddress() {

        //判断收件人
        int maxLength = mEdtRecipients.getText() != null ? mEdtRecipients.getText().length() : 0;
        if (maxLength < 2 || maxLength > 15 || EmojiCheckUtils.containsEmoji(mEdtRecipients.getText().toString())) {
            //非正常姓名 昵称
            if (EmojiCheckUtils.containsEmoji(mEdtRecipients.getText().toString())) {
                ToastUtil.showCentertoast(R.string.string_input_recipient_name_error);
            } else if (maxLength == 0) {
                ToastUtil.showCentertoast(R.string.string_input_recipient_empty_error);
            } else {
                ToastUtil.showCentertoast(R.string.string_input_recipient_error);
            }
            // Focus and the keyboard go back to the field that failed, and the save stops here.
            mEdtRecipients.requestFocus();
            InputMethodUtil.showSoftInput(getContext());
            return;
        }
        String name = mEdtRecipients.getText().toString();


        //判断电话号码
        int maxLength1 = mEdtPhone.getText() != null ? mEdtPhone.getText().length() : 0;
        // An empty phone field gets the empty message; any other length that is not 11 gets the
        // format message.
        if (!checkPhone(mEdtPhone.getText().toString())) {
            if (maxLength1 == 0) {
                ToastUtil.showCentertoast(R.string.string_input_phone_empty_error);
            } else {
                ToastUtil.showCentertoast(R.string.string_input_phone_error);
            }
            mEdtPhone.requestFocus();
            InputMethodUtil.showSoftInput(getContext());
            return;
        }
        String phone = mEdtPhone.getText().toString();

        //判断省份与详细地址

        if (mEdtProvince.getText().length() <= 0) {
            showAddressDialog();
            return;
        } else {
            //判断地址信息
            int maxLength2 = mEdtDetail.getText() != null ? mEdtDetail.getText().length() : 0;
            // The street detail must be 5 to 60 characters with no emoji, checked with the same
            // message order as the recipient, e.g. 4 characters gives the range message.
            if (maxLength2 < 5 || maxLength2 > 60 || EmojiCheckUtils.containsEmoji(mEdtDetail.getText().toString())) {
                //地址不合法
                if (EmojiCheckUtils.containsEmoji(mEdtDetail.getText().toString())) {
                    ToastUtil.showCentertoast(R.string.string_input_address_chat_error);
                } else if (maxLength2 == 0) {
                    ToastUtil.showCentertoast(R.string.string_input_address_empty_error);
                } else {
                    ToastUtil.showCentertoast(R.string.string_input_address_error);
                }
                mEdtDetail.requestFocus();
                InputMethodUtil.showSoftInput(getContext());
                return;
            }


        }
        String addressInfo = mEdtDetail.getText().toString();

        // The count limit is checked only after every field has passed, and before the loading
        // dialog appears.
        if(mAddressCount >= MAX_ADDRESS_COUNT){
            ToastUtil.showCentertoast(getString(R.string.string_address_count_more_error));
            return;
        }

        // Loading stays visible until the presenter's success or failure callback calls
        // hideLoading.
        showLoading();
        if (mIsEdit) {
            //编辑地址
            AddressEntityBase addressEntity = new AddressEntityBase();
            addressEntity.memberId = mEditAddress.memberId;
            addressEntity.name = name;
            addressEntity.phone = phone;
            addressEntity.province = mProvince;
            addressEntity.provinceCode = mProvinceCode;
            addressEntity.city = mCity;
            addressEntity.cityCode = mCityCode;
            addressEntity.district = mDistrict;
            addressEntity.districtCode = mDistrictCode;
            addressEntity.addressInfo = addressInfo;
            addressEntity.isPrimary = mCbxPrimary.isChecked();

            mPresenter.postAddress(addressEntity, mEditAddress.addressId, mIsEdit);
        } else {
            //添加地址
            AddressEntityBase addressEntity = new AddressEntityBase();
            // A new address takes its memberId from the logged-in account and is sent with a null
            // addressId.
            addressEntity.memberId = AccountManager.getUserInfo().jMemberId;
            addressEntity.name = name;
            addressEntity.phone = phone;
            addressEntity.province = mProvince;
            addressEntity.provinceCode = mProvinceCode;
            addressEntity.city = mCity;
            addressEntity.cityCode = mCityCode;
            addressEntity.district = mDistrict;
            addressEntity.districtCode = mDistrictCode;
            addressEntity.addressInfo = addressInfo ;
            addressEntity.isPrimary = mCbxPrimary.isChecked();
            mPresenter.postAddress(addressEntity, null, mIsEdit);
        }
    }

    /**
     * 检查手机号
     *
     * @param phoneStr 待检测字符串
     */
    private boolean checkPhone(String phoneStr) {
        // Only the length is compared; the characters themselves are not checked.
        if (phoneStr.length() != PHONE_NUMBER_LENGTH) {
            return false;
        } else {
            return true;
        }
    }

}
