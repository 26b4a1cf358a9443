/*
 * Binds QRCodeActivity's toolbar, scanner view and flash button. A click on the flash button goes
 * to onViewClicked, which takes no view argument because it is the only click target.
 */
package com.jalrolio.lock.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrolio.lock.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class QRCodeActivity_ViewBinding implements Unbinder {
  private QRCodeActivity target;

  /**
   * Kept apart from the activity's own field so unbind can still detach the click listener.
   */
  private View ivFlashView;

  @UiThread
  public QRCodeActivity_ViewBinding(QRCodeActivity target) {
    // Binds against the window's decor view, which holds the layout only once the content view has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QRCodeActivity_ViewBinding(final QRCodeActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.zxingView = Utils.findRequiredViewAsType(source, R.id.zxing_view, "field 'zxingView'", ZXingScannerView.class);
    // The message names both the field and the click method, so a missing iv_flash view fails with
    // that text.
    view = Utils.findRequiredView(source, R.id.iv_flash, "field 'ivFlash' and method 'onViewClicked'");
    target.ivFlash = Utils.castView(view, R.id.iv_flash, "field 'ivFlash'", ImageView.class);
    ivFlashView = view;
    // The listener captures the activity; the debouncing base drops a second click that arrives
    // before the first is handled.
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
    QRCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here is what makes a repeated unbind throw.
    this.target = null;

    target.toolbar = null;
    target.zxingView = null;
    target.ivFlash = null;

    // Detaching the listener stops the button from referencing the activity after unbind.
    ivFlashView.setOnClickListener(null);
    ivFlashView = null;
  }
}
