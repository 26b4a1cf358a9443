/*
 * First step of adding a gateway. It shows a titled toolbar and a next button that opens
 * QRCodeActivity. It loads no data and creates no presenter.
 */
package com.jalrolio.lock.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrolio.common.base.BaseActivity;
import com.jalrolio.common.utils.router.XRouter;
import com.jalrolio.lock.R;

public class AddGatewayActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btn_next)
    Button btnNext;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_gateway;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setToolbar(toolbar,getString(R.string.add_gateway),true);
    }

    @Override
    public void initData() {

    }

    @Override
    public Object newP() {
        // No presenter is used here, so it returns null.
        return null;
    }

    /**
     * Every tap launches QRCodeActivity with no extras, whichever view is passed.
     */
    @OnClick(R.id.btn_next)
    public void onViewClicked(View view) {
        /**
         * 下一步
         * 二维码绑定
         * */
        XRouter.newIntent(this)
                .to(QRCodeActivity.class)
                .launch();
    }
}
