/*
 * Finds SettingGestureActivity's toolbar, tip text, indicator and pattern locker by id, casts each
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

public class SettingGestureActivity_ViewBinding implements Unbinder {

  private SettingGestureActivity target;

  @UiThread
  public SettingGestureActivity_ViewBinding(SettingGestureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingGestureActivity_ViewBinding(SettingGestureActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.pivIndicator = Utils.findRequiredViewAsType(source, R.id.piv_indicator, "field 'pivIndicator'", PatternIndicatorView.class);
    target.plvPattern = Utils.findRequiredViewAsType(source, R.id.plv_pattern, "field 'plvPattern'", PatternLockerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingGestureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvTips = null;
    target.pivIndicator = null;
    target.plvPattern = null;
  }
}
