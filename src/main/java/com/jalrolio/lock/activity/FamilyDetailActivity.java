/*
 * Shows one family's name and member list, and lets the user rename the family, remove members,
 * invite someone by phone number, and dissolve or leave the family. initView reads the Family
 * passed in the intent under "family". It compares the signed-in user's id with the family's admin
 * id to set isAdmin, which later picks either dissolve or quit for the bottom card. initData
 * connects the adapter to the datas list and asks the presenter for the members, so it depends on
 * family having been set already. The presenter answers through showData, updateFamilyNameSuccess
 * and deleteSuccess.
 */
package com.jalrolio.lock.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalrolio.common.base.BaseActivity;
import com.jalrolio.common.bean.Family;
import com.jalrolio.common.bean.User;
import com.jalrolio.common.controller.FamilyController;
import com.jalrolio.common.controller.UserController;
import com.jalrolio.lock.R;
import com.jalrolio.lock.adapter.UserAdapter;
import com.jalrolio.lock.present.FamilyDetailPresenter;

import java.util.ArrayList;
import java.util.List;

public class FamilyDetailActivity extends BaseActivity<FamilyDetailPresenter>
        implements BaseQuickAdapter.OnItemLongClickListener {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_family_name)
    TextView tvFamilyName;
    @BindView(R.id.cv_family_name)
    CardView cvFamilyName;
    @BindView(R.id.rv_member_list)
    RecyclerView rvMemberList;
    @BindView(R.id.tv_dissolve)
    TextView tvDissolve;

    private Family family;
    private ArrayList<User> datas;
    private UserAdapter adapter;
    private boolean isAdmin;
    private User user;

    @Override
    public void initView(Bundle savedInstanceState) {
        // The caller must put a Family under "family": it is cast and used on the next line with
        // no null check.
        family = (Family) getIntent().getSerializableExtra("family");
        // TextUtils.isEmpty is true for both null and "", so a family with no name shows the
        // application name in the toolbar and in the name card.
        if (TextUtils.isEmpty(family.getName())) {
            setToolbar(toolbar, getString(R.string.application_name), true);
            tvFamilyName.setText(R.string.application_name);
        } else {
            setToolbar(toolbar, family.getName(), true);
            tvFamilyName.setText(family.getName());
        }
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvMemberList.setLayoutManager(manager);
        // The signed-in user is kept in the field user. The quit dialog later sends this id, so
        // quitting always removes the current user.
        user = UserController.getInstance().getMe();
        // Only the admin gets the dissolve action and every other member gets quit. isAdmin is
        // fixed here and read again in onViewClicked.
        if (user.getId() == family.getAdminId()) {
            isAdmin = true;
            tvDissolve.setText(R.string.family_detail_dissolve);
        } else {
            isAdmin = false;
            tvDissolve.setText(R.string.family_detail_quit);
        }
    }

    @Override
    public void initData() {
        // datas is created empty and handed to the adapter. showData and deleteSuccess then edit
        // this same list in place and call notifyDataSetChanged instead of giving the adapter a
        // new list.
        datas = new ArrayList<>();
        adapter = new UserAdapter(this, R.layout.layout_user_item, datas);
        adapter.bindToRecyclerView(rvMemberList);
        adapter.setOnItemLongClickListener(this);
        // Starts loading the members; the presenter's result comes back through showData.
        getP().familyUser(family.getId());
    }

    /**
     * Appends to what is already shown and never clears it. deleteSuccess empties datas before
     * asking for the members again, so a reload does not list anyone twice.
     */
    public void showData(List<User> list) {
        datas.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // This local user holds the long-pressed member and hides the field of the same name. A
        // confirmed delete therefore sends this member's id, not the signed-in user's id.
        final User user = datas.get(position);
        new MaterialDialog.Builder(this)
                .content(R.string.family_detail_delete_content)
                .negativeText(R.string.cancel)
                .positiveText(R.string.confirm)
                .positiveColor(ContextCompat.getColor(this, R.color.red))
                .title(R.string.family_detail_delete)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        getP().deleteUser(family.getId(), user.getId());
                    }
                })
                .show();
        // Returning true consumes the long press, so no ordinary click is delivered for the same
        // touch.
        return true;
    }

    @Override
    public FamilyDetailPresenter newP() {
        return new FamilyDetailPresenter();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_family_detail;
    }

    /**
     * The name card opens an input dialog whose text becomes the new family name. The cv_dissolve
     * card confirms either dissolving or quitting, depending on isAdmin.
     */
    @OnClick({R.id.cv_family_name, R.id.cv_dissolve})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cv_family_name:
                new MaterialDialog.Builder(this)
                        .input(R.string.family_detail_update_name_hint, R.string.empty, false, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                getP().updateFamily(family.getId(), input.toString());
                            }
                        })
                        .title(R.string.family_detail_update_name)
                        .show();
                break;
            case R.id.cv_dissolve:
                // isAdmin comes from initView. The admin's confirmation dissolves the whole family
                // by id, while anyone else's confirmation removes only themselves.
                if (isAdmin) {
                    new MaterialDialog.Builder(this)
                            .title(R.string.family_detail_dissolve)
                            .content(R.string.family_detail_dissolve_content)
                            .positiveText(R.string.confirm)
                            .positiveColor(ContextCompat.getColor(this, R.color.red))
                            .negativeText(R.string.cancel)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    getP().dissolve(family.getId());
                                }
                            })
                            .show();
                } else {
                    new MaterialDialog.Builder(this)
                            .title(R.string.family_detail_quit)
                            .content(R.string.family_detail_quit_content)
                            .positiveText(R.string.confirm)
                            .positiveColor(ContextCompat.getColor(this, R.color.red))
                            .negativeText(R.string.cancel)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // user here is the field set in initView, so the id sent is
                                    // the signed-in user's id.
                                    getP().exitFamily(family.getId(), user.getId());
                                }
                            })
                            .show();
                }
                break;
        }
    }

    /**
     * The parameter hides the family field. Only the name card text is updated, not the toolbar
     * title or the field, and the updated family is handed to FamilyController.
     */
    public void updateFamilyNameSuccess(Family family) {
        tvFamilyName.setText(family.getName());
        FamilyController.getInstance().addFamily(family);
    }

    /**
     * After a removal the whole list is cleared and loaded again with familyUser instead of
     * dropping one row. This keeps positions in datas aligned with what the next load returns.
     */
    public void deleteSuccess() {
        datas.clear();
        adapter.notifyDataSetChanged();
        getP().familyUser(family.getId());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_family_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The item id is never checked, so any selected menu item opens the invite dialog. The phone
     * input type brings up a phone keypad, and the entered text goes to invitation unchanged.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        new MaterialDialog.Builder(this)
                .input(R.string.family_detail_invitation_hint, R.string.empty, false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        getP().invitation(input.toString());
                    }
                })
                .title(R.string.family_detail_invitation)
                .inputType(InputType.TYPE_CLASS_PHONE)
                .show();
        return super.onOptionsItemSelected(item);
    }
}
