/*
 * Bottom sheet that shows six fixed style names in a grid, lets the user tick at most two, and
 * hands a per-style true/false list to a listener on submit. The constructor inflates the layout
 * into the base class's contentContainer, wires the submit and cancel views by tag, then builds
 * the grid. Each grid tap first runs setSelectionNum on cList and then toggles the adapter's own
 * mark. Preselected positions passed to the constructor go through the same path, and cancel
 * dismisses without calling the listener.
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

import java.util.ArrayList;
import java.util.List;

public class ChoicePopWindow extends BasePickerView implements View.OnClickListener {
    private TextView tvTitle;
    private OnOptionsSelectListener optionsSelectListener;
    private List<String> mStyleData = new ArrayList<>();
    private int mStyleIndex = 0;
    private int cIndex = 0;
    private List<Boolean> cList = new ArrayList<>();
    private View btnCancel;
    private ChoiceGridAdapter choiceGridAdapter;
    private static final String TAG_SUBMIT = "submit";
    private static final String TAG_CANCEL = "cancel";

    public ChoicePopWindow(Context context, List<Integer> nums) {
        super(context);

        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.view_choice_pop_window, contentContainer);
        View btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setTag(TAG_SUBMIT);
        btnSubmit.setOnClickListener(this);
        LinearLayout ll_btnCancel = (LinearLayout) findViewById(R.id.ll_btnCancel);
        ll_btnCancel.setTag(TAG_CANCEL);
        ll_btnCancel.setOnClickListener(this);
        tvTitle= (TextView) findViewById(R.id.tvTitle);
        initChoiceGridView(view, context,nums);
    }

    /**
     * Any view whose tag is not the cancel tag counts as submit. The listener receives the cList
     * field itself, with one entry per style in grid order.
     */
    @Override
    public void onClick(View v) {
        String tag = (String) v.getTag();
        if (tag.equals(TAG_CANCEL)) {
            dismiss();
        } else {
            if (optionsSelectListener != null) {
                optionsSelectListener.onOptionsSelect(cList);
            }
            dismiss();
        }
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(List<Boolean> cIndex);
    }

    public void setTitle(String title){
        tvTitle.setText(title);
    }

    private void initChoiceGridView(View view, final Context context,List<Integer> nums){

        mStyleData.add("北欧");
        mStyleData.add("美式");
        mStyleData.add("欧式");
        mStyleData.add("田园、地中海");
        mStyleData.add("现代简约");
        mStyleData.add("中式");

        // cList needs one false entry per style before any toggle, because setSelectionNum reads
        // and writes it by position.
        for (int i=0;i<mStyleData.size();i++){
            cList.add(false);
        }

        InnerGridView choiceGridView = (InnerGridView) view.findViewById(R.id.gv_type);
        choiceGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // cList is updated first; the adapter's mark is toggled and the grid redrawn
                // afterwards.
                setSelectionNum(position);
                choiceGridAdapter.toggleSelection(position);
                cIndex = position;
                choiceGridAdapter.notifyDataSetChanged();
            }
        });

        if (choiceGridAdapter == null) {
            choiceGridAdapter = new ChoiceGridAdapter(context, mStyleData);
        }
        choiceGridView.setAdapter(choiceGridAdapter);
        // Each preselected position counts against the two-tick limit in list order, so a third
        // entry is refused with the toast. Positions must lie within 0..5 to index cList.
        if (nums!=null&&nums.size()>0){
            for (int pos:nums){
                setSelectionNum(pos);
                choiceGridAdapter.toggleSelection(pos);
            }
        }
    }

    /**
     * Counts the ticked entries of cList, then flips the entry at position unless that flip would
     * add a third tick.
     */
    public void setSelectionNum(int position) {
        // At most two styles may be selected; deselecting is always allowed
        int selectionNum = 0;
        for (int i=0;i<cList.size();i++){
            if (cList.get(i)){
                selectionNum++;
            }
        }

        // Example: with 0 and 3 ticked the count is 2, so tapping 3 clears it, while tapping 5
        // leaves cList unchanged and shows the toast.
        if (selectionNum<2){
            cList.set(position,!cList.get(position));
        }else{
            if (cList.get(position)){
                cList.set(position,!cList.get(position));
            }else{
                ToastUtil.showCentertoast("您最多能选两种偏好");
            }
        }

    }
}
