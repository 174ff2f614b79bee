/*
 * Shows conference attendees as rows with a name and an avatar, diffed through
 * AttendeeDiffCallback, and turns taps into numbered actions. Data enters through submitList,
 * which stores clones of the given entries. ListAdapter then diffs the lists and rebinds rows, and
 * each bind reads its entry back with getItem and fills the row in bindAttendee. A tap goes from
 * the holder's onClick to the holder's action listener, which each full bind sets to forward to
 * the adapter's OnAttendeeClickListener. That listener is read at tap time, so
 * setOnAttendeeClickListener must run before any row is tapped.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.appgallery.quicknotekit.ConfStringResources;
import com.huawei.appgallery.quicknotekit.LayoutRes2;
import com.huawei.appgallery.quicknotekit.QuickNoteViewIds2;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.AvatarIconHelper;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.view.EllipsisTextView;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.ArrayList;
import java.util.List;

public class AttendeeAdapter extends ListAdapter<ConfUserInfo, AttendeeAdapter.AttendeeViewHolder> {

    private static final String TAG = "m";

    /**
     * Used for string and drawable lookups and as the scope of Glide requests.
     */
    private final Context context;

    private OnAttendeeClickListener listener = null;

    /**
     * 与会者列表适配器
     *
     * @param context        上下文
     * @param attendeeInfos  与会者列表数据源
     */
    public AttendeeAdapter(Context context, List<ConfUserInfo> attendeeInfos) {
        // The overridden submitList runs here, so even the first list is cloned before ListAdapter
        // sees it.
        super(new AttendeeDiffCallback());
        this.context = context;
        submitList(attendeeInfos);
    }

    /**
     * 组装与会者需要显示的信息，赋值给控件
     *
     * @param holder    视图持有者
     * @param position  展示的下标
     * @param item      与会者信息
     */
    private void bindAttendee(AttendeeViewHolder holder, int position, ConfUserInfo item) {
        String showName = item.getDisplayName();
        // An empty or null display name falls back to a numbered title, formatted with the
        // zero-based position: the row at position 3 gets the title built from 3.
        if (TextUtils.isEmpty(showName)) {
            showName = context.getApplicationContext().getResources().getString(
                    ConfStringResources.conf_joiner_title_and_num, position);
        }
        holder.nameView.setEllipsizedText(holder.nameView, showName);
        // With a head image URL, Glide loads it circle-cropped and shows the default icon, picked
        // from the user id, only if loading fails; without a URL the default icon is set directly.
        // Both branches need the user id to be a decimal long, as Long.parseLong requires.
        if (!TextUtils.isEmpty(item.getHeadImg())) {
            int defaultAvatar = AvatarIconHelper.getAvatarIcon(Long.parseLong(item.getUserId()));
            Drawable defaultAvatarDrawable = context.getDrawable(defaultAvatar);
            Glide.with(context).load(item.getHeadImg()).error(defaultAvatarDrawable)
                    .apply(new RequestOptions().circleCrop()).into(holder.iconView);
        } else {
            holder.iconView.setImageResource(AvatarIconHelper.getAvatarIcon(Long.parseLong(item.getUserId())));
        }
    }

    /**
     * 更新item展示
     *
     * @param holder    视图持有者
     * @param position  展示位置
     */
    private void refreshAttendeeView(AttendeeViewHolder holder, int position) {
        Logger.i(TAG, "updateAttendeeView" + position);
        // Reads from the list ListAdapter currently holds, not from the payload, so both bind
        // paths show the same data.
        ConfUserInfo item = getItem(position);
        bindAttendee(holder, position, item);
    }

    @Override
    public void onBindViewHolder(AttendeeViewHolder holder, int position) {
        // Setting this on every full bind gives a recycled holder a callback into this adapter;
        // the forwarded position is the layout position taken in onClick.
        holder.setActionListener((view, pos, actionType) -> {
            listener.onAttendeeClick(view, pos, actionType);
        });
        refreshAttendeeView(holder, position);
    }

    @Override
    public void onBindViewHolder(AttendeeViewHolder holder, int position, List<Object> payloads) {
        // ListAdapter passes an empty list for a full bind, which also wires the click callback. A
        // non-empty list comes from AttendeeDiffCallback.getChangePayload for a changed entry and
        // only refreshes name and avatar, keeping the callback set earlier.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            Logger.d(TAG, "onBindViewHolder %d payloads size is %d", position, payloads.size());
            refreshAttendeeView(holder, position);
        }
    }

    /**
     * 设置列表点击监听器
     *
     * @param listener  列表点击监听器
     */
    public void setOnAttendeeClickListener(OnAttendeeClickListener listener) {
        this.listener = listener;
    }

    /**
     * 设置新的数据源，刷新列表
     *
     * @param newItems 新数据源
     */
    @Override
    public void submitList(List<ConfUserInfo> newItems) {
        // A fresh list is always submitted; null input becomes an empty list, which clears the
        // rows.
        List<ConfUserInfo> list = new ArrayList<>();
        if (newItems != null) {
            for (ConfUserInfo confUserInfo : newItems) {
                // Each entry is stored as its clone() result, so the list diffed later holds
                // different objects from the caller's list.
                ConfUserInfo item = (ConfUserInfo) confUserInfo.clone();
                list.add(item);
            }
        }
        super.submitList(list);
    }

    @Override
    public AttendeeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.uconf_hold_user_list_item, parent,
                false);
        return new AttendeeViewHolder(view);
    }

    /**
     * 与会者列表点击监听器
     *
     */
    public interface OnAttendeeClickListener {
        void onAttendeeClick(View view, int position, int actionType);
    }

    /**
     * 与会者列表条目视图持有者
     *
     */
    static class AttendeeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView iconView;

        EllipsisTextView nameView;

        HwButton permissionButton;

        HwButton removeButton;

        View rootView;

        private OnAttendeeActionListener actionListener = null;

        AttendeeViewHolder(View view) {
            super(view);
            rootView = view.findViewById(QuickNoteViewIds2.hold_item_root_view);
            iconView = view.findViewById(QuickNoteViewIds2.hiconf_attendee_icon);
            nameView = view.findViewById(QuickNoteViewIds2.hiconf_attendee_name);
            permissionButton = view.findViewById(QuickNoteViewIds2.permission_btn);
            removeButton = view.findViewById(QuickNoteViewIds2.remove_btn);
            rootView.setOnClickListener(this);
            permissionButton.setOnClickListener(this);
            removeButton.setOnClickListener(this);
        }

        public void setActionListener(OnAttendeeActionListener listener) {
            actionListener = listener;
        }

        @Override
        public void onClick(View view) {
            // Action codes passed on: 1000 for a tap on the row, 1001 for the permission button,
            // 1002 for the remove button.
            final int itemClick = 1000;
            final int itemPermissionClick = 1001;
            int viewId = view.getId();
            OnAttendeeActionListener listener;
            int pos;
            int actionType;
            if (viewId == QuickNoteViewIds2.hold_item_root_view) {
                listener = actionListener;
                // getLayoutPosition gives the row's place in the current layout, which can differ
                // from the adapter's data while updates are pending.
                pos = getLayoutPosition();
                actionType = itemClick;
            } else if (viewId == QuickNoteViewIds2.permission_btn) {
                listener = actionListener;
                pos = getLayoutPosition();
                actionType = itemPermissionClick;
            } else if (viewId == QuickNoteViewIds2.remove_btn) {
                listener = actionListener;
                pos = getLayoutPosition();
                actionType = 1002;
            } else {
                // Views without one of the three ids are only logged, and no action is sent.
                Logger.i(TAG, "other view onclick ");
                return;
            }
            listener.onAction(view, pos, actionType);
        }

        public interface OnAttendeeActionListener {
            void onAction(View view, int position, int actionType);
        }
    }
}
