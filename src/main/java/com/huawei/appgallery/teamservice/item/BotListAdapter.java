/*
 * Binds a list of bot entries to RecyclerView rows that show a name, a description and an icon.
 * onCreateViewHolder inflates the row layout, and BotViewHolder looks up its four views once.
 * onBindViewHolder then fills those views for each position, choosing the add icon, a dark-mode
 * icon or the normal icon. Click and long-click listeners are set through setters and receive the
 * row position plus the whole list, so each listener does its own lookup.
 */
package com.huawei.appgallery.teamservice.item;

import com.huawei.appgallery.quicknotekit.TeamService;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.foundation.image.ImageLoader;
import com.huawei.appgallery.quicknotekit.DarkModeUtils;
import com.huawei.appgallery.quicknotekit.QuickNoteDrawableIds3;
import com.huawei.appgallery.quicknotekit.ViewIds10;
import com.huawei.appgallery.quicknotekit.TeamServiceLayoutRes;
import com.huawei.appgallery.teamservice.bean.bot.BotInfoDetailBean;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.appmarket.support.widget.SingleClickListener;

import java.util.List;

public class BotListAdapter extends RecyclerView.Adapter<BotListAdapter.BotViewHolder> {

    private Context context;

    private List<BotInfoDetailBean> botInfoList;

    private OnItemClickListener itemClickListener;

    private OnItemLongClickListener longClickListener;

    public BotListAdapter(List<BotInfoDetailBean> botInfoList, Context context) {
        this.botInfoList = botInfoList;
        this.context = context;
    }

    /**
     * Returns the bot's description, or an empty string when the entry or its description is null,
     * so setText never gets null; the caller must already have checked that botInfoList is not
     * null, as onBindViewHolder does.
     */
    private String getDescription(int position) {
        String description = "";
        if (botInfoList.get(position) != null
                && botInfoList.get(position).getDesc() != null) {
            description = botInfoList.get(position).getDesc();
        }
        return description;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        longClickListener = listener;
    }

    @Override
    public void onBindViewHolder(BotViewHolder holder, int position) {
        // On a null list or null entry nothing is reset, so a recycled holder keeps what it last
        // showed.
        if (botInfoList == null || botInfoList.get(position) == null) {
            TeamService.INSTANCE.error("BotListAdapter", "Parameter is null");
            return;
        }
        holder.title.setText(botInfoList.get(position).getName());
        holder.subtitle.setText(getDescription(position));
        // An app id of -1 marks the "add" entry
        if (botInfoList.get(position).getAppId() == -1) {
            holder.icon.setImageDrawable(ApplicationWrapper.getInstance().getContext().getDrawable(QuickNoteDrawableIds3.ic_bot_ic_add));
        } else if (DarkModeUtils.isDarkMode(context) && botInfoList.get(position).getIconDark() != null) {
            ImageLoader.displayWithPlaceholder(holder.icon, botInfoList.get(position).getIconDark(), "circle_default_icon");
        } else {
            ImageLoader.displayWithPlaceholder(holder.icon, botInfoList.get(position).getIcon(), "circle_default_icon");
        }
        // The position is read from the holder when the click happens, not taken from the bound
        // position, so it matches the row's current place in the layout.
        holder.layout.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (itemClickListener != null) {
                    int position = holder.getLayoutPosition();
                    itemClickListener.onItemClick(view, position, botInfoList);
                }
            }
        });
        // Returning true consumes the long press even when no listener is set, so no plain click
        // follows it.
        holder.layout.setOnLongClickListener(view -> {
            if (longClickListener != null) {
                int layoutPosition = holder.getLayoutPosition();
                longClickListener.onItemLongClick(view, layoutPosition, botInfoList);
            }
            return true;
        });
    }

    @Override
    public int getItemCount() {

        // A null list counts as empty, so RecyclerView binds no rows.
        return botInfoList == null ? 0 : botInfoList.size();
    }

    @Override
    public BotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, because RecyclerView
        // attaches rows itself.
        View view = LayoutInflater.from(context).inflate(TeamServiceLayoutRes.teamservice_bot_list_item, parent, false);
        return new BotViewHolder(view);
    }

    /**
     * Caches the row's views so findViewById runs once per created row rather than on every bind.
     */
    public static class BotViewHolder extends RecyclerView.ViewHolder {
        private final ImageView icon;

        private final TextView title;

        private final TextView subtitle;

        private final ConstraintLayout layout;

        public BotViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(ViewIds10.teamservice_bot_list_card_icon);
            title = itemView.findViewById(ViewIds10.teamservice_bot_list_icon_title);
            subtitle = itemView.findViewById(ViewIds10.teamservice_bot_list_icon_subtitle);
            layout = itemView.findViewById(ViewIds10.teamservice_bot_list_layout);
        }
    }

    /**
     * Receives the tapped position and the adapter's own list reference.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, List<BotInfoDetailBean> botInfoList);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position, List<BotInfoDetailBean> botInfoList);
    }

}
