/*
 * Binds each Authority row to the linked user's avatar and name, plus a switch that shows the
 * authority flag. The switch is registered as a child click target, so the screen that hosts the
 * adapter handles toggling through the adapter's item-child click listener.
 */
package com.jalrolio.lock.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrolio.common.bean.Authority;
import com.jalrolio.common.bean.User;
import com.jalrolio.lock.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AuthorityAdapter extends BaseQuickAdapter<Authority, BaseViewHolder> {

    private Context context;

    public AuthorityAdapter(Context context, int layoutResId, @Nullable List<Authority> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Authority item) {
        User user = item.getUser();
        CircleImageView civAvatar = helper.getView(R.id.civ_avatar);
        String avatarUrl = user.getAvatarUrl();
        // Picasso gets the URL only when it is non-empty and contains "http". Any other value
        // shows the default image, which also replaces an avatar left on a recycled row.
        if (!TextUtils.isEmpty(avatarUrl) && avatarUrl.contains("http")) {
            Picasso.with(context).load(user.getAvatarUrl()).into(civAvatar);
        } else {
            civAvatar.setImageResource(R.mipmap.default_avatar);
        }
        helper.setText(R.id.tv_name, user.getName());
        // Only the value 1 turns the switch on; any other value turns it off. Both branches set
        // the state so a recycled row never keeps the previous row's switch state.
        if (item.getAuthority() == 1) {
            helper.setChecked(R.id.switch_authority, true);
        } else {
            helper.setChecked(R.id.switch_authority, false);
        }
        helper.addOnClickListener(R.id.switch_authority);
    }
}
