/*
 * Starting screen for adding a lock or a gateway to the current user's family. Both cards first
 * check the user's last family id, and if it is 0 they offer to open FamilyActivity instead. For a
 * lock, the smart centers loaded in initData feed a selection dialog. Tapping a center there opens
 * AddLockActivity with that center's id under the "smartcenterId" extra. If there are no centers,
 * the lock card offers AddGatewayActivity. The gateway card goes straight to AddGatewayActivity
 * once a family exists.
 */
package com.jalrolio.lock.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalrolio.common.base.BaseActivity;
import com.jalrolio.common.bean.SmartCenter;
import com.jalrolio.common.bean.User;
import com.jalrolio.common.controller.SmartCenterController;
import com.jalrolio.common.controller.UserController;
import com.jalrolio.common.utils.router.XRouter;
import com.jalrolio.lock.R;
import com.jalrolio.lock.adapter.SmartCenterAdapter;

import java.util.ArrayList;

/**
 * <p>功能描述 添加设备</p>
 */
public class AddDeviceActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.cv_lock)
    CardView cvLock;
    @BindView(R.id.cv_gateway)
    CardView cvGateway;

    /**
     * Built once in initData and reused each time the gateway selection dialog opens; its item
     * taps come back to onItemClick below.
     */
    private SmartCenterAdapter adapter;
    /**
     * Copy of the smart centers taken in initData, and only filled there in this class. The
     * adapter shows this same list, so a dialog position maps directly to an index here.
     */
    private ArrayList<SmartCenter> datas;
    /**
     * Holds only the gateway selection dialog, not the prompt dialogs, so onItemClick can close it
     * after a center is picked.
     */
    private MaterialDialog dialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_device;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setToolbar(toolbar, getString(R.string.add_device), true);
    }

    @Override
    public void initData() {
        datas = new ArrayList<>();
        // Copied into our own list rather than handed to the adapter directly, so the adapter and
        // onItemClick read the same, fixed order.
        datas.addAll(SmartCenterController.getInstance().getSmartCenters());
        adapter = new SmartCenterAdapter(R.layout.dialog_gateway_item, datas);
        adapter.setOnItemClickListener(this);
    }

    /**
     * The position indexes datas, which backs the adapter. For example, tapping the second row
     * launches AddLockActivity with datas.get(1).getId() as "smartcenterId".
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        /**进入添加门锁*/
        SmartCenter smartCenter = datas.get(position);
        XRouter.newIntent(this)
                .putString("smartcenterId",smartCenter.getId())
                .to(AddLockActivity.class)
                .launch();
        // Null until the selection dialog has been shown once. It is dismissed after launching so
        // the list does not remain over this screen on return.
        if(dialog!= null){
            dialog.dismiss();
        }
    }

    @OnClick({R.id.cv_lock, R.id.cv_gateway})
    public void onViewClicked(View view) {
        // The user is read on every tap, so a family created in FamilyActivity is seen the next
        // time a card is tapped.
        User user = UserController.getInstance().getMe();
        switch (view.getId()) {
            case R.id.cv_lock:
                long lastFamilyId = user.getLastFamilyId();
                // A last family id of 0 means there is no family. The early return skips both the
                // empty-center check and the selection dialog, so a user with id 0 sees only the
                // create-family prompt.
                if(lastFamilyId == 0){
                    new MaterialDialog.Builder(this)
                            .title(R.string.dialog_tips)
                            .content(R.string.family_create_tips)
                            .positiveText(R.string.family_create)
                            .negativeText(R.string.cancel)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    XRouter.newIntent(AddDeviceActivity.this)
                                            .to(FamilyActivity.class)
                                            .launch();
                                }
                            })
                            .show();
                    return;
                }
                // A family exists but no smart center is loaded. AddLockActivity needs a center
                // id, so the only offer is to add a gateway, and the selection dialog never opens
                // with an empty list.
                if (datas.size() == 0) {
                    new MaterialDialog.Builder(this)
                            .title(R.string.dialog_tips)
                            .content(R.string.add_device_add_tips)
                            .positiveText(R.string.add_device_add_gateway)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    XRouter.newIntent(AddDeviceActivity.this)
                                            .to(AddGatewayActivity.class)
                                            .launch();
                                }
                            })
                            .show();
                    return;
                }
                // Stored so onItemClick can dismiss it. Its positive button leads to adding a new
                // gateway instead of picking an existing one.
                dialog = new MaterialDialog.Builder(this)
                        .title(R.string.add_device_select_gateway)
                        .adapter(adapter, null)
                        .positiveText(R.string.add_device_add_new_gateway)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                XRouter.newIntent(AddDeviceActivity.this)
                                        .to(AddGatewayActivity.class)
                                        .launch();
                            }
                        }).show();
                break;
            case R.id.cv_gateway:
                // Same family guard as the lock case. There is no center check here because this
                // path does not need an existing center.
                long familyId  = user.getLastFamilyId();
                if(familyId == 0){
                    new MaterialDialog.Builder(this)
                            .title(R.string.dialog_tips)
                            .content(R.string.family_create_tips)
                            .positiveText(R.string.family_create)
                            .negativeText(R.string.cancel)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    XRouter.newIntent(AddDeviceActivity.this)
                                            .to(FamilyActivity.class)
                                            .launch();

                                }
                            })
                            .show();
                    return;
                }

                XRouter.newIntent(this)
                        .to(AddGatewayActivity.class)
                        .launch();
                break;
        }
    }

    /**
     * This screen uses no presenter, so it returns null.
     */
    @Override
    public Object newP() {
        return null;
    }
}
