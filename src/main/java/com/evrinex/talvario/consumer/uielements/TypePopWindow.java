/*
 * Bottom sheet that shows two fixed order types in a grid and reports the chosen index on submit.
 * The constructor builds the grid with the given position highlighted, then stores that position
 * in mStyleIndex and keeps the listener passed in. Grid taps move the highlight and overwrite
 * mStyleIndex. Submit passes mStyleIndex to the listener and dismisses, while cancel only
 * dismisses.
 */
package com.evrinex.talvario.consumer.uielements;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.consumer.decoration.adapter.GridAdapter;
import com.evrinex.talvario.shared.components.common.uielements.reusewheel.timepicker.BasePickerView;

import java.util.ArrayList;
import java.util.List;

public class TypePopWindow extends BasePickerView implements View.OnClickListener {
    private TextView tvTitle;
    private OnOptionsSelectListener optionsSelectListener;
    private List<String> mStyleData = new ArrayList<>();
    /**
     * Starts at 1, but the constructor always overwrites it with selectTypePos, so this default
     * never reaches the listener.
     */
    private int mStyleIndex = 1;
    private GridAdapter mSAdapter;
    private static final String TAG_SUBMIT = "submit";
    private static final String TAG_CANCEL = "cancel";

    public TypePopWindow(Context context,int selectTypePos,OnOptionsSelectListener onOptionsSelectListener) {
        super(context);

        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.view_pop_window, contentContainer);
        View btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setTag(TAG_SUBMIT);
        btnSubmit.setOnClickListener(this);
        LinearLayout ll_btnCancel = (LinearLayout) findViewById(R.id.ll_btnCancel);
        ll_btnCancel.setTag(TAG_CANCEL);
        ll_btnCancel.setOnClickListener(this);
        tvTitle= (TextView) findViewById(R.id.tvTitle);
        initGridView(view, context,selectTypePos);

        this.mStyleIndex=selectTypePos;
        this.optionsSelectListener =onOptionsSelectListener;
    }

    @Override
    public void onClick(View v) {
        String tag = (String) v.getTag();
        // The listener gets the last tapped index, or selectTypePos if the grid was never tapped;
        // the value is not checked against the two items.
        if (tag.equals(TAG_CANCEL)) {
            dismiss();
        } else {
            if (optionsSelectListener != null) {
                optionsSelectListener.onOptionsSelect(mStyleIndex);
            }
            dismiss();
        }
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int typeIndex);
    }

    public void setTitle(String title){
        tvTitle.setText(title);
    }

    private void initGridView(View view, final Context context,int selectTypePos){

        mStyleData.add("个性定制");
        mStyleData.add("套餐");

        NoScrollGridView s_gv = (NoScrollGridView) view.findViewById(R.id.gv_type);
        s_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: opening with selectTypePos 0 and tapping the second cell sets both the
                // highlight and mStyleIndex to 1, which submit then reports.
                mSAdapter.setSelection(position);
                mStyleIndex = position;
                mSAdapter.notifyDataSetChanged();

            }
        });

        // initGridView runs only once, from the constructor, so mSAdapter is always null here and
        // a new adapter over the two names is created.
        if (mSAdapter == null) {
            mSAdapter = new GridAdapter(context, mStyleData);
        }
        s_gv.setAdapter(mSAdapter);
        // The preselected position is highlighted after the adapter is attached and is passed
        // through without a range check.
        mSAdapter.setSelection(selectTypePos);
    }
}
