/*
 * Looks up the tab layout and view pager in the given root view, casts each to its field type and
 * stores it on the fragment. Unbind later nulls both fields and drops the stored target.
 */
package com.jalrolio.lock.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrolio.lock.R;

/**
 * Binds LockDetailFragment's tab strip and pager by id. There are no click bindings.
 */
public class LockDetailFragment_ViewBinding implements Unbinder {
  private LockDetailFragment target;

  @UiThread
  public LockDetailFragment_ViewBinding(LockDetailFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockDetailFragment target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
