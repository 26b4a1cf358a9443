/*
 * Shows the open-record list. Each row has an avatar, the operation text with an optional lock
 * nickname in front, the creation time, and a dot whose color depends on the option type.
 */
package com.jalrolio.lock.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrolio.common.bean.OpenInfo;
import com.jalrolio.common.utils.DateUtils;
import com.jalrolio.lock.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class RecordAdapter extends BaseQuickAdapter<OpenInfo, BaseViewHolder> {

    private Context context;

    public RecordAdapter(Context context, int layoutResId, @Nullable List<OpenInfo> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenInfo item) {
        CircleImageView civAvatar = helper.getView(R.id.civ_avatar);
        // Any non-empty URL goes to Picasso, with no "http" check as the other adapters have. An
        // empty or null URL shows the default image.
        if (!TextUtils.isEmpty(item.getAvatarUrl()) && item.getAvatarUrl() != null) {
            Picasso.with(context).load(item.getAvatarUrl()).into(civAvatar);
        } else {
            civAvatar.setImageResource(R.mipmap.default_avatar);
        }
        // The nickname is dropped only when it is null. An empty nickname still produces two
        // leading spaces before the operation text.
        if (item.getLockNick() == null) {
            helper.setText(R.id.tv_name, String.format("%s", item.getOpTypeString()));
        } else {
            helper.setText(R.id.tv_name, String.format("%s  %s", item.getLockNick(), item.getOpTypeString()));
        }
        // Seconds are scaled to milliseconds, e.g. 60 becomes 60000.
        helper.setText(R.id.tv_time, DateUtils.format2YMDHM(item.getCreatedAt() * 1000L));
        // Option type 0 shows a green dot; every other value shows a red one.
        if (item.getOptionType() == 0) {
            helper.setImageResource(R.id.iv_dot, R.drawable.green_dot_shape);
        } else {
            helper.setImageResource(R.id.iv_dot, R.drawable.red_dot_shape);
        }
    }
}
