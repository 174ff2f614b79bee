/*
 * Shows conference attendees in a RecyclerView through ListAdapter, which diffs each submitted
 * list against the last one. submitList copies every item through clone() and also refreshes the
 * locked user id before handing the list to the differ. Binding mixes the item with shared
 * conference state: cached nicknames, the chairman and self ids, and whether the local user is
 * chairman. A compact mode and a detail mode decide which status widgets appear. Click listeners
 * are set once per holder and find the item by its layout position at click time.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.appgallery.quicknotekit.ConfColorResources;
import com.huawei.appgallery.quicknotekit.DrawableResources3;
import com.huawei.appgallery.quicknotekit.QuickNoteViewIds2;
import com.huawei.appgallery.quicknotekit.LayoutRes2;
import com.huawei.appgallery.quicknotekit.ConfStringResources;
import com.huawei.appgallery.quicknotekit.ConferenceSession;
import com.huawei.appgallery.quicknotekit.ConferenceDataManager;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.TextLayoutUtil;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.MaskUtils;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.AvatarIconHelper;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.VoiceIconHelper;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 与会者列表对应的适配器
 *
 */
public class ConfUserListAdapter extends ListAdapter<ConfUserInfo,
        ConfUserListAdapter.UserViewHolder> {
    /**
     * Tag passed to every Logger call in this adapter.
     */
    private static final String TAG = "j";
    // 当前锁定的与会者 ID
    private String myCombinedId;
    // 点击监听事件
    private OnUserClickListener listener = null;
    private final Context context;
    /**
     * Fixed per adapter; in bindItem it chooses bindCompactStatus or bindDetailStatus for every
     * row.
     */
    private final boolean compactMode;

    /**
     *  构造器1
     *
     * @param context 上下文
     * @param userList 列表数据
     */
    public ConfUserListAdapter(Context context, List<ConfUserInfo> userList) {
        // Delegates with compactMode false, so rows use the detail status layout.
        this(context, userList, false);
    }

    /**
     * 构造器2
     *
     * @param context 上下文
     * @param userList 列表数据
     * @param compactMode 是否为紧凑模式
     */
    public ConfUserListAdapter(Context context, List<ConfUserInfo> userList, boolean compactMode) {
        super(new AttendeeItemDiffCallback());
        // Read before the first list is submitted, so the initial rows can already mark the locked
        // user.
        myCombinedId = ConferenceSession.getInstance().getLockedUserId();
        this.context = context;
        // Calls the overridden submitList below, so the initial list is cloned as well.
        submitList(userList);
        this.compactMode = compactMode;
    }

    /**
     * The order of steps matters. Both status texts are cleared first, then filled by the
     * mode-specific binder, then the locked-user label is placed. Visibility is worked out last,
     * from whatever text ended up in each view. Example: in detail mode, a locked user who is
     * sharing gets the share text in statusView and the locked label in status1View, so both views
     * and lineView are visible.
     */
    private void bindItem(@NonNull UserViewHolder holder, int position) {
        holder.statusView.setText("");
        holder.status1View.setText("");
        // The hand-up icon accepts taps only while the local user is chairman. The click handler
        // checks this again when tapped.
        holder.handUpView.setClickable(ConferenceDataManager.getInstance().isChairman());
        ConfUserInfo bean = getItem(position);
        String cachedName = ConferenceDataManager.getInstance().getCachedName(bean.getCombinedId());
        if (!TextUtils.isEmpty(cachedName)) {
            // This writes the cached name into the item held by this adapter, before the display
            // name is read in bindNameAndAvatar.
            bean.setNickName(cachedName);
        }
        String userId = bean.getCombinedId();
        bindNameAndAvatar(holder, position, bean);
        if (compactMode) {
            bindCompactStatus(holder, bean);
        } else {
            bindDetailStatus(holder, bean);
        }
        // TextUtils.equals treats two nulls as equal, so it also matches when both ids are null.
        if (TextUtils.equals(userId, myCombinedId)) {
            // The locked label fills the first free status slot, and only goes to status1View when
            // statusView already holds text.
            if (TextUtils.isEmpty(holder.statusView.getText().toString().trim())) {
                holder.statusView.setText(ConfStringResources.conf_control_all_see_that_now_new);
            } else {
                holder.status1View.setText(ConfStringResources.conf_control_all_see_that_now_new);
            }
        }
        holder.statusView.setVisibility(TextUtils.isEmpty(holder
            .statusView.getText().toString().trim()) ? View.GONE : View.VISIBLE);
        holder.status1View.setVisibility(TextUtils.isEmpty(holder.status1View
            .getText().toString().trim()) ? View.GONE : View.VISIBLE);
        // The separator line follows status1View, so it appears only when a second status exists.
        holder.lineView.setVisibility(TextUtils.isEmpty(holder.status1View
            .getText().toString().trim()) ? View.GONE : View.VISIBLE);
        // The top line is hidden for the first row only.
        holder.topLineView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
    }

    private void bindNameAndAvatar(@NonNull UserViewHolder holder, int position, ConfUserInfo bean) {
        String userName = bean.getDisplayName();
        // With no display name, the row falls back to the user id passed through
        // MaskUtils.maskMiddle.
        if (TextUtils.isEmpty(userName)) {
            userName = MaskUtils.maskMiddle(bean.getUserId());
        }
        // This first call lays out the name with an empty role. The branches below may lay it out
        // again with a role text, and one branch hides roleView.
        TextLayoutUtil.setupEllipsisViews(
            context, userName, "", holder.nameView,
                holder.roleView, false, false);
        holder.roleView.setVisibility(View.VISIBLE);
        String selfUserId = ConferenceDataManager.getInstance().getSelfCombinedId();
        String chairCombinedId = ConferenceDataManager.getInstance().getChairmanCombinedId();
        // There are four cases: self as chairman, another user as chairman, self as a
        // non-chairman, and any other attendee. Only the last one hides the role view.
        if (TextUtils.equals(chairCombinedId, bean.getCombinedId()) &&
                TextUtils.equals(bean.getCombinedId(), selfUserId)) {
            String role = context.getApplicationContext().
                    getString(ConfStringResources.conf_me_is_chairman_in_meeting, "");
            TextLayoutUtil.setupEllipsisViews(
                context, userName, role, holder.nameView,
                holder.roleView, true, false);
        } else if (TextUtils.equals(chairCombinedId, bean.getCombinedId())) {
            String role = context.getApplicationContext()
                    .getString(ConfStringResources.conf_is_chairman_in_meeting, "");
            TextLayoutUtil.setupEllipsisViews
                (context, userName, role, holder.nameView,
                holder.roleView, false, false);
        } else {
            if (!TextUtils.equals(bean.getCombinedId(), selfUserId)) {
                holder.roleView.setVisibility(View.GONE);
            } else {
                String role = context.getApplicationContext()
                        .getString(ConfStringResources.uconference_meeting_i, "");
                TextLayoutUtil.setupEllipsisViews(context,
                    userName, role, holder.nameView, holder.roleView, false, true);
            }
        }
        // Asks for a new layout pass, because the name and role texts may have changed width.
        holder.nameView.requestLayout();
        // 设置头像
        if (TextUtils.isEmpty(bean.getHeadImg())) {
            // Clearing any Glide request on this view stops an earlier load for a recycled row
            // from replacing the placeholder icon.
            Glide.with(context).clear(holder.avatarView);
            // The placeholder icon is picked from the numeric user id, which AvatarIconHelper maps
            // to a drawable.
            holder.avatarView.setImageResource(AvatarIconHelper
                    .getAvatarIcon(Long.parseLong(bean.getUserId())));
        } else {
            // The same id-based icon is used as Glide's error drawable, so a failed load shows
            // what an empty head image would show.
            Drawable defaultAvatar = context.getDrawable(AvatarIconHelper
                    .getAvatarIcon(Long.parseLong(bean.getUserId())));
            Glide.with(context).load(bean.getHeadImg())
            .error(defaultAvatar)
            .apply(new RequestOptions().circleCrop())
            .into(holder.avatarView);
        }
    }

    /**
     * Compact rows hide the voice icon and the hand-up icon and show the replacement button. The
     * only status text shown is the mute label.
     */
    private void bindCompactStatus(@NonNull UserViewHolder holder, ConfUserInfo bean) {
        holder.voiceStatusView.setVisibility(View.GONE);
        holder.voiceReplaceButton.setVisibility(View.VISIBLE);
        holder.handUpView.setVisibility(View.GONE);

        // The mute label needs both state 1, named online here, and a disabled mic. Any other
        // combination leaves statusView empty.
        boolean isOnline = bean.getState() == 1;
        boolean isMute = !bean.isEnableMic();
        if (isOnline && isMute) {
            holder.statusView.setTextColor(context.getApplicationContext()
                    .getColor(ConfColorResources.appgallery_text_color_secondary));
            holder.statusView.setText(ConfStringResources.conf_mute);
        } else {
            holder.statusView.setText("");
        }
    }

    /**
     * Detail rows hide the replacement button. Their status, voice icon and hand-up icon depend on
     * the state, share state, mic flag, volume and raised-hand flag.
     */
    private void bindDetailStatus(@NonNull UserViewHolder holder, ConfUserInfo bean) {
        holder.voiceReplaceButton.setVisibility(View.GONE);
        // 状态 2: 已离会
        if (bean.getState() == 2) {
            holder.statusView.setText(context.getApplicationContext()
                    .getString(ConfStringResources.conf_attendee_leave));
            // A user who has left gets the fall icon instead of a volume icon, and never shows a
            // hand-up icon.
            holder.voiceStatusView.setImageResource(DrawableResources3.ic_call_fall);
            holder.handUpView.setVisibility(View.GONE);
        } else {
            if (bean.getShareState() == 1) {
                holder.statusView.setText(context.getApplicationContext()
                        .getString(ConfStringResources.conf_attendee_share));
            } else {
                holder.statusView.setText("");
            }
            // voice
            int voiceIcon;
            if (bean.isEnableMic()) {
                // With the mic on, the icon follows the current volume through VoiceIconHelper.
                // With the mic off, the closed-mic icon is used whatever the volume.
                voiceIcon = VoiceIconHelper.getVoiceIcon(bean.getCurVolume());
            } else {
                voiceIcon = DrawableResources3.conf_ic_voice_in_meeting_close_fill;
            }
            holder.voiceStatusView.setImageResource(voiceIcon);
            if (bean.isRaiseHanded()) {
                holder.handUpView.setVisibility(View.VISIBLE);
            } else {
                holder.handUpView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull UserViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * Payloads are only logged. Both branches do a full bindItem, so a partial update rebinds the
     * whole row.
     */
    @Override
    public void onBindViewHolder(@NonNull UserViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            Logger.d(TAG, "onBindViewHolder %d payloads size is %d", position, payloads.size());
            bindItem(holder, position);
        }
    }

    /**
     * 设置列表点击监听事件
     *
     * @param listener 监听事件
     */
    public void setOnUserClickListener(final OnUserClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void submitList(List<ConfUserInfo> list) {
        // The locked user id is refreshed on every submit, so rows bound after this call mark the
        // current locked user.
        myCombinedId = ConferenceSession.getInstance().getLockedUserId();
        Logger.d(TAG, "submitList size:" + (list != null ? list.size() : 0));
        // A null list becomes an empty list, which clears the rows. Each item goes through clone()
        // into a new list, so the differ compares against the objects this adapter holds, and
        // bindItem's nickname change touches those objects.
        List<ConfUserInfo> userInfos = new ArrayList<>();
        if (list != null) {
            for (ConfUserInfo info : list) {
                userInfos.add((ConfUserInfo) info.clone());
            }
        }
        super.submitList(userInfos);
    }

    /**
     * Returns the locked user id as last read in the constructor or in submitList, not a fresh
     * value.
     */
    public String getCurrentUserId() {
        return myCombinedId;
    }

    @NonNull
    @Override
    public UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
            LayoutRes2.uconf_user_list_item, parent, false);
        final UserViewHolder holder = new UserViewHolder(view);
        // Listeners are attached once per holder, and the position is read at click time. An
        // unbound holder reports a negative position, which is logged and not forwarded.
        holder.itemView.setOnClickListener(clickedView -> {
            int position = holder.getLayoutPosition();
            if (position >= 0 && position < getItemCount()) {
                if (listener != null) {
                    listener.onUserClick(clickedView, position, getItem(position));
                }
            } else {
                Logger.w(TAG, "item click" + position);
            }
        });
        // The replacement button reports through onUserClick, the same as a row tap, so the
        // listener tells the two apart by the clicked view.
        holder.voiceReplaceButton.setOnClickListener(clickedView -> {
            int position = holder.getLayoutPosition();
            if (position >= 0 && position < getItemCount()) {
                if (listener != null) {
                    listener.onUserClick(clickedView, position, getItem(position));
                }
            } else {
                Logger.w(TAG, "voiceReplaceBtn click" + position);
            }
        });

        // Hand-up clicks are handled only while this user is chairman. Hand-up clicks go to
        // onVoiceReplaceClick, not onUserClick.
        holder.handUpView.setOnClickListener(clickedView -> {
            int position = holder.getLayoutPosition();
            if (!ConferenceDataManager.getInstance().isChairman()) {
                return;
            }
            if (position >= 0 && position < getItemCount()) {
                if (listener != null) {
                    listener.onVoiceReplaceClick(clickedView, position, getItem(position));
                }
            } else {
                Logger.w(TAG, "voiceReplaceBtn click" + position);
            }
        });
        return holder;
    }

    /**
     * OnUserClickListener.
     *
     */
    public interface OnUserClickListener {
        /**
         * 与会者列表点击回调.
         *
         * @param view     item view.
         * @param position 点击位置.
         * @param userInfo 与会者信息.
         */
        void onUserClick(View view, int position, ConfUserInfo userInfo);

        /**
         * 与会者列表举手图标点击回调.
         *
         * @param view     view
         * @param position 点击位置
         * @param userInfo 与会者信息
         */
        void onVoiceReplaceClick(View view, int position, ConfUserInfo userInfo);
    }

    /**
     * Holds every view bindItem touches, found once when the row is inflated.
     */
    static class UserViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView nameView;
        TextView roleView;
        TextView statusView;
        View lineView;
        View topLineView;
        TextView status1View;
        ImageView handUpView;
        ImageView voiceStatusView;
        HwButton voiceReplaceButton;

        /**
         * 用户列表 holder
         *
         * @param itemView item view
         */
        UserViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(QuickNoteViewIds2.hiconf_attendee_icon);
            nameView = itemView.findViewById(QuickNoteViewIds2.hiconf_attendee_name);
            roleView = itemView.findViewById(QuickNoteViewIds2.hiconf_attendee_conf_role);
            statusView = itemView.findViewById(QuickNoteViewIds2.conf_attendee_conf_status);
            lineView = itemView.findViewById(QuickNoteViewIds2.view_line);
            topLineView = itemView.findViewById(QuickNoteViewIds2.v_top_line);
            status1View = itemView.findViewById(QuickNoteViewIds2.conf_attendee_conf_status1);
            handUpView = itemView.findViewById(QuickNoteViewIds2.hiconf_attendee_hand_up_status);
            voiceStatusView = itemView.findViewById(QuickNoteViewIds2.hiconf_attendee_voice_status);
            voiceReplaceButton = itemView.findViewById(QuickNoteViewIds2.hiconf_attendee_voice_replace_btn);
        }
    }
}
