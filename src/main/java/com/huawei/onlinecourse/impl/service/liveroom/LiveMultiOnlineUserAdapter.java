/*
 * Binds a list of online participants to MultiUserOnlineItemView cells. A full bind sizes the cell
 * to a share of the IM input width minus a fixed teacher panel width, then attaches the
 * participant's surface view and applies mute, camera and name state. A bind with payloads either
 * only reattaches the surface view, when the first payload reads "refreshSurface", or only
 * reapplies the data. users starts as an empty list, giving a count of 0.
 */
package com.huawei.onlinecourse.impl.service.liveroom;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.DimenRes;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appgallery.quicknotekit.WorkKeyManager2;
import com.huawei.onlinecourse.impl.im.constant.EduIMData;
import com.huawei.onlinecourse.impl.service.liveroom.bean.MultiOnlineUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 多人在线用户列表的适配器，用于设置列表中每个项Item的信息
 *
 */
public class LiveMultiOnlineUserAdapter extends RecyclerView.Adapter<LiveMultiOnlineUserAdapter.UserViewHolder> {
    private Context context;

    // 保存用户信息的User集合
    private List<MultiOnlineUserInfo> users;

    /**
     * A plain holder; all displayed state lives in the MultiUserOnlineItemView passed in as
     * itemView.
     */
    class UserViewHolder extends RecyclerView.ViewHolder {
        UserViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 构造函数
     *
     * @param context 上下文环境
     */
    public LiveMultiOnlineUserAdapter(Context context) {
        users = new ArrayList<MultiOnlineUserInfo>();
        this.context = context;
    }

    private void bindPayload(UserViewHolder holder, int position, List<Object> payloads) {
        // Only the first payload is read and compared by its toString with "refreshSurface"; any
        // other first payload rebinds the data but leaves the surface and width unchanged.
        final boolean isRefreshSurface = StringUtils2.equalsNullSafe(payloads.get(0).toString(),
                "refreshSurface");
        MultiUserOnlineItemView itemView = (MultiUserOnlineItemView) holder.itemView;
        if (isRefreshSurface) {
            itemView.setSurfaceView(users.get(position).getView().getSurfaceView());
        } else {
            itemView.setData(users.get(position));
        }
    }

    @Override
    public LiveMultiOnlineUserAdapter.UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets a new MultiUserOnlineItemView, so the instanceof check in
        // onBindViewHolder holds for holders made here.
        MultiUserOnlineItemView item = new MultiUserOnlineItemView(context);
        return new LiveMultiOnlineUserAdapter.UserViewHolder(item);
    }

    @Override
    public void onBindViewHolder(LiveMultiOnlineUserAdapter.UserViewHolder holder, int position) {
        View itemView = holder.itemView;
        if (itemView instanceof MultiUserOnlineItemView) {
            // 根据可用宽度计算每个Item的宽度
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            boolean isPad = WorkKeyManager2.getInstance().isPad();
            // Cell width is the IM input width minus the pad or phone teacher panel width, divided
            // by 2 in half-width mode and by 5 otherwise. With an input width of 1000 px and a 200
            // px panel, a cell is 400 px in half-width mode and 160 px otherwise.
            int width = LiveRoomLayoutMode.isHalfWidth()
                    ? (isPad ? (EduIMData.getInputWidth()
                            - context.getResources().getDimensionPixelSize(DimenRes.online_teacher_im_pad_width)) / 2
                            : (EduIMData.getInputWidth()
                                    - context.getResources().getDimensionPixelSize(DimenRes.online_teacher_im_phone_width))
                                    / 2)
                    : (isPad ? (EduIMData.getInputWidth()
                            - context.getResources().getDimensionPixelSize(DimenRes.online_teacher_im_pad_width)) / 5
                            : (EduIMData.getInputWidth()
                                    - context.getResources().getDimensionPixelSize(DimenRes.online_teacher_im_phone_width))
                                    / 5);
            final ViewGroup.LayoutParams layoutParams;
            // Existing layout params are reused with only the width changed, so their height is
            // kept; without params a new pair with MATCH_PARENT height is made.
            if (lp != null) {
                lp.width = width;
                layoutParams = lp;
            } else {
                layoutParams = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // setSurfaceView, called next, sizes the surface itself from the available screen
            // width, not from the IM input width used for the cell.
            holder.itemView.setLayoutParams(layoutParams);

            ((MultiUserOnlineItemView) holder.itemView).setSurfaceView(users.get(position).getView().getSurfaceView());
            ((MultiUserOnlineItemView) holder.itemView).setData(users.get(position));
        }
    }

    @Override
    public void onBindViewHolder(LiveMultiOnlineUserAdapter.UserViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list falls back to the full bind with sizing and surface attachment.
        if (ListUtils.isListEmpty(payloads)) {
            onBindViewHolder(holder, position);
        } else {
            bindPayload(holder, position, payloads);
        }
    }

    @Override
    public int getItemCount() {
        if (!ListUtils.isListEmpty(users)) {
            return users.size();
        } else {
            return 0;
        }
    }
}
