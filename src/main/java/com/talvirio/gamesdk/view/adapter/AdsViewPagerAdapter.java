package com.talvirio.gamesdk.view.adapter;

import android.view.View;

import com.talvirio.overseas.center.sdk.dialog.adapter.LoginRegisViewPagerAdapter;

import java.util.List;

/**
 * Pages are prebuilt views, as in the overseas LoginRegisViewPagerAdapter.
 */
public class AdsViewPagerAdapter extends LoginRegisViewPagerAdapter {
    public AdsViewPagerAdapter(List<View> list) {
        super(list);
    }
}
