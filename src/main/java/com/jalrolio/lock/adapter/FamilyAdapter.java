/*
 * Lists families by name and marks the current family, as reported by FamilyController, with a
 * green dot.
 */
package com.jalrolio.lock.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrolio.common.bean.Family;
import com.jalrolio.common.controller.FamilyController;
import com.jalrolio.lock.R;

import java.util.List;

public class FamilyAdapter extends BaseQuickAdapter<Family, BaseViewHolder> {

    public FamilyAdapter(int layoutResId, @Nullable List<Family> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Family item) {
        // The current id is read on each bind, so the dot moves to a new current family only when
        // the row is bound again.
        long id = FamilyController.getInstance().getCurrentFamilyId();
        helper.setText(R.id.tv_family_name, item.getName());
        if (item.getId() == id) {
            helper.setImageResource(R.id.iv_dot, R.drawable.green_dot_shape);
        } else {
            // Other rows get a white fill instead of no image, which also overwrites a dot left on
            // a recycled row.
            helper.setImageResource(R.id.iv_dot, R.color.white);
        }
    }
}
