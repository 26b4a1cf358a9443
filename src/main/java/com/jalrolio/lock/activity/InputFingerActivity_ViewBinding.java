/*
 * Binds InputFingerActivity's toolbar, tip panels, animation view and confirm card by id, and
 * sends the card's clicks to onViewClicked. The card's view is also kept here so unbind can remove
 * its listener. unbind clears the activity's fields and may run only once.
 */
package com.jalrolio.lock.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.jalrolio.lock.R;

public class InputFingerActivity_ViewBinding implements Unbinder {
  private InputFingerActivity target;

  private View cvConfirmView;

  @UiThread
  public InputFingerActivity_ViewBinding(InputFingerActivity target) {
    // Uses the window's decor view as the lookup root, which holds the content only after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputFingerActivity_ViewBinding(final InputFingerActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field when the id is absent or the view
    // has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.llTips1 = Utils.findRequiredViewAsType(source, R.id.ll_tips_1, "field 'llTips1'", LinearLayout.class);
    target.llTips2 = Utils.findRequiredViewAsType(source, R.id.ll_tips_2, "field 'llTips2'", LinearLayout.class);
    target.lavFinger = Utils.findRequiredViewAsType(source, R.id.lav_finger, "field 'lavFinger'", LottieAnimationView.class);
    view = Utils.findRequiredView(source, R.id.cv_confirm, "field 'cvConfirm' and method 'onViewClicked'");
    target.cvConfirm = Utils.castView(view, R.id.cv_confirm, "field 'cvConfirm'", CardView.class);
    cvConfirmView = view;
    // Debounced: a click that arrives before the previous one has been handled is dropped, so
    // confirm runs once per burst of taps.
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
    InputFingerActivity target = this.target;
    // A repeat call throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.llTips1 = null;
    target.llTips2 = null;
    target.lavFinger = null;
    target.cvConfirm = null;

    // The listener captures the activity, so it is removed to release it.
    cvConfirmView.setOnClickListener(null);
    cvConfirmView = null;
  }
}
