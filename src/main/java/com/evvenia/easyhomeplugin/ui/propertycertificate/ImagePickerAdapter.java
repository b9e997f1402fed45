/*
 * Shows the user's chosen images in a RecyclerView grid, with one extra "add" cell at the end
 * while fewer than maxImgCount images are shown. setImages builds the item list and the isAdded
 * flag, and getImages later strips that extra cell again. Each bind gives the image and text
 * button one shared click listener. Image clicks go to the item listener with the holder's
 * clickPosition, which is -1 on the add cell. Button clicks go to the delete listener with the
 * bound position, except on the add cell.
 */
package com.evvenia.easyhomeplugin.ui.propertycertificate;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenia.easyhomeplugin.R;
import com.evvenia.easyhomeplugin.imagepicker.ImagePicker;
import com.evvenia.easyhomeplugin.imagepicker.bean.ImageItem;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.SelectedPicViewHolder> {

    private int maxImgCount;                      //允许选择图片最大数

    private Context mContext;
    private LayoutInflater mInflater;
    private List<ImageItem> mData;               //当前需要显示的所有的图片数据
    private boolean isAdded;                     //是否额外添加了最后一个图片

    /**
     * Receives image clicks and may stay null, in which case image clicks do nothing.
     */
    private ImagePickerAdapter.OnRecyclerViewItemClickListener listener;
    /**
     * Receives clicks on a real image cell's text button with that cell's bound position; it is
     * public and can also be set with setItemDeleOnClickListerner.
     */
    public OnclickListerner onclickListerner;
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }



    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    /** 设置用户点击的图片 */
    public void setImages(List<ImageItem> data) {

        // Copies the caller's list so that appending the placeholder below never changes it.
        mData = new ArrayList<>(data);

        // Here getItemCount is the size of the copy. With maxImgCount 3, two images give three
        // items and the last is the add cell, while three images give no add cell; an empty list
        // gives the add cell alone.
        if (getItemCount() < maxImgCount) {
            mData.add(new ImageItem());  //添加最后一项
            isAdded = true;
        }else{
            isAdded = false;
        }

        notifyDataSetChanged();
    }

    /** 获取用户选择的图片 */
    public List<ImageItem> getImages() {

        // Drops the trailing placeholder so callers see only real images; in the other branch the
        // adapter's own list is returned, not a copy.
        if(isAdded) {
            return new ArrayList<>(mData.subList(0, mData.size() - 1));
        }else {
            return mData;
        }
    }

    public ImagePickerAdapter(Context context, List<ImageItem> data, int maxImgCount) {
        this.mContext = context;
        // maxImgCount has to be set before setImages runs, because setImages compares the item
        // count against it.
        this.maxImgCount = maxImgCount;
        mInflater = LayoutInflater.from(context);
        setImages(data);
    }

    @Override
    public ImagePickerAdapter.SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(mInflater.inflate(R.layout.list_item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final ImagePickerAdapter.SelectedPicViewHolder holder,final int position) {

        // A new listener is made on each bind and captures this position, so a recycled holder
        // reports the position it was last bound to.
        MyOnclickListener listener = new MyOnclickListener(position,holder);
        holder.tv_btn.setOnClickListener(listener);
        holder.iv_img.setOnClickListener(listener);

        ImageItem item = mData.get(position);

        // The add cell is recognised by position only while isAdded holds; it gets clickPosition
        // -1 so the item listener can tell it apart from a real image.
        if (isAdded && position == getItemCount() - 1) {
            holder.tv_btn.setText("添加");
            holder.tv_btn.setTextColor(Color.parseColor("#7a7b87"));
            holder.iv_img.setImageResource(R.drawable.selector_image_add);
            holder.clickPosition = -1;
        } else {
            // mContext must be an Activity, or this cast throws.
            ImagePicker.getInstance().getImageLoader().displayImage((Activity) mContext, item.path, holder.iv_img, 0, 0);
            holder.clickPosition = position;
            holder.tv_btn.setText("删除");
            holder.tv_btn.setTextColor(Color.parseColor("#2696c4"));
        }
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    @NBSInstrumented
    class MyOnclickListener implements View.OnClickListener {
        public final int position;
        public final SelectedPicViewHolder holder;
        public MyOnclickListener(int position , SelectedPicViewHolder viewHolder) {
            this.position = position;
            this.holder = viewHolder;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            VdsAgent.onClick(this, v);
            // Image clicks pass holder.clickPosition, which is read at click time; button clicks
            // pass the position captured at bind time.
            if(v.getId() == R.id.iv_img) { //点击item事件
                if(listener!=null) {
                    listener.onItemClick(v, holder.clickPosition);
                }
            } else if(v.getId() == R.id.tv_btn) {//点击删除事件
                // The add cell's button is not a delete target, so the click ends here; calling
                // the exit hook before returning keeps the trace's enter and exit calls paired.
                if(isAdded && position == getItemCount() - 1) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                if(onclickListerner!=null) {
                    onclickListerner.deleOnclick(v,position);
                }
            }
            NBSEventTraceEngine.onClickEventExit();
        }

    }

    @NBSInstrumented
    public class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        /**
         * -1 for the add cell; otherwise the adapter position set in onBindViewHolder.
         */
        private int clickPosition;
        private ImageView iv_img;
        private TextView tv_btn;

        public SelectedPicViewHolder(View itemView) {
            super(itemView);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            tv_btn = (TextView) itemView.findViewById(R.id.tv_btn);
        }

        public void bind(int position) {
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            VdsAgent.onClick(this, v);
            if(listener!=null) {
                listener.onItemClick(v, clickPosition);
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    public interface OnclickListerner{
        public void deleOnclick(View v,int position);
    }

    public void setItemDeleOnClickListerner(OnclickListerner onclickListerner){
        this.onclickListerner = onclickListerner;
    }

}
