/*
 * Fills PasswordActivity's view fields from its window. It wires the edit and delete cards to
 * onViewClicked, which switches on the clicked view's id. Only these two cards get listeners;
 * every other field is a plain lookup. unbind undoes all of this exactly once: it clears the
 * activity's fields, detaches the two listeners and drops the stored views.
 */
package com.jalrolio.lock.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrolio.lock.R;

public class PasswordActivity_ViewBinding implements Unbinder {
  private PasswordActivity target;

  /**
   * Edit card, kept so unbind can detach its click listener.
   */
  private View view7f08006c;

  /**
   * Delete card, kept for the same reason.
   */
  private View view7f080068;

  @UiThread
  public PasswordActivity_ViewBinding(PasswordActivity target) {
    // Searches from the decor view, so each required id must be present in the layout returned by
    // getLayoutId. Otherwise the lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PasswordActivity_ViewBinding(final PasswordActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    target.tvPassword = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tvPassword'", TextView.class);
    // The error description names both the field and the handler, so a missing cv_edit reports
    // which binding failed.
    view = Utils.findRequiredView(source, R.id.cv_edit, "field 'cvEdit' and method 'onViewClicked'");
    target.cvEdit = Utils.castView(view, R.id.cv_edit, "field 'cvEdit'", CardView.class);
    view7f08006c = view;
    // Clicks are debounced, so a quick double tap on edit opens only one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvLimit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'tvLimit'", TextView.class);
    target.llLimit = Utils.findRequiredViewAsType(source, R.id.ll_limit, "field 'llLimit'", LinearLayout.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
    target.llStart = Utils.findRequiredViewAsType(source, R.id.ll_start, "field 'llStart'", LinearLayout.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
    target.llEnd = Utils.findRequiredViewAsType(source, R.id.ll_end, "field 'llEnd'", LinearLayout.class);
    // Delete clicks go to the same onViewClicked as edit clicks; the handler tells them apart by
    // id.
    view = Utils.findRequiredView(source, R.id.cv_delete, "field 'cvDelete' and method 'onViewClicked'");
    target.cvDelete = Utils.castView(view, R.id.cv_delete, "field 'cvDelete'", CardView.class);
    view7f080068 = view;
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
    PasswordActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ivEdit = null;
    target.tvPassword = null;
    target.cvEdit = null;
    target.tvName = null;
    target.tvLimit = null;
    target.llLimit = null;
    target.tvStart = null;
    target.llStart = null;
    target.tvEnd = null;
    target.llEnd = null;
    target.cvDelete = null;

    // Detaching the listeners drops the references from the card views back to the activity.
    view7f08006c.setOnClickListener(null);
    view7f08006c = null;
    view7f080068.setOnClickListener(null);
    view7f080068 = null;
  }
}
