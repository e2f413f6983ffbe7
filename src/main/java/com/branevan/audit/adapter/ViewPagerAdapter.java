/*
 * Supplies a ViewPager2 with pages taken from a given fragment list, returning the list's fragment
 * at each position.
 */
package com.branevan.audit.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class ViewPagerAdapter extends FragmentStateAdapter {
    private final List<Fragment> mFragmentList;

    public ViewPagerAdapter(FragmentActivity fa, List<Fragment> mFragmentList) {
        super(fa);
        this.mFragmentList = mFragmentList;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero pages, so createFragment is never called for it.
        return mFragmentList == null ? 0 : mFragmentList.size();
    }
}
