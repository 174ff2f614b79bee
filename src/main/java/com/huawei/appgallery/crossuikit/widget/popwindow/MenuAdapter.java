/*
 * Recycler adapter that turns PopupMenuItem entries into menu rows. It keeps the list reference it
 * is given, so the owner can change the list in place and then call notifyDataSetChanged. Each
 * bind sets the divider, red tip, icon or remote image, tint, title and a corner-shaped background
 * chosen by row position. Clicks are forwarded, with that position, to the single
 * OnItemClickListener.
 */
package com.huawei.appgallery.crossuikit.widget.popwindow;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.foundation.image.ImageLoader;
import com.huawei.appgallery.quicknotekit.CrossUiKitModule;
import com.huawei.appgallery.quicknotekit.DarkModeUtils;
import com.huawei.appgallery.quicknotekit.DrawableIds4;
import com.huawei.appgallery.quicknotekit.CrossUiKitLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds26;

import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {
    private Context context;
    private OnItemClickListener itemClickListener;
    private List<PopupMenuItem> items;

    /**
     * Receives the clicked row view and its bind-time position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int i);
    }

    /**
     * The list is stored, not copied, so changes to its contents need a notify call before the
     * next layout.
     */
    public MenuAdapter(Context context2, List<PopupMenuItem> items2) {
        this.context = context2;
        this.items = items2;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener2) {
        this.itemClickListener = itemClickListener2;
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CrossUiKitModule.INSTANCE.info("CommonMenu", "onCreateViewHolder");
        // The row is inflated against the parent but not attached to it, because RecyclerView adds
        // it itself.
        return new MenuViewHolder(LayoutInflater.from(this.context).inflate(CrossUiKitLayoutRes.crossuikit_assist_pop_menu_window_list_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        CrossUiKitModule.INSTANCE.info("CommonMenu", "onBindViewHolder");
        // A null list binds nothing, and getItemCount reports 0 in that case.
        if (this.items != null) {
            PopupMenuItem menuitem = this.items.get(position);
            // The last row's divider is INVISIBLE rather than GONE, so it still keeps its space.
            if (position == this.items.size() - 1) {
                holder.dividerView.setVisibility(View.INVISIBLE);
            } else {
                holder.dividerView.setVisibility(View.VISIBLE);
            }
            if (menuitem.isShowRedTip()) {
                holder.redTipView.setVisibility(View.VISIBLE);
            } else {
                holder.redTipView.setVisibility(View.GONE);
            }
            // Icon sources are used in this order: a drawable first, then an image URL, with the
            // dark URL used only in dark mode and only when set; with neither, the icon is GONE.
            if (menuitem.getIcon() != null) {
                holder.iconView.setVisibility(View.VISIBLE);
                holder.iconView.setImageDrawable(menuitem.getIcon());
            } else if (menuitem.getImageUrl() != null) {
                holder.iconView.setVisibility(View.VISIBLE);
                if (!DarkModeUtils.isDarkMode(this.context) || menuitem.getImageDarkUrl() == null) {
                    ImageLoader.loadThumbnail(holder.iconView, menuitem.getImageUrl(), "app_default_icon");
                } else {
                    ImageLoader.loadThumbnail(holder.iconView, menuitem.getImageDarkUrl(), "app_default_icon");
                }
            } else {
                holder.iconView.setVisibility(View.GONE);
            }
            // A tint id of 0 means no tint; the tint is cleared because holders are reused and
            // would otherwise keep a previous row's tint.
            if (menuitem.getIconTintColorId() != 0) {
                holder.iconView.setImageTintMode(PorterDuff.Mode.SRC_IN);
                holder.iconView.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this.context, menuitem.getIconTintColorId())));
            } else {
                holder.iconView.setImageTintList(null);
            }
            holder.titleView.setText(menuitem.getMenuName());
            applyItemBackground(holder.itemView, position);
            // The click handler captures the position at bind time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MenuAdapter.this.itemClickListener != null) {
                        MenuAdapter.this.itemClickListener.onItemClick(v, position);
                    }
                }
            });
        }
    }

    /**
     * Example with three rows: position 0 gets the top selector, 1 the normal one and 2 the bottom
     * one; a single row gets the round selector.
     */
    private void applyItemBackground(View view, int position) {
        int id;
        int rest = this.items.size() - 1;
        if (position == 0) {
            if (position == rest) {
                id = DrawableIds4.crossuikit_sub_menu_round_selector;
            } else {
                id = DrawableIds4.crossuikit_sub_menu_top_selector;
            }
        } else if (position == rest) {
            id = DrawableIds4.crossuikit_sub_menu_bottom_selector;
        } else {
            id = DrawableIds4.crossuikit_sub_menu_normal_selector;
        }
        view.setBackgroundResource(id);
    }

    @Override
    public int getItemCount() {
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }

    class MenuViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView redTipView;
        ImageView dividerView;
        ImageView iconView;

        /**
         * Looks up the four views once per holder so that each bind reuses them.
         */
        public MenuViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(ResourceIds26.menu_item_tv);
            this.redTipView = (ImageView) itemView.findViewById(ResourceIds26.menu_item_redtip);
            this.dividerView = (ImageView) itemView.findViewById(ResourceIds26.diliver_line);
            this.iconView = (ImageView) itemView.findViewById(ResourceIds26.menu_item_img);
        }
    }
}
