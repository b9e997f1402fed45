/*
 * Shows a list of items as ViewPager pages, each built by a new Holder from the holder creator,
 * with a row of indicator dots near the bottom and an optional timer that moves one page ahead.
 * setPages installs an adapter whose count is the current data size and rebuilds the dots if dot
 * images were set. Each page change marks the dot of the page shown. startTurning posts turnTask
 * on a main-thread handler, and each run advances the pager and posts itself again, until
 * stopTurning or a stop at the last page.
 */
package com.talvario.malllib.materialhome.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner of pages built by holders, with indicator dots and optional auto-turning. With canLoop
 * the turning wraps from the last page to the first.
 */
public class ConvenientBanner<T> extends FrameLayout {

    private final ViewPager viewPager;
    private final LinearLayout indicatorLayout;
    private final ArrayList<ImageView> indicators = new ArrayList<>();
    /**
     * Bound to the main looper, so turnTask runs on the UI thread, where the pager may be changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private List<T> data = new ArrayList<>();
    private CBViewHolderCreator holderCreator;
    private OnItemClickListener onItemClickListener;
    private int[] indicatorIds;
    /**
     * Affects only auto-turning. Swiping stops at either end, because the adapter has exactly one
     * page per item.
     */
    private boolean canLoop = true;
    private boolean turning = false;
    private long turningTime;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            // Returning without a new post ends the cycle; data emptied by setPages also ends it.
            if (!turning || data.isEmpty()) {
                return;
            }
            int next = viewPager.getCurrentItem() + 1;
            // Example with 3 pages, shown page 2: next is 3, so it wraps to 0 with canLoop.
            // Without canLoop the task stops, yet turning stays true.
            if (next >= data.size()) {
                if (!canLoop) {
                    return;
                }
                next = 0;
            }
            viewPager.setCurrentItem(next);
            handler.postDelayed(this, turningTime);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // A generated id gives the pager an id of its own, which ViewPager needs to save and
        // restore its current page.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // 8 dp converted to pixels: at density 2.0 this is 16 px.
        params.bottomMargin = (int) (8 * context.getResources().getDisplayMetrics().density);
        addView(indicatorLayout, params);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicators(position);
            }
        });
    }

    /**
     * Shows one page per item; null arguments clear the pages.
     */
    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        this.holderCreator = holderCreator;
        // The list is kept, not copied, and a null list becomes an empty one, so data is never
        // null.
        this.data = datas == null ? new ArrayList<T>() : datas;
        viewPager.setAdapter(holderCreator == null ? null : new BannerPagerAdapter());
        if (indicatorIds != null) {
            // Dots set earlier are rebuilt so that their count matches the new data.
            setPageIndicator(indicatorIds);
        }
        return this;
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    /**
     * page_indicatorId[0] is the unselected dot, [1] the selected one.
     */
    public ConvenientBanner setPageIndicator(int[] page_indicatorId) {
        // Kept so setPages can rebuild the dots for later data. Dots made before any setPages
        // number zero.
        indicatorIds = page_indicatorId;
        indicatorLayout.removeAllViews();
        indicators.clear();
        // 3 dp on each side, so neighbouring dots sit 6 dp apart.
        int margin = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < data.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            indicatorLayout.addView(dot, params);
            indicators.add(dot);
        }
        updateIndicators(viewPager.getCurrentItem());
        return this;
    }

    private void updateIndicators(int position) {
        // With fewer than two images, the dots stay without any image.
        if (indicatorIds == null || indicatorIds.length < 2) {
            return;
        }
        for (int i = 0; i < indicators.size(); i++) {
            indicators.get(i).setImageResource(i == position ? indicatorIds[1] : indicatorIds[0]);
        }
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public boolean isTurning() {
        return turning;
    }

    public ConvenientBanner startTurning(long autoTurningTime) {
        if (turning) {
            // Removes the queued task first, so only one is ever pending and pages do not turn
            // twice per period.
            stopTurning();
        }
        turning = true;
        turningTime = autoTurningTime;
        handler.postDelayed(turnTask, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        turning = false;
        handler.removeCallbacks(turnTask);
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so key and view are the
            // same object.
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, final int position) {
            // Each instantiation creates a new holder and view; pages the pager destroys are not
            // reused.
            Holder<T> holder = (Holder<T>) holderCreator.createHolder();
            View view = holder.createView(getContext());
            holder.UpdateUI(getContext(), position, data.get(position));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // Reports the index into data, captured when the page was built.
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
