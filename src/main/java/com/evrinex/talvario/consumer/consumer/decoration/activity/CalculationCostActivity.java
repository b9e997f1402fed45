/*
 * A form screen that collects house type, floor area, house state, a mobile number and an SMS
 * code, then posts them to a budget endpoint and closes on success. At start it fetches a count
 * from the server and shows it. The house-type and house-state labels open one shared picker. The
 * chosen index sets budgets_code or h_state, which sendBudget later puts into the request body.
 * The code button checks the mobile number, requests an SMS, and on success starts a 60-second
 * TimeCount that keeps the button disabled; onDestroy cancels that timer.
 */
package com.evrinex.talvario.consumer.consumer.decoration.activity;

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
import com.evrinex.talvario.consumer.common.net.ConsumerHttpManager;
import com.evrinex.talvario.shared.components.common.appglobal.MemberEntity;
import com.evrinex.talvario.shared.components.common.uielements.CustomProgress;
import com.evrinex.talvario.shared.components.common.uielements.alertview.AlertView;
import com.evrinex.talvario.shared.components.common.uielements.alertview.OnItemClickListener;
import com.evrinex.talvario.shared.components.common.uielements.reusewheel.utils.OptionsPickerView;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One object serves as the click listener for every tappable view, the item listener for the alert
 * view, and the TextWatcher that filters the area field.
 */
public class CalculationCostActivity extends BaseActivity implements View.OnClickListener , OnItemClickListener, TextWatcher {
    private AlertView mSendDesignRequirementSuccessAlertView;
    /**
     * The picker is created on first use and then reused by both labels. Each time it is shown,
     * its items, title, default selection and listener are replaced.
     */
    private OptionsPickerView pvDecorationBudgetOptions;
    private String mDecorationBudget;
    /**
     * Code taken from cost_page_budgets_code at the index of the chosen house type. It stays ""
     * until a house type is picked.
     */
    String budgets_code = "";
    /**
     * Index of the chosen entry in the house_state array. It is -1 until the user picks one, and
     * it is sent as-is as houseState.
     */
    int h_state=-1;
    private TextView tv_issue_demand_budget,tv_house_state;
    private EditText et_issue_demand_mobile,et_issue_demand_area,et_send_code;
    private Button btn_send_demand;
    private TextView send_codes,tv_count;

    private ImageView iv_close;
    private LinearLayout ll_close,ll_consumer_demand;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_calculation_cost;
    }

    @Override
    protected void initView() {
        tv_count=findViewById(R.id.tv_count);
        TextView et_issue_demand_name = findViewById(R.id.et_issue_demand_name);
        et_issue_demand_mobile = findViewById(R.id.et_issue_demand_mobile);
        et_issue_demand_area = findViewById(R.id.et_issue_demand_area);
        et_send_code = findViewById(R.id.et_send_code);
        btn_send_demand =  findViewById(R.id.btn_send_demand);
        tv_issue_demand_budget = findViewById(R.id.tv_issue_demand_budget);
        tv_house_state = findViewById(R.id.tv_house_state);
        iv_close =  findViewById(R.id.iv_close);
        send_codes =  findViewById(R.id.send_codes);
        ll_consumer_demand =  findViewById(R.id.ll_consumer_demand);
        ll_close =findViewById(R.id.ll_close);


    }

    /**
     * Only the count request runs at start; all other network calls wait for a user tap.
     */
    @Override
    protected void initData() {
        getCount();
    }

    /**
     * Checks run in a fixed order: house type label, area, house state label, mobile, then SMS
     * code. Only the first empty field gets a toast, and nothing is sent until all five are
     * filled.
     */
    public void sendBudget(){
        String issue_demand_budget = tv_issue_demand_budget.getText().toString();
        if (TextUtils.isEmpty(issue_demand_budget)){
            ToastUtil.showCentertoast("请选择户型");
        }else {
            String issue_demand_area = et_issue_demand_area.getText().toString();
            // A lone "." is rejected here because Float.valueOf cannot parse it.
            if (TextUtils.isEmpty(issue_demand_area) || ".".equals(issue_demand_area)){
                ToastUtil.showCentertoast("请输入项目面积");
            }else {
                // The area is sent as a JSON number, so "85.50" is sent as 85.5.
                Float area = Float.valueOf(issue_demand_area);
                String house_state = tv_house_state.getText().toString();
                if (TextUtils.isEmpty(house_state)){
                    ToastUtil.showCentertoast("请选择房屋类型");
                }else {
                    String issue_demand_mobile = et_issue_demand_mobile.getText().toString();
                    if (TextUtils.isEmpty(issue_demand_mobile)){
                        ToastUtil.showCentertoast("请输入手机号码");
                    }else {
                            String smsCode = et_send_code.getText().toString();
                            if (TextUtils.isEmpty(smsCode)){
                                ToastUtil.showCentertoast("请输入验证码");
                            }else {

                                MemberEntity memberEntity = BaseApplication.getInstance().getMemberEntity();
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("smsCode", smsCode);
                                    jsonObject.put("mobile", issue_demand_mobile);
                                    jsonObject.put("area", area);
                                    // houseType carries the code from the parallel codes array,
                                    // not the label shown on screen. houseState carries the picker
                                    // index.
                                    jsonObject.put("houseType", budgets_code);
                                    jsonObject.put("houseState", h_state);
                                    jsonObject.put("hsUid", memberEntity.getHs_uid());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // On success, the response message is parsed as JSON, its "data"
                                // string is shown as a toast, and the screen closes. If that
                                // parsing throws, the screen stays open. Failure callbacks only
                                // cancel the progress dialog.
                                ConsumerHttpManager.getInstance().sendBudget(jsonObject, new IRequestCallback() {
                                    @Override
                                    public void onSuccessful(NetworkOKResult result) {
                                        if (result != null) {
                                            try {
                                                JSONObject json = new JSONObject(result.getMessage());
                                                String msg = json.optString("data");
                                                ToastUtil.showCentertoast(msg);
                                                finish();
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(String message, int code) {
                                        CustomProgress.cancelDialog();
                                    }

                                    @Override
                                    public void onNetworkError(String message, int code) {
                                        CustomProgress.cancelDialog();
                                    }
                                });
                                    }
                                }
                    }


            }
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        btn_send_demand.setOnClickListener(this);
        tv_issue_demand_budget.setOnClickListener(this);
        // When the area field loses focus, empty text or a lone "." is cleared. Any other value is
        // reformatted to two decimals with Locale.US so the separator is always '.'; for example
        // "85.5" becomes "85.50". That setText re-enters onTextChanged, which keeps text that
        // already has two decimals.
        et_issue_demand_area.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus){
                    String area = et_issue_demand_area.getText().toString().trim();
                    if (TextUtils.isEmpty(area) || ".".equals(area)) {
                        area = "";
                    } else {
                        area = String.format(Locale.US, "%.2f",Double.valueOf(area));
                    }
                    et_issue_demand_area.setText(area);
                }
            }
        });
        et_issue_demand_area.addTextChangedListener(this);
        tv_house_state.setOnClickListener(this);
        send_codes.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        ll_consumer_demand.setOnClickListener(this);
        ll_close.setOnClickListener(this);
    }

    /**
     * Clearing focus first runs the area focus listener, so any pending area text is formatted.
     * Then the keyboard is hidden for each field's window.
     */
    public void closeSoftInputFromWindow() {
        et_send_code.clearFocus();
        et_issue_demand_mobile.clearFocus();
        et_issue_demand_area.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_send_code.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(et_issue_demand_mobile.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(et_issue_demand_area.getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Tapping the background container hides the keyboard.
            case R.id.ll_consumer_demand:
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0) ;
                break;
            case R.id.ll_close:
            case R.id.iv_close:
                finish();
                break;
            // Mode 2 shows the house-type list and mode 1 the house-state list. Clearing focus
            // formats the area before the picker opens.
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
            case R.id.send_codes:
                String issue_demand_mobile = et_issue_demand_mobile.getText().toString();
                if (TextUtils.isEmpty(issue_demand_mobile)){
                    ToastUtil.showCentertoast("请输入手机号");
                }else {
                    // Only the length is checked. "1380013800" has 10 characters and is rejected,
                    // while any 11 characters pass.
                    if (issue_demand_mobile.length()!=11){
                        ToastUtil.showCentertoast("手机号不正确");
                    }else {
                        getCode(issue_demand_mobile);
                    }
                }
                break;
            case R.id.btn_send_demand:
                sendBudget();
                break;

        }
    }

    /**
     * The "data" field of the response is written to tv_count as text.
     */
    private void getCount() {
        ConsumerHttpManager.getInstance().getCount(new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                if (result != null) {
                    try {
                        JSONObject json = new JSONObject(result.getMessage());
                        String count = json.optString("data");
                        if (count!=null||"".equals(count)){
                            tv_count.setText(count);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(String message, int code) {
                CustomProgress.cancelDialog();
            }

            @Override
            public void onNetworkError(String message, int code) {
                CustomProgress.cancelDialog();
            }
        });
    }
    /**
     * Sends {"execute":"sms_decoration_budget","mobile":...}. Only on success is the button
     * disabled and the countdown started, so after a failure the user can tap again.
     */
    private void getCode(String mobile) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("execute", "sms_decoration_budget");
            jsonObject.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("jsonObject-----", jsonObject.toString() );
        ConsumerHttpManager.getInstance().sendCode(jsonObject, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                send_codes.setTextColor(getResources().getColor(R.color.c_ffffff));
                send_codes.setEnabled(false);
                // The button is disabled at this point, so a new timer is created only after the
                // previous countdown has re-enabled the button.
                timerCount = new TimeCount(60000, 1000);
                timerCount.start();
            }

            @Override
            public void onFailure(String message, int code) {
                CustomProgress.cancelDialog();
            }

            @Override
            public void onNetworkError(String message, int code) {
                CustomProgress.cancelDialog();
            }
        });
    }

    /**
     * Copies the array into a new ArrayList in the same order; an empty array gives an empty list.
     */
    private ArrayList<String> filledData(String[] date) {
        ArrayList<String> mSortList = new ArrayList<>();
        for (String aDate : date) {
            mSortList.add(aDate);
        }
        return mSortList;
    }

    /**
     * num 1 loads house_state with index 0 preselected. Any other value loads cost_page_budgets
     * with index 2 preselected, so that array needs at least three entries. The listener captures
     * this call's list and num, so options1 is looked up in the list that was actually shown.
     */
    private void setDecorationBudget(int num) {
        ArrayList<String> decorationBudgetItems = new ArrayList<>();
        List<String> decoration_budgets =new ArrayList<>();
        if (num==1){
             decoration_budgets = filledData(getResources().getStringArray(R.array.house_state));
        }else {
            decoration_budgets = filledData(getResources().getStringArray(R.array.cost_page_budgets));
        }

        if (pvDecorationBudgetOptions == null) {
            pvDecorationBudgetOptions = new OptionsPickerView<String>(this);
        }
        for (String s:decoration_budgets) {
            decorationBudgetItems.add(s);
        }
        pvDecorationBudgetOptions.setPicker(decorationBudgetItems);
        if (num==1){
            pvDecorationBudgetOptions.setSelectOptions(0);
            pvDecorationBudgetOptions.setTitle("房屋状态");
        }else {
            pvDecorationBudgetOptions.setSelectOptions(2);
            pvDecorationBudgetOptions.setTitle("户型选择");
        }
        //设置是否循环滚动
        pvDecorationBudgetOptions.setCyclic(false);
        //监听确定选择按钮
        pvDecorationBudgetOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                mDecorationBudget = decorationBudgetItems.get(options1);
                //返回的分别是三个级别的选中位置
                if (num==1){
                    h_state=options1;
                    tv_house_state.setText(mDecorationBudget);
                }else {
                    // The codes array is read at the same index, so cost_page_budgets_code must
                    // match cost_page_budgets in length and order. Otherwise a wrong code is sent
                    // or get throws.
                    List<String> budgets_code = filledData(getResources().getStringArray(R.array.cost_page_budgets_code));
                    CalculationCostActivity.this.budgets_code = budgets_code.get(options1);
                    tv_issue_demand_budget.setText(mDecorationBudget);
                }
            }
        });
        pvDecorationBudgetOptions.show();
    }


    /**
     * Only the success alert is handled; any position other than -1 closes the screen.
     */
    @Override
    public void onItemClick(Object o, int position) {
        if (o == mSendDesignRequirementSuccessAlertView) {
            if (position != -1) {
                finish();
            }
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Each setText below re-invokes this method with the new text, so every rewrite passes through
     * the same checks again.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().contains(".")) {
            // The text is cut to two digits after the dot. For example "12.345" becomes "12.34",
            // and the cursor moves to the end.
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                et_issue_demand_area.setText(s);
                et_issue_demand_area.setSelection(s.length());
            }

            CharSequence str= s.toString().subSequence(0, s.toString().indexOf("."));
            CharSequence st= s.toString().subSequence(s.toString().indexOf("."), s.length());
            // If nothing comes before the dot, as in ".5", the method returns and no further
            // checks run.
            if (TextUtils.isEmpty(str)){
                return;
            }
            double i= Double.valueOf(str.toString());

            // A four-digit whole part above 1000 keeps only its first three digits and keeps the
            // fraction. For example "1500.5" becomes "150.5", while "1000.5" is kept.
            if (str.length()==4&&i > 1000) {
                et_issue_demand_area.setText(s.subSequence(0,3).toString()+st.toString());
                et_issue_demand_area.setSelection(3);
                return;
            }
            if (str.length()>4) {
                return;
            }

        }else {
            if (TextUtils.isEmpty(s)){
                return;
            }
            double i= Double.valueOf(s.toString());

            if (s.length()==4&&i > 1000) {
                et_issue_demand_area.setText(s.subSequence(0,3));
                et_issue_demand_area.setSelection(3);
                return;
            }
            if (s.length()>4) {
                et_issue_demand_area.setText(s.subSequence(0,4));
                et_issue_demand_area.setSelection(4);
                return;
            }
        }
        if (s.toString().trim().substring(0).equals(".")) {
            s = "0" + s;
            et_issue_demand_area.setText(s);
            et_issue_demand_area.setSelection(2);
        }

        // A leading zero followed by anything but a dot is cut to the zero alone. For example "05"
        // becomes "0", while "0.5" is kept.
        if (s.toString().startsWith("0")
                && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                et_issue_demand_area.setText(s.subSequence(0, 1));
                et_issue_demand_area.setSelection(1);
                return;
            }
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks, so onTick does not update send_codes after the screen is
        // destroyed.
        if (timerCount != null) {
            timerCount.cancel();
        }
        super.onDestroy();
    }

    private TimeCount timerCount;
    /**
     * An inner, non-static class, so its ticks can reach send_codes and the activity's resources.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The integer seconds left, minus one, are shown: 60000 ms gives "59s…". When between
            // 1000 and 1999 ms remain, 1 − 1 = 0 and the button is restored and re-enabled. This
            // is why onFinish has nothing to do.
            if (millisUntilFinished/1000-1==0){
                send_codes.setTextColor(getResources().getColorStateList(R.color.c_ffffff));
                send_codes.setText("发送验证码");
                send_codes.setEnabled(true);
            }else {
                send_codes.setText(millisUntilFinished / 1000 - 1 + "s后可重发");
            }


        }

        @Override
        public void onFinish() {
        }
    }
}
