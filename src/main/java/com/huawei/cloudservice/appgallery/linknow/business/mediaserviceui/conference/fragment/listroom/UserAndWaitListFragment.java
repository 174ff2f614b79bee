/*
 * Shows a conference's participants as a dialog with two pager tabs, one for joined users and one
 * for users held in the waiting room, plus a title, a share bottom sheet and an invite flow.
 * Conference callbacks from UserListView arrive here and are turned into refreshLists and
 * refreshTitles calls. Those calls re-read the ConferenceDataManager singleton and forward to the
 * two child fragments, which are fetched from pagerAdapter at pages 0 and 1. The binding exists
 * only between onCreateView and onDestroyView, so almost every callback returns early outside that
 * window. The EventBus subscription is registered in onViewCreated and removed in onDismiss.
 * Inviting runs from onMenuClick to openInviteUsers, then through the conference callback's
 * loadItems back into onSuccess, filterInviteList and sendInvites.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.fragment.listroom;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.huawei.appgallery.aguikit.device.NotchSizeUtils;
import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.quicknotekit.ClickReporter;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.ConfColorResources;
import com.huawei.appgallery.quicknotekit.ConferenceDataManager;
import com.huawei.appgallery.quicknotekit.BaseConferenceBinding;
import com.huawei.appgallery.quicknotekit.ConferenceJoiner;
import com.huawei.appgallery.quicknotekit.ConferenceSession;
import com.huawei.appgallery.quicknotekit.ConfStringResources;
import com.huawei.appgallery.quicknotekit.FeedbackUserModel;
import com.huawei.appgallery.quicknotekit.InMeetingMediatorImpl;
import com.huawei.appgallery.quicknotekit.IsFlagStore;
import com.huawei.appgallery.quicknotekit.LayoutRes2;
import com.huawei.appgallery.quicknotekit.LoadCallback;
import com.huawei.appgallery.quicknotekit.QuickNoteViewIds2;
import com.huawei.appgallery.quicknotekit.StyleIds3;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.bean.ConfUserModel;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.constant.DismissDialogEvent;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.fragment.BaseDialogFragment;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.fragment.SearchActionListener;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.fragment.UserListView;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.ConferenceInviteHelper;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.StatusBarUtils;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.ToastUtil;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.conference.bean.ConferenceInfo;
import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;
import com.huawei.uikit.hwsubtab.widget.HwSubTab;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserAndWaitListFragment extends BaseDialogFragment
    implements UserListView, SearchActionListener, LoadCallback<List<FeedbackUserModel>> {
    private static final String TAG = UserAndWaitListFragment.class.getSimpleName();

    /**
     * Internal keys for the two tabs, used only by addTabByTag to pick a fragment; the visible tab
     * text comes from string resources instead.
     */
    private static final String TAG_JOINED = "Meeting";
    private static final String TAG_WAITING = "Holding";

    private final ReentrantLock lock = new ReentrantLock();
    /**
     * Public flag that show resets to false each time the dialog is shown.
     */
    public boolean needsRefresh = false;
    private final String[] tabTitles = new String[] {TAG_JOINED, TAG_WAITING};
    private BaseConferenceBinding binding;
    private BottomSheetDialog bottomSheetDialog;
    private BottomSheetBehavior bottomSheetBehavior;
    /**
     * Invite results minus users already in the meeting; filterInviteList rebuilds it on every
     * result and sendInvites reads it.
     */
    private List<FeedbackUserModel> inviteList = new ArrayList<>();
    private ListRoomPagerAdapter pagerAdapter;
    /**
     * Page the pager moves to after setup: 0 is the joined tab and 1 is the waiting tab;
     * onDestroyView resets it to 0.
     */
    private int initialTab = 0;
    /**
     * Pending callback posted on titleText that puts back the default title 1500 ms after a
     * keyword is shown; it is null when nothing is pending.
     */
    private Runnable speakerRunnable;

    /**
     * Snapshot taken in reloadConferenceInfo; the share sheet, setLoading and the invitation
     * resend read this copy, not the live manager value.
     */
    private ConferenceInfo conferenceInfo;

    /**
     * Static, so one listener is shared by every instance; it reports event 56 only when page
     * index 1, the waiting tab, becomes selected.
     */
    private static final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
        @Override
        public void onPageSelected(int position) {
            if (position == 1) {
                ClickReporter.report(56, false);
            }
        }
        @Override
        public void onPageScrollStateChanged(int state) {}
    };

    public UserAndWaitListFragment() {
        super();
    }

    /**
     * The tab is kept only in a field, so an instance the framework recreates through the no-arg
     * constructor starts at tab 0.
     */
    public UserAndWaitListFragment(int tabPosition) {
        this();
        initialTab = tabPosition;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the dialog fragment attaches the view itself;
        // setConferenceFragment hands this instance to the layout's binding variable.
        binding = DataBindingUtil.inflate(inflater, LayoutRes2.uconf_fragment_user_and_wait_list, container, false);
        binding.setConferenceFragment(this);
        View view = binding.getRoot();
        Activity activity = getActivity();
        // isInMultiWindowMode exists from API 24; in multi-window the top padding becomes the drag
        // bar height, so content starts below the bar.
        if (Build.VERSION.SDK_INT >= 24 && activity != null && activity.isInMultiWindowMode()) {
            view.setPadding(view.getPaddingLeft(), ScreenUiHelper.getMultiWindowDragBarHeight(view.getContext()),
                    view.getPaddingRight(), view.getPaddingBottom());
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both calls need the binding created in onCreateView; setKeyword shows the room id as the
        // title for 1500 ms before the default text returns.
        reloadConferenceInfo();
        setKeyword(ConferenceDataManager.getInstance().getRoomId());
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // onViewCreated from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // Returning here skips pager setup, so pagerAdapter stays null and every child-fragment
        // lookup then yields null.
        if (getActivity() == null) {
            return;
        }
        StatusBarUtils.setTranslucentStatusBar(getActivity(), requireDialog().getWindow(), ConfColorResources.emui_color_subbg);
        // The insets listener is installed only on notched screens shown as a floating window.
        if (NotchSizeUtils.getInstance().getHasNotchInScreen() && ScreenUiHelper.isFloatingWindow(getActivity())) {
            // Align the content's left padding with the decor view's first child
            requireDialog().getWindow().getDecorView().setOnApplyWindowInsetsListener(new ListRoomInsetsListener(view));
        }
        updateShareIcon(ConferenceDataManager.getInstance().isChairman());

        setupViewPager(ConferenceDataManager.getInstance().isChairman());
    }

    /**
     * Copies the left padding of the decor view's first child onto the content.
     */
    static void applyWindowInsets(View content, View decorView, WindowInsets insets) {
        // decorView is cast to ViewGroup; only the left padding is copied from its first child,
        // and the other three paddings keep their values.
        if (decorView == null) {
            return;
        }
        View childAt = ((ViewGroup) decorView).getChildAt(0);
        if (childAt != null) {
            content.setPadding(childAt.getPaddingLeft(), content.getPaddingTop(), content.getPaddingRight(),
                    content.getPaddingBottom());
        }
    }

    @Override
    public void onMuteChanged() {

    }

    @Override
    public void onHostChanged() {

        // Only changes the page chosen the next time setupViewPager runs; the page now on screen
        // does not switch.
        initialTab = 1;
    }

    @Override
    public void onDataCleared() {
        if (binding == null) {
            return;
        }
        refreshTitles();
    }

    @Override
    public void onDestroyView() {
        // Pending callbacks are removed before the binding is cleared, because speakerRunnable
        // dereferences binding when it runs.
        binding.titleText.removeCallbacks(speakerRunnable);
        binding.unbind();
        binding = null;
        speakerRunnable = null;
        initialTab = 0;
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Unsubscribing happens on dismiss rather than in onDestroyView, and any open share sheet
        // is closed together with this dialog.
        super.onDismiss(dialog);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
            bottomSheetDialog = null;
        }
    }

    @Override
    public void onUserKickOut(List<ConfUserInfo> userList) {
        // A kicked-out user is handled exactly like one who left.
        onUserLeave(userList);
    }

    @Override
    public void onUserLeave(List<ConfUserInfo> userList) {
        if (binding == null) {
            return;
        }
        // Refreshes both child lists and both tab titles from the data manager; the passed list is
        // not read.
        refreshLists();
        refreshHoldersAndTitles();
    }

    @Override
    public void refreshList() {
        if (binding == null) {
            return;
        }
        // Only the joined-users page is told to update here.
        if (getUserFragment() != null) {
            getUserFragment().onUserListUpdated();
        }
    }

    @Override
    public void onRosterChanged(List<ConfUserInfo> rosterList) {
        if (binding == null || getActivity() == null) {
            return;
        }
        // The passed roster is not read; the waiting-room list is re-read from
        // ConferenceDataManager, then share and tab visibility are recomputed.
        updateAttendeeList(ConferenceDataManager.getInstance().getWaitingRoomUsers());
        updateViewState();
    }

    @Override
    public void updateUsers(List<ConfUserInfo> userList) {
        if (binding == null || getActivity() == null) {
            return;
        }
        // Ignores the passed list and refreshes the waiting page and titles from shared data.
        refreshHoldersAndTitles();
    }

    @Override
    public void onAttendeeListChanged(List<ConfUserInfo> userList) {
        if (this.binding == null) {
            Logger.e(TAG, "updateUser attendeeBinding null ");
            return;
        }
        refreshLists();
    }

    @Override
    public void onUserUpdated(ConfUserInfo userInfo) {

        // Resends an invitation to one user by deep-cloning the conference, narrowing its attendee
        // map to that single user and passing it to joinConference; nothing happens for an empty
        // user id.
        Map<String, ConfUserInfo> userMap = new HashMap<>();
        if (!TextUtils.isEmpty(userInfo.getUserId())) {
            userMap.put(userInfo.getUserId(), userInfo);

            // Any exception is caught and only logged, including a null conferenceInfo before the
            // first reload; the toast appears whenever the clone succeeds, even when no callback
            // is registered.
            try {
                ConferenceInfo newClone = (ConferenceInfo) conferenceInfo.deepClone();
                newClone.setAttendeeUserInfoMap(userMap);
                if (ConferenceJoiner.getInstance().getConferenceCallback() != null) {
                    ConferenceJoiner.getInstance().getConferenceCallback().joinConference(newClone, context);
                }
                Toast.makeText(context,
                    getResources().getString(ConfStringResources.conf_meeting_invitation_resent), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Logger.e(TAG, "mConferenceInfo deep clone error");
            }
        }
    }

    @Override
    public void onUserInfoChanged(ConfUserInfo user, ConfUserInfo self) {
        if (binding == null || getActivity() == null) {
            return;
        }

        // Asks the controller to re-query waiting-room users and turns session sound off; both
        // steps are skipped when no controller is attached.
        InMeetingMediatorImpl meetingCtrl = this.conferenceController;
        if (meetingCtrl != null) {
            meetingCtrl.queryWaitingRoomUsers();
            ConferenceSession.getInstance().setSound(false);
        }
        refreshLists();
        updateViewState();
    }


    @Override
    public void refresh() {
        // Re-reads the snapshot and title, then recomputes whether the waiting tab must show. For
        // example, a null waiting-room state gives false, yet the tab still appears when
        // updateTabVisibility finds anyone waiting.
        reloadConferenceInfo();
        setKeyword(ConferenceDataManager.getInstance().getRoomId());
        updateShareIcon(ConferenceDataManager.getInstance().isChairman());
        Integer state = ConferenceDataManager.getInstance().getWaitingRoomState();
        // The null check comes first, because comparing a null Integer with 1 would unbox it and
        // throw.
        boolean isWaitingRoomEnabled = (state != null && state == 1);
        boolean shouldShowTab = ConferenceDataManager.getInstance().isChairman() && isWaitingRoomEnabled;
        updateTabVisibility(shouldShowTab);
    }


    @Override
    public void setSearchVisible(boolean isVisible) {
        if (binding == null) {
            return;
        }
        // Passing the self user reuses onUserJoin to refresh lists and titles; it does nothing
        // when the self user is null.
        onUserJoin(ConferenceDataManager.getInstance().getSelfUser());

        if (getUserFragment() != null) {
            getUserFragment().onHandUpStateChanged(isVisible);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Colors the whole decor view with the sub-background so no default window color shows
        // around the content.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().getDecorView()
            .setBackgroundColor(ContextCompat.getColor(getActivity(), ConfColorResources.emui_color_subbg));
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        // Cleared after super.show, so each newly shown dialog starts with no refresh pending.
        needsRefresh = false;
    }

    @Override
    public void onUserJoin(ConfUserInfo user) {
        if (user == null || binding == null) {
            return;
        }
        // Any non-null joining user triggers a full refresh; the user object itself is not read.
        refreshLists();
    }

    @Override
    public void onUserSearchResult(List<ConfUserInfo> userList) {
        if (binding == null) {
            return;
        }
        // The search result list is not read; both pages re-query their data.
        refreshLists();

    }

    @Override
    public void setKeyword(String keyword) {
        if (binding == null) {
            return;
        }
        // An empty keyword shows the default text at once but leaves an already pending runnable
        // in place, which will set the same text again.
        String showTitle;
        if (TextUtils.isEmpty(keyword)) {
            binding.logoImage.setVisibility(View.GONE);
            showTitle = context.getApplicationContext().getResources().getString(ConfStringResources.conf_no_spokeman);
            binding.titleText.setText(showTitle);
        } else {
            binding.logoImage.setVisibility(View.VISIBLE);
            binding.titleText.setText(keyword);
            // Cancelling the previous runnable restarts the 1500 ms window. For example, keywords
            // set at 0 s and 1 s leave the second one visible until 2.5 s.
            if (speakerRunnable != null) {
                Logger.d(TAG, "remove mSpeakerRunnable");

                binding.titleText.removeCallbacks(speakerRunnable);
            }

            speakerRunnable = () -> {
                Logger.d(TAG, "mSpeakerRunnable run");

                // isAdded guards against a detached fragment; onDestroyView removes this callback
                // before the binding is nulled.
                if (isAdded()) {
                    binding.titleText.removeCallbacks(speakerRunnable);
                    binding.logoImage.setVisibility(View.GONE);
                    String defaultHintRemove =
                        context.getApplicationContext().getResources().getString(ConfStringResources.conf_no_spokeman);
                    binding.titleText.setText(defaultHintRemove);
                }
                speakerRunnable = null;
            };
            // Posted on titleText, so removeCallbacks on that same view is what cancels it.
            binding.titleText.postDelayed(speakerRunnable, 1500);

        }
    }

    @Override
    public void onSearchClick(View view) {
        // Only reports click event 57; no search UI is opened here.
        ClickReporter.report(57);
    }

    @Override
    public void onClearClick(View view) {
        // Clicks within 1000 ms of the previous one are dropped, so a double tap builds one sheet,
        // not two.
        if (isRepeatClick(1000L)) {
            return;
        }
        if (conferenceController == null) {
            Logger.d(TAG, "meeting mediator not initialized");
            return;
        }
        Activity activity = getActivity();
        // The activity is assumed non-null here; a finishing or destroyed activity cannot host the
        // new bottom sheet.
        if (activity.isFinishing() || activity.isDestroyed()) {
            Logger.d(TAG, "shareConference  activity.isFinishing() || activity.isDestroyed()");
            return;
        }

        View shareConfView = View.inflate(activity, LayoutRes2.conference_share_dialog, null);

        bottomSheetDialog = new BottomSheetDialog(activity, StyleIds3.BottomSheetDialog);
        bottomSheetDialog.setContentView(shareConfView);
        // The parent exists only after setContentView, because the bottom sheet dialog wraps the
        // view in its own container, and that container carries the behavior.
        bottomSheetBehavior = BottomSheetBehavior.from((View) shareConfView.getParent());

        if (getContext() != null) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            int screenHeight = metrics.heightPixels;
            // Peeks at half the screen height; for example, 2340 px tall gives a peek of 1170 px.
            bottomSheetBehavior.setPeekHeight(screenHeight / 2);
        }

        LinearLayout shareIsland = (LinearLayout) bottomSheetDialog.getDelegate().findViewById(QuickNoteViewIds2.conf_share_copy_link);
        LinearLayout shareSms = (LinearLayout) bottomSheetDialog.getDelegate().findViewById(QuickNoteViewIds2.conf_share_more);
        LinearLayout shareInteralTalk = (LinearLayout) bottomSheetDialog.getDelegate().findViewById(QuickNoteViewIds2.conf_share_internal);

        PackageManager pm = context.getPackageManager();
        boolean hasPhone = pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
        // The SMS option is hidden on devices without telephony.
        if (!hasPhone && shareSms != null) {
            shareSms.setVisibility(View.GONE);
        }

        if (ConferenceJoiner.getInstance().getRoomListener() == null) {
            Logger.e(TAG, "initialize error, openConfLinkProvider register failed");
            // Returning here leaves the sheet created but never shown and attaches no click
            // listeners.
            return;
        }
        // The link is fetched once when the sheet opens; each click reads getInviteText at click
        // time, and an empty text shows the failure toast.
        ConferenceInviteHelper helper = new ConferenceInviteHelper(context, conferenceInfo);
        helper.fetchInviteLink();
        if (shareIsland != null) {
            shareIsland.setOnClickListener(view12 -> {
                String result = helper.getInviteText();
                if (TextUtils.isEmpty(result)) {
                    ToastUtil.showLongToast(context, context.getString(ConfStringResources.copy_conf_link_fail));
                } else {
                    copyConferenceLink(result);
                }
                bottomSheetDialog.dismiss();
            });
        } else {
            Logger.e(TAG, "View error");
        }
        if (shareSms != null) {
            shareSms.setOnClickListener(view1 -> {
                String result = helper.getInviteText();
                if (TextUtils.isEmpty(result)) {
                    ToastUtil.showLongToast(context, context.getString(ConfStringResources.copy_conf_link_fail));
                } else {
                    shareBySms(result);
                }
                bottomSheetDialog.dismiss();
            });
        } else {
            Logger.e(TAG, "View error");
        }

        if (shareInteralTalk != null) {
            // Internal sharing is hidden in simplified mode but keeps its listener, which forwards
            // the snapshot to the room-select listener when one is set.
            shareInteralTalk.setVisibility(
                IsFlagStore.getInstance().getBoolean("simplified_mode", false) ? View.GONE : View.VISIBLE);
            shareInteralTalk.setOnClickListener(view1 -> {
                if (ConferenceJoiner.getInstance().getRoomSelectListener() != null) {
                    ConferenceJoiner.getInstance().getRoomSelectListener().onConferenceChanged(conferenceInfo);
                }
                bottomSheetDialog.dismiss();
            });
        } else {
            Logger.e(TAG, "View error");
        }
        // Each branch above dismisses the sheet after handling its click.
        bottomSheetDialog.show();

    }

    @Override
    public void onError(int i, String s) {
        // Invite loading failures are only logged with their code; nothing shows in the UI.
        Logger.e(TAG, "invite user onFailed errorCode" + i);
    }

    @Override
    public void onSuccess(List<FeedbackUserModel> t) {
        // A null or empty result sends no invitations.
        if (t == null || t.isEmpty()) {
            Logger.e(TAG, "invite user onSuccess result null or empty");
            return;
        }
        filterInviteList(t);

    }

    @Override
    public void onBackClick(View view) {
        // The share sheet is closed before this dialog so it does not stay on screen alone.
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
            bottomSheetDialog = null;
        }
        dismiss();
    }

    @Override
    public void onMenuClick(View view) {

        if (isRepeatClick(1000L)) {
            return;
        }
        inviteAttendees();
    }

    /**
     * Delivered on the main thread by EventBus, so both dismiss calls run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dismissFragment(DismissDialogEvent event) {
        dismiss();
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
            bottomSheetDialog = null;
        }
    }

    @Override
    public void setLoading(boolean loading) {
        if (binding == null) {
            return;
        }

        boolean isSimplifiedMode = IsFlagStore.getInstance()
            .getBoolean("simplified_mode", false);
        // The chairman check reads the conferenceInfo snapshot, not ConferenceDataManager; a null
        // snapshot hides the share layout.
        binding.shareLayout
            .setVisibility(conferenceInfo != null && conferenceInfo.isChairman() && !isSimplifiedMode ? View.VISIBLE : View.GONE);
        updateShareIcon(loading);
    }

    public void reloadConferenceInfo() {
        if (binding == null || getActivity() == null) {
            return;
        }
        // Lists are refreshed before the snapshot is replaced; updateViewState then recomputes
        // visibility from the data manager.
        refreshLists();
        this.conferenceInfo = ConferenceDataManager.getInstance().getConferenceInfo();
        updateViewState();
    }

    // 添加加入成员
    private void inviteAttendees() {
        openInviteUsers();
    }

    /**
     * users must be non-null, since its size is read for the waiting tab title; the joiner title
     * then recomputes its counts from the manager.
     */
    private void updateAttendeeList(List<ConfUserInfo> users) {
        if (getHolderFragment() != null) {
            getHolderFragment().onUsersLoaded(users);
        }
        updateHoldingTabTitle(users.size());
        updateJoinerTitle();
    }

    private void addTab(String title, boolean isAdd, Fragment fragment) {
        // The new tab is created by the sub-tab widget and registered with the adapter, which
        // takes isAdd for the tab marked default.
        HwSubTab tab = binding.subTabWidget.newSubTab(title);
        pagerAdapter.addSubTab(tab, fragment, null, isAdd);
    }

    private void copyConferenceLink(String conferenceLink) {

        if (getActivity() != null) {
            ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            // Puts the link on the clipboard as plain text under a fixed label and confirms it
            // with a toast.
            ClipData mClipData = ClipData.newPlainText("sample text", conferenceLink);
            cm.setPrimaryClip(mClipData);
            ToastUtil.showLongToast(context,getString(ConfStringResources.copy_conf_link_success));
        } else {
            Logger.e(TAG, "getActivity = null");
        }
    }

    /**
     * Turns each pending invite into a ConfUserInfo; the controller is called only when the list
     * is non-empty and a controller is attached.
     */
    private void sendInvites() {
        List<ConfUserInfo> waitInUsers = new ArrayList<>();

        for (ConfUserModel u : inviteList) {
            ConfUserInfo userInfo = new ConfUserInfo();
            // The numeric attendee id becomes the user id string; for example, 1234 becomes
            // "1234".
            userInfo.setUserId(String.valueOf(u.getAttendeeId()));
            userInfo.setSiteId(u.getSiteId());
            Map<String, String> extensions = new HashMap<>();
            // Nickname and extensions are filled only for a user on this site or when no local
            // site id exists; any other user is sent with an empty extension map.
            if (TextUtils.equals(u.getSiteId(), ConferenceDataManager.getInstance().getSiteId()) || !ConferenceDataManager.getInstance().hasSiteId()) {
                userInfo.setNickName(u.getNickName());
                extensions.put("username", u.getNickName());
                extensions.put("head_imd", u.getHeadImg());
                Logger.i(TAG, "inMeeting add cross site user");
            }
            userInfo.setExtensions(extensions);
            waitInUsers.add(userInfo);
        }

        if (!waitInUsers.isEmpty() && this.conferenceController != null) {
            this.conferenceController.inviteParticipant(waitInUsers);
        }
    }

    private void refreshHoldersAndTitles() {
        if (getHolderFragment() != null) {
            getHolderFragment().onUserListRefresh();
        }
        refreshTitles();
    }

    /**
     * Callers check binding first, because it is dereferenced here without a check.
     */
    private void updateViewState() {
        boolean isSimplifiedMode = IsFlagStore.getInstance().getBoolean("simplified_mode", false);
        // Sharing is offered to the chairman only, and never in simplified mode.
        if (ConferenceDataManager.getInstance().isChairman() && !isSimplifiedMode) {
            binding.shareLayout.setVisibility(View.VISIBLE);
        } else {
            binding.shareLayout.setVisibility(View.GONE);
        }
        if (getUserFragment() != null) {
            getUserFragment().onBottomViewChanged(ConferenceDataManager.getInstance().isChairman());
        }

        Integer state = ConferenceDataManager.getInstance().getWaitingRoomState();
        boolean isWaitingRoomEnabled = (state != null && state == 1);
        boolean shouldShowTab = ConferenceDataManager.getInstance().isChairman() && isWaitingRoomEnabled;
        updateTabVisibility(shouldShowTab);
    }

    private void updateTabVisibility(boolean shouldShowTab) {
        if (binding == null) {
            Logger.i(TAG, "attendeeBinding is null");
            return;
        }
        List<ConfUserInfo> usersOnHoldList = ConferenceDataManager.getInstance().getWaitingRoomUsers();
        int count = 0;
        if (!ListUtils.isListEmpty(usersOnHoldList)) {
            count = usersOnHoldList.size();
        }
        // The waiting tab shows if the chairman has the waiting room on, or if anyone at all is
        // waiting. For example, a non-chairman with 2 waiting users gets page count 2, while a
        // chairman with the room off and nobody waiting gets 1.
        boolean isShow = shouldShowTab || count > 0;
        binding.subTabWidget.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // pagerAdapter is dereferenced here, so this needs setupViewPager to have run.
        pagerAdapter.setPageCount(isShow ? 2 : 1);
    }

    private void setupViewPager(boolean manager) {
        // Both tabs are always added; updateTabVisibility then decides whether the second page is
        // reachable.
        pagerAdapter = new ListRoomPagerAdapter(getChildFragmentManager(), binding.contentPager, binding.subTabWidget);

        Integer state = ConferenceDataManager.getInstance().getWaitingRoomState();
        boolean isWaitingRoomOpenTab = (state != null && state == 1);

        addTabByTag(tabTitles[0]);
        addTabByTag(tabTitles[1]);

        InMeetingMediatorImpl meetingCtrl = this.conferenceController;
        if (meetingCtrl != null) {
            meetingCtrl.queryWaitingRoomUsers();
            ConferenceSession.getInstance().setSound(false);
        }

        // True only when this user is chairman and the waiting-room state is 1.
        boolean shouldShowTab = !ConferenceDataManager.getInstance().isChairman() || !isWaitingRoomOpenTab ? false : true;
        updateTabVisibility(shouldShowTab);
        // Posted, so the page switch runs after the pending layout pass with both tabs in place.
        binding.contentPager.post(() -> binding.contentPager.setCurrentItem(initialTab, true));
        // Each setupViewPager call adds the shared static listener once more.
        binding.contentPager.addOnPageChangeListener(pageChangeListener);
    }

    private UserListDataListener getHolderFragment() {
        UserListDataListener waitListFragment = null;
        ListRoomPagerAdapter adapter = pagerAdapter;
        if (adapter != null) {
            // Page 1 is cast to UserListDataListener; the cast relies on the adapter's item order.
            waitListFragment = (UserListDataListener) adapter.getItem(1);
        } else {
            Logger.i(TAG, "adapter is null, pls check");
        }
        return waitListFragment;
    }

    private UserListViewListener getUserFragment() {
        UserListViewListener memberListFragment = null;
        ListRoomPagerAdapter adapter = pagerAdapter;

        if (adapter != null) {
            // Page 0 is cast to UserListViewListener, matching the joined-users fragment added
            // first.
            memberListFragment = (UserListViewListener) adapter.getItem(0);
        } else {
            Logger.i(TAG, "adapter is null, pls check");
        }
        return memberListFragment;
    }

    /**
     * Updates both pages and then both titles; each null page is skipped.
     */
    private void refreshLists() {
        if (getUserFragment() != null) {
            getUserFragment().onUserChanged();
        }

        if (getHolderFragment() != null) {
            getHolderFragment().onUserListRefresh();
        }

        refreshTitles();
    }

    private void updateShareIcon(boolean isVisible) {
        if (binding == null) {
            return;
        }
        // Shows controlLayout only for join type 1 and never hides it; every other case leaves its
        // visibility unchanged.
        if (ConferenceDataManager.getInstance().getConferenceInfo() == null) {
            Logger.e(TAG, "ConferenceInfo in ConferenceDataManager is null");
        } else {
            int joinType = ConferenceDataManager.getInstance().getConferenceInfo().getJoinType();
            if (joinType == 1) {
                binding.controlLayout.setVisibility(View.VISIBLE);
                return;
            }
        }
        Logger.d(TAG, "update share icon status");
    }

    /**
     * The joiner title must run first, because it also writes tab 0's title text.
     */
    private void refreshTitles() {
        updateJoinerTitle();
        updateHoldingCount();
    }

    private void updateHoldingCount() {
        if (getActivity() == null) {
            return;
        }
        // A null or empty waiting list counts as 0.
        List<ConfUserInfo> usersOnHoldList = ConferenceDataManager.getInstance().getWaitingRoomUsers();
        int holdingCount = 0;
        if (!ListUtils.isListEmpty(usersOnHoldList)) {
            holdingCount = usersOnHoldList.size();
        }
        updateHoldingTabTitle(holdingCount);
    }

    private void updateHoldingTabTitle(int holdingCount) {
        if (getActivity() == null) {
            return;
        }
        // Before both tabs exist, the waiting title is left alone.
        if (binding.subTabWidget.getSubTabCount() >= 2) {
            binding.subTabWidget.getSubTabAt(1).setText(
                getString(ConfStringResources.conf_user_num_in_holding, holdingCount));
        }
    }

    private void addTabByTag(String tag) {

        String title = null;
        BaseDialogFragment fragment = null;
        boolean isDefaultTab = false;
        // The joined tab counts current users when it is created and becomes the default; the
        // waiting tab starts at 0 until refreshTitles runs.
        if (tabTitles[0].equals(tag)) {
            fragment = new UserListFragment();
            int count = ConferenceDataManager.getInstance().getUserList().size();
            title = getString(ConfStringResources.conf_user_num_in_meeting, count);
            isDefaultTab = true;
        } else if (tabTitles[1].equals(tag)) {
            fragment = new HolderListFragment();
            title = getString(ConfStringResources.conf_user_num_in_holding, 0);
        } else {
            Logger.i(TAG, "pls given right tag");
        }
        // An unknown tag adds no tab.
        if (fragment == null) {
            return;
        }
        addTab(title, isDefaultTab, fragment);
    }

    private void updateJoinerTitle() {
        if (getActivity() == null) {
            return;
        }
        List<ConfUserInfo> usersOnHoldList = ConferenceDataManager.getInstance()
            .getWaitingRoomUsers();
        int holdingCount = 0;
        if (!ListUtils.isListEmpty(usersOnHoldList)) {
            holdingCount = usersOnHoldList.size();
        }
        int userCount = ConferenceDataManager.getInstance().getUserList().size();
        String format = getActivity().getResources().getString(
            ConfStringResources.conf_joiner_title_and_num, userCount);
        // The formatted count is replaced by joined/total. For example, 5 joined and 2 waiting
        // turns "5" into "5/7"; String.replace changes every occurrence of that digit string in
        // the text.
        String newHolding = userCount + "/" + (userCount + holdingCount);
        format = format.replace(userCount + "", newHolding);
        // The text is set only when it differs.
        if (!TextUtils.equals(format, binding.marqueeText.getText())) {
            binding.marqueeText.setText(format);
        }
        // Tab 0 is assumed to exist, because setupViewPager always adds it first.
        binding.subTabWidget.getSubTabAt(0).setText(
            getString(ConfStringResources.conf_user_num_in_meeting, userCount));
    }

    private void filterInviteList(List<FeedbackUserModel> inviteUserList) {
        List<String> attendeeIds = new ArrayList<>();
        List<ConfUserInfo> currentUsers = ConferenceDataManager.getInstance().getUserList();

        for (ConfUserInfo confUserInfo : currentUsers) {
            attendeeIds.add(confUserInfo.getUserId());
        }
        inviteList.clear();

        for (FeedbackUserModel userModel : inviteUserList) {
            // Ids are compared as strings. For example, with users "11" and "12" in the meeting,
            // results 11 and 13 leave only 13 to invite.
            if (!attendeeIds.contains(String.valueOf(userModel.getAttendeeId()))) {
                inviteList.add(userModel);
            }

        }
        sendInvites();
    }

    private void openInviteUsers() {
        List<FeedbackUserModel> data = new ArrayList<>();


        List<ConfUserInfo> currentUsers = ConferenceDataManager.getInstance().getUserList();
        for (ConfUserInfo user : currentUsers) {
            FeedbackUserModel feedbackUserModel = new FeedbackUserModel();
            // User ids must be numeric strings; otherwise Long.valueOf throws
            // NumberFormatException, which is not caught here.
            feedbackUserModel.setAttendeeId(Long.valueOf(user.getUserId()));
            feedbackUserModel.setNickName(user.getDisplayName());
            data.add(feedbackUserModel);
        }

        if (ConferenceJoiner.getInstance().getConferenceCallback() != null) {
            // The current attendees are passed to loadItems with this fragment as the callback;
            // the picked users come back through onSuccess or onError.
            ConferenceJoiner.getInstance().getConferenceCallback().loadItems(getActivity(), data, this);
        }

    }

    private void shareBySms(String conferenceLink) {
        // An smsto URI with no recipient opens a compose screen with the link as its body.
        Uri smsUri = Uri.parse("smsto:");
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
        sendIntent.putExtra("sms_body", conferenceLink);
        // Without a resolving activity, startActivity would throw ActivityNotFoundException, so
        // the failure toast is shown instead.
        if (sendIntent.resolveActivity(context.getPackageManager()) != null) {
            startActivity(sendIntent);
        } else {
            ToastUtil.showLongToast(context, context.getString(ConfStringResources.copy_conf_link_fail));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 4 is forwarded to the conference callback, and only when one is
        // registered.
        if (requestCode == 4) {
            if (ConferenceJoiner.getInstance().getConferenceCallback() != null) {
                ConferenceJoiner.getInstance()
                    .getConferenceCallback()
                    .onResult(requestCode, resultCode, data);
            }

        }
    }
}
