/*
 * Feeds a ViewPager from a list of ready-made pages. Each page is added to the container when the
 * pager asks for it and removed when it is destroyed. The view itself serves as the page key, so
 * isViewFromObject is a plain identity check.
 */
package com.talvirio.overseas.center.sdk.dialog.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class LoginRegisViewPagerAdapter extends PagerAdapter {
    private List<View> list;

    public LoginRegisViewPagerAdapter(Context context, List<View> list) {
        // Keeps the caller's list reference, so the page count follows that list's size each time
        // getCount is called.
        this.list = list;
    }

    public LoginRegisViewPagerAdapter(List<View> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The same View object is added and returned as the key, which is why isViewFromObject
        // compares with ==. A view can only have one parent, so each page should be instantiated
        // only once at a time.
        View view = list.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
