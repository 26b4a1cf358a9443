/*
 * Shows one smart center: its name (or its id when it has no name), its serial id, and the locks
 * attached to it. The center comes in as a serializable intent extra in initData. Each onResume
 * asks SmartCenterPresenter for the center's locks, and the result arrives in showData. A rename
 * goes to the presenter and comes back through updateNameSuccess. The datas list is shared with
 * LockListAdapter, so every change to it must be followed by an adapter notify.
 */
package com.jalrolio.lock.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalrolio.common.base.BaseActivity;
import com.jalrolio.common.bean.Lock;
import com.jalrolio.common.bean.SmartCenter;
import com.jalrolio.common.utils.router.XRouter;
import com.jalrolio.lock.R;
import com.jalrolio.lock.adapter.LockListAdapter;
import com.jalrolio.lock.present.SmartCenterPresenter;

import java.util.ArrayList;
import java.util.List;

public class SmartCenterActivity extends BaseActivity<SmartCenterPresenter>
        implements BaseQuickAdapter.OnItemClickListener{

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.cv_device_name)
    CardView cvDeviceName;
    @BindView(R.id.rv_device_list)
    RecyclerView rvDeviceList;
    @BindView(R.id.tv_device_serial)
    TextView tvDeviceSerial;
    @BindView(R.id.cv_device_serial)
    CardView cvDeviceSerial;

    /**
     * The same instance is handed to the adapter in initData, so it is changed in place and never
     * replaced; assigning a new list here would leave the adapter showing the old one.
     */
    private ArrayList<Lock> datas;
    private LockListAdapter adapter;
    /**
     * Set once in initData from the "smartcenter" extra. onResume, the rename dialog and the menu
     * all read its id, so that extra must be present.
     */
    private SmartCenter smartCenter;

    @Override
    public SmartCenterPresenter newP() {
        return new SmartCenterPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_smart_center;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        setToolbar(toolbar, getString(R.string.smart_center), true);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvDeviceList.setLayoutManager(manager);
    }

    @Override
    public void initData() {

        datas = new ArrayList<Lock>();
        smartCenter  = (SmartCenter) getIntent().getSerializableExtra("smartcenter");

        // A null name falls back to the id. updateNameSuccess applies the same rule to the
        // returned center.
        if (smartCenter.getName() == null){
            tvDeviceName.setText(smartCenter.getId());
        }else {
            tvDeviceName.setText(smartCenter.getName());
        }
        tvDeviceSerial.setText(smartCenter.getId());

        adapter = new LockListAdapter(R.layout.layout_lock_item, datas);
        // The adapter is bound to rvDeviceList before setEmptyView, so the empty layout is shown
        // inside that list while datas holds no locks.
        adapter.bindToRecyclerView(rvDeviceList);
        adapter.setEmptyView(R.layout.layout_device_empty,rvDeviceList);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Replaces the list contents rather than appending, so the load on every resume does not pile
     * up duplicates. For example, 3 locks followed by a result of 2 leaves 2. An empty result
     * leaves datas empty and brings back the empty view.
     */
    public void showData(List<Lock> locks) {
        if (datas.size() > 0){
            datas.clear();
            adapter.notifyDataSetChanged();
        }
        datas.addAll(locks);
        adapter.notifyDataSetChanged();
    }

    /**
     * Only the label is updated; the smartCenter field keeps the name it was opened with.
     */
    public void updateNameSuccess(SmartCenter mSmartCenter) {

        if (mSmartCenter.getName() == null) {
            tvDeviceName.setText(mSmartCenter.getId());
        } else {
            tvDeviceName.setText(mSmartCenter.getName());
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes datas, the same list the adapter displays, and the chosen lock is
        // passed on as a serializable extra.
        Lock lock = datas.get(position);
        XRouter.newIntent(this)
                .putSerializable("lock", lock)
                .to(LockDetailActivity.class)
                .launch();
    }

    /**
     * The dialog sends the typed text with the center's id to the presenter. The false passed to
     * input() disallows empty input, so the callback does not run with an empty name.
     */
    @OnClick(R.id.cv_device_name)
    public void onViewClicked(View view) {
        //点击设备名称
        new MaterialDialog.Builder(this)
                .title(R.string.smart_center_update_name)
                .input(R.string.smart_center_update_name_hint, R.string.empty, false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        getP().updateSmartCenterName(smartCenter.getId(), input.toString());
                    }
                })
                .show();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Loading here instead of in initData refreshes the locks every time the screen comes back
        // to the front, for example after LockDetailActivity or SettingsActivity closes.
        getP().loadLock(smartCenter.getId());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_smartcenter, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        // The selected item is not checked, so every menu item launches SettingsActivity with this
        // center's id before the superclass handles it.
        XRouter.newIntent(this)
                .putString("smartcenterId", smartCenter.getId())
                .to(SettingsActivity.class)
                .launch();

        return super.onOptionsItemSelected(item);
    }
}
