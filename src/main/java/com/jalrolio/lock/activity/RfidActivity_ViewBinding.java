/*
 * Binds RfidActivity's toolbar, the user's name, the card number and the delete card. Clicks on the
 * delete card go to onViewClicked, which takes no view argument.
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

/**
 * Holds the activity and its one click view between bind and unbind; the constructor writes
 * straight into the activity's package-visible fields, so this class has to stay in the activity's
 * package.
 */
public class RfidActivity_ViewBinding implements Unbinder {
  private RfidActivity target;

  /**
   * Kept apart from target.cvDelete because unbind nulls that field before it detaches the
   * listener.
   */
  private View cvDeleteClickView;

  @UiThread
  public RfidActivity_ViewBinding(RfidActivity target) {
    // Looks ids up under the window's decor view, so the content view must already be set; a
    // missing id makes findRequiredView throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RfidActivity_ViewBinding(final RfidActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'tvCard'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cv_delete, "field 'cvDelete' and method 'onViewClicked'");
    target.cvDelete = Utils.castView(view, R.id.cv_delete, "field 'cvDelete'", CardView.class);
    cvDeleteClickView = view;
    // A debounced listener ignores a quick second tap, so a double tap sends one delete request,
    // not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view p0 is dropped, since onViewClicked takes no argument.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RfidActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvName = null;
    target.tvCard = null;
    target.cvDelete = null;

    cvDeleteClickView.setOnClickListener(null);
    cvDeleteClickView = null;
  }
}
