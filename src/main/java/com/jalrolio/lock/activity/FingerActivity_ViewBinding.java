/*
 * Finds FingerActivity's toolbar, name label and delete card in its layout and assigns them to the
 * activity's fields. Debounced clicks on the delete card go to onViewClicked, which takes no view
 * argument because only one view is bound to it. unbind clears the fields and the listener, and
 * throws if it is called a second time.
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

public class FingerActivity_ViewBinding implements Unbinder {
  private FingerActivity target;

  private View cvDeleteClickView;

  @UiThread
  public FingerActivity_ViewBinding(FingerActivity target) {
    // The lookups start at the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FingerActivity_ViewBinding(final FingerActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // The delete card is looked up once and used both as a field and as the click target. It is
    // kept in cvDeleteClickView so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.cv_delete, "field 'cvDelete' and method 'onViewClicked'");
    target.cvDelete = Utils.castView(view, R.id.cv_delete, "field 'cvDelete'", CardView.class);
    cvDeleteClickView = view;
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
    FingerActivity target = this.target;
    // target is nulled just after this check, so calling unbind twice throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvName = null;
    target.cvDelete = null;

    // Detaching the listener drops its reference to the activity, and the field is nulled too.
    cvDeleteClickView.setOnClickListener(null);
    cvDeleteClickView = null;
  }
}
