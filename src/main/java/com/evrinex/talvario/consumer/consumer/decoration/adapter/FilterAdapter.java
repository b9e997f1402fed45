/*
 * Shows one row per filter group: the group's name and a FilterTagLayout of its tags, backed by a
 * new FilterTagAdapter each time the row is bound. When the tag selection in a row changes, the
 * selected tags are written into the static FilterTagHelper.selectedTagsMap under that group's
 * mark.
 */
package com.evrinex.talvario.consumer.consumer.decoration.adapter;

import android.content.Context;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.consumer.decoration.entity.FilterTag;
import com.evrinex.talvario.consumer.consumer.decoration.dialogs.FilterTagHelper;
import com.evrinex.talvario.consumer.uielements.FilterTagLayout;
import com.evrinex.talvario.shared.components.common.adapter.CommonRcyAdapter;
import com.evrinex.talvario.shared.components.common.adapter.CommonRcyViewHolder;

import java.util.ArrayList;
import java.util.Set;

/**
 * 创建 筛选适配器
 */
public class FilterAdapter extends CommonRcyAdapter {

    private ArrayList<FilterTag> filterTags;

    public FilterAdapter(Context context, int layoutId, ArrayList<FilterTag> datas) {
        super(context, layoutId, datas);
        this.filterTags = datas;

    }

    @Override
    public void convert(CommonRcyViewHolder holder, Object o, int position) {
        bindFilter(holder, (FilterTag) o, position);

    }

    public void bindFilter(CommonRcyViewHolder holder, final FilterTag filter, int position) {

        holder.setText(R.id.txt_filter_label_name, filter.tagName);
        FilterTagLayout tagLayout = (FilterTagLayout) holder.getView(R.id.tag_filter_label_value);
        FilterTagAdapter tagAdapter = new FilterTagAdapter(mContext, tagLayout, filter.tagList);
        tagLayout.setData(filter.tagList, tagAdapter);
        tagLayout.setOnSelectListener(new FilterTagLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectedList) {
                ArrayList<FilterTag.TagListBean> tagBeans = new ArrayList<>();
                // The selected indices index filter.tagList, and the resulting order follows the
                // Set's iteration order.
                for (Integer i : selectedList) {
                    tagBeans.add(filter.tagList.get(i));
                }
                // put replaces the whole list for this mark, so the map holds only the latest
                // selection per group; an empty selection stores an empty list rather than
                // removing the key.
                FilterTagHelper.selectedTagsMap.put(filter.mark, tagBeans);
            }
        });
    }

}
