/*
 * Wires LockUserActivity's annotated fields and click handler to the views of its layout. The
 * constructor looks up each id under a root view and stores the view in the activity's field. For
 * the six clickable cards it also keeps the view and attaches a debouncing listener that forwards
 * the clicked view to onViewClicked. unbind reverses all of this and may run only once per
 * binding.
 */
package com.jalrolio.lock.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrolio.lock.R;

/**
 * Implements Butter Knife's Unbinder, so the owner can release the views through the Unbinder
 * interface.
 */
public class LockUserActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind. A second unbind checks this and fails.
   */
  private LockUserActivity target;

  /**
   * The clickable views are kept here only so unbind can detach their listeners.
   */
  private View passwordView;
  private View fingerView;
  private View rfidView;
  private View prefixView;
  private View deleteView;
  private View lockUserView;

  @UiThread
  public LockUserActivity_ViewBinding(LockUserActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockUserActivity_ViewBinding(final LockUserActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or has the wrong type. The quoted text names the field for the
    // error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvPasswordStatus = Utils.findRequiredViewAsType(source, R.id.tv_password_status, "field 'tvPasswordStatus'", TextView.class);
    // The message names both the field and the click method, because this view serves both.
    view = Utils.findRequiredView(source, R.id.cv_password, "field 'cvPassword' and method 'onViewClicked'");
    target.cvPassword = Utils.castView(view, R.id.cv_password, "field 'cvPassword'", CardView.class);
    passwordView = view;
    // DebouncingOnClickListener ignores a further click until the main thread re-enables clicks,
    // so a fast double tap cannot open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvFingerStatus = Utils.findRequiredViewAsType(source, R.id.tv_finger_status, "field 'tvFingerStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cv_finger, "field 'cvFinger' and method 'onViewClicked'");
    target.cvFinger = Utils.castView(view, R.id.cv_finger, "field 'cvFinger'", CardView.class);
    fingerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvRfidStatus = Utils.findRequiredViewAsType(source, R.id.tv_rfid_status, "field 'tvRfidStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cv_rfid, "field 'cvRfid' and method 'onViewClicked'");
    target.cvRfid = Utils.castView(view, R.id.cv_rfid, "field 'cvRfid'", CardView.class);
    rfidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The prefix card is bound before its status text. Lookups are independent, so this order has
    // no effect.
    view = Utils.findRequiredView(source, R.id.cv_prefix, "field 'cvPrefix' and method 'onViewClicked'");
    target.cvPrefix = Utils.castView(view, R.id.cv_prefix, "field 'cvPrefix'", CardView.class);
    prefixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvPrefixStatus = Utils.findRequiredViewAsType(source, R.id.tv_prefix_status, "field 'tvPrefixStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cv_delete, "field 'cvDelete' and method 'onViewClicked'");
    target.cvDelete = Utils.castView(view, R.id.cv_delete, "field 'cvDelete'", CardView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The switch and the authority card get no click listener here; initView attaches the switch's
    // change listener itself.
    target.switchAuthority = Utils.findRequiredViewAsType(source, R.id.switch_authority, "field 'switchAuthority'", Switch.class);
    target.cvAuthority = Utils.findRequiredViewAsType(source, R.id.cv_authority, "field 'cvAuthority'", CardView.class);
    target.tvLockuserName = Utils.findRequiredViewAsType(source, R.id.tv_lockuser_name, "field 'tvLockuserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cv_lockuser, "field 'cvLockuser' and method 'onViewClicked'");
    target.cvLockuser = Utils.castView(view, R.id.cv_lockuser, "field 'cvLockuser'", CardView.class);
    lockUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LockUserActivity target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding holds no reference to the activity after this call.
    this.target = null;

    // Nulls each view field so the activity no longer refers to its old views.
    target.toolbar = null;
    target.tvPasswordStatus = null;
    target.cvPassword = null;
    target.tvFingerStatus = null;
    target.cvFinger = null;
    target.tvRfidStatus = null;
    target.cvRfid = null;
    target.cvPrefix = null;
    target.tvPrefixStatus = null;
    target.cvDelete = null;
    target.switchAuthority = null;
    target.cvAuthority = null;
    target.tvLockuserName = null;
    target.cvLockuser = null;

    // The anonymous listeners capture the activity, so they are detached here to drop that
    // reference from the views.
    passwordView.setOnClickListener(null);
    passwordView = null;
    fingerView.setOnClickListener(null);
    fingerView = null;
    rfidView.setOnClickListener(null);
    rfidView = null;
    prefixView.setOnClickListener(null);
    prefixView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    lockUserView.setOnClickListener(null);
    lockUserView = null;
  }
}
