/*
 * Runs the broadcaster's live screen on top of the LiveCastSessionManager singleton. On view
 * creation it binds the views and registers two listeners with that manager. It then either
 * re-attaches the running session's camera surface or starts a new cast. LiveCastListener turns
 * session events into UI updates, and on fatal results it ends the live, releases the session and
 * finishes the activity. Link-mic status events build a floating card holding the audience
 * member's surface, and bigScreenSwapped records which surface is full screen. ImMsgListener
 * appends incoming bullet-screen messages to the shared imMessages list, holding the host's own
 * welcome message in pendingMessages until its send report arrives.
 */
package com.huawei.appgallery.liveservice.ui.fragment;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.appgallery.crossuikit.widget.dialog.CrossUiDialogButtonType;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.crossuikit.widget.popwindow.HwPopWindow;
import com.huawei.appgallery.crossuikit.widget.popwindow.PopupMenuItem;
import com.huawei.appgallery.liveservice.adapter.BulletScreenMsgAdapter;
import com.huawei.appgallery.liveservice.bean.LiveCastInfoService;
import com.huawei.appgallery.liveservice.ui.LinkMicEndDialog;
import com.huawei.appgallery.liveservice.ui.LiveExitDialog;
import com.huawei.appgallery.liveservice.ui.LivecastActivity;
import com.huawei.appgallery.liveservice.ui.view.FloatCardView;
import com.huawei.appgallery.liveservice.ui.view.VirtualBackgroundView;
import com.huawei.appgallery.liveservice.util.LiveCastUIHelper;
import com.huawei.appgallery.liveservice.util.LiveReportUtil;
import com.huawei.appgallery.liveservice.util.NoticeGroupUtil;
import com.huawei.appgallery.quicknotekit.DrawableIds;
import com.huawei.appgallery.quicknotekit.DimenIds;
import com.huawei.appgallery.quicknotekit.LiveCastCallback;
import com.huawei.appgallery.quicknotekit.LiveCastController;
import com.huawei.appgallery.quicknotekit.LiveCastSessionManager;
import com.huawei.appgallery.quicknotekit.LiveCastServerReqManager;
import com.huawei.appgallery.quicknotekit.LiveRoomCallbackAdapter;
import com.huawei.appgallery.quicknotekit.LiveServiceLogger;
import com.huawei.appgallery.quicknotekit.LiveCastListener3;
import com.huawei.appgallery.quicknotekit.ResLayout;
import com.huawei.appgallery.quicknotekit.ResString;
import com.huawei.appgallery.quicknotekit.ResultCallback;
import com.huawei.appgallery.quicknotekit.CompleteCallback;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appgallery.quicknotekit.NetworkUtil2;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.appgallery.quicknotekit.JumpDispatcher;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.WeLinkAccountManager;
import com.huawei.appgallery.quicknotekit.ViewIdConstants;
import com.huawei.appgallery.serverreqkit.api.bean.queryvirtual.QueryVirtualDataRequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.queryvirtual.QueryVirtualResponseBean;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.cloudservice.mediasdk.capability.rtc.preview.IPreview;
import com.huawei.cloudservice.mediasdk.livecast.entry.CdnLive;
import com.huawei.cloudservice.mediasdk.livecast.entry.ImMsgReport;
import com.huawei.cloudservice.mediasdk.livecast.entry.ImMsgWrapper;
import com.huawei.cloudservice.mediasdk.livecast.entry.LinkMic;
import com.huawei.cloudservice.mediasdk.livecast.entry.Live;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveCastUserInfo;
import com.huawei.cloudservice.mediasdk.livecast.entry.QueryLiveRsp;
import com.huawei.cloudservice.mediasdk.livecast.entry.StopLiveCastInfo;
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.huawei.uikit.phone.hwprogressbar.widget.HwProgressBar;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Broadcaster-side live screen. It shows the local camera full screen, the bullet-screen list, the
 * more menu and, during a link mic, a floating card with the audience member's video. The two
 * video surfaces can swap places. Most state lives in LiveCastSessionManager, and this fragment reacts
 * to its callbacks.
 */
public class AnchorFragment extends BaseFragment {

    /**
     * Log tag passed to every LiveServiceLogger call in this class.
     */
    private static final String TAG = "live_AnchorFragment";

    /**
     * Opens the link-mic list dialog when clicked; its text also shows the link-mic state,
     * switching between the connection-manage, applying and linking labels.
     */
    private TextView connectionManageText;

    /**
     * Holds the inflated floating card layout; shown only while a link mic is active and hidden
     * again by endLinkMic or a successful abort.
     */
    private FrameLayout linkMicFloatContainer;

    private ConstraintLayout contentLayout;

    /**
     * Full-screen video container: holds the local camera surface normally, or the audience
     * surface while bigScreenSwapped is true.
     */
    protected FrameLayout surfaceContainer;

    ImageView barrageButton;

    protected TextView audienceCountText;

    private ImageView smallWindowButton;

    protected TextView mainTitleText;

    private ImageView mainTitleMoreButton;

    private RelativeLayout linkMicApplyLayout;

    private TextView linkMicApplyCountText;

    private ImageView currentStatusIcon;

    private TextView currentTimeText;

    private ImageView networkIcon;

    private ImageView exitButton;

    /**
     * Bullet-screen list; the barrage button toggles its visibility between VISIBLE and GONE.
     */
    HwRecyclerView bulletScreenList;

    private BulletScreenMsgAdapter bulletScreenAdapter;

    private LinearLayoutManager bulletScreenLayoutManager;

    /**
     * Created lazily on the first viewer-count click, then dismissed and set to null in
     * onDestroyView.
     */
    private AudienceListDialogFragment audienceListDialog;

    /**
     * Created lazily on the first connection-manage click, then dismissed and set to null in
     * onDestroyView.
     */
    private LinkMicListDialogFragment linkMicListDialog;

    /**
     * Replaced by a new popup on every click of the more button; onDestroyView dismisses only the
     * latest one.
     */
    private HwPopWindow morePopWindow;

    /**
     * Camera surface owned by the session manager; this fragment only moves it between parents.
     */
    private SurfaceView localSurfaceView;

    /**
     * Surface of the linked audience member, fetched by user id in doLinkMicStatus.
     */
    private SurfaceView audienceSurfaceView;

    /**
     * Card from the inflated float layout, replaced each time doLinkMicStatus handles status 1; a
     * video surface is always inserted at child index 0 so the card's own views stay above it.
     */
    private FloatCardView linkMicFloatCard;

    private ImageView floatCloseButton;

    /**
     * False means the local surface is full screen and the audience surface is in the card; true
     * means they are swapped. Only switchToBigScreen flips it, and the link-mic teardown paths
     * call that method first so the local surface is back in the container before the card is
     * cleared.
     */
    private boolean bigScreenSwapped;

    /**
     * Created on the first successful virtual background query and reused after that, so the panel
     * is added to the layout only once.
     */
    private VirtualBackgroundView virtualBackgroundView;

    private ImageView linkMicIcon;

    /**
     * Sent messages keyed by packetID that wait for their send report; onMsgReport shows a message
     * only when its report has status 1, and removes the entry for any report it receives.
     */
    private final Map<String, ImMsgWrapper> pendingMessages = new HashMap<>();

    private HwProgressBar progressBar;

    /**
     * Set to true only when the end-live notification carries reason 1; passed on to endLive and
     * so to LiveExitDialog.exitLive.
     */
    private boolean endLiveFlag = false;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(ResLayout.anchor_fragment_layout, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Dialogs shown with getChildFragmentManager are dismissed here, then the references are
        // dropped so the next click after the view is recreated builds fresh ones.
        if (audienceListDialog != null) {
            if (audienceListDialog.isDialogShowing()) {
                audienceListDialog.dismissDialog();
            }

            audienceListDialog = null;
        }

        if (linkMicListDialog != null) {
            if (linkMicListDialog.isDialogShowing()) {
                linkMicListDialog.dismissDialog();
            }

            linkMicListDialog = null;
        }

        // The popup window is not tied to the fragment's view, so it is dismissed explicitly when
        // that view goes away.
        if (morePopWindow != null) {
            morePopWindow.dismiss();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // initView must run before bindListeners, because the click listeners are set on fields
        // that initView looks up; the status-bar padding needs contentLayout, which is also found
        // there.
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        bindListeners(view);
        LivecastActivity.applyStatusBarPadding(contentLayout, getActivity());
        // A new listener pair is created for each view creation and registered with the singleton,
        // which then calls this fragment back for cast events and media or message events.
        castListener = new LiveCastListener();
        statusListener = new ImMsgListener();
        LiveCastSessionManager.getInstance().addUiListener(castListener);
        LiveCastSessionManager.getInstance().addMediaListener(statusListener);
        updateViewerCount(audienceCountText);
        // Starts the status area with quality value 1; onNetworkQuality later passes the SDK's
        // value to the same helper.
        updateLiveButtons(currentStatusIcon, progressBar, networkIcon, 1);

        // liveCastInfo supplies the initial topic; onQueryUserList later overwrites it with the
        // topic from the session's service info.
        if (mainTitleText != null && liveCastInfo != null) {
            mainTitleText.setText(liveCastInfo.getTopic());
        }

        // With selectedIndex 2 and isTimerStopped() false, the running session is reused: the
        // existing local surface is re-attached and queryLive(true) refreshes room state.
        // Otherwise a new cast is initialised with type 2, the host joins its live room and
        // starts the live there (camera and microphone open), and a session is started.
        if (LiveCastSessionManager.getInstance().getLiveCastInfoService() == null) {
            // Without service info no cast can be started or resumed; initView has already
            // finished the activity in this case.
            return;
        }
        if (selectedIndex == 2 && !LiveCastSessionManager.getInstance().isTimerStopped()) {
            initSurfaceView();
            LiveCastSessionManager.getInstance().queryLive(true);
        } else {
            LiveCastSessionManager.getInstance()
                    .initLiveCast(LiveCastSessionManager.getInstance().getLiveCastInfoService(), 2);
            LiveCastSessionManager.getInstance().joinAndStartLive();
            LiveCastSessionManager.getInstance().startLiveSession();
        }
    }

    protected void bindListeners(View view) {
        // Exit clicks are ignored while isTimerStopped() is true. Otherwise the dialog type
        // depends on whether a link-mic user is selected, so ending the live during a link mic
        // goes through the link-mic variant.
        exitButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if(LiveCastSessionManager.getInstance().isTimerStopped()){
                    LiveServiceLogger.INSTANCE.info(TAG, "ExitButton click > liveCast is isJoining no exit");
                    return;
                }

                if (LiveCastSessionManager.getInstance().getSelectedUser() != null) {
                    new LiveExitDialog().showLinkMicEndExitDialog(getActivity());
                } else {
                    new LiveExitDialog().showExitDialog(getActivity());
                }
            }
        });
        smallWindowButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Leaving to the small window is handled by the activity's own back handling.
                getActivity().onBackPressed();
            }
        });

        audienceCountText.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The dialog is built on first use, and clicks while it is already showing are
                // ignored so it is not shown twice.
                if (audienceListDialog == null) {
                    audienceListDialog = AudienceListDialogFragment.newInstance();
                }
                if (audienceListDialog.isDialogShowing()) {
                    return;
                }
                audienceListDialog.toggle(getChildFragmentManager(),
                    "AudienceListDialogFragment");
            }
        });
        barrageButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Visibility is read again after the toggle so the icon, description and toast all
                // follow the new state; for example, visible becomes GONE, isShow is false, and
                // the closed icon, the open-barrage description and the closed toast are applied.
                boolean isShow = bulletScreenList.getVisibility() == View.VISIBLE;
                bulletScreenList.setVisibility(isShow ? View.GONE : View.VISIBLE);
                isShow = bulletScreenList.getVisibility() == View.VISIBLE;
                barrageButton.setImageResource(
                    isShow ? DrawableIds.live_ic_barrage : DrawableIds.liveservice_barrage_close);
                updateBarrageDesc(isShow);
                String tip = getResources().getString(
                    isShow ? ResString.liveservice_barrage_open : ResString.liveservice_barrage_closed);
                ToastHelper.createToast(tip, Toast.LENGTH_SHORT).show();
            }
        });

        connectionManageText.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Same lazy create and ignore-while-showing pattern as the viewer-count dialog.
                if (linkMicListDialog == null) {
                    linkMicListDialog = LinkMicListDialogFragment.newInstance();
                }
                if (linkMicListDialog.isDialogShowing()) {
                    return;
                }
                linkMicListDialog.toggle(getChildFragmentManager(),
                    "AudienceListDialogFragment");
            }
        });

        // The more button is looked up here instead of in initView, because only this click
        // listener uses it.
        view.findViewById(ViewIdConstants.anchor_more).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showMorePopWindow(v);
            }
        });
    }

    /**
     * Puts the session's local camera surface into the full-screen container; used when resuming a
     * session and after the CDN push succeeds.
     */
    private void initSurfaceView() {
        if (surfaceContainer == null) {
            return;
        }

        // Clearing the container first keeps repeated calls from stacking surfaces or adding a
        // view that already has this parent.
        surfaceContainer.removeAllViews();
        localSurfaceView = LiveCastSessionManager.getInstance().getLocalSurfaceView();
        if (localSurfaceView == null) {
            LiveServiceLogger.INSTANCE.error(TAG, "initSurfaceView > LocalSurfaceView is null ");
            return;
        }

        // The full-screen surface is not a media overlay, so a surface marked as overlay in the
        // floating card draws above it.
        localSurfaceView.setZOrderMediaOverlay(false);
        surfaceContainer.addView(localSurfaceView);
    }

    /**
     * Looks up every view, wires the bullet-screen list to the shared imMessages list, and sets
     * the first visibility of the link-mic controls.
     */
    protected void initView(View view) {
        surfaceContainer = view.findViewById(ViewIdConstants.anchor_surface_view);
        linkMicFloatContainer = view.findViewById(ViewIdConstants.audience_link_mic_float);
        contentLayout = view.findViewById(ViewIdConstants.constraintLayoutContent);
        smallWindowButton = view.findViewById(ViewIdConstants.anchor_small_window);
        mainTitleText = view.findViewById(ViewIdConstants.anchor_main_title);
        mainTitleMoreButton = view.findViewById(ViewIdConstants.anchor_main_title_more);
        currentStatusIcon = view.findViewById(ViewIdConstants.anchor_current_status);
        currentTimeText = view.findViewById(ViewIdConstants.anchor_current_time);
        networkIcon = view.findViewById(ViewIdConstants.anchor_current_network_icon);
        audienceCountText = view.findViewById(ViewIdConstants.live_watch_audience_text);
        exitButton = view.findViewById(ViewIdConstants.anchor_exit);
        barrageButton = view.findViewById(ViewIdConstants.auchor_barrage);
        bulletScreenList = view.findViewById(ViewIdConstants.anchor_bulletScreen_list);
        connectionManageText = view.findViewById(ViewIdConstants.author_connection_manage);
        linkMicApplyLayout = view.findViewById(ViewIdConstants.auchor_linkmic_apply_rl);
        linkMicApplyCountText = view.findViewById(ViewIdConstants.auchor_linkmic_apply_num);
        linkMicIcon = view.findViewById(ViewIdConstants.auchor_linkmic_icon);
        progressBar = view.findViewById(ViewIdConstants.progressBar);
        bulletScreenLayoutManager = new LinearLayoutManager(getActivity());
        bulletScreenLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        bulletScreenList.setLayoutManager(bulletScreenLayoutManager);
        bulletScreenAdapter = new BulletScreenMsgAdapter(getActivity());
        bulletScreenAdapter.setMessages(imMessages);
        bulletScreenList.setAdapter(bulletScreenAdapter);
        // Posted so the scroll to the newest message runs after the list has been laid out.
        bulletScreenList.post(
            () -> bulletScreenLayoutManager.scrollToPosition(imMessages.size() - 1));

        if (LiveCastSessionManager.getInstance().getLiveCastInfoService() == null) {
            LiveServiceLogger.INSTANCE.error(TAG, "initView > getLivecastInfo is null ");
            // The activity is finished and the link-mic and menu setup below is skipped;
            // onViewCreated still binds listeners, but its own check stops it from starting a
            // cast.
            getActivity().finish();
            return;
        }

        // Connection management appears only when the session allows link mic; the apply area
        // stays hidden until updateLiveTime decides to show it.
        connectionManageText.setVisibility(
                LiveCastSessionManager.getInstance().isLinkMicAllowed() ? View.VISIBLE : View.GONE);
        linkMicApplyLayout.setVisibility(View.GONE);
        // The list starts visible, so the description first offers closing the barrage.
        updateBarrageDesc(true);
        showLiveButton(mainTitleMoreButton);
    }

    /**
     * Sets the barrage button's accessibility text to the action a click would take: when isOpen
     * is true it offers closing, otherwise opening.
     */
    private void updateBarrageDesc(boolean isOpen) {
        barrageButton.setContentDescription(getString(
            isOpen ? ResString.liveservice_close_barrage : ResString.liveservice_open_barrage));
    }

    /**
     * Builds a fresh popup on each call, fills it through setPopData and shows it above the anchor
     * view. Menu clicks are matched by the shown menu name, so the names set in setPopData must
     * stay equal to the strings compared here.
     */
    private void showMorePopWindow(View v) {
        morePopWindow = new HwPopWindow(menuItem -> {
            // A null item is ignored, so a click without a menu item does nothing.
            if (menuItem == null) {
                return;
            }

            if (TextUtils.equals(getString(ResString.liveservice_switch_camera),
                menuItem.getMenuName())) {
                LiveCastUIHelper.switchCamera();
            } else if (TextUtils.equals(getString(ResString.liveservice_virtual_background),
                menuItem.getMenuName())) {
                queryVirtualBackground();
                LiveReportUtil.reportLiveId();
            } else if (TextUtils.equals(
                getString(ResString.liveservice_close_beautification),
                menuItem.getMenuName()) || TextUtils.equals(getString(ResString.liveservice_open_beautification), menuItem.getMenuName())) {
                // The item list is rebuilt only when toggleBeauty reports true, so the beauty
                // label flips to its other text.
                if(toggleBeauty()){
                    setPopData();
                }
            }
        }, getActivity());
        morePopWindow.setFocusable(true);
        morePopWindow.build();
        setPopData();
        // The content is measured unconstrained to get its height before it is shown.
        View contentView = morePopWindow.getPopupWindow().getContentView();
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int measureHeight = contentView.getMeasuredHeight();
        // The y offset moves the popup up by the anchor's height plus its own; for an anchor 48 px
        // high and content 300 px high the offset is -348, so the popup ends at the anchor's top
        // edge instead of hanging below it.
        morePopWindow.showAsDropDown(v, 0, -v.getHeight() - measureHeight);
    }

    /**
     * Rebuilds the menu and returns how many items it set, which is 2, or 3 when the live operator
     * can set a video background.
     */
    private int setPopData() {
        ArrayList<PopupMenuItem> items = new ArrayList<>();
        PopupMenuItem beautyItem = new PopupMenuItem();
        // The beauty label depends on isLiveStarted(): true shows the close label, false shows the
        // open label.
        beautyItem.setMenuName(getString(LiveCastSessionManager.getInstance().isLiveStarted()
                ? ResString.liveservice_close_beautification : ResString.liveservice_open_beautification));
        beautyItem.setIcon(
                getResources().getDrawable(DrawableIds.live_service_beautification, null));
        beautyItem.setShowRedTip(false);
        items.add(beautyItem);

        PopupMenuItem cameraItem = new PopupMenuItem();
        cameraItem.setMenuName(getString(ResString.liveservice_switch_camera));
        cameraItem.setIcon(getResources().getDrawable(DrawableIds.live_switch_camera, null));
        cameraItem.setShowRedTip(false);
        items.add(cameraItem);

        LiveCastController liveCast = LiveCastSessionManager.getInstance().getLiveCast();
        // The virtual background entry is added only when a live cast, its operator and background
        // support all exist.
        if (liveCast != null && liveCast.getLiveOperator() != null
                && liveCast.getLiveOperator().canSetVideoBackground()) {
            LiveServiceLogger.INSTANCE.info(TAG, "setPopData > canSetVideoBackground");
            PopupMenuItem backGroundItem = new PopupMenuItem();
            backGroundItem.setMenuName(getString(ResString.liveservice_virtual_background));
            backGroundItem.setIcon(
                getResources().getDrawable(DrawableIds.liveservice_virtual_background, null));
            backGroundItem.setShowRedTip(false);
            items.add(backGroundItem);
        }

        morePopWindow.setItems(items);
        return items.size();
    }

    /**
     * Called when the device is unlocked. While a cast exists, it posts a welcome bullet message
     * under the host's display name and unmutes the local media.
     */
    @Override
    public void onUserPresent() {
        if(getActivity() == null || LiveCastSessionManager.getInstance().getLiveCast() == null){
            return;
        }

        String welComeText = getString(ResString.liveservice_anchor_join_tips);
        String userName = WeLinkAccountManager.getInstance().getDisplayName();
        LiveCastSessionManager.getInstance().createBulletScreenMsg(welComeText,
                "ANCHOR_MSG_TYPE_WELCOME", userName);
        LiveCastSessionManager.getInstance().unmuteLocalMedia();
    }

    /**
     * Called when the screen turns off. While a cast exists, it mutes the local media by default,
     * posts the leave message, and saves the bullet-screen list to the session manager both before
     * and after creating that message.
     */
    @Override
    public void onScreenOff() {
        if(getActivity() == null || LiveCastSessionManager.getInstance().getLiveCast() == null){
            return;
        }

        LiveCastSessionManager.getInstance().muteLocalMediaDefault();
        LiveCastSessionManager.getInstance().setBulletScreens(imMessages);
        String welComeText = getString(ResString.liveservice_anchor_leave_tips);
        String userName = WeLinkAccountManager.getInstance().getDisplayName();
        LiveCastSessionManager.getInstance().createBulletScreenMsg(welComeText,
                "ANCHOR_MSG_TYPE_WELCOME", userName);
        LiveCastSessionManager.getInstance().setBulletScreens(imMessages);
    }

    /**
     * Called when the screen turns on. Media is unmuted only when the keyguard is not restricting
     * input; otherwise onUserPresent unmutes it after unlock.
     */
    @Override
    public void onScreenOn() {
        if(getActivity() == null || LiveCastSessionManager.getInstance().getLiveCast() == null){
            return;
        }

        KeyguardManager km = (KeyguardManager) getActivity().getSystemService(Context.KEYGUARD_SERVICE);
        if (!km.inKeyguardRestrictedInputMode()) {
            LiveCastSessionManager.getInstance().unmuteLocalMedia();
        }
    }

    /**
     * Matches by user id against both the selected user and the current link-mic user, skipping
     * either one when it is null; the argument itself must not be null.
     */
    private boolean isLinkMicUser(LiveCastUserInfo user) {
        LiveCastUserInfo selectedUser = LiveCastSessionManager.getInstance().getSelectedUser();
        LiveCastUserInfo linkMicUser = LiveCastSessionManager.getInstance().getLinkMicUser();
        return (selectedUser != null && TextUtils.equals(selectedUser.getUserId(), user.getUserId())) ||
                (linkMicUser != null && TextUtils.equals(linkMicUser.getUserId(), user.getUserId()));
    }

    /**
     * Swaps the two video surfaces between the full-screen container and the floating card.
     * Calling it twice returns to the starting layout.
     */
    private void switchToBigScreen() {
        if (localSurfaceView == null || audienceSurfaceView == null) {
            LiveServiceLogger.INSTANCE.error(TAG, "switchToBigScreen > mLocalSurfaceView or mAnchorSurfaceView is null");
            return;
        }

        // Both surfaces are detached first, because a view with a parent cannot be added to
        // another group.
        ViewParent oldParent = localSurfaceView.getParent();
        if (oldParent instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) oldParent;
            parent.removeView(localSurfaceView);
        }

        oldParent = audienceSurfaceView.getParent();
        if (oldParent instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) oldParent;
            parent.removeView(audienceSurfaceView);
        }

        // Tracing false to true: the audience surface goes full screen without overlay, the local
        // surface goes to card index 0 as overlay, and the close button is hidden.
        bigScreenSwapped = !bigScreenSwapped;
        localSurfaceView.setZOrderMediaOverlay(bigScreenSwapped);
        audienceSurfaceView.setZOrderMediaOverlay(!bigScreenSwapped);
        surfaceContainer.addView(bigScreenSwapped ? audienceSurfaceView : localSurfaceView,
                createSurfaceLayoutParams(false));
        linkMicFloatCard.addView(bigScreenSwapped ? localSurfaceView : audienceSurfaceView,
                0, createSurfaceLayoutParams(true));
        // The close button is shown only in the normal layout; while swapped, the link can still
        // be ended through the card's dialog.
        floatCloseButton.setVisibility(bigScreenSwapped ? View.GONE : View.VISIBLE);
    }

    /**
     * Both layouts fill their parent; the card copy also gets the end and top margins from the
     * dimension resources, while the full-screen copy gets none.
     */
    private FrameLayout.LayoutParams createSurfaceLayoutParams(boolean isFloat) {
        int marginEnd = (int) getResources().getDimension(DimenIds.liveservice_surface_margin_right);
        int marginTop = (int) getResources().getDimension(DimenIds.liveservice_surface_margin_top);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMarginEnd(isFloat ? marginEnd : 0);
        params.topMargin = isFloat ? marginTop : 0;
        return params;
    }

    /**
     * Reacts to live-cast events from LiveCastSessionManager. Almost every handler returns early when
     * the fragment has no activity, because they touch resources and views.
     */
    private class LiveCastListener extends LiveCastListener3 {
        /**
         * Reason 0, a missing activity or a missing cast ends handling here. Reason 4 shows the
         * streaming toast, then either runs endLive when a live timer exists, or ends and releases
         * the session directly without the exit dialog. Every other reason runs endLive.
         */
        @Override
        public void onEndLiveNotify(int reason, String message) {
            if (getActivity() == null || reason == 0 || LiveCastSessionManager.getInstance().getLiveCast() == null) {
                LiveServiceLogger.INSTANCE.error(TAG, "onEndLiveNotify > activity not found");
                return;
            }

            endLiveFlag = reason == 1;
            if (reason == 4) {
                if(LiveCastSessionManager.getInstance().getLiveTimer() != null){
                    ToastHelper.createToast(
                            getString(ResString.liveservice_streaming), Toast.LENGTH_SHORT)
                            .show();
                    endLive(endLiveFlag);
                }else{
                    ToastHelper.createToast(
                            getString(ResString.liveservice_streaming), Toast.LENGTH_SHORT)
                            .show();
                    LiveCastSessionManager.getInstance().endLive();
                    LiveCastSessionManager.getInstance().release();
                }
            } else {
                endLive(endLiveFlag);
            }
        }

        @Override
        public void onJoinLiveRoomResult(int reason, String message, Map<String, String> extraInfo) {
            // Every join result is logged and reported before it is checked.
            LiveServiceLogger.INSTANCE.info(TAG,
                "onJoinLiveRoomResult code:" + reason + "message:" + message);
            LiveReportUtil.reportJoinLiveRoom(reason, message);
            // Code 0 means the join succeeded and needs no UI work; the start result arrives
            // separately in onStartLiveCastResult.
            if (reason == 0) {
                return;
            }

            if (getActivity() != null) {
                // Any other code stops the camera preview, ends and releases the session, and
                // closes the screen with a retry toast.
                stopPreview();
                LiveCastSessionManager.getInstance().endLive();
                ToastHelper.createToast(getString(ResString.liveservice_create_fail_retry),
                    Toast.LENGTH_LONG).show();
                LiveCastSessionManager.getInstance().release();
                getActivity().finish();
            }
        }

        @Override
        public void onQuitLiveRoomResult(int reason, String message, boolean isJoiningNetworkError) {
            if (getActivity() == null) {
                return;
            }

            // The screen closes only when the quit came from a network error during joining; other
            // quit results change nothing here.
            if (isJoiningNetworkError) {
                getActivity().finish();
            }
        }

        @Override
        public void onUserInfoChangedNotify(LiveCastUserInfo user) {
            // Starts a user-list query; its result comes back through onQueryUserList.
            LiveCastSessionManager.getInstance().getUserList();
        }

        /**
         * The camera preview is stopped for every result. Reason 12 dispatches the update route
         * and tears the session down. Reason 0 starts the CDN push with CdnLiveListener, and the
         * timer starts only when that push succeeds. Any other reason shows a toast, reports the
         * failure and tears down.
         */
        @Override
        public void onStartLiveCastResult(int reason, String message, CdnLive cdnLive) {
            if (getActivity() == null) {
                LiveServiceLogger.INSTANCE.error(TAG, "onStartLiveCastResult > activity not found");
                return;
            }

            stopPreview();
            if (reason == 12) {
                JumpDispatcher.getInstance().dispatch("api://conference/DynamicUpdate/update");
                LiveCastSessionManager.getInstance().endLive();
                LiveCastSessionManager.getInstance().release();
                getActivity().finish();
                return;
            }

            if (reason == 0) {
                LiveCastSessionManager.getInstance().startCdnLive("1000",
                    new CdnLiveListener());
                updateViewerCount(audienceCountText);
                // The link-mic icon appears only after a successful start, and only when the
                // session allows link mic.
                if (LiveCastSessionManager.getInstance().isLinkMicAllowed()) {
                    linkMicIcon.setVisibility(View.VISIBLE);
                }
            } else {
                LiveServiceLogger.INSTANCE.error(TAG,
                    "onStartLiveCastResult > code:" + reason + "message:" + message);
                ToastHelper.createToast(getString(ResString.liveservice_create_fail_retry),
                    Toast.LENGTH_LONG).show();
                LiveReportUtil.reportStartLive(getArguments(), reason, message);
                LiveCastSessionManager.getInstance().endLive();
                LiveCastSessionManager.getInstance().release();
                getActivity().finish();
            }
        }

        @Override
        public void onNetworkQuality(int networkQuality, int concurrency) {
            if (getActivity() == null) {
                LiveServiceLogger.INSTANCE.error(TAG, "onNetworkQuality > activity not found");
                return;
            }

            // Passes the SDK's quality value straight to the shared status helper that drew the
            // initial state.
            updateLiveButtons(currentStatusIcon, progressBar, networkIcon, networkQuality);
        }

        @Override
        public void onLiveTimeChanged(String liveTime) {
            // The time text is updated only while attached; otherwise the event is just logged.
            if (getActivity() != null && currentTimeText != null) {
                currentTimeText.setText(liveTime);
                return;
            }
            LiveServiceLogger.INSTANCE.info(TAG, "current activity is empty");
        }

        @Override
        public void onStopLiveCast(int error, String errorInfo) {
            if (getActivity() == null) {
                LiveServiceLogger.INSTANCE.error(TAG, "onStopLiveCast > activity is null");
                return;
            }
            LiveServiceLogger.INSTANCE.info(TAG,
                "onStopLiveCast code=" + error + "message=" + errorInfo);
            // Error 0 hands off to the normal exit flow. Any other error shows a toast, using the
            // no-network text for 5 and the server-failure text otherwise, and finishes. Both
            // paths report, release the session and clear the stored live id.
            if (error == 0) {
                LiveExitDialog.exitLive(getActivity(), true, false);
            } else {
                ToastHelper.createToast(
                    getString(error == 5 ? ResString.no_available_network_prompt_toast
                        : ResString.connect_server_fail_prompt_toast), Toast.LENGTH_SHORT).show();
                getActivity().finish();
            }
            LiveReportUtil.reportStopLive(error, errorInfo);
            LiveCastSessionManager.getInstance().release();
            LiveCastSessionManager.getInstance().setLiveId("");
        }

        @Override
        public void onExitLiveRoomNotify(LiveCastUserInfo user) {
            if (getActivity() == null) {
                LiveServiceLogger.INSTANCE.error(TAG, "onExitLiveRoomNotify > activity not found");
            } else {
                LiveServiceLogger.INSTANCE.debug(TAG, "onExitLiveRoomNotify");
                // A departing user ends the link mic only when they are the selected or the linked
                // user; the apply area and viewer count are refreshed for every departure.
                if (isLinkMicUser(user)) {
                    endLinkMic(user);
                }

                updateLiveTime(linkMicApplyLayout, linkMicApplyCountText);
                updateViewerCount(audienceCountText);
            }
        }

        @Override
        public void onJoinLiveRoomNotify(LiveCastUserInfo user) {
            if (getActivity() == null) {
                LiveServiceLogger.INSTANCE.error(TAG, "onJoinLiveRoomNotify > activity not found");
                return;
            }
            LiveServiceLogger.INSTANCE.debug(TAG, "onJoinLiveRoomNotify");
            updateViewerCount(audienceCountText);
        }

        @Override
        public void onInviteLinkMicNotify(LiveCastUserInfo user, int reason) {
            if (getActivity() == null) {
                LiveServiceLogger.INSTANCE.error(TAG, "InviteLinkMicNotify > activity not found");
                return;
            }
            LiveServiceLogger.INSTANCE.debug(TAG, "onInviteLinkMicNotify");

            // An invitation notice only refreshes the apply count area.
            updateLiveTime(linkMicApplyLayout, linkMicApplyCountText);
        }

        @Override
        public void onApplyListChangedNotify(LiveCastUserInfo user) {
            updateLiveTime(linkMicApplyLayout, linkMicApplyCountText);
        }

        @Override
        public void onHandleApplyLinkMicResult(boolean isJoined, int reason, String message,
            LiveCastUserInfo user, boolean canReview) {
            // A toast is shown only when the application could not be handled; the apply area
            // refreshes either way.
            if (!isJoined) {
                showErrorToast(reason);
            }

            updateLiveTime(linkMicApplyLayout, linkMicApplyCountText);
        }

        @Override
        public void onAbortLinkMicResult(boolean isSuccess, int reason, String message) {
            if (isSuccess) {
                // A missing card or activity skips the UI teardown.
                if (linkMicFloatCard == null || getActivity() == null) {
                    return;
                }
                connectionManageText.setText(getString(ResString.liveservice_connection_manage));
                // The swap is undone before the card is cleared, so the local surface returns to
                // the full-screen container instead of being removed with the card's children.
                if (bigScreenSwapped) {
                    switchToBigScreen();
                }
                linkMicFloatCard.removeAllViews();
                linkMicFloatContainer.setVisibility(View.GONE);
                // The CDN layout is switched back to host-only; this path passes an empty user id.
                LiveCastSessionManager.getInstance().updateCdnLive(false, "");
            } else {
                showErrorToast(reason);
            }
        }

        @Override
        public void onCancelInviteLinkMicResult(boolean isReject, int reason, String message) {
            // isReject true means the cancel went through; the label returns to connection manage.
            if (isReject) {
                ToastHelper.createToast(
                    getString(ResString.liveservice_cancel_invite_success),
                    Toast.LENGTH_LONG).show();
                connectionManageText.setText(
                    getString(ResString.liveservice_connection_manage));
            } else {
                showErrorToast(reason);
            }
        }

        @Override
        public void onQueryLiveResult(boolean isAuthorized, QueryLiveRsp queryLiveRsp) {
            // Nothing is done without link-mic data in the response.
            if (queryLiveRsp == null || queryLiveRsp.getLinkMic() == null) {
                return;
            }
            if (getActivity() != null) {
                List<LinkMic> linkMicsDataList = queryLiveRsp.getLinkMic().getLinkMics();
                // Only a non-empty link-mic list is resumed; the resumed states come back through
                // onResumeLinkMicStatusNotify.
                if (linkMicsDataList != null && linkMicsDataList.size() > 0) {
                    LiveCastSessionManager.getInstance().resumeLinkMic(linkMicsDataList);
                }
            }
        }

        /**
         * Error 5 selects the no-network text; any other code selects the server-failure text.
         */
        private void showErrorToast(int error) {
            int stringRes = error == 5 ? ResString.no_available_network_prompt_toast
                : ResString.connect_server_fail_prompt_toast;
            ToastHelper.createToast(getString(stringRes), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onStateChange(int fromState, int toState) {
            // Leaving state 3 triggers a fresh live query, so link mics can be resumed after that
            // transition.
            super.onStateChange(fromState, toState);
            if (fromState == 3) {
                LiveCastSessionManager.getInstance().queryLive(false);
            }
        }

        @Override
        public void isStuckFlag(int stuckFlag) {
            LiveServiceLogger.INSTANCE.info(TAG, "isStuckFlag stuckFlag:" + stuckFlag);
            // The stuck flag is stored as text on the session's live time bean.
            LiveCastSessionManager.getInstance().getLiveTimeBean().setStuckFlag(String.valueOf(stuckFlag));
        }

        @Override
        public void onConnectionSubscribe(int reason) {
            // isAudienceEnabled() acts as the sent-once flag: the welcome message is created only
            // on success, while attached, and when the flag is still false, and the flag is then
            // set.
            if (getActivity() != null && reason == 0 && !LiveCastSessionManager.getInstance().isAudienceEnabled()) {
                LiveServiceLogger.INSTANCE.info(TAG,
                    "onConnectionSubscribe > sendAnchorJoinBulletScreenMsg start--->");
                String welComeText = getString(ResString.liveservice_bulletscreen_anchor_tip,
                    WeLinkAccountManager.getInstance().getDisplayName());
                String userName = WeLinkAccountManager.getInstance().getDisplayName();
                ImMsgWrapper wrappers = LiveCastSessionManager.getInstance()
                    .createBulletScreenMsg(welComeText,
                        "ANCHOR_MSG_TYPE_WELCOME", userName);
                // The message is kept by packet id and shown only when its send report succeeds;
                // onMsgWrapper skips the matching incoming copy, so it shows up only once.
                pendingMessages.put(wrappers.packetID, wrappers);
                LiveCastSessionManager.getInstance().setAudienceEnabled(true);
                LiveServiceLogger.INSTANCE.info(TAG,
                    "onConnectionSubscribe > sendAnchorJoinBulletScreenMsg end--->");
                return;
            }
            // Reached on any failure case: a missing activity, a nonzero reason or an earlier
            // send.
            LiveServiceLogger.INSTANCE.error(TAG, "onConnectionSubscribe Context is empty code : "
                + reason + "AlreadySentLiveCastMsg: " + LiveCastSessionManager.getInstance().isAudienceEnabled());
        }

        @Override
        public void onQueryUserList(int reason, List<LiveCastUserInfo> linkMicUserInfo) {
            if (getActivity() == null || mainTitleText == null) {
                return;
            }
            // On success the topic and viewer count are refreshed from the session's service info;
            // other reasons change nothing.
            if (reason == 0) {
                LiveCastInfoService serviceInfo =
                    LiveCastSessionManager.getInstance().getLiveCastInfoService();
                if (serviceInfo == null) {
                    return;
                }
                mainTitleText.setText(serviceInfo.getTopic());
                updateViewerCount(audienceCountText);
                LiveServiceLogger.INSTANCE.info(TAG, "onQueryUserList  is success");
            }
        }

        @Override
        public void onInviteLinkMicResult(boolean isJoined, int reason, String message) {
            if (getActivity() == null) {
                LiveServiceLogger.INSTANCE.error(TAG, "inviteLinkMic > activity not found");
                return;
            }
            // A sent invitation sets the label to applying and asks the host to wait for
            // acceptance; a failure shows the error toast.
            if (isJoined) {
                connectionManageText.setText(getString(ResString.liveservice_linkMic_apply_ing));
                ToastHelper.createToast(
                    getString(ResString.liveservice_wiat_agree_success_link_mic),
                    Toast.LENGTH_SHORT).show();
            } else {
                showErrorToast(reason);
            }
        }

        @Override
        public void onCancelLinkMicNotify(LiveCastUserInfo user, int reason) {
            // Only a cancel with reason 0 moves the session on to the pending link-mic handling.
            if (reason == 0) {
                LiveCastSessionManager.getInstance().handlePendingLinkMic();
            }
        }

        @Override
        public void onApplyLinkMicNotify(LiveCastUserInfo userinfo, boolean isApply) {
            String tip;
            // For a user who is already in the link-mic list, an application removes them by id
            // and a withdrawal updates them. For any other user, an application adds a record with
            // "0" and the current epoch milliseconds, while a withdrawal only shows the toast.
            if (LiveCastSessionManager.getInstance().isLinkMicUser(userinfo)) {
                if (isApply) {
                    LiveCastSessionManager.getInstance().removeLinkMicUserById(userinfo.getUserId());
                    tip = getActivity().getString(ResString.liveservice_ayyly_link_mic,
                        userinfo.getName());
                } else {
                    LiveCastSessionManager.getInstance().updateLinkMicUser(userinfo, true);
                    tip = getActivity().getString(ResString.liveservice_unayyly_link_mic,
                        userinfo.getName());
                }
            } else {
                if (isApply) {
                    LiveCastSessionManager.getInstance()
                        .addLinkMicRecord(userinfo.getUserId(), "0",
                            String.valueOf((new Date().getTime())));
                    tip = getActivity().getString(ResString.liveservice_ayyly_link_mic,
                        userinfo.getName());
                } else {
                    tip = getActivity().getString(ResString.liveservice_unayyly_link_mic,
                        userinfo.getName());
                }
            }
            ToastHelper.createToast(tip, Toast.LENGTH_SHORT).show();
            // After a withdrawal the connection label goes back to its default text.
            if (!isApply && getActivity() != null) {
                connectionManageText.setText(getString(ResString.liveservice_connection_manage));
            }
        }

        @Override
        public void onLiveInfoNotify(LiveCastUserInfo user, Live live) {
            // Any live-info change refreshes the viewer count.
            updateViewerCount(audienceCountText);
        }

        @Override
        public void onRoomIdNotify(String liveId) {
            // Stores the notified id as the room id on the session's live time bean.
            LiveCastSessionManager.getInstance().getLiveTimeBean().setRoomId(liveId);
        }

        @Override
        public void onReportLinkMicStatusNotify(LiveCastUserInfo userInfo, int reason) {
            // Reported statuses pass isArm false; resumed statuses pass true, which suppresses the
            // success bullet message so a resumed link is not announced again.
            super.onReportLinkMicStatusNotify(userInfo, reason);
            if(userInfo != null && getActivity() != null) {
                doLinkMicStatus(userInfo, reason, false);
            } else {
                LiveServiceLogger.INSTANCE.error(TAG, "onReportLinkMicStatusNotify > linkMicUser or activity is null");
            }
        }

        @Override
        public void onResumeLinkMicStatusNotify(LiveCastUserInfo userInfo, int reason) {
            if(userInfo != null && getActivity() != null) {
                doLinkMicStatus(userInfo, reason, true);
            } else {
                LiveServiceLogger.INSTANCE.error(TAG, "resumeLinkMicStatusNotify > linkMicUser or activity is null");
            }
        }

        @Override
        public void onLinkMicUserListNotify(List<LiveCastUserInfo> list) {
            // With users, only the first one in the list is notified with state 1. With none, any
            // selected user's link is torn down and the current user is cleared.
            if (list != null && list.size() > 0) {
                LiveCastSessionManager.getInstance().notifyUserState(list.get(0), 1);
            } else {
                LiveCastUserInfo user = LiveCastSessionManager.getInstance().getSelectedUser();
                if (user != null) {
                    endLinkMic(user);
                    LiveCastSessionManager.getInstance().setCurrentUser(null);
                }
            }
        }

        @Override
        public void onExitLiveCastResult(int code, String msg) {
            if (getActivity() == null) {
                LiveServiceLogger.INSTANCE.error(TAG, "onExitLiveCastResult > activity not found");
                return;
            }

            // Only code 201 is handled: an exception dialog whose confirm releases the session and
            // finishes; other codes are ignored.
            if (code == 201) {
                new LiveExitDialog().showExceptionDialog(getActivity(), new DialogListener() {
                    @Override
                    public void onConfirmClicked(HwDialogFragment hwDialogFragment) {
                        super.onConfirmClicked(hwDialogFragment);
                        LiveCastSessionManager.getInstance().release();
                        getActivity().finish();
                    }
                });
            }
        }
    }

    /**
     * Status 1 sets up the floating card with the member's surface, its click actions and the CDN
     * layout. Any other status ends the link mic. The apply area is refreshed in every case.
     */
    private void doLinkMicStatus(LiveCastUserInfo userInfo, int status, boolean isArm) {
        updateLiveTime(linkMicApplyLayout, linkMicApplyCountText);
        if (status == 1) {
            connectionManageText.setText(getString(ResString.liveservice_link_micing));
            audienceSurfaceView = LiveCastUIHelper.getSurfaceView(
                userInfo.getUserId(), true);
            // When no surface exists for the user, setup stops after the label change and the card
            // is not shown.
            if (audienceSurfaceView == null) {
                LiveServiceLogger.INSTANCE.error(TAG, "doLinkMicStatus > AudienceSurfaceView is null ");
                return;
            }
            String linkMicName = LiveCastSessionManager.getInstance()
                    .getUserNameById(userInfo.getUserId());
            // The success message is posted only for a newly reported link and only when the
            // member's name is known.
            if (!TextUtils.isEmpty(linkMicName) && !isArm) {
                String sendName = WeLinkAccountManager.getInstance().getDisplayName();
                String bulletscreenMsg = getString(ResString.liveservice_audience_success_link, linkMicName);
                LiveCastSessionManager.getInstance().createBulletScreenMsg(bulletscreenMsg, "ANCHOR_MSG_TYPE_WELCOME", sendName);
            }

            // A fresh float layout replaces whatever the container held before, so the card and
            // close-button fields always point at the shown copy.
            View anchorCustomLinkMicFloat = View.inflate(getActivity(), ResLayout.live_serviceview_float, null);
            linkMicFloatCard = anchorCustomLinkMicFloat
                    .findViewById(ViewIdConstants.live_service_float_cv);
            floatCloseButton = anchorCustomLinkMicFloat
                    .findViewById(ViewIdConstants.live_service_float_close);
            linkMicFloatContainer.removeAllViews();
            linkMicFloatContainer.addView(anchorCustomLinkMicFloat);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) linkMicFloatCard.getLayoutParams();
            // Top margin is status bar height plus 18 dp plus the float-top dimension; for example
            // 72 px + 54 px + 30 px gives 156 px.
            layoutParams.topMargin = UiHelper.getStatusBarHeight() +
                    UiHelper.dpToPx(getActivity(), 18) +
                    getResources().getDimensionPixelSize(DimenIds.liveservice_float_top);
            // The close button is only wired in the normal layout; in the swapped layout it stays
            // hidden, as switchToBigScreen also does.
            if (!bigScreenSwapped) {
                floatCloseButton.setVisibility(View.VISIBLE);
                floatCloseButton.setOnClickListener(new SingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        // After confirmation the link is aborted on the session and the local UI
                        // is torn down at once.
                        new LinkMicEndDialog().show(getActivity(), () -> {
                            LiveCastSessionManager.getInstance().abortLinkMic(userInfo);
                            endLinkMic(userInfo);
                        });
                    }
                });
            } else {
                floatCloseButton.setVisibility(View.GONE);
            }

            // Tapping the card opens a cancel-only, non-cancelable dialog with two actions: swap
            // the big screen or end the link.
            linkMicFloatCard.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    HwDialogFragment.DialogBuilder dialogBuilder = new HwDialogFragment.DialogBuilder();
                    dialogBuilder.setCustomLayoutId(ResLayout.live_service_dialog_anchor_select);
                    dialogBuilder.setButtonType(CrossUiDialogButtonType.ONLY_CANCEL);
                    dialogBuilder.setCancelable(false);

                    HwDialogFragment dialog = HwDialogFragment.create(dialogBuilder);
                    dialog.setEventListener(new DialogListener() {
                        @Override
                        public void onCancelClicked(HwDialogFragment dialog) {
                            dialog.dismissAllowingStateLoss();
                        }

                        @Override
                        public void onCustomViewInited(View customView) {
                            RelativeLayout layout = customView.findViewById(
                                    ViewIdConstants.live_service_item_switch);
                            RelativeLayout end = customView.findViewById(
                                    ViewIdConstants.liveservice_link_mic_end);
                            layout.setOnClickListener(new SingleClickListener() {
                                @Override
                                public void onSingleClick(View v) {
                                    switchToBigScreen();
                                    dialog.dismissAllowingStateLoss();
                                }
                            });
                            end.setOnClickListener(new SingleClickListener() {
                                @Override
                                public void onSingleClick(View v) {
                                    new LinkMicEndDialog().show(getActivity(), () -> {
                                        LiveCastSessionManager.getInstance().abortLinkMic(userInfo);
                                        endLinkMic(userInfo);
                                    });
                                    dialog.dismissAllowingStateLoss();
                                }
                            });
                        }
                    });
                    dialog.show(getActivity().getFragmentManager(), "float_granted");
                }
            });

            // The audience surface is marked as overlay so it draws above the full-screen local
            // surface, and it goes in at index 0 below the card's other children.
            audienceSurfaceView.setZOrderMediaOverlay(true);
            linkMicFloatCard.addView(audienceSurfaceView, 0, createSurfaceLayoutParams(true));
            linkMicFloatContainer.setVisibility(View.VISIBLE);
            // The CDN layout switches to include this user, and the link start time is recorded on
            // the live time bean.
            LiveCastSessionManager.getInstance().updateCdnLive(true, userInfo.getUserId());
            LiveCastSessionManager.getInstance().getLiveTimeBean().setStartLinkMicTime(System.currentTimeMillis());
        } else {
            endLinkMic(userInfo);
        }
    }

    /**
     * Tears down a link mic for the given user. The swap is undone first so the local surface goes
     * back to full screen before the card's children are removed, then the surface is dropped from
     * the session, the user is updated, the card is hidden and the CDN layout returns to
     * host-only.
     */
    private void endLinkMic(LiveCastUserInfo linkMicUser) {
        if (bigScreenSwapped) {
            switchToBigScreen();
        }

        if (linkMicFloatCard != null) {
            linkMicFloatCard.removeAllViews();
        }

        LiveCastSessionManager.getInstance().removeSurfaceView(linkMicUser);
        LiveCastSessionManager.getInstance().updateLinkMicUser(linkMicUser, true);

        linkMicFloatContainer.setVisibility(View.GONE);
        connectionManageText.setText(getString(ResString.liveservice_connection_manage));
        LiveCastSessionManager.getInstance().updateCdnLive(false, linkMicUser.getUserId());
    }

    /**
     * Result of the CDN push started in onStartLiveCastResult. Its work is run with runOnUiThread,
     * and a callback after the activity is gone or finishing is ignored.
     */
    public class CdnLiveListener implements ResultCallback {
        /**
         * Captured when the listener is created, which is right at the startCdnLive call, so the
         * start reports include how long the push took.
         */
        long startTime = System.currentTimeMillis();
        @Override
        public void onFailure(int errCode, String msg) {
            if (getActivity() == null || getActivity().isFinishing()) {
                LiveServiceLogger.INSTANCE.error(TAG, "startCdnLive > onFailure activity is not exist!");
                return;
            }

            LiveServiceLogger.INSTANCE.error(TAG, "startCdnLive > onFailure code: " + errCode + "  message:" + msg);

            getActivity().runOnUiThread(() -> {
                // A failed push closes the live completely: toast, both reports, end, release and
                // finish.
                ToastHelper.createToast(getString(ResString.liveservice_create_fail_retry), Toast.LENGTH_LONG).show();
                LiveReportUtil.reportStartLive(getArguments(), errCode, msg);
                LiveReportUtil.reportStartCdnLive(errCode, msg, startTime);
                LiveCastSessionManager.getInstance().endLive();
                LiveCastSessionManager.getInstance().release();
                getActivity().finish();
            });
        }

        @Override
        public void onSuccess(int errCode, String msg) {
            if (getActivity() == null || getActivity().isFinishing()) {
                LiveServiceLogger.INSTANCE.error(TAG, "startCdnLive > onSuccess activity is not exist!");
                return;
            }
            LiveServiceLogger.INSTANCE.info(TAG, "startCdnLive  onSuccess. code: " + errCode + "  message:" + msg);
            // A success callback with a nonzero code is treated as a failure.
            if (errCode != 0) {
                onFailure(errCode, msg);
                return;
            }

            getActivity().runOnUiThread(() -> {
                // The live timer starts only here, once the push is confirmed.
                LiveCastSessionManager.getInstance().startTimer();
                // The link-mic card is sent to the notice group only once per session, guarded by
                // the link-mic switch flag.
                if(!LiveCastSessionManager.getInstance().isLinkMicSwitch()){
                    NoticeGroupUtil.sendLiveLinkCard(getActivity());
                    LiveCastSessionManager.getInstance().setLinkMicSwitch(true);
                }
                // The camera surface is attached and the beauty state applied only after the push
                // succeeds; a live query then follows to pick up any link mics.
                initSurfaceView();
                setBeautyEffect(LiveCastSessionManager.getInstance().isLiveStarted());
                LiveReportUtil.reportStartLive(getArguments(), errCode, msg);
                LiveReportUtil.reportStartCdnLive(errCode, msg, startTime);
                LiveCastSessionManager.getInstance().queryLive(false);
            });
        }
    }

    /**
     * Receives bullet-screen messages, their send reports and virtual background results from the
     * session's media listener.
     */
    private class ImMsgListener extends LiveRoomCallbackAdapter {
        @Override
        public void onMsgWrapper(ImMsgWrapper imMsgWrapper) {
            if (imMsgWrapper == null || getActivity() == null) {
                LiveServiceLogger.INSTANCE.info(TAG, "onBulletScreenReceive : imMsgWrapper or activity is null");
                return;
            }
            String sendName = WeLinkAccountManager.getInstance().getDisplayName();
            // Skips messages whose type is the host welcome and whose text equals the host tip
            // with the host's own name; for a host named Ann, that exact tip text is dropped here
            // because onMsgReport shows it from pendingMessages.
            if (!(StringUtils2.equalsNullSafe(
                (String) imMsgWrapper.extras.get("ImTypeKey"),
                "ANCHOR_MSG_TYPE_WELCOME") &&
                imMsgWrapper.content.equals(
                    getString(ResString.liveservice_bulletscreen_anchor_tip, sendName)))) {
                imMessages.add(imMsgWrapper);
                bulletScreenAdapter.setMessages(imMessages);
                // Scrolls so the newest message is at the top edge of the visible area.
                bulletScreenLayoutManager.scrollToPositionWithOffset(imMessages.size() - 1, 0);
            }
        }

        @Override
        public void onBgSetStateChange(int errCode, int errSubCode) {
            // A failure toast appears only for code 2 with a nonzero sub code.
            if (errCode == 2 && errSubCode != 0) {
                ToastHelper.createToast(getString(ResString.liveservice_virtual_set_fail),
                        Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onMsgReport(ImMsgReport report) {
            LiveServiceLogger.INSTANCE.info(TAG, "onSendMsgCallback > msgStatus:" + report.msgStatus);
            // Only status 1 moves a pending message into the list; the map entry is removed for
            // any status, so a message that is not confirmed is never shown.
            if (report.msgStatus == 1 && !ListUtils.isMapEmpty(pendingMessages)) {
                ImMsgWrapper imMsgWrapper = pendingMessages.get(report.msgId);
                if (imMsgWrapper == null) {
                    return;
                }
                imMessages.add(imMsgWrapper);
                bulletScreenAdapter.setMessages(imMessages);
                bulletScreenAdapter.notifyDataSetChanged();
                bulletScreenLayoutManager.scrollToPositionWithOffset(imMessages.size() - 1, 0);
            }
            pendingMessages.remove(report.msgId);
        }
    }

    private void stopPreview() {
        // The session's live cast service doubles as the camera preview; nothing happens when it
        // is absent.
        IPreview ipreview = LiveCastSessionManager.getInstance().getLiveCastService();
        if (ipreview != null) {
            ipreview.stopPreview();
        }
    }

    /**
     * Shows the exit flow with the given end flag, then waits on the live cast's callback. Either
     * a stop error or a stop success releases the session and finishes the activity.
     */
    private void endLive(boolean endFlag) {
        LiveExitDialog.exitLive(getActivity(), true, endFlag);
        LiveCastSessionManager.getInstance().getLiveCast().setEventListener(true,
            new LiveCastCallback() {
                @Override
                public void onError(int errorCode, String errorInfo) {
                    LiveServiceLogger.INSTANCE.error(TAG,
                            "endLiveNotify > stopLiveCast is fail ! code :" + errorCode + "message:" + errorInfo);
                    LiveCastSessionManager.getInstance().release();
                    getActivity().finish();
                }

                @Override
                public void onStopLiveCast(StopLiveCastInfo stopLiveCastInfo) {
                    LiveServiceLogger.INSTANCE.info(TAG, "endLiveNotify > stopLiveCast is success");
                    LiveCastSessionManager.getInstance().release();
                    getActivity().finish();
                }
            });
    }

    /**
     * Fetches the virtual background list for business type 0 and shows the selection panel.
     * Without a network it only shows a toast and makes no request.
     */
    private void queryVirtualBackground() {
        if (!NetworkUtil2.isNetworkConnected(getActivity())) {
            ToastHelper
                .createToast(getString(ResString.no_available_network_prompt_toast), Toast.LENGTH_SHORT)
                .show();
            return;
        }
        QueryVirtualDataRequestBean requestBean = new QueryVirtualDataRequestBean();
        requestBean.setBusinessType(0);
        LiveCastServerReqManager.getVirtualData(requestBean)
            .addOnCompleteListener((CompleteCallback<QueryVirtualResponseBean>) result -> {
                // Failed tasks, a detached fragment or a result of the wrong type are ignored
                // without a toast.
                if (!result.isSuccessful() || getActivity() == null) {
                    return;
                }
                if (result.getResult() == null || !(result.getResult() instanceof QueryVirtualResponseBean)) {
                    return;
                }
                QueryVirtualResponseBean bean = result.getResult();
                String toast;
                // Response code 3 shows the no-network toast; codes 0 and 0 load the image URLs
                // into the panel; any other pair shows the server-failure toast.
                if (3 == bean.getResponseCode()) {
                    toast = getString(ResString.no_available_network_prompt_toast);
                } else if (bean.getResponseCode() == 0 && 0 == bean.getRtnCode_()) {
                    List<String> iconUrls = bean.getImages();
                    if (virtualBackgroundView == null) {
                        // The panel is added at the bottom of the surface container's parent,
                        // which must be a FrameLayout for this cast and the gravity to work.
                        FrameLayout contentContainer = (FrameLayout) surfaceContainer.getParent();
                        virtualBackgroundView = new AnchorBackgroundView(AnchorFragment.this, getActivity(), contentContainer);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.gravity = Gravity.BOTTOM;
                        contentContainer.addView(virtualBackgroundView, params);
                    }
                    virtualBackgroundView.loadItems(iconUrls);
                    return;
                } else {
                    toast = getResources().getString(ResString.connect_server_fail_prompt_toast);
                }
                ToastHelper.createToast(toast, Toast.LENGTH_SHORT).show();
            });
    }
}
