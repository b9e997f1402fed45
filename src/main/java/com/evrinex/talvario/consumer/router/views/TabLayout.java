/*
 * A horizontal tab strip that splits the screen width evenly among the given titles and slides an
 * indicator line under the selected one. setTabs builds one TabText per title and sizes tabs and
 * line to the same width. setupWithViewPager links the strip to a ViewPager: a tab click sets the
 * pager's page, and each page selection calls setSelect. setSelect moves the line by the index
 * difference from the last selection times the tab width.
 */
package com.evrinex.talvario.consumer.router.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.router.utils.AnimTools;

public class TabLayout extends LinearLayout {
    private ViewPager mViewPager;
    private View contentView;
    private int screenWidth;//屏幕宽度
    private int scrernHeight;//屏幕高度
    /**
     * Index the indicator currently sits under; getDisplacement measures from it, so setSelect
     * updates it only after computing the move.
     */
    private int lastSelect = 0;//上次选择的标签索引

    private LinearLayout tabLayout;//Tab真实的布局
    private View tabLine;
    /**
     * Pixel width of each tab and of the indicator line; zero until setTabs runs, so any earlier
     * selection moves the line by 0.
     */
    private int mWidth;

    public TabLayout(Context context) {
        super(context);
        initLayout();
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    private void initLayout() {
        removeAllViews();
        //获取屏幕宽度
        WindowManager wm = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);
        // Without a window service both sizes stay 0, which makes every tab and the line zero
        // wide.
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            screenWidth = display.getWidth();
            scrernHeight = display.getHeight();
        }
        // Inflated with no root and then added, so the inflated layout is this view's only child.
        contentView = inflate(getContext(), R.layout.view_tab_layout, null);
        addView(contentView);
        initView();
    }

    private void initView() {
        if (contentView != null) {
            tabLayout = contentView.findViewById(R.id.tabLayout);
            tabLine = contentView.findViewById(R.id.tabLine);
            tabLayout.setGravity(Gravity.CENTER_VERTICAL);
        }
    }

    public void setTabs(String[] titles) {
        // Integer division drops the remainder: 1080 px and 7 titles give 154 px each, leaving 2
        // px unused. An empty array makes this division throw.
        mWidth = screenWidth / titles.length;
        //设置标签状态线的宽度
        try {
            ViewGroup.LayoutParams lineLayoutParams = tabLine.getLayoutParams();
            lineLayoutParams.width = mWidth;
            tabLine.setLayoutParams(lineLayoutParams);
            ViewGroup.LayoutParams tabLayoutParams = tabLayout.getLayoutParams();
            tabLayoutParams.width = LayoutParams.MATCH_PARENT;
            tabLayoutParams.width = LayoutParams.WRAP_CONTENT;
            tabLayout.setLayoutParams(tabLayoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Tabs are appended after any already present, and each gets its index as a tag.
        for (int i = 0; i < titles.length; i++) {
            createText(i, titles[i]);
        }
        //默认选中第一个标签
        setSelect(0);
    }

    public void setupWithViewPager(ViewPager viewPager) {
        this.mViewPager = viewPager;
        // Only onPageSelected acts, so the indicator follows whatever selected the page, a swipe
        // or a tab click.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.w("这是重中之重", positionOffset + "," + positionOffsetPixels+","+mWidth);
            }

            @Override
            public void onPageSelected(int position) {
                setSelect(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void createText(int i, String title) {
        TabText tabText = new TabText(tabLayout.getContext());
        tabText.setTitle(title);
        // Added before its layout params are read, because the parent LinearLayout assigns
        // LinearLayout.LayoutParams on addView, which the cast below needs.
        tabLayout.addView(tabText);
        LayoutParams layoutParams = (LayoutParams) tabText.getLayoutParams();
        layoutParams.width = mWidth;
        layoutParams.height = LayoutParams.MATCH_PARENT;
        tabText.setLayoutParams(layoutParams);
        tabText.setTag(i);
        tabText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Integer position = (Integer) v.getTag();
                    // Until setupWithViewPager has run, mViewPager is null; the exception is
                    // caught and printed, and the click changes nothing.
                    mViewPager.setCurrentItem(position, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * 设置某个标签被选中
     *
     * @param checkId 将要选中的标签Id
     */
    public void setSelect(int checkId) {
        // Example: 360 px tabs, moving from tab 0 to tab 2 gives 720; moving back from 2 to 1
        // gives -360.
        float displacement = getDisplacement(checkId);
        AnimTools.displacementXAnim(tabLine, displacement, 300L);
        lastSelect = checkId;
    }

    /**
     * 获取水平方向上动画的距离
     *
     * @param checkId 将要选中的标签Id
     */
    public float getDisplacement(int checkId) {
        return (checkId - lastSelect) * mWidth * 1.0f;
    }

    public void setCountByPosition(int position, String count) {
        // position must index an existing tab; the cast assumes every child of tabLayout is a
        // TabText, as createText makes them.
        TabText tabText = (TabText) tabLayout.getChildAt(position);
        tabText.setCount(count);
    }
}
