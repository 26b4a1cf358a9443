/*
 * Binds DeviceActivity's toolbar, expandable gateway list and the empty view shown while the list
 * has no gateway. Clicks are wired in the activity itself, through the list and its adapter.
 */
package com.jalrolio.lock.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrolio.lock.R;

public class DeviceActivity_ViewBinding implements Unbinder {
  private DeviceActivity target;

  @UiThread
  public DeviceActivity_ViewBinding(DeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceActivity_ViewBinding(DeviceActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.elvDevice = Utils.findRequiredViewAsType(source, R.id.elv_device, "field 'elvDevice'", ExpandableListView.class);
    target.llDeviceEmpty = Utils.findRequiredView(source, R.id.ll_device_empty, "field 'llDeviceEmpty'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.elvDevice = null;
    target.llDeviceEmpty = null;
  }
}
