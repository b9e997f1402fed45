package com.evrinex.talvario.consumer.common.decorationdesigners.adapter;

import android.content.Context;

import com.evrinex.talvario.consumer.common.decorationdesigners.entity.SeekDesignerBean;

import java.util.List;

/**
 * 设计师列表适配器 for the designer tab (DesignerListFragment): the rows of DesignerRecyclerAdapter, a
 * tap reported by position through ChatClickListener.
 */
public class DesignerListAdapter extends DesignerRecyclerAdapter {

    public DesignerListAdapter(Context context, List<SeekDesignerBean.DesignerListEntity> datas) {
        super(context, datas);
    }

    public interface ChatClickListener extends OnItemClickListener {
    }
}
