/*
 * Feeds a ViewPager from a list of views that already exist; each page is added to the pager on
 * instantiateItem and removed on destroyItem.
 */
package com.example.cn.sharing.welcome.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages over ready-made views (the guide pages of WelcomActivity).
 */
public class ViewPagerAdapter extends PagerAdapter {
    /**
     * Stored as given, so changes made to that list later show up through this adapter.
     */
    private final List<View> mViewList;

    public ViewPagerAdapter(List<View> viewList) {
        mViewList = viewList;
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so a key matches its page only
        // by identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViewList.get(position);
        // A view can have only one parent; destroyItem removes it again so the same view can be
        // added back when the page returns.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
