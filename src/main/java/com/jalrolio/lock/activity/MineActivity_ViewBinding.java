/*
 * Looks up MineActivity's views in its window and stores them in the activity's fields. Clicks on
 * the four card views all go to one onViewClicked handler, which tells them apart by the view
 * passed in. The binding keeps its own references to those clickable views so that unbind can
 * detach their listeners later. Binding happens once, in a constructor. unbind may be called only
 * once; afterwards both the activity fields and the stored views are null.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class MineActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind. It is null afterwards, which is how unbind detects a
   * second call.
   */
  private MineActivity target;

  /**
   * Card view that receives clicks. It is kept here so unbind can remove its listener even after
   * the activity's field is cleared.
   */
  private View view7f080062;

  private View view7f080075;

  private View view7f080078;

  private View view7f080074;

  @UiThread
  public MineActivity_ViewBinding(MineActivity target) {
    // Binds against the window's decor view, so every id below must exist in the activity's
    // inflated layout. A missing required view makes the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineActivity_ViewBinding(final MineActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
    // findRequiredView followed by castView is used instead of findRequiredViewAsType because the
    // raw view is also needed for the stored reference and the click listener.
    view = Utils.findRequiredView(source, R.id.cv_avatar, "field 'cvAvatar' and method 'onViewClicked'");
    target.cvAvatar = Utils.castView(view, R.id.cv_avatar, "field 'cvAvatar'", CardView.class);
    view7f080062 = view;
    // The debouncing listener drops clicks that follow too closely, so a fast double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cv_name, "field 'cvName' and method 'onViewClicked'");
    target.cvName = Utils.castView(view, R.id.cv_name, "field 'cvName'", CardView.class);
    view7f080075 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cv_password, "field 'cvPassword' and method 'onViewClicked'");
    target.cvPassword = Utils.castView(view, R.id.cv_password, "field 'cvPassword'", CardView.class);
    view7f080078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_login_out, "field 'cvLoginOut' and method 'onViewClicked'");
    target.cvLoginOut = Utils.castView(view, R.id.cv_login_out, "field 'cvLoginOut'", CardView.class);
    view7f080074 = view;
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
    MineActivity target = this.target;
    // target is read and nulled first, so a repeated unbind throws at once instead of working on
    // fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.civAvatar = null;
    target.cvAvatar = null;
    target.tvName = null;
    target.cvName = null;
    target.tvPhoneNumber = null;
    target.cvPassword = null;
    target.cvLoginOut = null;

    // Clearing the listeners means the card views no longer hold the anonymous listeners, which
    // reference the activity.
    view7f080062.setOnClickListener(null);
    view7f080062 = null;
    view7f080075.setOnClickListener(null);
    view7f080075 = null;
    view7f080078.setOnClickListener(null);
    view7f080078 = null;
    view7f080074.setOnClickListener(null);
    view7f080074 = null;
  }
}
