/*
 * Gives each fragment the same lifecycle as the base screen: the layout is inflated and bound in
 * onCreateView, then initView and initData run in onActivityCreated. The presenter is made lazily
 * by getP. onDestroyView closes the progress dialog, detaches the presenter and unbinds the views.
 */
package com.jalrolio.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jalrolio.common.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base fragment: inflates the layout, binds the views and creates the presenter.
 */
public abstract class BaseFragment<P> extends Fragment implements IView<P> {

    protected Activity context;

    private P p;

    private View rootView;

    private Unbinder unbinder;

    private MaterialDialog progressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Activity, or the cast throws; toasts and the progress dialog use
        // this context.
        this.context = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Unlike the screen there is no check on the id, so getLayoutId must return a real layout;
        // attachToRoot is false because the fragment manager adds the view itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        bindUI(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the bound views are ready here.
        initView(savedInstanceState);
        initData();
    }

    @Override
    public void bindUI(View rootView) {
        unbinder = ButterKnife.bind(this, rootView);
    }

    @Override
    public int getOptionMenuId() {
        return 0;
    }

    @SuppressWarnings("unchecked")
    public P getP() {
        if (p == null) {
            p = newP();
            if (p instanceof IPresent) {
                ((IPresent<Object>) p).attachV(this);
            }
        }
        return p;
    }

    public void showToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new MaterialDialog.Builder(context).content(R.string.loading).progress(true, 0).build();
        }
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        dismissProgressDialog();
        super.onDestroyView();
        // The presenter is detached together with the view, while p itself is kept for the
        // fragment's lifetime.
        if (p instanceof IPresent) {
            ((IPresent<?>) p).detachV();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
