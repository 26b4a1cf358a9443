/*
 * About screen, opened from MainActivity's drawer. It shows the application's name and the
 * installed version (versionName from the package). No presenter.
 */
package com.jalrolio.lock.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.jalrolio.common.base.BaseActivity;
import com.jalrolio.common.utils.AppUtils;
import com.jalrolio.lock.R;

public class AboutActivity extends BaseActivity<Object> {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_app_name)
    TextView tvAppName;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Override
    public void initView(Bundle savedInstanceState) {
        setToolbar(toolbar, getString(R.string.about_title), true);
    }

    @Override
    public void initData() {
        tvAppName.setText(R.string.app_name);
        // e.g. "Version 1.0"
        tvVersion.setText(getString(R.string.about_version, AppUtils.getAppVersion(this)));
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }
}
