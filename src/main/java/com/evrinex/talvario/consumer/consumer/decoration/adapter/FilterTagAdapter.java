/*
 * Turns each filter tag into a TextView inflated from a tag layout and labeled with the tag's
 * name, for display in the FilterTagLayout passed in at construction.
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
 * 创建修改筛选条件的TagView适配器
 */
public class FilterTagAdapter extends TagAdapter {

    private Context context ;
    private FilterTagLayout tagLayout;
    public FilterTagAdapter(Context context, FilterTagLayout tagLayout, List<FilterTag.TagListBean> datas){
        super(datas);
        this.context = context;
        this.tagLayout= tagLayout;
    }

    @Override
    public View getView(FlowLayout parent, int position, Object o) {
        return getTagView(parent,position,(FilterTag.TagListBean)o);
    }

    public View getTagView(FlowLayout parent, int position, FilterTag.TagListBean tag) {
        // Inflates against the stored tagLayout, not the parent argument, with attachToRoot false,
        // so the layout params are built for that parent while the caller adds the view itself.
        TextView tv = (TextView) LayoutInflater .from(context).inflate(R.layout.item_list_filter_txt_tag,tagLayout,false);
        tv.setText(tag.tagName);
        return tv;
    }

}
