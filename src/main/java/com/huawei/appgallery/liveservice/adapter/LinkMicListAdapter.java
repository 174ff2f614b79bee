/*
 * Lists live-cast users, and each row's button does one of four link-mic actions chosen from
 * LiveCastSessionManager state: stop, cancel a pending invite, agree to a request, or invite.
 * Shared session state lives in the LiveCastSessionManager singleton: the selected user, the
 * link-mic user, the pending user and the LiveCastController. The invite and agree handlers read
 * the selected and linking users, clear the selected and pending users, and branch. When neither
 * is set they act directly. When one or both are set they show OnlyOneLinkMicDialog, whose confirm
 * first aborts the existing links through the stream operator. The abort callbacks are
 * asynchronous, so state changes happen only in onSuccess. The context is cast to Activity for
 * every dialog.
 */
package com.huawei.appgallery.liveservice.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.foundation.image.ImageLoader;
import com.huawei.appgallery.liveservice.ui.LinkMicEndDialog;
import com.huawei.appgallery.liveservice.ui.OnlyOneLinkMicDialog;
import com.huawei.appgallery.liveservice.util.TimeFormatUtil;
import com.huawei.appgallery.quicknotekit.LiveCastSessionManager;
import com.huawei.appgallery.quicknotekit.LiveServiceLogger;
import com.huawei.appgallery.quicknotekit.ResultCallback;
import com.huawei.appgallery.quicknotekit.DrawableIds;
import com.huawei.appgallery.quicknotekit.ViewIdConstants;
import com.huawei.appgallery.quicknotekit.ResLayout;
import com.huawei.appgallery.quicknotekit.ToastUtil;
import com.huawei.appgallery.quicknotekit.ResString;
import com.huawei.appgallery.quicknotekit.LiveCastController;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveCastUserInfo;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.Date;
import java.util.List;

public class LinkMicListAdapter extends RecyclerView.Adapter<LinkMicListAdapter.LinkMicViewHolder> {
    /**
     * Held by reference as passed to the constructor.
     */
    private List<LiveCastUserInfo> users;
    /**
     * Must be an Activity, because every dialog call casts it.
     */
    private Context context;
    
    public LinkMicListAdapter(Context context, List<LiveCastUserInfo> users) {
        this.users = users;
        this.context = context;
    }
    
    /**
     * Used for users not in link-mic state. The timer is stopped as well as hidden, so a holder
     * reused from a stop-link row stops ticking.
     */
    private void bindInviteButton(LinkMicViewHolder holder, LiveCastUserInfo user) {
        holder.statusView.setVisibility(View.GONE);
        holder.timer.stop();
        holder.timer.setVisibility(View.GONE);
        holder.actionButton.setText(this.context.getString(ResString.liveservice_invite_link_mic));
        holder.actionButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // selected and linking are read before they are cleared below, and the lambdas
                // keep these captured values for when the dialog is confirmed.
                LiveCastUserInfo selected = LiveCastSessionManager.getInstance().getSelectedUser();
                LiveCastUserInfo linking = LiveCastSessionManager.getInstance().getLinkMicUser();
                LiveCastController liveCast = LiveCastSessionManager.getInstance().getLiveCast();
                if (liveCast == null) {
                    return;
                }
                // Both are cleared before branching, so a dialog that is never confirmed still
                // leaves the selected and pending users empty.
                LiveCastSessionManager.getInstance().setSelectedUser(null);
                LiveCastSessionManager.getInstance().setPendingUser(null);
                // If neither is set, the user is invited at once. If exactly one is set,
                // linkMicWithUser aborts that one. If both are set, cancelMicLinkingAndInviting
                // aborts the linking user and then the selected one. agree=true marks the invite
                // path for abortLinkMicAndInvite.
                if (selected == null && linking == null) {
                    LiveCastSessionManager.getInstance().inviteLinkMic(user);
                } else if (selected == null || linking == null) {
                    new OnlyOneLinkMicDialog().show((Activity)LinkMicListAdapter.this.context,
                            () -> LinkMicListAdapter.this.linkMicWithUser(user, selected, linking,
                                    liveCast, true));
                } else {
                    new OnlyOneLinkMicDialog().show((Activity)LinkMicListAdapter.this.context,
                            () -> LinkMicListAdapter.this.cancelMicLinkingAndInviting(user, selected, linking,
                                    liveCast, true));
                }
            }
        });
    }
    
    // Ends the link with abortUser, then either acts on agreeUser right away or keeps it as pending/selected.
    private void abortLinkMicAndInvite(LiveCastController liveCast, LiveCastUserInfo abortUser,
                                       final LiveCastUserInfo agreeUser, final boolean agree, final boolean isStopLinkMic) {
        // Runs asynchronously. Session state changes only in onSuccess, and on failure the user
        // sees a toast and nothing else changes.
        liveCast.getStreamOperator().abortLinkMic(abortUser.getUserId(), new ResultCallback() {
            @Override
            public void onSuccess(int resultCode, String msg) {
                LiveServiceLogger.INSTANCE.info("LinkMicListAdapter",
                        "abortLinkMicAndInviteOrApply > abortLinkMic is success.");
                // The aborted user's link-mic record is updated before agreeUser is handled.
                LiveCastSessionManager.getInstance().updateLinkMicUser(abortUser, true);
                // The four outcomes are: agree with isStopLinkMic sets pendingUser to agreeUser;
                // agree without it invites agreeUser at once; not agree with isStopLinkMic sets
                // selectedUser to agreeUser; otherwise it answers agreeUser's request with true.
                // For example, when inviting while only a selected user exists, linkMicWithUser
                // passes isStopLinkMic=true, so the invitee is kept as pending rather than invited
                // now.
                if (agree) {
                    if (isStopLinkMic) {
                        LiveCastSessionManager.getInstance().setPendingUser(agreeUser);
                    } else {
                        LiveCastSessionManager.getInstance().setPendingUser(null);
                        LiveCastSessionManager.getInstance().inviteLinkMic(agreeUser);
                    }
                } else if (isStopLinkMic) {
                    LiveCastSessionManager.getInstance().setSelectedUser(agreeUser);
                } else {
                    LiveCastSessionManager.getInstance().setSelectedUser(null);
                    LiveCastSessionManager.getInstance().applyLinkMicAnswer(agreeUser, true);
                }
            }
            
            @Override
            public void onFailure(int resultCode, String errMsg) {
                ToastUtil.show(LinkMicListAdapter.this.context.getString(
                        ResString.liveservice_invite_link_mic_failure), 0);
                LiveServiceLogger.INSTANCE.error("LinkMicListAdapter",
                        "abortLinkMicAndInviteOrApply > abortLinkMic is fail!!! code :" + resultCode + "   message :"
                                + errMsg);
            }
        });
    }
    
    /**
     * Chains two aborts: first linkingUser, then, only on success, selectedUser through
     * abortLinkMicAndInvite with isStopLinkMic=true. If the first abort fails, the second never
     * runs.
     */
    private void cancelMicLinkingAndInviting(LiveCastUserInfo invitedUser, final LiveCastUserInfo selectedUser,
                                             final LiveCastUserInfo linkingUser, final LiveCastController liveCast, final boolean agree) {
        liveCast.getStreamOperator().abortLinkMic(linkingUser.getUserId(), new ResultCallback() {
            @Override
            public void onSuccess(int responseCode, String errMsg) {
                LiveServiceLogger.INSTANCE.info("LinkMicListAdapter",
                        "cancelMicLinkingAndInvitingUsers > abortLinkMic is Success");
                LinkMicListAdapter.this.abortLinkMicAndInvite(liveCast, selectedUser, invitedUser, agree, true);
            }
            
            @Override
            public void onFailure(int responseCode, String errMsg) {
                ToastUtil.show(LinkMicListAdapter.this.context.getString(
                        ResString.liveservice_invite_link_mic_failure), 0);
                LiveServiceLogger.INSTANCE.error("LinkMicListAdapter",
                        "cancelMicLinkingAndInvitingUsers > abortLinkMic fail!!! code :" + responseCode + "  message :"
                                + errMsg);
            }
        });
    }
    
    /**
     * Used for the row whose user id is the local user's own id. It shows the running link time
     * and a stop button.
     */
    private void bindStopLinkMicButton(LinkMicViewHolder holder, final LiveCastUserInfo user) {
        holder.actionButton.setText(this.context.getString(ResString.liveservice_stop_link_mic));
        holder.statusView.setVisibility(View.VISIBLE);
        holder.timer.stop();
        // The base is reset before the check, so with no begin time (0 or less) the timer is left
        // stopped at zero instead of holding a recycled row's value.
        holder.timer.setBase(SystemClock.elapsedRealtime());
        holder.timer.setVisibility(View.VISIBLE);
        holder.statusView.setText(this.context.getString(ResString.liveservice_link_micing));
        if (LiveCastSessionManager.getInstance().getLinkMicBeginTime() > 0) {
            // Backdates the base by the elapsed link time from TimeFormatUtil.diffOrZero. If the
            // link began 90,000 ms ago, the base is elapsedRealtime minus 90,000, and the
            // chronometer shows 01:30 and keeps counting.
            holder.timer.setBase(
                    SystemClock.elapsedRealtime() -
                            TimeFormatUtil.diffOrZero(
                                    LiveCastSessionManager.getInstance().getLinkMicBeginTime(),
                                    new Date().getTime()
                            )
            );
            holder.timer.start();
        }
        holder.actionButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Confirms with LinkMicEndDialog before the manager ends this user's link.
                new LinkMicEndDialog().show((Activity)LinkMicListAdapter.this.context,
                        () -> LiveCastSessionManager.getInstance().abortLinkMic(user));
            }
        });
    }
    
    /**
     * Called only when exactly one of selected and linking is set. If selected is null, the
     * linking user is aborted with isStopLinkMic false; otherwise the selected user is aborted
     * with isStopLinkMic true.
     */
    private void linkMicWithUser(LiveCastUserInfo agreeUser, LiveCastUserInfo selected, LiveCastUserInfo linking,
                                 LiveCastController liveCast, boolean agree) {
        LiveCastUserInfo abortUser;
        boolean isStopLinkMic;
        if (selected == null) {
            abortUser = linking;
            isStopLinkMic = false;
        } else {
            abortUser = selected;
            isStopLinkMic = true;
        }
        abortLinkMicAndInvite(liveCast, abortUser, agreeUser, agree, isStopLinkMic);
    }
    
    /**
     * Used for a link-mic user who is neither the local user nor the current link-mic user id. It
     * mirrors the invite handler with agree=false, so follow-up steps answer the user's request
     * instead of inviting.
     */
    private void bindAgreeButton(LinkMicViewHolder holder, final LiveCastUserInfo user) {
        holder.statusView.setVisibility(View.GONE);
        holder.timer.setVisibility(View.GONE);
        holder.actionButton.setText(this.context.getString(ResString.liveservice_linkMic_dialog_agree));
        holder.actionButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                final LiveCastController liveCast = LiveCastSessionManager.getInstance().getLiveCast();
                if (liveCast == null) {
                    return;
                }
                LiveCastUserInfo selected = LiveCastSessionManager.getInstance().getSelectedUser();
                LiveCastUserInfo linking = LiveCastSessionManager.getInstance().getLinkMicUser();
                LiveCastSessionManager.getInstance().setSelectedUser(null);
                LiveCastSessionManager.getInstance().setPendingUser(null);
                if (selected == null && linking == null) {
                    // With no other link active, the request is accepted at once.
                    LiveCastSessionManager.getInstance().applyLinkMicAnswer(user, true);
                } else if (selected == null || linking == null) {
                    new OnlyOneLinkMicDialog().show((Activity)LinkMicListAdapter.this.context,
                            () -> LinkMicListAdapter.this.linkMicWithUser(user, selected, linking, liveCast, false));
                } else {
                    new OnlyOneLinkMicDialog().show((Activity)LinkMicListAdapter.this.context,
                            () -> LinkMicListAdapter.this.cancelMicLinkingAndInviting(user, selected, linking,
                                    liveCast, false));
                }
            }
        });
    }
    
    /**
     * Used when this user's id equals the session's link-mic user id, meaning an invite is still
     * waiting for agreement. Confirming the dialog cancels that invite.
     */
    private void bindCancelWaitButton(LinkMicViewHolder holder, final LiveCastUserInfo user) {
        holder.statusView.setVisibility(View.VISIBLE);
        holder.timer.setVisibility(View.GONE);
        holder.statusView.setText(this.context.getString(ResString.liveservice_wait_agree_link_mic));
        holder.actionButton.setText(this.context.getString(ResString.liveservice_cancel_link_mic));
        holder.actionButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                new LinkMicEndDialog().show((Activity)LinkMicListAdapter.this.context,
                        () -> LiveCastSessionManager.getInstance().cancelInviteLinkMic(user));
            }
        });
    }
    
    @Override
    public void onViewRecycled(LinkMicViewHolder holder) {
        super.onViewRecycled(holder);
        // Stops the chronometer so a row leaving the screen stops updating.
        holder.timer.stop();
    }
    
    @Override
    public void onBindViewHolder(LinkMicViewHolder holder, int position) {
        // Called only when users is non-null, because getItemCount returns 0 for null.
        LiveCastUserInfo user = this.users.get(position);
        String userName = user.getName();
        if (TextUtils.isEmpty(userName)) {
            userName = this.context.getString(ResString.liveservice_no_nickname);
        }
        holder.nameView.setText(userName);
        holder.actionButton.setVisibility(View.VISIBLE);
        // The default header is set only for an empty URL, and the loader call below runs in both
        // cases.
        if (TextUtils.isEmpty(user.getImageUrl())) {
            holder.avatarView.setImageResource(DrawableIds.live_service_user_header);
        }
        ImageLoader.displayWithPlaceholder(holder.avatarView, user.getImageUrl(), "head_default_icon");
        // Only users for whom isLinkMicUser is true get one of the three link-mic buttons, chosen
        // by id: the local user's own id gets stop, the session's link-mic user id gets
        // cancel-wait, and any other id gets agree. Every other user gets invite.
        if (LiveCastSessionManager.getInstance().isLinkMicUser(user)) {
            if (TextUtils.equals(LiveCastSessionManager.getInstance().getSelfUserId(), user.getUserId())) {
                bindStopLinkMicButton(holder, user);
            } else if (TextUtils.equals(LiveCastSessionManager.getInstance().getLinkMicUserId(), user.getUserId())) {
                bindCancelWaitButton(holder, user);
            } else {
                bindAgreeButton(holder, user);
            }
        } else {
            bindInviteButton(holder, user);
        }
    }
    
    @Override
    public int getItemCount() {
        List<LiveCastUserInfo> list = this.users;
        return list == null ? 0 : list.size();
    }
    
    @Override
    public LinkMicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Same row layout as LiveUserListAdapter, which fills only the avatar and name.
        View rootView = LayoutInflater.from(this.context).inflate(ResLayout.live_service_item_uer_list, parent, false);
        return new LinkMicViewHolder(rootView);
    }
    
    /**
     * Caches the five row views that the bind methods reconfigure on each bind.
     */
    static class LinkMicViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView nameView;
        HwButton actionButton;
        TextView statusView;
        Chronometer timer;
        
        LinkMicViewHolder(View itemView) {
            super(itemView);
            this.avatarView = (ImageView)itemView
                    .findViewById(ViewIdConstants.connection_main_personal_definfo_head_imageview);
            this.nameView = (TextView)itemView.findViewById(ViewIdConstants.connection_main_personal_definfo_textview);
            this.actionButton = (HwButton)itemView.findViewById(ViewIdConstants.action_button);
            this.statusView = (TextView)itemView.findViewById(ViewIdConstants.connection_main_time);
            this.timer = (Chronometer)itemView.findViewById(ViewIdConstants.chronometerView);
        }
    }
}
