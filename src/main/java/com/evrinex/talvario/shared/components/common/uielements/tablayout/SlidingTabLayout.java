/*
 * Tab strip driven by a ViewPager. setViewPager registers this view as the pager's page listener
 * and builds one TextView per page title. onPageScrolled stores the left page and the scroll
 * fraction for onDraw, which slides the indicator between two tabs. onPageSelected updates
 * currentTab and the text colours. A tap calls setCurrentItem on the pager, and the pager then
 * reports back through onPageSelected.
 */
package com.evrinex.talvario.shared.components.common.uielements.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrinex.talvario.shared.components.common.uielements.tablayout.listener.OnTabSelectListener;

/**
 * A row of tab titles bound to a ViewPager: one tab per page title, the current one in the select
 * colour with an indicator line under it. Tapping a tab moves the pager; moving the pager moves the
 * selection.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    public interface TabSelectedChangedListener {
        void onTabSelectedChanged(int index);
    }

    /**
     * One TextView per page; child index equals page index.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private int currentTab;
    // The page left of the pager's scroll, from which onDraw moves the indicator while it scrolls.
    private int scrollPosition;
    /**
     * The fraction, from 0 to 1, of the move from scrollPosition toward the page after it; 0 when
     * the pager is at rest.
     */
    private float currentPositionOffset;
    private int textSelectColor = Color.parseColor("#2D2D34");
    private int textUnselectColor = Color.parseColor("#7A7B87");
    private float indicatorHeight;
    private boolean tabUnlineEqualTab;
    private TabSelectedChangedListener tabSelectedChangedListener;
    private OnTabSelectListener onTabSelectListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stretches the tab row to at least the visible width, so the weighted tabs fill the
        // strip.
        setFillViewport(true);
        // HorizontalScrollView is a ViewGroup, which skips onDraw by default; without this the
        // indicator is never painted.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        indicatorPaint.setColor(Color.parseColor("#1696C7"));
    }

    public void setViewPager(ViewPager vp) {
        // setViewPager must be called after the pager has its adapter, or it throws.
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        this.viewPager = vp;
        // Removing first keeps a second setViewPager call with the same pager from registering
        // this listener twice.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        // Titles are read from the adapter only here; after the page count or titles change,
        // notifyDataSetChanged must be called again.
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on another tab moves the pager, which calls onPageSelected to update
                    // currentTab and the colours; onTabSelect follows setCurrentItem. A tap on the
                    // current tab only reports a reselect.
                    if (viewPager.getCurrentItem() != position) {
                        viewPager.setCurrentItem(position);
                        if (onTabSelectListener != null) {
                            onTabSelectListener.onTabSelect(position);
                        }
                    } else if (onTabSelectListener != null) {
                        onTabSelectListener.onTabReselect(position);
                    }
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        }
        // Takes the selection from the pager, so rebuilt tabs match the page already shown.
        currentTab = viewPager.getCurrentItem();
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextColor(i == currentTab ? textSelectColor : textUnselectColor);
        }
        // Redraws so the indicator follows the new currentTab.
        invalidate();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int currentTab) {
        // currentTab is set before the pager moves; if the item changes, onPageSelected then
        // stores the same value again.
        this.currentTab = currentTab;
        if (viewPager != null) {
            viewPager.setCurrentItem(currentTab);
        }
        updateTabStyles();
    }

    public void setTextSelectColor(int textSelectColor) {
        this.textSelectColor = textSelectColor;
        updateTabStyles();
    }

    public void setTextUnselectColor(int textUnselectColor) {
        this.textUnselectColor = textUnselectColor;
        updateTabStyles();
    }

    public void setIndicatorColor(int indicatorColor) {
        indicatorPaint.setColor(indicatorColor);
        invalidate();
    }

    /**
     * Indicator height in dp; 0 hides the indicator.
     */
    public void setIndicatorHeight(float indicatorHeight) {
        // Converted to pixels once here. For example, 2 dp at density 3 gives 6 px; 0 gives 0 and
        // onDraw then returns early.
        this.indicatorHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorHeight, getResources().getDisplayMetrics());
        invalidate();
    }

    /**
     * true: the indicator is as wide as the tab; false: as wide as the tab's text.
     */
    public void setTabUnlineEqualTab(boolean tabUnlineEqualTab) {
        this.tabUnlineEqualTab = tabUnlineEqualTab;
        invalidate();
    }

    public void setTabSelectedChangedListener(TabSelectedChangedListener listener) {
        this.tabSelectedChangedListener = listener;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.onTabSelectListener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the page at the left of the visible area. Swiping from page 1 to page 2
        // gives 1 with a rising offset, and swiping back gives 1 with a falling offset.
        scrollPosition = position;
        currentPositionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        // Reset so onDraw places the indicator at currentTab until the next onPageScrolled.
        currentPositionOffset = 0;
        updateTabStyles();
        if (tabSelectedChangedListener != null) {
            tabSelectedChangedListener.onTabSelectedChanged(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips drawing when the indicator has no height, there are no tabs, or currentTab points
        // past the last tab.
        if (indicatorHeight <= 0 || tabsContainer.getChildCount() == 0 || currentTab >= tabsContainer.getChildCount()) {
            return;
        }
        // Between pages the indicator starts from scrollPosition; at rest it sits under
        // currentTab.
        int from = currentPositionOffset > 0 ? scrollPosition : currentTab;
        TextView tab = (TextView) tabsContainer.getChildAt(from);
        float left = tab.getLeft();
        float right = tab.getRight();
        // Example: tab 1 spans 100–200, tab 2 spans 200–300, offset 0.25 → left 125, right 225. On
        // the last tab there is no next tab, so it stays put.
        if (currentPositionOffset > 0 && from < tabsContainer.getChildCount() - 1) {
            View next = tabsContainer.getChildAt(from + 1);
            left += currentPositionOffset * (next.getLeft() - left);
            right += currentPositionOffset * (next.getRight() - right);
        }
        if (!tabUnlineEqualTab) {
            // The text width comes from the starting tab even mid-swipe. A span of 100 px with 60
            // px of text gives an inset of 20 on each side. Math.max keeps the edges from crossing
            // when the text is wider than the tab.
            float textWidth = tab.getPaint().measureText(tab.getText().toString());
            float inset = Math.max(0, (right - left - textWidth) / 2);
            left += inset;
            right -= inset;
        }
        int height = getHeight();
        // Drawn as a strip along the bottom edge of this view, indicatorHeight pixels tall.
        canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
    }
}
