/*
 * Shows the sorted attendee list from ConferenceDataManager in a RecyclerView, with a bottom area
 * that shows either an empty container or a content container holding the raise-hand button,
 * depending on the chair flag passed in. onCreateView inflates the binding and sets this fragment
 * as its layout model; initViews builds the adapter; onViewCreated and the UserListViewListener
 * callbacks pull a fresh sorted list and submit it through refreshUserDiff. Button actions become
 * AttendeeOptions values passed to conferenceController.executeAttendeeOption. initViews and the
 * private update helpers use binding without a null check, so they depend on onCreateView having
 * run.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.fragment.listroom;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.huawei.appgallery.quicknotekit.ClickReporter;
import com.huawei.appgallery.quicknotekit.ConferenceDataManager;
import com.huawei.appgallery.quicknotekit.ConferenceRoomListBinding2;
import com.huawei.appgallery.quicknotekit.ConferenceSession;
import com.huawei.appgallery.quicknotekit.ConfStringResources;
import com.huawei.appgallery.quicknotekit.LayoutRes2;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.activity.InMeetingActivity;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.adapter.ConfUserListAdapter;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.fragment.BaseDialogFragment;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.menu.dialog.CancelMuteDialog;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.optioncmd.AttendeeOptions;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.view.FixLinearLayoutManger;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;
import com.huawei.uikit.hwscrollbarview.widget.HwScrollbarHelper;

import java.util.ArrayList;
import java.util.List;

/// <summary>
/// Shows the attendees of the current conference.
/// </summary>
public class UserListFragment extends BaseDialogFragment implements UserListViewListener, UserListActionListener {

    /// <summary>
    /// Log tag.
    /// </summary>
    private static final String TAG = "UserListFragment";

    /// <summary>
    /// Conference member binding layout.
    /// </summary>
    private ConferenceRoomListBinding2 binding;

    /// <summary>
    /// Conference member adapter.
    /// </summary>
    private ConfUserListAdapter userAdapter;


    /// <summary>
    /// Dialog with options for all attendees.
    /// </summary>
    private CancelMuteDialog optionsDialog;

    /**
     * Hands the new list to the list adapter's diffing; until initViews has created the adapter,
     * updates are logged and dropped.
     */
    private void refreshUserDiff(List<ConfUserInfo> resultList) {
        if (userAdapter == null) {
            Logger.e(TAG, "diff data adapter is null");
            return;
        }
        // The comparison is made before submitList runs; TextUtils.equals counts two null ids as
        // equal, so no full refresh happens in that case.
        boolean changeAll = !TextUtils.equals(userAdapter.getCurrentUserId(), ConferenceDataManager.getInstance()
                .getLockedUserCombinedId());
        userAdapter.submitList(resultList);
        if (changeAll) {
            // the id differs from the adapter's, so every item is refreshed
            userAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Each refresh re-reads the full sorted list from the data manager rather than applying a
     * delta, so a missed callback is corrected by the next one.
     */
    private void updateUserDiffData() {
        List<ConfUserInfo> resultList;
        resultList = ConferenceDataManager.getInstance().getSortedUserList();
        Logger.d(TAG, "update user diff data");
        refreshUserDiff(resultList);
    }

    /**
     * The two containers always have opposite visibility: a chair sees only the empty container,
     * anyone else sees only the content container.
     */
    private void updateBottomView(boolean isSelfChair) {
        Logger.d(TAG, "update Bottom View");
        if (isSelfChair) {
            binding.emptyContainer.setVisibility(View.VISIBLE);
            binding.contentContainer.setVisibility(View.GONE);
        } else {
            binding.emptyContainer.setVisibility(View.GONE);
            binding.contentContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null self user is treated as not raised, so the button then offers to raise the hand.
     */
    private void updateHandUpButton() {
        ConfUserInfo selfUser = ConferenceDataManager.getInstance().getSelfUser();

        if (selfUser != null && selfUser.isRaiseHanded()) {
            binding.createButton.setText(ConfStringResources.conf_put_hands_down);
        } else {
            binding.createButton.setText(ConfStringResources.conf_handup);
        }
    }

    @Override
    public void onUserChanged() {
        updateUserDiffData();
    }

    @Override
    public void onHandUpStateChanged(boolean isHandUp) {
        // Uses the state passed in rather than re-reading the self user, so the label follows the
        // caller's value.
        binding.createButton.setText(isHandUp ? ConfStringResources.conf_put_hands_down : ConfStringResources
                .conf_handup);
    }

    @Override
    public void showAllOptionsMenu(View view) {
        // Only one options dialog is kept; a visible previous one is closed before the replacement
        // is built.
        if (optionsDialog != null && optionsDialog.isShowing()) {
            optionsDialog.dismiss();
        }
        // The menu always holds UNMUTE_ALL plus the opposite of the current mic permission; for
        // example, when opening the mic is allowed the list is [UNMUTE_ALL, FORBID_ALL_OPEN_MIC].
        List<AttendeeOptions> titleList = new ArrayList<>();
        titleList.add(AttendeeOptions.UNMUTE_ALL);
        if (ConferenceSession.getInstance().isAllowOpenMic()) {
            titleList.add(AttendeeOptions.FORBID_ALL_OPEN_MIC);
        } else {
            titleList.add(AttendeeOptions.ALLOW_ALL_OPEN_MIC);
        }
        optionsDialog = new CancelMuteDialog(conferenceController.getHostContext(), titleList,
                (attendeeOptions, position) -> {
                    // When onBackEvent returns true, the selection is ignored and the dialog stays
                    // open.
                    if (conferenceController.onBackEvent(1000L)) {
                        return;
                    }
                    optionsDialog.dismiss();
                    conferenceController.executeAttendeeOption(attendeeOptions);
                });
        // The dialog is always created but only shown while the in-meeting view is an
        // InMeetingActivity that is not finishing; otherwise it is never displayed.
        if (conferenceController.getInMeetingView() instanceof InMeetingActivity
                && !((InMeetingActivity)conferenceController.getInMeetingView()).isFinishing()) {
            optionsDialog.show();
        }
    }

    @Override
    public void toggleRaiseHand(View view) {
        if (conferenceController == null) {
            return;
        }
        // The option depends on the previewing state and on the self user's raised-hand flag.
        AttendeeOptions agree;
        ConfUserInfo selfUser = ConferenceDataManager.getInstance().getSelfUser();
        // Previewing forces CANCEL_RAISE_HAND even if the hand is down; otherwise the raised flag
        // decides, and a null self user yields RAISE_HAND.
        if (ConferenceSession.getInstance().isPreviewing()
                || (selfUser != null && selfUser.isRaiseHanded())) {
            agree = AttendeeOptions.CANCEL_RAISE_HAND;
        } else {
            agree = AttendeeOptions.RAISE_HAND;
        }
        conferenceController.executeAttendeeOption(agree);
    }

    @Override
    public void onBottomViewChanged(boolean isSelfChair) {
        // Can be called before the view exists or after detaching, in which case nothing is
        // updated.
        if (binding == null || getActivity() == null) {
            Logger.d(TAG, "view has not init");
            return;
        }
        updateBottomView(isSelfChair);
        // The hand-up label is refreshed only when the content container is shown.
        if (!isSelfChair) {
            updateHandUpButton();
        }
    }

    /**
     * Scrolls to the first raised-hand user in the adapter's current list, skipping null entries;
     * for example, [A, null, B raised, C raised] scrolls to index 2, and a list with no raised
     * hand leaves the scroll position unchanged.
     */
    public void scrollToRaisedHand() {
        Logger.d(TAG, "scrollTOHandUp");
        List<ConfUserInfo> users = userAdapter.getCurrentList();
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i) == null) {
                continue;
            }
            if (users.get(i).isRaiseHanded()) {
                binding.roomRecyclerView.scrollToPosition(i);
                return;
            }
        }
    }

    /**
     * Guarded entry point for refreshing both the rows and the hand-up label.
     */
    public void refreshUserViews() {
        if (binding == null || getActivity() == null) {
            return;
        }
        updateUserDiffData();
        updateHandUpButton();
    }

    @Override
    public void muteAll(View view) {
        if (conferenceController == null) {
            return;
        }
        conferenceController.executeAttendeeOption(AttendeeOptions.MUTE_ALL);
    }

    @Override
    protected void initViews(View contentView) {
        super.initViews(contentView);
        Logger.d(TAG, "init View");

        HwScrollbarHelper.bindRecyclerView(binding.roomRecyclerView, binding.scrollbarView);
        binding.roomRecyclerView.enableOverScroll(false);

        // Sets the initial bottom area from the data manager's chairman flag; later changes arrive
        // through onBottomViewChanged.
        updateBottomView(ConferenceDataManager.getInstance().isChairman());
        binding.roomRecyclerView.setLayoutManager(new FixLinearLayoutManger(context));

        List<ConfUserInfo> users = ConferenceDataManager.getInstance().getSortedUserList();

        // The adapter starts with the list read here; every later change goes through submitList
        // in refreshUserDiff.
        userAdapter = new ConfUserListAdapter(context, users);
        userAdapter.setOnUserClickListener(new ConfUserListAdapter.OnUserClickListener() {
            @Override
            public void onUserClick(View view, int position, ConfUserInfo user) {
                ClickReporter.report(55, user);
            }

            @Override
            public void onVoiceReplaceClick(View view, int position, ConfUserInfo user) {
                // The voice-replace action on a row cancels that attendee's raised hand, not the
                // local user's.
                conferenceController.executeAttendeeOption(AttendeeOptions.CANCEL_RAISE_HAND_ATTENDEE, user);
            }
        });

        binding.roomRecyclerView.setAdapter(userAdapter);
    }

    @Override
    public void onUserListUpdated() {
        updateUserDiffData();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only landscape and portrait trigger a rebind of every row; any other orientation value
        // leaves the list as it is.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
                || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (userAdapter != null) {
                userAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        Logger.d(TAG, "on Create View");
        binding = DataBindingUtil.inflate(inflater, LayoutRes2.uconf_framgent_user_list, container, false);
        binding.setRoomListModel(this);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the options dialog so it does not stay on screen after the fragment's view is
        // gone.
        if (optionsDialog != null && optionsDialog.isShowing()) {
            optionsDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-syncs the bottom area on each resume, since the chairman flag may have changed while
        // paused.
        onBottomViewChanged(ConferenceDataManager.getInstance().isChairman());
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof UserAndWaitListFragment) {
            UserAndWaitListFragment probFragment = (UserAndWaitListFragment) parentFragment;
            // The parent's needsRefresh flag is consumed once: after one scroll to a raised hand
            // it is cleared, so later resumes do not scroll again.
            if (probFragment.needsRefresh) {
                scrollToRaisedHand();
                probFragment.needsRefresh = false;
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills the rows and the hand-up label as soon as the view exists.
        refreshUserViews();
    }

}
