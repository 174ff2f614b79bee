/*
 * Shows a grid or list of app icons with names and turns each tap into an app launch. The list can
 * be passed to the constructor or set later through updateItems, which rebinds every row. Each tap
 * is first checked against the shared fast-click guard. It then sends an analytics event and hands
 * the bean to CardEventDispatcher. Finally it reports "1" if that dispatch returned true and "2"
 * if it did not.
 */
package com.huawei.appgallery.deskcard.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.deskcard.bean.AppCenterItemBean;
import com.huawei.appgallery.quicknotekit.AnalyticsUtils;
import com.huawei.appgallery.foundation.ui.framework.dispatcher.CardEventDispatcher;
import com.huawei.appgallery.foundation.ui.support.widget.SingleClickProxy;
import com.huawei.appgallery.quicknotekit.BiReportHelper;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.CommonLogger;
import com.huawei.appgallery.quicknotekit.CommonUtil3;
import com.huawei.appgallery.quicknotekit.LayoutIds;
import com.huawei.appgallery.quicknotekit.ResourceIds;
import com.huawei.appgallery.quicknotekit.StringUtils2;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * App中心应用图标列表展示适配器
 *
 */
public class AppCenterAdapter extends RecyclerView.Adapter<AppCenterAdapter.AppCenterViewHolder> {

    /**
     * Null until updateItems runs when the two-argument constructor is used; getItemCount and
     * onBindViewHolder both treat null or empty as no items.
     */
    private List<AppCenterItemBean> appCenterItemBeans;

    private final Context context;

    /**
     * When false, at most eight rows are shown: twelve beans give a count of 8, five beans give 5.
     */
    private final boolean showAll;

    public AppCenterAdapter(Context context, boolean showAll) {
        this.context = context;
        this.showAll = showAll;
    }

    public AppCenterAdapter(List<AppCenterItemBean> appCenterItemBeans, Context context,
        boolean showAll) {
        this.appCenterItemBeans = appCenterItemBeans;
        this.context = context;
        this.showAll = showAll;
    }

    @Override
    public AppCenterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This local context comes from the parent and hides the field; it is used only to
        // inflate, while binding and dispatch use the field.
        Context context = parent.getContext();
        return new AppCenterViewHolder(LayoutInflater.from(context).inflate(
            LayoutIds.mydesk_appcentercard_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final AppCenterViewHolder holder, final int position) {
        if (ListUtils.isListEmpty(appCenterItemBeans)) {
            CommonLogger.logger.info("AppCenterRecyclerAdapter", "onBindViewHolder appCenterItemBeans is null");
            return;
        }
        // The bean is read by the holder's current adapter position, while the click log below
        // prints the position captured at bind time.
        final AppCenterItemBean appCenterItemBean = appCenterItemBeans
            .get(holder.getAdapterPosition());
        holder.nameText.setText(appCenterItemBean.name);
        holder.itemView.setOnClickListener(view -> {
            // Taps that come too soon after an earlier tap in the MY_DESK module are dropped
            // before any report or dispatch.
            if (SingleClickProxy.isDuplicateClick(SingleClickProxy.ClickModule.MY_DESK)) {
                CommonLogger.logger.info("AppCenterRecyclerAdapter", "click app item too fast.");
                return;
            }
            CommonLogger.logger.info("AppCenterRecyclerAdapter", "onItemClick..." + position);
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            // fall back to the app name when no app id is set
            String appId = StringUtils2.isEmpty(appCenterItemBean.appId) ? appCenterItemBean.name
                : appCenterItemBean.appId;
            String name = appCenterItemBean.name;
            map.put("action_app_id", appId);
            map.put("action_app_name", name);
            // The analytics event goes out before dispatch; dispatch itself runs while the
            // arguments of the result report are evaluated, so the result code reflects its
            // outcome.
            AnalyticsUtils.reportEventWithParams("661100302", map);
            BiReportHelper.reportAppResult(appId, name,
                CardEventDispatcher.getInstance().dispatch(context, appCenterItemBean)
                    ? "1" : "2",
                "671100402");
        });
        // Both the light and the dark icon URLs are passed, and CommonUtil3 receives the holder's
        // image view to fill.
        CommonUtil3.loadAppIcon(context, appCenterItemBean.icon, appCenterItemBean.iconDark,
            holder.iconView);
    }

    @Override
    public int getItemCount() {
        int size;
        if (ListUtils.isListEmpty(appCenterItemBeans)) {
            size = 0;
        } else {
            // The full size is returned directly, so the eight-item cap below never applies.
            if (showAll) {
                return appCenterItemBeans.size();
            }
            // without showAll at most eight items are shown
            size = Math.min(appCenterItemBeans.size(), 8);
        }
        return size;
    }

    /**
     * Stores the given list reference and calls notifyDataSetChanged, so every visible row is
     * rebound against it.
     */
    public void updateItems(List<AppCenterItemBean> appCenterItemBeans) {
        this.appCenterItemBeans = appCenterItemBeans;
        notifyDataSetChanged();
    }

    /**
     * Looks up the name and icon views once per inflated row, so binding does not search the view
     * tree again.
     */
    static class AppCenterViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;

        ImageView iconView;

        public AppCenterViewHolder(View itemView) {
            super(itemView);
            this.nameText = itemView
                .findViewById(ResourceIds.txt_appgallery_item);
            this.iconView = itemView
                .findViewById(ResourceIds.img_appgallery_item);
        }
    }
}
