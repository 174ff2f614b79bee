/*
 * Shows a full-screen list of the conference's active users, where tapping a user's replace button
 * asks the mediator to make that user the broadcaster. onCreateView inflates the view through data
 * binding. initViews then creates the adapter and wires up the list and the back button. Each
 * onResume sets the summary text on the first load and refreshes the heading and list from
 * ConferenceSession and ConferenceDataManager. The binding is cleared when the view is destroyed,
 * so any refresh after that does nothing.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.huawei.appgallery.quicknotekit.ConferenceDataManager;
import com.huawei.appgallery.quicknotekit.ConferenceSession;
import com.huawei.appgallery.quicknotekit.ConfStringResources;
import com.huawei.appgallery.quicknotekit.LayoutRes2;
import com.huawei.appgallery.quicknotekit.QuickNoteListBinding;
import com.huawei.appgallery.quicknotekit.QuickNoteViewIds2;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.adapter.ConfUserListAdapter;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.view.FixLinearLayoutManger;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;
import com.huawei.uikit.hwscrollbarview.widget.HwScrollbarHelper;

import java.util.List;

/**
 * 与会者语音讲话人列表
 *
 */
public class BroadcasterFragment extends BaseDialogFragment implements View.OnClickListener {

    private ConfUserListAdapter attendeeAdapter;

    /**
     * Set in onCreateView and cleared in onDestroyView; each method checks it for null before
     * touching views.
     */
    private QuickNoteListBinding binding;

    @Override
    protected void onFirstLoad() {
        super.onFirstLoad();
        if (binding != null) {
            binding.summaryText.setText(context.getApplicationContext().getString(ConfStringResources.conf_alternative_voice));
        }
    }

    /**
     * 刷新语音讲话人列表
     */
    public void refreshVoiceAttendees() {
        // Returns early once the view is gone, so callers may invoke this at any point in the
        // lifecycle.
        if (binding == null) {
            return;
        }
        String localNickName = ConferenceSession.getInstance().getNickname();
        // With no local nickname the heading line is hidden; otherwise it shows the nickname
        // formatted into the string.
        if (TextUtils.isEmpty(localNickName)) {
            binding.emptyText.setVisibility(View.GONE);
        } else {
            binding.emptyText.setText(context.getApplicationContext().getResources()
                .getString(ConfStringResources.conf_get_voice, localNickName));
            binding.emptyText.setVisibility(View.VISIBLE);
        }
        List<ConfUserInfo> users = ConferenceDataManager.getInstance().getActiveUsers(true);
        if (attendeeAdapter != null) {
            // The list is fetched again and submitted on every call, so the adapter shows the
            // current active users.
            attendeeAdapter.submitList(users);
        } else {
            Logger.e("VoiceFragment", "updateVoiceAttendee, mAttendeesAdapter is null");
        }
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        List<ConfUserInfo> users = ConferenceDataManager.getInstance().getActiveUsers(true);
        // The adapter is created before the binding check, so it exists even when no views are
        // wired.
        attendeeAdapter = new ConfUserListAdapter(context, users, true);
        attendeeAdapter.setOnUserClickListener(new ConfUserListAdapter.OnUserClickListener() {
            @Override
            public void onUserClick(View view, int position,
                ConfUserInfo userInfo) {
                int viewId = view.getId();
                if (viewId == QuickNoteViewIds2.hiconf_attendee_voice_replace_btn) {
                    // A null user passes a null id to replaceBroadcaster.
                    String broadcastId = null;
                    if (userInfo != null) {
                        broadcastId = userInfo.getCombinedId();
                    }
                    if (conferenceController != null) {
                        conferenceController.replaceBroadcaster(broadcastId);
                    }
                }
            }

            @Override
            public void onVoiceReplaceClick(View view, int position, ConfUserInfo userInfo) {

            }
        });
        if (binding == null) {
            return;
        }
        binding.recyclerView.setLayoutManager(new FixLinearLayoutManger(context));
        HwScrollbarHelper.bindRecyclerView(binding.recyclerView, binding.scrollbarView);
        binding.recyclerView.setAdapter(attendeeAdapter);

        rootView.findViewById(QuickNoteViewIds2.ll_title_bar_back).
            setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == QuickNoteViewIds2.ll_title_bar_back) {
            this.dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(
            inflater, LayoutRes2.uconf_fragment_broadcast_voice,
            container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Cleared before calling super. From then on refreshVoiceAttendees and onFirstLoad return
        // without touching views.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after the base onResume. On a fresh view the summary text is therefore set before
        // the list is refreshed, and on later resumes only the refresh runs.
        refreshVoiceAttendees();
    }
}
