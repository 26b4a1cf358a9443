/*
 * ButterKnife binding for AddDeviceActivity. The constructor finds the toolbar and both cards,
 * assigns them to the activity's fields, and routes both cards' clicks to onViewClicked. unbind
 * reverses each of those steps.
 */
package com.jalrolio.lock.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrolio.lock.R;

public class AddDeviceActivity_ViewBinding implements Unbinder {
  private AddDeviceActivity target;

  /**
   * Kept only so unbind can detach the click listener from the cv_lock view; the next field does
   * the same for cv_gateway.
   */
  private View view2131230834;

  private View view2131230831;

  @UiThread
  public AddDeviceActivity_ViewBinding(AddDeviceActivity target) {
    // Views are looked up from the window's decor view, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDeviceActivity_ViewBinding(final AddDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // A required lookup throws if the id is absent. The text names the field and method for that
    // error message.
    view = Utils.findRequiredView(source, R.id.cv_lock, "field 'cvLock' and method 'onViewClicked'");
    target.cvLock = Utils.castView(view, R.id.cv_lock, "field 'cvLock'", CardView.class);
    view2131230834 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The debouncing listener ignores a repeat tap that arrives before the first is handled,
        // so one tap does not open two dialogs.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_gateway, "field 'cvGateway' and method 'onViewClicked'");
    target.cvGateway = Utils.castView(view, R.id.cv_gateway, "field 'cvGateway'", CardView.class);
    view2131230831 = view;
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
    AddDeviceActivity target = this.target;
    // A second unbind throws; clearing target first makes that check work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.cvLock = null;
    target.cvGateway = null;

    // Removing the listeners stops the views from holding the activity after unbind.
    view2131230834.setOnClickListener(null);
    view2131230834 = null;
    view2131230831.setOnClickListener(null);
    view2131230831 = null;
  }
}
