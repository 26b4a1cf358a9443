/*
 * Lists invitations. Each row shows a sentence naming the sender, a slanted label whose color
 * depends on the status, and the creation time. Statuses 0 to 3 each have their own text, and
 * statuses 2 and 3 share the same grey color.
 */
package com.jalrolio.lock.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrolio.common.bean.Invitation;
import com.jalrolio.common.utils.DateUtils;
import com.jalrolio.lock.R;
import com.haozhang.lib.SlantedTextView;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<Invitation, BaseViewHolder> {

    public MessageAdapter(int layoutResId, @Nullable List<Invitation> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Invitation item) {
        SlantedTextView slantedTextView = helper.getView(R.id.label_view);
        // The message starts empty, so a status outside 0 to 3 shows a blank message and leaves
        // the label's color as it was on the view.
        String message = "";
        switch (item.getStatus()) {
            case 0 :
                message = item.getSenderName().concat("邀请您进入ta的家庭");
                slantedTextView.setSlantedBackgroundColor(Color.parseColor("#ff5871"));
                break;
            case 1 :
                message = "您已接受".concat(item.getSenderName()).concat("的邀请");
                slantedTextView.setSlantedBackgroundColor(Color.parseColor("#13d2be"));
                break;
            case 2 :
                message = "您已拒绝".concat(item.getSenderName()).concat("的邀请");
                slantedTextView.setSlantedBackgroundColor(Color.parseColor("#d4d4d4"));
                break;
            case 3 :
                message = item.getSenderName().concat("的邀请已过期");
                slantedTextView.setSlantedBackgroundColor(Color.parseColor("#d4d4d4"));
                break;
        }
        helper.setText(R.id.tv_message, message);
        // createdAt is treated as seconds and scaled to milliseconds. The long literal makes the
        // product a long, so 2,000,000,000 seconds becomes 2,000,000,000,000 ms instead of
        // wrapping as an int would.
        helper.setText(R.id.tv_date, DateUtils.format2YMDHM(item.getCreatedAt() * 1000L));
    }
}
