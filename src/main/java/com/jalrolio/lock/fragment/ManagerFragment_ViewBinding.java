/*
 * Connects a ManagerFragment to the views of its inflated layout and detaches it again. The
 * constructor looks up each view by id in source and assigns fifteen of them to the fragment's
 * fields. It also gives eight of them a click listener that forwards to onViewClicked, and keeps
 * those eight in its own fields. unbind clears the fragment's fields and removes those listeners,
 * and it can succeed only once per instance.
 */
package com.jalrolio.lock.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrolio.lock.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ManagerFragment_ViewBinding implements Unbinder {
	/**
	 * Non-null from construction until unbind; unbind uses its null state to detect a second call.
	 */
	private ManagerFragment target;

	/**
	 * Each of these holds a view that received a click listener, so unbind can remove it. This
	 * includes cv_add_password, which has no field in the fragment.
	 */
	private View btnPasswordView;
	private View btnFingerView;
	private View btnRfidView;
	private View cvPasswordView;
	private View cvFingerView;
	private View cvRfidView;
	private View cvPrefixView;
	private View cvAddPasswordView;

	@UiThread
	public ManagerFragment_ViewBinding(final ManagerFragment target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws when source has no view with this id, and the description string
		// only feeds that error message. castView then checks that the view really is a Button.
		view = Utils.findRequiredView(source, R.id.btn_password, "field 'btnPassword' and method 'onViewClicked'");
		target.btnPassword = Utils.castView(view, R.id.btn_password, "field 'btnPassword'", Button.class);
		btnPasswordView = view;
		// DebouncingOnClickListener ignores further clicks, on any view that uses it, until the
		// main thread has run again after a handled click. This keeps a fast double tap from
		// launching a screen twice. The listener captures target and passes the clicked view, so
		// onViewClicked can switch on its id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_finger, "field 'btnFinger' and method 'onViewClicked'");
		target.btnFinger = Utils.castView(view, R.id.btn_finger, "field 'btnFinger'", Button.class);
		btnFingerView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_rfid, "field 'btnRfid' and method 'onViewClicked'");
		target.btnRfid = Utils.castView(view, R.id.btn_rfid, "field 'btnRfid'", Button.class);
		btnRfidView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		// Views with no click handling are looked up and type-checked in a single call.
		target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
		target.refreshLayoutCommon = Utils.findRequiredViewAsType(source, R.id.refresh_layout_common, "field 'refreshLayoutCommon'", SmartRefreshLayout.class);
		target.rvUserList = Utils.findRequiredViewAsType(source, R.id.rv_user_list, "field 'rvUserList'", RecyclerView.class);
		target.llAuthority = Utils.findRequiredViewAsType(source, R.id.ll_authority, "field 'llAuthority'", LinearLayout.class);
		view = Utils.findRequiredView(source, R.id.cv_password, "field 'cvPassword' and method 'onViewClicked'");
		target.cvPassword = Utils.castView(view, R.id.cv_password, "field 'cvPassword'", CardView.class);
		cvPasswordView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.cv_finger, "field 'cvFinger' and method 'onViewClicked'");
		target.cvFinger = Utils.castView(view, R.id.cv_finger, "field 'cvFinger'", CardView.class);
		cvFingerView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.cv_rfid, "field 'cvRfid' and method 'onViewClicked'");
		target.cvRfid = Utils.castView(view, R.id.cv_rfid, "field 'cvRfid'", CardView.class);
		cvRfidView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		target.tvPasswordStatus = Utils.findRequiredViewAsType(source, R.id.tv_password_status, "field 'tvPasswordStatus'", TextView.class);
		target.tvFingerStatus = Utils.findRequiredViewAsType(source, R.id.tv_finger_status, "field 'tvFingerStatus'", TextView.class);
		target.tvRfidStatus = Utils.findRequiredViewAsType(source, R.id.tv_rfid_status, "field 'tvRfidStatus'", TextView.class);
		target.tvPrefixStatus = Utils.findRequiredViewAsType(source, R.id.tv_prefix_status, "field 'tvPrefixStatus'", TextView.class);
		view = Utils.findRequiredView(source, R.id.cv_prefix, "field 'cvPrefix' and method 'onViewClicked'");
		target.cvPrefix = Utils.castView(view, R.id.cv_prefix, "field 'cvPrefix'", CardView.class);
		cvPrefixView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		// cv_add_password is looked up only for its click. The fragment has no field for it and
		// reaches it only through onViewClicked.
		view = Utils.findRequiredView(source, R.id.cv_add_password, "method 'onViewClicked'");
		cvAddPasswordView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		ManagerFragment target = this.target;
		// A second unbind throws here, because the first one already set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Cleared before the fields so the check above catches any later call, even if the steps
		// below fail.
		this.target = null;

		// Drops the fragment's references to these views, so fragment code must not use these
		// fields after unbind.
		target.btnPassword = null;
		target.btnFinger = null;
		target.btnRfid = null;
		target.refreshLayout = null;
		target.refreshLayoutCommon = null;
		target.rvUserList = null;
		target.llAuthority = null;
		target.cvPassword = null;
		target.cvFinger = null;
		target.cvRfid = null;
		target.tvPasswordStatus = null;
		target.tvFingerStatus = null;
		target.tvRfidStatus = null;
		target.tvPrefixStatus = null;
		target.cvPrefix = null;

		// The listeners hold target, so removing them stops these views from calling into the
		// fragment; the saved views are then released as well.
		btnPasswordView.setOnClickListener(null);
		btnPasswordView = null;
		btnFingerView.setOnClickListener(null);
		btnFingerView = null;
		btnRfidView.setOnClickListener(null);
		btnRfidView = null;
		cvPasswordView.setOnClickListener(null);
		cvPasswordView = null;
		cvFingerView.setOnClickListener(null);
		cvFingerView = null;
		cvRfidView.setOnClickListener(null);
		cvRfidView = null;
		cvPrefixView.setOnClickListener(null);
		cvPrefixView = null;
		cvAddPasswordView.setOnClickListener(null);
		cvAddPasswordView = null;
	}
}
