/*
 * Lists filter groups in a RecyclerView. Each row shows a group label and a FilterTagLayout of
 * that group's tags, built with FilterSimpleTagAdapter. When the selection in a row changes, the
 * chosen tag beans are written into the static CaseUtils.selectedMap under the group's mark,
 * replacing that group's earlier entry. The choices from all groups collect in that map.
 */
package com.evrinex.talvario.consumer.codecorationbase.newpackage.adapter;

import android.content.Context;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.codecorationbase.newpackage.entity.FilterTag;
import com.evrinex.talvario.consumer.codecorationbase.newpackage.utils.CaseUtils;
import com.evrinex.talvario.consumer.view.FilterTagLayout;
import com.evrinex.talvario.shared.framework.base.CommonRcyAdapter;
import com.evrinex.talvario.shared.framework.base.CommonRcyViewHolder;

import java.util.ArrayList;
import java.util.Set;

public class FilterTagAdapter extends CommonRcyAdapter<FilterTag> {
    private ArrayList<FilterTag> tags;

    public FilterTagAdapter(Context context, int layoutId, ArrayList<FilterTag> datas) {
        super(context, layoutId, datas);
        tags=datas;
    }

    @Override
    public void convert(CommonRcyViewHolder holder, final FilterTag tagBean, int position) {
        holder.setText(R.id.txt_filter_label_name,tagBean.tagName);//tag名称标签
        FilterTagLayout tagFlowLayout= (FilterTagLayout) holder.getView(R.id.tag_filter_label_value);
        // A new tag adapter is made on every bind, so a recycled row shows the current group's
        // tags.
        FilterSimpleTagAdapter mTagAdapter = new FilterSimpleTagAdapter(mContext,tagFlowLayout,tagBean.tagList);
        tagFlowLayout.setAdapter(tagBean.tagList,mTagAdapter);
        tagFlowLayout.setOnSelectListener(new FilterTagLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                //选中时回调
                ArrayList<FilterTag.TagListBean> tagListBeans=new ArrayList<>();
                // Selected positions index tagBean.tagList: {0, 2} picks the first and third tags.
                for(Integer position:selectPosSet){
                    FilterTag.TagListBean tagListBean=tagBean.tagList.get(position);
                    tagListBeans.add(tagListBean);
                }
                // An empty selection stores an empty list rather than removing the key.
                CaseUtils.selectedMap.put(tagBean.mark,tagListBeans);
            }
        });
    }


}
