/*
 * Presents a picker dialog, built on BasePickerView, with a five-entry grid of style options. The
 * constructor inflates the layout, wires the submit button and the cancel row, and preselects an
 * entry from styleType. Tapping a grid cell moves the highlight and records mStyleIndex. Submit
 * passes that index to the registered OnOptionsSelectListener and dismisses, while cancel only
 * dismisses.
 */
package com.evrinex.talvario.consumer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.codecorationbase.newpackage.adapter.GridAdapter;
import com.evrinex.talvario.shared.components.common.uielements.reusewheel.timepicker.BasePickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * PickerView for options select
 */

public class TypePopWindow extends BasePickerView implements View.OnClickListener {

    private OnOptionsSelectListener optionsSelectListener;
    private GridAdapter mSAdapter;
    private List<String> mStyleData = new ArrayList<>();
    /**
     * Selected grid index reported on submit; starts at 4, the last of the five entries, and is
     * overwritten by initGridView and by each cell tap.
     */
    private int mStyleIndex = 4;
    private int cIndex = 0;
    private TextView tvTitle;

    private static final String TAG_SUBMIT = "submit";
    private static final String TAG_CANCEL = "cancel";

    public TypePopWindow(Context context, int styleType) {
        super(context);
        // The layout goes into the base class's contentContainer, so every findViewById below
        // depends on this inflate running first.
        LayoutInflater.from(context).inflate(R.layout.view_pop_window, contentContainer);
        // -----confirm button
        View btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setTag(TAG_SUBMIT);
        // -----return button
        findViewById(R.id.btnCancel);
        btnSubmit.setOnClickListener(this);
        // -----cancel button
        LinearLayout ll_btnCancel = (LinearLayout) findViewById(R.id.ll_btnCancel);
        ll_btnCancel.setTag(TAG_CANCEL);
        ll_btnCancel.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        initGridView(contentContainer, context, styleType);
    }

    @Override
    public void onClick(View v) {
        // Only the submit button and the cancel row get tags here; any tag other than TAG_CANCEL
        // takes the submit path.
        String tag = (String) v.getTag();
        if (tag.equals(TAG_CANCEL)) {
            dismiss();
        } else {
            if (optionsSelectListener != null) {
                // The listener is optional; the dialog closes whether or not one is registered.
                optionsSelectListener.onOptionsSelect(mStyleIndex);
            }
            dismiss();
        }
    }


    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }


    public interface OnOptionsSelectListener {
        void onOptionsSelect(int position);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    //初始化GridView
    private void initGridView(View view, final Context context, int poistion) {
        mStyleData.add("大师");
        mStyleData.add("工作室");
        mStyleData.add("精选");
        mStyleData.add("竞优");
        mStyleData.add("套餐");

        NoScrollGridView gv_Type = (NoScrollGridView) view.findViewById(R.id.gv_type);
        gv_Type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Setting the adapter selection and then notifying it redraws the grid with the
                // new highlight, while mStyleIndex keeps the same index for submit.
                mSAdapter.setSelection(position);
                mStyleIndex = position;
                mSAdapter.notifyDataSetChanged();
            }
        });

        if (mSAdapter == null) {
            mSAdapter = new GridAdapter(context, mStyleData);
        }
        gv_Type.setAdapter(mSAdapter);
        // Zero counts as no preselection and falls back to index 4, so the first entry cannot be
        // preselected; for example, styleType 2 selects index 2 and styleType 0 selects index 4.
        if (poistion != 0) {
            mStyleIndex = poistion;
            mSAdapter.setSelection(poistion);
        } else {
            mStyleIndex = 4;
            mSAdapter.setSelection(4);
        }
    }

    private ArrayList<String> filledData(String[] data) {
        ArrayList<String> mSortList = new ArrayList<>();
        for (String aDate : data) {
            mSortList.add(aDate);
        }
        return mSortList;
    }


}
