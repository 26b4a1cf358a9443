/*
 * Adds a fingerprint on a lock and ties it to a family member. The lock id comes from the "lockId"
 * extra, and the members from MemberController fill a picker dialog. Picking a member sets userId,
 * the shown name and bindUser. The "暂不选择" button clears all three. The next card calls
 * addQuickFinger(lockId, userId) only when a member is chosen; otherwise it shows a toast.
 */
package com.jalrolio.lock.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalrolio.common.base.BaseActivity;
import com.jalrolio.common.bean.User;
import com.jalrolio.common.controller.MemberController;
import com.jalrolio.lock.R;
import com.jalrolio.lock.adapter.UserAdapter;
import com.jalrolio.lock.present.AddFingerPresenter;

import java.util.ArrayList;

public class AddFingerActivity extends BaseActivity<AddFingerPresenter> implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.cv_bind)
    CardView cvBind;
    @BindView(R.id.cv_next)
    CardView cvNext;
    @BindView(R.id.tv_name)
    TextView tvName;

    /**
     * Shared by every picker dialog; its item taps arrive at onItemClick.
     */
    private UserAdapter adapter;
    private ArrayList<User> datas;
    /**
     * Read from the "lockId" extra, which is null if the caller did not put one. It is passed
     * unchanged to addQuickFinger.
     */
    private String lockId;
    /**
     * The most recently opened picker, kept so onItemClick can close it.
     */
    private MaterialDialog dialog;
    /**
     * Set to true together with userId in onItemClick, and cleared together with it by the
     * positive button.
     */
    private boolean bindUser;
    /**
     * A boxed Long so that null can mean no member is chosen.
     */
    private Long userId;

    @Override
    public AddFingerPresenter newP() {
        return new AddFingerPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_finger;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setToolbar(toolbar, getString(R.string.add_finger), true);
    }

    @Override
    public void initData() {
        datas = new ArrayList<>();
        lockId = getIntent().getStringExtra("lockId");
        datas.addAll(MemberController.getInstance().getUsers());
        adapter = new UserAdapter(this, R.layout.layout_user_item, datas);
        adapter.setOnItemClickListener(this);
    }

    @OnClick({R.id.cv_bind, R.id.cv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cv_bind:
                // A new dialog is built on each tap, but it reuses the same adapter and list.
                dialog = new MaterialDialog.Builder(this)
                        .positiveText("暂不选择")
                        .positiveColor(ContextCompat.getColor(this, R.color.red))
                        .adapter(adapter, null)
                        .title("选择家人")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Clears the selection, so the next card stays blocked until
                                // another member is picked.
                                tvName.setText(null);
                                userId = null;
                                bindUser = false;
                                //暂不绑定
                            }
                        })
                        .show();
                break;
            case R.id.cv_next:
                // Both the flag and the id must be set. Either failure shows the same toast.
                if (bindUser) {
                    if (userId != null) {
                        //创建指纹
                        getP().addQuickFinger(lockId, userId);
                    } else {
                        showToast("请先绑定家人");
                    }
                } else {
                    showToast("请先绑定家人");
                }
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes datas, which backs the adapter. For example, position 0 binds the
        // first member MemberController returned.
        User user = datas.get(position);
        userId = user.getId();
        tvName.setText(user.getName());
        bindUser = true;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
