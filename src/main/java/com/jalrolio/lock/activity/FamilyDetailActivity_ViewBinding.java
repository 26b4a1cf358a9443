/*
 * Connects FamilyDetailActivity's annotated fields to views in its layout, and sends clicks on the
 * name card and the dissolve card to onViewClicked. The one-argument constructor searches from the
 * window's decor view; the two-argument one does the lookups. unbind undoes all of this exactly
 * once: it nulls the fields and listeners, and a second call throws.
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

public class FamilyDetailActivity_ViewBinding implements Unbinder {
  private FamilyDetailActivity target;

  private View cvFamilyNameClickView;
  private View cvDissolveClickView;

  @UiThread
  public FamilyDetailActivity_ViewBinding(FamilyDetailActivity target) {
    // The lookups start at the decor view, so the activity's content view must already be set or
    // the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyDetailActivity_ViewBinding(final FamilyDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, so
    // binding fails at once instead of leaving a null field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvFamilyName = Utils.findRequiredViewAsType(source, R.id.tv_family_name, "field 'tvFamilyName'", TextView.class);
    // The name card is both a field and a click target. It is looked up once, cast for the field,
    // and kept in cvFamilyNameClickView so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.cv_family_name, "field 'cvFamilyName' and method 'onViewClicked'");
    target.cvFamilyName = Utils.castView(view, R.id.cv_family_name, "field 'cvFamilyName'", CardView.class);
    cvFamilyNameClickView = view;
    // DebouncingOnClickListener ignores clicks that follow a handled click too quickly, so a
    // double tap does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvMemberList = Utils.findRequiredViewAsType(source, R.id.rv_member_list, "field 'rvMemberList'", RecyclerView.class);
    target.tvDissolve = Utils.findRequiredViewAsType(source, R.id.tv_dissolve, "field 'tvDissolve'", TextView.class);
    // cv_dissolve has no matching field in the activity. It is kept here only so unbind can clear
    // its listener.
    view = Utils.findRequiredView(source, R.id.cv_dissolve, "method 'onViewClicked'");
    cvDissolveClickView = view;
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
    FamilyDetailActivity target = this.target;
    // target is set to null right after this check, so a second unbind trips the check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvFamilyName = null;
    target.cvFamilyName = null;
    target.rvMemberList = null;
    target.tvDissolve = null;

    // The listeners refer to the activity, so detaching them stops the views from keeping it
    // reachable after unbind.
    cvFamilyNameClickView.setOnClickListener(null);
    cvFamilyNameClickView = null;
    cvDissolveClickView.setOnClickListener(null);
    cvDissolveClickView = null;
  }
}
