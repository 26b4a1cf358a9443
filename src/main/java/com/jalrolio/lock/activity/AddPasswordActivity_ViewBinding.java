/*
 * Wires AddPasswordActivity's view fields to views found by id in a source view, and routes clicks
 * on five of them to onViewClicked. The one-argument constructor uses the window's decor view as
 * the source, and the two-argument one does the lookups. unbind reverses the work. Each clickable
 * view is kept in its own field so unbind can remove its listener. After unbind the target is
 * null, and a second call throws.
 */
package com.jalrolio.lock.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrolio.lock.R;

public class AddPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which also marks the bindings as cleared.
   */
  private AddPasswordActivity target;

  /**
   * These five fields hold the clickable views: the limit card, start row, confirm card, end row
   * and member card, in that order.
   */
  private View view2131230833;

  private View view2131230960;

  private View view2131230822;

  private View view2131230951;

  private View view2131230819;

  @UiThread
  public AddPasswordActivity_ViewBinding(AddPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddPasswordActivity_ViewBinding(final AddPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails, naming the quoted field, if the id is missing or the view has
    // another type. A layout without one of these ids therefore breaks binding when the screen
    // opens.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.tvLimit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'tvLimit'", TextView.class);
    // Clickable views are looked up as plain views first and then cast, so one lookup serves both
    // the field and the listener.
    view = Utils.findRequiredView(source, R.id.cv_limit, "field 'cvLimit' and method 'onViewClicked'");
    target.cvLimit = Utils.castView(view, R.id.cv_limit, "field 'cvLimit'", CardView.class);
    view2131230833 = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread. This keeps a double tap from opening two dialogs or submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cvTime = Utils.findRequiredViewAsType(source, R.id.cv_time, "field 'cvTime'", CardView.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_start, "field 'llStart' and method 'onViewClicked'");
    target.llStart = Utils.castView(view, R.id.ll_start, "field 'llStart'", LinearLayout.class);
    view2131230960 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_end, "field 'llEnd' and method 'onViewClicked'");
    target.llEnd = Utils.castView(view, R.id.ll_end, "field 'llEnd'", LinearLayout.class);
    view2131230951 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_confirm, "field 'cvConfirm' and method 'onViewClicked'");
    target.cvConfirm = Utils.castView(view, R.id.cv_confirm, "field 'cvConfirm'", CardView.class);
    view2131230822 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBind = Utils.findRequiredViewAsType(source, R.id.tv_bind, "field 'tvBind'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cv_bind, "field 'cvBind' and method 'onViewClicked'");
    target.cvBind = Utils.castView(view, R.id.cv_bind, "field 'cvBind'", CardView.class);
    view2131230819 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // etName and cvName only get fields and no listener, so unbind just nulls them.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.cvName = Utils.findRequiredViewAsType(source, R.id.cv_name, "field 'cvName'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPasswordActivity target = this.target;
    // Clearing the target first makes a second unbind fail fast instead of touching the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.toolbar = null;
    target.etPassword = null;
    target.tvLimit = null;
    target.cvLimit = null;
    target.cvTime = null;
    target.tvStart = null;
    target.llStart = null;
    target.tvEnd = null;
    target.llEnd = null;
    target.cvConfirm = null;
    target.tvBind = null;
    target.cvBind = null;
    target.etName = null;
    target.cvName = null;

    // Removing the listeners stops these views from calling back into the activity.
    view2131230833.setOnClickListener(null);
    view2131230833 = null;
    view2131230960.setOnClickListener(null);
    view2131230960 = null;
    view2131230822.setOnClickListener(null);
    view2131230822 = null;
    view2131230951.setOnClickListener(null);
    view2131230951 = null;
    view2131230819.setOnClickListener(null);
    view2131230819 = null;
  }
}
