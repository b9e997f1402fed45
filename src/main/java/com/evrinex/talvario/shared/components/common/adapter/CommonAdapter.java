/*
 * Base ListView/GridView adapter that inflates one layout per row and lets a subclass bind an item
 * into it. getView asks CommonViewHolder for a holder, which reuses the one tagged on a recycled
 * view. It then calls convert with the item at that position and returns the holder's row view.
 */
package com.evrinex.talvario.shared.components.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ListView / GridView adapter of one row layout over mDatas; subclasses fill each row in convert.
 */
public abstract class CommonAdapter<T> extends android.widget.BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;
    protected int mLayoutId;

    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        this.mContext = context;
        this.mDatas = datas;
        this.mLayoutId = layoutId;
    }

    /**
     * Runs for every row shown, recycled ones included, so it must set every view it touches or
     * old values stay visible.
     */
    public abstract void convert(CommonViewHolder holder, T item);

    /** Shows the given list instead of the current one. */
    public void notifyDataSetChanged(List<T> datas) {
        // Swaps the list reference and redraws; passing null shows no rows, since getCount treats
        // null as empty.
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is the ListView's recycled row, or null when a new row must be inflated.
        CommonViewHolder holder = CommonViewHolder.get(mContext, convertView, parent, mLayoutId);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }
}
