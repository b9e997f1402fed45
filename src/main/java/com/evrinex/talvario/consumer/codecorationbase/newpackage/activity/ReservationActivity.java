/*
 * Collects a consumer's booking request (name, mobile, project area, house state, budget, address,
 * design type or chosen designer, and style preferences), checks it, and posts it as JSON to the
 * server. Each chooser (the shared wheel picker, the address dialog, and the type and preference
 * pop-ups) writes its result into a TextView and into a field. sendPackageFormClick reads those
 * fields in a fixed order and stops at the first missing or invalid one with a toast. The boolean
 * extra "fromConsumerReservation" selects the mode: true shows a design-type row and sends
 * selected_type, while false shows a designer card built from extras and sends
 * selected_designer_uid. The area field is trimmed while typing by onTextChanged and
 * isNeedToRemoveLastOne, and is reformatted to two decimals on focus loss, both bounded by
 * MAX_ALLOW_PROJECT_AREA.
 */
package com.evrinex.talvario.consumer.codecorationbase.newpackage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.codecorationbase.newpackage.utils.DialogUtils;
import com.evrinex.talvario.consumer.manager.MPServerHttpManager;
import com.evrinex.talvario.consumer.personalcenter.consumer.entity.ConsumerEssentialInfoEntity;
import com.evrinex.talvario.consumer.uielements.viewgraph.PolygonImageView;
import com.evrinex.talvario.consumer.utils.AppJsonFileReader;
import com.evrinex.talvario.consumer.utils.ConvertUtils;
import com.evrinex.talvario.consumer.utils.ToastUtil;
import com.evrinex.talvario.consumer.view.ChoicePopWindow;
import com.evrinex.talvario.consumer.view.TypePopWindow;
import com.evrinex.talvario.shared.components.common.uielements.AddressDialog;
import com.evrinex.talvario.shared.components.common.uielements.CustomProgress;
import com.evrinex.talvario.shared.components.common.uielements.alertview.AlertView;
import com.evrinex.talvario.shared.components.common.uielements.alertview.OnItemClickListener;
import com.evrinex.talvario.shared.components.common.uielements.reusewheel.utils.OptionsPickerView;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.SPUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.activity.ToolbarBaseActivity;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click, alert-item and text-watch listener; the TextWatcher part is attached only
 * to the area field in initListener, so the text callbacks below always concern that field.
 */
public class ReservationActivity extends ToolbarBaseActivity implements View.OnClickListener, OnItemClickListener, TextWatcher {
    private Button btn_send_demand;
    private TextView tv_issue_demand_budget, tv_issue_address, tv_house_state, tv_choice_preference, tv_design_type;
    /**
     * Text of the last item picked in the shared wheel picker, whether a house state or a budget;
     * the select callback copies it into the field for the row that was opened.
     */
    private String mDecorationBudget;
    /**
     * One wheel picker shared by the house-state and budget rows; setDecorationBudget reloads its
     * items, title, preselection and listener on every open.
     */
    private OptionsPickerView pvDecorationBudgetOptions;

    private EditText et_issue_demand_name, et_issue_demand_mobile, et_issue_demand_area;
    private AlertView mSendDesignRequirementSuccessAlertView;

    // 省、市、区地址名称及其编码
    private String mCurrentProvince;
    /**
     * The codes, not the names, are what submission checks: an empty mCurrentDistrictCode means no
     * address has been picked yet.
     */
    private String mCurrentProvinceCode;
    private String mCurrentCity;
    private String mCurrentCityCode;
    private String mCurrentDistrict;
    private String mCurrentDistrictCode;

    private AddressDialog mChangeAddressDialog;

    /**
     * Zero-based index of the chosen design type, sent as tnum + 1, so the first option goes out
     * as 1.
     */
    int tnum = 0;
    /**
     * Passed to the preference pop-up as its starting index.
     */
    int cnum = 0;
    /**
     * Zero-based index from the house-state picker, -1 until a state is picked; sent as a string,
     * for example index 2 goes out as "2".
     */
    int house_type = -1;
    /**
     * Holds the budget label text itself rather than an index; an empty value blocks submission.
     */
    String issue_demand_budget = "";
    /**
     * Comma-joined style keys built in setChoice; an empty value blocks submission.
     */
    String design_style = "";

    /**
     * Designer uid read from the "HS_UID" extra; it is sent only when from is false.
     */
    private String mDesignerId = "";
    private AlertView success_ALert;
    /**
     * Mode flag from the "fromConsumerReservation" extra: true means a general request, false
     * means booking the designer named by the extras.
     */
    private Boolean from = true;

    /**
     * Puts only the mode flag into the Intent; the HS_UID and d_* extras that initView reads are
     * not added here.
     */
    public static void start(Context context, boolean from) {
        Intent intent = new Intent(context, ReservationActivity.class);
        intent.putExtra("fromConsumerReservation", from);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_reservation_new;
    }

    @Override
    protected void initView() {
        super.initView();
        // The uid and the mode flag are both read from the extras bundle by cast, before any view
        // is filled.
        Bundle bundle = getIntent().getExtras();
        mDesignerId = (String) bundle.get("HS_UID");
        from = (Boolean) bundle.get("fromConsumerReservation");
        RelativeLayout rl_designer_header = findViewById(R.id.rl_designer_header);
        LinearLayout ll_design_type = findViewById(R.id.ll_design_type);
        PolygonImageView piv_d_img = findViewById(R.id.piv_d_img);
        TextView tv_d_name = findViewById(R.id.tv_d_name);
        TextView tv_d_info = findViewById(R.id.tv_d_info);
        TextView tv_d_style = findViewById(R.id.tv_d_style);

        et_issue_demand_name = findViewById(R.id.et_issue_demand_name);
        et_issue_demand_mobile = findViewById(R.id.et_issue_demand_mobile);
        et_issue_demand_area = findViewById(R.id.et_issue_demand_area);
        btn_send_demand = findViewById(R.id.btn_send_demand);
        tv_issue_demand_budget = findViewById(R.id.tv_issue_demand_budget);
        tv_issue_address = findViewById(R.id.tv_issue_address);
        tv_house_state = findViewById(R.id.tv_house_state);
        tv_choice_preference = findViewById(R.id.tv_choice_preference);
        tv_design_type = findViewById(R.id.tv_design_type);

        // Designer mode shows the designer card filled from the d_* extras and hides the
        // design-type row, because the request then targets one designer.
        if (!from) {
            rl_designer_header.setVisibility(View.VISIBLE);
            ll_design_type.setVisibility(View.GONE);

            String d_nx = (String) bundle.get("d_nx");
            String d_image = (String) bundle.get("d_image");
            String d_price = (String) bundle.get("d_price");
            String d_style = (String) bundle.get("d_style");
            String d_name = (String) bundle.get("d_name");

            ImageUtils.loadImageRound(d_image, piv_d_img);
            tv_d_name.setText(d_name);
            // Empty years or price are replaced by the placeholder before building the info line;
            // with d_nx "5" and d_price "200" the line reads "从业5年  设计费200".
            if ("".equals(d_nx)) {
                d_nx = "尚未填写";
            }
            if ("".equals(d_price)) {
                d_price = "尚未填写";
            }
            tv_d_info.setText("从业" + d_nx + "年" + "  设计费" + d_price);
            if ("".equals(d_style)) {
                tv_d_style.setText("擅长风格：尚未填写");
            } else {
                tv_d_style.setText("擅长风格：" + d_style);
            }
        } else {
            // General mode hides the designer card and shows the design-type row, whose choice
            // becomes required at submission.
            rl_designer_header.setVisibility(View.GONE);
            ll_design_type.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initExtraBundle() {
        super.initExtraBundle();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setToolbarTitle("立即预约");
        BaseApplication.getInstance().getMemberEntity().getAcs_member_id();
        // Prefills name and mobile from the cached profile before the user starts typing.
        getConsumerInfoData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        btn_send_demand.setOnClickListener(this);
        tv_issue_demand_budget.setOnClickListener(this);
        tv_issue_address.setOnClickListener(this);
        // 当项目面积焦点[输入完成]时，对项目面积格式处理
        et_issue_demand_area.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs on focus loss, including when closeSoftInputFromWindow clears focus. For
                // example, "85" becomes "85.00", and "0" or blank becomes empty. The new text
                // passes through onTextChanged again; "1000" becomes "1000.00", which that check
                // keeps because it has exactly two decimals and is not above the maximum.
                if (!hasFocus) {
                    String area = et_issue_demand_area.getText().toString().trim();
                    if (!TextUtils.isEmpty(area) && !"0".equals(area)) {
                        DecimalFormat df = new DecimalFormat("#.00");
                        area = df.format(Double.valueOf(area));
                    } else {
                        // 用户没有输入项目面积或输入的项目面积为0，默认使用空字符代替，即不显示.00
                        area = "";
                    }
                    et_issue_demand_area.setText(area);
                }
            }
        });
        // 获取实时项目面积，限制其格式与大小
        et_issue_demand_area.addTextChangedListener(this);
        tv_house_state.setOnClickListener(this);
        tv_choice_preference.setOnClickListener(this);
        tv_design_type.setOnClickListener(this);
    }

    /**
     * 隐藏键盘
     */
    public void closeSoftInputFromWindow() {
        // Focus is cleared before hiding the keyboard so that the area field's focus listener
        // formats its value whenever the user moves on to a picker.
        et_issue_demand_name.clearFocus();
        et_issue_demand_mobile.clearFocus();
        et_issue_demand_area.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_issue_demand_name.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(et_issue_demand_mobile.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(et_issue_demand_area.getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
        // Each chooser row opens its chooser and then hides the keyboard; the submit button goes
        // straight to validation.
        switch (v.getId()) {
            case R.id.tv_issue_address:
                getPCDAddress();
                closeSoftInputFromWindow();
                break;
            case R.id.tv_issue_demand_budget:
                // setDecorationBudget treats 1 as the house-state list and any other value, here
                // 2, as the budget list.
                setDecorationBudget(2);
                closeSoftInputFromWindow();
                break;
            case R.id.tv_house_state:
                setDecorationBudget(1);
                closeSoftInputFromWindow();
                break;
            case R.id.btn_send_demand:
                sendPackageFormClick();
                break;
            case R.id.tv_design_type:
                setDesignType();
                closeSoftInputFromWindow();
                break;
            case R.id.tv_choice_preference:
                setChoice();
                closeSoftInputFromWindow();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in form order and return at the first failure with a toast; only when every check
     * passes is the JSON built, the progress dialog shown and the request sent.
     */
    private void sendPackageFormClick() {
        // 1.对用户输入姓名合法性判断，正则验证：汉字,a-z,A-Z,数字,空白
        String demand_name = et_issue_demand_name.getText().toString().trim();
        // The first character may be any non-whitespace, followed by 1 to 19 letters, digits,
        // whitespace or CJK ideographs, so 2 to 20 characters in all. "张三" passes and "A" fails as
        // too short. Inner spaces pass, since trim removes only the outer ones.
        boolean matches = demand_name.matches("^\\S[a-zA-Z\\s\\d\\u4e00-\\u9fa5]{1,19}$");
        if (!matches || TextUtils.isEmpty(demand_name)) {
            ToastUtil.showCentertoast("请输入正确的姓名");
            return;
        }
        // 2.对用户输入手机号合法性判断
        String phone_num = et_issue_demand_mobile.getText().toString();
        // Requires exactly 11 digits starting with 1, such as "13800000000"; the text is not
        // trimmed, so surrounding spaces fail the match.
        Boolean ifOKPhoneNum = phone_num.matches("^1\\d{10}$");
        if (TextUtils.isEmpty(phone_num) || !ifOKPhoneNum) {
            ToastUtil.showCentertoast("请输入正确的手机号码");
            return;
        }
        // 3.输入项目面积合法性判断
        String area_project = et_issue_demand_area.getText().toString();
        if (TextUtils.isEmpty(area_project.trim())) {
            ToastUtil.showCentertoast("请输入项目面积");
            return;
        } else {
            // 项目面积过大判断
            if (Double.valueOf(area_project) > MAX_ALLOW_PROJECT_AREA) {
                ToastUtil.showCentertoast("项目面积不能大于1000");
                return;
            }
        }
        // 4.房屋状态是否选择判断
        String house_state = tv_house_state.getText().toString();
        // Checks the label text rather than house_type, so any shown text counts as a selection.
        if (TextUtils.isEmpty(house_state)) {
            ToastUtil.showCentertoast("请选择房屋状态");
            return;
        }
        // 5.装修预算是否选择判断
        if (TextUtils.isEmpty(issue_demand_budget)) {
            ToastUtil.showCentertoast("请选择装修预算");
            return;
        }

        // 6.项目地址合法性判断
        if (TextUtils.isEmpty(mCurrentDistrictCode)) {
            ToastUtil.showCentertoast("请选择项目地址");
            return;
        }

        // 7.设计类型判断
        if (from) {
            String design_type = tv_design_type.getText().toString();
            if (TextUtils.isEmpty(design_type)) {
                ToastUtil.showCentertoast("请选择设计类型");
                return;
            }
        }

        // 8.偏好 判断
        if (TextUtils.isEmpty(design_style)) {
            ToastUtil.showCentertoast("请选择偏好");
            return;
        }

        // house_type is put as a string and selected_type as an int; in designer mode
        // selected_type is left out and the designer uid is sent instead.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("consumer_name", demand_name);
            jsonObject.put("consumer_mobile", phone_num);
            jsonObject.put("house_area", area_project);
            jsonObject.put("house_type", "" + house_type);
            jsonObject.put("decoration_budget", issue_demand_budget);
            jsonObject.put("province", mCurrentProvinceCode);
            jsonObject.put("province_name", mCurrentProvince);
            jsonObject.put("city", mCurrentCityCode);
            jsonObject.put("city_name", mCurrentCity);
            jsonObject.put("district", mCurrentDistrictCode);
            jsonObject.put("district_name", mCurrentDistrict);
            jsonObject.put("design_style", design_style);
            if (!from) {
                //指定设计
                jsonObject.put("selected_designer_uid", mDesignerId);
            } else {
                //下发设计
                jsonObject.put("selected_type", tnum + 1);
            }
        } catch (JSONException e) {
            // A JSONException is only printed, so the request is still sent with whatever keys
            // were put before it.
            e.printStackTrace();
        }
        // The progress dialog cannot be cancelled by the user; each of the three request callbacks
        // closes it.
        CustomProgress.show(this, "提交中...", false, null);
        Log.e("jsonObject-----", jsonObject.toString());
        sendPackageForm(jsonObject);
    }

    /**
     * 接口调用 提交表单
     */
    private void sendPackageForm(JSONObject jsonObject) {
        // Failure and network errors close the progress dialog and toast the message, leaving the
        // form as filled for another try. Success shows the dialog from DialogUtils and then
        // closes the progress dialog.
        MPServerHttpManager.getInstance().sendNewPackagesForm(jsonObject, new IRequestCallback() {
            @Override
            public void onFailure(String errMsg, int errCode) {
                CustomProgress.cancelDialog();
                ToastUtil.showCentertoast(errMsg);
            }

            @Override
            public void onNetworkError(String errorMessage, int statusCode) {
                CustomProgress.cancelDialog();
                ToastUtil.showCentertoast(errorMessage);
            }

            @Override
            public void onSuccessful(NetworkOKResult pTO) {
                DialogUtils.showDialog(ReservationActivity.this);
                CustomProgress.cancelDialog();
            }
        });
    }

    /**
     * 将数组转成list
     *
     * @param date 数组
     * @return mSortList
     */
    private ArrayList<String> filledData(String[] date) {
        // Copies the array in order into a new list; it turns string-array resources into lists
        // for the choosers.
        ArrayList<String> mSortList = new ArrayList<String>();
        for (String str : date) {
            mSortList.add(str);
        }
        return mSortList;
    }


    private void getPCDAddress() {
        // A new dialog is built on each click and its listener is set after show. The label joins
        // the names with spaces, for example "广东省 深圳市 南山区".
        mChangeAddressDialog = new AddressDialog();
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
                // 若区级返回值为空，则返回空字符串，在UI上空着，但传参时仍使用区级的编码
                String districtCode = UIUtils.getNoStringIfEmpty(area);
                tv_issue_address.setText(province + " " + city + " " + districtCode);
                mChangeAddressDialog.dismiss();
            }
        });
    }



    /**
     * 设计类型
     */
    private void setDesignType() {
        // Option labels come from R.array.sixProducts, and the pop-up's selected index is looked
        // up in this list to set the label.
        final List<String> mStyleData = new ArrayList<>();
        final ArrayList<String> mStyleDataUID = new ArrayList<>();

        String[] sSixProducts = getResources().getStringArray(R.array.sixProducts);

        List<String> productsList = filledData(sSixProducts);
        for (String product : productsList) {
            mStyleData.add(product);
        }
        TypePopWindow typePopWindow = new TypePopWindow(this, tnum);
        typePopWindow.setTitle("设计类型");
        typePopWindow.setOnoptionsSelectListener(new TypePopWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options) {
                tv_design_type.setText(mStyleData.get(options));
                tnum = options;
            }
        });
        typePopWindow.show();
    }

    /**
     * 偏好
     */
    private void setChoice() {
        final List<String> mStyleData = new ArrayList<>();
        final ArrayList<String> mStyleDataUID = new ArrayList<>();

        String[] sDecorationBudget = getResources().getStringArray(R.array.choice_preference);
        List<String> decoration_budgets = filledData(sDecorationBudget);
        if (pvDecorationBudgetOptions == null) {
            pvDecorationBudgetOptions = new OptionsPickerView(this);
        }
        for (String budget : decoration_budgets) {
            mStyleData.add(budget);
        }

        ChoicePopWindow choicePopWindow = new ChoicePopWindow(this, cnum);
        choicePopWindow.setTitle("选择偏好");
        choicePopWindow.setOnoptionsSelectListener(new ChoicePopWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(List<Boolean> cList) {
                // cList is positional and matches the choice_preference array. Each checked label
                // is added to allStyle for display. Its style key, found by reverse lookup in the
                // map from AppJsonFileReader.getNewStyle, is added to design_style.
                String allStyle = "";
                // 每次选择都重新生成偏好，不累加上次的结果
                design_style = "";
                Map<String, String> space = AppJsonFileReader.getNewStyle(ReservationActivity.this);
                for (int m = 0; m < cList.size(); m++) {
                    if (cList.get(m)) {
                        String style = mStyleData.get(m);
                        if ("".equals(allStyle)) {
                            allStyle = style;
                        } else {
                            allStyle = allStyle + "," + style;
                        }
                        String d_style;
                        // The option at index 3 always adds two keys instead of a map lookup;
                        // checking indices 1 and 3 gives design_style "<key of option
                        // 1>,country,mediterranean".
                        if (m == 3) {
                            d_style = "country,mediterranean";
                        } else {
                            d_style = ConvertUtils.getKeyByValue(space, style);
                        }
                        if ("".equals(design_style)) {
                            design_style = d_style;
                        } else {
                            design_style = design_style + "," + d_style;
                        }
                    }
                }
                tv_choice_preference.setText(allStyle);
            }
        });
        choicePopWindow.show();
    }

    /**
     * 装修预算
     */
    private void setDecorationBudget(final int num) {
        // num 1 loads the house-state array; any other value loads the budget array into the same
        // picker.
        final ArrayList<String> decorationBudgetItems = new ArrayList<>();
        final ArrayList<String> decorationBudgetUID = new ArrayList<>();
        List<String> decoration_budgets;
        if (num == 1) {
            String[] sHouseState = getResources().getStringArray(R.array.house_state);
            decoration_budgets = filledData(sHouseState);
        } else {
            String[] sDecorationBudget = getResources().getStringArray(R.array.decoration_budget);
            decoration_budgets = filledData(sDecorationBudget);
        }

        if (pvDecorationBudgetOptions == null) {
            pvDecorationBudgetOptions = new OptionsPickerView(this);
        }
        for (String budget : decoration_budgets) {
            decorationBudgetItems.add(budget);
        }
        // Because the picker is shared, its items, preselection (index 0), title and listener are
        // reset on each open. The listener captures this call's num, so a choice goes to the row
        // that opened it.
        pvDecorationBudgetOptions.setPicker(decorationBudgetItems);
        if (num == 1) {
            pvDecorationBudgetOptions.setSelectOptions(0);
            pvDecorationBudgetOptions.setTitle("房屋状态");
        } else {
            pvDecorationBudgetOptions.setSelectOptions(0);
            pvDecorationBudgetOptions.setTitle(UIUtils.getString(R.string.demand_project_budget_title));
        }
        pvDecorationBudgetOptions.setCyclic(false);
        pvDecorationBudgetOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                mDecorationBudget = decorationBudgetItems.get(options1);
                if (num == 1) {
                    // House state keeps the index for the payload, while the budget keeps the
                    // label text; both rows show the label.
                    house_type = options1;
                    tv_house_state.setText(mDecorationBudget);
                } else {
                    issue_demand_budget = mDecorationBudget;
                    tv_issue_demand_budget.setText(mDecorationBudget);
                }
            }
        });
        pvDecorationBudgetOptions.show();
    }

    /**
     * 获取用户信息
     */
    public void getConsumerInfoData() {
        // Reads the profile object cached under "NewUserInfo". If it is absent nothing is
        // prefilled, and a blank name or number leaves that field unchanged.
        ConsumerEssentialInfoEntity consumerEssentialInfoEntity = (ConsumerEssentialInfoEntity) SPUtils.getObject(BaseApplication.getInstance(), "NewUserInfo");
        if (null != consumerEssentialInfoEntity) {
            String mNick_name = consumerEssentialInfoEntity.getNick_name();
            String mobile_number = consumerEssentialInfoEntity.getMobile_number();
            if (!TextUtils.isEmpty(mNick_name)) {
                et_issue_demand_name.setText(mNick_name);
            }
            if (!TextUtils.isEmpty(mobile_number)) {
                et_issue_demand_mobile.setText(mobile_number);
            }
        }
    }


    @Override
    public void onItemClick(Object object, int position) {
        // Finishes only for the alert referenced by mSendDesignRequirementSuccessAlertView and
        // only for a position other than -1.
        if (object == mSendDesignRequirementSuccessAlertView) {
            if (position != -1) {
                finish();
            }
        }
    }

    /**
     * 项目面积允许的最大值
     */
    private static final double MAX_ALLOW_PROJECT_AREA = 1000d;

    /**
     * 以下回调暂不需要处理
     *
     * @param s
     * @param start
     * @param count
     * @param after
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * 当文本框里面的内容发生变化时回调该方法 因该方法中，需要对用户输入做出响应，故可能会执行多次
     *
     * @param s      s.toString 用户实时输入内容
     * @param start
     * @param before
     * @param count
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // s is the whole current text. If it holds more than one ".", the last character is
        // dropped, so "12.5." becomes "12.5". setText calls this method again with the shorter
        // text, which is checked again, and the cursor is moved to the end.
        if (s.length() != 0) {
            // Computed once because both trimming branches drop the same last character.
            final CharSequence subSequence = s.subSequence(0, s.length() - 1);
            if (StringUtils.countOccurrencesOf(s.toString(), ".") > 1) {
                et_issue_demand_area.setText(subSequence);
                et_issue_demand_area.setSelection(subSequence.length());
                return;
            }
            // The full current text is passed here, including the character just typed.
            boolean needToRemoveLastOne = isNeedToRemoveLastOne(s.toString());
            if (needToRemoveLastOne) {
                et_issue_demand_area.setText(subSequence);
                et_issue_demand_area.setSelection(subSequence.length());
            }
        }
    }

    /**
     * 该回调暂不需要处理
     *
     * @param s
     */
    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 根据实时用户输入内容判断是否需要删除最后一个字符
     * 1.无小数点时：长度大于4，或长度为4且数值大于最大值，需要删除
     * 2.有小数点时：数值大于最大值，或小数超过2位，需要删除
     */
    private boolean isNeedToRemoveLastOne(String projectAreaExceptLastOneChar) {
        // indexOf(".") 用以判断是否存在小数点，-1不存在，其他为索引位置
        int pointPosition = projectAreaExceptLastOneChar.indexOf(".");
        // The result decides whether onTextChanged drops the last character. Input that has
        // already passed is never removed again, since each keystroke is checked as it arrives.
        final boolean needToRemoveLastOne;
        if (-1 == pointPosition) {
            final int length = projectAreaExceptLastOneChar.length();
            // Without a decimal point, five or more digits are always too many. Four digits are
            // checked against the maximum, so "1001" is cut to "100" and "1000" is kept. Up to
            // three digits always fit.
            if (length > 4) {
                needToRemoveLastOne = true;
            } else if (length == 4) {
                final boolean maxValueLessThanOrEqualTo = Double.valueOf(projectAreaExceptLastOneChar) > MAX_ALLOW_PROJECT_AREA;
                if (maxValueLessThanOrEqualTo) {
                    needToRemoveLastOne = true;
                } else {
                    needToRemoveLastOne = false;
                }
            } else {
                needToRemoveLastOne = false;
            }
        } else {
            // With a decimal point, a lone "." is removed, and a value above the maximum is cut,
            // so "1000.5" becomes "1000.". The lone-dot test comes first because the parse is not
            // reached in that case.
            final boolean maxValueLessThanOrEqualTo = ".".equals(projectAreaExceptLastOneChar) || Double.valueOf(projectAreaExceptLastOneChar) > MAX_ALLOW_PROJECT_AREA;
            if (maxValueLessThanOrEqualTo) {
                needToRemoveLastOne = true;
            } else if (projectAreaExceptLastOneChar.length() - pointPosition > 3) {
                needToRemoveLastOne = true;
            } else {
                needToRemoveLastOne = false;
            }
        }
        return needToRemoveLastOne;
    }
}
