/*
 * Shows a titled grid of team services on a card and hides admin-only entries from non-admin
 * sessions. setData rebuilds the visible list from the card bean, takes the column count from a
 * resource integer and gives the list to a grid adapter whose clicks come back to onItemClick. A
 * click reports a display event, with the group id read from the page URI, and then launches the
 * service through TeamServiceCaller. bindCard must run first, because setData returns early while
 * the title view is unset.
 */
package com.huawei.appgallery.teamservice.card;

import com.huawei.appgallery.quicknotekit.TeamService;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.huawei.appgallery.foundation.ui.framework.cardframe.card.BaseCard;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.appgallery.quicknotekit.ConfigIntegers;
import com.huawei.appgallery.quicknotekit.DeviceInfo2;
import com.huawei.appgallery.quicknotekit.TeamServiceCaller;
import com.huawei.appgallery.quicknotekit.TeamSessionManager;
import com.huawei.appgallery.quicknotekit.ViewIds10;
import com.huawei.appgallery.teamservice.bean.TeamAllCardBean;
import com.huawei.appgallery.teamservice.bean.TeamAllItemBean;
import com.huawei.appgallery.teamservice.bean.TeamServiceDisplayInfo;
import com.huawei.appgallery.teamservice.item.GridCardAdapter;
import com.huawei.appgallery.teamservice.report.ServiceDisplayInfo;
import com.huawei.appgallery.teamservice.report.TeamBIReportUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 团队查询卡片
 */
public class TeamAllQueryCard extends BaseCard {
    private static final String TAG = "TeamAllQueryCard";
    private Context context;
    private GridView gridView;
    private TextView titleView;
    /**
     * Holds the visible subset of the card bean's list; grid positions index into this list, not
     * into the full one.
     */
    private List<TeamAllItemBean> itemList;
    private TeamAllCardBean cardBean;

    public TeamAllQueryCard(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * An admin session (getAdmin() == 1) sees every item. Other sessions see only items whose
     * isAdmin is 0, so an item with isAdmin 1 is hidden from them.
     */
    private boolean isItemVisible(TeamAllItemBean item) {
        if (TeamSessionManager.getInstance().getAdmin() == 1) {
            return true;
        }
        return item.getIsAdmin() == 0;
    }

    private void onItemClick(int index) {
        if (itemList != null && itemList.size() > 0) {
            TeamService.INSTANCE.debug(TAG, "click item size= " + itemList.size());
            TeamAllItemBean teamServiceDefine = itemList.get(index);
            TeamService.INSTANCE.debug(TAG, "click serviceId= " + teamServiceDefine.serviceId);

            ServiceDisplayInfo info = new ServiceDisplayInfo();
            // Display location 2 is used both for this report and for the service call below.
            info.displayAt = 2;
            info.serviceId = teamServiceDefine.serviceId;
            info.serviceName = teamServiceDefine.name;
            // page uri is "prefix|groupId"
            String[] ids = getBean().getPageUri().split("\\|");
            if (ids.length >= 2) {
                String groupId = ids[1];
                if (TextUtils.isDigitsOnly(groupId)) {
                    info.groupId = Long.parseLong(groupId);
                }
            }
            TeamBIReportUtil.reportTeamServiceDisplay(info);

            TeamServiceDisplayInfo displayInfo = new TeamServiceDisplayInfo(teamServiceDefine.serviceId,
                    TeamSessionManager.getInstance().getAdmin(), teamServiceDefine.detailId,
                    2, teamServiceDefine.appId);
            TeamServiceCaller.callService(context, displayInfo);
        }
    }

    private void setGridColumns() {
        // The column count comes from a resource, so it can differ per resource configuration.
        int span = context.getResources().getInteger(ConfigIntegers.teamservice_appcenter_item_num);
        gridView.setNumColumns(span);
    }

    @Override
    public TeamAllQueryCard bindCard(View view) {
        titleView = (TextView) view.findViewById(ViewIds10.txt_appgallery);
        gridView = (GridView) view.findViewById(ViewIds10.app_gallery);
        setContainer(view);
        return this;
    }

    @Override
    public void setData(CardBean cardBean) {
        super.setData(cardBean);
        // For a bean of another type, or before bindCard has run, the views are left untouched
        // once the base class has received the bean.
        if (!(cardBean instanceof TeamAllCardBean) || titleView == null) {
            return;
        }
        // A fresh list is built on each call, so rebinding the card drops items from the previous
        // bean.
        itemList = new ArrayList<>();
        this.cardBean = (TeamAllCardBean) cardBean;
        TeamService.INSTANCE.debug(TAG, "team card total size is=" + this.cardBean.list.size());
        for (TeamAllItemBean item : this.cardBean.list) {
            if (isItemVisible(item)) {
                itemList.add(item);
            }
        }
        titleView.setText(this.cardBean.getName_());

        if (itemList != null && itemList.size() > 0) {
            TeamService.INSTANCE.debug(TAG, "team card size is " + itemList.size());
            gridView.setVisibility(View.VISIBLE);
            // The title is shown only when the name is non-empty; the grid is shown whenever at
            // least one item is visible.
            if (!TextUtils.isEmpty(this.bean.getName_())) {
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }
            setGridColumns();

            GridCardAdapter adapter = new GridCardAdapter(itemList, context);
            gridView.setAdapter(adapter);
            // Adapter positions are routed to onItemClick, which indexes itemList directly.
            adapter.setOnItemClickListener(new GridCardAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    TeamAllQueryCard.this.onItemClick(position);
                }
            });
        } else {
            gridView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
        }

        if (DeviceInfo2.isDarkThemeActive()) {
            TeamService.INSTANCE.debug(TAG, "It's a dark theme");
            Drawable drawable = getContainer().getBackground();
            drawable.setTint(Color.BLACK);
        }
    }
}
