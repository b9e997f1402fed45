/*
 * Builds the rows of the filter screen: one row per filter category, each with a title and a
 * TagFlowLayout of that category's tags. Each category's selected tag is read from a Bundle keyed
 * by the category's type; the owner passes in that Bundle instance and keeps updating it. A tag
 * click is forwarded to OnFiltrateTagClickListener as row and tag positions, and the owner then
 * updates the Bundle and rebinds the row.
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

/**
 * <p>分类筛选的内容适配器</p>
 */

public class FiltrateContentAdapter extends CommonRcyAdapter {

    private Context context;
    private List<TagsBean> tagsList;
    /**
     * Selection store shared with the caller; it is read on every bind and never written here.
     */
    private Bundle bundle;
    private OnFiltrateTagClickListener listener;

    @Override
    public void convert(CommonRcyViewHolder holder, Object o, int position) {
        bindTags(holder, (TagsBean) o, position);
    }

    public FiltrateContentAdapter(Context context, int layoutId, List<TagsBean> datas, Bundle bundle, OnFiltrateTagClickListener listener) {
        super(context, layoutId, datas);
        this.context = context;
        this.tagsList = datas;
        this.bundle = bundle;
        this.listener = listener;
    }

    public void bindTags(CommonRcyViewHolder holder, TagsBean tagsBean, final int position) {
        holder.setText(R.id.filtrate_title, tagsList.get(position).getName());
        TagFlowLayout TagFlowLayout = (TagFlowLayout) holder.getView(R.id.filtrate_gridview);
        // The title and tag list come from tagsList at this position, while the lookup key comes
        // from the bean that convert passes in.
        TagsBeans selected = (TagsBeans) bundle.getSerializable(tagsBean.getType());
        // A new tag adapter is built on each bind, so a rebind after a selection change repaints
        // the highlight.
        FiltrateTagAdapter tagFlowAdapter = new FiltrateTagAdapter(context, TagFlowLayout, tagsList.get(position).getTagsBeans(), selected);
        TagFlowLayout.setAdapter(tagFlowAdapter);
        TagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int selectedPosition, FlowLayout parent) {
                if (listener != null) {
                    listener.onTagSelected(position, selectedPosition);
                }
                return true;
            }
        });
    }

    /**
     * category is the row position and tag is the position within that row's tag list, e.g. (1, 2)
     * is the third tag of the second category.
     */
    public interface OnFiltrateTagClickListener {
        void onTagSelected(int category, int tag);
    }
}
