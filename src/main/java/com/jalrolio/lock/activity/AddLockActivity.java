/*
 * Pairs a new lock with the smart center whose id arrives in the "smartcenterId" extra. The pair
 * button asks the presenter to put the center into pairing mode. setPairStatusSuccess then swaps
 * the layout and subscribes to the center. A LockAddEvent from EventBus leads to addLock with the
 * event's device id. addLockSuccess turns pairing off and opens AddAdminActivity with the new lock
 * id. onDestroy turns pairing off, unsubscribes and unregisters from EventBus.
 */
package com.jalrolio.lock.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrolio.common.base.BaseActivity;
import com.jalrolio.common.base.BaseApplication;
import com.jalrolio.common.bean.Lock;
import com.jalrolio.common.event.LockAddEvent;
import com.jalrolio.common.mqtt.MQResult;
import com.jalrolio.common.utils.router.XRouter;
import com.jalrolio.lock.R;
import com.jalrolio.lock.present.AddLockPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * <p>功能描述 添加门锁</p>
 */
public class AddLockActivity extends BaseActivity<AddLockPresenter> {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btn_pair)
    Button btnPair;
    @BindView(R.id.ll_pair_mode)
    LinearLayout llPairMode;
    @BindView(R.id.ll_lock_pair)
    LinearLayout llLockPair;
    private String smartCenterId;
    /**
     * Guards addLockSuccess, so if it runs twice, AddAdminActivity opens and pairing is closed
     * only once.
     */
    private boolean isAlreadyAdd;


    @Override
    public AddLockPresenter newP() {
        return new AddLockPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_lock;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setToolbar(toolbar, getString(R.string.add_lock), true);
        // Registered here and unregistered in onDestroy. Without it, onEvent would never receive a
        // LockAddEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        smartCenterId = getIntent().getStringExtra("smartcenterId");
    }


    /**
     * Switches to the waiting view, then starts listening to the center. Messages are only
     * subscribed for once pairing mode is confirmed.
     */
    public void setPairStatusSuccess() {
        showToast(getString(R.string.add_lock_has_enter_pairing_state));
        llPairMode.setVisibility(View.GONE);
        llLockPair.setVisibility(View.VISIBLE);
        //订阅智能中心的消息
        getP().subscribe(smartCenterId);
    }

    /**
     * 接收添加门锁事件
     **/
    @Subscribe
    public void onEvent(LockAddEvent lockAddEvent) {
        // The event result's did is sent, with the center id from the intent, to add the lock.
        MQResult result = lockAddEvent.getResult();
        /**添加锁到系统中*/
        getP().addLock(result.getDid(), smartCenterId);
    }

    public void addLockSuccess(Lock lock) {
        // The flag is set before navigating, so a second success skips the toast, the pairing
        // close and the launch.
        if (!isAlreadyAdd) {//防止二次触发
            isAlreadyAdd = true;
            showToast(getString(R.string.add_lock_success));
            getP().setSmartCenterPairStatusClose(smartCenterId);
            XRouter.newIntent(this)
                    .to(AddAdminActivity.class)
                    .putString("lockId", lock.getId())
                    .launch();
        }
        // Runs on every call, repeats included, so the screen closes after any success.
        BaseApplication.getIns().finishActivity(AddLockActivity.class);

    }


    @OnClick(R.id.btn_pair)
    public void onViewClicked() {
        /**设置智能中心为配对状态*/
        getP().setSmartCenterPairStatus(smartCenterId);
    }

    @Override
    public void onBackPressedSupport() {
        // Back from the waiting view returns to the pair-mode view instead of leaving; a second
        // back leaves the screen.
        if (llLockPair.getVisibility() == View.VISIBLE) {
            llPairMode.setVisibility(View.VISIBLE);
            llLockPair.setVisibility(View.GONE);
        } else {
            super.onBackPressedSupport();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, even if pairing never started or addLockSuccess already closed
        // it.
        getP().setSmartCenterPairStatusClose(smartCenterId);
        getP().unSubscribe(smartCenterId);

        // Matches the register in initView.
        EventBus.getDefault().unregister(this);
    }
}
