/*
 * Runs the screen shown during a conference. onCreate sets window flags, binds a layout holding a
 * view pager and page indicator, builds the controllers, then starts or rejoins the conference
 * from the launching intent. The pager's page-change callback stores a page state in the
 * ConferenceSession singleton, and most layout decisions below read that state back. After that,
 * the activity works as the view that the room controller calls back into. It passes user join,
 * leave, update, kick-out, share and hand-raise events to the page delegate, the user list and
 * search fragments, the broadcaster fragment and the settings dialog. Permission results,
 * floating-window service start and stop, and EventBus events drive the remaining paths, and much
 * of the state lives in singletons shared with other screens.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.activity;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.core.content.PermissionChecker;
import androidx.databinding.DataBindingUtil;

import com.huawei.appgallery.quicknotekit.ConfColorResources;
import com.huawei.appgallery.quicknotekit.DimensionResources;
import com.huawei.appgallery.quicknotekit.ClickReporter;
import com.huawei.appgallery.quicknotekit.StateHolder;
import com.huawei.appgallery.quicknotekit.DrawableResources3;
import com.huawei.appgallery.quicknotekit.AttendeesDelegate;
import com.huawei.appgallery.quicknotekit.QuickNoteViewIds2;
import com.huawei.appgallery.quicknotekit.ConfPageAdapter;
import com.huawei.appgallery.quicknotekit.LayoutRes2;
import com.huawei.appgallery.quicknotekit.ConfStringResources;
import com.huawei.appgallery.quicknotekit.BooleanStateListener;
import com.huawei.appgallery.quicknotekit.CompletionListener;
import com.huawei.appgallery.quicknotekit.ViewPagerBinding;
import com.huawei.appgallery.quicknotekit.InMeetingViewProcessor;
import com.huawei.appgallery.quicknotekit.ConferenceJoinCallback;
import com.huawei.appgallery.quicknotekit.InMeetingMediatorImpl;
import com.huawei.appgallery.quicknotekit.ConferenceSession;
import com.huawei.appgallery.quicknotekit.ConferenceDataManager;
import com.huawei.appgallery.quicknotekit.IsFlagStore;
import com.huawei.appgallery.quicknotekit.ControllerUiSwitcher;
import com.huawei.appgallery.quicknotekit.ResultCallback14;
import com.huawei.appgallery.quicknotekit.ConferenceJoiner;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.dialog.InMeetingDialogs;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.dialog.HoverWindowDialog;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.fragment.BroadcasterFragment;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.fragment.UserListSearchFragment;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.fragment.UserListCallback;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.fragment.listroom.PrivacyTipsFragment;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.fragment.listroom.UserAndWaitListFragment;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.optioncmd.AttendeeOptions;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.service.FloatingConfService;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.service.WhiteboardService;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.StringCipherUtils;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.ConfErrorMessageUtils;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.MediaUiUtil;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.NetworkDialogManager;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.StatusBarUtils;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.ToastUtil;
import com.huawei.cloudservice.mediasdk.capability.entry.HwVideoCanvas;
import com.huawei.cloudservice.mediasdk.capability.entry.HwVideoEncoderConfig;
import com.huawei.cloudservice.mediasdk.capability.entry.HwShareConfig;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.WhiteboardServiceEvent;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.util.DeviceUtil;
import com.huawei.cloudservice.mediasdk.common.util.LauncherUtils;
import com.huawei.cloudservice.mediasdk.common.util.MainThreadDispatcher;
import com.huawei.cloudservice.mediasdk.conference.bean.ConferenceInfo;
import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself with the room controller through setInMeetingView in both initController and
 * onResume. The base class supplies roomController, conferenceManager, meetingView, meetingHelper,
 * dialogManager, isLandscape and handDownView, which this class reads and assigns.
 */
public class InMeetingActivity extends InMeetingBaseActivity implements CompletionListener {
    private static final String TAG = InMeetingActivity.class.getSimpleName();

    /**
     * Holds the ControllerUiSwitcher singleton, which initController also stores in meetingView.
     * onPause sets it to null when the activity is finishing, so nearly every use checks it for
     * null first.
     */
    protected ControllerUiSwitcher controllerUiManager;

    /**
     * Found by id in initController. onLandscapeChanged moves it by changing its bottom margin and
     * hides it on page state 0.
     */
    private View handUpView;

    /**
     * A single instance serves the encryption tip, the global tip and the invite tip. Each of
     * those methods dismisses it if it is already added and otherwise fills and shows it, so
     * calling one twice closes it again.
     */
    private PrivacyTipsFragment privacyTipsFragment;

    /**
     * Created lazily as a UserListSearchFragment in startPreview. Until then it stays null, and
     * the user list change notifications skip it.
     */
    private UserListCallback userSearchFragment;

    /**
     * Created lazily in initViews. The notification helpers refresh it only while it is showing.
     */
    private BroadcasterFragment broadcasterFragment;

    /**
     * Returned by getParticipantFragment. showUserList creates it with no argument and
     * showWaitingList creates it with 1; whichever runs first decides the instance kept.
     */
    private UserAndWaitListFragment userListFragment;

    /**
     * Set in onCreate and set to null after super.onDestroy. The many null checks let callbacks
     * that arrive after destruction return without touching views.
     */
    private ViewPagerBinding inMeetingBinding = null;

    /**
     * Wraps the ConfPageAdapter built in initController and is returned by getAttendeesDelegate.
     * It stays null until initController has run.
     */
    private AttendeesDelegate conferencePageAdapter;

    /**
     * Only a confirmed single tap does any work: it calls openChat to toggle the controller UI. A
     * double tap waits for the detector to rule it out first, so it never toggles the UI.
     */
    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent event) {
            Logger.d(TAG, "onDoubleTap " + event.getAction());
            return super.onDoubleTap(event);
        }

        @Override
        public boolean onDown(MotionEvent event) {
            // Returns false, so the listener does not claim the press start itself.
            Logger.d(TAG, "onDown " + event.getAction());
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            Logger.d(TAG, "onSingleTapConfirmed " + event.getAction());
            openChat();
            return super.onSingleTapConfirmed(event);
        }
    };

    /**
     * Called last in onCreate. It sets the ringing flag only while isPayNetwork reports true and
     * the flag is still off.
     */
    private void initAudioRoute() {
        if (NetworkDialogManager.isPayNetwork(this) && !ConferenceSession.getInstance().isRinging()) {
            ConferenceSession.getInstance().setRinging(true);
        }
    }

    /**
     * Encodes the "conference_id" extra and asks the controller whether the stored conference
     * should be rejoined. Either way initConference receives the intent. The rejoin path first
     * records the microphone and camera permission flags through setupJoinState, using media type
     * 0 when the extra is absent.
     */
    private void handleJoinIntent() {
        Intent intent = getIntent();

        SafeIntent safeIntent = new SafeIntent(intent);
        String conferenceIdEncode = StringCipherUtils.encode(safeIntent.getStringExtra("conference_id"));
        if (!roomController.shouldRejoin(ConferenceDataManager.getInstance().getConference(), conferenceIdEncode)) {
            roomController.initConference(intent);
            return;
        }

        int mediaType = safeIntent.getIntExtra("conference_media_type", 0);
        setupJoinState(intent, mediaType);
    }

    /**
     * Replays a permission request the controller parked before the activity came back from the
     * floating window. It needs both a tag and a listener. It requests that one permission and
     * hands the outcome to the stored listener.
     */
    private void dispatchPendingRequests() {
        final String pendingTag = roomController.getPendingTag();
        final ResultCallback14 callback = roomController.getInMeetingListener();
        if (pendingTag != null && callback != null) {
            requestRunPermission(new String[] {pendingTag}, new ResultCallback14() {
                @Override
                public void onComplete() {
                    callback.onComplete();
                    // Both the tag and the listener are cleared after relaying, on either outcome,
                    // so the next backFromFloatView does not ask again.
                    roomController.setPendingTag(null);
                    roomController.setInMeetingListener(null);
                }

                @Override
                public void onResult(List<String> deniedList) {
                    callback.onResult(deniedList);
                    roomController.setPendingTag(null);
                    roomController.setInMeetingListener(null);
                }
            });
        }
    }

    /**
     * Must run after setContentView, because setContainers reads inMeetingBinding without a null
     * check. The room controller, data manager and dialog objects are assigned before
     * setInMeetingView so that callbacks arriving through it find them set.
     */
    private void initController() {
        Logger.i(TAG, "initController");
        meetingHelper = new InMeetingViewProcessor(this);

        conferenceManager = ConferenceDataManager.getInstance();
        // Resets the shared session to mode 0 and not minimized, since the singleton can still
        // hold values from an earlier meeting or from the floating window.
        ConferenceSession.getInstance().setMode(0);
        ConferenceSession.getInstance().setMinimized(false);
        roomController = InMeetingMediatorImpl.getInstance();
        dialogManager = new InMeetingDialogs();
        meetingState = new ConferenceJoinCallback(getSettingsDialog());
        roomController.setInMeetingView(this);

        handUpView = findViewById(QuickNoteViewIds2.ly_hand_up);
        controllerUiManager = ControllerUiSwitcher.getInstance();
        meetingView = controllerUiManager;
        controllerUiManager.setContainers(inMeetingBinding.frameContainer, inMeetingBinding.indicator);

        // Maps the entity type of the selected page to a session page state: 0→0, 1→1, 2→5, 3→2,
        // 4→3, 5→4. Types 0 and 3 only reposition the hand-up view. The other known types also
        // update the fragment state through updatePagerPosition. An unknown type logs and leaves
        // the previous state in place. For example, entity type 4 stores state 3 and then calls
        // updatePagerPosition.
        ConfPageAdapter adapter = new ConfPageAdapter(this, (position, pageEntity) -> {
            int entityType = pageEntity.getEntityType();
            Logger.i(TAG, "position : " + position + " ;  entityType: " + entityType);
            if (entityType == 2) {
                ConferenceSession.getInstance().setPageState(5);
            } else if (entityType == 0) {
                ConferenceSession.getInstance().setPageState(0);
                onLandscapeChanged();
                return;
            } else if (entityType == 3) {
                ConferenceSession.getInstance().setPageState(2);
                onLandscapeChanged();
                return;
            } else if (entityType == 1) {
                ConferenceSession.getInstance().setPageState(1);
            } else if (entityType == 4) {
                ConferenceSession.getInstance().setPageState(3);
            } else if (entityType == 5) {
                ConferenceSession.getInstance().setPageState(4);
            } else {
                Logger.i(TAG, " entityType: " + entityType);
                return;
            }
            updatePagerPosition();
        });
        // The adapter is attached only when the binding exists, but the delegate is still created
        // so getAttendeesDelegate never returns null after this method.
        if (inMeetingBinding != null) {
            adapter.setIndicator(inMeetingBinding.indicator);
            inMeetingBinding.viewPager.setAdapter(adapter);
            // The indicator follows the pager through the adapter's listener. onDestroy undoes
            // this with unbindPager.
            inMeetingBinding.indicator.bindPager(inMeetingBinding.viewPager, adapter.getListener());
        }
        conferencePageAdapter = new AttendeesDelegate(adapter);

        new GestureDetector(this, gestureListener);
    }

    /**
     * Keeps the screen on for the whole meeting and clears fullscreen. The stable and fullscreen
     * layout flags let content draw under the translucent status bar while the bar stays visible.
     */
    private void setupWindowFlags() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarUtils.setTranslucentStatusBar(this, getWindow(), ConfColorResources.emui_appbar_bg_dark);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().getDecorView().setBackgroundColor(
                androidx.core.content.ContextCompat.getColor(this, ConfColorResources.conference_black_10));
    }

    /**
     * Compares the PermissionChecker result with PERMISSION_GRANTED, so a denied or app-op-blocked
     * camera counts as false.
     */
    private boolean hasCameraPermission() {
        return PermissionChecker.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean hasAudioPermission() {
        return PermissionChecker.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Closes the open dialogs and starts the floating service. During recording, the
     * service is asked to show its float view and a hint toast appears. The current page state is
     * saved as the page index for backFromFloatView.
     */
    private void enterFloatingWindow() {
        ConferenceSession.getInstance().setMinimized(false);
        getSettingsDialog().dismissAllDialogs();
        Intent intent = new Intent(this, FloatingConfService.class);
        if (ConferenceSession.getInstance().isRecording()) {
            intent.putExtra("com.huawei.cloudservice.show.floatview", true);
            ToastUtil.showShortToast(this, getString(ConfStringResources.conf_exit_hint_when_sharing));
        }
        startService(intent);
        ConferenceSession.getInstance().setPageIndex(ConferenceSession.getInstance().getPageState());
    }

    private void hideControllerUi() {
        if (controllerUiManager != null) {
            controllerUiManager.hide();
        }
    }

    /**
     * Rebuilds the pager attendees from the local media map when the activity resumes. A null or
     * empty map leaves the current pages untouched instead of clearing them.
     */
    private void updateMediaAbilities() {
        LinkedHashMap<String, HwVideoCanvas> medias = conferenceManager.getLocalMediaMap();
        if (medias == null || medias.isEmpty()) {
            Logger.i(TAG, "don't need handle this");
            return;
        }
        getAttendeesDelegate().resetAttendees(medias);
    }

    /**
     * startService can throw, for example when the platform refuses to start a service for a
     * background app. The exception is logged so a failed start does not end the meeting.
     */
    private void startWhiteboardService() {
        Intent intent = new Intent(this, WhiteboardService.class);
        try {
            startService(intent);
        } catch (Exception exception) {
            Logger.e(TAG, exception.getMessage());
        }
    }

    /**
     * Adds the whiteboard page only when annotation is active and no screen share view is present,
     * so an existing share keeps priority. onJoinConfSuccess uses the same test when choosing the
     * page.
     */
    private void refreshAnnotationState() {
        boolean needLiveDraw = roomController.getConference().getConferenceStateInfo().isAnnotating()
                && !getAttendeesDelegate().hasSharedViews();
        if (needLiveDraw) {
            getAttendeesDelegate().addWhiteboardPage();
        }
    }

    /**
     * Pushes the current orientation into the shared switcher singleton on resume, since rotation
     * can happen while another screen is in front.
     */
    private void updateOrientationState() {
        Boolean isLandscape =
                getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        ControllerUiSwitcher.getInstance().setLandscapeState(isLandscape);
    }

    /**
     * Forwards the user list to the participant list and the search list when they exist, and
     * refreshes the voice attendee list only while the broadcaster fragment is showing.
     */
    private void notifyUsersChanged(List<ConfUserInfo> users) {
        if (getParticipantFragment() != null) {
            getParticipantFragment().onAttendeeListChanged(users);
        }
        if (userSearchFragment != null) {
            userSearchFragment.onAttendeeListChanged(users);
        }
        if (broadcasterFragment != null && broadcasterFragment.isShowing()) {
            broadcasterFragment.refreshVoiceAttendees();
        }
    }

    /**
     * Tells the page at the current item whether controls are visible (1) or hidden (0), then
     * repositions the hand-up view for the new page.
     */
    private void updatePagerPosition() {
        getAttendeesDelegate().setAttendeeFragmentState(inMeetingBinding.viewPager.getCurrentItem(),
                meetingView.isShowing() ? 1 : 0);
        onLandscapeChanged();
    }

    /**
     * Only the participant and search lists learn of kicked users here; onUserKickOut informs the
     * settings dialog itself.
     */
    private void notifyKickedUsers(List<ConfUserInfo> users) {
        if (getParticipantFragment() != null) {
            getParticipantFragment().onUserKickOut(users);
        }

        if (userSearchFragment != null) {
            userSearchFragment.onUserKickOut(users);
        }
    }

    /**
     * Same fan-out as notifyUsersChanged, but with leave semantics, and the settings dialog also
     * drops the users who left.
     */
    private void notifyUsersLeft(List<ConfUserInfo> list) {
        if (getParticipantFragment() != null) {
            getParticipantFragment().onUserLeave(list);
        }

        if (userSearchFragment != null) {
            userSearchFragment.onUserLeave(list);
        }

        if (broadcasterFragment != null && broadcasterFragment.isShowing()) {
            broadcasterFragment.refreshVoiceAttendees();
        }
        getSettingsDialog().onUserLeave(list);
    }

    /**
     * Runs only while the controller type is 4. An argument of 0 (controls hidden) uses the
     * default bottom margin; any other value uses the 81dp dimension so the indicator clears the
     * visible controls.
     */
    private void setIndicatorLocation(int isShowing) {
        if (controllerUiManager == null || controllerUiManager.getCurrentType() != 4 || inMeetingBinding == null) {
            Logger.e(TAG, "setIndicatorLocation: mInMeetingBinding is null");
            return;
        }

        FrameLayout.LayoutParams indicatorLayout =
                (FrameLayout.LayoutParams) inMeetingBinding.indicator.getLayoutParams();
        int margin = (isShowing == 0) ? (int) getResources().getDimension(
                DimensionResources.uconferenceui_indicator_default_bottom_margin)
                : (int) getResources().getDimension(DimensionResources.conference_dp_81);
        indicatorLayout.bottomMargin = margin;
        inMeetingBinding.indicator.setLayoutParams(indicatorLayout);
    }

    /**
     * A missing key reads as true, so a switch that was never stored counts as on.
     */
    private boolean getStoredBoolean(String key) {
        return IsFlagStore.getInstance().getBoolean(key, true);
    }

    /**
     * Closes at most one panel. The broadcaster fragment wins when it is showing; the participant
     * list is dismissed only otherwise.
     */
    @Override
    public void hideControls() {
        if (broadcasterFragment != null && broadcasterFragment.isShowing()) {
            broadcasterFragment.dismiss();
            return;
        }
        if (getParticipantFragment() != null && getParticipantFragment().isShowing()) {
            getParticipantFragment().dismiss();
        }
    }

    /**
     * The page switch is posted, so it runs after the current message, once the pager has handled
     * the added whiteboard page. On an idle page the page is added but the pager stays where it
     * is.
     */
    @Override
    public void showSettings() {
        Logger.i(TAG, "add whiteboard view");
        getAttendeesDelegate().addWhiteboardPage();
        if (!ConferenceSession.getInstance().isPageIdle() && inMeetingBinding != null) {
            inMeetingBinding.viewPager.post(
                    () -> inMeetingBinding.viewPager.setCurrentItem(getAttendeesDelegate().getAudioSlotCount(), true));
        }
    }

    @Override
    public void onNext() {
        backFromFloatView();
    }

    /**
     * Runs in one of three ways. Without overlay permission it requests it with code 199, and
     * onActivityResult calls this method again. With permission and no local media it tries to
     * turn on do-not-disturb before stopPreview starts screen sharing. Otherwise it asks for
     * confirmation through the screen-share dialog.
     */
    @Override
    public void openUserList() {
        if (!Settings.canDrawOverlays(this)) {
            RequestHoverActivity.startForResult(this, 199);
        } else if (ConferenceDataManager.getInstance().getLocalMediaMap().isEmpty()) {
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // With policy access the filter is set to none and the session is marked as guest.
            // updateShareState later restores the filter to all when sharing stops.
            if (notificationManager.isNotificationPolicyAccessGranted()) {
                notificationManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_NONE);
                ConferenceSession.getInstance().setGuest(true);
            } else if (IsFlagStore.getInstance().getBoolean("is_show_no_disturb_permission_tips", true)) {
                roomController.getDialog().showNoDisturbDialog(new BooleanStateListener() {
                    @Override
                    public void onEnabled(boolean isHidden) {
                        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                        // Result code 202 is handled in onActivityResult, which sets the filter
                        // and starts sharing once access has been granted.
                        startActivityForResult(intent, 202);
                        IsFlagStore.getInstance().putBoolean("is_show_no_disturb_permission_tips", !isHidden);
                    }

                    @Override
                    public void onDisabled(boolean isHidden) {
                        stopPreview();
                        IsFlagStore.getInstance().putBoolean("is_show_no_disturb_permission_tips", !isHidden);
                    }
                }, this);
                // Returns so that sharing starts only from a dialog button, never together with
                // the dialog.
                return;
            }
            stopPreview();
        } else {
            getSettingsDialog().showScreenShareConfirmDialog();
        }
    }

    /**
     * On API 23 and above without overlay permission it opens the overlay settings page for this
     * package with code 200. Once granted, onActivityResult enters the floating window. Below API
     * 23 it does nothing.
     */
    @Override
    public void closeUserList() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (Settings.canDrawOverlays(this)) {
                return;
            }
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName()));
            LauncherUtils.getInstance().startActivityForResultSafely(this, intent, 200);
        }
    }

    @Override
    public UserAndWaitListFragment getParticipantFragment() {
        return userListFragment;
    }

    @Override
    protected void onHandDownClicked() {
        // Sends the cancel-raise-hand option before hiding the tip, so the tip disappears even if
        // the option takes effect later.
        roomController.executeAttendeeOption(AttendeeOptions.CANCEL_RAISE_HAND);
        setHandUpTipVisible(false);
    }

    /**
     * Places the hand-up view by bottom margin. Portrait uses 180dp on page state 2, 85dp while
     * controls show, and otherwise margin_m plus 20dp. Landscape uses margin_m plus 20dp only when
     * the state is not 2 and the controls are hidden, and 85dp otherwise. It requires FrameLayout
     * parameters and returns early without them.
     */
    @Override
    protected void onLandscapeChanged() {
        if (meetingView == null || handUpView == null) {
            Logger.e(TAG, "inMeetingControllerUIManager or behaviorLayout is null");
            return;
        }
        ViewGroup.LayoutParams layoutParams = handUpView.getLayoutParams();
        if (!(layoutParams instanceof FrameLayout.LayoutParams)) {
            Logger.e(TAG, "not instanceof  FrameLayout.LayoutParams");
            return;
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) layoutParams;

        // Page state 0 hides the view and keeps its old margin.
        if (ConferenceSession.getInstance().getPageState() == 0) {
            handUpView.setVisibility(View.INVISIBLE);
            return;
        }
        int dx;
        handUpView.setVisibility(View.VISIBLE);
        if (!isLandscape) {
            if (ConferenceSession.getInstance().getPageState() == 2) {
                dx = (int) getResources().getDimension(DimensionResources.conference_dp_180);
            } else if (meetingView.isShowing()) {
                dx = (int) getResources().getDimension(DimensionResources.conference_dp_85);
            } else {
                dx = (int) getResources().getDimension(DimensionResources.margin_m)
                        + (int) getResources().getDimension(DimensionResources.conference_dp_20);
            }
        } else if (ConferenceSession.getInstance().getPageState() != 2 && !meetingView.isShowing()) {
            dx = (int) getResources().getDimension(DimensionResources.margin_m)
                    + (int) getResources().getDimension(DimensionResources.conference_dp_20);
        } else {
            dx = (int) getResources().getDimension(DimensionResources.conference_dp_85);
        }
        lp.bottomMargin = dx;
        handUpView.setLayoutParams(lp);
    }

    /**
     * A tap on the shared screen toggles the controls, as a single tap on the pager does.
     */
    @Override
    public void onComplete() {
        openChat();
    }

    @Override
    public void leaveConference() {
        hideControls();
    }

    @Override
    protected void showLandscapeLayout() {
        // In landscape the participant count shows the number of raised hands and the tip is
        // hidden; showPortraitLayout reverses both. A null hands-up list leaves the count
        // unchanged.
        List<String> raiseHandUsers2 = conferenceManager.getHandsUpUsers();
        if (raiseHandUsers2 != null) {
            controllerUiManager.setParticipantCount(raiseHandUsers2.size());
        }
        setHandUpTipVisible(false);
    }

    @Override
    protected void showPortraitLayout() {
        if (conferenceManager.getSelfUser() != null) {
            setHandUpTipVisible(conferenceManager.getSelfUser().isRaiseHanded());
        }
        // Portrait always clears the count to 0 and shows the tip only when the local user has a
        // raised hand.
        controllerUiManager.setParticipantCount(0);
    }

    /**
     * Rebuilds the meeting UI when the user returns from the floating window. A pending session
     * picks type 5 for video or 1 for audio. An ended session picks 6 or 2. Otherwise it picks 4
     * after rebuilding pages: a video meeting reloads them from the attendee media map, and an
     * audio meeting clears them. Other steps need the delegate, so it stops if switching produced
     * none.
     */
    public void backFromFloatView() {
        Logger.i(TAG, "backFromFloatView");
        if (controllerUiManager == null || inMeetingBinding == null) {
            Logger.e(TAG, "inMeetingControllerUIManager is " + controllerUiManager + "   mInMeetingBinding :   "
                    + inMeetingBinding);
            return;
        }
        // The containers are set again because the switcher singleton may have been given other
        // containers while the floating window was up.
        controllerUiManager.setContainers(inMeetingBinding.frameContainer, inMeetingBinding.indicator);
        boolean isVideo = conferenceManager.isVideoConference();
        int controllerType;
        if (ConferenceSession.getInstance().isPending()) {
            controllerType = isVideo ? 5 : 1;
        } else if (ConferenceSession.getInstance().isEnded()) {
            controllerType = isVideo ? 6 : 2;
        } else {
            if (ConferenceSession.getInstance().isSound()) {
                getAttendeesDelegate().addOnlyAudioPage();
            }

            AttendeesDelegate mediaController = getAttendeesDelegate();
            if (isVideo) {
                mediaController.setAttendeeFragmentState(inMeetingBinding.viewPager.getCurrentItem(), 0);
                getAttendeesDelegate().resetAttendees(conferenceManager.getAttendeeMediaMap());
            } else {
                mediaController.cleanAll();
            }
            controllerType = 4;
        }

        controllerUiManager.switchControllerUI(controllerType);
        if (controllerUiManager.getDelegate() == null) {
            Logger.e(TAG, "init controller ui view failed");
            return;
        }
        // Reapplies the local user's states to the new controller. It runs only after the first
        // call produced a delegate.
        controllerUiManager.reset();
        controllerUiManager.setShareStatus(
                (conferenceManager.getSelfUser() != null
                        && conferenceManager.getSelfUser().getShareState() == 1)
                        || roomController.getConference().getConferenceStateInfo().isMyWhiteboard());
        onConferenceInfoUpdated(conferenceManager.getConferenceInfo());
        updateLayout();
        // The compact flag is consumed here in video meetings: sound and speakerphone are turned
        // on, then the flag is cleared so this runs only once.
        if (ConferenceSession.getInstance().isCompact() && isVideo) {
            ConferenceSession.getInstance().setSound(true);
            roomController.setSpeakerphone(true);
            ConferenceSession.getInstance().setCompact(false);
        }
        // Uses the page index saved by enterFloatingWindow. Any non-zero value returns to the
        // major attendee page and 0 returns to the first page. With a single page the pager is not
        // moved.
        if (inMeetingBinding.viewPager.getAdapter() != null
                && inMeetingBinding.viewPager.getAdapter().getItemCount() > 1
                && ConferenceSession.getInstance().getPageIndex() != 0) {
            inMeetingBinding.viewPager.setCurrentItem(getAttendeesDelegate().getMajorPageIndex());
        } else if (inMeetingBinding.viewPager.getAdapter() != null
                && inMeetingBinding.viewPager.getAdapter().getItemCount() > 1
                && ConferenceSession.getInstance().getPageIndex() == 0) {
            inMeetingBinding.viewPager.setCurrentItem(0);
        }

        if (conferenceManager.isVideoConference()) {
            controllerUiManager.refresh();
        }
        // Runs last so a permission prompt appears over the rebuilt UI.
        dispatchPendingRequests();
    }

    /**
     * Toggles the controller UI. Type 7 only refreshes the participant list and type 3 ignores
     * taps. Otherwise the new visibility is passed as 1 (shown) or 0 (hidden) to the current page,
     * for type 4 only, and to the indicator position. For example, a tap while the controls are
     * hidden shows them and raises the indicator to the 81dp margin.
     */
    @Override
    public void openChat() {
        if (controllerUiManager == null || controllerUiManager.getDelegate() == null) {
            Logger.e(TAG, "switchControllerVisibility mControllerUiView is null");
            return;
        }
        if (controllerUiManager.getCurrentType() == 7) {
            if (getParticipantFragment() != null) {
                getParticipantFragment().refreshList();
            }

            return;
        }
        if (controllerUiManager.getCurrentType() == 3) {
            return;
        }
        boolean showing = controllerUiManager.isShowing();
        int landscape;
        if (showing) {
            controllerUiManager.hide();
            landscape = 0;
        } else {
            controllerUiManager.show();
            landscape = 1;
        }

        if (controllerUiManager.getCurrentType() == 4 && inMeetingBinding != null) {
            getAttendeesDelegate().setAttendeeFragmentState(inMeetingBinding.viewPager.getCurrentItem(), landscape);
        }

        setIndicatorLocation(landscape);

        if (inMeetingBinding != null) {
            onLandscapeChanged();
        }
    }

    /**
     * Only removes the whiteboard page. The pager position is left as it is.
     */
    @Override
    public void pauseMeeting() {
        Logger.i(TAG, "remove whiteboard view");
        getAttendeesDelegate().removeWhiteboardPage();
    }

    /**
     * Sets join state 0, adds the audio-only page when sound is on, and switches to controller
     * type 4 when there is no delegate yet or the waiting screen is up. It then restores states,
     * selects a page and, in a video meeting where the local user is alone, lowers the encoder
     * settings. It stops when the controller or its delegate is missing.
     */
    @Override
    public void onJoinConfSuccess() {
        ConferenceSession.getInstance().setJoinState(0);
        ToastUtil.showShortToast(this, getResources().getString(ConfStringResources.conf_joined_success));
        if (ConferenceSession.getInstance().isSound()) {
            getAttendeesDelegate().addOnlyAudioPage();
        }
        if (controllerUiManager == null) {
            Logger.d(TAG, "init controller ui manager failed");
            return;
        }
        // Read once, before switchControllerUI, so the speaker-mode step below acts on the state
        // at entry.
        boolean isWaiting = controllerUiManager.isWaiting();
        if (controllerUiManager.getDelegate() == null || isWaiting) {
            controllerUiManager.switchControllerUI(4);

            if (roomController != null) {
                if (ConferenceSession.getInstance().isFlipped() && !ConferenceSession.getInstance().isPageIdle()) {
                    roomController.stopPreview();
                }
            }
        }
        if (controllerUiManager.getDelegate() == null) {
            Logger.d(TAG, "init controller ui view failed");
            return;
        }
        if (isWaiting) {
            // Leaving the waiting state applies a speaker mode taken from the session retry count.
            setSpeakerMode(ConferenceSession.getInstance().getRetryCount());
        }
        if (conferenceManager.isVideoConference()) {
            controllerUiManager.refresh();
        }
        controllerUiManager.reset();
        controllerUiManager.setShareStatus(
                conferenceManager.getSelfUser().getShareState() == 1
                        || roomController.getConference().getConferenceStateInfo().isMyWhiteboard());
        onConferenceInfoUpdated(conferenceManager.getConferenceInfo());
        if (inMeetingBinding != null) {
            inMeetingBinding.viewPager.setCurrentItem(getAttendeesDelegate().getMajorPageIndex());
        }
        if (!ConferenceSession.getInstance().isPageIdle()) {
            updateLayout();
        }
        // For the chairman, waiting room users are queried only when the waiting room state is 1,
        // and sound is then turned on.
        if (ConferenceDataManager.getInstance().isChairman()) {
            Integer waitingRoomState = ConferenceDataManager.getInstance().getWaitingRoomState();
            if (waitingRoomState != null && waitingRoomState == 1 && roomController != null) {
                roomController.queryWaitingRoomUsers();
            }
            ConferenceSession.getInstance().setSound(true);
        }

        // This block needs shared views and the next one needs none, so at most one page move is
        // posted. A screen share lands on the auto-layout slot; a whiteboard alone lands on the
        // audio slot.
        if (conferenceManager.isVideoConference() && getAttendeesDelegate().hasSharedViews()) {
            Logger.d(TAG, "has user share screen now");
            inMeetingBinding.viewPager.post(
                    () -> inMeetingBinding.viewPager.setCurrentItem(getAttendeesDelegate().getAutoLayoutSlotCount()));
        }

        if (roomController.getConference().getConferenceStateInfo().isAnnotating()
                && !getAttendeesDelegate().hasSharedViews()) {
            Logger.d(TAG, "has user share whiteboard now");
            inMeetingBinding.viewPager.post(
                    () -> inMeetingBinding.viewPager.setCurrentItem(getAttendeesDelegate().getAudioSlotCount()));
        }

        // A user list of size 1 or less means no one else is present. A 400 bitrate with the
        // low-power profile is applied, and the forwarding flag records success so updateUserList
        // can restore the normal config when someone joins.
        if (conferenceManager.isVideoConference() && ConferenceDataManager.getInstance().getUserList().size() <= 1
                && roomController != null) {
            HwVideoEncoderConfig videoParam = new HwVideoEncoderConfig();
            videoParam.bitrate = 400;
            videoParam.profile = HwVideoEncoderConfig.LOW_POWER_PROFILE;
            int result = roomController.getConference().getVideoOperator().setVideoEncoderConfig(videoParam);
            if (result == 0) {
                ConferenceSession.getInstance().setForwarding(true);
                Logger.d(TAG, "onJoinConfSuccess. enable lowPower success");
            } else {
                Logger.d(TAG, "onJoinConfSuccess. enable lowPower failed");
            }
        }
    }

    /**
     * Close Float Service
     */
    public void stopFloatingService() {
        Logger.d(TAG, "stop FloatingVideoService server");
        Intent intent = new Intent(InMeetingActivity.this, FloatingConfService.class);
        stopService(intent);
    }

    @Override
    public AttendeesDelegate getAttendeesDelegate() {
        return conferencePageAdapter;
    }

    /**
     * Stop the screen sharing
     */
    public void stopScreenShare() {
        if (ConferenceSession.getInstance().isRecording()) {
            Logger.d(TAG, "stop share screen ");
            roomController.getConference().getShareOperator().getVideoWidth();
        }
    }

    /**
     * Sends only the local user to the participant list, wrapped in a one-element list.
     */
    public void notifyCurrentUserUpdated() {
        if (getParticipantFragment() != null) {
            List<ConfUserInfo> m = new ArrayList<>();
            m.add(conferenceManager.getSelfUser());
            getParticipantFragment().onRosterChanged(m);
        }
    }

    /**
     * Toggles the end-to-end encryption tip with the shared privacyTipsFragment.
     */
    @Override
    public void stopShare() {
        if (privacyTipsFragment == null) {
            privacyTipsFragment = new PrivacyTipsFragment();
        }
        if (privacyTipsFragment.isAdded()) {
            privacyTipsFragment.dismiss();
        } else {
            privacyTipsFragment.newInstance(privacyTipsFragment,
                    DrawableResources3.conf_ic_public_lock, getString(ConfStringResources.conf_e2e_encryption_tips),
                    getString(ConfStringResources.conf_end_to_end));
            privacyTipsFragment.show(getSupportFragmentManager(), TAG);
        }
    }

    /**
     * Redraws the tile at the current pager item with the local user's data. Before the binding
     * exists it does nothing.
     */
    public void refreshCurrentUserInfo() {
        if (inMeetingBinding != null) {
            getAttendeesDelegate().updateAttendeeAt(inMeetingBinding.viewPager.getCurrentItem(),
                    conferenceManager.getSelfUser());
        }
    }

    @Override
    public void showWaitingRoom() {
        hideControllerUi();
        notifyCurrentUserUpdated();
        ToastUtil.showShortToastRes(getContext(), ConfStringResources.conf_request_chairman_success);
    }

    /**
     * Clears the data manager and all pages, then shows the same controller type a pending session
     * uses (5 video, 1 audio). conferenceManager is the same singleton, so the video check reads
     * the state left after reset.
     */
    @Override
    public void startRecording() {
        ConferenceDataManager.getInstance().reset();
        conferencePageAdapter.cleanAll();
        if (controllerUiManager != null) {
            controllerUiManager.switchControllerUI(conferenceManager.isVideoConference() ? 5 : 1);
        }
        ConferenceSession.getInstance().setJoinState(6);
    }

    @Override
    public void stopRecording() {
        // Mirrors startRecording but shows the ended-session types, 6 for video and 2 for audio.
        // Both methods set join state 6.
        ConferenceDataManager.getInstance().reset();
        conferencePageAdapter.cleanAll();
        if (controllerUiManager != null) {
            controllerUiManager.switchControllerUI(conferenceManager.isVideoConference() ? 6 : 2);
        }
        ConferenceSession.getInstance().setJoinState(6);
    }

    /**
     * Records the microphone permission as the audio-sharing flag before joining. The camera
     * permission is recorded as the mirrored flag only for media type 0; other types leave that
     * flag unchanged.
     */
    void setupJoinState(Intent intent, int mediaType) {
        ConferenceSession.getInstance().setSharingAudio(hasAudioPermission());
        if (mediaType == 0) {
            ConferenceSession.getInstance().setMirrored(hasCameraPermission());
        }
        roomController.initConference(intent);
    }

    /**
     * Calls the base update first, then redraws the local user's tile on the current page.
     */
    @Override
    public void onConferenceInfoUpdated(ConferenceInfo conferenceInfo) {
        super.onConferenceInfoUpdated(conferenceInfo);

        ConfUserInfo selfUser = conferenceManager.getSelfUser();
        if (inMeetingBinding != null) {
            getAttendeesDelegate().updateAttendeeAt(inMeetingBinding.viewPager.getCurrentItem(), selfUser);
        }
    }

    @Override
    public void addUser(ConfUserInfo user) {
        getSettingsDialog().showAttendeeOptionsDialog(user);
    }

    /**
     * Handles a chairman change. When the first user is set and the local user is now chairman, a
     * toast names that user and the controls are shown. Both lists and the controller are then
     * refreshed. In a video meeting the chairman's video is added if absent, or the major
     * attendees are reordered if already present. Finally the exit dialog is set for the local
     * user's chairman status.
     */
    @Override
    public void swapUser(ConfUserInfo kickUser, ConfUserInfo chairmanUser) {
        if (kickUser != null && conferenceManager.isChairman()) {
            ToastUtil.showShortToast(this,
                    getResources().getString(ConfStringResources.set_chairman_to_me, kickUser.getDisplayName()));
            if (controllerUiManager != null) {
                controllerUiManager.show();
            }
        }
        if (getParticipantFragment() != null) {
            getParticipantFragment().onUserInfoChanged(kickUser, chairmanUser);
        }

        if (userSearchFragment != null) {
            userSearchFragment.onUserInfoChanged(kickUser, chairmanUser);
        }

        if (controllerUiManager != null) {
            controllerUiManager.reset();
        }
        if (chairmanUser != null && conferenceManager.isVideoConference()) {
            String chairmanId = chairmanUser.getCombinedId();
            if (!getAttendeesDelegate().containsAttendee(chairmanId)) {
                getAttendeesDelegate().addAttendeeVideo(chairmanId, conferenceManager.getAttendeeMedia(chairmanId));
            } else {
                getAttendeesDelegate().reorderMajorAttendees();
            }
        }
        getSettingsDialog().updateExitDialog(ConferenceDataManager.getInstance().isChairman());
        if (conferenceManager.isVideoConference() && controllerUiManager != null) {
            controllerUiManager.refresh();
        }
    }

    @Override
    public void insertUser(ConfUserInfo insertor, List<ConfUserInfo> insertees, int rows) {
        // The base handles the insertion, and the search list only refreshes. Its list is not
        // replaced.
        super.insertUser(insertor, insertees, rows);
        if (userSearchFragment != null) {
            userSearchFragment.refreshList();
        }
    }

    @Override
    public void onEvent(Object mediaState) {
        // Ignores any event that is not a ConfUserInfo.
        if (getParticipantFragment() != null && mediaState instanceof ConfUserInfo) {
            getParticipantFragment().onUserUpdated((ConfUserInfo) mediaState);
        }
    }

    /**
     * The hand-up flag first takes the argument. A remote user then becomes the major attendee
     * with the flag forced true, and a non-user value clears the major attendee and the flag. The
     * pager jumps to the major page without animation, except in audio-only mode.
     */
    @Override
    public void notifyEvent(Object attendee, boolean isMediaUserInfo) {
        ConferenceSession.getInstance().setHandUp(isMediaUserInfo);
        if (attendee instanceof ConfUserInfo) {
            String combinedId = ((ConfUserInfo) attendee).getCombinedId();
            if (ConferenceDataManager.getInstance().isSelfUser(combinedId)) {
                // The local user returns here, so the flag keeps the argument and neither the
                // major attendee nor the page changes.
                return;
            }
            ConferenceSession.getInstance().setTitle(combinedId);
            ConferenceSession.getInstance().setHandUp(true);
            getAttendeesDelegate().switchMajorAttendee(combinedId);
        } else {
            ConferenceSession.getInstance().setTitle(null);
            ConferenceSession.getInstance().setHandUp(false);
            getAttendeesDelegate().resetMajorAttendee();
        }

        if (inMeetingBinding == null) {
            return;
        }
        int pageIndex = getAttendeesDelegate() != null ? getAttendeesDelegate().getMajorPageIndex() : 0;
        if (ControllerUiSwitcher.getInstance().isOnlyAudio()) {
            return;
        }
        inMeetingBinding.viewPager.setCurrentItem(pageIndex, false);
    }

    @Override
    public void updateUserList(List<ConfUserInfo> users, boolean isLeave) {
        // Undoes the low-power encoder setting from onJoinConfSuccess once other users appear. The
        // forwarding flag is cleared only on a zero result, so a failed restore is tried again on
        // the next call.
        if (ConferenceSession.getInstance().isForwarding()) {
            HwVideoEncoderConfig videoParam = ConferenceSession.getInstance().buildEncoderConfig();
            int result = roomController.getConference().getVideoOperator().setVideoEncoderConfig(videoParam);
            if (result == 0) {
                ConferenceSession.getInstance().setForwarding(false);
                Logger.d(TAG, "onUserJoin: disable lowPower success");
            } else {
                Logger.d(TAG, "onUserJoin: disable lowPower failed");
            }
        }

        boolean isVideoConf = conferenceManager.isVideoConference();
        // Handles each user in turn: hides the controls when the user is the chairman; in video
        // meetings binds or creates the user's view; shows the privacy tip at most once per
        // conference; fills in a missing display name on join; and stops any preview while the
        // session is flipped and the page is not idle.
        for (ConfUserInfo conferenceUser : users) {
            if (conferenceManager.isChairmanUser(conferenceUser.getCombinedId())) {
                hideControllerUi();
            }

            if (isVideoConf) {
                HwVideoCanvas canvas = null;
                // Users without media get a new remote view from the controller. Users with media
                // reuse the stored canvas and bind it to their id again.
                if (!conferenceManager.isUserMediaOnById(conferenceUser.getCombinedId())) {
                    if (roomController != null) {
                        canvas = roomController.createRemoteViewForUser(conferenceUser.getCombinedId());
                    }
                } else {
                    canvas = conferenceManager.getAttendeeMedia(conferenceUser.getCombinedId());
                    if (conferenceManager.getConference() != null
                            && conferenceManager.getConference().getVideoOperator() != null) {
                        conferenceManager.getConference().getVideoOperator()
                                .setupRemoteVideo(conferenceUser.getCombinedId(), canvas);
                    } else {
                        Logger.w(TAG, "onUserJoin: bindVideo failed with null");
                    }
                }
                // A page is added only for users with local media and no page yet, so repeated
                // join events do not duplicate tiles.
                if (conferenceManager.hasLocalMedia(conferenceUser.getCombinedId())
                        && !getAttendeesDelegate().containsAttendee(conferenceUser.getCombinedId())) {
                    getAttendeesDelegate().addAttendeeVideo(conferenceUser.getCombinedId(), canvas);

                    // The locked user takes precedence; when none is set, the conference chairman
                    // id is used, and a matching joiner becomes the major attendee.
                    String chairmanId = conferenceManager.getLockedUserCombinedId();
                    if (TextUtils.isEmpty(chairmanId) && roomController != null) {
                        chairmanId = roomController.getConferenceInfo().getChairmanCombinedId();
                    }
                    if (TextUtils.equals(conferenceUser.getCombinedId(), chairmanId)) {
                        getAttendeesDelegate().switchMajorAttendee(chairmanId);
                    }
                    // From the third media user onward, if the data manager is not ready, no
                    // recording is running and the pager is on the major page, the pager moves to
                    // the first attendee page.
                    if (conferenceManager.countMediaOnUsers() >= 3
                            && !conferenceManager.isReady()
                            && !ConferenceSession.getInstance().isRecording()
                            && inMeetingBinding != null
                            && inMeetingBinding.viewPager.getCurrentItem() == getAttendeesDelegate().getMajorPageIndex()) {
                        inMeetingBinding.viewPager.setCurrentItem(getAttendeesDelegate().getFirstAttendeePageIndex());
                    }
                }
            }

            // show privacy warnings
            if (roomController != null
                    && roomController.getConferenceInfo() != null
                    && ConferenceJoiner.getInstance().getMediaCallback() != null
                    && !IsFlagStore.getInstance().getBoolean(
                    "show_china_privacy_tip" + roomController.getConferenceInfo().getConferenceId(), false)) {
                boolean isCurrentUserOb =
                        TextUtils.equals(ConferenceJoiner.getInstance().getMediaCallback().getSiteId().getValue(), "7")
                                && !TextUtils.equals(conferenceUser.getSiteId(), "7");
                boolean isCurrentUserCn =
                        TextUtils.equals(ConferenceJoiner.getInstance().getMediaCallback().getSiteId().getValue(), "1")
                                && !TextUtils.equals(conferenceUser.getSiteId(), "1");
                if (isCurrentUserCn || isCurrentUserOb) {
                    ClickReporter.report(60, Boolean.valueOf(isCurrentUserOb));
                    IsFlagStore.getInstance().putBoolean(
                            "show_china_privacy_tip" + roomController.getConferenceInfo().getConferenceId(), true);
                    roomController.updateCurrentConferenceInfo();
                }
            } else {
                Logger.e(TAG, "LocalUserInfoProvider is null");
            }

            if (!isLeave) {
                // Only joins fill in a name. The device-specific "username" extension is tried
                // first, then the plain "username" key, and the result may still be empty.
                if (TextUtils.isEmpty(conferenceUser.getDisplayName())) {
                    Map<String, String> map = conferenceUser.getExtensions();
                    String nickName = map.get("username" + conferenceUser.getDeviceId());
                    if (TextUtils.isEmpty(nickName)) {
                        nickName = map.get("username");
                    }
                    conferenceUser.setNickName(nickName);
                }
                if (ConferenceSession.getInstance().isFlipped()) {
                    if (TextUtils.isEmpty(conferenceUser.getDisplayName())) {
                        Logger.e(TAG, "onUserJoin nickname is emtpy");
                    } else if (!ConferenceSession.getInstance().isPageIdle()) {
                        ToastUtil.showShortToastFormatted(getContext(),
                                ConfStringResources.conf_attendee_join_conf, conferenceUser.getDisplayName());
                    }
                }
            }

            if (roomController != null
                    && ConferenceSession.getInstance().isFlipped()
                    && !ConferenceSession.getInstance().isPageIdle()) {
                roomController.stopPreview();
            }
        }

        // Listeners are told once for the whole batch, after every user has been handled.
        notifyUsersChanged(users);

        updateLayout();
    }

    /**
     * A true flag with a user makes that user the major attendee, and a false flag clears it.
     * Unless the page is idle, the pager then jumps without animation to the major page.
     */
    @Override
    public void setUserMuted(boolean isOpen, ConfUserInfo mediaAttendee) {
        Logger.i("onBroadcastUser", "onBroadcastUser===000==");

        if (isOpen) {
            if (mediaAttendee != null) {
                getAttendeesDelegate().switchMajorAttendee(mediaAttendee.getCombinedId());
            }
        } else {
            getAttendeesDelegate().resetMajorAttendee();
        }

        if (ConferenceSession.getInstance().isPageIdle() || inMeetingBinding == null) {
            return;
        }
        int pageIndex = getAttendeesDelegate() != null ? getAttendeesDelegate().getMajorPageIndex() : 0;
        inMeetingBinding.viewPager.setCurrentItem(pageIndex, false);
    }

    /**
     * Shows nothing unless the session is hidden. A true status shows the low-speak toast only
     * when all are open, and a false status always shows the closed toast.
     */
    @Override
    public void setToggleStates(boolean status, boolean isAllOpen) {
        if (!ConferenceSession.getInstance().isHidden()) {
            return;
        }

        Logger.d(TAG, "onVoiceNotice:" + status + " " + isAllOpen);

        int strId;
        if (status) {
            if (!isAllOpen) {
                return;
            }
            strId = ConfStringResources.conf_speak_at_low;
        } else {
            strId = ConfStringResources.conf_speak_at_close;
        }
        ToastUtil.showShortToast(this, getString(strId));
    }

    @Override
    public void requestPermissions(String[] permList, ResultCallback14 listener) {
        // Delegates to requestRunPermission so the controller and the pending path in
        // dispatchPendingRequests use the same mechanism.
        requestRunPermission(permList, listener);
    }

    /**
     * When the server stops the local user's share, a toast is shown and local sharing ends. For
     * any other user, only that user's share is stopped through the controller.
     */
    @Override
    public void removeUser(ConfUserInfo watchUser) {
        if (watchUser == null) {
            Logger.e(TAG, "user info is null");
            return;
        }

        if (ConferenceDataManager.getInstance().isSelfUser(watchUser.getCombinedId())) {
            ToastUtil.showShortToast(this,
                    getResources().getString(ConfStringResources.conf_share_screen_stop_by_server));
            stopScreenShare();
            return;
        }

        roomController.stopUserShare(watchUser.getCombinedId());
    }

    /**
     * Follows the same pattern as swapUser after a successful chairman transfer, but always shows
     * the success toast and hides the controls instead of showing them.
     */
    @Override
    public void replaceUser(ConfUserInfo removeUser, ConfUserInfo watchUser) {
        ToastUtil.showShortToastCancelable(this, getResources().getString(ConfStringResources.set_chairman_succ), true);
        if (getParticipantFragment() != null) {
            getParticipantFragment().onUserInfoChanged(removeUser, watchUser);
        }
        hideControllerUi();
        if (controllerUiManager != null) {
            controllerUiManager.reset();
        }
        if (watchUser != null && conferenceManager.isVideoConference()) {
            String mMainCombinedid = watchUser.getCombinedId();
            if (!getAttendeesDelegate().containsAttendee(mMainCombinedid)) {
                getAttendeesDelegate().addAttendeeVideo(mMainCombinedid, conferenceManager.getAttendeeMedia(mMainCombinedid));
            } else {
                getAttendeesDelegate().reorderMajorAttendees();
            }
        }
    }

    /**
     * For a user with media on, the controller locks the screen on that user. A remote user also
     * becomes the major attendee, and open panels close. Without media the kick-out dialog appears
     * instead. Anything that is not a user is ignored.
     */
    @Override
    public void notifyRemoval(Object attendee) {
        if (attendee instanceof ConfUserInfo) {
            ConfUserInfo mediaAttendee = (ConfUserInfo) attendee;
            if (conferenceManager.isUserMediaOn(mediaAttendee)) {
                roomController.lockScreen(mediaAttendee);
                if (!conferenceManager.isSelfUser(mediaAttendee.getCombinedId())) {
                    getAttendeesDelegate().switchMajorAttendee(mediaAttendee.getCombinedId());
                }
                hideControls();
            } else {
                getSettingsDialog().showKickoutDialog(mediaAttendee);
            }
        }
    }

    /**
     * Leaves the meeting. The hidden flag keeps the screen on and stops sharing, and the sharing
     * flag also stops sharing. Dialogs are then dismissed and the controller handles the exit. The
     * shared switcher is released and set to type 8, and the activity finishes.
     */
    @Override
    public void setMediaStates(boolean sharing, boolean hidden) {
        if (hidden) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            stopScreenShare();
        }

        if (sharing) {
            stopScreenShare();
        }
        getSettingsDialog().dismissAllDialogs();
        roomController.handleExit(sharing, hidden);

        if (controllerUiManager != null) {
            controllerUiManager.release();

            // The switcher is a singleton, so type 8 stays set for whichever screen uses it next.
            controllerUiManager.setCurrentType(8);
        }

        finish();
    }

    /**
     * Starts local screen sharing. Without overlay permission it requests it with code 199 and
     * returns. Media type 1 selects the audio resume text and any other value selects the video
     * text. Both the config call and the start call must return 0; any other code logs and shows
     * the failure toast.
     */
    @Override
    public void stopPreview() {
        if (!Settings.canDrawOverlays(this)) {
            RequestHoverActivity.startForResult(this, 199);
            return;
        }

        HwShareConfig shareParam = MediaUiUtil.createCapabilityEntry(getString(ConfStringResources.conf_share_screen_ing),
                getString(ConfStringResources.conf_share_screen_stop),
                getString(ConferenceDataManager.getInstance().getConferenceInfo().getMediaType().intValue() == 1
                        ? ConfStringResources.click_to_continue_audio_conf
                        : ConfStringResources.click_to_continue_vedio_conf));
        shareParam.setEnabled(true);
        int result = roomController.getConference().getShareOperator().resolveEntryCode(shareParam);
        if (result != 0) {
            Logger.e(TAG, "openScreenShare setShareParam: " + result);
        } else {
            result = roomController.getConference().getShareOperator().resolveIntentCode((Intent) null);
            if (result == 0) {
                return;
            }
            Logger.e(TAG, "openScreenShare startShare: " + result);
        }
        ToastUtil.showShortToastRes(this, ConfStringResources.uconference_operation_failure);
    }

    /**
     * The user must be non-null. Choosing oneself opens the apply-for-chairman dialog, and
     * choosing anyone else opens the set-chairman dialog for that user.
     */
    public void onChairmanSelected(ConfUserInfo user) {
        if (ConferenceDataManager.getInstance().isSelfUser(user.getCombinedId())) {
            roomController.getDialog().showApplyChairmanDialog();
        } else {
            roomController.getDialog().showSetChairmanDialog(user);
        }
    }

    /**
     * Uses onRosterChanged for the participant list but onAttendeeListChanged for the search list,
     * then refreshes the broadcaster list only while it is showing.
     */
    @Override
    public void removeUsers(List<ConfUserInfo> users) {
        if (getParticipantFragment() != null) {
            getParticipantFragment().onRosterChanged(users);
        }

        if (userSearchFragment != null) {
            userSearchFragment.onAttendeeListChanged(users);
        }

        if (broadcasterFragment != null && broadcasterFragment.isShowing()) {
            broadcasterFragment.refreshVoiceAttendees();
        }
    }

    @Override
    public void startPreview() {
        // Does nothing while the search list is showing; otherwise it creates the fragment once
        // and shows it under the "userSearchlist" tag.
        if (userSearchFragment != null && userSearchFragment.isShowing()) {
            return;
        }
        if (userSearchFragment == null) {
            userSearchFragment = new UserListSearchFragment();
        }
        userSearchFragment.show(getSupportFragmentManager(), "userSearchlist");
    }

    public void onAudioAttendeeUpdated(ConfUserInfo audioAttendee) {
        // Only video meetings have attendee tiles, so audio meetings and calls before the binding
        // exists are ignored.
        if (!conferenceManager.isVideoConference() || inMeetingBinding == null) {
            return;
        }
        getAttendeesDelegate().updateAttendeeAt(inMeetingBinding.viewPager.getCurrentItem(), audioAttendee);
    }

    @Override
    public void updateUsers(List<ConfUserInfo> users) {
        if (userListFragment != null) {
            userListFragment.onAttendeeListChanged(users);
        }
    }

    /**
     * The leave button only opens the exit dialog; leaving happens later through setMediaStates.
     */
    @Override
    public void releaseMedia() {
        Logger.i(TAG, "onLeaveClick");
        if (roomController.getDialog() != null) {
            roomController.getDialog().showExitDialog();
        }
    }

    /**
     * Clears the participant list data before applying the user change with no new chairman. It
     * also resets and hides the controls and sets the exit dialog to the non-chairman form.
     */
    @Override
    public void updateUserStatus(ConfUserInfo loseFocusUser) {
        if (getParticipantFragment() != null) {
            getParticipantFragment().onDataCleared();
            getParticipantFragment().onUserInfoChanged(loseFocusUser, null);
        }

        if (controllerUiManager != null) {
            controllerUiManager.reset();
        }
        hideControllerUi();
        getSettingsDialog().updateExitDialog(false);
    }

    public void updateWaitingUsers(List<ConfUserInfo> users) {
        if (userListFragment != null) {
            userListFragment.updateUsers(users);
        }
    }

    @Override
    public void setScreenOn(boolean on) {
        // The argument is not used. The reset is always posted to the main thread, because the
        // controller UI must be touched there.
        runOnMainThread(() -> {
            if (controllerUiManager != null) {
                controllerUiManager.reset();
            }
        });
    }

    /**
     * show error toast
     *
     * @param code code
     */
    @Override
    public void setTabIndex(int code) {
        ToastUtil.showShortToast(this, ConfErrorMessageUtils.getErrorMessage(this, code));
    }

    /**
     * Removes the share page and stored local media for the given id. Ids without a share view are
     * ignored, so removeShareEntry can call this for any user.
     */
    @Override
    public void showToast(final String info) {
        if (!getAttendeesDelegate().containsShareView(info)) {
            Logger.i(TAG, "doesn't have this info");
            return;
        }
        getAttendeesDelegate().removeShareView(info);
        conferenceManager.removeLocalMedia(info);
    }

    @Override
    public void setHandRaised(boolean raised) {
        // While a hand is raised the user list shows its loading state, and lowering the hand
        // clears it.
        super.setHandRaised(raised);
        if (userListFragment != null) {
            userListFragment.setLoading(raised);
        }
    }

    @Override
    public void initViews() {
        // Creates the broadcaster fragment once and shows it again on later calls under the
        // "conf_broadcast" tag.
        if (broadcasterFragment == null) {
            broadcasterFragment = new BroadcasterFragment();
        }
        broadcasterFragment.show(getSupportFragmentManager(), "conf_broadcast");
    }

    /**
     * Adds a share view for the given id and ignores ids already present. Unless the page is idle,
     * older share pages and local media are cleared and local sharing stops, so one share view
     * remains. The move to the auto-layout slot is posted, after the new page has been added.
     */
    @Override
    public void setHint(String newInfo) {
        if (getAttendeesDelegate().containsShareView(newInfo)) {
            Logger.i(TAG, "share list has contained this info already");
            return;
        }

        if (!ConferenceSession.getInstance().isPageIdle()) {
            ConferenceDataManager.getInstance().clearLocalMedia();
            getAttendeesDelegate().removeShareViewPages();
            stopScreenShare();
        }

        HwVideoCanvas canvas = roomController.createShareViewForUser(newInfo);
        getAttendeesDelegate().addShareView(newInfo, canvas);

        if (inMeetingBinding == null || ConferenceSession.getInstance().isPageIdle()) {
            return;
        }

        inMeetingBinding.viewPager.post(
                () -> inMeetingBinding.viewPager.setCurrentItem(getAttendeesDelegate().getAutoLayoutSlotCount(), true));
    }

    @Override
    public void setMirror(boolean mirrored) {
        // The tile is redrawn only when mirroring turns on in a video meeting. Turning it off
        // relies on the base alone.
        super.setMirror(mirrored);
        if (mirrored && conferenceManager.isVideoConference() && inMeetingBinding != null) {
            getAttendeesDelegate().updateAttendeeAt(inMeetingBinding.viewPager.getCurrentItem(),
                    conferenceManager.getSelfUser());
        }
    }

    @Override
    public void stopLoading() {
    }

    /**
     * Skips the reminder while the hand-up flag is set or the user list is open. runOnUiThread
     * lets the method be called from any thread.
     */
    public void showDialogAt(final int index) {
        if (ConferenceSession.getInstance().isHandUp()) {
            Logger.d(TAG, "not reminder this dialog");
            return;
        }
        if (userListFragment != null && userListFragment.isShowing()) {
            return;
        }
        runOnUiThread(() -> getSettingsDialog().showWaitingRoomDialog(index));
    }

    /**
     * EventBus delivers this on the main thread because of ThreadMode.MAIN. State 5 leaves
     * the meeting as if sharing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleUserTokenEvent(StateHolder event) {
        if (event.getState() == 5) {
            setMediaStates(true, false);
        }
    }

    @Override
    public void setLayoutMode(final int errorCode) {
        // The code is used as a string resource id, so callers must pass a resource id and not a
        // raw error number.
        ToastUtil.showShortToast(this, getString(errorCode));
    }

    /**
     * The chairman dialogs confirm before anything changes.
     */
    @Override
    public void setTitle(String watchUser) {
        // Does nothing on an idle page. Otherwise the id is resolved to a user, which
        // onChairmanSelected expects to be non-null.
        if (ConferenceSession.getInstance().isPageIdle()) {
            return;
        }
        onChairmanSelected(ConferenceDataManager.getInstance().getUserInfo(watchUser));
    }

    /**
     * Toggles the global tip. A true flag joins the two new-tip strings into the title, and a
     * false flag uses the single alternative string.
     */
    @Override
    public void setVideoEnabled(boolean isOver) {
        if (privacyTipsFragment == null) {
            privacyTipsFragment = new PrivacyTipsFragment();
        }
        if (privacyTipsFragment.isAdded()) {
            privacyTipsFragment.dismiss();
        } else {
            String globalTipsTitle;
            if (isOver) {
                globalTipsTitle = getString(ConfStringResources.conf_global_tips_new_1) + getString(
                        ConfStringResources.conf_global_tips_new_2);
            } else {
                globalTipsTitle = getString(ConfStringResources.conf_global_tips_for_cn);
            }
            privacyTipsFragment.newInstance(privacyTipsFragment,
                    DrawableResources3.conf_ic_public_worldclock, globalTipsTitle, getString(ConfStringResources.conf_global));
            privacyTipsFragment.show(getSupportFragmentManager(), TAG);
        }
    }

    @Override
    public void setUserName(String info) {
        // Only stores the nickname in the session; nothing on screen is refreshed here.
        ConferenceSession.getInstance().setNickname(info);
    }

    @Override
    public void setShowFloat(boolean shouldShow) {
        // A true flag turns on the simple attendee flag, turns off auto layout and hides the
        // indicator while blocking swipes. A false flag undoes all three.
        if (shouldShow) {
            if (getAttendeesDelegate() != null) {
                getAttendeesDelegate().setSimpleAttendeeFlag(true);
            }
            ConferenceSession.getInstance().setAutoLayout(false);
            setCaptionsVisible(false);
        } else {
            if (getAttendeesDelegate() != null) {
                getAttendeesDelegate().setSimpleAttendeeFlag(false);
            }
            ConferenceSession.getInstance().setAutoLayout(true);
            setCaptionsVisible(true);
        }
    }

    @Override
    public void setCaptionsVisible(boolean isOpen) {
        // Swipe input and indicator visibility change together. This dereferences the binding, so
        // it needs a live activity.
        inMeetingBinding.viewPager.setUserInputEnabled(isOpen);
        inMeetingBinding.indicator.setVisibility(isOpen ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDataCleared() {
        if (getParticipantFragment() != null) {
            getParticipantFragment().onDataCleared();
        }
    }

    /**
     * Stores the raise-hand state on the local user, then shows one toast. A pending video-on
     * notice takes precedence, then an audio-on notice, each cleared after showing; otherwise the
     * hands up or hands down tip is shown. The layout, controls, search visibility and local tile
     * are updated afterwards.
     */
    @Override
    public void setSpeakerOn(boolean isSpeaking) {
        ConfUserInfo selfUser = conferenceManager.getSelfUser();
        if (selfUser != null) {
            selfUser.setRaiseHanded(isSpeaking);
        }

        if (ConferenceSession.getInstance().isVideoOn()) {
            ToastUtil.showShortToastRes(InMeetingMediatorImpl.getInstance().getMediaContext(),
                    ConfStringResources.conf_chairman_unmute_you);
            ConferenceSession.getInstance().setVideoOn(false);
        } else if (ConferenceSession.getInstance().isAudioOn()) {
            ToastUtil.showShortToastRes(InMeetingMediatorImpl.getInstance().getMediaContext(),
                    ConfStringResources.conf_chairman_agree_open_camera);
            ConferenceSession.getInstance().setAudioOn(false);
        } else {
            int resid = isSpeaking ? ConfStringResources.conf_hands_up_tips
                    : ConfStringResources.conf_hands_down_tips;
            ToastUtil.showShortToastResCancelable(getContext(), resid, true);
        }

        updateLayout();
        hideControllerUi();
        if (getParticipantFragment() != null) {
            getParticipantFragment().setSearchVisible(isSpeaking);
        }
        refreshCurrentUserInfo();
    }

    @Override
    public void setBeautyEnabled(boolean isOpen) {
        super.setBeautyEnabled(isOpen);
    }

    @Override
    public void setSharing(boolean showTips) {
        // When joining has not finished or there is no conference info, the method returns unless
        // the session is pending or ended. In those two cases it still lets the user leave to the
        // floating window.
        if (!ConferenceSession.getInstance().isLoading()
                || conferenceManager.getConferenceInfo() == null) {
            Logger.d(TAG, "conference join failed");
            if (!(ConferenceSession.getInstance().isPending()
                    || ConferenceSession.getInstance().isEnded())) {
                return;
            }
        }

        // Below API 23 no overlay permission exists, so the floating window always opens. A true
        // showTips then exits through setMediaStates, which finishes the activity. Without
        // permission a dialog explains it, using code 51.
        if (Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(this)) {
            enterFloatingWindow();
            if (showTips) {
                setMediaStates(false, false);
            }
            return;
        }

        getSettingsDialog().showPermissionDialog(this,
                getString(ConfStringResources.crossuikit_permission_floating_window_tip), 51);
    }

    /**
     * isFailed starts true, and each known request code clears it on success, so only a failed
     * grant shows the permission toast. Code 4 always counts as success and goes to the conference
     * callback when the participant list exists. Unknown codes never show the toast. For example,
     * code 202 returning without policy access leaves isFailed true and shows the toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.e(TAG, "onActivityResult:" + requestCode + " _ " + resultCode);
        boolean isFailed = true;
        switch (requestCode) {
            case 199:
                if (Settings.canDrawOverlays(this)) {
                    // The 100 ms delay lets the permission screen close before openUserList checks
                    // the overlay permission again.
                    MainThreadDispatcher.postDelayed(this::openUserList, 100L);
                    isFailed = false;
                }
                break;
            case 200:
                if (Settings.canDrawOverlays(this)) {
                    isFailed = false;
                    // Granted while the session is active: the floating window is skipped, with no
                    // failure toast because isFailed is already false.
                    if (ConferenceSession.getInstance().isActive()) {
                        Logger.d(TAG, "conference exit");
                        break;
                    }
                    enterFloatingWindow();
                    setMediaStates(false, false);
                }
                break;
            case 201:
                if (Settings.canDrawOverlays(this)) {
                    startWhiteboardService();
                    isFailed = false;
                }
                break;
            case 4:
                isFailed = false;
                if (getParticipantFragment() != null
                        && ConferenceJoiner.getInstance().getConferenceCallback() != null) {
                    ConferenceJoiner.getInstance().getConferenceCallback()
                            .onResult(requestCode, resultCode, data);
                }
                break;
            case 202:
                NotificationManager notificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager.isNotificationPolicyAccessGranted()) {
                    notificationManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_NONE);
                    ConferenceSession.getInstance().setGuest(true);
                    isFailed = false;
                    stopPreview();
                }
                break;
            default:
                isFailed = false;
                break;
        }
        if (isFailed) {
            ToastUtil.showShortToastRes(this, ConfStringResources.uconference_permission_failed);
        }
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; it goes through setSharing with tips on, which
        // opens the floating window and exits when allowed.
        setSharing(true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only portrait and landscape changes refresh media states and show the error dialogs
        // again; the switcher gets every configuration change.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation
                == Configuration.ORIENTATION_PORTRAIT) {
            ConferenceDataManager.getInstance().refreshMediaStates();
            if (dialogManager != null) {
                dialogManager.reshowErrorDialogs();
            }
        }
        ControllerUiSwitcher.getInstance().handleConfiguration(newConfig);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onControlWhiteboardService(WhiteboardServiceEvent whiteboardServiceEvent) {
        // && binds tighter than ||, so role 1 stops the service only when the end flag is set,
        // while role 3 stops it whatever the flag. Role 1 without the end flag starts it.
        if (!whiteboardServiceEvent.isEndService()
                && whiteboardServiceEvent.getTargetRole() == 1) {
            startWhiteboardService();
        } else if (whiteboardServiceEvent.isEndService() && whiteboardServiceEvent.getTargetRole() == 1
                || whiteboardServiceEvent.getTargetRole() == 3) {
            stopService(new Intent(this, WhiteboardService.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // finish() only schedules the close, so the setup below is skipped for a recreation
        // without local user info.
        if (ConferenceJoiner.getInstance().getMediaCallback() == null && savedInstanceState != null) {
            Logger.e(TAG, "InMeeting onCreate savedInstanceState = " + savedInstanceState);
            finish();
            return;
        }

        Logger.i(TAG, "InMeeting onCreate");
        // Window flags are set before setContentView. The controllers must exist before
        // handleJoinIntent uses roomController.
        setupWindowFlags();

        inMeetingBinding = DataBindingUtil.setContentView(this, LayoutRes2.activity_conf_in_meeting);
        initController();
        handleJoinIntent();
        initAudioRoute();
    }

    @Override
    protected void onDestroy() {
        Logger.i(TAG, "onDestroy");

        // Expands the controller UI again before release, as onPause does, so the shared switcher
        // is not left collapsed.
        if (controllerUiManager != null) {
            controllerUiManager.expand();
            controllerUiManager.release();
        }

        if (privacyTipsFragment != null) {
            // The activity is stopped by now, so the dismissal must not need the saved state.
            privacyTipsFragment.dismissAllowingStateLoss();
            privacyTipsFragment = null;
        }
        if (inMeetingBinding != null) {
            inMeetingBinding.indicator.unbindPager();
        }

        // The page state is saved as the page index only while speaking or on a tablet, for later
        // screens to use.
        if (ConferenceSession.getInstance().isSpeaking() || DeviceUtil.isPad(getContext())) {
            ConferenceSession.getInstance().setPageIndex(ConferenceSession.getInstance().getPageState());
        }

        // The binding is cleared only after super.onDestroy, so fragments torn down during super
        // can still reach the views.
        super.onDestroy();
        inMeetingBinding = null;
    }

    /**
     * The local view is created only when none is stored yet. The attendee page is
     * added once. Beauty defaults to on. A stored replacement URL takes precedence over blur, and
     * blur defaults to off.
     */
    @Override
    public void onMediaAbilityReady() {
        if (conferenceManager.isVideoConference()) {
            HwVideoCanvas canvas = null;
            String mediaId = conferenceManager.getSelfCombinedId();
            // An existing canvas for the local id is reused. Otherwise the controller creates one;
            // with no controller the canvas stays null and is still added.
            if (!conferenceManager.hasAttendeeMedia(mediaId)) {
                if (roomController != null) {
                    canvas = roomController.createLocalView();
                }
            } else {
                canvas = conferenceManager.getAttendeeMedia(mediaId);
            }
            if (!getAttendeesDelegate().containsAttendee(mediaId)) {
                getAttendeesDelegate().addAttendeeVideo(mediaId, canvas);
            }

            if (inMeetingBinding != null) {
                // The current page starts in the controls-hidden state 0.
                getAttendeesDelegate().setAttendeeFragmentState(inMeetingBinding.viewPager.getCurrentItem(), 0);
            }
            // The beauty camera is applied only while video is shown, using the stored switch,
            // which defaults to on.
            if (roomController != null && ConferenceSession.getInstance().videoShown()) {
                roomController.enableBeautyCamera(getStoredBoolean("isBeautyCameraSwitch"));
            }

            // Set Background Mode
            if (ConferenceDataManager.getInstance().isAllowBlur()) {
                boolean isOpenBlurModule = IsFlagStore.getInstance().getBoolean("KEY_BG_BLUR", false);
                String url = IsFlagStore.getInstance().getString("KEY_BG_REPLACE", "");
                Logger.d(TAG, "blur:" + isOpenBlurModule + " url empty:" + TextUtils.isEmpty(url));
                if (!TextUtils.isEmpty(url)) {
                    if (roomController != null) {
                        roomController.applyBackgroundReplace(true, url);
                    }
                } else if (isOpenBlurModule && roomController != null) {
                    roomController.enableBackgroundBlur(true);
                }
            }
        } else {
            getAttendeesDelegate().cleanAll();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.i(TAG, "onNewIntent " + ConferenceSession.getInstance().isActive());

        // Returns early when initController has not run.
        if (roomController == null) return;

        roomController.checkForScreenService(new SafeIntent(intent));

        // Consumes the compact flag as backFromFloatView does, turning on sound and speakerphone
        // once.
        if (ConferenceSession.getInstance().isCompact()) {
            ConferenceSession.getInstance().setSound(true);
            roomController.setSpeakerphone(true);
            ConferenceSession.getInstance().setCompact(false);
        }
    }

    @Override
    protected void onPause() {
        // Expands the controls on every pause. The singleton is released and the field cleared
        // only when finishing, so a plain pause keeps it for onResume.
        if (controllerUiManager != null) {
            controllerUiManager.expand();
        }

        if (isFinishing() && controllerUiManager != null) {
            controllerUiManager.release();
            controllerUiManager = null;
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Turns the microphone on again when the session says it is enabled and joining has
        // finished.
        if (ConferenceSession.getInstance().isMicEnabled() && roomController != null
                && ConferenceSession.getInstance().isLoading()) {
            roomController.setMicEnabled(true);
        }

        // Reattaches the containers when the switcher singleton has lost them, for example after
        // another screen used it.
        if (controllerUiManager != null && controllerUiManager.getMeetingContainer() == null) {
            controllerUiManager.setContainers(inMeetingBinding.frameContainer, inMeetingBinding.indicator);
        }

        if (getAttendeesDelegate() != null) {
            getAttendeesDelegate().refreshShareViews();
        }

        // Registered again because another screen may have replaced the controller's view while
        // this one was in the background.
        roomController.setInMeetingView(this);
        // An ended session shows the over dialog and a missing conference info skips refreshing.
        // Only otherwise are the media pages and annotation page rebuilt.
        if (ConferenceSession.getInstance().isEnded()) {
            Logger.i(TAG, "onResume isConfEnd");
            getSettingsDialog().showErrorDialog(ConfStringResources.conf_over);
        } else if (ConferenceDataManager.getInstance().getConferenceInfo() == null) {
            Logger.i(TAG, "onResume conference has not init");
        } else {
            updateMediaAbilities();
            refreshAnnotationState();
        }

        // The activity is now in front, so the floating service and hover notification are no
        // longer needed.
        stopFloatingService();
        HoverWindowDialog.cancelHoverNotification(getContext());
        if (controllerUiManager != null) {
            controllerUiManager.reset();
        }

        onConferenceInfoUpdated(conferenceManager.getConferenceInfo());
        updateOrientationState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUiEvent(ClickReporter event) {
        // EventBus can deliver after finish or destroy; once the binding is gone the event is
        // dropped.
        if (isDestroyed() || isFinishing() || inMeetingBinding == null) {
            Logger.e(TAG, "activity isDestroyed or isFinishing");
            return;
        }

        meetingHelper.dispatchEvent(event);
    }

    @Override
    public void onUserHandsUp(List<ConfUserInfo> users) {
        // The toast appears only for the chairman, while recording, and when this activity is not
        // resumed.
        if (!ConferenceDataManager.getInstance().isChairman()
                || isActivityResumed()
                || !ConferenceSession.getInstance().isRecording()) {
            return;
        }

        // The list must hold at least one user, because the first name is read before the loop.
        // For example, users "A" and "B" give "A,B " followed by the hand-up text.
        StringBuilder userNames = new StringBuilder();
        userNames.append(users.get(0).getDisplayName());
        for (int i = 1; i < users.size(); i++) {
            userNames.append(',');
            userNames.append(users.get(i).getDisplayName());
        }
        userNames.append(' ');
        ToastUtil.showShortToastCancelable(this,
                userNames.toString() + getResources().getString(ConfStringResources.conf_handup), true);
    }

    /**
     * If the local user is in the list, the exit path runs and list fragments are not notified.
     * Other users are still marked state 2, dropped as the selected user and removed from the
     * pages. The settings dialog then drops them from its list.
     */
    @Override
    public void onUserKickOut(List<ConfUserInfo> users) {
        boolean exit = false;
        for (int i = 0; i < users.size(); i++) {
            ConfUserInfo user = users.get(i);
            String combinedId = user.getCombinedId();
            if (conferenceManager.isSelfUser(combinedId)) {
                exit = true;
            } else {
                user.setState(2);
                if (TextUtils.equals(combinedId, conferenceManager.getSecondaryId())) {
                    conferenceManager.setSecondaryId(null);
                }
                getAttendeesDelegate().removeAttendeeVideo(combinedId);
            }
        }

        if (exit) {
            notifyPermissionResult();
        } else {
            notifyKickedUsers(users);
            getSettingsDialog().onUserLeave(users);
        }
    }

    @Override
    public void onUserLeave(List<ConfUserInfo> users) {
        // For each user who left: shows a toast when flipped, not self and not idle; removes the
        // video page; turns the mic flag off; drops the share entry; and forgets the stored media.
        for (ConfUserInfo user : users) {
            if (ConferenceSession.getInstance().isFlipped()
                    && !conferenceManager.isSelfUser(user.getCombinedId())
                    && !ConferenceSession.getInstance().isPageIdle()) {
                ToastUtil.showShortToastFormatted(getContext(),
                        ConfStringResources.conf_attendee_leave_conf, user.getDisplayName());
            }
            getAttendeesDelegate().removeAttendeeVideo(user.getCombinedId());

            user.setEnableMic(false);
            removeShareEntry(user);

            conferenceManager.removeAttendeeMedia(user.getCombinedId());
        }

        updateLayout();
        notifyUsersLeft(users);
    }

    /**
     * Drops the share page and stored share media of a user who left or no longer shares.
     */
    private void removeShareEntry(ConfUserInfo user) {
        // Only a user in state 1 who is still sharing (share state 1) keeps the share page; any
        // other combination removes it.
        if (user.getState() == 1 && user.getShareState() == 1) {
            return;
        }
        showToast(user.getCombinedId());
    }

    @Override
    public void onUserUpdate(List<ConfUserInfo> users) {
        if (getParticipantFragment() != null) {
            getParticipantFragment().onRosterChanged(users);
        }

        if (userSearchFragment != null) {
            userSearchFragment.onAttendeeListChanged(users);
        }

        if (conferenceManager.isVideoConference() && inMeetingBinding != null) {
            // Only video meetings update the tiles, and the current pager item is passed as the
            // position.
            getAttendeesDelegate().updateAttendees(inMeetingBinding.viewPager.getCurrentItem(), users);
        }
        getSettingsDialog().onUserUpdate(users);
        if (!ConferenceSession.getInstance().isPageIdle()) {
            // The layout is refreshed before the share entries are dropped, and only when the page
            // is not idle.
            updateLayout();
        }
        for (ConfUserInfo conferenceUser : users) {
            removeShareEntry(conferenceUser);
        }
    }

    public void setLandscape(boolean isLand) {
        // The flag goes straight to the delegate; unlike setShowFloat, auto layout and the
        // indicator are left unchanged.
        if (getAttendeesDelegate() != null) {
            getAttendeesDelegate().setSimpleAttendeeFlag(isLand);
        }
    }

    @Override
    public void setNickName(String nickName) {
        // The new name is stored on the local user only while the participant list exists. Both
        // lists then receive the local user as a join so they show the new name.
        refreshCurrentUserInfo();
        if (getParticipantFragment() != null) {
            ConfUserInfo selfUser = conferenceManager.getSelfUser();
            if (selfUser != null) {
                selfUser.setChangeName(nickName);
            }
            refreshCurrentUserInfo();
            getParticipantFragment().onUserJoin(selfUser);
            if (userSearchFragment != null) {
                userSearchFragment.onUserJoin(selfUser);
            }
        }
    }

    @Override
    public void setSpeakerMode(int speakerMode) {
        // Does nothing once onPause has cleared the switcher.
        if (controllerUiManager != null) {
            controllerUiManager.setSpeakerMode(speakerMode);
        }
    }

    @Override
    public void showUserList(View view) {
        // Shares the "userlist" tag and the field with showWaitingList; a second call while
        // showing is ignored.
        if (userListFragment != null && userListFragment.isShowing()) {
            return;
        }

        if (userListFragment == null) {
            userListFragment = new UserAndWaitListFragment();
        }

        userListFragment.show(getSupportFragmentManager(), "userlist");
    }

    @Override
    public void showWaitingList(View view) {
        if (userListFragment != null && userListFragment.isShowing()) {
            return;
        }

        // A first call creates the list with 1, which selects the waiting-list form. An existing
        // instance is told the host changed instead, and its form is kept.
        if (userListFragment == null) {
            userListFragment = new UserAndWaitListFragment(1);
        } else {
            userListFragment.onHostChanged();
        }
        userListFragment.show(getSupportFragmentManager(), "userlist");
    }

    /**
     * Toggles the invite privacy tip. Its text joins the two invite strings with two line
     * separators between them.
     */
    @Override
    public void hideKeyboard() {
        if (privacyTipsFragment == null) {
            privacyTipsFragment = new PrivacyTipsFragment();
        }
        if (privacyTipsFragment.isAdded()) {
            privacyTipsFragment.dismiss();
        } else {
            privacyTipsFragment.newInstance(privacyTipsFragment,
                    DrawableResources3.conf_ic_public_security,
                    getString(ConfStringResources.conf_meeting_tips_host_invite) + System.lineSeparator() + System
                            .lineSeparator() + getString(
                            ConfStringResources.conf_meeting_tips_open_invite),
                    getString(ConfStringResources.conf_privacy));
            privacyTipsFragment.show(getSupportFragmentManager(), TAG);
        }
    }

    protected void setHandUpTipVisible(boolean isHandUp) {
        if (inMeetingBinding == null) {
            return;
        }
        // The view is repositioned before its visibility changes. Visibility is applied to
        // handDownView.
        onLandscapeChanged();
        handDownView.setVisibility(isHandUp ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showBanner() {
        // Requests overlay permission only on API 23 and above when it is missing. Result code 201
        // starts the whiteboard service once granted.
        if (Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(this)) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + getPackageName()));
        LauncherUtils.getInstance().startActivityForResultSafely(this, intent, 201);
    }

    @Override
    public void updateShareState(boolean isSharing) {
        if (controllerUiManager != null) {
            controllerUiManager.setShareStatus(isSharing);
        }
        // When sharing has stopped with do-not-disturb on, the filter returns to all and the guest
        // mark is cleared, undoing what openUserList and result 202 set.
        if (isSharing || !ConferenceSession.getInstance().isDndEnabled()) {
            return;
        }
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALL);
        ConferenceSession.getInstance().setGuest(false);
    }
}
