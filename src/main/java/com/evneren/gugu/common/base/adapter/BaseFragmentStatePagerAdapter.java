/*
 * Pages a list of title and fragment pairs: the position indexes the list, getItem returns the
 * pair's fragment and getPageTitle returns its title.
 */
package com.evneren.gugu.common.base.adapter;

import android.util.Pair;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BaseFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    private List<Pair<String, Fragment>> titledFragments = new ArrayList<>();

    @Override
    public Fragment getItem(int position) {
        // Returns the stored fragment instance instead of building a new one; a position outside 0
        // to count minus one throws IndexOutOfBoundsException.
        return titledFragments.get(position).second;
    }

    @Override
    public int getCount() {
        return titledFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titledFragments.get(position).first;
    }

    protected BaseFragmentStatePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }
}
