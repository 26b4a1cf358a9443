/*
 * Binds GestureActivity's avatar, tip text, pattern view and two text links to views in its
 * layout. Debounced clicks on both links go to onViewClicked with the clicked view, and the
 * activity tells them apart by id. unbind clears all fields and both listeners once; a second call
 * throws IllegalStateException.
 */
package com.jalrolio.lock.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrolio.lock.R;
import com.github.ihsg.patternlocker.PatternLockerView;

import de.hdodenhof.circleimageview.CircleImageView;

public class GestureActivity_ViewBinding implements Unbinder {
  private GestureActivity target;

  private View tvChangeClickView;
  private View tvForgetClickView;

  @UiThread
  public GestureActivity_ViewBinding(GestureActivity target) {
    // The search starts at the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GestureActivity_ViewBinding(final GestureActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when an id is missing or the view has another type, so the
    // layout must contain all five bound views.
    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.plvPattern = Utils.findRequiredViewAsType(source, R.id.plv_pattern, "field 'plvPattern'", PatternLockerView.class);
    // Each link is stored both as an activity field and here as a click view. The copy here exists
    // only so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.tv_change, "field 'tvChange' and method 'onViewClicked'");
    target.tvChange = Utils.castView(view, R.id.tv_change, "field 'tvChange'", TextView.class);
    tvChangeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget, "field 'tvForget' and method 'onViewClicked'");
    target.tvForget = Utils.castView(view, R.id.tv_forget, "field 'tvForget'", TextView.class);
    tvForgetClickView = view;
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
    GestureActivity target = this.target;
    // target is nulled right after this check, which makes a repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civAvatar = null;
    target.tvTips = null;
    target.plvPattern = null;
    target.tvChange = null;
    target.tvForget = null;

    // The anonymous listeners hold the activity. Clearing them means the views no longer keep it
    // reachable after unbind.
    tvChangeClickView.setOnClickListener(null);
    tvChangeClickView = null;
    tvForgetClickView.setOnClickListener(null);
    tvForgetClickView = null;
  }
}
