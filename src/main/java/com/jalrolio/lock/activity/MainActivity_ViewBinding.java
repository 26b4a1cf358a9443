/*
 * Finds MainActivity's toolbar, drawer header and rows, family switcher, lock list, refresh layout
 * and fragment container, and stores them in the activity's fields. Clicks on the header (avatar,
 * name, phone), the family switcher and the six drawer rows all go to onViewClicked(View), which
 * tells them apart by id. unbind clears the fields and listeners, and throws on a second call.
 */
package com.jalrolio.lock.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrolio.lock.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds sixteen fields in all: ten views that are clickable and six that are only displayed.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind. Its null check is what makes a second unbind
   * throw.
   */
  private MainActivity target;

  // Clickable views, kept so unbind can remove their listeners.
  private View civAvatarClickView;

  /**
   * Each header text view has its own listener, so each one needs its own saved view for unbind.
   */
  private View tvNameClickView;

  private View tvPhoneNumberClickView;

  private View llChangeFamilyClickView;

  private View llMineClickView;

  private View llFamilyClickView;

  private View llDeviceClickView;

  private View llSafetyClickView;

  private View llShareClickView;

  private View llAboutClickView;

  /**
   * This constructor is for binding the activity itself. It passes the window's root view to the
   * two-argument constructor.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The lookups start at the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup in this constructor is required and throws if its id is absent from the tree under
   * source, naming the field in the message. A changed layout therefore fails at bind time instead
   * of causing a later NullPointerException.
   */
  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // The toolbar only gets a field and no listener, so it needs no saved click view.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Each clickable view is found once as a plain View and then cast, and the same instance goes
    // into the field, the saved click view and the listener.
    view = Utils.findRequiredView(source, R.id.civ_avatar, "field 'civAvatar' and method 'onViewClicked'");
    target.civAvatar = Utils.castView(view, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
    civAvatarClickView = view;
    // Ten listeners are made, one for each clickable view, and all of them call the same method
    // with the tapped view. onViewClicked(View) has to tell them apart by p0's id, so any new
    // clickable view needs its id handled there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The debounce flag is shared by all these listeners, so a tap on any view is dropped
        // while an earlier tap on another of them is still waiting to be handled on the main
        // looper.
        target.onViewClicked(p0);
      }
    });
    // The name and phone number are bound as clickable TextViews, so tapping the header text
    // reaches the same handler as tapping the avatar.
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onViewClicked'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    tvNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone_number, "field 'tvPhoneNumber' and method 'onViewClicked'");
    target.tvPhoneNumber = Utils.castView(view, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
    tvPhoneNumberClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is the family switcher row. Its label, tvFamilyName, is bound further down without a
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_change_family, "field 'llChangeFamily' and method 'onViewClicked'");
    target.llChangeFamily = Utils.castView(view, R.id.ll_change_family, "field 'llChangeFamily'", LinearLayout.class);
    llChangeFamilyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The six drawer rows follow, and each goes through the same find, cast, save and listen
    // steps.
    view = Utils.findRequiredView(source, R.id.ll_mine, "field 'llMine' and method 'onViewClicked'");
    target.llMine = Utils.castView(view, R.id.ll_mine, "field 'llMine'", LinearLayout.class);
    llMineClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_family, "field 'llFamily' and method 'onViewClicked'");
    target.llFamily = Utils.castView(view, R.id.ll_family, "field 'llFamily'", LinearLayout.class);
    llFamilyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_device, "field 'llDevice' and method 'onViewClicked'");
    target.llDevice = Utils.castView(view, R.id.ll_device, "field 'llDevice'", LinearLayout.class);
    llDeviceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_safety, "field 'llSafety' and method 'onViewClicked'");
    target.llSafety = Utils.castView(view, R.id.ll_safety, "field 'llSafety'", LinearLayout.class);
    llSafetyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onViewClicked'");
    target.llShare = Utils.castView(view, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    llShareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "field 'llAbout' and method 'onViewClicked'");
    target.llAbout = Utils.castView(view, R.id.ll_about, "field 'llAbout'", LinearLayout.class);
    llAboutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining five views are bound for display only and get no listener, so unbind only has
    // to null their fields.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.tvFamilyName = Utils.findRequiredViewAsType(source, R.id.tv_family_name, "field 'tvFamilyName'", TextView.class);
    // These lookups also cast to the field's type, so a view of another class under the same id
    // throws here rather than later.
    target.rvLockList = Utils.findRequiredViewAsType(source, R.id.rv_lock_list, "field 'rvLockList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // Binding the fragment container only stores it; no fragment is added here.
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // target is nulled just after this check, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, all sixteen of them. A field added to
    // the constructor needs a matching line in this block.
    target.toolbar = null;
    target.civAvatar = null;
    target.tvName = null;
    target.tvPhoneNumber = null;
    target.llChangeFamily = null;
    target.llMine = null;
    target.llFamily = null;
    target.llDevice = null;
    target.llSafety = null;
    target.llShare = null;
    target.llAbout = null;
    target.drawerLayout = null;
    target.tvFamilyName = null;
    target.rvLockList = null;
    target.refreshLayout = null;
    target.flContainer = null;

    // Detaching the listeners drops their references to the activity.
    civAvatarClickView.setOnClickListener(null);
    // Each saved view reference is nulled right after its listener is removed, so the binding
    // keeps no views once unbind returns.
    civAvatarClickView = null;
    tvNameClickView.setOnClickListener(null);
    tvNameClickView = null;
    tvPhoneNumberClickView.setOnClickListener(null);
    tvPhoneNumberClickView = null;
    llChangeFamilyClickView.setOnClickListener(null);
    llChangeFamilyClickView = null;
    llMineClickView.setOnClickListener(null);
    llMineClickView = null;
    llFamilyClickView.setOnClickListener(null);
    llFamilyClickView = null;
    llDeviceClickView.setOnClickListener(null);
    llDeviceClickView = null;
    llSafetyClickView.setOnClickListener(null);
    llSafetyClickView = null;
    llShareClickView.setOnClickListener(null);
    llShareClickView = null;
    llAboutClickView.setOnClickListener(null);
    // The last of the ten saved click views; after this line the binding holds no views and no
    // target.
    llAboutClickView = null;
  }
}
