/*
 * Turns each filter sub-tag into a TextView showing its tag name, for display in a flow-style tag
 * layout. The tag list goes to the TagAdapter superclass, and getView builds the view for one
 * given entry.
 */
package com.evrinex.talvario.consumer.consumer.decoration.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.consumer.decoration.entity.FilterTag;
import com.evrinex.talvario.consumer.uielements.FilterTagLayout;
import com.talvario.malllib.view.shoptag.FlowLayout;
import com.talvario.malllib.view.shoptag.TagAdapter;

import java.util.List;

/**
 * 过滤子标签适配器
 */

public class FilterSimpleTagAdapter extends TagAdapter<FilterTag.TagListBean> {
    private Context mContext;
    private FilterTagLayout mTagFlowLayout;

    public FilterSimpleTagAdapter(Context context, FilterTagLayout tagFlowLayout, List<FilterTag.TagListBean> tagListBeen) {
        super(tagListBeen);
        mContext = context;
        mTagFlowLayout = tagFlowLayout;
    }

    @Override
    public View getView(FlowLayout parent, int position, FilterTag.TagListBean tagListBean) {
        // Inflated against the FilterTagLayout given at construction rather than the parent
        // argument, with attachToRoot false, so it takes that layout's params without being added
        // here.
        TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_list_filter_txt_tag, mTagFlowLayout, false);
        tv.setText(tagListBean.tagName);
        return tv;
    }
}
