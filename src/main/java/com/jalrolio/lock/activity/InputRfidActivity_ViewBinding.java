/*
 * Binds InputRfidActivity's toolbar, tip panels, animation view and confirm card by id, and routes
 * the card's clicks to onViewClicked. The card's view is stored so unbind can detach its listener.
 * unbind nulls all five activity fields and works only once.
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

public class InputRfidActivity_ViewBinding implements Unbinder {
  private InputRfidActivity target;

  private View cvConfirmView;

  @UiThread
  public InputRfidActivity_ViewBinding(InputRfidActivity target) {
    // The decor view is the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputRfidActivity_ViewBinding(final InputRfidActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field when the id is missing or the view has the
    // wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.llTips1 = Utils.findRequiredViewAsType(source, R.id.ll_tips_1, "field 'llTips1'", LinearLayout.class);
    target.llTips2 = Utils.findRequiredViewAsType(source, R.id.ll_tips_2, "field 'llTips2'", LinearLayout.class);
    target.lavRfid = Utils.findRequiredViewAsType(source, R.id.lav_rfid, "field 'lavRfid'", LottieAnimationView.class);
    view = Utils.findRequiredView(source, R.id.cv_confirm, "field 'cvConfirm' and method 'onViewClicked'");
    target.cvConfirm = Utils.castView(view, R.id.cv_confirm, "field 'cvConfirm'", CardView.class);
    cvConfirmView = view;
    // Debounced, so rapid repeat taps on confirm trigger onViewClicked once.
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
    InputRfidActivity target = this.target;
    // Fails fast on a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.llTips1 = null;
    target.llTips2 = null;
    target.lavRfid = null;
    target.cvConfirm = null;

    // The listener holds the activity, so it is cleared here.
    cvConfirmView.setOnClickListener(null);
    cvConfirmView = null;
  }
}
