/*
 * Supplies a RecyclerView with one row for each ConfUserInfo in the list given at construction,
 * showing a name, an avatar and an optional close control. onCreateViewHolder inflates the row
 * layout, and the holder caches its three views. onBindViewHolder then fills those views for
 * position i. Tapping the close control passes that row's user id to the listener set through
 * setActionListener. The list is stored as given, not copied.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.AvatarIconHelper;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.view.EllipsisTextView;
import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;

import java.util.List;

public class ParticipantListAdapter extends RecyclerView.Adapter<ParticipantListAdapter.ParticipantViewHolder> {
    private StringCallback3 actionListener;
    private final Context context;
    /**
     * May be null, in which case getItemCount reports zero rows.
     */
    private List<ConfUserInfo> participants;

    public ParticipantListAdapter(Context context2, List<ConfUserInfo> list) {
        this.context = context2;
        this.participants = list;
    }

    public void setActionListener(StringCallback3 stringCallback3) {
        this.actionListener = stringCallback3;
    }

    static class ParticipantViewHolder extends RecyclerView.ViewHolder {
        private final EllipsisTextView nameView;
        private ImageView headerView;
        private final View closeView;

        ParticipantViewHolder(View view) {
            super(view);
            this.nameView = (EllipsisTextView) view.findViewById(QuickNoteViewIds.name);
            this.headerView = (ImageView) view.findViewById(QuickNoteViewIds.tv_joiner_header);
            this.closeView = view.findViewById(QuickNoteViewIds.iv_close);
        }
    }

    @Override
    public void onBindViewHolder(ParticipantViewHolder participantViewHolder, int i) {
        String str;
        // A null entry at this position skips all binding for the row.
        ConfUserInfo confUserInfo = this.participants.get(i);
        if (confUserInfo != null) {
            // Name priority is the non-empty remark name, then the display name, then a
            // placeholder formatted with the 1-based position (row 0 gets 1).
            if (confUserInfo.getRemarkName() == null || confUserInfo.getRemarkName().isEmpty()) {
                str = confUserInfo.getDisplayName();
            } else {
                str = confUserInfo.getRemarkName();
            }
            if (TextUtils.isEmpty(str)) {
                str = this.context.getApplicationContext().getResources().getString(ConfStringRes.conf_participant_title_and_num, Integer.valueOf(i + 1));
            }
            participantViewHolder.nameView.setEllipsizedText(participantViewHolder.nameView, str);
            // Both branches parse the user id as a long to pick a fallback avatar resource, so a
            // null or non-numeric id throws NumberFormatException here.
            if (TextUtils.isEmpty(confUserInfo.getHeadImg())) {
                participantViewHolder.headerView.setImageResource(AvatarIconHelper.getAvatarIcon(Long.parseLong(confUserInfo.getUserId())));
            } else {
                // Glide shows this drawable only if loading the head-image URL fails. A
                // successfully loaded image is cropped to a circle.
                Drawable drawable = this.context.getDrawable(AvatarIconHelper.getAvatarIcon(Long.parseLong(confUserInfo.getUserId())));
                Glide.with(this.context).load(confUserInfo.getHeadImg()).error(drawable).apply(new RequestOptions().circleCrop()).into(participantViewHolder.headerView);
            }
            if (confUserInfo.getRole() == 1) {
                // The early return attaches no new click listener for role 1.
                participantViewHolder.closeView.setVisibility(View.GONE);
                return;
            }
            // Visibility is set on every bind because holders are recycled, and a role-1 row may
            // have hidden this view earlier.
            participantViewHolder.closeView.setVisibility(View.VISIBLE);
            participantViewHolder.closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // actionListener is read when the click happens, so a listener set after
                    // binding still applies. If none was ever set, this call throws
                    // NullPointerException.
                    ParticipantListAdapter.this.actionListener.onResult(confUserInfo.getUserId());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        List<ConfUserInfo> list = this.participants;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public ParticipantViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing false for attachToRoot lets RecyclerView add the row itself, while the parent
        // still supplies the layout params.
        return new ParticipantViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(LayoutRes3.overseasconference_joiner_list, viewGroup, false));
    }
}
