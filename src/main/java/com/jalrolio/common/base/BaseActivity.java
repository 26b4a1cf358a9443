/*
 * Gives each screen a common lifecycle: onCreate sets the layout when getLayoutId is positive,
 * binds the views, attaches swipe-to-close, then calls initView and initData in that order. The
 * presenter is made lazily by getP from newP and attached to this view. onDestroy closes any open
 * dialog, detaches the presenter and unbinds the views. Back presses go through
 * onBackPressedSupport, which pops the fragment back stack or finishes the screen.
 */
package com.jalrolio.common.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jalrolio.common.R;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrInterface;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base screen: sets the layout, binds the views, creates the presenter and offers the dialogs,
 * the toolbar and swipe-to-close that every screen uses.
 */
public abstract class BaseActivity<P> extends AppCompatActivity implements IView<P> {

    /**
     * Handle returned by Slidr.attach in onCreate; subclasses can use it to change swipe-to-close
     * for this screen.
     */
    protected SlidrInterface slidrInterface;

    private P p;

    private Unbinder unbinder;

    private MaterialDialog messageDialog, loadingDialog, progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout id of 0 or less skips setContentView and view binding, so unbinder stays null
        // and onDestroy skips the unbind.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
            bindUI(null);
        }
        slidrInterface = Slidr.attach(this);
        // initView runs before initData, so data loading can rely on views prepared there.
        initView(savedInstanceState);
        initData();
    }

    @Override
    public void bindUI(View rootView) {
        unbinder = ButterKnife.bind(this);
    }

    @SuppressWarnings("unchecked")
    public P getP() {
        // Created on the first call only, and later calls return the same instance. A presenter
        // that is not an IPresent is returned without being attached.
        if (p == null) {
            p = newP();
            if (p instanceof IPresent) {
                ((IPresent<Object>) p).attachV(this);
            }
        }
        return p;
    }

    @Override
    public int getOptionMenuId() {
        // 0 means no options menu, since onCreateOptionsMenu inflates only a positive id.
        return 0;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getOptionMenuId() > 0) {
            getMenuInflater().inflate(getOptionMenuId(), menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    protected void setToolbar(Toolbar toolbar, String title, boolean back) {
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(back);
        }
        // The arrow goes back itself, so screens' own menu handling never sees it.
        toolbar.setNavigationOnClickListener(v -> onBackPressedSupport());
    }

    protected void translucentStatus() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /**
     * The status bar takes the toolbar's colour.
     */
    protected void translucentStatus(Toolbar toolbar) {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
    }

    /**
     * Shows fragment in the container, in place of the one there.
     */
    public void loadRootFragment(int containerId, Fragment fragment, boolean addToBackStack, boolean allowAnimation) {
        // commitAllowingStateLoss lets the replace run even after the state is saved, but the
        // change can be lost if the activity is recreated.
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    @Override
    public final void onBackPressed() {
        // Final, so subclasses change back handling by overriding onBackPressedSupport, which the
        // toolbar arrow also calls.
        onBackPressedSupport();
    }

    public void onBackPressedSupport() {
        // With 2 entries one is popped and the screen stays; with 1 or 0 entries the screen
        // finishes instead.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showMessageDialog(String message) {
        // Any message dialog still showing is closed first, so only the newest message is on
        // screen; the user cannot cancel it.
        dismissMessageDialog();
        messageDialog = new MaterialDialog.Builder(this).content(message).progress(true, 0)
                .cancelable(false).show();
    }

    public void dismissMessageDialog() {
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
        }
    }

    public void showLoadingDialog() {
        // Built once and reused on later calls; the transparent window background leaves only the
        // custom layout visible.
        if (loadingDialog == null) {
            loadingDialog = new MaterialDialog.Builder(this).customView(R.layout.dialog_loading, false).build();
            if (loadingDialog.getWindow() != null) {
                loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
        }
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new MaterialDialog.Builder(this).content(R.string.loading).progress(true, 0).build();
        }
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dialogs are dismissed before super.onDestroy so that none is left attached to a window
        // that is going away.
        dismissMessageDialog();
        dismissLoadingDialog();
        dismissProgressDialog();
        super.onDestroy();
        // Lets the presenter drop its view; p is only set if getP was called during the screen's
        // life.
        if (p instanceof IPresent) {
            ((IPresent<?>) p).detachV();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
