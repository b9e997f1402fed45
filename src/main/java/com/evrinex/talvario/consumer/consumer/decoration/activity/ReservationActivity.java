/*
 * Collects a consumer's reservation request and posts it as JSON through
 * ConsumerHttpManager.makeReservation. The launch extras set selectTypePos, which later decides
 * the submitted project type. Stored user info prefills the name and mobile fields. The click
 * handlers open pickers and dialogs whose callbacks fill shared fields: house_type,
 * issue_demand_budget, design_style and the address names and codes. The area field is trimmed as
 * the user types (onTextChanged with isNeedToRemoveLastOne) and reformatted when it loses focus.
 * sendPackageFormClick reads all of these back, stops at the first missing or invalid value with a
 * toast, and otherwise shows a progress dialog and submits.
 */
package com.evrinex.talvario.consumer.consumer.decoration.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.bean.DesignerProjectType;
import com.evrinex.talvario.consumer.common.net.ConsumerHttpManager;
import com.evrinex.talvario.consumer.consumer.decoration.utils.DialogUtils;
import com.evrinex.talvario.consumer.consumer.personal.entity.UserInfo;
import com.evrinex.talvario.consumer.uielements.ChoicePopWindow;
import com.evrinex.talvario.consumer.uielements.TypePopWindow;
import com.evrinex.talvario.consumer.uielements.viewgraph.PolygonImageView;
import com.evrinex.talvario.consumer.utils.AppJsonFileReader;
import com.evrinex.talvario.consumer.utils.ConvertUtils;
import com.evrinex.talvario.shared.components.common.uielements.AddressDialog;
import com.evrinex.talvario.shared.components.common.uielements.CustomProgress;
import com.evrinex.talvario.shared.components.common.uielements.reusewheel.utils.OptionsPickerView;
import com.evrinex.talvario.shared.components.common.utility.CollectionUtils;
import com.evrinex.talvario.shared.components.common.utility.SPUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.components.common.utility.UserInfoUtils;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*消费端一键预约*/
public class ReservationActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    /**
     * Upper bound for the project area, checked while typing and again on submit. Both checks use
     * strict greater-than, so exactly 1000 is accepted and 1000.01 is not.
     */
    private static final double MAX_ALLOW_PROJECT_AREA = 1000.00;


    private EditText et_issue_demand_name;
    private EditText et_issue_demand_mobile;
    private EditText et_issue_demand_area;
    private Button btn_send_demand;
    private TextView tv_issue_demand_budget;
    private TextView tv_issue_address;
    private TextView tv_house_state;
    private TextView tv_choice_preference;
    private TextView tv_design_type;
    private List<String> sixProducts;

    /**
     * Design type index. 0 is sent as DesignerProjectType.CUSTOM and any other value as PACKAGE.
     * It also preselects the TypePopWindow option and is replaced by whatever option the user
     * picks there.
     */
    int selectTypePos = 1;
    /**
     * Indices of the chosen preferences, passed to ChoicePopWindow to preselect them. It stays
     * null until the first selection, then is rebuilt from scratch on each selection.
     */
    List<Integer> choiceTypePos = null;


    private String mDesignerId = "";
    private String mDecorationBudget;

    /**
     * Read from the "fromConsumerReservation" extra. It only matters when no channel extra is
     * present.
     */
    private Boolean from = true;
    /**
     * Stays -1 until a house state is picked, then becomes 0 for "老房" and 1 for any other item. It
     * is sent as a string.
     */
    int house_type = -1;
    /**
     * Empty until the budget picker reports a choice. Submit refuses to continue while it is
     * empty.
     */
    String issue_demand_budget = "";
    /**
     * Comma-joined style keys built by the preference picker, sent as designStyle.
     */
    String design_style = "";

    /**
     * Filled together by the AddressDialog callback. Only the district code is checked on submit.
     */
    private String mCurrentProvince;
    private String mCurrentProvinceCode;
    private String mCurrentCity;
    private String mCurrentCityCode;
    private String mCurrentDistrict;
    private String mCurrentDistrictCode;


    /**
     * One picker instance, created lazily and shared by the house-state and budget choices; each
     * use reloads its items, title and listener.
     */
    private OptionsPickerView pvDecorationBudgetOptions;
    private AddressDialog mChangeAddressDialog;

    /**
     * Launches without a channel, so initView derives selectTypePos from fromConsumer alone.
     */
    public static void start(Context context, boolean fromConsumer) {
        Intent intent = new Intent(context, ReservationActivity.class);
        intent.putExtra("fromConsumerReservation", fromConsumer);
        context.startActivity(intent);
    }

    /**
     * The index is stored as "fromReservationchannel" and becomes selectTypePos as given,
     * overriding fromConsumer.
     */
    public static void start(Context context, boolean fromConsumer, int index) {
        Intent intent = new Intent(context, ReservationActivity.class);
        intent.putExtra("fromReservationchannel", index);
        intent.putExtra("fromConsumerReservation", fromConsumer);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_reservation_new;
    }

    @Override
    protected void initView() {
        super.initView();
        Bundle extras = getIntent().getExtras();
        from = (Boolean) extras.get("fromConsumerReservation");
        boolean hasChannel = getIntent().hasExtra("fromReservationchannel");

        // The channel extra wins when present. Otherwise fromConsumer false gives 0 (custom) and
        // true gives 1 (package).
        if (hasChannel) {
            selectTypePos = (int) extras.get("fromReservationchannel");
        } else {
            if (!from) {
                selectTypePos = 0;
            } else {
                selectTypePos = 1;
            }
        }


        RelativeLayout rl_designer_header = (RelativeLayout) findViewById(R.id.rl_designer_header);
        LinearLayout ll_design_type = (LinearLayout) findViewById(R.id.ll_design_type);

        PolygonImageView designerImage = (PolygonImageView) findViewById(R.id.piv_d_img);
        TextView designerNameView = (TextView) findViewById(R.id.tv_d_name);
        TextView designerInfoView = (TextView) findViewById(R.id.tv_d_info);
        TextView designerStyleView = (TextView) findViewById(R.id.tv_d_style);
        et_issue_demand_name = (EditText) findViewById(R.id.et_issue_demand_name);
        et_issue_demand_mobile = (EditText) findViewById(R.id.et_issue_demand_mobile);
        et_issue_demand_area = (EditText) findViewById(R.id.et_issue_demand_area);
        btn_send_demand = (Button) findViewById(R.id.btn_send_demand);
        tv_issue_demand_budget = (TextView) findViewById(R.id.tv_issue_demand_budget);
        tv_issue_address = (TextView) findViewById(R.id.tv_issue_address);
        tv_house_state = (TextView) findViewById(R.id.tv_house_state);
        tv_choice_preference = (TextView) findViewById(R.id.tv_choice_preference);
        tv_design_type = (TextView) findViewById(R.id.tv_design_type);

        // The designer header is always hidden here, and the design type row is shown so the user
        // can choose the type.
        rl_designer_header.setVisibility(View.GONE);
        ll_design_type.setVisibility(View.VISIBLE);

    }

    @Override
    protected void initData() {
        setToolbarTitle("立即预约");
        // Labels for TypePopWindow options, indexed by the option number that callback returns.
        sixProducts = CollectionUtils.toArray(getResources().getStringArray(R.array.sixProducts));
        // Prefills the name and mobile fields from stored user info.
        getConsumerInfoData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        btn_send_demand.setOnClickListener(this);
        tv_issue_demand_budget.setOnClickListener(this);
        tv_issue_address.setOnClickListener(this);
        // On focus loss the area is normalised to two decimals, e.g. "12.5" becomes "12.50" and
        // "7" becomes "7.00". "0", "." and blank are cleared to "". Locale.US keeps '.' as the
        // separator regardless of the device locale.
        et_issue_demand_area.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String area = et_issue_demand_area.getText().toString().trim();
                    if (!TextUtils.isEmpty(area) && !"0".equals(area) && !".".equals(area)) {
                        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
                        area = df.format(Double.valueOf(area));
                    } else {
                        area = "";
                    }
                    et_issue_demand_area.setText(area);
                }

            }
        });
        // The activity itself is the text watcher, registered only on the area field.
        et_issue_demand_area.addTextChangedListener(this);
        tv_house_state.setOnClickListener(this);
        tv_choice_preference.setOnClickListener(this);
        tv_design_type.setOnClickListener(this);

    }

    /**
     * Clearing focus here also fires the area focus listener, so the area gets formatted before a
     * picker opens.
     */
    public void closeSoftInputFromWindow() {
        et_issue_demand_name.clearFocus();
        et_issue_demand_mobile.clearFocus();
        et_issue_demand_area.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_issue_demand_name.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(et_issue_demand_mobile.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(et_issue_demand_area.getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
        // Each picker also closes the keyboard; submit does not.
        switch (v.getId()) {
            case R.id.tv_issue_address:
                getPCDAddress();
                closeSoftInputFromWindow();
                break;
            case R.id.tv_issue_demand_budget:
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

    /*判断表单数据并发送至服务器*/
    private void sendPackageFormClick() {
        // Checks run in order: name, mobile, area, house state, budget, address, design type,
        // preference. The first failure shows its toast and nothing is sent.
        String demand_name = et_issue_demand_name.getText().toString().trim();
        // After trimming, the name must be one non-whitespace character followed by 1 to 19
        // letters, digits, spaces or CJK characters, so 2 to 20 characters in all. "Li" passes; a
        // single character fails.
        Boolean resultName = demand_name.matches("^\\S[a-zA-Z\\s\\d\\u4e00-\\u9fa5]{1,19}$");
        if (resultName && !TextUtils.isEmpty(demand_name)) {
            String phone_num = et_issue_demand_mobile.getText().toString();
            // The mobile is not trimmed. It must be exactly 11 characters: a 1, one character from
            // the bracket class, then nine digits, e.g. 13812345678.
            Boolean ifOKPhoneNum = phone_num.matches("^1[3|4|5|6|7|8|9]\\d{9}$");
            if (!TextUtils.isEmpty(phone_num) && ifOKPhoneNum) {
                String area_project = et_issue_demand_area.getText().toString();
                // Blank text and a lone "." are rejected before parsing. Double.valueOf tolerates
                // surrounding whitespace in the untrimmed text.
                if (!TextUtils.isEmpty(area_project.trim()) && !".".equals(area_project.trim())) {
                    if (Double.valueOf(area_project) > MAX_ALLOW_PROJECT_AREA) {
                        ToastUtil.showCentertoast("项目面积不能大于1000");
                    } else {
                        String house_state = tv_house_state.getText().toString();
                        if (TextUtils.isEmpty(house_state)) {
                            ToastUtil.showCentertoast("请选择房屋类型");
                        } else if (TextUtils.isEmpty(issue_demand_budget)) {
                            ToastUtil.showCentertoast("请选择装修预算");
                        } else if (TextUtils.isEmpty(mCurrentDistrictCode)) {
                            ToastUtil.showCentertoast("请选择项目地址");
                        } else {
                            String design_type = tv_design_type.getText().toString();
                            if (TextUtils.isEmpty(design_type)) {
                                ToastUtil.showCentertoast("请选择设计类型");
                            } else if (TextUtils.isEmpty(design_style)) {
                                ToastUtil.showCentertoast("请选择偏好");
                            } else {
                                // houseArea is sent as the text typed and houseType as a string,
                                // e.g. "0" for an old house. The address contributes both codes
                                // and display names.
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("consumerName", demand_name);
                                    jsonObject.put("consumerMobile", phone_num);
                                    jsonObject.put("houseArea", area_project);
                                    jsonObject.put("houseType", "" + house_type);
                                    jsonObject.put("decorationBudget", issue_demand_budget);
                                    jsonObject.put("province", mCurrentProvinceCode);
                                    jsonObject.put("provinceName", mCurrentProvince);
                                    jsonObject.put("city", mCurrentCityCode);
                                    jsonObject.put("cityName", mCurrentCity);
                                    jsonObject.put("district", mCurrentDistrictCode);
                                    jsonObject.put("districtName", mCurrentDistrict);
                                    jsonObject.put("designStyle", design_style);
                                    jsonObject.put("consumerJid", UserInfoUtils.getJMemberId());
                                    jsonObject.put("selectedType", selectTypePos == 0 ? DesignerProjectType.CUSTOM.value() : DesignerProjectType.PACKAGE.value());
                                    jsonObject.put("beiShu", 0);
                                    jsonObject.put("channel", "app");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // The progress dialog is not cancelable; every network callback
                                // closes it.
                                CustomProgress.show(this, "提交中...", false, null);
                                sendPackageForm(jsonObject);
                            }
                        }
                    }
                } else {
                    ToastUtil.showCentertoast("请输入项目面积");
                }

            } else {
                ToastUtil.showCentertoast("请输入正确的手机号码");
            }
        } else {
            ToastUtil.showCentertoast("请输入正确的姓名");
        }
    }


    /**
     * 发送请求到服务器
     *
     */
    private void sendPackageForm(JSONObject jsonObject) {
        // Every outcome closes the progress dialog. Success shows the follow-up dialog; a failure
        // shows its message.
        ConsumerHttpManager.getInstance().makeReservation(jsonObject, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                // On success the follow-up dialog opens before the progress dialog is cancelled.
                DialogUtils.showDialog(ReservationActivity.this);
                CustomProgress.cancelDialog();
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                CustomProgress.cancelDialog();
                ToastUtil.showCentertoast(errorMessage);
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                CustomProgress.cancelDialog();
                ToastUtil.showCentertoast(errorMessage);
            }
        });
    }

    private void getPCDAddress() {
        // Each tap creates a fresh dialog. Its callback records all six address values, shows
        // province, city and district separated by spaces, and dismisses the dialog itself.
        mChangeAddressDialog = new AddressDialog();
        mChangeAddressDialog.show(getFragmentManager(), "mChangeAddressDialog");
        mChangeAddressDialog.setAddressListener(new AddressDialog.OnAddressCListener() {
            @Override
            public void onClick(String province, String province_code, String city, String city_code, String area, String area_code) {
                mCurrentProvince = province;
                mCurrentProvinceCode = province_code;
                mCurrentCity = city;
                mCurrentCityCode = city_code;
                mCurrentDistrict = area;
                mCurrentDistrictCode = area_code;

                String noStringIfEmpty = UIUtils.getNoStringIfEmpty(area);
                tv_issue_address.setText(province + " " + city + " " + noStringIfEmpty);
                mChangeAddressDialog.dismiss();
            }
        });
    }

    private void setDesignType() {
        // The popup opens on the current selectTypePos. The picked index both labels the row
        // through sixProducts and replaces selectTypePos.
        TypePopWindow typePopWindow = new TypePopWindow(ReservationActivity.this, selectTypePos, new TypePopWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options) {
                tv_design_type.setText(sixProducts.get(options));
                selectTypePos = options;
            }
        });
        typePopWindow.setTitle("设计类型");
        typePopWindow.show();
    }

    private void setChoice() {
        // Labels from R.array.choice_preference; the ChoicePopWindow callback maps its boolean
        // list onto them by position.
        final List<String> mStyleData = new ArrayList<>();
        List<String> choiceList = CollectionUtils.toArray(getResources().getStringArray(R.array.choice_preference));
        if (pvDecorationBudgetOptions == null) {
            pvDecorationBudgetOptions = new OptionsPickerView(this);
        }
        for (String item : choiceList) {
            mStyleData.add(item);
        }
        ChoicePopWindow choicePopWindow = new ChoicePopWindow(ReservationActivity.this, choiceTypePos);
        choicePopWindow.setTitle("选择偏好");
        choicePopWindow.setOnoptionsSelectListener(new ChoicePopWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(List<Boolean> cList) {
                // Display text and design_style are rebuilt from scratch on every selection, both
                // comma-joined in index order. For example, choosing indices 0 and 3 shows
                // "label0,label3" and sends "<key for label0>,country,mediterranean".
                String allStyle = "";
                Map<String, String> space = AppJsonFileReader.getNewStyle(ReservationActivity.this);
                choiceTypePos = new ArrayList<>();
                design_style = "";
                for (int i = 0; i < cList.size(); i++) {
                    if (cList.get(i)) {
                        choiceTypePos.add(i);
                        String style = mStyleData.get(i);
                        if ("".equals(allStyle)) {
                            allStyle = style;
                        } else {
                            allStyle = allStyle + "," + style;
                        }
                        String d_style;
                        // Index 3 always expands to the two keys written here instead of a map
                        // lookup.
                        if (i == 3) {
                            d_style = "country,mediterranean";
                        } else {
                            // Other indices use the key obtained from the style map read by
                            // AppJsonFileReader for this label.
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

    /*num 为 1 时选择房屋类型，否则选择装修预算*/
    private void setDecorationBudget(final int num) {
        final ArrayList<String> decorationBudgetItems = new ArrayList<>();
        List<String> mStyleData = new ArrayList<>();
        List<String> decoration_budgets;
        if (num == 1) {
            decoration_budgets = CollectionUtils.toArray(getResources().getStringArray(R.array.house_state));
        } else {
            decoration_budgets = CollectionUtils.toArray(getResources().getStringArray(R.array.decoration_budget));

        }
        // Both house state and budget reuse this one picker. Each call replaces the items and the
        // listener, so the callback always sees the num of the current call.
        if (pvDecorationBudgetOptions == null) {
            pvDecorationBudgetOptions = new OptionsPickerView(this);
        }
        for (String item : decoration_budgets) {
            decorationBudgetItems.add(item);
        }
        pvDecorationBudgetOptions.setPicker(decorationBudgetItems);
        if (num == 1) {
            // The selection is reset to the first item each time, whichever value was picked
            // earlier.
            pvDecorationBudgetOptions.setSelectOptions(0);
            pvDecorationBudgetOptions.setTitle("房屋类型");
        } else {
            pvDecorationBudgetOptions.setSelectOptions(0);
            pvDecorationBudgetOptions.setTitle(UIUtils.getString(R.string.demand_project_budget_title));
        }
        pvDecorationBudgetOptions.setCyclic(false);
        pvDecorationBudgetOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // mDecorationBudget holds the label last picked in either mode, so it cannot tell
                // the two modes apart.
                mDecorationBudget = decorationBudgetItems.get(options1);
                if (num == 1) {
                    // Only the exact label "老房" maps to 0; every other house state maps to 1.
                    if ("老房".equals(mDecorationBudget)) {
                        house_type = 0;
                    } else {
                        house_type = 1;
                    }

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
     * 得到储存在本地文件中的数据
     */
    public void getConsumerInfoData() {
        // Reads the UserInfo cached under "NewUserInfo". Only non-empty nickname or mobile values
        // overwrite the fields.
        UserInfo userInfo = (UserInfo) SPUtils.getObject(BaseApplication.getInstance(), "NewUserInfo");
        if (userInfo != null) {
            String mNick_name = userInfo.getBasic().getNickName();
            String mobile_number = userInfo.getBasic().getMobileNumber();
            if (!TextUtils.isEmpty(mNick_name)) {
                et_issue_demand_name.setText(mNick_name);
            }
            if (!TextUtils.isEmpty(mobile_number)) {
                et_issue_demand_mobile.setText(mobile_number);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Rejected input loses the final character of the text. setText calls this watcher again, so
     * trimming repeats until the text passes. For example, pasting "123456" steps through "12345"
     * and "1234" (over 1000) down to "123".
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() != 0) {
            CharSequence modifyStr = s.subSequence(0, s.length() - 1);
            // A second dot is never kept, e.g. "1.2." becomes "1.2".
            if (StringUtils.countOccurrencesOf(s.toString(), ".") > 1) {
                et_issue_demand_area.setText(modifyStr);
                et_issue_demand_area.setSelection(modifyStr.length());
            } else {
                if (isNeedToRemoveLastOne(s.toString())) {
                    et_issue_demand_area.setText(modifyStr);
                    et_issue_demand_area.setSelection(modifyStr.length());
                }
            }

        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /*面积超过上限或小数超过两位时需删除最后输入的字符*/
    private boolean isNeedToRemoveLastOne(String projectArea) {
        // With no dot, more than four digits is always rejected, and exactly four only when above
        // 1000: "1000" stays, "1001" goes. With a dot, a value above 1000 or more than two
        // decimals is rejected. A lone "." is never parsed.
        boolean result = false;
        int index = projectArea.indexOf(".");
        if (-1 == index) {
            int length = projectArea.length();
            if (length > 4) {
                result = true;
            } else if (length == 4) {
                if (Double.valueOf(projectArea) > MAX_ALLOW_PROJECT_AREA) {
                    result = true;
                } else {
                    result = false;
                }
            }
        } else {
            if (!".".equals(projectArea) && Double.valueOf(projectArea) > MAX_ALLOW_PROJECT_AREA) {
                result = true;
            } else if (projectArea.length() - index > 3) {
                result = true;
            }
        }

        return result;
    }

}
