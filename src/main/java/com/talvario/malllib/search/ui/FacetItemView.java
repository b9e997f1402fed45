/*
 * Horizontal row showing one facet item: a fixed-width spacer followed by an inflated tab layout
 * with a title and a close button. setFacetItem stores the entity and shows its label, getType
 * reports the item's type or -1 when none is set, and setClickListener wires only the close
 * button. The spacer is always child 0, and hideSpace and showSpace rely on that to toggle the
 * left gap.
 */
package com.talvario.malllib.search.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvario.malllib.R;
import com.talvario.malllib.search.model.FacetItemEntity;

public class FacetItemView extends LinearLayout {
    private TextView mTvTitle;
    private FrameLayout mImgClose;

    FacetItemEntity mFacetItem;
    View.OnClickListener mClickListener;

    public FacetItemView(Context context) {
        super(context);
        initView();
    }

    public FacetItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FacetItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The spacer is added first so it sits at index 0. The layout is inflated with a null parent,
     * so the layout params of its XML root are not applied and addView gives it default ones.
     */
    private void initView() {
        View space = new View(getContext());
        space.setLayoutParams(new ViewGroup.LayoutParams(getResources().getDimensionPixelSize(R.dimen.size_5), ViewGroup.LayoutParams.MATCH_PARENT));
        addView(space);
        View container = LayoutInflater.from(getContext()).inflate(R.layout.item_facet_tab,null);
        mTvTitle = (TextView)container.findViewById(R.id.text_title);
        mImgClose = (FrameLayout)container.findViewById(R.id.btn_close);
        addView(container);
    }

    public void setTitle(String title) {
        if(mTvTitle != null) {
            mTvTitle.setText(title);
            invalidate();
        }
    }

    public FacetItemEntity getFacetItem() {
        return mFacetItem;
    }

    public void setFacetItem(FacetItemEntity item) {
        mFacetItem = item;
        if(mFacetItem != null) {
            setTitle(mFacetItem.getLabel());
        }
    }

    public int getType() {
        return mFacetItem == null ? -1:mFacetItem.getType();
    }

    /**
     * A null listener leaves any earlier listener on the close button in place.
     */
    public void setClickListener(OnClickListener listener) {
        mClickListener = listener;
        if(mClickListener != null) {
            mImgClose.setOnClickListener(mClickListener);
        }
    }

    /**
     * 隐藏第一个子view（左侧间隔）
     */
    public void hideSpace() {
        getChildAt(0).setVisibility(View.GONE);
    }

    public void showSpace() {
        getChildAt(0).setVisibility(View.VISIBLE);
    }
}
