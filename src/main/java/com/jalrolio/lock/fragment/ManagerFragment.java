/*
 * Shows the management screen for one lock: either a list of that lock's users or the current
 * user's own credential cards, chosen by the authority level fetched for the lock. The lock
 * arrives as a serialized argument from newInstance. initData builds the list adapter over datas
 * and asks the presenter for the authority, and showAuthority then picks which panel is visible
 * and what to request next. Results come back through showLockUsers, showLockUserData and
 * showError, which fill the list or set the status texts and the no* flags that onViewClicked
 * checks. Pulling either refresh layout, or a RefreshUserEvent on the EventBus, restarts the cycle
 * from the authority request.
 */
package com.jalrolio.lock.fragment;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalrolio.common.base.BaseFragment;
import com.jalrolio.common.bean.Authority;
import com.jalrolio.common.bean.DealResult;
import com.jalrolio.common.bean.Finger;
import com.jalrolio.common.bean.Lock;
import com.jalrolio.common.bean.LockSec;
import com.jalrolio.common.bean.LockUser;
import com.jalrolio.common.bean.LockUserDeal;
import com.jalrolio.common.bean.RFID;
import com.jalrolio.common.event.RefreshUserEvent;
import com.jalrolio.common.utils.router.XRouter;
import com.jalrolio.lock.R;
import com.jalrolio.lock.activity.AddFingerActivity;
import com.jalrolio.lock.activity.AddPasswordActivity;
import com.jalrolio.lock.activity.AddRFIDActivity;
import com.jalrolio.lock.activity.LockUserActivity;
import com.jalrolio.lock.adapter.LockUserAdapter;
import com.jalrolio.lock.present.ManagerPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * <pre>
 *     desc   : 管理页面
 * </pre>
 */
public class ManagerFragment extends BaseFragment<ManagerPresenter> implements
		BaseQuickAdapter.OnItemClickListener, OnRefreshListener {


	@BindView(R.id.btn_password)
	Button            btnPassword;
	@BindView(R.id.btn_finger)
	Button            btnFinger;
	@BindView(R.id.btn_rfid)
	Button            btnRfid;
	@BindView(R.id.refresh_layout)
	SmartRefreshLayout refreshLayout;
	@BindView(R.id.refresh_layout_common)
	SmartRefreshLayout refreshLayoutCommon;
	@BindView(R.id.rv_user_list)
	RecyclerView      rvUserList;
	@BindView(R.id.ll_authority)
	LinearLayout      llAuthority;

	@BindView(R.id.cv_password)
	CardView cvPassword;

	@BindView(R.id.cv_finger)
	CardView cvFinger;
	@BindView(R.id.cv_rfid)
	CardView cvRfid;
	private LockUserAdapter       adapter;
	/**
	 * The list handed to the adapter in initData. showLockUsers refills this same instance rather
	 * than replacing it, and onItemClick reads users from it by the clicked position.
	 */
	private ArrayList<LockUserDeal> datas;
	private Lock lock;

	@BindView(R.id.tv_password_status)
	TextView tvPasswordStatus;
	@BindView(R.id.tv_finger_status)
	TextView tvFingerStatus;
	@BindView(R.id.tv_rfid_status)
	TextView tvRfidStatus;
	@BindView(R.id.cv_prefix)
	CardView cvPrefix;
	@BindView(R.id.tv_prefix_status)
	TextView tvPrefixStatus;


	/**
	 * Kept from the last showLockUserData call so the prefix card can read its prefix, password
	 * and phone number. It is null until that call arrives, and noPrefix starting true keeps the
	 * prefix card from reading it before then.
	 */
	private LockSec lockSec;
	/**
	 * These flags cache whether the last showLockUserData call found each credential. The card
	 * click handlers read them; the password and prefix ones start true, as nothing is known to
	 * show until that call arrives.
	 */
	private boolean noLockSec = true;
	/**
	 * Unlike noLockSec and noPrefix, these two start false. Before any data arrives, a click on
	 * the finger or RFID card passes its guard and does nothing further.
	 */
	private boolean noFinger;
	private boolean noRfid;
	private boolean noPrefix = true;
	/**
	 * Set only when lockSec is non-null; the password card dialog appends it to its content text.
	 */
	private String  secPassword;//超级密码

	/**
	 * Stores the lock under the "lock" key so initData can read it back. A fragment built any
	 * other way has no arguments, and getArguments returns null there.
	 */
	public static ManagerFragment newInstance(Lock lock) {

		ManagerFragment fragment = new ManagerFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("lock", lock);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void initView(Bundle savedInstanceState) {

		LinearLayoutManager manager = new LinearLayoutManager(getContext());
		rvUserList.setLayoutManager(manager);
		// Both refresh layouts share this fragment as their listener, so pulling either one
		// re-requests the authority.
		refreshLayout.setOnRefreshListener(this);
		refreshLayoutCommon.setOnRefreshListener(this);
		//注册eventBus
		EventBus.getDefault().register(this);
	}

	@Override
	public void initData() {

		datas = new ArrayList<>();
		// Reads back what newInstance stored. Every presenter request below uses lock.getId().
		lock = (Lock) getArguments().getSerializable("lock");

		adapter = new LockUserAdapter(getContext(), R.layout.layout_lockuser_item, datas);
		adapter.bindToRecyclerView(rvUserList);
		adapter.isFirstOnly(false);
		adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
		// While datas is empty the adapter shows this layout, so a cleared list shows it until
		// users arrive.
		adapter.setEmptyView(R.layout.layout_lockuser_empty, rvUserList);
		adapter.setOnItemClickListener(this);

		//获取该门锁下用户的操作权限
		getP().getLockUserAuth(lock.getId());
	}


	@Override
	public ManagerPresenter newP() {

		return new ManagerPresenter();
	}


	@Override
	public int getLayoutId() {

		return R.layout.fragment_manager;
	}

	/**
	 * Ends the refresh on refreshLayoutCommon whatever the level. Authority 0 and 1 take the same
	 * path: the list is cleared at once so stale users don't show, getLockUsers is called with
	 * that level, and llAuthority replaces refreshLayoutCommon. Authority 2 calls findLockUsers
	 * and shows refreshLayoutCommon instead. Any other value leaves both panels and the data
	 * unchanged.
	 */
	public void showAuthority(Authority authority) {

		KLog.d("权限：" + authority.getAuthority());
		refreshLayoutCommon.finishRefresh();
		switch (authority.getAuthority()) {
			case 0:
				datas.clear();
				adapter.notifyDataSetChanged();
				getP().getLockUsers(lock.getId(), authority.getAuthority());
				llAuthority.setVisibility(View.VISIBLE);
				refreshLayoutCommon.setVisibility(View.GONE);
				break;
			case 1:
				datas.clear();
				adapter.notifyDataSetChanged();
				getP().getLockUsers(lock.getId(), authority.getAuthority());
				llAuthority.setVisibility(View.VISIBLE);
				refreshLayoutCommon.setVisibility(View.GONE);
				break;
			case 2:
				getP().findLockUsers(lock.getId());
				llAuthority.setVisibility(View.GONE);
				refreshLayoutCommon.setVisibility(View.VISIBLE);
				break;

		}


	}

	@Override
	public void onRefresh(RefreshLayout refreshlayout) {

		//刷新列表
		getP().getLockUserAuth(lock.getId());


	}

	/**
	 * Ends the refreshLayout spinner and replaces the list contents with list. An empty list
	 * leaves datas empty, so the empty view appears. list must not be null, because addAll would
	 * throw.
	 */
	public void showLockUsers(List<LockUserDeal> list) {

		refreshLayout.finishRefresh();
		if (datas.size() > 0) {
			datas.clear();
			adapter.notifyDataSetChanged();
		}
		datas.addAll(list);
		adapter.notifyDataSetChanged();

	}

	/**
	 * Only stops the refreshLayout spinner; the current list and refreshLayoutCommon are left as
	 * they are.
	 */
	public void showError() {

		refreshLayout.finishRefresh();
	}

	/**
	 * Sets each status text and its no* flag from which parts of result are null. A missing
	 * lockSec marks both the password and the prefix as absent. When lockSec is present, the
	 * prefix counts as set only if getSecPrefix is non-empty. For example, a lockSec with prefix
	 * "" gives the password status lock_user_add and the prefix status lock_user_unsetting.
	 */
	public void showLockUserData(DealResult result) {

		lockSec = result.getLockSec();
		Finger lockFinger = result.getLockFinger();
		RFID lockCard = result.getLockCard();

		if (lockSec == null) {
			noLockSec = true;
			noPrefix = true;
			tvPasswordStatus.setText(R.string.lock_user_unadd);
			tvPrefixStatus.setText(R.string.lock_user_unsetting);
		} else {
			noLockSec = false;
			tvPasswordStatus.setText(R.string.lock_user_add);
			secPassword = lockSec.getSecPassword();
			if (lockSec.getSecPrefix() == null || TextUtils.isEmpty(lockSec.getSecPrefix()) || "".equals(lockSec.getSecPrefix())) {
				noPrefix = true;
				tvPrefixStatus.setText(R.string.lock_user_unsetting);
			} else {
				noPrefix = false;
				tvPrefixStatus.setText(R.string.lock_user_setting);
			}
		}
		if (lockFinger == null) {
			noFinger = true;
			tvFingerStatus.setText(R.string.lock_user_uninput);
		} else {
			noFinger = false;
			tvFingerStatus.setText(R.string.lock_user_input);
		}
		if (lockCard == null) {
			noRfid = true;
			tvRfidStatus.setText(R.string.lock_user_uninput);
		} else {
			noRfid = false;
			tvRfidStatus.setText(R.string.lock_user_input);
		}

	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


		// position comes from the adapter that was built over datas, so it indexes this list. The
		// LockUser is passed serialized to LockUserActivity.
		LockUser lockUser = datas.get(position).getLockUser();
		XRouter.newIntent(getActivity())
				.putSerializable("lockUser", lockUser)
				.to(LockUserActivity.class)
				.launch();
	}

	/**
	 * Handles the eight views bound to this method. Each card first checks its no* flag and shows
	 * a toast when the credential is missing. The add buttons open the matching add screen with
	 * the lock id, and cv_add_password does the same as btn_password.
	 */
	@OnClick({R.id.btn_password, R.id.btn_finger, R.id.btn_rfid, R.id.cv_password, R.id.cv_finger, R.id.cv_prefix, R.id.cv_rfid, R.id.cv_add_password})
	public void onViewClicked(View view) {

		switch (view.getId()) {
			//密码(卡片)
			case R.id.cv_password:
				if (noLockSec) {
					showToast(getString(R.string.fragment_manager_add_password));
					return;
				}
				// Reached only when noLockSec is false, which showLockUserData sets in the same
				// branch that assigns secPassword.
				new MaterialDialog.Builder(getActivity()).title(R.string.lock_user_number).content(getString(R.string.lock_user_number_content).concat(secPassword)).positiveText(R.string.fragment_manager_know).show();
				break;
			case R.id.btn_password://添加密码
			case R.id.cv_add_password://添加密码(卡片)
				XRouter.newIntent(getActivity())
						.putString("lockId", lock.getId())
						.to(AddPasswordActivity.class)
						.launch();
				break;
			//指纹(卡片)
			case R.id.cv_finger:
				if (noFinger) {
					showToast(getString(R.string.fragment_manager_add_finger));
					return;
				}
				break;
			case R.id.btn_finger://添加指纹
				XRouter.newIntent(getActivity())
						.putString("lockId", lock.getId())
						.to(AddFingerActivity.class)
						.launch();
				break;
			//卡片(卡片)
			case R.id.cv_rfid:
				if (noRfid) {
					showToast(getString(R.string.fragment_manager_add_rfid));
					return;
				}
				break;
			case R.id.btn_rfid://添加ic卡
				XRouter.newIntent(getActivity())
						.putString("lockId", lock.getId())
						.to(AddRFIDActivity.class)
						.launch();
				break;
			//开锁密令
			case R.id.cv_prefix:
				if (noPrefix) {
					showToast(getString(R.string.fragment_manager_add_prefix));
					return;
				}
				// noPrefix being false means lockSec was non-null at the last showLockUserData
				// call, so these reads have an object to use. The format string takes the prefix
				// first and the password second.
				String prefix = String.format(getString(R.string.lock_user_prefix_content), lockSec.getSecPrefix(), lockSec.getSecPassword());
				String phoneNumber = lockSec.getPhoneNumber();
				// A null or empty phone number still uses the contact template, filled with the
				// lock_user_unsetting text in its place.
				String contact = TextUtils.isEmpty(phoneNumber)?String.format(getString(R.string.lock_user_prefix_contact),getString(R.string.lock_user_unsetting)):String.format(getString(R.string.lock_user_prefix_contact),lockSec.getPhoneNumber());
				new MaterialDialog.Builder(context).title(R.string.prefix).content(prefix.concat("\n").concat(contact)).positiveText(R.string.fragment_manager_know).show();
				break;
		}
	}

	/**
	 * Any RefreshUserEvent posted on the default bus reloads from the authority step, just like a
	 * manual pull.
	 */
	@Subscribe
	public void onEvent(RefreshUserEvent event) {

		getP().getLockUserAuth(lock.getId());
	}

	/**
	 * Unregisters so the bus no longer holds this fragment once it is destroyed.
	 */
	@Override
	public void onDestroy() {

		super.onDestroy();
		//注销eventBus
		EventBus.getDefault().unregister(this);
	}

}
