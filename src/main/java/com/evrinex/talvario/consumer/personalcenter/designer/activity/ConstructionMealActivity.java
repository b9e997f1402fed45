/*
 * Provides the form where a designer fills in an owner's construction-package quote and submits it
 * as JSON. When the fromCreatPackage extra is present, initView takes the owner ids and contact
 * details from intent extras. Otherwise it stores a serialized ConsumerQrEntity, which initData
 * copies into the form. initData also fetches the decoration-company list behind the company
 * picker, and the address dialog and picker keep their choices in fields. The submit click
 * validates the inputs, builds the request and sends it, while isSendState blocks repeat submits
 * until the server answers. The area and amount fields share one TextWatcher that limits their
 * number format.
 */
package com.evrinex.talvario.consumer.personalcenter.designer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import com.evrinex.talvario.consumer.ConsumerApplication;
import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.codecorationbase.newpackage.utils.DialogUtils;
import com.evrinex.talvario.consumer.improve.ConsumerHomeActivity;
import com.evrinex.talvario.consumer.improve.utils.SimpleToast;
import com.evrinex.talvario.consumer.manager.MPServerHttpManager;
import com.evrinex.talvario.consumer.personalcenter.consumer.entity.ConsumerQrEntity;
import com.evrinex.talvario.consumer.personalcenter.designer.entity.BeiShuMealEntity;
import com.evrinex.talvario.consumer.personalcenter.designer.entity.DecorationCompany;
import com.evrinex.talvario.consumer.personalcenter.designer.entity.DesignerInfoDetails;
import com.evrinex.talvario.consumer.uielements.TextViewContent;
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
import com.evrinex.talvario.shared.framework.activity.ToolbarBaseActivity;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.SJJNetworkProxy;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 北舒施工套餐报价
 * */
public class ConstructionMealActivity extends ToolbarBaseActivity implements View.OnClickListener, OnItemClickListener, TextWatcher {
    @BindView(R.id.et_cell_name)
    EditText et_cell_name;  // 小区名称
    @BindView(R.id.et_consumer_name)
    EditText et_consumer_name;
    @BindView(R.id.et_consumer_phone)
    TextViewContent et_consumer_phone;
    @BindView(R.id.tv_decoration_company)
    TextView tv_decoration_company; // 装饰公司
    @BindView(R.id.ll_decoration_company)
    LinearLayout ll_decoration_company; // 装饰公司
    @BindView(R.id.tv_built_up_area)
    EditText tv_built_up_area; // 建筑面积
    @BindView(R.id.tv_project_amount)
    EditText tv_project_amount; // 签约金额
    @BindView(R.id.btn_consumer_finish)
    TextView btn_consumer_finish; // 提交按钮
    @BindView(R.id.et_project_number)
    EditText et_project_number; // 项目编号
    @BindView(R.id.tv_house_address)
    TextView tv_house_address; //房屋地址
    /**
     * Holds the raw message of the last successful submit; it is only logged.
     */
    public String jsonString; // 北舒方案接口返回的json string
    /*北舒方案实体*/
    public BeiShuMealEntity mBeiShuMealEntity;
    private String cell_name; //小区名称
    private String name;//业主姓名
    private String project_number; //项目编号
    private String built_up_area; //建筑面积
    /**
     * Set only by the company picker to the chosen company's code; submit stops with an alert
     * while it is empty.
     */
    private String decoration_company_type; // 装饰公司类型
    private String project_amount; //签约金额
    /**
     * Comes from the memberid extra or from ConsumerQrEntity; it is sent as ownerId and passed to
     * the success screen as consumer_id.
     */
    private String consumer_member_id;   // 需要传入的业主acs member_id

    /*NewDesignerInfo数据回溯*/
    private DesignerInfoDetails designerInfoDetails;
    private AlertView mAlertViewExt;
    /**
     * Owner uid from the uid extra or from ConsumerQrEntity, sent as ownerUid.
     */
    private String mHsUid;
    /*北舒获取装饰公司列表*/
    List<DecorationCompany> decorationCompanyList = new ArrayList<>();
    /**
     * True while a submit may start; it is cleared just before the request and set back in every
     * callback, so taps during a request do nothing.
     */
    private boolean isSendState = true;
    private ConsumerQrEntity consumerQrEntity;
    /**
     * Created on the first picker open and reused afterwards; its option list is rebuilt each time
     * it opens.
     */
    private OptionsPickerView pvDecorationBudgetOptions;
    private AddressDialog mChangeAddressDialog;
    /**
     * These six address fields are filled together by one address-dialog pick; submit checks only
     * the province before sending all six.
     */
    private String mCurrentCity;
    private String mCurrentDistrict;
    private String mCurrentProvince;
    private String mCurrentCityCode;
    private String mCurrentProvinceCode;
    private String mCurrentDistrictCode;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_designer_construction_meal;
    }

    @Override
    protected void initView() {
        super.initView();

        //判断是新建套餐还是修改套餐
        boolean fromCreatPackage = getIntent().hasExtra("fromCreatPackage");

        // Only the presence of the extra matters, not its value. In create mode, name and mobile
        // are prefilled only when non-empty. In edit mode the entity is only stored here, and
        // initData copies it into the form.
        if (fromCreatPackage) {
            consumer_member_id = getIntent().getStringExtra("memberid");
            mHsUid = getIntent().getStringExtra("uid");
            // This local name shadows the field of the same name; the field stays unset until
            // submit reads the form.
            String name = getIntent().getStringExtra("name");
            String mobile = getIntent().getStringExtra("mobile");
            if (!StringUtils.isEmpty(name)) {
                et_consumer_name.setText(name);
            }
            if (!StringUtils.isEmpty(mobile)) {
                et_consumer_phone.setText(mobile);
            }
        } else {
            //修改套餐时的数据回填
            consumerQrEntity = (ConsumerQrEntity) getIntent().getSerializableExtra("consumerQrEntity");
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setToolbarTitle(UIUtils.getString(R.string.construction_title));
        //修改套餐时的数据回填
        if (consumerQrEntity != null) {
            // consumerQrEntity is non-null only in edit mode, where initView stored it from the
            // intent.
            getEventData(consumerQrEntity);
        }
        // The list arrives asynchronously, so a picker opened before the response shows no
        // entries.
        getDecorationCompany();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Both fields use this activity as their watcher, so afterTextChanged applies the same
        // number rules to area and amount.
        tv_built_up_area.addTextChangedListener(this); //给建筑面积添加文字监听
        tv_project_amount.addTextChangedListener(this); //给签约金额添加文字监听
    }

    /**
     * ButterKnife binds clicks on these three ids to this method, so they need no
     * setOnClickListener call.
     */
    @OnClick({R.id.tv_house_address, R.id.btn_consumer_finish, R.id.ll_decoration_company})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_house_address:
                /*获取行政编码*/
                getPCDAddress();
                break;
            //提交事件
            case R.id.btn_consumer_finish:
                // While a submit is in flight the whole branch is skipped, so extra taps are
                // dropped rather than queued.
                if (isSendState) {
                    //获取输入的号码
                    name = et_consumer_name.getText().toString();
                    String phone = et_consumer_phone.getText().toString();
                    cell_name = et_cell_name.getText().toString();
                    built_up_area = tv_built_up_area.getText().toString();
                    project_amount = tv_project_amount.getText().toString();
                    project_number = et_project_number.getText().toString();
                    //以1开头的11位手机号
                    boolean phoneRight = phone.matches("^1[3-9]\\d{9}$");
                    //是否符合小区名称要求，2-32个汉字、字母、数字，下划线,“-”
                    boolean address_right = cell_name.matches("^[\\u4e00-\\u9fa5_a-zA-Z0-9_-]{2,32}$");
                    //判断手机号是否写入，是否格式正确
                    if (TextUtils.isEmpty(phone) || !phoneRight) {
                        // Checks run in a fixed order: phone, province, community name, area,
                        // amount, company. Each failure shows one alert and breaks out of the
                        // switch, so only the first problem is reported. The phone pattern accepts
                        // "13812345678" but rejects "12812345678".
                        showAlertView(UIUtils.getString(R.string.please_enter_correct_phone_number));
                        break;
                    }
                    //判断是否填写房屋地址省
                    if (TextUtils.isEmpty(mCurrentProvince)) {
                        // Only the province is checked; city and district are assumed to come from
                        // the same dialog pick.
                        showAlertView(UIUtils.getString(R.string.house_address_hint));
                        break;
                    }
                    if (TextUtils.isEmpty(cell_name) || !address_right) {
                        showAlertView(UIUtils.getString(R.string.please_enter_correct_address));
                        break;
                    }
                    if (TextUtils.isEmpty(built_up_area)) {
                        showAlertView(UIUtils.getString(R.string.built_up_area_hint));
                        break;
                    }
                    if (TextUtils.isEmpty(project_amount)) {
                        showAlertView(UIUtils.getString(R.string.project_amount_hint));
                        break;
                    }
                    if (TextUtils.isEmpty(decoration_company_type)) {
                        showAlertView(UIUtils.getString(R.string.decoration_company_hint));
                        break;
                    }
                    if (TextUtils.isEmpty(project_number)) {
                        project_number = "";
                    }
                    JSONObject constructionMealJson = new JSONObject();
                    // The designer name comes from the object cached under the NewDesignerInfo
                    // key, and the designer id comes from the logged-in member entity.
                    designerInfoDetails = (DesignerInfoDetails) SPUtils.getObject(BaseApplication.getInstance(), "NewDesignerInfo");
                    MemberEntity memberEntity = BaseApplication.getInstance().getMemberEntity();
                    try {
                        constructionMealJson.put("ownerName", name); // 业主姓名
                        constructionMealJson.put("ownerNum", project_number);  //项目编号
                        constructionMealJson.put("ownerId", consumer_member_id); // 需要传入的业主acs member_id
                        constructionMealJson.put("ownerUid", mHsUid); // 业主hs_uid
                        constructionMealJson.put("channel", SJJNetworkProxy.X_CHANNEL); // 渠道
                        constructionMealJson.put("region", ConsumerApplication.region); // 地区
                        constructionMealJson.put("phoneNum", phone); // 业主手机号
                        constructionMealJson.put("projectType", "1001"); // 接待方案类型
                        constructionMealJson.put("designerId", memberEntity.getAcs_member_id()); // 设计师ID
                        constructionMealJson.put("designerName", designerInfoDetails.getNick_name()); // 设计师姓名
                        constructionMealJson.put("decorationCompany", decoration_company_type); // 装饰公司类型
                        constructionMealJson.put("provinceCode", mCurrentProvinceCode);  // 省编码
                        constructionMealJson.put("provinceName", mCurrentProvince);  // 省
                        constructionMealJson.put("cityCode", mCurrentCityCode);  //  市编码
                        constructionMealJson.put("cityName", mCurrentCity);  //  市
                        constructionMealJson.put("districtCode", mCurrentDistrictCode);  //  区编码
                        constructionMealJson.put("districtName", mCurrentDistrict);  //  区
                        constructionMealJson.put("housingEstate", cell_name); // 房屋地址  (小区名称)
                        constructionMealJson.put("roomArea", built_up_area);  // 建筑面积
                        constructionMealJson.put("projectAmount", project_amount);  // 签约金额
                    } catch (JSONException e) {
                        // A failed put is only printed, and the request below is still sent with
                        // whatever fields were added.
                        e.printStackTrace();
                    }
                    CustomProgress.show(this, UIUtils.getString(R.string.data_save), false, null);
                    // The progress dialog and the cleared flag are both undone in the success and
                    // failure callbacks.
                    isSendState = false;//防止重复提交
                    commitConstructionMeal(constructionMealJson);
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
     * 关闭提交对话框， 根据返回的数据跳转
     */
    @Override
    public void onItemClick(Object o, int position) {
        // Every AlertView built by showAlertView also reports here, including the validation
        // alerts. Only clicks on mAlertViewExt with a position other than -1 lead to the success
        // screen.
        if (o == mAlertViewExt && position != -1) {
            MemberEntity member = BaseApplication.getInstance().getMemberEntity();
            if (member != null) {
                String member_type = member.getMember_type();
                String thread_id = mBeiShuMealEntity.getBeishu_thread_id();// 北舒方案后台返回的thread_id
                String needs_id = mBeiShuMealEntity.getNeeds_id() + "";// needs_id是后台返回的needs id
                String designer_id_chat = member.getAcs_member_id();
                // Passes needs_id as asset_id and the owner id as consumer_id, the keys
                // BeishuSuccessActitivy reads, then closes this form.
                Intent intent = new Intent(this, BeishuSuccessActitivy.class);
                intent.putExtra("asset_id", needs_id); // 项目id
                intent.putExtra("consumer_id", consumer_member_id); // 业主id
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * 北舒填写完成后跳转到北舒的成功页面
     */
    private void startToBeishuSuccessActitivy() {
        Intent intent = new Intent(this, BeishuSuccessActitivy.class);
        // String concatenation turns the needs id into text for the extra.
        String needs_id = mBeiShuMealEntity.getNeeds_id() + "";// needs_id是后台返回的needs id
        intent.putExtra("asset_id", needs_id); // 项目id
        intent.putExtra("consumer_id", consumer_member_id); // 业主id
        startActivity(intent);
        finish();
    }

    /*
     *  提交北舒施工套餐
     *  @param jsonObject 北舒json
     * */
    public void commitConstructionMeal(JSONObject jsonObject) {
        // Success and failure both hide the progress dialog and re-enable submit. Success only
        // logs the message and shows the success dialog; it does not leave this screen.
        MPServerHttpManager.getInstance().commitConstructionMeal(jsonObject, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                CustomProgress.cancelDialog();
                isSendState = true;
                jsonString = result.getMessage();
                LogUtils.i(TAG, jsonString);
                DialogUtils.showSuccessDialog(ConstructionMealActivity.this);
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                isSendState = true;
                CustomProgress.cancelDialog();
                DialogUtils.showFailureDialog(ConstructionMealActivity.this);
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                // Network errors go through the same path as server failures: flag reset and
                // failure dialog.
                onFailure(errorMessage, errorCode);
            }
        });
    }

    /*
     *  获取装饰公司
     * */
    public void getDecorationCompany() {
        MPServerHttpManager.getInstance().getDecorationCompany(new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                if (result != null) {
                    // The message is parsed as a JSON array of DecorationCompany and replaces the
                    // whole list; a null result keeps the previous, initially empty list.
                    decorationCompanyList = new Gson().fromJson(result.getMessage(), new TypeToken<ArrayList<DecorationCompany>>() {
                    }.getType());
                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                // A failed company load also resets the submit flag and shows a toast; the picker
                // stays empty until the next successful load.
                isSendState = true;
                SimpleToast.show("获取装饰公司失败");
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                onFailure(errorMessage, errorCode);
            }
        });
    }


    /**
     * 修改套餐时的数据回填
     *
     * @param bean
     */
    public void getEventData(ConsumerQrEntity bean) {
        if (bean != null) {
            String contacts_name = bean.getName();
            String consumer_mobile = bean.getMobileNumber();
            consumer_member_id = bean.getMemberId();
            mHsUid = bean.getHsUid();
            et_consumer_name.setText(contacts_name);
            et_consumer_phone.setText(consumer_mobile);
        }
    }

    /**
     * 获取行政编码
     */
    private void getPCDAddress() {
        // A new dialog is created on each tap. Its listener stores the names and codes for all
        // three levels and shows them separated by spaces.
        mChangeAddressDialog = new AddressDialog();
        mChangeAddressDialog.setTvTiTle("请选择地址");
        mChangeAddressDialog.show(getFragmentManager(), "mChangeAddressDialog");

        mChangeAddressDialog.setAddressListener(new AddressDialog.OnAddressCListener() {
            @Override
            public void onClick(String province, String proviceCode, String city, String cityCode, String area, String areaCode) {
                mCurrentProvince = province;
                mCurrentProvinceCode = proviceCode;
                mCurrentCity = city;
                mCurrentCityCode = cityCode;
                mCurrentDistrict = area;
                mCurrentDistrictCode = areaCode;
                // Only the displayed district is passed through getNoStringIfEmpty; the stored
                // mCurrentDistrict keeps the raw value.
                area = UIUtils.getNoStringIfEmpty(area);
                tv_house_address.setText(province + " " + city + " " + area);
                mChangeAddressDialog.dismiss();
            }
        });

    }


    /**
     * 选择装饰公司
     */
    private void setDecorationBudget() {
        ArrayList<String> titleList = new ArrayList<>();
        if (pvDecorationBudgetOptions == null) {
            pvDecorationBudgetOptions = new OptionsPickerView(this);
        }
        // Titles are rebuilt from decorationCompanyList on every open, so picker indexes match
        // list positions. For example, picking the second title stores
        // decorationCompanyList.get(1).getCode().
        for (DecorationCompany company : decorationCompanyList) {
            titleList.add(company.getShowName());
        }
        pvDecorationBudgetOptions.setPicker(titleList);
        // The picker opens on the first entry every time, whatever was chosen before.
        pvDecorationBudgetOptions.setSelectOptions(0);
        pvDecorationBudgetOptions.setTitle("装饰公司");
        pvDecorationBudgetOptions.setCyclic(false);
        pvDecorationBudgetOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                DecorationCompany company = decorationCompanyList.get(options1);
                decoration_company_type = company.getCode();
                tv_decoration_company.setText(company.getShowName());
            }
        });
        pvDecorationBudgetOptions.show();
    }


    private void handleBackEvent() {
        // Starts the home screen with DesignerPersonalCenterFragment set to 1 but does not finish
        // this activity; onKeyDown's super call handles that part of Back.
        Intent intent = new Intent(ConstructionMealActivity.this, ConsumerHomeActivity.class);
        intent.putExtra("DesignerPersonalCenterFragment", 1);
        startActivity(intent);
    }

    private void showAlertView(String string) {
        // This activity is the alert's item listener, so clicks on these validation alerts also
        // reach onItemClick.
        new AlertView(UIUtils.getString(R.string.tip),
                string, null, null,
                new String[]{UIUtils.getString(R.string.sure)},
                ConstructionMealActivity.this, AlertView.Style.Alert,
                ConstructionMealActivity.this).show();
    }

    /***选中文本框外面的区域，键盘消失***/
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN the keyboard is hidden when the focused view is an EditText and the touch
        // falls outside it, and then the event is dispatched normally. Other actions go to the
        // window first and fall back to onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns false for a null or non-EditText view. Otherwise it compares the touch coordinates
     * with the view's rectangle from getLocationInWindow.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0], top = leftTop[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            // The comparisons are strict, so a touch exactly on the border counts as outside. For
            // example, with left 20 and width 100, x = 120 hides the keyboard.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The repeat-count check keeps a held Back key from launching home again and again.
        // super.onKeyDown still runs, so the normal Back behaviour follows.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            handleBackEvent();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // These rules run after every edit of the area or amount field. Each change made to s
        // triggers this watcher again, so the rules are rechecked on the result.
        String temp = s.toString();
        int posDot = temp.indexOf(".");  //判断小数点的位置
        int posZero = temp.indexOf("0"); //判断零的位置
        // A leading zero not followed by a dot collapses the text to "0": "05" becomes "0", while
        // "0.5" is kept because its dot is at index 1.
        if (posZero == 0 && temp.length() >= 2 && posDot != 1) {
            s.clear();
            s.append("0");
        } else {
            if (posDot >= 0) {
                // A leading dot replaces the whole text with "0.", so typing ".5" leaves "0.".
                if (posDot == 0) {
                    temp = "0.";
                    s.clear();
                    s.append("0.");
                }
                // When more than two digits follow the dot, the character at posDot + 3 is
                // removed, so typing "1.234" gives "1.23".
                if (temp.length() - posDot - 1 > 2) {
                    s.delete(posDot + 3, posDot + 4); //小数点后两位可用
                }
            }
        }

    }
}
