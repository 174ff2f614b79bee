/*
 * Backs a RecyclerView list of addable items, with one inflated card row for each TeamAddItemBean.
 * onCreateViewHolder inflates the card, and AddViewHolder looks up the icon, title, subtitle,
 * button and divider once. onBindViewHolder then fills those views from the bean at the given
 * position. A press on a row's button goes to the AddClickListener set through setClickListener,
 * along with the holder and the position the row was bound at.
 */
package com.huawei.appgallery.teamservice.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.foundation.image.ImageLoader;
import com.huawei.appgallery.quicknotekit.DarkModeUtils;
import com.huawei.appgallery.quicknotekit.TeamServiceLayoutRes;
import com.huawei.appgallery.quicknotekit.StringRes5;
import com.huawei.appgallery.quicknotekit.TeamService;
import com.huawei.appgallery.quicknotekit.ViewIds10;
import com.huawei.appgallery.teamservice.bean.TeamAddItemBean;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.List;

public class TeamAddListAdapter extends RecyclerView.Adapter<TeamAddListAdapter.AddViewHolder> {
    /**
     * Held by reference as given, never copied or replaced here. When it is null, getItemCount
     * returns 0 and no rows show.
     */
    private List<TeamAddItemBean> items;

    private Context context;

    /**
     * Stays null until setClickListener is called, and button presses are ignored until then.
     */
    private AddClickListener clickListener;

    /**
     * 构造函数
     *
     * @param items 列表
     * @param context 上下文
     */
    public TeamAddListAdapter(List<TeamAddItemBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    /**
     * 添加Item点击事件接口
     *
     * @param clickListener 点击listener
     */
    public void setClickListener(AddClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface AddClickListener {
        /**
         * 添加Item点击事件
         *
         * @param holder viewHolder
         * @param position Item位置
         */
        void onItemClick(AddViewHolder holder, int position);
    }

    @Override
    public void onBindViewHolder(AddViewHolder holder, final int position) {
        // A null list or a null entry only logs and returns. Nothing is reset, so a recycled
        // holder keeps the text, icon, button state and listener of the item it showed before.
        if (items == null || items.get(position) == null) {
            TeamService.INSTANCE.error("TeamServiceAddListAdapter", "Parameter is null");
            return;
        }

        holder.title.setText(items.get(position).title);
        // Hidden first and shown again only for text that TextUtils.isEmpty rejects (neither null
        // nor ""), so a recycled holder never keeps the previous item's subtitle.
        holder.subtitle.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(items.get(position).subTitle)) {
            holder.subtitle.setVisibility(View.VISIBLE);
            holder.subtitle.setText(items.get(position).subTitle);
        }

        // The dark URL is used only in dark mode and only when it is non-null. An empty dark URL
        // still wins over imageUrl.
        if (DarkModeUtils.isDarkMode(context) && items.get(position).imageDarkUrl != null) {
            ImageLoader.loadThumbnail(holder.icon, items.get(position).imageDarkUrl,"app_default_icon");
        } else {
            ImageLoader.loadThumbnail(holder.icon, items.get(position).imageUrl,"app_default_icon");
        }

        // An install status of exactly 1 shows the added label and disables the button. Any other
        // value, such as 0 or 2, shows the add label with the button enabled.
        if (items.get(position).getInstallStatus() == 1) {
            holder.addButton.setText(StringRes5.teamservice_manage_added);
            holder.addButton.setEnabled(false);
        } else {
            holder.addButton.setText(StringRes5.teamservice_manage_add);
            holder.addButton.setEnabled(true);
        }

        // Only the last row hides its divider. With 4 items, position 3 has none and positions 0
        // to 2 show one.
        if (position == items.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // Each bind sets a new listener, which replaces the one left by the holder's previous
        // item. The callback receives the position captured at this bind, not one read at click
        // time.
        holder.addButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(holder, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public AddViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(TeamServiceLayoutRes.teamservice_add_card_item,
                parent, false);
        return new AddViewHolder(view);
    }

    public static class AddViewHolder extends RecyclerView.ViewHolder {
        private final ImageView icon;

        private final TextView title;

        private final TextView subtitle;

        private final HwButton addButton;

        private final View divider;

        public AddViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(ViewIds10.teamservice_team_template_card_icon);
            title = (TextView) itemView.findViewById(
                ViewIds10.teamservice_team_template_card_icon_title);
            subtitle = (TextView) itemView.findViewById(
                ViewIds10.teamservice_team_template_card_icon_subtitle);
            addButton = (HwButton) itemView.findViewById(ViewIds10.add_botton);
            divider = itemView.findViewById(ViewIds10.divide_line);
        }
    }
}
