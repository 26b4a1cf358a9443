/*
 * Binds SettingsActivity's toolbar and its four setting cards; every card's click goes to
 * onViewClicked, which tells them apart by view id.
 */
package com.jalrolio.lock.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrolio.lock.R;

/**
 * Same pattern as the other bindings but with four click views; each listener forwards the tapped
 * view so onViewClicked can switch on its id.
 */
public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  /**
   * One saved view per card, each needed by unbind after the matching target field has been
   * nulled.
   */
  private View cvClearPairView;

  private View cvUpdateFirmwareView;

  private View cvWifiView;

  private View cvDeleteView;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // Binds against the whole window, so it runs after the layout is set; any of the five ids
    // missing makes the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Each card is fetched once as a plain View, then cast to CardView for the field; a view of
    // another type under that id fails in castView.
    view = Utils.findRequiredView(source, R.id.cv_clear_pair, "field 'cvClearPair' and method 'onViewClicked'");
    target.cvClearPair = Utils.castView(view, R.id.cv_clear_pair, "field 'cvClearPair'", CardView.class);
    cvClearPairView = view;
    // Debouncing keeps a double tap from, for example, sending two firmware updates or opening two
    // delete dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_update_firmware, "field 'cvUpdateFirmware' and method 'onViewClicked'");
    target.cvUpdateFirmware = Utils.castView(view, R.id.cv_update_firmware, "field 'cvUpdateFirmware'", CardView.class);
    cvUpdateFirmwareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_wifi, "field 'cvWifi' and method 'onViewClicked'");
    target.cvWifi = Utils.castView(view, R.id.cv_wifi, "field 'cvWifi'", CardView.class);
    cvWifiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_delete, "field 'cvDelete' and method 'onViewClicked'");
    target.cvDelete = Utils.castView(view, R.id.cv_delete, "field 'cvDelete'", CardView.class);
    cvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The delete card only opens the confirmation dialog; the delete itself runs from that
        // dialog's positive button.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    // A second unbind throws here instead of dereferencing the click views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.cvClearPair = null;
    target.cvUpdateFirmware = null;
    target.cvWifi = null;
    target.cvDelete = null;

    // Each listener's anonymous class captures the activity, so removing it stops the views from
    // keeping the activity reachable.
    cvClearPairView.setOnClickListener(null);
    cvClearPairView = null;
    cvUpdateFirmwareView.setOnClickListener(null);
    cvUpdateFirmwareView = null;
    cvWifiView.setOnClickListener(null);
    cvWifiView = null;
    cvDeleteView.setOnClickListener(null);
    cvDeleteView = null;
  }
}
