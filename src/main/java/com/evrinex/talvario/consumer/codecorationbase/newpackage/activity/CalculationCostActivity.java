/*
 * Collects a renovation cost request (house type, area, house state, mobile number and SMS code),
 * posts it, and shows the server's reply as a toast. On start, getCount fills tv_count from the
 * server. House type and house state are chosen through one reused OptionsPickerView, whose
 * listener also stores budgets_code and h_state for sendBudget to read. The area field is kept in
 * range while typing by the TextWatcher methods and reformatted to two decimals when it loses
 * focus. Requesting a code through send_codes starts a TimeCount that keeps that button disabled
 * for about a minute, and onDestroy cancels it.
 */
package com.evrinex.talvario.consumer.codecorationbase.newpackage.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.manager.MPServerHttpManager;
import com.evrinex.talvario.consumer.utils.ToastUtil;
import com.evrinex.talvario.shared.components.common.appglobal.MemberEntity;
import com.evrinex.talvario.shared.components.common.uielements.CustomProgress;
import com.evrinex.talvario.shared.components.common.uielements.alertview.AlertView;
import com.evrinex.talvario.shared.components.common.uielements.alertview.OnItemClickListener;
import com.evrinex.talvario.shared.components.common.uielements.reusewheel.utils.OptionsPickerView;
import com.evrinex.talvario.shared.framework.activity.NavigationBarActivity;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CalculationCostActivity extends NavigationBarActivity implements View.OnClickListener, OnItemClickListener, TextWatcher {

    private EditText et_issue_demand_mobile,et_issue_demand_area,et_send_code;
    private Button btn_send_demand;
    private ImageView iv_close;

    private TextView tv_issue_demand_budget;

    private TextView tv_house_state;
    private TextView send_codes;
    private AlertView mSendDesignRequirementSuccessAlertView;

    private String mDecorationBudget;

    private OptionsPickerView pvDecorationBudgetOptions;

    private AlertView success_ALert;
    private TimeCount timerCount;
    private TextView tv_count;
    private LinearLayout ll_consumer_demand;
    private LinearLayout ll_close;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_calculation_cost;
    }

    @Override
    protected void initView() {
        super.initView();

        tv_count = (TextView) findViewById(R.id.tv_count);
        TextView et_issue_demand_name = (TextView) findViewById(R.id.et_issue_demand_name);
        et_issue_demand_mobile = (EditText) findViewById(R.id.et_issue_demand_mobile);
        et_issue_demand_area = (EditText) findViewById(R.id.et_issue_demand_area);
        et_send_code = (EditText) findViewById(R.id.et_send_code);
        btn_send_demand = (Button) findViewById(R.id.btn_send_demand);
        tv_issue_demand_budget = (TextView) findViewById(R.id.tv_issue_demand_budget);
        tv_house_state = (TextView) findViewById(R.id.tv_house_state);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        send_codes = (TextView) findViewById(R.id.send_codes);
        ll_consumer_demand = (LinearLayout) findViewById(R.id.ll_consumer_demand);
        ll_close = (LinearLayout) findViewById(R.id.ll_close);
    }

    @Override
    protected void initExtraBundle() {
        super.initExtraBundle();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitleForNavbar("计算费用");

        getCount();

    }
    /**
     * Code of the chosen house type, taken from cost_page_budgets_code at the picked index; stays
     * "" until the house-type picker is used.
     */
    String budgets_code="";
    /**
     * Index of the chosen house state in the house_state array; -1 until that picker is used. The
     * picker listener sets it together with the house-state text that sendBudget checks.
     */
    int h_state=-1;

    /**
     * Checks the fields in screen order and stops at the first empty one with a toast. It then
     * builds the JSON body and posts it. Picker values are sent as budgets_code and h_state rather
     * than the visible text, and hsUid comes from the member held by BaseApplication.
     */
    public void sendBudget() {
        String issue_demand_budget = tv_issue_demand_budget.getText().toString();
        if (TextUtils.isEmpty(issue_demand_budget)) {
            com.evrinex.talvario.consumer.utils.ToastUtil.showCentertoast("请选择户型");
            return;
        }
        String issue_demand_area = et_issue_demand_area.getText().toString();
        if (TextUtils.isEmpty(issue_demand_area)) {
            com.evrinex.talvario.consumer.utils.ToastUtil.showCentertoast("请输入项目面积");
            return;
        }
        // If the field has lost focus, the text is already in "%.2f" form, so "85" has become
        // "85.00" and is sent as 85.0.
        Float areaValue=Float.valueOf(issue_demand_area);
        String house_state = tv_house_state.getText().toString();
        if (TextUtils.isEmpty(house_state)) {
            com.evrinex.talvario.consumer.utils.ToastUtil.showCentertoast("请选择房屋状态");
            return;
        }
        String issue_demand_mobile = et_issue_demand_mobile.getText().toString();
        if (TextUtils.isEmpty(issue_demand_mobile)) {
            com.evrinex.talvario.consumer.utils.ToastUtil.showCentertoast("请输入手机号码");
            return;
        }

        String smsCode = et_send_code.getText().toString();
        if (TextUtils.isEmpty(smsCode)) {
            com.evrinex.talvario.consumer.utils.ToastUtil.showCentertoast("请输入验证码");
            return;
        }

        MemberEntity memberEntity = BaseApplication.getInstance().getMemberEntity();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("smsCode", smsCode);
            jsonObject.put("mobile", issue_demand_mobile);
            jsonObject.put("area", areaValue);
            jsonObject.put("houseType", budgets_code);
            jsonObject.put("houseState", h_state);
            jsonObject.put("hsUid", memberEntity.getHs_uid());
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Failure callbacks only dismiss the progress dialog and show no message. On success the
        // response message is parsed as JSON and its "data" string is toasted, and the form stays
        // open.
        MPServerHttpManager.getInstance().sendBudget(jsonObject, new IRequestCallback() {
            @Override
            public void onFailure(String errorMessage, int errorCode) {
                CustomProgress.cancelDialog();
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                CustomProgress.cancelDialog();
            }

            @Override
            public void onSuccessful(NetworkOKResult result) {
                if (result != null) {
                    try {
                        JSONObject jsonObjectterminalId = new JSONObject(result.getMessage());
                        String msg = jsonObjectterminalId.optString("data");
                           ToastUtil.showCentertoast(msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });

    }

    @Override
    protected void initListener() {
        super.initListener();
        btn_send_demand.setOnClickListener(this);
        tv_issue_demand_budget.setOnClickListener(this);
        // On losing focus, the area is reformatted to two decimals with Locale.US so the separator
        // is always a dot; "12.3" becomes "12.30". This setText also passes through onTextChanged,
        // which accepts it.
        et_issue_demand_area.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    String area=et_issue_demand_area.getText().toString().trim();
                    if(TextUtils.isEmpty(area)){
                        area="";
                    }else{
                        area=String.format(Locale.US,"%.2f",Double.valueOf(area));
                    }
                    et_issue_demand_area.setText(area);
                }
            }
        });
        // Registers this activity as the TextWatcher, so onTextChanged constrains every edit of
        // the area field.
        et_issue_demand_area.addTextChangedListener(this);
        tv_house_state.setOnClickListener(this);
        send_codes.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        ll_consumer_demand.setOnClickListener(this);
        ll_close.setOnClickListener(this);
    }

    /**
     * Clears focus from the three text fields, then hides the keyboard for each field's window
     * token. Clearing the area field's focus triggers its two-decimal formatting.
     */
    public void closeSoftInputFromWindow() {

        et_send_code.clearFocus();
        et_issue_demand_mobile.clearFocus();
        et_issue_demand_area.clearFocus();

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_send_code.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(et_issue_demand_mobile.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(et_issue_demand_area.getWindowToken(), 0);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Tapping the form background hides the keyboard.
            case R.id.ll_consumer_demand:
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                break;
            case R.id.ll_close:
            case R.id.iv_close:
                finish();
                break;
            // num 2 opens the house-type list, and num 1 below opens the house-state list. Focus
            // is also cleared, so a pending area value gets its two-decimal formatting.
            case R.id.tv_issue_demand_budget:
                setDecorationBudget(2);
                et_issue_demand_area.clearFocus();
                closeSoftInputFromWindow();
                break;
            case R.id.tv_house_state:

                setDecorationBudget(1);
                et_issue_demand_area.clearFocus();
                closeSoftInputFromWindow();
                break;
            // The mobile text must be exactly 11 characters before a code is requested. An empty
            // or other-length value only shows a toast, and no request is made.
            case R.id.send_codes:
                String issue_demand_mobile = et_issue_demand_mobile.getText().toString();
                if (TextUtils.isEmpty(issue_demand_mobile)) {
                    ToastUtil.showCentertoast("请输入手机号");
                    return;
                }else if(issue_demand_mobile.length()!=11){
                    ToastUtil.showCentertoast("手机号不正确");
                    return;
                }

                getCode(issue_demand_mobile);
                break;
            case R.id.btn_send_demand:
                sendBudget();
                break;
        }
    }

    /**
     * Asks the server for a count and puts the response's "data" string into tv_count. Failures
     * only dismiss the progress dialog and leave tv_count as it was.
     */
    private void getCount() {

        MPServerHttpManager.getInstance().getCount(new IRequestCallback() {
            @Override
            public void onFailure(String errorMessage, int errorCode) {
                CustomProgress.cancelDialog();
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                CustomProgress.cancelDialog();

            }

            @Override
            public void onSuccessful(NetworkOKResult result) {
                String count=null;
                if(result!=null){
                    try {
                        JSONObject jsonObjectterminalId = new JSONObject(result.getMessage());
                          count = jsonObjectterminalId.optString("data");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if(count!=null||"".equals(count)){
                        tv_count.setText(count);
                    }
                }

            }
        });


    }
    /**
     * Requests an SMS code for the given mobile with execute "sms_decoration_budget". send_codes
     * is disabled and the 60 s TimeCount started only on success, so after a failed request the
     * button can be pressed again at once.
     */
    private void getCode(String mobile) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("execute", "sms_decoration_budget");
            jsonObject.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e("jsonObject-----", jsonObject.toString());


        MPServerHttpManager.getInstance().sendCode(jsonObject, new IRequestCallback() {
            @Override
            public void onFailure(String errorMessage, int errorCode) {
                CustomProgress.cancelDialog();
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                CustomProgress.cancelDialog();

            }

            @Override
            public void onSuccessful(NetworkOKResult result) {
                send_codes.setTextColor(getResources().getColor(R.color.c_ffffff));
                send_codes.setEnabled(false);
                timerCount = new TimeCount(60000, 1000);//check can send msgCode after 60s.
                timerCount.start();
            }
        });

    }

    /**
     * Copies the array into a new ArrayList in the same order; used both for the picker items and
     * for the parallel code list.
     */
    private ArrayList<String> filledData(String [] date){
        ArrayList<String> mSortList = new ArrayList<String>();

        for (String str : date) {
            mSortList.add(str);
        }
        return mSortList;
    }


    /**
     * Shows the shared picker for one of two lists. num 1 loads house_state with item 0
     * preselected; any other num loads cost_page_budgets with item 2 preselected. The picker is
     * created once and reused, and each call replaces its items, title and listener, so the
     * listener always matches the list last shown.
     */
    private void setDecorationBudget(final int num) {
        // Final because the selection listener reads it; it holds only this call's items.
        final ArrayList<String> decorationBudgetItems = new ArrayList<>();
        List<String> decoration_budgets = new ArrayList<>();
        if(num==1){
            decoration_budgets = filledData(getResources().getStringArray(R.array.house_state));
        }else{
            decoration_budgets = filledData(getResources().getStringArray(R.array.cost_page_budgets));
        }

        if (pvDecorationBudgetOptions == null) { //if BudgetOptions not exist, create new.
            pvDecorationBudgetOptions = new OptionsPickerView<String>(CalculationCostActivity.this);
        }
        for (String item : decoration_budgets) {
            decorationBudgetItems.add(item);
        }
        pvDecorationBudgetOptions.setPicker(decorationBudgetItems); //filled data

        if(num==1){
            pvDecorationBudgetOptions.setSelectOptions(0);//set default checked item
            pvDecorationBudgetOptions.setTitle("房屋状态");
        }else{
            pvDecorationBudgetOptions.setSelectOptions(2);//set default checked item
            pvDecorationBudgetOptions.setTitle("户型选择");
        }
        pvDecorationBudgetOptions.setCyclic(false);//set Cyclic:forbid
        pvDecorationBudgetOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 is the picked index within decorationBudgetItems.
                mDecorationBudget = decorationBudgetItems.get(options1);
                if(num==1){
                    h_state=options1;
                    tv_house_state.setText(mDecorationBudget);
                }else {
                    // The code is taken at the same index from cost_page_budgets_code, so that
                    // array must stay aligned item for item with cost_page_budgets. A shorter code
                    // array would throw here.
                    List<String> budgetsCodeList = filledData(getResources().getStringArray(R.array.cost_page_budgets_code));
                    budgets_code = budgetsCodeList.get(options1);
                    tv_issue_demand_budget.setText(mDecorationBudget);
                }

            }
        });
        pvDecorationBudgetOptions.show();
    }


    /**
     * Finishes only for a click from mSendDesignRequirementSuccessAlertView at a position other
     * than -1; clicks from any other alert are ignored.
     */
    @Override
    public void onItemClick(Object obj, int position) {

        if (obj == mSendDesignRequirementSuccessAlertView) {
            if (position != -1) {
                finish();
            }

        }

    }

    /**
     * Drives the resend countdown on send_codes, displaying one second less than the whole seconds
     * remaining; with 5000 ms left it shows 4 seconds. When that value reaches 0, between 1000 and
     * 1999 ms left, the label is reset and the button re-enabled, which leaves onFinish nothing to
     * do.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            if (millisUntilFinished / 1000 - 1 == 0) {
                send_codes.setTextColor(getResources().getColorStateList(R.color.c_ffffff));
                send_codes.setText("发送验证码");
                send_codes.setEnabled(true);
            } else {

                send_codes.setText(millisUntilFinished / 1000 - 1 + "s后可重发");
            }

        }

        @Override
        public void onFinish() {

        }
    }

    /**
     * Cancels the countdown so onTick no longer updates send_codes after the activity is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        if (timerCount != null) {
            timerCount.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Constrains the area text as it is typed: at most two decimals and an integer part no greater
     * than 1000. Each setText here runs this method again with the new text, which then passes the
     * checks.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if(s.toString().contains(".")) {
            // Trims extra decimals: "12.345" has its dot at index 2 and three digits after it, so
            // it becomes "12.34" with the cursor at the end.
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                et_issue_demand_area.setText(s);
                et_issue_demand_area.setSelection(s.length());
            }
            // str is the integer part and st is the dot plus the decimals; "1500.5" gives "1500"
            // and ".5".
            CharSequence str= s.toString().subSequence(0,s.toString().indexOf("."));
            CharSequence st= s.toString().subSequence(s.toString().indexOf("."),s.length());
            // A lone "." becomes "0.". Other text starting with "." is left as typed.
            if(TextUtils.isEmpty(str)){
                if(".".equals(s.toString().trim())){
                    et_issue_demand_area.setText("0.");
                    et_issue_demand_area.setSelection(2);
                }
                return;
            }
            double d = Double.valueOf(str.toString());
            // A four-digit integer part above 1000 loses its last digit, so "1500.5" becomes
            // "150.5"; exactly "1000" is kept.
            if(str.length()==4 && d > 1000){
                et_issue_demand_area.setText(s.subSequence(0,3)+st.toString());
                et_issue_demand_area.setSelection(3);
                return;
            }else if(str.length()>4){
                return;
            }
        }else{
            // Without a dot the same limit applies: "1500" becomes "150", and a fifth digit is
            // cut, so "12345" becomes "1234".
            if(TextUtils.isEmpty(s)){
                return;
            }
            double d = Double.valueOf(s.toString());
            if(s.length()==4 && d > 1000){

                et_issue_demand_area.setText(s.subSequence(0,3));
                et_issue_demand_area.setSelection(3);
                return;
            }else if(s.length()>4){
                et_issue_demand_area.setText(s.subSequence(0,4));
                et_issue_demand_area.setSelection(4);
                return;
            }
        }

        if (s.toString().trim().substring(0).equals(".")) {
            s="0"+s;
            et_issue_demand_area.setText(s);
            et_issue_demand_area.setSelection(2);
        }

        // Drops what follows a leading zero unless it is a dot: "05" becomes "0", while "0.5" is
        // kept.
        if (s.toString().startsWith("0")&&s.toString().trim().length()>1) {
            if(!s.toString().substring(1,2).equals(".")){
                et_issue_demand_area.setText(s.subSequence(0,1));
                et_issue_demand_area.setSelection(1);
            }
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
