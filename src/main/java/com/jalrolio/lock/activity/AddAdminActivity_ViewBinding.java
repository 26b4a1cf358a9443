/*
 * Binds AddAdminActivity's toolbar, password field and confirm card. Clicks on the confirm card go
 * to onViewClicked, which takes no view argument.
 */
package com.jalrolio.lock.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrolio.lock.R;

/**
 * Keeps the activity from construction until unbind. A null target means unbind has already run,
 * and the check in unbind relies on this.
 */
public class AddAdminActivity_ViewBinding implements Unbinder {
  private AddAdminActivity target;

  /**
   * The confirm card is saved apart from the activity's cvConfirm field, so unbind can still
   * remove its click listener after it has cleared that field.
   */
  private View cvConfirmView;

  @UiThread
  public AddAdminActivity_ViewBinding(AddAdminActivity target) {
    // The lookups start at the window's decor view, so the activity's content view must be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAdminActivity_ViewBinding(final AddAdminActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    // findRequiredView throws if the id is not in the layout. The description names both the field
    // and the click method, so the error shows which binding failed.
    view = Utils.findRequiredView(source, R.id.cv_confirm, "field 'cvConfirm' and method 'onViewClicked'");
    target.cvConfirm = Utils.castView(view, R.id.cv_confirm, "field 'cvConfirm'", CardView.class);
    cvConfirmView = view;
    // The debounced listener drops a tap that arrives before an earlier tap has been handled on
    // the main looper, so a fast double tap on confirm sends one password request rather than two.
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
    AddAdminActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etPassword = null;
    target.cvConfirm = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    cvConfirmView.setOnClickListener(null);
    cvConfirmView = null;
  }
}
