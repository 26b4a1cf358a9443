/*
 * Lists locks by name in a flat list and shows the lock's id when the name is null.
 */
package com.jalrolio.lock.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrolio.common.bean.Lock;
import com.jalrolio.lock.R;

import java.util.List;

public class LockListAdapter extends BaseQuickAdapter<Lock, BaseViewHolder> {

    public LockListAdapter(int layoutResId, @Nullable List<Lock> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Lock item) {
        // The fallback runs only for a null name. An empty string is shown as is, which leaves the
        // label blank.
        if (item.getName() == null) {
            helper.setText(R.id.tv_lock_name, item.getId());
        }else {
            helper.setText(R.id.tv_lock_name, item.getName());
        }
    }
}
