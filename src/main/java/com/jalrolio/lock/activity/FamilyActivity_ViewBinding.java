/*
 * Finds FamilyActivity's toolbar, family list and create card and assigns them to the activity's
 * fields. Debounced clicks on the create card go to onViewClicked(). unbind clears the fields and
 * the listener, and throws on a second call.
 */
package com.jalrolio.lock.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrolio.lock.R;

public class FamilyActivity_ViewBinding implements Unbinder {
  private FamilyActivity target;

  private View cvCreateFamilyClickView;

  @UiThread
  public FamilyActivity_ViewBinding(FamilyActivity target) {
    // The lookups start at the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyActivity_ViewBinding(final FamilyActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvFamilyList = Utils.findRequiredViewAsType(source, R.id.rv_family_list, "field 'rvFamilyList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cv_create_family, "field 'cvCreateFamily' and method 'onViewClicked'");
    target.cvCreateFamily = Utils.castView(view, R.id.cv_create_family, "field 'cvCreateFamily'", CardView.class);
    cvCreateFamilyClickView = view;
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
    FamilyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvFamilyList = null;
    target.cvCreateFamily = null;

    cvCreateFamilyClickView.setOnClickListener(null);
    cvCreateFamilyClickView = null;
  }
}
