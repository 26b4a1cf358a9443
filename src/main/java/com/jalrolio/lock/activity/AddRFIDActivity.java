/*
 * Lets the user pick a member for a new RFID card and then, on next, asks the presenter to add a
 * card for that member to the lock named by the "lockId" intent extra. The member dialog sets
 * userId and bindUser through onItemClick, and its positive button clears them. The next card will
 * not submit until both are set.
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
import com.jalrolio.lock.present.AddRFIDPresenter;

import java.util.ArrayList;

public class AddRFIDActivity extends BaseActivity<AddRFIDPresenter> implements BaseQuickAdapter.OnItemClickListener{
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.cv_bind)
    CardView cvBind;
    @BindView(R.id.cv_next)
    CardView cvNext;

    private ArrayList<User> datas;
    private UserAdapter adapter;
    /**
     * bindUser and userId change together, and the next check requires both.
     */
    private boolean bindUser;
    private Long userId;
    private String lockId;
    /**
     * Kept so onItemClick can close the member dialog after a pick.
     */
    private MaterialDialog dialog;

    @Override
    public AddRFIDPresenter newP() {
        return new AddRFIDPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_rfid;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setToolbar(toolbar, getString(R.string.add_rfid), true);
    }

    @Override
    public void initData() {
        datas = new ArrayList<>();
        lockId=getIntent().getStringExtra("lockId");
        // Holds the members known when the screen opens; onItemClick uses the tapped position as
        // an index into this list.
        datas.addAll(MemberController.getInstance().getUsers());
        adapter = new UserAdapter(this, R.layout.layout_user_item, datas);
        adapter.setOnItemClickListener(this);
    }

    @OnClick({R.id.cv_bind, R.id.cv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cv_bind:
                dialog = new MaterialDialog.Builder(this).positiveText("暂不选择").positiveColor(ContextCompat.getColor(this, R.color.red)).adapter(adapter, null).title("选择家人").onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The positive button means no member and undoes any earlier pick.
                        tvName.setText(null);
                        userId = null;
                        bindUser = false;
                    }
                }).show();
                break;
            case R.id.cv_next:
                // Both values are tested, so bindUser being true with a null id is still refused.
                if (!bindUser||userId==null){
                    showToast("请先绑定家人");
                    return;
                }
                // The screen stays open after this call, and this class has no result handler.
                getP().addQuickLockCard(lockId,userId);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Unlike the password screen, picking a member changes no other cards here; it only
        // records the id and shows the name.
        User user = datas.get(position);
        userId = user.getId();
        tvName.setText(user.getName());
        bindUser = true;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
