/*
 * Binds ChangeActivity's toolbar, the open-mode radio group with its three buttons and the save
 * card. Clicks on the save card go to onViewClicked, which takes no view argument.
 */
package com.jalrolio.lock.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrolio.lock.R;

/**
 * Keeps the activity until unbind, and a null value means the bindings are already cleared.
 */
public class ChangeActivity_ViewBinding implements Unbinder {
  private ChangeActivity target;

  /**
   * The save card is saved separately, so unbind can detach its listener after the cvConfirm field
   * has been nulled.
   */
  private View cvConfirmView;

  @UiThread
  public ChangeActivity_ViewBinding(ChangeActivity target) {
    // The lookups start at the window's decor view, so ChangeActivity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeActivity_ViewBinding(final ChangeActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The group and each of its three buttons are required. A layout missing any of these ids, or
    // holding a view of another class under one of them, makes construction throw with the field's
    // name.
    target.rgMode = Utils.findRequiredViewAsType(source, R.id.rg_mode, "field 'rgMode'", RadioGroup.class);
    target.rbPassword = Utils.findRequiredViewAsType(source, R.id.rb_password, "field 'rbPassword'", RadioButton.class);
    target.rbFinger = Utils.findRequiredViewAsType(source, R.id.rb_finger, "field 'rbFinger'", RadioButton.class);
    target.rbGesture = Utils.findRequiredViewAsType(source, R.id.rb_gesture, "field 'rbGesture'", RadioButton.class);
    // One lookup serves both the cvConfirm field and the click handler. castView then checks that
    // the view is a CardView.
    view = Utils.findRequiredView(source, R.id.cv_confirm, "field 'cvConfirm' and method 'onViewClicked'");
    target.cvConfirm = Utils.castView(view, R.id.cv_confirm, "field 'cvConfirm'", CardView.class);
    cvConfirmView = view;
    // Taps that land before an earlier tap has been handled on the main looper are dropped, so
    // save runs once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rgMode = null;
    target.rbPassword = null;
    target.rbFinger = null;
    target.rbGesture = null;
    target.cvConfirm = null;

    // Detaching the listener drops its reference to the activity. The saved view is nulled
    // afterwards, so the binding holds no views.
    cvConfirmView.setOnClickListener(null);
    cvConfirmView = null;
  }
}
