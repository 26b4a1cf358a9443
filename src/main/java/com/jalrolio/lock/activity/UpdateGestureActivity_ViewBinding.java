/*
 * Finds UpdateGestureActivity's toolbar, tip text, indicator and pattern locker by id, casts each
 * to its field type and stores it on the activity; unbind clears them again. The locker's pattern
 * listener is attached by the activity itself, not here.
 */
package com.jalrolio.lock.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrolio.lock.R;
import com.github.ihsg.patternlocker.PatternIndicatorView;
import com.github.ihsg.patternlocker.PatternLockerView;

public class UpdateGestureActivity_ViewBinding implements Unbinder {

  private UpdateGestureActivity target;

  @UiThread
  public UpdateGestureActivity_ViewBinding(UpdateGestureActivity target) {
    // The decor view is the lookup root, so the content view must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateGestureActivity_ViewBinding(UpdateGestureActivity target, View source) {
    // Kept only so unbind can reach the activity's fields to clear them.
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.pivIndicator = Utils.findRequiredViewAsType(source, R.id.piv_indicator, "field 'pivIndicator'", PatternIndicatorView.class);
    target.plvPattern = Utils.findRequiredViewAsType(source, R.id.plv_pattern, "field 'plvPattern'", PatternLockerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateGestureActivity target = this.target;
    // Guards against a second unbind by throwing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvTips = null;
    target.pivIndicator = null;
    target.plvPattern = null;
  }
}
