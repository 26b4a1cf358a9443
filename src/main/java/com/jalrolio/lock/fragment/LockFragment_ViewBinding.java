/*
 * Connects LockFragment's annotated view fields to views in the inflated layout and routes taps on
 * tv_more, tv_open and rl_open to onViewClicked. unbind reverses this, clearing the fragment's
 * view fields and removing the click listeners.
 */
package com.jalrolio.lock.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrolio.lock.R;

public class LockFragment_ViewBinding implements Unbinder {
  private LockFragment target;

  /**
   * Each clickable view is kept in its own field so unbind can remove its listener later.
   */
  private View view2131231043;

  private View view2131231168;

  private View view2131231182;

  @UiThread
  public LockFragment_ViewBinding(final LockFragment target, View source) {
    this.target = target;

    View view;
    target.ivLifting = Utils.findRequiredViewAsType(source, R.id.iv_lifting, "field 'ivLifting'", ImageView.class);
    target.tvLifting = Utils.findRequiredViewAsType(source, R.id.tv_lifting, "field 'tvLifting'", TextView.class);
    target.ivVoltage = Utils.findRequiredViewAsType(source, R.id.iv_voltage, "field 'ivVoltage'", ImageView.class);
    target.tvVoltage = Utils.findRequiredViewAsType(source, R.id.tv_voltage, "field 'tvVoltage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onViewClicked'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    view2131231168 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvRecordList = Utils.findRequiredViewAsType(source, R.id.rv_record_list, "field 'rvRecordList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_open, "field 'tvOpen' and method 'onViewClicked'");
    target.tvOpen = Utils.castView(view, R.id.tv_open, "field 'tvOpen'", TextView.class);
    view2131231182 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_open, "field 'rlOpen' and method 'onViewClicked'");
    target.rlOpen = Utils.castView(view, R.id.rl_open, "field 'rlOpen'", RelativeLayout.class);
    view2131231043 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LockFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLifting = null;
    target.tvLifting = null;
    target.ivVoltage = null;
    target.tvVoltage = null;
    target.tvMore = null;
    target.rvRecordList = null;
    target.tvOpen = null;
    target.rlOpen = null;

    view2131231182.setOnClickListener(null);
    view2131231182 = null;
    view2131231168.setOnClickListener(null);
    view2131231168 = null;
    view2131231043.setOnClickListener(null);
    view2131231043 = null;
  }
}
