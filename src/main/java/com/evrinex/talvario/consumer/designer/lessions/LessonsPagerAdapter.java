/*
 * Pages a fixed list of BaseFragment instances, titled from a parallel array, through a
 * FragmentStatePagerAdapter. getItemPosition always returns POSITION_NONE, so the pager treats
 * every page as changed when it is notified.
 */
package com.evrinex.talvario.consumer.designer.lessions;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.evrinex.talvario.shared.framework.fragment.BaseFragment;

import java.util.ArrayList;

public class LessonsPagerAdapter extends FragmentStatePagerAdapter {
    FragmentManager fragmentManager;
    private ArrayList<BaseFragment> fragments;
    private String[] titles;
    public LessonsPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments, String[] titles) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
        this.titles = titles;
    }
    @Override
    public int getCount() {
        return fragments.size();
    }
    @Override
    public CharSequence getPageTitle(int position) {
        // titles is indexed by page position, so it needs at least as many entries as fragments.
        return titles[position];
    }
    @Override
    @NonNull
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the caller's fragment instance for this position; no fragment is created here.
        return fragments.get(position);
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;//使用notifyDataSetChanged()时，页面可以正常更新
    }
}
