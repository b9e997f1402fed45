/*
 * Confirmation sheet that shows an amount to pay and its kind, with submit and cancel buttons. The
 * constructor inflates the layout into the base class's contentContainer, tags both buttons and
 * routes their clicks to onClick. onClick calls the listener only for submit and dismisses in both
 * cases. A listener has to be set with setOnoptionsSelectListener before the tap for submit to
 * report anything.
 */
package com.evrinex.talvario.consumer.uielements;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.shared.components.common.uielements.reusewheel.timepicker.BasePickerView;

import java.util.ArrayList;
import java.util.List;

public class ToPayWindow extends BasePickerView implements View.OnClickListener {
    private TextView tvTitle;
    private OnOptionsSelectListener optionsSelectListener;
    private List<String> mStyleData = new ArrayList<>();
    private static final String TAG_SUBMIT = "submit";
    private static final String TAG_CANCEL = "cancel";

    public ToPayWindow(Context context,String amount,String ordertype) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.view_topay_pop_window, contentContainer);
        View btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setTag(TAG_SUBMIT);
        View btnCancel = findViewById(R.id.btnCancel);
        btnCancel.setTag(TAG_CANCEL);
        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        tvTitle= (TextView) findViewById(R.id.tvTitle);

        TextView tv_money_type = (TextView) findViewById(R.id.tv_money_type);
        TextView tv_pay_money = (TextView) findViewById(R.id.tv_pay_money);

        // Only the order type string "2" selects the deposit label; any other value, null
        // included, gets the measuring-fee label.
        if("2".equals(ordertype)){
            tv_money_type.setText("定金");
        }else {
            tv_money_type.setText("量房费");
        }
        // amount is shown exactly as given after the yuan sign, with no formatting; a null amount
        // is shown as the text null.
        tv_pay_money.setText("¥"+amount);
    }

    @Override
    public void onClick(View v) {
        String tag = (String) v.getTag();
        if (tag.equals(TAG_CANCEL)) {
            dismiss();
        } else {
            if (optionsSelectListener != null) {
                optionsSelectListener.onOptionsSelect();
            }
            dismiss();
        }
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect();
    }

    public void setTitle(String title){
        tvTitle.setText(title);
    }

}
