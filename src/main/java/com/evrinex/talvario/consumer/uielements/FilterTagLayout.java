/*
 * Builds one tag view per data item through the adapter and keeps the set of tapped positions.
 * Each click toggles its position in that set, sets the view's selected state to match, and passes
 * the listener a new sorted copy, so the listener cannot change the set kept here. setData
 * rebuilds every tag and empties the selection.
 */
package com.evrinex.talvario.consumer.uielements;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.talvario.malllib.view.shoptag.FlowLayout;
import com.talvario.malllib.view.shoptag.TagAdapter;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Flow layout of filter tags, several of which can be selected. Each tap toggles a tag and reports
 * the positions of all selected tags through OnSelectListener.
 */
public class FilterTagLayout extends FlowLayout {

    /**
     * TreeSet keeps positions in ascending order, so the listener sees {0, 3} whichever of the two
     * tags was tapped first.
     */
    private final Set<Integer> selectedPositions = new TreeSet<>();
    private OnSelectListener onSelectListener;

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectedList);
    }

    public FilterTagLayout(Context context) {
        super(context);
    }

    public FilterTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    @SuppressWarnings("unchecked")
    public void setData(List<?> datas, TagAdapter adapter) {
        removeAllViews();
        // Old positions point at the previous data, so without this they would be reported as
        // selected among the new tags.
        selectedPositions.clear();
        // Null data is treated as empty: no tags are built.
        int count = datas == null ? 0 : datas.size();
        for (int i = 0; i < count; i++) {
            View tagView = adapter.getView(this, i, datas.get(i));
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // remove returns true only when the position was selected, so one call both
                    // tests and deselects; tapping tag 2 twice gives {2}, then {}.
                    if (selectedPositions.remove(position)) {
                        v.setSelected(false);
                    } else {
                        selectedPositions.add(position);
                        v.setSelected(true);
                    }
                    if (onSelectListener != null) {
                        onSelectListener.onSelected(new TreeSet<>(selectedPositions));
                    }
                }
            });
            addView(tagView);
        }
    }
}
