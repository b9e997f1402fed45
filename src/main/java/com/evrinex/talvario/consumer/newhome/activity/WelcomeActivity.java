/*
 * Launch guide that shows a swipeable pager with one page per drawable id from getAdData, under a
 * translucent status bar on KitKat and newer.
 */
package com.evrinex.talvario.consumer.newhome.activity;

import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.uielements.SwipeViewPager;
import com.evrinex.talvario.shared.framework.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 *  启动引导
 */
public class WelcomeActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initView() {
        // The translucent status flag exists only from API 19, so older devices skip it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        SwipeViewPager viewPager = (SwipeViewPager) findViewById(R.id.welcome_view_pager);
        WelcomePagerAdapter adapter = new WelcomePagerAdapter(this, getAdData());
        // getAdData is called a second time here, so an override must return the same contents on
        // every call, or the page count and the adapter's data differ.
        viewPager.setPageCount(getAdData().size());
        viewPager.setAdapter(adapter);

    }

    //广告image data
    public List<Integer> getAdData() {
        // A new empty list on each call, so the pager has no pages unless a subclass supplies
        // data.
        return new ArrayList<>();
    }
}
