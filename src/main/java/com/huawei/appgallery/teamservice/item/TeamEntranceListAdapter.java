/*
 * Shows up to maxCount entrance tiles in a RecyclerView, each with an icon and a name from a
 * TeamServiceInfoBean. getItemCount caps the row count, so only the first maxCount entries of the
 * list are ever bound. The cap starts at 5 and setMaxCount changes it. A tap anywhere on a tile
 * goes to the EntranceClickListener with the tile's view and its bound position.
 */
package com.huawei.appgallery.teamservice.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.foundation.image.ImageLoader;
import com.huawei.appgallery.quicknotekit.DarkModeUtils;
import com.huawei.appgallery.quicknotekit.TeamServiceLayoutRes;
import com.huawei.appgallery.quicknotekit.TeamService;
import com.huawei.appgallery.quicknotekit.ViewIds10;
import com.huawei.appgallery.teamservice.api.TeamServiceInfoBean;
import com.huawei.appmarket.support.widget.SingleClickListener;

import java.util.List;

public class TeamEntranceListAdapter extends RecyclerView.Adapter {
    private Context context;

    private List<TeamServiceInfoBean> entranceList;

    private EntranceClickListener clickListener;

    /**
     * Upper bound on the number of rows shown. With a value of 0, no rows show at all.
     */
    private int maxCount = 5;

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param entranceList 列表
     */
    public TeamEntranceListAdapter(Context context, List<TeamServiceInfoBean> entranceList) {
        this.context = context;
        this.entranceList = entranceList;
    }

    /**
     * 添加Item点击事件接口
     *
     * @param clickListener 点击listener
     */
    public void setClickListener(EntranceClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface EntranceClickListener {
        /**
         * 添加Item点击事件
         *
         * @param holder Item的View
         * @param position Item位置
         */
        void onItemClick(View holder, int position);
    }

    /**
     * 设置最大item数量
     *
     * @param maxCount 最大值
     */
    public void setMaxCount(int maxCount) {
        // Read by the next getItemCount call. This method does not notify the adapter, so rows
        // already on screen are not redrawn by this call alone.
        this.maxCount = maxCount;
    }

    @Override
    public int getItemCount() {
        // Returns the smaller of the list size and maxCount. With the default cap, 8 entries give
        // 5 rows and 3 entries give 3.
        return entranceList == null ? 0
            : (entranceList.size() > maxCount ? maxCount : entranceList.size());
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder only ever creates EntranceViewHolder, so any other holder type is
        // silently skipped.
        if (!(holder instanceof EntranceViewHolder)) {
            return;
        }
        if (entranceList == null) {
            return;
        }
        TeamServiceInfoBean entranceInfo = entranceList.get(position);
        TeamService.INSTANCE.info("TeamServiceEntranceListAdapter", "onBindViewHolder entranceInfo");

        // 点击监听
        holder.itemView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(holder.itemView, position);
                }
            }
        });

        EntranceViewHolder entranceHolder = (EntranceViewHolder) holder;
        // Both views are null-checked, because findViewById returns null when the inflated layout
        // has no view with that id.
        if (entranceHolder.icon != null) {
            // The dark icon is used only in dark mode and only when getIconDark is non-null;
            // otherwise getIcon is loaded.
            if (DarkModeUtils.isDarkMode(context) && entranceInfo.getIconDark() != null) {
                ImageLoader.loadThumbnail(entranceHolder.icon, entranceInfo.getIconDark(),"app_default_icon");
            } else {
                ImageLoader.loadThumbnail(entranceHolder.icon, entranceInfo.getIcon(),"app_default_icon");
            }
        }
        if (entranceHolder.name != null) {
            entranceHolder.name.setText(entranceInfo.getName());
        }
    }

    @Override
    public EntranceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(TeamServiceLayoutRes.teamservice_small_entrance_item,
            parent, false);
        return new EntranceViewHolder(itemView);
    }

    private static class EntranceViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;

        private TextView name;

        public EntranceViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(ViewIds10.teamservice_small_entrance_icon);
            name = (TextView) view.findViewById(ViewIds10.teamservice_small_entrance_name);
        }
    }
}
