/*
 * Feeds a two-level expandable list in which each group is a SmartCenter and its children are that
 * center's locks. Counts, groups and children are all read directly from the shared smartCenters
 * list, and every center's lock list must be non-null. Group and child rows are each inflated once
 * and then reused through a holder stored in the view tag. A tap on a group's manager area goes to
 * the listener set through setOnSmartcenterClickListener, which has to be set before any group is
 * shown.
 */
package com.jalrolio.lock.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolio.common.bean.Lock;
import com.jalrolio.common.bean.SmartCenter;
import com.jalrolio.lock.R;

import java.util.ArrayList;

public class DeviceAdapter extends BaseExpandableListAdapter {
    private Context context;
    private ArrayList<SmartCenter> smartCenters;

    public DeviceAdapter(Context context, ArrayList<SmartCenter> smartCenters) {
        this.context = context;
        this.smartCenters = smartCenters;
    }

    /**
     * Receives the group position of a tapped manager area. It has no default value.
     */
    private OnSmartCenterClickListener onSmartCenterClickListener;

    public void setOnSmartcenterClickListener(OnSmartCenterClickListener onSmartCenterClickListener) {
        this.onSmartCenterClickListener = onSmartCenterClickListener;
    }

    @Override
    public int getGroupCount() {
        return smartCenters.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return smartCenters.get(groupPosition).getLockList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return smartCenters.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        return smartCenters.get(groupPosition).getLockList().get(childPosition);
    }

    /**
     * Ids are the positions themselves, so group 2 has id 2, and child ids restart at 0 inside
     * every group.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        final SmartCenter smartCenter = smartCenters.get(groupPosition);
        // The first use inflates the group layout and keeps its views in a holder on the tag. A
        // recycled view reuses that holder and skips the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_device_item_0, parent, false);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // A null or empty name falls back to the center's id.
        if (TextUtils.isEmpty(smartCenter.getName())) {
            holder.tvDeviceName.setText(smartCenter.getId());
        } else {
            holder.tvDeviceName.setText(smartCenter.getName());
        }
        // The open shape and the divider appear only when the group is expanded and has at least
        // one lock. An expanded group with zero locks is drawn like a closed one.
        if (isExpanded && smartCenter.getLockList().size() != 0) {
            holder.llConvertView.setBackgroundResource(R.drawable.group_shape);
            holder.dividerView.setVisibility(View.VISIBLE);
        } else {
            holder.llConvertView.setBackgroundResource(R.drawable.group_close_shape);
            holder.dividerView.setVisibility(View.GONE);
        }
        // The listener is bound again on every call because it captures groupPosition. Otherwise a
        // recycled view would report the position it was first built for.
        holder.llManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSmartCenterClickListener.onSmartCenterClick(groupPosition);
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        Lock lock = smartCenters.get(groupPosition).getLockList().get(childPosition);
        // Child rows use the same inflate-once, holder-in-tag reuse as group rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_device_item_1, parent, false);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        if (TextUtils.isEmpty(lock.getName())) {
            holder.tvDeviceName.setText(lock.getId());
        } else {
            holder.tvDeviceName.setText(lock.getName());
        }
        // The last child gets the bottom shape and no divider, which closes the block that the
        // open group header starts. Other children get a white background and a divider.
        if (isLastChild) {
            holder.llConvertView.setBackgroundResource(R.drawable.child_shape);
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.llConvertView.setBackgroundResource(R.color.white);
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        // Status 86 or 87 shows lifted, every other status not lifted; a voltage of 20 or more
        // shows full, below it low.
        if (lock.getStatus() == 86 || lock.getStatus() == 87) {
            holder.tvStatus.setText(lock.getVoltage() >= 20 ? "已反锁 已上提 电量100%" : "已反锁 已上提 电量低");
        } else {
            holder.tvStatus.setText(lock.getVoltage() >= 20 ? "已反锁 未上提 电量100%" : "已反锁 未上提 电量低");
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the group row's views so each bind avoids repeated lookups.
     */
    class GroupViewHolder {
        TextView tvDeviceName;
        LinearLayout llManager;
        LinearLayout llConvertView;
        View dividerView;

        GroupViewHolder(View itemView) {
            tvDeviceName = itemView.findViewById(R.id.tv_device_name);
            llManager = itemView.findViewById(R.id.ll_manager);
            llConvertView = itemView.findViewById(R.id.ll_convert_view);
            dividerView = itemView.findViewById(R.id.divider_view);
        }
    }

    class ChildViewHolder {
        TextView tvDeviceName;
        TextView tvStatus;
        LinearLayout llConvertView;
        View dividerView;

        ChildViewHolder(View itemView) {
            tvDeviceName = itemView.findViewById(R.id.tv_device_name);
            tvStatus = itemView.findViewById(R.id.tv_status);
            llConvertView = itemView.findViewById(R.id.ll_convert_view);
            dividerView = itemView.findViewById(R.id.divider_view);
        }
    }

    /**
     * Position is the group index and can be passed to getGroup to get the tapped SmartCenter.
     */
    public interface OnSmartCenterClickListener {
        void onSmartCenterClick(int position);
    }

}
