/*
 * A popup offering six fixed style choices in a grid, of which at most two may be selected.
 * selectedFlags holds one boolean per style, in the order of the styles list, and the grid adapter
 * keeps its own highlight, which is toggled alongside the flags. The constructor inflates the
 * layout, wires the buttons and calls initViews, which also applies any preselected indexes.
 * Submit hands the flags to the optional listener and dismisses, while cancel only dismisses.
 */
package com.evrinex.talvario.consumer.uielements;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.consumer.decoration.adapter.ChoiceGridAdapter;
import com.evrinex.talvario.shared.components.common.uielements.InnerGridView;
import com.evrinex.talvario.shared.components.common.uielements.reusewheel.timepicker.BasePickerView;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 风格
 *
 */
@NBSInstrumented
public class StylePickerView extends BasePickerView implements View.OnClickListener {

    private StyleSelectListener styleListener;

    private ChoiceGridAdapter styleAdapter;
    private TextView titleView;

    private List<String> styles = new ArrayList<>();

    private int selectedIndex = 0;
    private int currentIndex = 0;

    /**
     * Starts empty and is filled with one false per style in initViews, before any toggle can
     * happen.
     */
    private List<Boolean> selectedFlags = new ArrayList<>();

    public StylePickerView(Context context, List<Integer> preStyles) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_choice_pop_window, contentContainer);

        View btnSubmit = findViewById(R.id.btnSubmit);
        // onClick dispatches on these tags, so they must match the strings it compares.
        btnSubmit.setTag("submit");
        btnSubmit.setOnClickListener(this);
        LinearLayout btnCancel2 = (LinearLayout) findViewById(R.id.ll_btnCancel);
        btnCancel2.setTag("cancel");
        btnCancel2.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tvTitle);
        initViews(contentContainer, context, preStyles);
    }

    private void initViews(View contentContainer, Context context, List<Integer> preStyles) {

        // The order of these labels defines the indexes used by preStyles, by selectedFlags and in
        // the listener's flag list.
        styles.add("北欧");
        styles.add("美式");
        styles.add("欧式");
        styles.add("田园、地中海");
        styles.add("现代简约");
        styles.add("中式");

        // Sized to the styles list, so any index from 0 to 5 has a flag.
        for (int i = 0; i < styles.size(); i++) {
            selectedFlags.add(false);
        }

        InnerGridView gridView = (InnerGridView) contentContainer.findViewById(R.id.gv_type);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                NBSEventTraceEngine.onItemClickEnter(view, i, this);
                VdsAgent.onItemClick(this, adapterView, view, i, l);
                // Updates the flag first, then the grid's highlight.
                StylePickerView.this.toggleStyle(i);
                styleAdapter.toggleSelection(i);
                currentIndex = i;
                // Redraws the grid so that the highlight change becomes visible.
                styleAdapter.notifyDataSetChanged();
                NBSEventTraceEngine.onItemClickExit();
            }
        });
        // The adapter is built only once and shares the styles list with this class.
        if (styleAdapter == null) {
            styleAdapter = new ChoiceGridAdapter(context, styles);
        }
        gridView.setAdapter(styleAdapter);
        // preStyles holds indexes into styles. A repeated index is toggled twice and ends up
        // unselected, and an index outside 0–5 throws from selectedFlags.
        if (preStyles != null && preStyles.size() > 0) {
            for (int i : preStyles) {
                toggleStyle(i);
                styleAdapter.toggleSelection(i);
            }
        }
    }

    /**
     * Counts the current selections. Below two, the given flag simply flips. At two, only an
     * already selected flag can be cleared, and any other tap shows a toast and changes nothing.
     * Example: with 0 and 2 selected, tapping 4 shows the toast, and tapping 2 clears it.
     */
    public void toggleStyle(int currentIndex) {
        int count = 0;
        for (int i = 0; i < selectedFlags.size(); i++) {
            if (selectedFlags.get(i)) {
                count++;
            }
        }

        if (count < 2) {
            selectedFlags.set(currentIndex, !selectedFlags.get(currentIndex));
        } else {
            if (selectedFlags.get(currentIndex)) {
                // The flag here is known to be true, so this sets it to false.
                selectedFlags.set(currentIndex, selectedFlags.get(currentIndex) ? false : true);
            } else {
                ToastUtil.showCentertoast("您最多能选两种偏好");
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Each path calls the exit hook before returning, keeping the tracing calls paired.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        if (((String) v.getTag()).equals("cancel")) {
            dismiss();
            NBSEventTraceEngine.onClickEventExit();
            return;
        } else {
            if (styleListener != null) {
                // The listener receives the flags list itself, one boolean per style index.
                styleListener.onStyleSelected(selectedFlags);
            }
            dismiss();
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
    }

    /**
     * Replaces any earlier listener. With null, submit only dismisses.
     */
    public void setOnoptionsSelectListener(StyleSelectListener styleListener) {
        this.styleListener = styleListener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public interface StyleSelectListener {
        void onStyleSelected(List<Boolean> flags);
    }
}
