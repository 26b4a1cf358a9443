/*
 * ButterKnife binding for AddGatewayActivity. The constructor finds the toolbar and the next
 * button and sends the button's clicks to onViewClicked. unbind clears both fields and the
 * listener.
 */
package com.jalrolio.lock.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrolio.lock.R;

public class AddGatewayActivity_ViewBinding implements Unbinder {
  private AddGatewayActivity target;

  /**
   * Kept so unbind can remove the btn_next listener.
   */
  private View view2131230786;

  @UiThread
  public AddGatewayActivity_ViewBinding(AddGatewayActivity target) {
    // Uses the decor view as the search root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddGatewayActivity_ViewBinding(final AddGatewayActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Throws if btn_next is missing from the layout. The text names the field and method for the
    // error.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    view2131230786 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Debounced, so a fast double tap does not launch QRCodeActivity twice.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddGatewayActivity target = this.target;
    // Throws if bindings were already cleared; target is nulled first to make that check hold.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.btnNext = null;

    // Clears the listener so the button no longer references the activity.
    view2131230786.setOnClickListener(null);
    view2131230786 = null;
  }
}
