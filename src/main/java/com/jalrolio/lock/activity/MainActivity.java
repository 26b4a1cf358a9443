/*
 * Home screen with a navigation drawer, a family switcher and a lock list. MainPresenter drives it
 * by calling back showData, showFamily, showCurrentFamily, updateLastFamilySuccess and showError.
 * With exactly one lock, the detail fragment is shown directly in flContainer. Otherwise the
 * pull-to-refresh list is shown, and tapping a lock opens the same fragment. Opening a lock
 * subscribes MQTT to the topics of the lock and of its smart center. EventBus is registered in
 * initData and unregistered in onDestroy.
 */
package com.jalrolio.lock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalrolio.common.base.BaseActivity;
import com.jalrolio.common.base.BaseApplication;
import com.jalrolio.common.bean.Family;
import com.jalrolio.common.bean.Lock;
import com.jalrolio.common.bean.User;
import com.jalrolio.common.controller.FamilyController;
import com.jalrolio.common.controller.LockController;
import com.jalrolio.common.controller.UserController;
import com.jalrolio.common.event.InvitationEvent;
import com.jalrolio.common.event.TokenEvent;
import com.jalrolio.common.mqtt.MqttController;
import com.jalrolio.common.utils.SPUtils;
import com.jalrolio.common.utils.router.XRouter;
import com.jalrolio.lock.R;
import com.jalrolio.lock.adapter.FamilyAdapter;
import com.jalrolio.lock.adapter.LockListAdapter;
import com.jalrolio.lock.fragment.LockDetailFragment;
import com.jalrolio.lock.present.MainPresenter;
import com.rairmmd.andcache.AndCache;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.socks.library.KLog;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import com.jalrolio.lock.service.MqttMsgService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */

public class MainActivity extends BaseActivity<MainPresenter>
        implements OnRefreshListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.civ_avatar)
    CircleImageView civAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @BindView(R.id.ll_change_family)
    LinearLayout llChangeFamily;
    @BindView(R.id.ll_mine)
    LinearLayout llMine;
    @BindView(R.id.ll_family)
    LinearLayout llFamily;
    @BindView(R.id.ll_device)
    LinearLayout llDevice;
    @BindView(R.id.ll_safety)
    LinearLayout llSafety;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.ll_about)
    LinearLayout llAbout;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.tv_family_name)
    TextView tvFamilyName;
    @BindView(R.id.rv_lock_list)
    RecyclerView rvLockList;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;

    /**
     * Lists shared with the adapters. They are cleared and refilled in place and never replaced,
     * so each adapter keeps seeing the same list.
     */
    private ArrayList<Family> families;
    private ArrayList<Lock> locks;
    private FamilyAdapter familyAdapter;
    private LockListAdapter lockListAdapter;

    /**
     * Kept so that picking a family in the adapter can dismiss the dialog it was shown in.
     */
    private MaterialDialog familyDialog;
    /**
     * noFamily blocks the family switcher and adding devices. isToGuide makes the TokenEvent
     * handling run only once. isLockList records whether the list view was chosen, which decides
     * where back goes from the detail view.
     */
    private boolean noFamily, isToGuide, isLockList;
    /**
     * Time of the last back press that showed the exit hint.
     */
    private long exitTime;

    @Override
    public void initView(Bundle savedInstanceState) {
        translucentStatus(toolbar);
        setSupportActionBar(toolbar);
        setTitle(null);
        slidrInterface.lock();
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.open, R.string.open) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // The open drawer is made clickable so that taps on its empty areas do not reach
                // the content below. It is reset when the drawer closes.
                drawerView.setClickable(true);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                drawerView.setClickable(false);
            }

        };
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        refreshLayout.setOnRefreshListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvLockList.setLayoutManager(manager);
    }

    @Override
    public void initData() {
        // Registered here and unregistered in onDestroy, so events are received only while this
        // activity exists.
        EventBus.getDefault().register(this);
        // The service connects to the broker and turns its messages into events and notifications.
        startService(new Intent(this, MqttMsgService.class));
        families = new ArrayList<>();
        locks = new ArrayList<>();
        familyAdapter = new FamilyAdapter(R.layout.dialog_family_item, families);
        familyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes families, the list this adapter shows. The presenter saves
                // the choice and then calls updateLastFamilySuccess.
                Family family = families.get(position);
                showLoadingDialog();
                getP().updateLastFamilyId(family.getId());
                if (familyDialog != null)
                    familyDialog.dismiss();
            }
        });

        lockListAdapter = new LockListAdapter(R.layout.layout_lock_item, locks);
        lockListAdapter.bindToRecyclerView(rvLockList);
        lockListAdapter.setOnItemClickListener(this);
        // Shown while locks is empty. Its add button opens AddDeviceActivity directly, without the
        // noFamily check the menu makes.
        lockListAdapter.setEmptyView(R.layout.layout_empty, rvLockList);
        lockListAdapter.getEmptyView()
                .findViewById(R.id.tv_add)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        XRouter.newIntent(MainActivity.this)
                                .to(AddDeviceActivity.class)
                                .launch();
                    }
                });

        // Cached locks are requested before the user, the network lock list and the push channel
        // update.
        getP().loadCacheLock();
        getP().showUser();
        getP().loadLock();
        getP().updateChannelId();
    }

    /* ============================= EventBus ============================= */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TokenEvent event) {
        dismissLoadingDialog();
        showToast(getString(R.string.main_disabled));
        // The stored token is removed. isToGuide then lets only the first TokenEvent open the
        // guide and close the activities; later ones only log.
        SPUtils.getInstance().remove("token");
        if (!isToGuide) {
            isToGuide = true;
            XRouter.newIntent(this)
                    .to(GuideActivity.class)
                    .launch();
            BaseApplication.getIns().finishAllActivity();
            BaseApplication.getIns().finishActivity(MainActivity.class);
        } else {
            KLog.d("已跳转到登录");
        }
    }

    @Subscribe
    public void onInvitationEvent(InvitationEvent event) {
        KLog.d("收到邀请事件");

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pops the top back-stack entry before showing the loader and reloading locks and
        // families.
        getSupportFragmentManager().popBackStack();
        showLoadingDialog();
        getP().loadLock();
        getP().loadFamily();
    }

    /* ============================= 数据处理 ============================= */

    public void showFamily(List<Family> data) {
        dismissLoadingDialog();
        // An empty list sets noFamily. This blocks the switcher dialog and sends the add menu to
        // FamilyActivity instead.
        if (data.size() == 0) {
            tvFamilyName.setText(R.string.application_name);
            noFamily = true;
        } else {
            noFamily = false;
        }
        // The old items are cleared and the adapter notified before the new ones are added. The
        // same data is then also given to FamilyController.
        if (families.size() > 0) {
            families.clear();
            familyAdapter.notifyDataSetChanged();
        }
        families.addAll(data);
        familyAdapter.notifyDataSetChanged();
        FamilyController.getInstance().setFamilies(data);
    }

    public void showData(List<Lock> data) {
        dismissLoadingDialog();
        refreshLayout.finishRefresh();
        // Every loaded list is saved to AndCache, including an empty one.
        AndCache.dbCache().save(data);
        if (locks.size() > 0) {
            locks.clear();
            lockListAdapter.notifyDataSetChanged();
        }

        //如果只有一把门锁直接加载详情
        if (data.size() == 1) {
            isLockList = false;
            refreshLayout.setVisibility(View.GONE);
            flContainer.setVisibility(View.VISIBLE);
            Lock lock = data.get(0);
            LockController.getInstance().setCurrentLock(lock);
            loadRootFragment(R.id.fl_container, LockDetailFragment.newInstance(), false, false);
            // For a lock id of 12, the first topic is arkiot/c_device/d_down/id_12. The second
            // uses the smart center id in the same way.
            MqttController.getInstance()
                    .subscribe("arkiot/c_device/d_down/id_".concat(lock.getId()));
            MqttController.getInstance()
                    .subscribe("arkiot/c_device/d_down/id_".concat(lock.getSmartCenterId()));
        } else {
            // Zero locks also take this branch. The list shows with its empty view.
            isLockList = true;
            refreshLayout.setVisibility(View.VISIBLE);
            flContainer.setVisibility(View.GONE);
            locks.addAll(data);
            lockListAdapter.notifyDataSetChanged();
            LockController.getInstance().setLocks(data);
        }
    }

    /**
     * refreshLayout is null-checked before refreshing ends. isNetwork chooses a network-error
     * message over a general load failure.
     */
    public void showError(boolean isNetwork) {
        dismissLoadingDialog();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        if (isNetwork) {
            showToast(getString(R.string.main_network_error));
        } else {
            showToast(getString(R.string.main_load_failure));
        }
    }

    public void showCurrentFamily(Family family) {
        // Subscribes through the presenter to the family id. The title falls back to the
        // application name when the family has no name.
        getP().subscribe(family.getId());
        String familyName = getString(R.string.application_name);
        tvFamilyName.setText(family.getName() != null ? family.getName() : familyName);
        FamilyController.getInstance().setCurrentFamily(family);
    }

    /**
     * Called after a family switch. It reloads locks, then the family and the smart center for the
     * user's new last family id.
     */
    public void updateLastFamilySuccess(User user) {
        getP().loadLock();
        getP().loadCurrentFamily(user.getLastFamilyId());
        getP().loadSmartCenter(user.getLastFamilyId());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes locks, which holds data only in the multi-lock case, the only case
        // where the list is visible.
        Lock lock = locks.get(position);
        LockController.getInstance().setCurrentLock(lock);
        // The list is hidden but not cleared, so onBackPressedSupport can show it again.
        refreshLayout.setVisibility(View.GONE);
        flContainer.setVisibility(View.VISIBLE);
        loadRootFragment(R.id.fl_container, LockDetailFragment.newInstance(), false, false);
        // Subscribes to the same two topics as the single-lock path in showData.
        MqttController.getInstance().subscribe("arkiot/c_device/d_down/id_".concat(lock.getId()));
        MqttController.getInstance()
                .subscribe("arkiot/c_device/d_down/id_".concat(lock.getSmartCenterId()));
    }

    /* ============================= 点击事件 ============================= */

    @OnClick({R.id.tv_name, R.id.tv_phone_number, R.id.ll_mine, R.id.ll_change_family,
            R.id.ll_family, R.id.ll_device, R.id.ll_safety, R.id.ll_share, R.id.ll_about,
            R.id.civ_avatar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The name, phone number, avatar and "mine" entry all fall through to MineActivity.
            case R.id.tv_name:
            case R.id.tv_phone_number:
            case R.id.civ_avatar:
            case R.id.ll_mine:
                XRouter.newIntent(this)
                        .to(MineActivity.class)
                        .launch();
                break;
            case R.id.ll_change_family:
                // Without families no dialog is built, and a toast asks the user to create one.
                if (!noFamily) {
                    familyDialog = new MaterialDialog.Builder(this)
                            .title(R.string.main_change_family)
                            .adapter(familyAdapter, null)
                            .show();
                } else {
                    showToast(getString(R.string.family_create_tips));
                }
                break;
            case R.id.ll_family:
                XRouter.newIntent(this)
                        .to(FamilyActivity.class)
                        .launch();
                break;
            case R.id.ll_device:
                XRouter.newIntent(this)
                        .to(DeviceActivity.class)
                        .launch();
                break;
            case R.id.ll_safety:
                //修改手势密码
                XRouter.newIntent(this)
                        .to(UpdateGestureActivity.class)
                        .launch();
                break;
            case R.id.ll_share:
                Intent share_intent = new Intent();
                share_intent.setAction(Intent.ACTION_SEND);//设置分享行为
                share_intent.setType("text/plain");  //设置分享内容的类型
                share_intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share));  //添加分享内容
                // The chooser wraps the send intent, so the system always shows the picker titled
                // 分享.
                share_intent = Intent.createChooser(share_intent, "分享"); //创建分享的Dialog
                startActivity(share_intent);
                break;
            case R.id.ll_about:
                XRouter.newIntent(this)
                        .to(AboutActivity.class)
                        .launch();
                break;
        }
        // Runs after every branch, so any drawer action also closes the drawer.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        }
    }

    /* ============================= 生命周期 ============================= */

    @Override
    protected void onResume() {
        super.onResume();
        // A null user opens the guide and finishes this activity. The checks below also skip all
        // loading in that case.
        User user = UserController.getInstance().getMe();
        if (user != null) {
            String avatarUrl = user.getAvatarUrl();
            // Only a non-empty URL containing http is loaded with Picasso. Anything else shows the
            // default avatar.
            if (avatarUrl != null && !TextUtils.isEmpty(avatarUrl) && avatarUrl.contains("http")) {
                Picasso.with(this).load(user.getAvatarUrl()).into(civAvatar);

            } else {
                civAvatar.setImageResource(R.mipmap.default_avatar);
            }
            tvName.setText(user.getName());
            tvPhoneNumber.setText(user.getPhoneNumber());
        } else {
            XRouter.newIntent(this)
                    .to(GuideActivity.class)
                    .launch();
            BaseApplication.getIns().finishActivity();
        }

        // A last family id of 0 means no family is chosen. Then only the title is reset and no
        // family data is loaded.
        if (user != null && user.getLastFamilyId() != 0) {
            getP().loadMember();
            getP().loadFamily();
            getP().loadCurrentFamily(user.getLastFamilyId());
            getP().loadSmartCenter(user.getLastFamilyId());
        }
        if (user != null && user.getLastFamilyId() == 0) {
            tvFamilyName.setText(R.string.application_name);
        }
        // The flag is reset before reloading, so each time it is set it causes exactly one reload
        // of locks and families.
        if (SPUtils.getInstance().getBoolean("refresh", false)) {
            KLog.w("门锁添加删除刷新");
            SPUtils.getInstance().put("refresh", false);
            getSupportFragmentManager().popBackStack();
            showLoadingDialog();
            getP().loadLock();
            getP().loadFamily();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_add:
                // Without a family, the add button shows a tip and opens FamilyActivity instead of
                // AddDeviceActivity.
                if (!noFamily) {
                    XRouter.newIntent(this)
                            .to(AddDeviceActivity.class)
                            .launch();
                } else {
                    showToast(getString(R.string.family_create_tips));
                    XRouter.newIntent(this)
                            .to(FamilyActivity.class)
                            .launch();
                }
                break;
            case R.id.menu_message:
                XRouter.newIntent(this)
                        .to(MessageActivity.class)
                        .launch();
                break;
        }
        // super is always called, whichever item was handled.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressedSupport() {
        // Back closes the drawer first, then returns from a lock detail to the list, and exits
        // only on a second press within 2000 ms. For example, a press at t=0 shows the hint, a
        // press at t=1500 exits, and a press at t=2500 would show the hint again.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);

        } else if (isLockList && refreshLayout.getVisibility() == View.GONE) {
            refreshLayout.setVisibility(View.VISIBLE);
            flContainer.setVisibility(View.GONE);

        } else if (System.currentTimeMillis() - exitTime < 2000) {
            super.onBackPressedSupport();

        } else {
            showToast(getString(R.string.main_exit));
            exitTime = System.currentTimeMillis();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public MainPresenter newP() {
        return new MainPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public int getOptionMenuId() {
        // This menu provides menu_add and menu_message, which onOptionsItemSelected handles.
        return R.menu.menu_main;
    }
}
