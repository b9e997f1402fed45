/*
 * A picker-style dialog that confirms an order payment. The constructor fills the inherited
 * content container with the payment layout, labels the amount by order type and wires both
 * buttons to onClick. Submit calls the optional OnOptionsSelectListener and then closes; cancel
 * just closes.
 */
package com.evrinex.talvario.consumer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.shared.components.common.uielements.reusewheel.timepicker.BasePickerView;

import java.util.ArrayList;
import java.util.List;

public class ToPayWindow extends BasePickerView implements View.OnClickListener  {

    private static final String TAG_CANCEL = "cancel";
    private static final String TAG_SUBMIT = "submit";
    private TextView tvTitle;

    private OnOptionsSelectListener optionsSelectListener;
    private List<String> mStyleData = new ArrayList<>();


    public ToPayWindow(Context context,String amount,String ordertype) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_topay_pop_window, contentContainer);
        // -----确定和取消按钮
        View btnSubmit = findViewById(R.id.btnSubmit);
        // onClick tells the buttons apart by these tags, so every view given this listener needs a
        // String tag.
        btnSubmit.setTag(TAG_SUBMIT);
        View btnCancel = findViewById(R.id.btnCancel);
        btnCancel.setTag(TAG_CANCEL);
        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        //顶部标题
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        /* 内容 */
        TextView tv_money_type = (TextView) findViewById(R.id.tv_money_type) ;
        TextView tv_pay_money = (TextView) findViewById(R.id.tv_pay_money) ;
        //判断ordertype 显示内容
        if("2".equals(ordertype)) {
            tv_money_type.setText("定金");
        }else {
            tv_money_type.setText("量房费");
        }
        // The amount is shown exactly as given after a yuan sign, so "300" becomes "¥300", with no
        // number formatting.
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

    //设置选中回调
    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }


    //选中回调
    public interface OnOptionsSelectListener {
        void onOptionsSelect();
    }

}
