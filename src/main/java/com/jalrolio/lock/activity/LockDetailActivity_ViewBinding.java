/*
 * Binds LockDetailActivity's toolbar, text views and cards by id. Clicks on the name card and the
 * delete card go to the same onViewClicked, which tells them apart by view id. The two clickable
 * views are kept so unbind can remove their listeners. unbind clears all seven activity fields and
 * may be called only once.
 */
package com.jalrolio.lock.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrolio.lock.R;

public class LockDetailActivity_ViewBinding implements Unbinder {
  private LockDetailActivity target;

  /**
   * Kept only so unbind can detach the listener after the activity's field has been nulled.
   */
  private View cvDeviceNameView;

  private View cvDeleteView;

  @UiThread
  public LockDetailActivity_ViewBinding(LockDetailActivity target) {
    // Looks views up under the window's decor view, which contains the layout only after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockDetailActivity_ViewBinding(final LockDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field if the id is missing or the view
    // has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cv_device_name, "field 'cvDeviceName' and method 'onViewClicked'");
    target.cvDeviceName = Utils.castView(view, R.id.cv_device_name, "field 'cvDeviceName'", CardView.class);
    cvDeviceNameView = view;
    // Passes the clicked view so onViewClicked can switch on its id. Debouncing drops a second tap
    // made before the first is handled, so one tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_delete, "field 'cvDelete' and method 'onViewClicked'");
    target.cvDelete = Utils.castView(view, R.id.cv_delete, "field 'cvDelete'", CardView.class);
    cvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The serial card gets no click listener here, unlike the name and delete cards.
    target.tvDeviceSerial = Utils.findRequiredViewAsType(source, R.id.tv_device_serial, "field 'tvDeviceSerial'", TextView.class);
    target.cvDeviceSerial = Utils.findRequiredViewAsType(source, R.id.cv_device_serial, "field 'cvDeviceSerial'", CardView.class);
    target.tvSmartcenterId = Utils.findRequiredViewAsType(source, R.id.tv_smartcenter_id, "field 'tvSmartcenterId'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockDetailActivity target = this.target;
    // A second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvDeviceName = null;
    target.cvDeviceName = null;
    target.cvDelete = null;
    target.tvDeviceSerial = null;
    target.cvDeviceSerial = null;
    target.tvSmartcenterId = null;

    // The listeners capture the activity, so they are removed to release it.
    cvDeviceNameView.setOnClickListener(null);
    cvDeviceNameView = null;
    cvDeleteView.setOnClickListener(null);
    cvDeleteView = null;
  }
}
