/*
 * Binds WifiConfigureActivity's toolbar, SSID text, password field and next button by id. Clicks
 * on the SSID text and the button both go to the one onViewClicked, which tells them apart by view
 * id. References to the two clickable views are kept so unbind can detach their listeners after
 * clearing the activity's fields. unbind works only once.
 */
package com.jalrolio.lock.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrolio.lock.R;

public class WifiConfigureActivity_ViewBinding implements Unbinder {

  private WifiConfigureActivity target;

  /**
   * Held apart from the activity's own field, which unbind clears before the listener is removed.
   */
  private View tvWifiAccountView;

  private View btnNextView;

  @UiThread
  public WifiConfigureActivity_ViewBinding(WifiConfigureActivity target) {
    // Lookups start at the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WifiConfigureActivity_ViewBinding(final WifiConfigureActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The description names both the field and the click method, so a missing view is reported
    // with both.
    view = Utils.findRequiredView(source, R.id.tv_wifi_account, "field 'tvWifiAccount' and method 'onViewClicked'");
    target.tvWifiAccount = Utils.castView(view, R.id.tv_wifi_account, "field 'tvWifiAccount'", TextView.class);
    tvWifiAccountView = view;
    // The debouncing listener filters a rapid second click, so the SSID text does not open the
    // Wi-Fi picker twice on a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etWifiPassword = Utils.findRequiredViewAsType(source, R.id.et_wifi_password, "field 'etWifiPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    // The same debouncing keeps a double tap on next from starting two configurations or stacking
    // two loading dialogs.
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
    WifiConfigureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Drops the reference first so a later unbind hits the null check above.
    this.target = null;

    target.toolbar = null;
    target.tvWifiAccount = null;
    target.etWifiPassword = null;
    target.btnNext = null;

    // Removing the listeners means the views no longer call into the activity after unbinding.
    tvWifiAccountView.setOnClickListener(null);
    tvWifiAccountView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
