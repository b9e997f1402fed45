/*
 * A popup with a two-item grid for choosing a design type. The constructor inflates the layout,
 * tags and wires the buttons, builds the grid with the initial highlight, and stores the starting
 * index and the listener. Tapping a grid cell updates both the adapter's highlight and
 * selectedIndex. Submit reports selectedIndex to the listener and dismisses, while cancel only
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
import com.evrinex.talvario.consumer.consumer.decoration.adapter.StyleFilterAdapter;
import com.evrinex.talvario.shared.components.common.uielements.reusewheel.timepicker.BasePickerView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 设计类型
 *
 */
@NBSInstrumented
public class TypePickerView extends BasePickerView implements View.OnClickListener {

    private StyleFilterAdapter adapter;

    private ItemSelectListener itemListener;

    private TextView titleView;

    private List<String> items = new ArrayList<>();

    /**
     * Always overwritten by the constructor's argument.
     */
    private int selectedIndex = 1;

    public TypePickerView(Context context, int selectedIndex, ItemSelectListener listener) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_pop_window, contentContainer);

        View btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setTag("submit");
        btnSubmit.setOnClickListener(this);
        LinearLayout btnCancel2 = (LinearLayout) findViewById(R.id.ll_btnCancel);
        btnCancel2.setTag("cancel");
        btnCancel2.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tvTitle);
        // initViews receives the starting index as a parameter, so it can set the highlight before
        // the field below is assigned.
        initViews(contentContainer, context, selectedIndex);
        this.selectedIndex = selectedIndex;
        this.itemListener = listener;
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        if (((String) v.getTag()).equals("cancel")) {
            dismiss();
            NBSEventTraceEngine.onClickEventExit();
            return;
        } else {
            if (itemListener != null) {
                // Reports the last tapped cell, or the constructor's index if no cell was tapped.
                itemListener.onItemSelected(selectedIndex);
            }
            dismiss();
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    private void initViews(View contentContainer, Context context, int currentSelected) {

        // Index 0 and index 1 are the values the listener can receive from a tap.
        items.add("个性定制");
        items.add("套餐");

        NoScrollGridView gridView = (NoScrollGridView) contentContainer.findViewById(R.id.gv_type);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                NBSEventTraceEngine.onItemClickEnter(view, i, this);
                VdsAgent.onItemClick(this, adapterView, view, i, l);
                // The highlight and selectedIndex are updated together, so the reported value
                // always matches what is shown.
                adapter.setSelectedPosition(i);
                selectedIndex = i;
                adapter.notifyDataSetChanged();
                NBSEventTraceEngine.onItemClickExit();
            }
        });
        // The adapter is built once and shares the items list.
        if (adapter == null) {
            adapter = new StyleFilterAdapter(context, items);
        }
        gridView.setAdapter(adapter);
        // Highlights the starting cell. The index is passed on without checking it against the two
        // items.
        adapter.setSelectedPosition(currentSelected);
    }

    public interface ItemSelectListener {
        void onItemSelected(int selectedIndex);
    }
}
