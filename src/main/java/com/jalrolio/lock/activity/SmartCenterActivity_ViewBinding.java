/*
 * Wires SmartCenterActivity's annotated views for ButterKnife. The constructor finds each view by
 * id in the source view, casts it to the field's type and stores it on the activity. It also
 * routes clicks on the name card to onViewClicked. unbind reverses this by clearing the fields and
 * the click listener, and it may run only once.
 */
package com.jalrolio.lock.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrolio.lock.R;

public class SmartCenterActivity_ViewBinding implements Unbinder {

  private SmartCenterActivity target;

  /**
   * Kept separately so unbind can still remove the click listener after it has nulled the
   * activity's own cvDeviceName field.
   */
  private View cvDeviceNameView;

  @UiThread
  public SmartCenterActivity_ViewBinding(SmartCenterActivity target) {
    // With no explicit root, lookups start at the window's decor view, so the activity's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmartCenterActivity_ViewBinding(final SmartCenterActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    // findRequiredView throws when the id is missing. The description names both the field and the
    // method, so the error says which binding failed.
    view = Utils.findRequiredView(source, R.id.cv_device_name, "field 'cvDeviceName' and method 'onViewClicked'");
    target.cvDeviceName = Utils.castView(view, R.id.cv_device_name, "field 'cvDeviceName'", CardView.class);
    cvDeviceNameView = view;
    // The debouncing listener filters a rapid repeat click, so a double tap on the name card opens
    // one rename dialog rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvDeviceList = Utils.findRequiredViewAsType(source, R.id.rv_device_list, "field 'rvDeviceList'", RecyclerView.class);
    target.tvDeviceSerial = Utils.findRequiredViewAsType(source, R.id.tv_device_serial, "field 'tvDeviceSerial'", TextView.class);
    target.cvDeviceSerial = Utils.findRequiredViewAsType(source, R.id.cv_device_serial, "field 'cvDeviceSerial'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmartCenterActivity target = this.target;
    // A second unbind fails loudly instead of nulling fields on an activity that is already
    // detached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference to the activity first, then clears the activity's fields
    // through the local copy.
    this.target = null;

    target.toolbar = null;
    target.tvDeviceName = null;
    target.cvDeviceName = null;
    target.rvDeviceList = null;
    target.tvDeviceSerial = null;
    target.cvDeviceSerial = null;

    cvDeviceNameView.setOnClickListener(null);
    cvDeviceNameView = null;
  }
}
