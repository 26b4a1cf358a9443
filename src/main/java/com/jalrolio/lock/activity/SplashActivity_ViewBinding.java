/*
 * Assigns SplashActivity's Lottie view and shimmer text from the layout by id and type, and clears
 * both on unbind. There are no click bindings here.
 */
package com.jalrolio.lock.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.jalrolio.lock.R;
import com.romainpiel.shimmer.ShimmerTextView;

public class SplashActivity_ViewBinding implements Unbinder {

  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // Lookups start at the decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or has another type, and names the field in the message.
    target.lavSplash = Utils.findRequiredViewAsType(source, R.id.lav_splash, "field 'lavSplash'", LottieAnimationView.class);
    target.tvShimmer = Utils.findRequiredViewAsType(source, R.id.tv_shimmer, "field 'tvShimmer'", ShimmerTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // Unbinding twice throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lavSplash = null;
    target.tvShimmer = null;
  }
}
