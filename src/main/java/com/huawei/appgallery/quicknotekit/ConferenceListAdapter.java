package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudservice.mediasdk.common.bean.AccessedUserInfo;
import com.huawei.cloudservice.mediasdk.conference.api.Conference;
import com.huawei.cloudservice.mediasdk.conference.bean.global.LocalUserInfo;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.ConferenceInformation;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Rows of the conference list screen: topic, time range, state and a join button. A tap on the
 * row goes to the ConfEventListener, a tap on the join button to the RetryCallback, both with the
 * row position.
 */
public class ConferenceListAdapter extends RecyclerView.Adapter<ConferenceListAdapter.ConferenceViewHolder> {
    private final Context context;

    /**
     * The list the screen owns; it is changed in place there and followed by notifyDataSetChanged.
     */
    private final List<ConferenceInformation> conferences;

    /**
     * Conferences reported as ended while the screen is open; their rows can no longer be joined.
     */
    private final Set<String> endedConferenceIds = new HashSet<>();

    private ConfEventListener confEventListener;

    private RetryCallback retryCallback;

    public ConferenceListAdapter(Context context, List<ConferenceInformation> conferences) {
        this.context = context;
        this.conferences = conferences;
    }

    public void setConfEventListener(ConfEventListener confEventListener) {
        this.confEventListener = confEventListener;
    }

    public void setRetryCallback(RetryCallback retryCallback) {
        this.retryCallback = retryCallback;
    }

    /**
     * Marks a conference as ended, so its row shows the ended state and no join button.
     *
     * @param conferenceId id of the ended conference
     */
    public void markConfEnded(String conferenceId) {
        if (!TextUtils.isEmpty(conferenceId)) {
            endedConferenceIds.add(conferenceId);
        }
    }

    /**
     * Names the chairmen found among the users the account may see: the remark name when there is
     * one, else the nickname. Conferences whose chairman is not among them keep their name.
     *
     * @param userInfoList users the account may see
     * @param recyclerView the list showing this adapter
     */
    public void updateAccessedUserInfo(List<AccessedUserInfo> userInfoList, RecyclerView recyclerView) {
        if (userInfoList == null) {
            return;
        }
        for (AccessedUserInfo userInfo : userInfoList) {
            if (userInfo == null) {
                continue;
            }
            String name = TextUtils.isEmpty(userInfo.getRemarkName()) ? userInfo.getNickname() : userInfo.getRemarkName();
            setChairmanName(userInfo.getUserId(), name);
        }
        recyclerView.post(this::notifyDataSetChanged);
    }

    /**
     * Fills in the chairman nickname of the conferences the queried hosts chair.
     *
     * @param userInfoList hosts returned by the user query
     * @param recyclerView the list showing this adapter
     */
    public void updateHostInfo(List<LocalUserInfo> userInfoList, RecyclerView recyclerView) {
        if (userInfoList == null) {
            return;
        }
        for (LocalUserInfo userInfo : userInfoList) {
            if (userInfo != null) {
                setChairmanName(userInfo.getUserId(), userInfo.getNickname());
            }
        }
        recyclerView.post(this::notifyDataSetChanged);
    }

    private void setChairmanName(String chairmanId, String name) {
        if (TextUtils.isEmpty(chairmanId) || TextUtils.isEmpty(name)) {
            return;
        }
        for (ConferenceInformation information : conferences) {
            if (TextUtils.equals(information.getChairmanId(), chairmanId)) {
                information.setChairmanNickname(name);
            }
        }
    }

    @Override
    public ConferenceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ConferenceViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(LayoutRes3.conference_reminder_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ConferenceViewHolder holder, int position) {
        ConferenceInformation information = conferences.get(position);
        String topic = information.getConferenceSettings() == null ? null : information.getConferenceSettings().getTopic();
        holder.titleView.setText(topic);
        long startTime = information.getStartTime() == null ? 0L : information.getStartTime();
        long endTime = information.getEndTime() == null ? startTime : information.getEndTime();
        holder.timeView.setText(QuickNoteDateUtils.formatDateRange(startTime, endTime));
        // The marker shows that the conference ends on another day; INVISIBLE keeps its space.
        holder.moreView.setVisibility(QuickNoteDateUtils.isSameDay(startTime, endTime) ? View.INVISIBLE : View.VISIBLE);

        boolean ended = endedConferenceIds.contains(information.getConferenceId());
        Integer state = information.getConferenceState();
        if (ended) {
            holder.statusView.setText(ConfStringRes.conf_meeting_already_end);
        } else if (state != null && state == 1) {
            holder.statusView.setText(ConfStringRes.conf_meeting_already_start);
        } else {
            holder.statusView.setText(ConfStringRes.conference_status_about_to_begin);
        }
        bindJoinButton(holder.joinButton, information, ended);

        // Positions are read at click time, so rows moved by a reload report where they are now.
        holder.itemView.setOnClickListener(view -> {
            int clicked = holder.getBindingAdapterPosition();
            if (confEventListener != null && clicked != RecyclerView.NO_POSITION) {
                confEventListener.onValueChanged(clicked);
            }
        });
        holder.joinButton.setOnClickListener(view -> {
            int clicked = holder.getBindingAdapterPosition();
            if (retryCallback != null && clicked != RecyclerView.NO_POSITION) {
                retryCallback.onRetry(clicked);
            }
        });
    }

    /**
     * Ended conferences get no button. While in a conference, only that conference's row shows the
     * in-meeting label, disabled; the other rows keep the button's space without showing it.
     */
    private void bindJoinButton(TextView joinButton, ConferenceInformation information, boolean ended) {
        if (ended) {
            joinButton.setVisibility(View.GONE);
            return;
        }
        Conference current = ConferenceDataManager.getInstance().getConference();
        if (current == null) {
            joinButton.setVisibility(View.VISIBLE);
            joinButton.setText(ConfStringRes.conference_reminder_join_btn);
            joinButton.setEnabled(true);
            return;
        }
        if (TextUtils.equals(current.getConferenceId(), information.getConferenceId())) {
            joinButton.setVisibility(View.VISIBLE);
            joinButton.setText(ConfStringRes.conference_reminder_in_meeting_btn);
        } else {
            joinButton.setVisibility(View.INVISIBLE);
        }
        joinButton.setEnabled(false);
    }

    @Override
    public int getItemCount() {
        return conferences == null ? 0 : conferences.size();
    }

    static class ConferenceViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;

        private final TextView timeView;

        private final TextView statusView;

        private final TextView joinButton;

        private final View moreView;

        ConferenceViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(QuickNoteViewIds.tv_reminder_title);
            timeView = itemView.findViewById(QuickNoteViewIds.tv_reminder_time);
            statusView = itemView.findViewById(QuickNoteViewIds.tv_conf_status);
            joinButton = itemView.findViewById(QuickNoteViewIds.bt_enter);
            moreView = itemView.findViewById(QuickNoteViewIds.tv_date_more);
        }
    }
}
