/*
 * Collects a construction package order for one consumer, checks it, and posts it to the server.
 * The consumer's member id, name and phone arrive either as plain intent extras or inside a
 * ConsumerQrEntity. The house address comes from an AddressDialog, and the decoration company
 * comes from a picker filled by a server list fetched in initData. The finish button validates the
 * fields in a fixed order, builds one JSONObject and calls commitConstructionMeal, while
 * isSendState blocks a second submit until a callback returns. A TextWatcher trims the numeric
 * format of the area and amount fields, and touch dispatch hides the keyboard when a tap lands
 * outside the focused EditText.
 */
package com.evrinex.talvario.consumer.designer.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evrinex.talvario.consumer.ConsumerApplication;
import com.evrinex.talvario.consumer.ConsumerHomeActivity;
import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.net.ConsumerHttpManager;
import com.evrinex.talvario.consumer.consumer.decoration.utils.DialogUtils;
import com.evrinex.talvario.consumer.consumer.personal.entity.ConsumerQrEntity;
import com.evrinex.talvario.consumer.consumer.personal.entity.UserInfo;
import com.evrinex.talvario.consumer.designer.personal.entity.BeiShuMealEntity;
import com.evrinex.talvario.consumer.designer.personal.entity.DecorationCompany;
import com.evrinex.talvario.consumer.uielements.TextViewContent;
import com.evrinex.talvario.consumer.utils.SimpleToast;
import com.evrinex.talvario.shared.components.common.appglobal.Constant;
import com.evrinex.talvario.shared.components.common.appglobal.MemberEntity;
import com.evrinex.talvario.shared.components.common.uielements.AddressDialog;
import com.evrinex.talvario.shared.components.common.uielements.CustomProgress;
import com.evrinex.talvario.shared.components.common.uielements.alertview.AlertView;
import com.evrinex.talvario.shared.components.common.uielements.alertview.OnItemClickListener;
import com.evrinex.talvario.shared.components.common.uielements.reusewheel.utils.OptionsPickerView;
import com.evrinex.talvario.shared.components.common.utility.LogUtils;
import com.evrinex.talvario.shared.components.common.utility.SPUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reachable through ARouter under this path; the activity is its own click, alert-item and text
 * listener, so one instance handles taps, alert buttons and both numeric fields.
 */
@Route(path = "/home/constructionmeal")
public class ConstructionMealActivity extends BaseActivity implements View.OnClickListener, OnItemClickListener,
        TextWatcher {
    @BindView(R.id.et_consumer_name)
    EditText et_consumer_name;

    @BindView(R.id.et_consumer_phone)
    TextViewContent et_consumer_phone;

    @BindView(R.id.tv_house_address)
    TextView tv_house_address;

    @BindView(R.id.et_cell_name)
    EditText et_cell_name;

    @BindView(R.id.tv_built_up_area)
    EditText tv_built_up_area;

    @BindView(R.id.tv_project_amount)
    EditText tv_project_amount;

    @BindView(R.id.tv_decoration_company)
    TextView tv_decoration_company;

    @BindView(R.id.et_project_number)
    EditText et_project_number;

    @BindView(R.id.btn_consumer_finish)
    TextView btn_consumer_finish;

    @BindView(R.id.ll_decoration_company)
    LinearLayout ll_decoration_company;

    /**
     * Form values are copied from the inputs only when the finish button is tapped; they are not
     * kept in step while the user types.
     */
    private String cell_name;
    private String built_up_area;
    private String project_amount;
    private String project_number;
    private String name;
    /**
     * Member id of the consumer the package is for, filled from the "memberid" extra or the QR
     * entity and sent as ownerJid; it stays null if neither supplies one, and JSONObject.put then
     * drops that key.
     */
    private String consumer_member_id;
    private UserInfo userInfo;
    /**
     * Code of the chosen decoration company, set only by the picker; submission is refused while
     * it is empty.
     */
    private String decoration_company_type;

    /**
     * Last success message from the submit call, kept for logging.
     */
    public String jsonString;
    private ConsumerQrEntity consumerQrEntity;
    public BeiShuMealEntity mBeiShuMealEntity;

    /**
     * Province, city and district names and codes are written together by the address dialog; an
     * empty province means no address has been picked yet.
     */
    private String mCurrentProvince;
    private String mCurrentCity;
    private String mCurrentDistrict;

    private String mCurrentProvinceCode;
    private String mCurrentCityCode;
    private String mCurrentDistrictCode;

    /**
     * 装饰公司列表
     */
    List<DecorationCompany> decorationCompanyList = new ArrayList<>();
    /**
     * 弹窗显示pvOptions
     */
    private OptionsPickerView pvDecorationBudgetOptions;

    /**
     * Compared against in onItemClick to tell which alert a tap came from.
     */
    private AlertView mAlertViewExt;

    private AddressDialog mChangeAddressDialog;

    /**
     * True while no submit is in flight; it is cleared just before the request and set back in
     * each callback, so a double tap sends one order.
     */
    private boolean isSendState = true;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_designer_construction_meal;
    }

    /**
     * Reads how the screen was opened. With a "fromCreatPackage" extra, the member id, name and
     * mobile come as separate strings, and a blank one leaves its field untouched; otherwise a
     * serialized ConsumerQrEntity is kept for initData to apply.
     */
    @Override
    protected void initView() {
        super.initView();

        boolean fromCreatPackage = getIntent().hasExtra("fromCreatPackage");
        if (fromCreatPackage) {
            consumer_member_id = getIntent().getStringExtra("memberid");
            String name = getIntent().getStringExtra("name");
            String mobile = getIntent().getStringExtra("mobile");
            if (!StringUtils.isEmpty(name)) {
                et_consumer_name.setText(name);
            }

            if (!StringUtils.isEmpty(mobile)) {
                et_consumer_phone.setText(mobile);
            }

        } else {
            consumerQrEntity = (ConsumerQrEntity) getIntent().getSerializableExtra("consumerQrEntity");
        }
    }

    /**
     * Fills the form from the QR entity when there is one and starts loading the company list; the
     * list arrives asynchronously, so the picker may open empty if it is tapped first.
     */
    @Override
    protected void initData() {
        setToolbarTitle(UIUtils.getString(R.string.construction_title));

        if (consumerQrEntity != null) {
            getEventData(consumerQrEntity);
        }

        // 获取装饰公司
        getDecorationCompany();
    }

    /**
     * Both numeric fields share this activity's afterTextChanged, which normalises leading zeros
     * and decimals.
     */
    @Override
    protected void initListener() {
        super.initListener();
        tv_built_up_area.addTextChangedListener(this);
        tv_project_amount.addTextChangedListener(this);
    }

    /**
     * Routes the three bound views: the address row opens the region dialog, the company row opens
     * the picker, and the finish button validates and submits.
     */
    @Override
    @OnClick({R.id.btn_consumer_finish, R.id.tv_house_address, R.id.ll_decoration_company})
    public void onClick(View v) {
        switch (v.getId()) {

            // 房屋地址
            case R.id.tv_house_address:
                getPCDAddress();
                break;

            case R.id.btn_consumer_finish:
                // Ignored while an earlier submit is still waiting for its callback.
                if (isSendState) {
                    // 基本信息
                    name = et_consumer_name.getText().toString();
                    String phone = et_consumer_phone.getText().toString();
                    // Accepts exactly 11 digits that start with 1 and have a second digit from 3
                    // to 9; a leading or trailing space fails the match.
                    boolean phoneRight = phone.matches("^1[3-9]\\d{9}$");


                    // 小区名称
                    cell_name = et_cell_name.getText().toString();
                    // Requires 2 to 32 characters, each a common Chinese character, ASCII letter,
                    // digit, underscore or hyphen; spaces are rejected.
                    boolean address_right = cell_name.matches("^[\\u4e00-\\u9fa5_a-zA-Z0-9_-]{2,32}$");
                    // 建筑面积
                    built_up_area = tv_built_up_area.getText().toString();
                    // 工程金额
                    project_amount = tv_project_amount.getText().toString();
                    // 工程编号项目编号
                    project_number = et_project_number.getText().toString();

                    // 判断手机号码是否正确
                    if (TextUtils.isEmpty(phone) || !phoneRight) {
                        // First check in a fixed chain: phone, address, community name, area,
                        // amount, company. Only the first failure is alerted and nothing is sent;
                        // the consumer name itself is never checked.
                        showAlertView(UIUtils.getString(R.string.please_enter_correct_phone_number));
                    }
                    // 房屋地址是否为空
                    else if (TextUtils.isEmpty(mCurrentProvince)) {
                        showAlertView(UIUtils.getString(R.string.house_address_hint));
                    }
                    // 小区名称是否正确
                    else if (TextUtils.isEmpty(cell_name) || !address_right) {
                        showAlertView(UIUtils.getString(R.string.please_enter_correct_address));
                    }
                    // 建筑面积
                    else if (TextUtils.isEmpty(built_up_area)) {
                        showAlertView(UIUtils.getString(R.string.built_up_area_hint));
                    }
                    // 工程金额
                    else if (TextUtils.isEmpty(project_amount)) {
                        showAlertView(UIUtils.getString(R.string.project_amount_hint));
                    }
                    // 装饰公司类型
                    else if (TextUtils.isEmpty(decoration_company_type)) {
                        showAlertView(UIUtils.getString(R.string.decoration_company_hint));
                    } else {
                        // The project number is the only optional field and is sent as an empty
                        // string when blank.
                        if (TextUtils.isEmpty(project_number)) {
                            project_number = "";
                        }
                        JSONObject constructionMealJson = new JSONObject();
                        // The designer's name is read from the user info stored under
                        // "NewUserInfo".
                        userInfo = (UserInfo) SPUtils.getObject(BaseApplication.getInstance(), "NewUserInfo");

                        try {
                            constructionMealJson.put("ownerName", name);
                            constructionMealJson.put("ownerNum", project_number);
                            constructionMealJson.put("ownerJid", consumer_member_id);
                            constructionMealJson.put("channel", Constant.NetBundleKey.X_CHANNEL_CODE);
                            constructionMealJson.put("region", ConsumerApplication.region);
                            constructionMealJson.put("phoneNum", phone);
                            // A fixed project type code is sent on every request from this screen.
                            constructionMealJson.put("projectType", "1001");
                            constructionMealJson.put("designerName", userInfo.getBasic().getNickName());
                            constructionMealJson.put("decorationCompany", decoration_company_type);
                            constructionMealJson.put("provinceCode", mCurrentProvinceCode);
                            constructionMealJson.put("provinceName", mCurrentProvince);
                            constructionMealJson.put("cityCode", mCurrentCityCode);
                            constructionMealJson.put("cityName", mCurrentCity);
                            constructionMealJson.put("districtCode", mCurrentDistrictCode);
                            constructionMealJson.put("districtName", mCurrentDistrict);
                            constructionMealJson.put("housingEstate", cell_name);
                            constructionMealJson.put("roomArea", built_up_area);
                            constructionMealJson.put("projectAmount", project_amount);
                        } catch (JSONException e) {
                            // A JSON failure is only printed; the request still goes out with
                            // whatever keys were put before it.
                            e.printStackTrace();
                        }

                        // The non-cancelable progress dialog stays up until a callback dismisses
                        // it.
                        CustomProgress.show(this, UIUtils.getString(R.string.data_save), false, null);
                        // Cleared before the call so taps during the request are dropped; both
                        // callback paths set it back.
                        isSendState = false;
                        commitConstructionMeal(constructionMealJson);
                    }
                }
                break;
            case R.id.ll_decoration_company:
                setDecorationBudget();
                break;
            default:
                break;
        }
    }

    /**
     * Reacts only to the alert held in mAlertViewExt. For a position other than -1 with a
     * logged-in member, it opens BeishuSuccessActitivy with the needs id and consumer id, then
     * closes this screen.
     */
    @Override
    public void onItemClick(Object o, int position) {
        if (o == mAlertViewExt) {
            if (position != -1) {

                MemberEntity memberEntity = BaseApplication.getInstance().getMemberEntity();
                if (memberEntity != null) {
                    String needs_id_chat = mBeiShuMealEntity.getNeeds_id() + "";
                    Intent intent = new Intent(ConstructionMealActivity.this, BeishuSuccessActitivy.class);
                    intent.putExtra("asset_id", needs_id_chat);
                    intent.putExtra("consumer_id", consumer_member_id);


                    startActivity(intent);
                    finish();
                }
            }
        }
    }

    /**
     * Posts the built JSON. Every outcome hides the progress dialog and re-enables submit, then
     * shows the matching success or failure dialog from DialogUtils.
     */
    public void commitConstructionMeal(JSONObject jsonObject) {
        ConsumerHttpManager.getInstance().commitConstructionMeal(jsonObject, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult serverVO) {
                CustomProgress.cancelDialog();
                isSendState = true;
                jsonString = serverVO.getMessage();
                LogUtils.i(TAG, jsonString);
                DialogUtils.showSuccessDialog(ConstructionMealActivity.this);
            }

            @Override
            public void onFailure(final String errorMessage, int errorCode) {
                isSendState = true;
                CustomProgress.cancelDialog();
                DialogUtils.showFailureDialog(ConstructionMealActivity.this);
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                // Network errors take the same path as server failures.
                onFailure(errorMessage, errorCode);
            }
        });
    }

    /**
     * Replaces decorationCompanyList with the server message parsed by Gson as a JSON array of
     * DecorationCompany; a null result keeps the current list, and a failure shows a toast and
     * leaves the list as it was.
     */
    public void getDecorationCompany() {
        ConsumerHttpManager.getInstance().getDecorationCompany(new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult serverVO) {
                if (serverVO != null) {
                    decorationCompanyList = new Gson().fromJson(serverVO.getMessage(), new TypeToken<ArrayList<DecorationCompany>>() {
                    }.getType());
                }
            }

            @Override
            public void onFailure(final String errorMessage, int errorCode) {
                isSendState = true;
                SimpleToast.show(ConstructionMealActivity.this, "获取装饰公司失败");
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                onFailure(errorMessage, errorCode);
            }
        });
    }

    //填充某些固定值
    public void getEventData(ConsumerQrEntity mConsumerQrEntity) {
        String contacts_name;
        String consumer_mobile;

        // Copies the name, mobile and member id from the scanned QR entity; unlike the extras
        // path, empty values are written into the fields as they are.
        if (mConsumerQrEntity != null) {
            contacts_name = mConsumerQrEntity.getName();
            consumer_mobile = mConsumerQrEntity.getMobileNumber();
            consumer_member_id = mConsumerQrEntity.getMemberId();

            et_consumer_name.setText(contacts_name);
            et_consumer_phone.setText(consumer_mobile);
        }
    }

    /**
     * Opens a fresh address dialog each time; its listener stores all six names and codes, so a
     * new pick replaces the whole previous address.
     */
    private void getPCDAddress() {
        mChangeAddressDialog = new AddressDialog();
        mChangeAddressDialog.setTvTiTle("请选择地址");
        mChangeAddressDialog.show(getFragmentManager(), "mChangeAddressDialog");
        mChangeAddressDialog.setAddressListener(new AddressDialog.OnAddressCListener() {
            @Override
            public void onClick(String province, String provinceCode, String city, String cityCode, String area, String areaCode) {
                mCurrentProvince = province;
                mCurrentProvinceCode = provinceCode;
                mCurrentCity = city;
                mCurrentCityCode = cityCode;
                mCurrentDistrict = area;
                mCurrentDistrictCode = areaCode;
                // Only the displayed district goes through getNoStringIfEmpty; mCurrentDistrict
                // keeps the raw value that is submitted.
                area = UIUtils.getNoStringIfEmpty(area);
                tv_house_address.setText(province + " " + city + " " + area);
                mChangeAddressDialog.dismiss();
            }
        });
    }

    /**
     * Builds the picker titles from the current company list in list order, so the picked index
     * maps straight back to the same DecorationCompany. The picker object is created once and
     * reused, and its titles are reset on each open.
     */
    private void setDecorationBudget() {
        ArrayList<String> titleList = new ArrayList<>();
        if (pvDecorationBudgetOptions == null) {
            pvDecorationBudgetOptions = new OptionsPickerView<>(this);
        }
        for (DecorationCompany decorationCompany : decorationCompanyList) {
            titleList.add(decorationCompany.getShowName());
        }
        pvDecorationBudgetOptions.setPicker(titleList);//一级选择器
        // Always starts on the first entry, not on the previous choice.
        pvDecorationBudgetOptions.setSelectOptions(0);
        pvDecorationBudgetOptions.setTitle("装饰公司");
        //设置是否循环滚动
        pvDecorationBudgetOptions.setCyclic(false);
        //监听确定选择按钮
        pvDecorationBudgetOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                DecorationCompany decorationCompany = decorationCompanyList.get(options1);
                // The code, not the shown name, is what validation checks and what gets submitted.
                decoration_company_type = decorationCompany.getCode();
                tv_decoration_company.setText(decorationCompany.getShowName());
            }
        });
        pvDecorationBudgetOptions.show();
    }

    /**
     * Opens the home activity with DesignerPersonalCenterFragment set to 1; the back key then
     * continues to its default handling.
     */
    private void handleBackEvent() {
        Intent intent = new Intent(this, ConsumerHomeActivity.class);
        intent.putExtra("DesignerPersonalCenterFragment", 1);
        startActivity(intent);
    }

    /**
     * 显示提示消息
     *
     * @param result
     */
    private void showAlertView(String result) {
        // Builds a tip alert with a single confirm button and this activity as its item listener,
        // so taps arrive in onItemClick.
        AlertView mAlertViewExt = new AlertView(UIUtils.getString(R.string.tip), result, null, null, new String[]{UIUtils.getString(R.string.sure)}, this, AlertView.Style.Alert, this);
        mAlertViewExt.show();
    }

    /**
     * On ACTION_DOWN it hides the soft keyboard when a focused EditText is touched outside its
     * bounds, then dispatches normally. Other actions go to the window first and fall back to
     * onTouchEvent, the same order Activity uses by default.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean isTouch = false;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            isTouch = super.dispatchTouchEvent(ev);
        } else {
            if (getWindow().superDispatchTouchEvent(ev)) {
                isTouch = true;
            } else {
                isTouch = onTouchEvent(ev);
            }
        }
        return isTouch;
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its
     * rectangle; a null or non-EditText focus returns false. The bounds are strict: with left 100
     * and width 200, right is 300, so a touch at x 300 counts as outside and hides the keyboard.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            // Window coordinates line up with the event's, since the event reaches the activity in
            // window space.
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    /**
     * Runs the home redirect only on the first press of a held back key (repeat count 0), then
     * lets the base class handle the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getRepeatCount() == 0) {
                    handleBackEvent();
                }
                break;
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Required by TextWatcher; no work is done here or in onTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Normalises the area and amount text in place. A leading 0 followed by anything but a dot
     * collapses to "0", so "05" becomes "0", and a leading dot becomes "0.", so ".5" becomes "0.".
     * More than two decimals drops the third: in "1.234" the dot is at 1 and 5-1-1 = 3 > 2, so
     * index 4 is deleted, giving "1.23".
     */
    @Override
    public void afterTextChanged(Editable s) {
        String temp = s.toString();
        int posDot = temp.indexOf(".");
        int posZero = temp.indexOf("0");
        if (posZero == 0 && temp.length() >= 2) {
            if (posDot != 1) {
                // Editing the Editable inside afterTextChanged calls this watcher again, so each
                // change is re-checked on the new text.
                s.clear();
                s.append("0");
                return;
            }
        }
        if (posDot >= 0) {
            if (posDot == 0) {
                temp = "0.";
                s.clear();
                s.append("0.");
            }
            // 小数点后最多保留两位
            if (temp.length() - posDot - 1 > 2) {
                // Deletes one character, the third decimal. Re-entry trims the rest, so "1.2345"
                // becomes "1.235" and then "1.23".
                s.delete(posDot + 3, posDot + 4);
            }
        }
    }
}
