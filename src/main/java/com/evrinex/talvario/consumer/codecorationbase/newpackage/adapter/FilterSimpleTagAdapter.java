/*
 * Supplies one text chip per filter tag to a FilterTagLayout for multi-select filtering; each chip
 * shows its tag's name.
 */
package com.evrinex.talvario.consumer.codecorationbase.newpackage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.codecorationbase.newpackage.entity.FilterTag;
import com.evrinex.talvario.consumer.view.FilterTagLayout;
import com.evrinex.talvario.consumer.view.shoptag.FlowLayout;
import com.evrinex.talvario.consumer.view.shoptag.TagAdapter;

import java.util.List;

/**
 * Filter 简单版本的tag，多选用
 */

public class FilterSimpleTagAdapter extends TagAdapter<FilterTag.TagListBean> {
    private FilterTagLayout mTagFlowLayout;
    private Context mContext;

    public FilterSimpleTagAdapter(Context context,FilterTagLayout tagFlowLayout,List<FilterTag.TagListBean> tagListBeen) {
        super(tagListBeen);
        this.mContext = context;
        this.mTagFlowLayout=tagFlowLayout;
    }

    @Override
    public View getView(FlowLayout parent, int position, FilterTag.TagListBean tagListBean) {
        // The chip is inflated against the stored layout with attachToRoot false, so it gets that
        // layout's params while the flow layout adds it. The parent argument is not used.
        TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_list_filter_txt_tag, mTagFlowLayout, false);
        tv.setText(tagListBean.tagName);
        return tv;
    }
}
