/*
 * Supplies ViewPager pages from a fragment list and a parallel title array, so titles[i] labels
 * fragments.get(i). The adapter keeps the caller's list rather than its own copy.
 */
package com.bratalin.base_module.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of a ViewPager: one fragment per title, in the same order.
 */
public class BaseViewPageAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final String[] titles;

    public BaseViewPageAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        // With this behavior only the fragment of the page on screen is resumed. The other pages
        // stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Throws ArrayIndexOutOfBoundsException when titles has fewer entries than the fragment
        // list.
        return titles[position];
    }
}
