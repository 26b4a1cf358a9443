/*
 * Binds PrefixActivity's toolbar, its two text inputs, the preview text and the confirm card from
 * its window. Clicks on the confirm card go to onViewClicked. unbind, allowed once, clears these
 * fields and removes the confirm listener.
 */
package com.jalrolio.lock.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrolio.lock.R;

public class PrefixActivity_ViewBinding implements Unbinder {
  private PrefixActivity target;

  /**
   * Confirm card, stored so unbind can detach its listener.
   */
  private View view7f080066;

  @UiThread
  public PrefixActivity_ViewBinding(PrefixActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrefixActivity_ViewBinding(final PrefixActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etPrefix = Utils.findRequiredViewAsType(source, R.id.et_prefix, "field 'etPrefix'", EditText.class);
    target.tvPassword = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tvPassword'", TextView.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    // Fetched as a plain view first, so the same instance can be cast, stored and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.cv_confirm, "field 'cvConfirm' and method 'onViewClicked'");
    target.cvConfirm = Utils.castView(view, R.id.cv_confirm, "field 'cvConfirm'", CardView.class);
    view7f080066 = view;
    // Debounced, so a double tap sends only one update request.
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
    PrefixActivity target = this.target;
    // Throws on a second unbind, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etPrefix = null;
    target.tvPassword = null;
    target.etPhoneNumber = null;
    target.cvConfirm = null;

    view7f080066.setOnClickListener(null);
    view7f080066 = null;
  }
}
