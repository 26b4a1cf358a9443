/*
 * ButterKnife binding for AddLockActivity. The constructor finds the toolbar, the pair button and
 * the two layouts, and routes the pair button's clicks to onViewClicked. unbind nulls all four
 * fields and removes that listener.
 */
package com.jalrolio.lock.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrolio.lock.R;

public class AddLockActivity_ViewBinding implements Unbinder {
  private AddLockActivity target;

  /**
   * Held so unbind can detach the btn_pair listener.
   */
  private View view2131230787;

  @UiThread
  public AddLockActivity_ViewBinding(AddLockActivity target) {
    // Searches the decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddLockActivity_ViewBinding(final AddLockActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Throws if btn_pair is missing. castView throws if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.btn_pair, "field 'btnPair' and method 'onViewClicked'");
    target.btnPair = Utils.castView(view, R.id.btn_pair, "field 'btnPair'", Button.class);
    view2131230787 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked takes no argument here, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    // Both layouts are bound without listeners. onBackPressedSupport and setPairStatusSuccess
    // toggle their visibility.
    target.llPairMode = Utils.findRequiredViewAsType(source, R.id.ll_pair_mode, "field 'llPairMode'", LinearLayout.class);
    target.llLockPair = Utils.findRequiredViewAsType(source, R.id.ll_lock_pair, "field 'llLockPair'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddLockActivity target = this.target;
    // Guards against a second unbind; target is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.btnPair = null;
    target.llPairMode = null;
    target.llLockPair = null;

    // Removing the listener stops the button from holding the activity.
    view2131230787.setOnClickListener(null);
    view2131230787 = null;
  }
}
