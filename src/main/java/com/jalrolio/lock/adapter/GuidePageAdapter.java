/*
 * Pages through a fixed list of views that are built in advance. Each page's key object is the
 * view itself, which is why isViewFromObject can compare by identity.
 */
package com.jalrolio.lock.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class GuidePageAdapter extends PagerAdapter {
    private ArrayList<View> viewList;

    public GuidePageAdapter(ArrayList<View> viewList) {
        this.viewList = viewList;
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The list keeps hold of the view, so a page that destroyItem has removed can later be
        // added to the container again.
        View itemView = viewList.get(position);
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
