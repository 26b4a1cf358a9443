/*
 * Wires AddRFIDActivity's toolbar, name text and two cards to views found by id, and sends clicks
 * on the member card and the next card to onViewClicked. The decor-view constructor delegates to
 * the two-argument one. unbind nulls the fields, removes both listeners and throws if called
 * twice.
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

public class AddRFIDActivity_ViewBinding implements Unbinder {
  private AddRFIDActivity target;

  /**
   * Member card, kept so unbind can remove its listener.
   */
  private View view2131230819;

  /**
   * Next card, kept for the same reason.
   */
  private View view2131230838;

  @UiThread
  public AddRFIDActivity_ViewBinding(AddRFIDActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddRFIDActivity_ViewBinding(final AddRFIDActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes these lookups fail, naming the quoted field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cv_bind, "field 'cvBind' and method 'onViewClicked'");
    target.cvBind = Utils.castView(view, R.id.cv_bind, "field 'cvBind'", CardView.class);
    view2131230819 = view;
    // The debouncing listener ignores repeat clicks until it re-enables, so a double tap does not
    // open two dialogs or add the card twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_next, "field 'cvNext' and method 'onViewClicked'");
    target.cvNext = Utils.castView(view, R.id.cv_next, "field 'cvNext'", CardView.class);
    view2131230838 = view;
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
    AddRFIDActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvName = null;
    target.cvBind = null;
    target.cvNext = null;

    // Removing the listeners stops the cards from calling back into the activity.
    view2131230819.setOnClickListener(null);
    view2131230819 = null;
    view2131230838.setOnClickListener(null);
    view2131230838 = null;
  }
}
