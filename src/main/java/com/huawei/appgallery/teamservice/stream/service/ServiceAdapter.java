/*
 * Binds the display list into grid cells, each with an icon and a name. Cells before the last open
 * one service through TeamApi with the group id, the admin flag and the service id. The last cell
 * always shows the "more" icon and dispatches a URI to the service manager page. Context, group
 * id, admin flag and list come in through setters and must be set before the first bind, because
 * onBindViewHolder reads them directly. Click listeners copy these values when a cell is bound.
 */
package com.huawei.appgallery.teamservice.stream.service;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.foundation.image.ImageLoader;
import com.huawei.appgallery.quicknotekit.TeamService;
import com.huawei.appgallery.quicknotekit.DarkModeUtils;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.TeamServiceColorResources;
import com.huawei.appgallery.quicknotekit.JumpDispatcher;
import com.huawei.appgallery.quicknotekit.QuickNoteDrawableIds3;
import com.huawei.appgallery.quicknotekit.ViewIds10;
import com.huawei.appgallery.quicknotekit.TeamServiceLayoutRes;
import com.huawei.appgallery.teamservice.api.TeamServiceInfoBean;
import com.huawei.appgallery.teamservice.api.TeamApi;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

import java.util.List;

public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.ServiceViewHolder> {
    private Context context;

    private List<TeamServiceInfoBean> services;

    private int isAdmin;

    private long groupId;

    /**
     * Holds copies taken at bind time, so a later setter call reaches a cell only after it is
     * rebound.
     */
    private static final class ServiceClickListener extends SingleClickListener {
        private final Context context;
        private final int isAdmin;
        private final long groupId;
        private final long serviceId;

        public ServiceClickListener(Context context, int isAdmin, long groupId, long serviceId) {
            this.context = context;
            this.isAdmin = isAdmin;
            this.groupId = groupId;
            this.serviceId = serviceId;
        }

        @Override
        public void onSingleClick(View view) {
            TeamApi teamApi;
            // The TeamService module is looked up by name and its API created on every click
            // rather than kept.
            teamApi = ServiceManager.getManager().lookup("TeamService").create(TeamApi.class);
            TeamService.INSTANCE.debug("ServiceAdapter", "groupId = " + groupId
                    + " isAdmin = " + isAdmin + " serviceId = " + serviceId);
            teamApi.invokeService(context, groupId, isAdmin, serviceId, 1);
        }
    }

    private static final class TeamManagerClickListener extends SingleClickListener {
        private final Context context;
        private final int isAdmin;
        private final long groupId;

        public TeamManagerClickListener(Context context, int isAdmin, long groupId) {
            this.context = context;
            this.isAdmin = isAdmin;
            this.groupId = groupId;
        }

        @Override
        public void onSingleClick(View view) {
            JumpDispatcher.getInstance()
                    .dispatch(context, "ui://TeamService/teamservicemanager?groupId=" + groupId + "&isAdmin="
                    + isAdmin);
        }
    }

    @NonNull
    @Override
    public ServiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TeamService.INSTANCE.debug("ServiceAdapter", "onCreateViewHolder");
        View view = LayoutInflater.from(parent.getContext()).inflate(TeamServiceLayoutRes.stream_service_entry, parent, false);
        return new ServiceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceViewHolder view, int position) {
        TeamService.INSTANCE.debug("ServiceAdapter", "onBindViewHolder, position = " + position);
        TeamServiceInfoBean service;
        service = services.get(position);
        // The icon and name views come from findViewById in the holder; if the layout lacks
        // either, the cell is left unbound and keeps whatever a recycled view showed.
        if (view.iconView == null || view.nameView == null) {
            TeamService.INSTANCE.error("ServiceAdapter", "view is null");
            return;
        }

        // the last entry opens the service manager
        if ((services.size() - 1) == position) {
            // Chosen by position, not by bean: with [s0, s1, more] only index 2 gets this, and a
            // list holding only moreService makes index 0 the more cell. Its text still comes from
            // the bean's name below.
            view.iconView.setImageResource(QuickNoteDrawableIds3.ic_nav_more);
            view.container.setOnClickListener(new TeamManagerClickListener(context, isAdmin, groupId));
        } else {
            view.container.setOnClickListener(new ServiceClickListener(context, isAdmin, groupId,
                    services.get(position).getId()));
            // The dark icon is used only in dark mode and only when one is set; otherwise the
            // regular icon loads, with "app_default_icon" passed to the loader.
            if (DarkModeUtils.isDarkMode(context) && service.getIconDark() != null) {
                ImageLoader.loadThumbnail(view.iconView, service.getIconDark(), "app_default_icon");
            } else {
                ImageLoader.loadThumbnail(view.iconView, service.getIcon(), "app_default_icon");
            }
        }
        // Placeholder beans have a null name, so their name view gets the filler background.
        if (service.getName() == null) {
            // set background color
            view.nameView
                    .setBackgroundColor(context.getResources().getColor(TeamServiceColorResources.emui_inputbox_subbg, null));
        } else {
            // Cleared for named entries because recycled views may still carry a filler background
            // from a placeholder.
            view.nameView.setBackground(null);
        }
        view.nameView.setText(service.getName());
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Caps the grid at three cells; the fragment's lists never hold more than three, so the
        // last element, which is always moreService, is always displayed.
        return Math.min(services.size(), 3);
    }

    public void setServices(List<TeamServiceInfoBean> services) {
        this.services = services;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    /**
     * Looks up the three child views once per inflated cell, so each rebind reuses them.
     */
    static final class ServiceViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;

        HwTextView nameView;

        private final LinearLayout container;

        public ServiceViewHolder(View view) {
            super(view);
            this.iconView = view.findViewById(ViewIds10.stream_class_service_img);
            this.nameView = view.findViewById(ViewIds10.stream_service_textview);
            this.container = view.findViewById(ViewIds10.stream_service_ll);
        }
    }
}
