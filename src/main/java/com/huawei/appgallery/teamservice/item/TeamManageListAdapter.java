/*
 * Backs a RecyclerView of services built from TeamServicesByCategoryInfoBean entries; each row has
 * an icon, a name and a delete area. onBindViewHolder fills a row, shows the delete area only when
 * editing is on and the entry is not preset, and marks preset entries as selected on the holder.
 * bindListeners then wires four callbacks: delete tap, long press, touch and row tap. Each one
 * goes to the listener set through its setter, and the click and long-press callbacks read the
 * holder's layout position when the event happens.
 */
package com.huawei.appgallery.teamservice.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.foundation.image.ImageLoader;
import com.huawei.appgallery.quicknotekit.DarkModeUtils;
import com.huawei.appgallery.quicknotekit.TeamServiceLayoutRes;
import com.huawei.appgallery.quicknotekit.TeamService;
import com.huawei.appgallery.quicknotekit.ViewIds10;
import com.huawei.appgallery.teamservice.bean.TeamServicesByCategoryInfoBean;
import com.huawei.appmarket.support.widget.SingleClickListener;

import java.util.List;

public class TeamManageListAdapter
    extends RecyclerView.Adapter<TeamManageListAdapter.ManageViewHolder> {
    private Context context;

    private List<TeamServicesByCategoryInfoBean> items;

    private ManageDeleteClickListener deleteListener;

    private ManageLongClickListener longClickListener;

    private ManageItemClickListener itemClickListener;

    private ManageTouchListener touchListener;

    /**
     * Read only at bind time. After setEditable, delete areas appear or disappear as rows are next
     * bound.
     */
    private boolean editable;

    /**
     * 构造
     *
     * @param items 列表
     * @param context 上下文
     */
    public TeamManageListAdapter(List<TeamServicesByCategoryInfoBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    /**
     * Runs on every successful bind. Each set call replaces the listener already on a recycled
     * holder, so a view never has more than one of each kind.
     */
    private void bindListeners(ManageViewHolder holder) {
        holder.deleteLayout.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (deleteListener != null) {
                    // The position is read when the tap happens, not captured at bind time, so it
                    // reflects the row's current place in the layout.
                    int position = holder.getLayoutPosition();
                    deleteListener.onItemClick(holder, position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    int position = holder.getLayoutPosition();
                    longClickListener.onItemLongClick(holder, position);
                }
                // Returns true even with no long-click listener set. The long press is therefore
                // always consumed, and no click follows it.
                return true;
            }
        });
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The touch listener's result decides whether the event is consumed. With no
                // listener, returning false lets the row's normal click and long-click handling
                // run.
                if (touchListener != null) {
                    return touchListener.onItemTouch(holder, event);
                }
                return false;
            }
        });
        holder.itemView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (itemClickListener != null) {
                    int position = holder.getLayoutPosition();
                    itemClickListener.onServiceItemClick(holder, position);
                }
            }
        });
    }

    /**
     * Item点击接口
     *
     * @param itemClickListener 点击回调
     */
    public void setItemClickListener(ManageItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ManageItemClickListener {
        /**
         * item点击后回调
         *
         * @param holder viewHolder
         * @param position 位置
         */
        void onServiceItemClick(ManageViewHolder holder, int position);
    }

    /**
     * 删除接口
     *
     * @param deleteListener 删除回调
     */
    public void setDeleteListener(ManageDeleteClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public interface ManageDeleteClickListener {
        /**
         * 删除点击后后回调
         *
         * @param holder viewHolder
         * @param position 位置
         */
        void onItemClick(ManageViewHolder holder, int position);
    }

    /**
     * Item长按
     *
     * @param longClickListener 长按回调
     */
    public void setLongClickListener(ManageLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public interface ManageLongClickListener {
        /**
         * Item长按后回调
         *
         * @param holder viewHolder
         * @param position 位置
         */
        void onItemLongClick(ManageViewHolder holder, int position);
    }

    /**
     * Item Touch
     *
     * @param touchListener touch回调
     */
    public void setTouchListener(ManageTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public interface ManageTouchListener {
        /**
         * Item Touch
         *
         * @param holder viewHolder
         * @param event 事件
         */
        boolean onItemTouch(ManageViewHolder holder, MotionEvent event);
    }

    @Override
    public void onBindViewHolder(ManageViewHolder holder, int position) {
        // A null list or a null entry logs and returns early. The holder keeps the views, flags
        // and listeners from its previous bind.
        if (items == null || items.get(position) == null) {
            TeamService.INSTANCE.error("TeamServiceManagerListAdapter", "Parameter is null");
            return;
        }
        TeamServicesByCategoryInfoBean infoBean = items.get(position);
        holder.name.setText(infoBean.getName());

        if (DarkModeUtils.isDarkMode(context) && infoBean.getIconDark() != null) {
            ImageLoader.loadThumbnail(holder.icon, infoBean.getIconDark(),"app_default_icon");
        } else {
            ImageLoader.loadThumbnail(holder.icon, infoBean.getIcon(),"app_default_icon");
        }
        // The delete area shows only when editable is true and getIsPreset is anything other than
        // 1, so preset entries never get it.
        if (editable && infoBean.getIsPreset() != 1) {
            holder.deleteLayout.setVisibility(View.VISIBLE);
        } else {
            holder.deleteLayout.setVisibility(View.GONE);
        }

        // Set on every bind so that a recycled holder does not carry the previous item's flag.
        // isSelected is true exactly for entries whose getIsPreset equals 1.
        if (infoBean.getIsPreset() == 1) {
            holder.selected = true;
        } else {
            holder.selected = false;
        }

        bindListeners(holder);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public ManageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(TeamServiceLayoutRes.teamservice_manage_item, parent, false);
        return new ManageViewHolder(view);
    }

    public static class ManageViewHolder extends RecyclerView.ViewHolder {
        private final ImageView icon;

        private final TextView name;

        private final FrameLayout deleteLayout;

        /**
         * Written only by onBindViewHolder and read through isSelected.
         */
        private boolean selected;

        public ManageViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(ViewIds10.img_iv);
            name = (TextView) itemView.findViewById(ViewIds10.teamservice_name_tv);
            deleteLayout = (FrameLayout) itemView.findViewById(ViewIds10.teamservice_delete_layout);
            selected = false;
        }

        public boolean isSelected() {
            return selected;
        }
    }
}
