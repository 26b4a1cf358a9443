/*
 * ButterKnife binding for AddFingerActivity. The constructor finds the toolbar, the name text and
 * two cards, and assigns each to its field. Both cards' clicks are routed to onViewClicked. unbind
 * nulls those fields and detaches the two listeners.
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

public class AddFingerActivity_ViewBinding implements Unbinder {
  private AddFingerActivity target;

  /**
   * Held only so unbind can remove the cv_bind listener; the next field does the same for cv_next.
   */
  private View view2131230819;

  private View view2131230838;

  @UiThread
  public AddFingerActivity_ViewBinding(AddFingerActivity target) {
    // Looks views up from the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFingerActivity_ViewBinding(final AddFingerActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The name text gets no listener, so unbind only has to null its field.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // findRequiredView throws if the id is absent. castView throws if the view found is not a
    // CardView.
    view = Utils.findRequiredView(source, R.id.cv_bind, "field 'cvBind' and method 'onViewClicked'");
    target.cvBind = Utils.castView(view, R.id.cv_bind, "field 'cvBind'", CardView.class);
    view2131230819 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Debounced, so a quick double tap on the bind card opens one picker, not two.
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
    AddFingerActivity target = this.target;
    // Guards against unbinding twice; the target is cleared before its fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvName = null;
    target.cvBind = null;
    target.cvNext = null;

    // Detaching the listeners drops their reference to the activity.
    view2131230819.setOnClickListener(null);
    view2131230819 = null;
    view2131230838.setOnClickListener(null);
    view2131230838 = null;
  }
}
