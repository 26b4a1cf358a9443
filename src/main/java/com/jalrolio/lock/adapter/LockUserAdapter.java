/*
 * Renders each LockUserDeal row as the wrapped lock user's nickname, followed by a bracketed role
 * and sync label, plus an avatar. A chain of checks picks the label. Admin and secondary admin
 * come from the admin type, and temporary and common users come from the user type, each paired
 * with the add status. The avatar is loaded with Picasso when the URL looks usable; otherwise the
 * default image is shown.
 */
package com.jalrolio.lock.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrolio.common.bean.LockUser;
import com.jalrolio.common.bean.LockUserDeal;
import com.jalrolio.common.utils.AppUtils;
import com.jalrolio.lock.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class LockUserAdapter extends BaseQuickAdapter<LockUserDeal, BaseViewHolder> {
    private Context context;

    public LockUserAdapter(Context context, int layoutResId, @Nullable List<LockUserDeal> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, LockUserDeal item) {
        LockUser lockUser = item.getLockUser();
        // 1. 管理员
        if (lockUser.getAdminType() == LockUser.ADMIN && lockUser.getAddStatus() == LockUser.STATUS_UNSYNC) {
            // Each label is the nickname, a full-width opening bracket, the role text, a space,
            // the sync text and a full-width closing bracket, e.g. "nick（role sync）".
            helper.setText(R.id.tv_name, String.format("%s（%s %s）", lockUser.getNickName(),
                    AppUtils.getString(R.string.lock_user_item_admin), AppUtils.getString(R.string.lock_user_item_unsync)));
        } else if (lockUser.getAdminType() == LockUser.ADMIN && lockUser.getAddStatus() == LockUser.STATUS_SYNC) {
            helper.setText(R.id.tv_name, String.format("%s（%s %s）", lockUser.getNickName(),
                    AppUtils.getString(R.string.lock_user_item_admin), AppUtils.getString(R.string.lock_user_item_sync)));
        // 2. 二级管理员
        } else if (lockUser.getAdminType() == LockUser.SEC_ADMIN && lockUser.getAddStatus() == LockUser.STATUS_UNSYNC) {
            helper.setText(R.id.tv_name, String.format("%s（%s %s）", lockUser.getNickName(),
                    AppUtils.getString(R.string.lock_user_item_sec_admin), AppUtils.getString(R.string.lock_user_item_unsync)));
        } else if (lockUser.getAdminType() == LockUser.SEC_ADMIN && lockUser.getAddStatus() == LockUser.STATUS_SYNC) {
            helper.setText(R.id.tv_name, String.format("%s（%s %s）", lockUser.getNickName(),
                    AppUtils.getString(R.string.lock_user_item_sec_admin), AppUtils.getString(R.string.lock_user_item_sync)));
        // 3. 临时用户
        } else if (lockUser.getLockUserType() == LockUser.TEMP && lockUser.getAddStatus() == LockUser.STATUS_UNSYNC) {
            helper.setText(R.id.tv_name, String.format("%s（%s %s）", lockUser.getNickName(),
                    "临时用户", "未同步"));
        } else if (lockUser.getLockUserType() == LockUser.TEMP && lockUser.getAddStatus() == LockUser.STATUS_SYNC) {
            helper.setText(R.id.tv_name, String.format("%s（%s %s）", lockUser.getNickName(),
                    "临时用户", "已同步"));
        // 4. 普通用户
        } else if (lockUser.getLockUserType() == LockUser.COMMON && lockUser.getAddStatus() == LockUser.STATUS_SYNC) {
            helper.setText(R.id.tv_name, String.format("%s（%s %s）", lockUser.getNickName(),
                    AppUtils.getString(R.string.lock_user_item_common), AppUtils.getString(R.string.lock_user_item_sync)));
        } else if (lockUser.getLockUserType() == LockUser.COMMON && lockUser.getAddStatus() == LockUser.STATUS_UNSYNC) {
            helper.setText(R.id.tv_name, String.format("%s（%s %s）", lockUser.getNickName(),
                    AppUtils.getString(R.string.lock_user_item_common), AppUtils.getString(R.string.lock_user_item_unsync)));
        }
        // When no branch matches, for example an add status that is neither STATUS_SYNC nor
        // STATUS_UNSYNC, tv_name is not set and keeps whatever text the layout or a recycled row
        // left there.
        String avatarUrl = lockUser.getAvatarUrl();
        // A URL that is null, empty or has no "http" in it shows the default image, which also
        // replaces an avatar left on a recycled row.
        if (avatarUrl == null || TextUtils.isEmpty(avatarUrl) || !avatarUrl.contains("http")) {
            helper.setImageResource(R.id.civ_avatar, R.mipmap.default_avatar);
        } else {
            CircleImageView civAvatar = helper.getView(R.id.civ_avatar);
            Picasso.with(context).load(avatarUrl).into(civAvatar);
        }
    }
}
