/*
 * Horizontal tab that shows one selected facet as a title with a close button, preceded by a
 * narrow spacer. setFacetItem stores the FacetItemEntity and copies its label into the title,
 * getType reports its type, and setClickListener attaches the caller's listener to the close
 * button only. The spacer is the first child, which lets hideSpace and showSpace toggle it by
 * index.
 */
package com.evrinex.talvario.consumer.material.search.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.material.search.model.FacetItemEntity;

public class FacetItemView extends LinearLayout {
    View.OnClickListener mClickListener;
    private TextView mTvTitle;
    private FrameLayout mImgClose;
    FacetItemEntity mFacetItem;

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

    private void initView() {
        //add margin
        View space = new View(getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.size_5),
                ViewGroup.LayoutParams.MATCH_PARENT);
        space.setLayoutParams(layoutParams);
        addView(space);

        // Inflating with a null parent discards the root layout params from item_facet_tab, so
        // addView gives the tab LinearLayout's default wrap_content size.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_facet_tab, null);
        mTvTitle = (TextView) view.findViewById(R.id.text_title);
        mImgClose = (FrameLayout) view.findViewById(R.id.btn_close);

        addView(view);

    }

    public void setTitle(String title) {
        if (mTvTitle != null) {
            mTvTitle.setText(title);
            invalidate();
        }
    }

    public FacetItemEntity getFacetItem() {
        return mFacetItem;
    }


    /**
     * A null item clears the stored entity but leaves the previous title on screen.
     */
    public void setFacetItem(FacetItemEntity item) {
        mFacetItem = item;
        if (mFacetItem != null) {
            setTitle(mFacetItem.getLabel());
        }
    }

    /**
     * Returns -1 when no facet item has been set.
     */
    public int getType() {
        return mFacetItem == null ? -1 : mFacetItem.getType();
    }

    /**
     * Passing null keeps whatever listener the close button already has.
     */
    public void setClickListener(OnClickListener listener) {
        mClickListener = listener;
        if (mClickListener != null) {
            mImgClose.setOnClickListener(mClickListener);
        }
    }

    public void hideSpace() {
        getChildAt(0).setVisibility(GONE);
    }

    public void showSpace() {
        getChildAt(0).setVisibility(VISIBLE);
    }
}
