/*
 * Detail of the current lock (LockController.getCurrentLock()), which MainActivity sets before it
 * loads this fragment into fl_container. Two tabs: the lock itself (LockFragment: state, battery,
 * today's records, remote open) and its users (ManagerFragment), each made with the lock as its
 * argument. The pages are child fragments, so they go away with this fragment when MainActivity
 * replaces it.
 */
package com.jalrolio.lock.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.jalrolio.common.base.BaseFragment;
import com.jalrolio.common.bean.Lock;
import com.jalrolio.common.controller.LockController;
import com.jalrolio.lock.R;

public class LockDetailFragment extends BaseFragment<Object> {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    public static LockDetailFragment newInstance() {
        return new LockDetailFragment();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void initData() {
        Lock lock = LockController.getInstance().getCurrentLock();
        final Fragment[] pages = {LockFragment.newInstance(lock), ManagerFragment.newInstance(lock)};
        final String[] titles = {getString(R.string.lock_detail_tab_lock),
                getString(R.string.lock_detail_tab_users)};
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lock_detail;
    }
}
