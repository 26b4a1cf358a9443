/*
 * Lists smart centers by name in a flat list and shows a center's id when its name is null.
 */
package com.jalrolio.lock.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrolio.common.bean.SmartCenter;
import com.jalrolio.lock.R;

import java.util.List;

public class SmartCenterAdapter extends BaseQuickAdapter<SmartCenter, BaseViewHolder> {

    public SmartCenterAdapter(int layoutResId, @Nullable List<SmartCenter> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SmartCenter item) {
        // Only null triggers the id fallback. An empty name shows as a blank label, unlike the
        // expandable device list, which treats empty the same as missing.
        if (item.getName() == null) {
            helper.setText(R.id.tv_device_name, item.getId());
        } else {
            helper.setText(R.id.tv_device_name, item.getName());
        }
    }
}
