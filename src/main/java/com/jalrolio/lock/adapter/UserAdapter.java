/*
 * Shows users with their name and a circular avatar. The avatar is loaded through Picasso when the
 * URL is usable and is otherwise the bundled default image.
 */
package com.jalrolio.lock.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrolio.common.bean.User;
import com.jalrolio.lock.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class UserAdapter extends BaseQuickAdapter<User, BaseViewHolder> {
    private Context context;

    public UserAdapter(Context context, int layoutResId, @Nullable List<User> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, User item) {
        helper.setText(R.id.tv_name, item.getName());
        String avatarUrl = item.getAvatarUrl();
        // startsWith requires the URL to begin with "http", so an "https" URL passes but a value
        // with "http" only in its middle does not. Every rejected case sets the default image,
        // which also clears an avatar left on a recycled row.
        if (avatarUrl == null || TextUtils.isEmpty(avatarUrl) || !avatarUrl.startsWith("http")) {
            helper.setImageResource(R.id.civ_avatar, R.mipmap.default_avatar);
        } else {
            CircleImageView civAvatar = helper.getView(R.id.civ_avatar);
            Picasso.with(context).load(avatarUrl).into(civAvatar);
        }
    }
}
