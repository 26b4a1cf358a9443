/*
 * Lists the family invitations sent to the user (MessagePresenter: listInvitation -> showData).
 * Tapping a waiting invitation (status 0) asks to accept (status 1) or reject (status 2); the
 * answer goes to updateInvitation, and inviteResult reloads the list. A long press asks to delete
 * the invitation; deleteSuccess reloads the list.
 */
package com.jalrolio.lock.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalrolio.common.base.BaseActivity;
import com.jalrolio.common.bean.Invitation;
import com.jalrolio.lock.R;
import com.jalrolio.lock.adapter.MessageAdapter;
import com.jalrolio.lock.present.MessagePresenter;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity<MessagePresenter>
        implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_message_list)
    RecyclerView rvMessageList;

    /**
     * Shared with the adapter; refilled in place.
     */
    private ArrayList<Invitation> datas;
    private MessageAdapter adapter;

    @Override
    public void initView(Bundle savedInstanceState) {
        setToolbar(toolbar, getString(R.string.message_title), true);
        rvMessageList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        datas = new ArrayList<>();
        adapter = new MessageAdapter(R.layout.layout_message_item, datas);
        adapter.bindToRecyclerView(rvMessageList);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        getP().listInvitation();
    }

    public void showData(List<Invitation> list) {
        datas.clear();
        datas.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Gets the updated invitation. After an acceptance (status 1) the user belongs to another
     * family, so the cached user is fetched again; the list is reloaded either way to show the new
     * status.
     */
    public void inviteResult(Invitation invitation) {
        if (invitation.getStatus() == 1) {
            showToast(getString(R.string.message_accepted));
            getP().showUser();
        } else {
            showToast(getString(R.string.message_rejected));
        }
        getP().listInvitation();
    }

    public void deleteSuccess() {
        showToast(getString(R.string.message_deleted));
        getP().listInvitation();
    }

    /**
     * Only a waiting invitation (status 0) can be answered; other rows ignore taps.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        final Invitation invitation = datas.get(position);
        if (invitation.getStatus() != 0) {
            return;
        }
        new MaterialDialog.Builder(this)
                .title(R.string.message_invitation_title)
                .content(getString(R.string.message_invitation_content, invitation.getSenderName()))
                .positiveText(R.string.message_accept)
                .negativeText(R.string.message_reject)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        getP().updateInvitation(invitation.getId(), 1);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        getP().updateInvitation(invitation.getId(), 2);
                    }
                })
                .show();
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        final Invitation invitation = datas.get(position);
        new MaterialDialog.Builder(this)
                .title(R.string.message_delete_title)
                .content(R.string.message_delete_content)
                .positiveText(R.string.message_delete)
                .positiveColor(ContextCompat.getColor(this, R.color.red))
                .negativeText(R.string.home_cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        getP().deleteInvitation(invitation.getId());
                    }
                })
                .show();
        return true;
    }

    @Override
    public MessagePresenter newP() {
        return new MessagePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }
}
