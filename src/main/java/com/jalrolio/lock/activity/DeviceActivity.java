/*
 * Lists the current family's gateways (smart centers), each with its locks, in an expandable list.
 * The list is reloaded from the server every time the screen comes to the front, so a gateway or
 * lock renamed or deleted in the screens opened from here shows up on return. The "manage" part of
 * a gateway row opens SmartCenterActivity; a lock row opens LockDetailActivity.
 */
package com.jalrolio.lock.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;

import com.jalrolio.common.base.BaseActivity;
import com.jalrolio.common.bean.Lock;
import com.jalrolio.common.bean.SmartCenter;
import com.jalrolio.common.utils.router.XRouter;
import com.jalrolio.lock.R;
import com.jalrolio.lock.adapter.DeviceAdapter;
import com.jalrolio.lock.present.DevicePresenter;

import java.util.ArrayList;
import java.util.List;

public class DeviceActivity extends BaseActivity<DevicePresenter>
        implements DeviceAdapter.OnSmartCenterClickListener, ExpandableListView.OnChildClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.elv_device)
    ExpandableListView elvDevice;
    @BindView(R.id.ll_device_empty)
    View llDeviceEmpty;

    /**
     * Shared with the adapter, so it is changed in place and never replaced.
     */
    private ArrayList<SmartCenter> datas;
    private DeviceAdapter adapter;

    @Override
    public DevicePresenter newP() {
        return new DevicePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setToolbar(toolbar, getString(R.string.device_title), true);
    }

    @Override
    public void initData() {
        datas = new ArrayList<>();
        adapter = new DeviceAdapter(this, datas);
        // The adapter's group rows call this listener without a null check, so it is set first.
        adapter.setOnSmartcenterClickListener(this);
        elvDevice.setAdapter(adapter);
        elvDevice.setEmptyView(llDeviceEmpty);
        elvDevice.setOnChildClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getP().listSmartCenter();
    }

    /**
     * Replaces the list with the gateways loaded and opens every group so their locks show at once.
     */
    public void showData(List<SmartCenter> smartCenters) {
        datas.clear();
        datas.addAll(smartCenters);
        adapter.notifyDataSetChanged();
        for (int i = 0; i < datas.size(); i++) {
            elvDevice.expandGroup(i);
        }
    }

    @Override
    public void onSmartCenterClick(int position) {
        SmartCenter smartCenter = datas.get(position);
        XRouter.newIntent(this)
                .putSerializable("smartcenter", smartCenter)
                .to(SmartCenterActivity.class)
                .launch();
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Lock lock = (Lock) adapter.getChild(groupPosition, childPosition);
        XRouter.newIntent(this)
                .putSerializable("lock", lock)
                .to(LockDetailActivity.class)
                .launch();
        return true;
    }
}
