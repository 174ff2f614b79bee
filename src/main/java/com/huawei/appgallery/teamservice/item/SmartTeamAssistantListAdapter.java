/*
 * Shows a short, capped list of bots in which each item has a name and an icon. getCount limits
 * the visible items to maxCount, which is five unless setMaxCount changes it, so bots past the cap
 * are not shown. getView reuses or creates a ListViewHolder, fetches the bean through getItem, and
 * uses the dark icon in dark mode when one exists. The name view takes two lines in right-to-left
 * layouts and one line otherwise.
 */
package com.huawei.appgallery.teamservice.item;

import com.huawei.appgallery.quicknotekit.TeamService;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.appgallery.foundation.image.ImageLoader;
import com.huawei.appgallery.quicknotekit.DarkModeUtils;
import com.huawei.appgallery.quicknotekit.LayoutUtils;
import com.huawei.appgallery.quicknotekit.ViewIds10;
import com.huawei.appgallery.quicknotekit.TeamServiceLayoutRes;
import com.huawei.appgallery.teamservice.bean.bot.BotInfoDetailBean;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import java.util.List;

public class SmartTeamAssistantListAdapter extends BaseAdapter {
    private static final String TAG = "SmartTeamAssistantListAdapter";

    private Context mContext;

    private List<BotInfoDetailBean> mBotInfoDetailBeanList;

    /**
     * Upper bound on the items shown; the list itself is never trimmed.
     */
    private int maxCount = 5;

    public SmartTeamAssistantListAdapter(Context context, List<BotInfoDetailBean> botInfoDetailBeanList) {
        this.mContext = context;
        this.mBotInfoDetailBeanList =  botInfoDetailBeanList;
    }

    private ListViewHolder getInitViewHolder(View view) {
        ListViewHolder viewHolder = new ListViewHolder();
        viewHolder.icon = view.findViewById(ViewIds10.teamservice_small_entrance_icon);
        viewHolder.name = view.findViewById(ViewIds10.teamservice_small_entrance_name);
        // The line count is set once, when the holder is built, from the application context's
        // layout direction rather than the adapter's context.
        if (LayoutUtils.isLayoutRtl(ApplicationWrapper.getInstance().getContext())) {
            viewHolder.name.setLines(2);
        } else {
            viewHolder.name.setLines(1);
        }
        return viewHolder;
    }

    @Override
    public int getCount() {
        // For example, eight bots with the default cap give 5, three bots give 3, and a null list
        // gives 0.
        return mBotInfoDetailBeanList == null ? 0 : Math.min(mBotInfoDetailBeanList.size(), maxCount);
    }

    @Override
    public Object getItem(int position) {
        // Only the upper bound is checked here; an index past the end is logged and returns null,
        // which getView treats as a missing bot.
        if (position < mBotInfoDetailBeanList.size()) {
            return mBotInfoDetailBeanList.get(position);
        }
        TeamService.INSTANCE.error(TAG,"index is out of bounds");
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ListViewHolder viewHolder;
        if (view == null) {
            view = View.inflate(mContext, TeamServiceLayoutRes.teamservice_small_entrance_item, null);
            viewHolder = getInitViewHolder(view);
            view.setTag(viewHolder);
        } else {
            if (view.getTag() instanceof ListViewHolder) {
                viewHolder = (ListViewHolder) view.getTag();
            } else {
                viewHolder = getInitViewHolder(view);
            }
        }

        BotInfoDetailBean botInfoDetailBean = (BotInfoDetailBean) getItem(position);
        // On a null bean the view is returned unchanged, so a recycled view keeps its earlier
        // contents.
        if (botInfoDetailBean == null) {
            TeamService.INSTANCE.error(TAG,"bot info is null!");
            return view;
        }
        // Both views are null-checked because a recycled view without this holder's tag is looked
        // up again and may lack these ids.
        if (viewHolder.name != null) {
            viewHolder.name.setText(botInfoDetailBean.getName());
        }
        if (viewHolder.icon != null) {
            if (DarkModeUtils.isDarkMode(mContext)
                && botInfoDetailBean.getIconDark() != null) {
                ImageLoader.displayWithPlaceholder(viewHolder.icon, botInfoDetailBean.getIconDark(),"circle_default_icon");
                TeamService.INSTANCE.info(TAG,"Theme is dark!");
            } else {
                ImageLoader.displayWithPlaceholder(viewHolder.icon, botInfoDetailBean.getIcon(),"circle_default_icon");
                TeamService.INSTANCE.info(TAG,"Theme is light!");
            }
        }

        return view;
    }

    /**
     * Sets the cap that getCount reads; the adapter is not notified here, so the list shows the
     * new cap only on its next refresh.
     */
    public void setMaxCount(int width) {
        maxCount = width;
    }

    private static class ListViewHolder {
        private ImageView icon;
        private TextView name;
    }
}
