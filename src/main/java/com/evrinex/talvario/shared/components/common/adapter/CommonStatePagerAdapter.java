/*
 * Backs a ViewPager with a given fragment list and matching titles. FragmentStatePagerAdapter may
 * destroy and restore page state. Even so, getItem hands back the list's own instance for that
 * index.
 */
package com.evrinex.talvario.shared.components.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages a fixed list of fragments, each titled by the entry of titles at the same index.
 */
public class CommonStatePagerAdapter extends FragmentStatePagerAdapter {

    private List<? extends Fragment> fragments;
    private String[] titles;

    public CommonStatePagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list gives an empty pager.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing or short titles array gives a null title instead of an index error. For
        // example, three fragments with two titles leave page 2 untitled.
        return titles != null && position < titles.length ? titles[position] : null;
    }
}
