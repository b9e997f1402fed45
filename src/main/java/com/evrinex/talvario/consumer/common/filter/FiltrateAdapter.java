/*
 * Binds one filter group per row: each row shows the group's name and a TagFlowLayout of its tags,
 * pre-marked from a Bundle of current selections keyed by group type. A tag click is passed to the
 * listener as its group index and tag index.
 */
package com.evrinex.talvario.consumer.common.filter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.bean.TagsBean;
import com.evrinex.talvario.consumer.common.bean.TagsBeans;
import com.evrinex.talvario.shared.components.common.adapter.CommonRcyAdapter;
import com.evrinex.talvario.shared.components.common.adapter.CommonRcyViewHolder;
import com.evrinex.talvario.shared.components.common.uielements.flowlayout.FlowLayout;
import com.evrinex.talvario.shared.components.common.uielements.flowlayout.TagFlowLayout;

import java.util.List;

public class FiltrateAdapter extends CommonRcyAdapter<TagsBean> {

    private List<TagsBean> tagsBeanList;
    private Context context;
    private OnTagSelectedListener onTagSelectedListener;
    private Bundle mSelectMap;

    public FiltrateAdapter(Context context, int layoutId, List<TagsBean> tagsBeanList, Bundle selectMap,
                           OnTagSelectedListener onTagSelectedListener) {
        super(context, layoutId, tagsBeanList);
        this.context = context;
        this.tagsBeanList = tagsBeanList;
        this.mSelectMap = selectMap;
        this.onTagSelectedListener = onTagSelectedListener;
    }

    @Override
    public void convert(CommonRcyViewHolder holder, TagsBean tagsBean, final int groupPosition) {

        holder.setText(R.id.filtrate_title, tagsBeanList.get(groupPosition).getName());

        TagFlowLayout tagFlowLayout = (TagFlowLayout) holder.getView(R.id.filtrate_gridview);
        // Looks up this group's saved selection by its type key. If no entry exists,
        // getSerializable gives null and the tag adapter receives null. mSelectMap itself must not
        // be null.
        TagsBeans tagsBeans = (TagsBeans) mSelectMap.getSerializable(tagsBean.getType());
        // A fresh tag adapter and click listener are set on every bind, so a recycled row shows
        // only the current group's tags and reports the current groupPosition.
        FiltrateTagAdapter filtrateTagAdapter = new FiltrateTagAdapter(
                context, tagFlowLayout, tagsBeanList.get(groupPosition).getTagsBeans(), tagsBeans);
        tagFlowLayout.setAdapter(filtrateTagAdapter);
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // With no listener, tag clicks are ignored.
                if (onTagSelectedListener != null) {
                    onTagSelectedListener.onTagSelected(groupPosition, position);
                }
                return true;
            }
        });
    }

    /**
     * groupPosition is the row index in the adapter's list, and childPosition is the tag index
     * within that row's flow layout.
     */
    public interface OnTagSelectedListener {
        void onTagSelected(int groupPosition, int childPosition);
    }
}
