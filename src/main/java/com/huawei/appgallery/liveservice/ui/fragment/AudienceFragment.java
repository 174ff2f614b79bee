/*
 * Runs the viewer's side of a live broadcast screen: it binds the layout, plays the anchor's CDN
 * stream in a video view, keeps a bullet-screen chat list, and lets the viewer apply for, accept
 * or end a link-mic session. onViewCreated wires views, listeners and the query presenter, then
 * registers a LiveCastListener and a MediaListener with the LiveCastSessionManager singleton,
 * which calls back as the room is joined, linked, queried or ended. The linkMicState field (0
 * idle, 1 applying, 2 linked, going by the text each value sets) drives the exit dialog, the
 * more-menu items, the hint colour and the network handling. One Handler holds 60-second timeouts
 * for a pending application and an incoming invite. Most callbacks return at once when the
 * fragment has no activity.
 */
package com.huawei.appgallery.liveservice.ui.fragment;

import android.app.KeyguardManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.widget.Toast;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.appgallery.crossuikit.widget.dialog.CrossUiDialogButtonType;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment.DialogBuilder;
import com.huawei.appgallery.crossuikit.widget.popwindow.HwPopWindow;
import com.huawei.appgallery.crossuikit.widget.popwindow.PopupMenuItem;
import com.huawei.appgallery.foundation.image.ImageLoader;
import com.huawei.appgallery.liveservice.adapter.BulletScreenMsgAdapter;
import com.huawei.appgallery.liveservice.api.QueryCallback;
import com.huawei.appgallery.liveservice.bean.LiveCastInfoService;
import com.huawei.appgallery.liveservice.bean.LiveRoomStats;
import com.huawei.appgallery.liveservice.bean.request.QueryLiveCastRequestBean;
import com.huawei.appgallery.liveservice.bean.response.QueryLiveCastResponseBean;
import com.huawei.appgallery.liveservice.ui.LivecastActivity;
import com.huawei.appgallery.liveservice.ui.LiveExitDialog;
import com.huawei.appgallery.liveservice.ui.view.FloatCardView;
import com.huawei.appgallery.liveservice.util.LiveCastUIHelper;
import com.huawei.appgallery.liveservice.util.LiveReportUtil;
import com.huawei.appgallery.liveservice.util.LiveStringUtils;
import com.huawei.appgallery.liveservice.util.VideoDetailController;
import com.huawei.appgallery.quicknotekit.LiveServiceColorResources;
import com.huawei.appgallery.quicknotekit.DeviceInfo2;
import com.huawei.appgallery.quicknotekit.DrawableIds;
import com.huawei.appgallery.quicknotekit.FeedbackService;
import com.huawei.appgallery.quicknotekit.JumpDispatcher;
import com.huawei.appgallery.quicknotekit.LiveCastHelper;
import com.huawei.appgallery.quicknotekit.LiveCastListener3;
import com.huawei.appgallery.quicknotekit.LiveCastSessionManager;
import com.huawei.appgallery.quicknotekit.LiveRoomCallbackAdapter;
import com.huawei.appgallery.quicknotekit.LiveServiceLogger;
import com.huawei.appgallery.quicknotekit.NetworkUtil2;
import com.huawei.appgallery.quicknotekit.QueryLiveCastPresenter;
import com.huawei.appgallery.quicknotekit.ResDimen;
import com.huawei.appgallery.quicknotekit.ResLayout;
import com.huawei.appgallery.quicknotekit.ResString;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.appgallery.quicknotekit.ViewIdConstants;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.WeLinkAccountManager;
import com.huawei.appgallery.quicknotekit.VideoViewProvider;
import com.huawei.appgallery.videokit.api.PlayerConfig;
import com.huawei.appgallery.videokit.api.PlayerConfig.PlayerConfigBuilder;
import com.huawei.appgallery.videokit.api.WiseVideoView;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.cloudservice.mediasdk.livecast.entry.CdnLive;
import com.huawei.cloudservice.mediasdk.livecast.entry.CdnLiveInfo;
import com.huawei.cloudservice.mediasdk.livecast.entry.CdnLivePlay;
import com.huawei.cloudservice.mediasdk.livecast.entry.CdnLivePlayBaseInfo;
import com.huawei.cloudservice.mediasdk.livecast.entry.ImMsgReport;
import com.huawei.cloudservice.mediasdk.livecast.entry.ImMsgWrapper;
import com.huawei.cloudservice.mediasdk.livecast.entry.LinkMic;
import com.huawei.cloudservice.mediasdk.livecast.entry.Live;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveCastUserInfo;
import com.huawei.cloudservice.mediasdk.livecast.entry.QueryCdnLiveRsp;
import com.huawei.cloudservice.mediasdk.livecast.entry.QueryLiveRsp;
import com.huawei.secure.android.common.util.SafeString;
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.huawei.uikit.hwtextview.widget.HwTextView;
import com.huawei.uikit.phone.hwedittext.widget.HwEditText;
import com.huawei.uikit.phone.hwprogressbar.widget.HwProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Implements QueryCallback so that the presenter created in initLiveQueryHelper can hand
 * room-query results back through onQuerySuccess and onQueryFailed.
 */
public class AudienceFragment extends BaseFragment implements QueryCallback {
    private static final String TAG = "live_AudienceFragment";
    /**
     * Video height as a share of screen width in the reduced layout on ordinary devices. For a
     * 1080-pixel-wide screen, adjustVideoLayout gives (int)(1080 × 0.8902778) = 961 pixels.
     */
    private static final float OTHER_LAYOUT_HEIGHT_PROPORTION = 0.8902778f;
    /**
     * Stream id passed to the player's mute calls. Other calls in this class pass the literal
     * "1000" with the same value, so the two must change together.
     */
    private static final String STREAM_ID = "1000";
    /**
     * The linkMicState value the apply timeout checks. The timeout cancels the application only
     * while the state still equals this value.
     */
    private static final int USER_STATE_APPLY = 1;
    /**
     * Signal level passed to updateNetworkIcon when the network returns while the viewer is not
     * linked. The network helper turns it into an icon.
     */
    private static final int WARN_NET_DISCONNECT = 6;
    protected TextView titleView;
    private TextView applyConnectionView;
    private ImageView barrageButton;
    private HwTextView barrageCloseTextView;
    private LinearLayout barrageCloseLayout;
    private ConstraintLayout contentLayout;
    private HwEditText inputEditText;
    private HwRecyclerView bulletScreenList;
    private BulletScreenMsgAdapter bulletScreenAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Whether the bullet-screen list is visible. While false, a message the viewer sends is
     * flashed briefly in the closed-barrage strip instead.
     */
    private boolean isBarrageOn = true;
    private ImageView moreButton;
    protected TextView watchTextView;
    private ImageView barrageCloseAvatar;
    /**
     * Messages this viewer has sent, keyed by packet id, held until MediaListener.onMsgReport
     * confirms or fails them. Only a confirmed entry is added to the visible list.
     */
    private final Map<String, ImMsgWrapper> waitShowImMsgMap = new HashMap();
    // The small screen steaming pull
    private SurfaceView localSurfaceView;
    // The all screen steaming pull
    private SurfaceView anchorSurfaceView;
    protected HwProgressBar progressBar;
    private ImageView currentStatusIcon;
    private ImageView networkIcon;
    private ImageView exitButton;

    private FrameLayout surfaceContainer;
    private FrameLayout linkMicLayer;
    private TextView linkMicTipView;
    private FrameLayout linkMicFloatLayout;
    private FloatCardView floatCardView;
    private ImageView floatCloseButton;
    private ImageView smallWindowButton;
    /**
     * False while the anchor stream fills the link-mic layer and the local camera sits in the
     * float card. Each switchSurfaceSizes call flips it.
     */
    private boolean isSurfacesSwapped = false;
    private HwPopWindow morePopWindow;
    private ImageView titleMoreIcon;
    private WiseVideoView videoView;
    /**
     * True while the single-stream layout applies. It becomes false once a link in state 3 or a
     * link report of 1 arrives, and resetLinkMicViews sets it back to true. startCdnPlayback
     * passes it to adjustVideoLayout.
     */
    private boolean isFullVideoLayout = true;
    /**
     * Link-mic state: 0 idle, 1 application pending, 2 linked. It is written only through
     * updateLinkMicState. State 2 selects the link-mic exit dialog, adds the beauty and camera
     * menu items, keeps the hint colour and skips the offline toast.
     */
    private int linkMicState;
    /**
     * Bound to the looper of the thread that creates the fragment. The apply and invite timeouts
     * are posted here, and onDestroy removes them.
     */
    private Handler handler = new Handler();
    /**
     * The pending apply timeout, kept so that cancelApplyTimeout can remove it before a new one is
     * posted, when a result arrives, or on destroy.
     */
    private Runnable applyTimeoutRunnable;
    private QueryLiveCastPresenter liveQueryHelper;
    /**
     * The pending invite timeout, kept so that a new invite, an answer callback or onDestroy can
     * remove it.
     */
    private Runnable inviteTimeoutRunnable;
    /**
     * Alpha animation from opaque to transparent, shared by all fadeInView calls. fadeInView sets
     * a 2000 ms duration and a listener that hides the view at the end, so the view shows at once
     * and then fades out.
     */
    private final Animation fadeInAnimation = new AlphaAnimation(1.0F, 0.0F);
    /**
     * The last dialog shown, of any kind. dismissInviteDialog and the invite timeout act on
     * whatever this field holds when they run.
     */
    private HwDialogFragment dialogFragment;
    /**
     * Static, so it is shared by every instance and holds no fragment reference. On confirm it
     * records the end-link time before stopping link-mic media. onStopLinkMicResult reports only
     * when that time is non-zero, then resets it.
     */
    private static DialogListener endLinkMicListener = new DialogListener() {
        @Override
        public void onCancelClicked(HwDialogFragment dialog)
        {
            dialog.dismissAllowingStateLoss();
        }

        @Override
        public void onConfirmClicked(HwDialogFragment dialog)
        {
            dialog.dismissAllowingStateLoss();
            LiveCastSessionManager.getInstance().getLiveTimeBean().setStartEndLinkTime(System.currentTimeMillis());
            LiveCastSessionManager.getInstance().stopLinkMicMedia();
        }
    };

    /**
     * Binds every view, gives the bullet-screen list a vertical layout manager and an adapter over
     * imMessages, and hides the apply controls when linking is not allowed. Without live-cast info
     * in the session, it finishes the activity and returns before the adapter is created.
     */
    private void initViews(View paramView) {
        this.surfaceContainer = ((FrameLayout)paramView.findViewById(ViewIdConstants.audience_surface_view));
        this.linkMicLayer = ((FrameLayout)paramView.findViewById(ViewIdConstants.audience_link_mic_layer));
        this.linkMicTipView = ((TextView)paramView.findViewById(ViewIdConstants.audience_link_mic_tip_tv));
        this.linkMicFloatLayout = ((FrameLayout)paramView.findViewById(ViewIdConstants.audience_link_mic_float));
        this.smallWindowButton = ((ImageView)paramView.findViewById(ViewIdConstants.audience_small_window));
        this.contentLayout = ((ConstraintLayout)paramView.findViewById(ViewIdConstants.constraintLayoutContent));
        this.titleView = ((TextView)paramView.findViewById(ViewIdConstants.audience_main_title));
        this.titleMoreIcon = ((ImageView)paramView.findViewById(ViewIdConstants.audience_main_title_more));
        this.currentStatusIcon = ((ImageView)paramView.findViewById(ViewIdConstants.audience_current_status));
        this.networkIcon = ((ImageView)paramView.findViewById(ViewIdConstants.audience_current_network_icon));
        this.watchTextView = ((TextView)paramView.findViewById(ViewIdConstants.live_watch_audience_text));
        this.exitButton = ((ImageView)paramView.findViewById(ViewIdConstants.audience_exit));
        this.barrageButton = ((ImageView)paramView.findViewById(ViewIdConstants.audience_barrage));
        this.moreButton = ((ImageView)paramView.findViewById(ViewIdConstants.audience_more));
        this.barrageCloseTextView = ((HwTextView)paramView.findViewById(ViewIdConstants.bullet_Screen_close_textview));
        this.barrageCloseAvatar = ((ImageView)paramView.findViewById(ViewIdConstants.bullet_screen_close_avatar));
        this.barrageCloseLayout = ((LinearLayout)paramView.findViewById(ViewIdConstants.bullet_screen_close_ll));
        this.inputEditText = ((HwEditText)paramView.findViewById(ViewIdConstants.text_input));
        this.bulletScreenList = ((HwRecyclerView) paramView.findViewById(ViewIdConstants.audience_bulletScreen_list));
        // The layout manager is kept in a field because message appends and the barrage toggle
        // scroll it to the last position.
        this.linearLayoutManager = new LinearLayoutManager(this.getActivity());
        // Vertical, so messages stack top to bottom and the newest goes
        // last.
        this.linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.bulletScreenList.setLayoutManager(this.linearLayoutManager);
        this.progressBar = ((HwProgressBar)paramView.findViewById(ViewIdConstants.progressBar));
        this.applyConnectionView = ((TextView)paramView.findViewById(ViewIdConstants.audience_connection_apply));
        // Checked after the views are bound. On null, the activity is finished and the rest of the
        // setup here is skipped.
        if (LiveCastSessionManager.getInstance().getLiveCastInfoService() == null) {
            LiveServiceLogger.INSTANCE.error(TAG, "initView > getLivecastInfo is null ");
            this.getActivity().finish();
            return;
        }
        // When linking is not allowed, both the apply text and its icon are hidden, so
        // showApplyLinkMicDialog cannot be reached from the screen.
        if (!LiveCastSessionManager.getInstance().isLinkMicAllowed())
        {
            this.applyConnectionView.setVisibility(View.GONE);
            paramView.findViewById(ViewIdConstants.audience_connection_apply_iv).setVisibility(View.GONE);
        }
        // The adapter is given the same imMessages list that appendBulletScreenMsg and onMsgReport
        // add to, and each add hands the list to the adapter again.
        this.bulletScreenAdapter = new BulletScreenMsgAdapter(this.getActivity());
        this.bulletScreenAdapter.setMessages(this.imMessages);
        this.bulletScreenList.setAdapter(this.bulletScreenAdapter);
        // Posted so that the scroll to the newest message runs after the list's first layout pass.
        this.bulletScreenList.post(() ->
                this.linearLayoutManager.scrollToPosition(this.imMessages.size() - 1));
        // The barrage starts on, so the description offers to close it.
        this.updateBarrageDescription(true);
        this.showLiveButton(this.titleMoreIcon);
    }

    /**
     * Builds the more-menu window first, then wires exit, small window, more, barrage toggle,
     * input send and link-mic apply. Every button uses SingleClickListener. With no activity it
     * returns after building the window, leaving all listeners unset.
     */
    private void initListeners()
    {
        // Built before the activity check, so morePopWindow exists for later isShowing calls even
        // when the listeners are skipped.
        this.initMorePopWindow();
        if (this.getActivity() == null) {
            LiveServiceLogger.INSTANCE.warn(TAG, "initListener > activity is null.");
            return;
        }
        this.exitButton.setOnClickListener(new SingleClickListener()
        {
            @Override
            public void onSingleClick(View view)
            {
                // The exit dialog is not offered while the session reports its timer as stopped.
                if (LiveCastSessionManager.getInstance().isTimerStopped()) {
                    LiveServiceLogger.INSTANCE.info(TAG, "exitButton click > liveCast is isJoining no exit");
                    return;
                }
                // The room stats object records which exit dialog was offered, through setType
                // below.
                LiveRoomStats roomStats = LiveCastSessionManager.getInstance().getLiveTimeBean();
                String type;
                // In state 2 the viewer is linked, so the link-mic exit dialog opens and type "2"
                // is recorded. Otherwise the plain exit dialog opens with type "1".
                if (linkMicState == 2) {
                    dialogFragment = new LiveExitDialog().showLinkMicEndExitDialog(getActivity());
                    type = "2";
                } else {
                    dialogFragment = new LiveExitDialog().showExitDialog(getActivity());
                    type = "1";
                }
                roomStats.setType(type);
            }
        });
        this.smallWindowButton.setOnClickListener(new SingleClickListener()
        {
            @Override
            public void onSingleClick(View view)
            {
                // Goes through the activity's back handling rather than finishing directly, so
                // whatever the activity does on back also applies here.
                getActivity().onBackPressed();
            }
        });
        this.moreButton.setOnClickListener(new SingleClickListener()
        {
            @Override
            public void onSingleClick(View view)
            {
                // Rebuilds and shows the menu above the button on each tap, so the items match the
                // current linkMicState.
                AudienceFragment.this.showMorePopWindow(view);
            }
        });
        // The watcher enforces the 100-character cap while the user types, independent of the
        // width check made on send.
        this.inputEditText.addTextChangedListener(this.createInputWatcher());
        this.barrageButton.setOnClickListener(new SingleClickListener()
        {
            @Override
            public void onSingleClick(View view)
            {
                // Visibility flips first. The description and toast then read the new isBarrageOn
                // value, so the toast names the state just entered.
                if (AudienceFragment.this.isBarrageOn) {
                    AudienceFragment.this.hideBarrage();
                } else {
                    AudienceFragment.this.showBarrage();
                }
                AudienceFragment.this.updateBarrageDescription(AudienceFragment.this.isBarrageOn);
                Resources resources;
                int i;
                if (AudienceFragment.this.isBarrageOn) {
                    resources = AudienceFragment.this.getResources();
                    i = ResString.liveservice_barrage_open;
                }
                else {
                    resources = AudienceFragment.this.getResources();
                    i = ResString.liveservice_barrage_closed;
                }
                // Short toast naming the new barrage state, for example the closed text right
                // after hiding the list.
                ToastHelper.createToast(resources.getString(i), Toast.LENGTH_SHORT).show();
            }
        });
        this.inputEditText.setOnEditorActionListener((textView, actionId, event) -> {
            // Sends on the IME send action or the Enter key. Returning
            // true consumes the action, so the keyboard does not treat it further.
            if ((actionId == EditorInfo.IME_ACTION_SEND) || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                // Returns sendBulletScreenInput's result: true when the input was empty or sent,
                // false when a toast explained a refusal.
                return this.sendBulletScreenInput();
            }
            return false;
        });

        this.applyConnectionView.setOnClickListener(new SingleClickListener()
        {
            @Override
            public void onSingleClick(View view)
            {
                // The dialog picks its form from linkMicState: an apply dialog when idle, a
                // cancel-application dialog otherwise.
                showApplyLinkMicDialog();
            }
        });
    }

    /**
     * Dismisses any open window, rebuilds it and shows it above the anchor. The y offset is minus
     * the anchor height minus the content height: for a 48-pixel button and a 200-pixel menu it is
     * -248, so the menu's bottom meets the button's top.
     */
    private void showMorePopWindow(View paramView)
    {
        if (this.morePopWindow.isShowing()) {
            this.morePopWindow.dismiss();
        }
        // Rebuilding replaces morePopWindow with a new window, which is why the old one is
        // dismissed first.
        this.initMorePopWindow();
        View localView = this.morePopWindow.getPopupWindow().getContentView();
        // measure(0, 0) passes UNSPECIFIED for both sides, so the measured height is the content's
        // natural height, needed for the offset below.
        localView.measure(0, 0);
        this.morePopWindow.showAsDropDown(paramView, 0, -paramView.getHeight() - localView.getMeasuredHeight());
    }

    /**
     * Creates the window with a click handler that matches items by display name against string
     * resources, so the names set in buildMoreMenu and these checks must use the same strings.
     * Beauty items toggle the effect, switch camera flips the camera, and report opens the id
     * dialog.
     */
    private void initMorePopWindow()
    {
        this.morePopWindow = new HwPopWindow(menuItem -> {
            // A null item is logged and ignored.
            if (menuItem == null)
            {
                LiveServiceLogger.INSTANCE.error(TAG, "initMoreWindow > MorePopupWindow  click fail , menuInfo is null");
                return;
            }
            // Both beauty labels go to the same toggle, since buildMoreMenu shows only one of them
            // at a time.
            if ((StringUtils2.equalsNullSafe(menuItem.getMenuName(), this.getString(ResString.liveservice_open_beautification))) || (StringUtils2.equalsNullSafe(menuItem.getMenuName(), this.getString(ResString.liveservice_close_beautification))))
            {
                // The menu is rebuilt only when toggleBeauty returns true, so the label flips
                // between open and close only after a successful toggle.
                if (this.toggleBeauty()) {
                    buildMoreMenu();
                }
            }
            else
            {
                if (StringUtils2.equalsNullSafe(menuItem.getMenuName(), this.getString(ResString.liveservice_switch_camera)))
                {
                    LiveCastUIHelper.switchCamera();
                    return;
                }
                if (StringUtils2.equalsNullSafe(menuItem.getMenuName(), this.getString(ResString.liveservice_report_title)))
                {
                    // The window is dismissed before the dialog opens. The camera branch leaves
                    // the window as it is.
                    this.morePopWindow.dismiss();
                    this.showLiveIdReportDialog();
                }
            }
        }, this.getActivity());
        // Items are set before build, so the window is built with the current menu.
        this.buildMoreMenu();
        this.morePopWindow.setFocusable(true);
        this.morePopWindow.build();
    }

    /**
     * The presenter gets this fragment as its view, so its query results arrive in onQuerySuccess
     * or onQueryFailed. onNetworkChanged uses it to query the room.
     */
    private void initLiveQueryHelper()
    {
        this.liveQueryHelper = new QueryLiveCastPresenter();
        this.liveQueryHelper.attachView(this);
    }

    /**
     * Adds a local, unsent leave notice from the anchor to the bullet screen. The nickname is
     * empty when no live-cast info is present.
     */
    private void showAnchorLeaveTip()
    {
        String str1 = this.getString(ResString.liveservice_anchor_leave_tips);
        String str2 = this.liveCastInfo != null ? this.liveCastInfo.getOwnerNickname() : "";
        ImMsgWrapper imMsgWrapper = this.buildImMsg(str1, "ANCHOR_MSG_TYPE_WELCOME", str2);
        this.appendBulletScreenMsg(imMsgWrapper);
    }

    /**
     * Restores the list, hides the closed strip, and refreshes and scrolls to the newest message
     * so that anything added while hidden shows at the bottom.
     */
    private void showBarrage()
    {
        this.barrageCloseLayout.setVisibility(View.GONE);
        this.isBarrageOn = true;
        this.bulletScreenList.setVisibility(View.VISIBLE);
        this.bulletScreenAdapter.notifyDataSetChanged();
        this.linearLayoutManager.scrollToPositionWithOffset(this.imMessages.size() - 1, 0);
        this.barrageButton.setImageResource(DrawableIds.live_ic_barrage);
    }

    /**
     * Checks and sends the typed message. Empty or whitespace-only text returns true and sends
     * nothing. Text wider than 100 by LiveStringUtils.getStringWidth, or no network, shows a long
     * toast and returns false. Otherwise the message is sent and true returned.
     */
    private boolean sendBulletScreenInput()
    {
        if (TextUtils.isEmpty(inputEditText.getText())) {
            return true;
        }
        // Trimmed so that spaces alone count as empty, and the trimmed text is what gets sent.
        String inputContent = inputEditText.getText().toString().trim();
        if (TextUtils.isEmpty(inputContent)) {
            return true;
        }
        int toastContent;
        // The width check runs before the network check, so over-long text is refused with the
        // length toast even when offline.
        if (LiveStringUtils.getStringWidth(inputContent) > 100) {
            toastContent = ResString.liveservice_themes_too_long;
        }
        else if (NetworkUtil2.isNetworkConnected(getActivity())) {
            sendBulletScreenMsg(inputContent);
            return true;
        }
        else {
            LiveServiceLogger.INSTANCE.warn(TAG, "sendBulletEditAction > no network prompt  sendBulletScreenMsg  filed");
            toastContent = ResString.no_available_network_prompt_toast;
        }

        // Reached only from the two refusal branches, with the string each one chose.
        ToastHelper.createToast(this.getString(toastContent), Toast.LENGTH_LONG).show();
        return false;
    }

    /**
     * Fills the menu. When linked (state 2) it adds a beauty item, labelled close while the live
     * is started and open otherwise, and a switch-camera item. The report item is always added.
     * Returns the item count: 3 when linked, 1 otherwise.
     */
    private int buildMoreMenu() {
        ArrayList<PopupMenuItem> menuImgList = new ArrayList<>();
        if (this.linkMicState == 2)
        {
            PopupMenuItem moreMenuInfo = new PopupMenuItem();
            int textId;
            // The label shows the action the toggle will take, based on whether the session
            // reports the live as started.
            if (LiveCastSessionManager.getInstance().isLiveStarted()) {
                textId = ResString.liveservice_close_beautification;
            }
            else {
                textId = ResString.liveservice_open_beautification;
            }
            moreMenuInfo.setMenuName(this.getString(textId));
            moreMenuInfo.setShowRedTip(false);
            Drawable dra = this.getResources().getDrawable(DrawableIds.live_service_beautification, null);
            moreMenuInfo.setIcon(dra);
            menuImgList.add(moreMenuInfo);
            PopupMenuItem cameraMenuInfo = new PopupMenuItem();
            cameraMenuInfo.setMenuName(this.getString(ResString.liveservice_switch_camera));
            Drawable dra2 = this.getResources().getDrawable(DrawableIds.live_switch_camera, null);
            cameraMenuInfo.setIcon(dra2);
            cameraMenuInfo.setShowRedTip(false);
            menuImgList.add(cameraMenuInfo);
        }
        // The report item is added last, so it stays at the bottom of the menu.
        PopupMenuItem menuInfoByMyColor = new PopupMenuItem();
        menuInfoByMyColor.setMenuName(this.getString(ResString.liveservice_report_title));
        Drawable d3 = this.getResources().getDrawable(DrawableIds.ic_public_fail, null);
        menuInfoByMyColor.setIcon(d3);
        menuInfoByMyColor.setShowRedTip(false);
        menuImgList.add(menuInfoByMyColor);
        morePopWindow.setItems(menuImgList);
        return menuImgList.size();
    }

    /**
     * Shows one of two dialogs built on the same layout. When idle (state 0), an apply dialog with
     * confirm and cancel, where confirm calls applyLinkMic. Otherwise, a cancel-only dialog whose
     * content text works as a button that withdraws the pending application.
     */
    private void showApplyLinkMicDialog()
    {
        // Captured once, so the builder and the later custom-view callback agree even if
        // linkMicState changes while the dialog is open.
        boolean isMicIDLE = this.linkMicState == 0;

        DialogBuilder builder = new DialogBuilder();
        builder.setCustomLayoutId(ResLayout.dialog_content_layout);
        builder.setTitle(isMicIDLE ? this.getString(ResString.liveservice_lymack_apply) : "");
        builder.setButtonType(isMicIDLE ? CrossUiDialogButtonType.DEFAULT : CrossUiDialogButtonType.ONLY_CANCEL);
        // Not cancelable, so only the dialog's buttons, or the text acting as a button, close it.
        builder.setCancelable(false);
        this.dialogFragment = HwDialogFragment.create(builder);
        this.dialogFragment.setEventListener(new DialogListener() {
            @Override
            public void onCancelClicked(HwDialogFragment fragement)
            {
                fragement.dismissAllowingStateLoss();
            }

            @Override
            public void onConfirmClicked(HwDialogFragment fragement)
            {
                fragement.dismissAllowingStateLoss();
                // The application result comes back in LiveCastListener.onApplyLinkMic, which
                // enters state 1 and arms the timeout.
                LiveCastSessionManager.getInstance().applyLinkMic();
            }

            @Override
            public void onCustomViewInited(View view)
            {
                TextView tv = (TextView)view.findViewById(ViewIdConstants.tv_content);
                // When idle, only the explanatory text is set. Otherwise the text is restyled
                // below as an accent-coloured, all-caps, clickable button, because the dialog
                // itself offers only cancel.
                if (isMicIDLE)
                {
                    tv.setText(AudienceFragment.this.getResources().getString(ResString.liveservice_lymack_apply_dialog_content));
                    return;
                }
                ((LinearLayout.LayoutParams)tv.getLayoutParams()).topMargin = view.getResources().getDimensionPixelSize(ResDimen.margin_l);
                tv.setText(AudienceFragment.this.getResources().getString(ResString.liveservice_disconnect_link_mic));
                tv.setTypeface(Typeface.create(AudienceFragment.this.getString(ResString.appgallery_text_font_family_medium), Typeface.NORMAL));
                tv.setAllCaps(true);
                tv.setBackgroundResource(DrawableIds.crossuikit_btn_click_bg);
                int colorUI40 = AudienceFragment.this.getResources().getColor(LiveServiceColorResources.appgallery_color_accent, null);
                tv.setTextColor(colorUI40);
                tv.setOnClickListener(new SingleClickListener()
                {
                    @Override
                    public void onSingleClick(View v)
                    {
                        AudienceFragment.this.dialogFragment.dismissAllowingStateLoss();
                        // Passes false here, while the apply timeout passes true. The outcome
                        // arrives in onCancelApplyLinkMic, which returns the state to 0.
                        LiveCastSessionManager.getInstance().cancelApplyLinkMic(false);
                    }
                });
            }
        });
        // Shown through the activity's platform fragment manager with the tag "float_granted", the
        // same tag showEndLinkMicDialog uses.
        this.dialogFragment.show(this.getActivity().getFragmentManager(), "float_granted");
    }

    /**
     * Asks whether to end the current link. The shared static listener does the work on confirm.
     * The float card's close button opens this dialog.
     */
    private void showEndLinkMicDialog()
    {
        DialogBuilder builder = new DialogBuilder();
        builder.setContent(this.getResources().getString(ResString.liveservice_end_linkMic_tip));
        builder.setButtonType(CrossUiDialogButtonType.DEFAULT);
        builder.setCancelable(false);
        builder.setEventListener(this.endLinkMicListener);
        this.dialogFragment = builder.build();
        this.dialogFragment.show(this.getActivity().getFragmentManager(), "float_granted");
    }

    /**
     * Shows the live id in a report dialog. Confirm copies that text to the clipboard, opens
     * feedback through the service manager, and reports a play event. Returns without showing
     * anything when there is no activity or no live-cast info.
     */
    private void showLiveIdReportDialog()
    {
        if (this.getActivity() == null) return;
        if (this.liveCastInfo == null) return;
        // Formatted once and captured by the listener, so the shown and the copied text are the
        // same.
        final String liveIdText = this.getString(ResString.liveservice_id_description_copy, this.liveCastInfo.getLivecastId());
        DialogBuilder builder = new HwDialogFragment.DialogBuilder();
        builder.setCustomLayoutId(ResLayout.live_service_report_dialog);
        builder.setCancelable(false);
        builder.setButtonType(CrossUiDialogButtonType.DEFAULT);
        builder.setEventListener(new DialogListener() {
            @Override
            public void onCustomViewInited(View view)
            {
                ((TextView) view.findViewById(ViewIdConstants.tv_live_id)).setText(liveIdText);
            }

            @Override
            public void onConfirmClicked(HwDialogFragment dialog)
            {
                dialog.dismissAllowingStateLoss();
                ClipboardManager manager = (ClipboardManager)getActivity().getSystemService("clipboard");
                if (manager != null) {
                    // A plain-text clip with no label holds the formatted id text.
                    manager.setPrimaryClip(ClipData.newPlainText(null, liveIdText));

                    if (manager.hasPrimaryClip()) {
                        manager.getPrimaryClip().getItemAt(0).getText();
                    }
                }
                // Feedback opens even when the clipboard service is unavailable, since only the
                // copy depends on it.
                ServiceManager.getManager().lookup("FeedbackService").create(FeedbackService.class).gotoFeedback(getActivity());
                LiveReportUtil.reportPlayEvent();
            }

            @Override
            public void onCancelClicked(HwDialogFragment dialog) { }
        });
        this.dialogFragment = builder.build();
        this.dialogFragment.show(this.getActivity().getFragmentManager(), TAG);
    }

    /**
     * Makes the view visible and starts the shared animation. The animation runs from full to zero
     * alpha, and the listener sets GONE at its end, so the view shows and then fades away over 2
     * seconds. A repeat call replaces the listener with one for the new view.
     */
    private void fadeInView(View view)
    {
        view.setVisibility(View.VISIBLE);
        this.fadeInAnimation.setDuration(2000L);
        this.fadeInAnimation.setAnimationListener(new AudienceFragment.FadeOutAnimationListener(view));
        view.startAnimation(this.fadeInAnimation);
    }

    /**
     * Sizes the video and restyles the overlays for the full (true) or reduced (false) layout.
     * Full uses a match-parent video, a hidden tip and buttons without backgrounds. Reduced keeps
     * match-parent with a bottom margin on special devices, otherwise uses a height of width ×
     * 0.8902778, and shows the tip and button backdrops. Does nothing before a video view exists.
     */
    private void adjustVideoLayout(boolean paramBoolean)
    {
        // videoView is set only in startCdnPlayback, so calls made before playback starts have no
        // effect.
        if (this.videoView == null) return;

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        if (paramBoolean)
        {
            this.linkMicTipView.setVisibility(View.GONE);
            this.moreButton.setBackground(null);
            this.barrageButton.setBackground(null);
        }
        else
        {
            int windowsWidth = this.getResources().getDisplayMetrics().widthPixels;
            if (DeviceInfo2.isSpecialDevice())
            {
                lp.bottomMargin = this.getResources().getDimensionPixelSize(ResDimen.liveservice_other_cdn_bottom);
            }
            else
            {
                // Truncated to whole pixels; for a 720-pixel-wide screen, (int)(720 × 0.8902778) =
                // 641.
                lp.height = (int)(windowsWidth * OTHER_LAYOUT_HEIGHT_PROPORTION);
            }
            this.linkMicTipView.setVisibility(View.VISIBLE);
            ((LinearLayout.LayoutParams)this.linkMicTipView.getLayoutParams()).topMargin = this.getResources().getDimensionPixelSize(ResDimen.liveservice_small_cdn_top);
            this.moreButton.setBackground(this.getResources().getDrawable(DrawableIds.live_service_audience_bottom_other_bg, null));
            this.barrageButton.setBackground(this.getResources().getDrawable(DrawableIds.live_service_audience_bottom_other_bg, null));
        }

        this.videoView.setLayoutParams(lp);
        if (this.bulletScreenAdapter != null) {
            // The bullet-screen adapter draws white backgrounds only in the reduced layout.
            this.bulletScreenAdapter.setWhiteBackground(!paramBoolean);
        }
        // The emui_text_hint colour is used when the layout is full or the viewer is linked, and
        // the inverse tertiary colour otherwise.
        boolean isWhiteFrame = paramBoolean || this.linkMicState == 2;
        this.inputEditText.setHintTextColor(this.getResources().getColor(isWhiteFrame ? LiveServiceColorResources.emui_text_hint : LiveServiceColorResources.appgallery_text_color_tertiary_inverse, null));
    }

    /**
     * Maps a result code to a toast and returns whether one was shown. 0 returns false with no
     * toast; 5 shows the no-network text; 2028 the anchor-left text; any other code the
     * server-failure text. Callers return early on true, so onApplyLinkMic with code 7 shows the
     * server toast and never enters state 1.
     */
    private boolean showErrorToast(int paramInt)
    {
        int desStringId = ResString.connect_server_fail_prompt_toast;

        if (paramInt == 5) {
            desStringId = ResString.no_available_network_prompt_toast;
        }
        else if (paramInt == 2028) {
            desStringId = ResString.liveservice_user_anchor_left_not_linkmic;
        }
        else if (paramInt == 0) {
            return false;
        }

        ToastHelper.createToast(this.getString(desStringId), Toast.LENGTH_SHORT).show();
        return true;
    }

    /**
     * Caps the input at 100 characters. On any change past that, it shows a toast, keeps the first
     * 100 characters and restores the cursor, clamped to the new end.
     */
    private TextWatcher createInputWatcher()
    {
        return new TextWatcher()
        {
            @Override
            public void afterTextChanged(Editable editable)
            {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count)
            {
                Editable text;
                // Counts chars with length(), unlike the width measure used on send, so the two
                // limits can disagree for the same text.
                if ((!TextUtils.isEmpty(text = AudienceFragment.this.inputEditText.getText())) && (text.length() > 100))
                {
                    ToastHelper.createToast(AudienceFragment.this.getString(ResString.liveservice_themes_too_long), Toast.LENGTH_LONG).show();
                    int selectEnd = Selection.getSelectionEnd(text);
                    String selectString = SafeString.substring(text.toString(), 0, 100);
                    // setText fires this watcher again, but the new text is exactly 100 long, so
                    // the branch is skipped on that pass.
                    AudienceFragment.this.inputEditText.setText(selectString);

                    Editable newText = AudienceFragment.this.inputEditText.getText();
                    // Pasting up to 105 characters with the cursor at 105 leaves 100 characters
                    // and the cursor at min(105, 100) = 100.
                    Selection.setSelection(newText, Math.min(selectEnd, newText.length()));
                }
            }
        };
    }

    /**
     * Stores the state first, even before the views are bound, then updates the apply text,
     * clickability and network icon. States 0 and 1 keep the view clickable and hide the icon; 2
     * makes it unclickable and shows the icon. Any other value changes only the field.
     */
    private void updateLinkMicState(int state)
    {
        this.linkMicState = state;
        // The field is already set when this returns, so callers can rely on linkMicState even
        // before initViews has run.
        if (this.applyConnectionView == null) {
            return;
        }

        int applyingDes;
        switch (state)
        {
            case 0:
                applyingDes = ResString.liveservice_lymack_apply;
                this.applyConnectionView.setText(this.getString(applyingDes));
                this.applyConnectionView.setClickable(true);
                this.networkIcon.setVisibility(View.GONE);
                break;
            case 1:
                applyingDes = ResString.liveservice_linkMic_apply_ing;
                this.applyConnectionView.setText(this.getString(applyingDes));
                this.applyConnectionView.setClickable(true);
                this.networkIcon.setVisibility(View.GONE);
                break;
            case 2:
                this.applyConnectionView.setText(this.getString(ResString.liveservice_linkMic_ing));
                this.applyConnectionView.setClickable(false);
                this.networkIcon.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * Match-parent params. With true, they carry the end and top margins used inside the float
     * card; with false, no margins for the full layer. The dimensions are truncated to whole
     * pixels.
     */
    private FrameLayout.LayoutParams createSurfaceLayoutParams(boolean paramBoolean)
    {
        int paramRight = (int)this.getResources().getDimension(ResDimen.liveservice_surface_margin_right);
        int paramTop = (int)this.getResources().getDimension(ResDimen.liveservice_surface_margin_top);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.setMarginEnd(paramBoolean ? paramRight : 0);
        lp.topMargin = (paramBoolean ? paramTop : 0);
        return lp;
    }

    /**
     * Replaces any showing dialog and any open more window with an invite dialog for userId, then
     * arms a 60-second timeout. If the dialog still shows at expiry, the timeout dismisses it and
     * declines the invite. Any earlier invite timeout is removed first.
     */
    private void showInviteLinkMicDialog(final String userId)
    {
        AudienceFragment ctx = this;
        // Closes whatever dialog dialogFragment holds, so at most one of this fragment's dialogs
        // is open at a time.
        ctx.dismissInviteDialog();
        if (ctx.morePopWindow != null && ctx.morePopWindow.isShowing()) {
            ctx.morePopWindow.dismiss();
        }
        DialogBuilder builder = new DialogBuilder();
        builder.setCancelable(false);
        // The title is formatted with the count 1.
        builder.setTitle(getString(ResString.liveservice_linkMic_dialog_apply_title, Integer.valueOf(1)));
        builder.setContent(getResources().getString(ResString.liveservice_linkMic_dialog_ignore_content));
        builder.setConfirmText(getString(ResString.liveservice_linkMic_dialog_agree));
        builder.setCancelText(getString(ResString.liveservice_linkMic_dialog_ignore));
        builder.setEventListener(new InviteDialogListener(userId));
        ctx.dialogFragment = builder.build();
        ctx.dialogFragment.show(ctx.getActivity().getFragmentManager(), "");
        ctx.cancelInviteTimeout();
        ctx.handler.postDelayed(
                ctx.inviteTimeoutRunnable = () -> {
                    // Does nothing when no dialog is showing at expiry, for example after the
                    // viewer answered and onInviteLinkMicAnswer dismissed it.
                    if ((ctx.dialogFragment == null) || (ctx.dialogFragment.getDialog() == null) || (!ctx.dialogFragment.getDialog().isShowing())) {
                        return;
                    }
                    ctx.dialogFragment.dismissAllowingStateLoss();
                    // An expired invite is answered with false, as if the viewer had ignored it.
                    LiveCastSessionManager.getInstance().inviteLinkMicAnswer(userId, false);
                }
                , 60000L);
    }

    /**
     * Static, holding only the inviter id. Confirm answers true and cancel answers false, straight
     * to the session manager. It does not dismiss the dialog; onInviteLinkMicAnswer does that and
     * cancels the timeout unless showErrorToast shows a toast first.
     */
    private static class InviteDialogListener extends DialogListener
    {
        private String userId;

        public InviteDialogListener(String paramString)
        {
            this.userId = paramString;
        }

        @Override
        public void onCancelClicked(HwDialogFragment paramHwDialogFragment)
        {
            LiveCastSessionManager.getInstance().inviteLinkMicAnswer(this.userId, false);
        }

        @Override
        public void onConfirmClicked(HwDialogFragment paramHwDialogFragment)
        {
            LiveCastSessionManager.getInstance().inviteLinkMicAnswer(this.userId, true);
        }
    }

    /**
     * Hides its view when the animation ends, so the fade leaves the view GONE rather than merely
     * transparent at zero alpha.
     */
    private static class FadeOutAnimationListener implements Animation.AnimationListener
    {
        private View animatedView;

        public FadeOutAnimationListener(View view)
        {
            this.animatedView = view;
        }

        @Override
        public void onAnimationEnd(Animation paramAnimation)
        {
            this.animatedView.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation paramAnimation) {}

        @Override
        public void onAnimationStart(Animation paramAnimation) {}
    }

    // Swaps the local and the anchor stream between the full screen layer and the floating card
    private void switchSurfaceSizes()
    {
        // Both surfaces are detached from their current parents before being re-added, because a
        // view can have only one parent.
        if ((this.localSurfaceView != null) && (this.anchorSurfaceView != null))
        {
            ViewParent localParent = this.localSurfaceView.getParent();
            if (localParent instanceof ViewGroup) {
                ((ViewGroup) localParent).removeView(this.localSurfaceView);
            }
            ViewParent anchorParent = this.anchorSurfaceView.getParent();
            if (anchorParent instanceof ViewGroup) {
                ((ViewGroup) anchorParent).removeView(this.anchorSurfaceView);
            }
            this.isSurfacesSwapped = !this.isSurfacesSwapped;
            // The surface in the float card gets the media-overlay z-order so it draws above the
            // full-layer surface: the local surface when not swapped, the anchor's when swapped.
            this.localSurfaceView.setZOrderMediaOverlay(!this.isSurfacesSwapped);
            this.anchorSurfaceView.setZOrderMediaOverlay(this.isSurfacesSwapped);
            // The full layer gets the surface that is not in the card, with no margins.
            this.linkMicLayer.addView(this.isSurfacesSwapped ? this.localSurfaceView : this.anchorSurfaceView, this.createSurfaceLayoutParams(false));
            // Index 0 puts the surface first among the card's children, so the card's other
            // children draw over it.
            this.floatCardView.addView(this.isSurfacesSwapped ? this.anchorSurfaceView : this.localSurfaceView, 0, this.createSurfaceLayoutParams(true));
            // The close button shows only while the local camera is in the card.
            this.floatCloseButton.setVisibility(this.isSurfacesSwapped ? View.GONE : View.VISIBLE);
            return;
        }
        LiveServiceLogger.INSTANCE.error(TAG, "switchToBigScreen > mLocalSurfaceView or mAnchorSurfaceView is null");
    }

    /**
     * Returns to the plain audience view. It sets the full-layout flag, moves state 2 to idle,
     * empties and hides both link layers, unmutes the CDN stream, shows the video container again,
     * and clears the session manager's surface map.
     */
    private void resetLinkMicViews()
    {
        this.isFullVideoLayout = true;
        // Only state 2 is reset here; a pending application (state 1) keeps its state.
        if (this.linkMicState == 2) {
            this.updateLinkMicState(0);
        }
        this.linkMicLayer.removeAllViews();
        this.linkMicLayer.setVisibility(View.GONE);
        this.linkMicFloatLayout.removeAllViews();
        this.linkMicFloatLayout.setVisibility(View.GONE);
        VideoViewProvider wiseVideoPlayer = LiveCastSessionManager.getInstance().getWiseVideoPlayer();
        if (wiseVideoPlayer != null) {
            // Unmutes the stream that setupLinkMicViews muted when the link started.
            wiseVideoPlayer.mute(this.STREAM_ID, false);
        }
        this.surfaceContainer.setVisibility(View.VISIBLE);
        Map<String, SurfaceView> surfaceViews = LiveCastSessionManager.getInstance().getSurfaceViews();
        if (surfaceViews != null) {
            surfaceViews.clear();
        }
    }

    /**
     * Only hides the list. Messages keep arriving in imMessages and reappear when showBarrage
     * refreshes the adapter.
     */
    private void hideBarrage()
    {
        this.bulletScreenList.setVisibility(View.GONE);
        this.isBarrageOn = false;
        this.barrageButton.setImageResource(DrawableIds.liveservice_barrage_close);
    }

    /**
     * Adds a local join notice only when the joining user is the room's owner, matched null-safely
     * by id.
     */
    private void showAnchorJoinTip(LiveCastUserInfo info)
    {
        if (StringUtils2.equalsNullSafe(info.getUserId(), LiveCastSessionManager.getInstance().getLiveCastInfoService().getOwnerId()))
        {
            String str1 = this.getString(ResString.liveservice_anchor_join_tips);
            String str2 = this.liveCastInfo != null ? this.liveCastInfo.getOwnerNickname() : "";
            ImMsgWrapper imMsgWrapper = this.buildImMsg(str1, "ANCHOR_MSG_TYPE_WELCOME", str2);
            this.appendBulletScreenMsg(imMsgWrapper);
        }
    }

    /**
     * Renders "nickname: content" and colours from index nickname length + 1 to the end. For the
     * nickname "ab", the text is "ab: hi" and white starts at index 3, the space after the colon.
     * It also loads the account avatar into the closed-barrage strip.
     */
    private void showMessageInView(ImMsgWrapper imMsg, TextView messageView)
    {
        // Locale.ENGLISH keeps the format independent of the device locale.
        String tempMsg = String.format(Locale.ENGLISH, "%s: %s", new Object[]{imMsg.fromNickName, imMsg.content});
        SpannableString spannableString = new SpannableString(tempMsg);
        this.setColoredText(messageView, spannableString, imMsg.fromNickName.length() + 1, this.getResources().getColor(LiveServiceColorResources.liveservice_white));

        ImageLoader.displayWithPlaceholder(this.barrageCloseAvatar, WeLinkAccountManager.getInstance().getHeadUrl(), "head_default_icon");
    }

    /**
     * Finds stream "1000" among the CDN infos, takes its FLV play URL and builds an autoplay
     * config with that URL as subtitle and the token as cache key. An empty URL, including a
     * missing stream or play info, ends and releases the session and finishes the activity.
     * Otherwise the previous player for the stream is released and a new video view fills the
     * surface container.
     */
    private void startCdnPlayback(CdnLive paramCdnLive)
    {
        CdnLiveInfo liveInfo = LiveCastHelper.findLiveInfoByStreamId(paramCdnLive.getCdnLiveInfos(), "1000");
        LiveServiceLogger.INSTANCE.info(TAG, "1000");
        CdnLivePlayBaseInfo base;
        if (liveInfo == null) {
            base = null;
        }
        else {
            base = liveInfo.getCdnLivePlay();
        }
        // A null base passes null URLs, which yields the empty case handled below.
        String streamUri = LiveCastHelper.findPlayUrlWithoutTemplate(base == null ? null : base.getPlayUrls(), "FLV");
        PlayerConfigBuilder builder = new PlayerConfigBuilder();
        builder.setTitle(null);
        builder.setSubtitle(streamUri);
        builder.setAutoPlay(true);
        builder.setCacheKey(WeLinkAccountManager.getTokenString(false));
        PlayerConfig playerConfig = builder.build();
        if (TextUtils.isEmpty(streamUri))
        {
            LiveServiceLogger.INSTANCE.error(TAG, "handleGetUrls > Stream uri is empty!");
            LiveCastSessionManager.getInstance().endLive();
            LiveCastSessionManager.getInstance().release();
            this.getActivity().finish();
        }
        else
        {
            VideoViewProvider wiseVideoPlayer = LiveCastSessionManager.getInstance().getWiseVideoPlayer();
            if (wiseVideoPlayer != null) {
                // The old player for the stream is released before attaching, so only the new view
                // plays it.
                wiseVideoPlayer.release("1000");
            }
            this.videoView = LiveCastSessionManager.getInstance().attachVideoView(playerConfig);
            if ((this.videoView != null) && (this.surfaceContainer != null))
            {
                // The container is cleared so that the new video view is its only child.
                this.surfaceContainer.removeAllViews();
                // The layout params are applied before addView, so the view enters the container
                // already sized for the current layout.
                this.adjustVideoLayout(isFullVideoLayout);
                this.surfaceContainer.addView(videoView);
            }
        }
    }

    /**
     * Builds a message that is only displayed locally, never sent. The type is stored in extras
     * under "ImTypeKey".
     */
    protected ImMsgWrapper buildImMsg(String content, String typeKey, String nickname)
    {
        ImMsgWrapper imMsgWrapper = new ImMsgWrapper();
        imMsgWrapper.fromNickName = nickname;
        imMsgWrapper.extras.put("ImTypeKey", typeKey);
        imMsgWrapper.content = content;
        return imMsgWrapper;
    }

    /**
     * Safe to call when nothing is pending. The field is nulled so a second call does nothing.
     */
    private void cancelApplyTimeout()
    {
        if (this.applyTimeoutRunnable != null)
        {
            this.handler.removeCallbacks(this.applyTimeoutRunnable);
            this.applyTimeoutRunnable = null;
        }
    }

    /**
     * Treats 0 as connected. While not linked, a non-zero state shows the offline toast and
     * returns, and 0 refreshes the status icons and hides the network icon. When linked, in any
     * state, or after reconnecting, it queries the room through the presenter, whose result
     * arrives in onQuerySuccess or onQueryFailed.
     */
    @Override
    public void onNetworkChanged(int paramInt)
    {
        if (this.getActivity() == null) return;

        super.onNetworkChanged(paramInt);
        LiveServiceLogger.INSTANCE.info(TAG, "onNetStateChange state :" + paramInt);

        VideoDetailController controller = LiveCastSessionManager.getInstance().getVideoDetailController();
        if (controller != null) {
            // The controller is hidden while the network is
            // connected.
            controller.setVisibility(paramInt == 0 ? View.GONE : View.VISIBLE);
        }

        // While linked, the toast and icon steps are skipped and the query always runs, whatever
        // the network state.
        if (this.linkMicState != 2)
        {
            if (paramInt != 0)
            {
                ToastHelper.createToast(this.getString(ResString.no_available_network_prompt_toast), Toast.LENGTH_SHORT).show();
                return;
            }
            updateNetworkIcon(this.currentStatusIcon, this.progressBar, this.networkIcon, WARN_NET_DISCONNECT, paramInt);
            this.networkIcon.setVisibility(View.GONE);
        }

        LiveCastSessionManager liveCastManager = LiveCastSessionManager.getInstance();

        // Without live-cast info there is no id to query, so the request is skipped.
        if (liveCastManager.getLiveCastInfoService() == null) {
            LiveServiceLogger.INSTANCE.error(TAG, "onNetStateChange > getLivecastInfo is null");
            return;
        }
        // The live start time is sent as the group id.
        long groupId = liveCastManager.getLiveStartTime();
        QueryLiveCastRequestBean requestBean = new QueryLiveCastRequestBean();
        requestBean.setLivecastId(liveCastManager.getLiveCastInfoService().getLivecastId());
        requestBean.setGroupId(groupId);
        requestBean.setCountryCode(LiveCastSessionManager.getInstance().getLiveId());
        // Needs initLiveQueryHelper to have run, which onViewCreated does before any network
        // change can be handled here.
        this.liveQueryHelper.queryLiveCast(requestBean);
    }

    /**
     * Does nothing unless all three views exist. The status icon follows paramInt2 (0 gives the
     * live circle), the progress bar is hidden, and the signal icon comes from paramInt1 through
     * the network helper.
     */
    protected void updateNetworkIcon(ImageView statusIcon, HwProgressBar progressBar, ImageView networkIcon, int paramInt1, int paramInt2)
    {
        if ((statusIcon != null) && (progressBar != null) && (networkIcon != null))
        {
            statusIcon.setImageResource(paramInt2 == 0 ? DrawableIds.live_circle_live : DrawableIds.live_circle_disable);
            progressBar.setVisibility(View.GONE);
            networkIcon.setImageResource(LiveCastSessionManager.getInstance().getNetWorkHelper().getSignalIcon(paramInt1));
        }
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return paramLayoutInflater.inflate(ResLayout.audience_fragment_layout, paramViewGroup, false);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Removes both pending timeouts so they cannot run after destruction, then dismisses the
        // more window.
        if (this.handler !=  null) {
            this.cancelApplyTimeout();
            this.cancelInviteTimeout();
        }
        if (this.morePopWindow != null)  {
            this.morePopWindow.dismiss();
        }
    }

    /**
     * Refreshes the user list, shows the network warning and reports the failure, with the
     * live-cast id, or an empty string when there is no info.
     */
    @Override
    public void onQueryFailed(int retCode, String reason, boolean isOTA, long waitTime)
    {
        LiveServiceLogger.INSTANCE.error(TAG, "onQueryFailed > details Failed code:" + retCode);
        LiveCastSessionManager.getInstance().getUserList();
        super.showNetWarning();
        LiveCastInfoService roomStats = LiveCastSessionManager.getInstance().getLiveCastInfoService();
        LiveReportUtil.reportSelectLiveRoom(retCode, reason, waitTime, LiveCastSessionManager.getInstance().getLiveStartTime(), roomStats != null ? roomStats.getLivecastId() : "");
    }

    /**
     * Reports the query with the first entry's id. Only an entry in state 2 leads to storing the
     * info, running the exit flow, and ending and releasing the session. Other states change
     * nothing.
     */
    @Override
    public void onQuerySuccess(QueryLiveCastResponseBean paramQueryLiveCastResponseBean, long paramLong)
    {
        LiveCastInfoService lInfo = paramQueryLiveCastResponseBean.getLiveCastInfoList().get(0);
        if ((lInfo == null) || (this.getActivity() == null)) {
            LiveServiceLogger.INSTANCE.error(TAG, "onQuerySuccess > info is null.");
            return;
        }

        LiveReportUtil.reportSelectLiveRoom(paramQueryLiveCastResponseBean.getRtnCode_(),
                paramQueryLiveCastResponseBean.getRtnDesc_(), paramLong,
                LiveCastSessionManager.getInstance().getLiveStartTime(), lInfo.getLivecastId());
        int state = lInfo.getState();
        if (state == 2)
        {
            // The session's info is replaced with the fresh entry before exitLive runs.
            LiveCastSessionManager.getInstance().setLiveCastInfo(lInfo);
            LiveExitDialog.exitLive(this.getActivity(), false, false);
            LiveCastSessionManager.getInstance().endLive();
            LiveCastSessionManager.getInstance().release();
        }
    }

    /**
     * Views and listeners come first, then the presenter that onNetworkChanged needs.
     * releaseCallbacks runs before this fragment's two listeners are added to the session. With
     * selectedIndex 2 it only queries the live room; otherwise it initialises the cast with the
     * stored info and joins, with the result arriving in onJoinLiveRoomResult.
     */
    @Override
    public void onViewCreated(View paramView, Bundle paramBundle)
    {
        super.onViewCreated(paramView, paramBundle);
        this.initViews(paramView);
        this.initListeners();
        this.initLiveQueryHelper();
        // Pads the content layout for the status bar, using the activity's helper.
        LivecastActivity.applyStatusBarPadding(this.contentLayout, this.getActivity());
        LiveCastSessionManager.getInstance().releaseCallbacks();
        this.statusListener = new MediaListener();
        this.castListener = new LiveCastListener();
        LiveCastSessionManager.getInstance().addUiListener(this.castListener);
        LiveCastSessionManager.getInstance().addMediaListener(this.statusListener);

        if (this.selectedIndex == 2) {
            // Querying with true ends in a CDN query, through onQueryLive or onQueryLiveFail,
            // which starts playback.
            LiveCastSessionManager.getInstance().queryLive(true);
        }
        else {
            LiveCastSessionManager.getInstance().initLiveCast(LiveCastSessionManager.getInstance().getLiveCastInfoService(), 5);
            LiveCastSessionManager.getInstance().joinAndStartLive();
        }
        if ((this.titleView != null) && (this.liveCastInfo != null)) {
            this.titleView.setText(this.liveCastInfo.getTopic());
        }
        this.updateViewerCount(this.watchTextView);
        // Initial icons: signal level 1, and status 0, which shows the live circle.
        this.updateNetworkIcon(this.currentStatusIcon, this.progressBar, this.networkIcon, 1, 0);
    }

    /**
     * Unmutes local media only when the keyguard is not restricting input. Otherwise onUserPresent
     * unmutes once the device is unlocked.
     */
    @Override
    public void onScreenOn()
    {
        if ((this.getActivity() == null) || (LiveCastSessionManager.getInstance().getLiveCast() == null)) {
            return;
        }
        // The "keyguard" service name gives the platform KeyguardManager.
        KeyguardManager keyguardManager = (KeyguardManager)this.getActivity().getSystemService("keyguard");
        if (!keyguardManager.inKeyguardRestrictedInputMode()) {
            LiveCastSessionManager.getInstance().unmuteLocalMedia();
        }
    }

    @Override
    public void onScreenOff()
    {
        LiveServiceLogger.INSTANCE.info(TAG, "onScreenOff");
        if ((this.getActivity() == null) || (LiveCastSessionManager.getInstance().getLiveCast() == null)) {
            return;
        }
        // Mutes local media on screen off. onScreenOn or onUserPresent undoes it.
        LiveCastSessionManager.getInstance().muteLocalMediaDefault();
    }

    @Override
    public void onUserPresent()
    {
        LiveServiceLogger.INSTANCE.info(TAG, "unLockScreen");
        if ((this.getActivity() == null) || (LiveCastSessionManager.getInstance().getLiveCast() == null)) {
            return;
        }
        LiveCastSessionManager.getInstance().unmuteLocalMedia();
    }

    /**
     * Colours from startIndex to the end of the text and sets the text on the view. A null string
     * leaves the view unchanged.
     */
    private void setColoredText(TextView paramTextView, SpannableString paramSpannableString, int startIndex, int color) {
        if (paramSpannableString == null) return;

        int endIndex = paramSpannableString.length();
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        // Exclusive at both ends, so text inserted at either edge does not take
        // the colour.
        paramSpannableString.setSpan(span, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        paramTextView.setText(paramSpannableString);
    }

    /**
     * Acts on the first link-mic in state 3 and stops there. If this viewer is the invitee, the
     * anchor surface fills the link layer, the local surface goes into a new float card, the CDN
     * stream is muted and state 2 is entered. If a surface is missing, startClickLinkMic is called
     * again. If another user is linked, only the tip names them. With isQueryLiveCast true, a CDN
     * query follows.
     */
    private void setupLinkMicViews(boolean isQueryLiveCast, List<LinkMic> paramList) {
        for (LinkMic linkMic : paramList) {
            if (linkMic.getState() != 3) {
                continue;
            }
            this.isFullVideoLayout = false;
            // The current account's uid decides whether this viewer is the invitee.
            if (TextUtils.equals(WeLinkAccountManager.getInstance().getUid(), linkMic.getInviteeId()))
            {
                this.localSurfaceView = LiveCastUIHelper.getSurfaceView(linkMic.getInviteeId(), false);
                this.anchorSurfaceView = LiveCastUIHelper.getSurfaceView(linkMic.getInviterId(), true);
                if ((this.localSurfaceView != null) && (this.anchorSurfaceView != null))
                {
                    this.linkMicLayer.removeAllViews();
                    // The anchor surface, without media overlay, sits below. The local surface,
                    // set to overlay further down, draws above it.
                    this.anchorSurfaceView.setZOrderMediaOverlay(false);
                    this.linkMicLayer.addView(this.anchorSurfaceView);
                    // A fresh float view replaces any earlier one, so floatCardView and
                    // floatCloseButton always refer to the current card.
                    View floatView = View.inflate(this.getActivity(), ResLayout.live_serviceview_float, null);
                    this.floatCardView = (FloatCardView)floatView.findViewById(ViewIdConstants.live_service_float_cv);
                    this.floatCloseButton = (ImageView)floatView.findViewById(ViewIdConstants.live_service_float_close);
                    this.linkMicFloatLayout.removeAllViews();
                    this.linkMicFloatLayout.addView(floatView);
                    int statusBarHeight = UiHelper.getStatusBarHeight();
                    int offsetValue = UiHelper.dpToPx(this.getActivity(), 18);
                    // Top margin = status bar height + 18 dp + the float top dimension. With a
                    // 72-pixel status bar, 18 dp = 54 px at density 3 and a 30-pixel dimension,
                    // the card starts 156 px down.
                    int topMargin = statusBarHeight + offsetValue + this.getResources().getDimensionPixelSize(ResDimen.liveservice_float_top);

                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)this.floatCardView.getLayoutParams();
                    params.topMargin = topMargin;
                    this.floatCardView.setOnClickListener(new SingleClickListener() {
                        @Override
                        public void onSingleClick(View view)
                        {
                            switchSurfaceSizes();
                        }
                    });
                    this.floatCloseButton.setOnClickListener(new SingleClickListener() {
                        @Override
                        public void onSingleClick(View view)
                        {
                            showEndLinkMicDialog();
                        }
                    });
                    this.floatCloseButton.setVisibility(View.VISIBLE);
                    this.localSurfaceView.setZOrderMediaOverlay(true);
                    FrameLayout.LayoutParams layoutParams = this.createSurfaceLayoutParams(true);
                    this.floatCardView.addView(this.localSurfaceView, 0, layoutParams);
                    VideoViewProvider videoPlayer = LiveCastSessionManager.getInstance().getWiseVideoPlayer();
                    if (videoPlayer != null) {
                        // The CDN stream is muted while linked, because the anchor is heard
                        // through the link surfaces. resetLinkMicViews unmutes it.
                        videoPlayer.mute(this.STREAM_ID, true);
                    }
                    this.surfaceContainer.setVisibility(View.GONE);
                    this.linkMicLayer.setVisibility(View.VISIBLE);
                    this.linkMicFloatLayout.setVisibility(View.VISIBLE);
                    this.updateLinkMicState(2);
                    // An open more window is rebuilt and shown again so that the linked-only items
                    // appear.
                    if (this.morePopWindow.isShowing()) {
                        this.showMorePopWindow(this.moreButton);
                    }
                    // Reapplies the beauty effect according to whether the session reports the
                    // live as started, the same test that labels the menu item.
                    this.setBeautyEffect(LiveCastSessionManager.getInstance().isLiveStarted());
                }
                else {
                    LiveCastSessionManager.getInstance().startClickLinkMic();
                    LiveServiceLogger.INSTANCE.error(TAG, "createAddLinkMicViews > LocalSurfaceView or AnchorSurfaceView is null");
                }
            }
            else {
                String name = LiveCastSessionManager.getInstance().getUserNameById(linkMic.getInviteeId());
                this.linkMicTipView.setText(this.getString(ResString.liveservice_link_mic_with_anchor, new Object[]{name}));
            }
            break;
        }
        // Runs whether or not a link was found, so the CDN stream is queried after every room
        // query made with true.
        if (isQueryLiveCast) {
            LiveCastSessionManager.getInstance().queryCdnLive();
        }
    }

    /**
     * Posts the add to the UI thread so that the list and adapter change only there, whatever
     * thread the caller is on. Returns without adding when there is no activity.
     */
    private void appendBulletScreenMsg(ImMsgWrapper imMsgWrapper) {
        if (this.getActivity() == null) {
            LiveServiceLogger.INSTANCE.error(TAG, "refreshAdapter > activity not found");
            return;
        }
        this.getActivity().runOnUiThread(() -> {
            this.imMessages.add(imMsgWrapper);
            this.bulletScreenAdapter.setMessages(this.imMessages);
            this.linearLayoutManager.scrollToPositionWithOffset(this.imMessages.size() - 1, 0);
        });
    }

    /**
     * Creates the outgoing message through the session manager and parks it in waitShowImMsgMap
     * until its report arrives; it is not added to the list here. With the barrage off, the text
     * flashes in the closed strip. The input is then cleared and the keyboard hidden.
     */
    private void sendBulletScreenMsg(String msg) {
        ImMsgWrapper imMessage = LiveCastSessionManager.getInstance().createBulletScreenMsg(msg, "MSG_TYPE", WeLinkAccountManager.getInstance().getDisplayName());
        this.waitShowImMsgMap.put(imMessage.packetID, imMessage);
        if (!this.isBarrageOn) {
            this.showMessageInView(imMessage, this.barrageCloseTextView);
            this.fadeInView(this.barrageCloseLayout);
        }
        this.inputEditText.setText("");
        UiHelper.hideSoftInput(this.getActivity(), this.inputEditText);
    }

    private void cancelInviteTimeout()
    {
        if (this.inviteTimeoutRunnable != null)
        {
            this.handler.removeCallbacks(this.inviteTimeoutRunnable);
            this.inviteTimeoutRunnable = null;
        }
    }

    private void dismissInviteDialog()
    {
        if ((this.dialogFragment != null) && (this.dialogFragment.getDialog() != null) && (this.dialogFragment.getDialog().isShowing())) {
            this.dialogFragment.dismissAllowingStateLoss();
        }
    }

    /**
     * The description names the action a tap performs: close when on, open when off.
     */
    private void updateBarrageDescription(boolean isOn)
    {
        int descMsgId;
        if (isOn) {
            descMsgId = ResString.liveservice_close_barrage;
        }
        else {
            descMsgId = ResString.liveservice_open_barrage;
        }
        this.barrageButton.setContentDescription(this.getString(descMsgId));
    }

    /**
     * Receives session events from LiveCastSessionManager and turns them into state changes,
     * dialogs, toasts and playback steps on the outer fragment.
     */
    private class LiveCastListener extends LiveCastListener3
    {
        @Override
        public void onApplyLinkMic(int code, String message)
        {
            if (getActivity() == null) {
                LiveServiceLogger.INSTANCE.error(TAG, "onApplyLinkMic > activity not found");
                return;
            }
           // On an error code the state stays as it is and no timeout is armed.
           if (showErrorToast(code)) return;

            updateLinkMicState(1);
            cancelApplyTimeout();
            // Armed for 60 seconds. At expiry it cancels the application only if the state is
            // still 1, so an application that was granted or rejected meanwhile is left alone.
            handler.postDelayed(applyTimeoutRunnable = () -> {
                if ((getActivity() == null) || (linkMicState != AudienceFragment.USER_STATE_APPLY)) return;
                LiveCastSessionManager.getInstance().cancelApplyLinkMic(true);

            }
            , 60000L);
        }

        @Override
        public void onApplyLinkMicResultNotify(boolean paramBoolean)
        {
            if (getActivity() == null) {
                LiveServiceLogger.INSTANCE.error(TAG, "onApplyLinkMicResultNotify > activity not found");
                return;
            }
            // Any result stops the apply timeout. Acceptance starts the link; rejection returns to
            // idle.
            cancelApplyTimeout();
            LiveServiceLogger.INSTANCE.debug(TAG, "onApplyLinkMicResultNotify > applyResult=" + paramBoolean);

            if (paramBoolean) {
                LiveCastSessionManager.getInstance().startClickLinkMic();
            }
            else {
                updateLinkMicState(0);
            }
        }

        @Override
        public void onAbortLinkMicNotify(int paramInt)
        {
            if (getActivity() == null) {
                LiveServiceLogger.INSTANCE.error(TAG, "onAbortLinkMicNotify > activity not found");
                return;
            }
            // Closes any open dialog, shows the removed-from-link toast and returns to idle.
            dismissInviteDialog();
            ToastHelper.createToast(getString(ResString.liveservice_kick_linkMic_tip), Toast.LENGTH_SHORT).show();
            updateLinkMicState(0);
        }

        @Override
        public void onCancelApplyLinkMic(boolean paramBoolean, int reason, String param)
        {
            if (getActivity() == null) {
                LiveServiceLogger.INSTANCE.error(TAG, "onCancelApplyLinkMic > activity not found");
            }
            else {
                updateLinkMicState(0);
                // The state returns to 0 before the toast is chosen. An error code shows its own
                // toast; otherwise true gives the reject text and false the cancel text.
                if (showErrorToast(reason)) return;

                int messageId;
                if (paramBoolean)
                    messageId = ResString.liveservice_link_mic_reject_prompt;
                else
                    messageId = ResString.liveservice_cancel_linkMic_tip;
                ToastHelper.createToast(getString(messageId), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onConnectionSubscribe(int paramInt)
        {
            // Welcome messages are posted once per session: the audience-enabled flag, set at the
            // end, blocks repeats, as do a non-zero code or missing info.
            if ((getActivity() == null) || (liveCastInfo == null) || (paramInt != 0) || (LiveCastSessionManager.getInstance().isAudienceEnabled())) {
                LiveServiceLogger.INSTANCE.error(TAG, "onConnectionSubscribe > Context is empty code : " + paramInt + "AlreadySentLiveCastMsg: " + LiveCastSessionManager.getInstance().isAudienceEnabled());
            }
            else {
                String format = getString(ResString.liveservice_bulletscreen_anchor_tip, liveCastInfo.getOwnerNickname());
                String ownerName = liveCastInfo.getOwnerNickname();
                ImMsgWrapper imMsgWrapper = buildImMsg(format, "ANCHOR_MSG_TYPE_WELCOME", ownerName);
                appendBulletScreenMsg(imMsgWrapper);

                LiveServiceLogger.INSTANCE.debug(TAG, "onConnectionSubscribe > sendAnchorMsg------>end");
                format = getString(ResString.liveservice_bulletscreen_audience_tip, WeLinkAccountManager.getInstance().getDisplayName());
                // The anchor welcome is only displayed locally, while the viewer's own greeting is
                // sent and waits in waitShowImMsgMap like a typed message.
                ImMsgWrapper myImMsg = LiveCastSessionManager.getInstance().createBulletScreenMsg(format, "AUDIENCE_MSG_TYPE_WELCOME", WeLinkAccountManager.getInstance().getDisplayName());
                waitShowImMsgMap.put(myImMsg.packetID, myImMsg);
                LiveCastSessionManager.getInstance().setAudienceEnabled(true);
            }
        }

        @Override
        public void onEndLiveNotify(int paramInt, String paramString)
        {
            if (getActivity() == null) {
                LiveServiceLogger.INSTANCE.error(TAG, "onEndLiveNotify > activity not found");
                return;
            }
            // Ends and releases the session after exitLive. The arguments differ from
            // onQuerySuccess's exit call only in the first flag.
            LiveExitDialog.exitLive(getActivity(), true, false);
            LiveCastSessionManager.getInstance().endLive();
            LiveCastSessionManager.getInstance().release();
        }

        @Override
        public void onExitLiveCastResult(int paramInt, String paramString) {
            if (getActivity() == null) {
                LiveServiceLogger.INSTANCE.error(TAG, "onExitLiveCastResult > activity not found");
            }
        }

        /**
         * Returns the video to the full layout when the user leaving is the selected user. Logs
         * when the info, the activity or the selected user is missing.
         */
        @Override
        public void onExitLiveNotify(LiveCastUserInfo info, Live live)
        {
            String descText;
            if ((info != null) && (getActivity() != null))
            {
                LiveCastUserInfo selectedInfo = LiveCastSessionManager.getInstance().getSelectedUser();
                if (selectedInfo != null)
                {
                    if (TextUtils.equals(info.getUserId(), selectedInfo.getUserId())) {
                        adjustVideoLayout(true);
                    }
                    return;
                }
                descText = "onExitLiveNotify > linkMicUser is null";
            }
            else
            {
                descText = "onExitLiveNotify > activity not found";
            }
            LiveServiceLogger.INSTANCE.error(TAG, descText);
        }

        @Override
        public void onExitLiveRoomNotify(LiveCastUserInfo info)
        {
            if (getActivity() == null) {
                LiveServiceLogger.INSTANCE.error(TAG, "onExitLiveRoomNotify > activity not found");
                return;
            }

            LiveServiceLogger.INSTANCE.debug(TAG, "onExitLiveRoomNotify");
            if (LiveCastSessionManager.getInstance().getLiveCastInfoService() != null)
            {
                // Only the owner leaving adds the notice and toast; any departure refreshes the
                // viewer count.
                if (StringUtils2.equalsNullSafe(info.getUserId(), LiveCastSessionManager.getInstance().getLiveCastInfoService().getOwnerId()))
                {
                    showAnchorLeaveTip();
                    ToastHelper.createToast(getString(ResString.liveservice_anchor_leaved_livecast), Toast.LENGTH_SHORT).show();
                }
            }
            updateViewerCount(watchTextView);
        }

        @Override
        public void onInviteLinkMicAnswer(boolean paramBoolean, int code, String paramString)
        {
            if (getActivity() == null) {
                LiveServiceLogger.INSTANCE.error(TAG, "onInviteLinkMicAnswer > activity not found");
                return;
            }

            // On an error code the invite dialog and its timeout are left in place.
            if (showErrorToast(code)) return;

            cancelInviteTimeout();
            dismissInviteDialog();
            if (paramBoolean) {
                LiveCastSessionManager.getInstance().startClickLinkMic();
            }
        }

        @Override
        public void onInviteLinkMicNotify(LiveCastUserInfo paramLiveCastUserInfo, String paramString, int paramInt)
        {
            if (getActivity() == null) {
                LiveServiceLogger.INSTANCE.error(TAG, "onInviteLinkMicNotify > activity not found");
                return;
            }
            LiveServiceLogger.INSTANCE.debug(TAG, "onInviteLinkMicNotify");
            if ((paramLiveCastUserInfo == null) || (TextUtils.isEmpty(paramLiveCastUserInfo.getUserId()))) {
                return;
            }
            // The inviter's id is captured for the dialog's answer and for the timeout's automatic
            // decline.
            showInviteLinkMicDialog(paramLiveCastUserInfo.getUserId());
        }

        @Override
        public void onJoinLiveRoomNotify(LiveCastUserInfo info)
        {
            if (getActivity() == null) {
                LiveServiceLogger.INSTANCE.error(TAG, "onJoinLiveRoomNotify > activity not found");
                return;
            }
            LiveServiceLogger.INSTANCE.debug(TAG, "onJoinLiveRoomNotify");

            // When the anchor joins, the join tip is added and the CDN player for the stream is
            // stopped and released.
            if (LiveCastSessionManager.getInstance().isAnchorOf(info.getUserId())) {
                showAnchorJoinTip(info);
                VideoViewProvider wiseVideoPlayer = LiveCastSessionManager.getInstance().getWiseVideoPlayer();
                if (wiseVideoPlayer != null) {
                    wiseVideoPlayer.stop("1000");
                    wiseVideoPlayer.release("1000");
                }
            }
            updateViewerCount(watchTextView);
        }

        @Override
        public void onJoinLiveRoomResult(int paramInt, String paramString, Map<String, String> paramMap)
        {
            if(getActivity() == null) {
                LiveServiceLogger.INSTANCE.error(TAG, "onJoinLiveRoomResult > activity not found");
                return;
            }
            LiveReportUtil.reportJoinLiveRoom(paramInt, paramString);

            // A non-zero join result releases the session and closes the screen. Success starts
            // the session and queries the room with true, so a CDN query follows.
            if (paramInt != 0) {
                LiveCastSessionManager.getInstance().release();
                getActivity().finish();
            } else {
                LiveCastSessionManager.getInstance().startLiveSession();
                LiveCastSessionManager.getInstance().queryLive(true);
                updateViewerCount(watchTextView);
            }
        }

        @Override
        public void onLeaveLiveRoomResult(int code, String paramString)
        {
            if (getActivity() == null) {
                LiveServiceLogger.INSTANCE.error(TAG, "onLeaveLiveRoomResult > activity is null");
                return;
            }

            int descStringId;
            if (code == 5) {
                descStringId = ResString.no_available_network_prompt_toast;
                ToastHelper.createToast(getString(descStringId), Toast.LENGTH_SHORT).show();
            }
            else if (code != 0) {
                descStringId = ResString.connect_server_fail_prompt_toast;
                ToastHelper.createToast(getString(descStringId), Toast.LENGTH_SHORT).show();
            }

            // The video view is detached from its parent before the session is released and the
            // activity finishes.
            if ((videoView != null) && (videoView.getParent() != null) && ((videoView.getParent() instanceof ViewGroup)))
            {
                ((ViewGroup)videoView.getParent()).removeView(videoView);
            }
            LiveReportUtil.reportExitLiveRoom(code, paramString);
            LiveCastSessionManager.getInstance().release();
            getActivity().finish();
        }

        @Override
        public void onLinkMicStatusChanged(List<LiveCastUserInfo> paramList)
        {
            if (getActivity() == null) {
                LiveServiceLogger.INSTANCE.error(TAG, "onLinkMicStatusChanged > activity not found");
                return;
            }
            LiveServiceLogger.INSTANCE.info(TAG, "onLinkMicStatusChanged ");

            // An empty list means no one is linked any more, so the full layout and the plain
            // views are restored.
            if (ListUtils.isListEmpty(paramList))
            {
                adjustVideoLayout(true);
                resetLinkMicViews();
            }
        }

        @Override
        public void onStartLinkMicResult(int paramInt, String paramString)
        {
            if (getActivity() == null) {
                LiveServiceLogger.INSTANCE.error(TAG, "onStartLinkMicResult > activity not found");
                return;
            }
            LiveReportUtil.reportStartLinkMic(paramInt, paramString);
            // Code 12 dispatches to the update route, then ends and releases the session and
            // finishes. Any other code only gets reported.
            if (paramInt == 12) {
                JumpDispatcher.getInstance().dispatch("api://conference/DynamicUpdate/update");
                LiveCastSessionManager.getInstance().endLive();
                LiveCastSessionManager.getInstance().release();
                getActivity().finish();
            }
        }

        @Override
        public void onStartLiveCastResult(int paramInt, String paramString, CdnLive paramCdnLive)
        {
            if (getActivity() == null) {
                LiveServiceLogger.INSTANCE.error(TAG, "onStartLiveCastResult > activity not found");
                return;
            }
            // A failed start toasts, releases and finishes. Success only refreshes the viewer
            // count.
            if (paramInt != 0) {
                LiveServiceLogger.INSTANCE.error(TAG, "onStartLiveCastResult  code:" + paramInt + "message:" + paramString);
                ToastHelper.createToast(getString(ResString.liveservice_join_fail_retry), Toast.LENGTH_LONG).show();
                LiveCastSessionManager.getInstance().release();
                getActivity().finish();
                return;
            }
            updateViewerCount(watchTextView);
        }

        @Override
        public void onStopLinkMicResult(int code, String paramString, Map<String, CdnLivePlay> paramMap) {
            if(getActivity() == null) {
                LiveServiceLogger.INSTANCE.error(TAG, "onStopLinkMicResult > activity not found");
                return;
            }
            // The current user is cleared on every stop result, while the link views are reset
            // only on code 0.
            LiveCastSessionManager.getInstance().setCurrentUser(null);
            LiveServiceLogger.INSTANCE.debug(TAG, "onStopLinkMicResult");
            if (code == 0) {
                resetLinkMicViews();
            }

            LiveRoomStats liveRoomStats = LiveCastSessionManager.getInstance().getLiveTimeBean();
            // Only a stop preceded by the end-link time set in the confirm listener is reported.
            // The time is then cleared, so it is reported once.
            if (liveRoomStats.getStartEndLinkTime() == 0L) return;

            LiveReportUtil.reportStopLinkMic(code, paramString, liveRoomStats.getStartEndLinkTime());
            liveRoomStats.setStartEndLinkTime(0L);
        }

        @Override
        public void onCdnLiveNotify(CdnLive paramCdnLive)
        {
            if (getActivity() == null) return;
            // Any CDN notice triggers a new query, and its result restarts playback through
            // onQueryCdnLive.
            LiveCastSessionManager.getInstance().queryCdnLive();

        }

        @Override
        public void onCdnVideoSizeChanged(String paramString, int paramInt1, int paramInt2)
        {
            if (getActivity() == null) {
                LiveServiceLogger.INSTANCE.error(TAG, "onCdnVideoSizeChanged > activity not found");
                return;
            }
            // A first size value of 720 selects the reduced layout; any other value selects the
            // full one.
            adjustVideoLayout(paramInt1 != 720);
        }

        @Override
        public void onLiveCastEnd(int code, String msg, boolean isOwner) {
            LiveServiceLogger.INSTANCE.info(TAG, "livecastEnd code:" + code + "  message：" + msg);
            // Only an owner-flagged end stops the stream and closes the screen; other ends are
            // just logged.
            if ((getActivity() != null) && (isOwner))
            {
                VideoViewProvider wiseVideoPlayer = LiveCastSessionManager.getInstance().getWiseVideoPlayer();
                if (wiseVideoPlayer != null) {
                    wiseVideoPlayer.stop("1000");
                }
                getActivity().finish();
            }
        }

        @Override
        public void onQueryCdnLive(QueryCdnLiveRsp paramQueryCdnLiveRsp)
        {
            LiveServiceLogger.INSTANCE.debug(TAG, "onQueryCdnLive");
            if ((paramQueryCdnLiveRsp == null) || (getActivity() == null)) return;
            CdnLive cdnLive = paramQueryCdnLiveRsp.cdnLive;
            if (cdnLive == null) return;

            // A null response or a null cdnLive is ignored, so the current playback continues.
            startCdnPlayback(cdnLive);
        }

        @Override
        public void onQueryLive(boolean isQueryLive, QueryLiveRsp rsp)
        {
            if(getActivity() == null) {
                LiveServiceLogger.INSTANCE.error(TAG, "queryLive > activity not found");
                return;
            }
            // Without link-mic data there is nothing to lay out, but a query made with true still
            // goes on to the CDN query.
            if ((rsp == null) || (rsp.getLinkMic() == null) || (rsp.getLinkMic().getLinkMics() == null)) {
                if (isQueryLive) {
                    LiveCastSessionManager.getInstance().queryCdnLive();
                }
                return;
            }
            setupLinkMicViews(isQueryLive, rsp.getLinkMic().getLinkMics());
        }

        @Override
        public void onQueryLiveFail(boolean isQueryLive)
        {
            if (getActivity() == null) {
                LiveServiceLogger.INSTANCE.error(TAG, "queryLiveFail > activity not found");
                return;
            }
            // A failed room query made with true still goes on to the CDN query, so playback can
            // start without link information.
            if (isQueryLive) {
                LiveCastSessionManager.getInstance().queryCdnLive();
            }
        }

        @Override
        public void onQueryUserList(int paramInt, List<LiveCastUserInfo> paramList)
        {
            // On success, adds the leave notice when the owner is not in the link, then refreshes
            // the count. A non-zero code, or no activity, only logs.
            if ((getActivity() != null) && (paramInt == 0)) {
                if (!LiveCastSessionManager.getInstance().isOwnerInLinkMic()) {
                    LiveServiceLogger.INSTANCE.debug(TAG, "onQueryUserList > no anchor when the audience joins.");
                    showAnchorLeaveTip();
                }
                updateViewerCount(watchTextView);
                return;
            }
            LiveServiceLogger.INSTANCE.error(TAG, "onQueryUserList > activity not found");
        }

        @Override
        public void isStuckFlag(int paramInt)
        {
            LiveServiceLogger.INSTANCE.info(TAG, "isStuckFlag stuckFlag:" + paramInt);
            // Stored as a string in the room stats for later reporting.
            LiveCastSessionManager.getInstance().getLiveTimeBean().setStuckFlag(String.valueOf(paramInt));
        }

        @Override
        public void onNetworkQuality(int paramInt1, int paramInt2)
        {
            if (getActivity() == null) {
                LiveServiceLogger.INSTANCE.error(TAG, "onNetworkQuality > activity not found");
                return;
            }
            // The second value picks the signal icon through the network helper.
            networkIcon.setImageResource(LiveCastSessionManager.getInstance().getNetWorkHelper().getSignalIcon(paramInt2));
        }

        @Override
        public void onReportLinkMicStatusNotify(LiveCastUserInfo paramLiveCastUserInfo, int paramInt)
        {
            if ((getActivity() == null) || (paramLiveCastUserInfo == null)) {
                LiveServiceLogger.INSTANCE.debug(TAG, "onReportLinkMicStatusNotify userId is Null");
                return;
            }

            LiveServiceLogger.INSTANCE.debug(TAG, "onReportLinkMicStatusNotify");
            // A value of 1 means a link started. For this viewer it queries again without the CDN
            // step, to build the link views, and records the link start time. For another user
            // only the tip changes. Any other value resets to the plain views and shows an open
            // more window again without the linked-only items.
            if (paramInt == 1) {
                isFullVideoLayout = false;
                if (paramLiveCastUserInfo.getUserId().equals(WeLinkAccountManager.getInstance().getUid()))
                {
                    LiveCastSessionManager.getInstance().queryLive(false);
                    LiveCastSessionManager.getInstance().getLiveTimeBean().setStartLinkMicTime(System.currentTimeMillis());
                }
                else
                {
                    String name = LiveCastSessionManager.getInstance().getUserNameById(paramLiveCastUserInfo.getUserId());
                    linkMicTipView.setText(getString(ResString.liveservice_link_mic_with_anchor, new Object[]{name}));
                }
            }
            else {
                resetLinkMicViews();
                if (morePopWindow.isShowing()) {
                    showMorePopWindow(moreButton);
                }
            }
        }

        @Override
        public void onRoomId(String paramString)
        {
           LiveCastSessionManager.getInstance().getLiveTimeBean().setRoomId(paramString);
        }

        @Override
        public void onUserJoinLiveCast(LiveCastUserInfo paramLiveCastUserInfo)
        {
            if ((getActivity() == null) || (paramLiveCastUserInfo == null)) {
                LiveServiceLogger.INSTANCE.error(TAG, "onUserJoinLiveCast > activity is null or userInfo is null");
                return;
            }
            LiveServiceLogger.INSTANCE.info(TAG, "onUserJoinLiveCast");
            // The user's old surface is removed before querying, so setupLinkMicViews fetches
            // fresh surfaces.
            LiveCastSessionManager.getInstance().removeSurfaceView(paramLiveCastUserInfo);
            LiveCastSessionManager.getInstance().queryLive(false);
        }
    }

    /**
     * Handles bullet-screen traffic: reports on messages this viewer sent, and incoming messages.
     */
    private class MediaListener extends LiveRoomCallbackAdapter {
        @Override
        public void onMsgReport(ImMsgReport msgStatus) {
            LiveServiceLogger.INSTANCE.info(TAG, "MediaListener > onSendMsgCallback  onSendMsgCallback");

            if(getActivity() == null) return;
            // Status 1 is success, and only then is the parked message added and shown. Any other
            // status shows a failure toast. The entry is removed after either outcome.
            if (msgStatus.msgStatus == 1) {
                if (!ListUtils.isMapEmpty(waitShowImMsgMap)) {
                    ImMsgWrapper imMessage = waitShowImMsgMap.get(msgStatus.msgId);
                    // An id that was never parked, such as another device's message, is ignored.
                    if (imMessage == null) return;
                    imMessages.add(imMessage);
                    bulletScreenAdapter.setMessages(imMessages);
                    bulletScreenAdapter.notifyDataSetChanged();
                    linearLayoutManager.scrollToPositionWithOffset(imMessages.size() - 1, 0);
                }
            }
            else {
                ToastHelper.createToast(getString(ResString.liveservice_bulletscreen_send_failed), Toast.LENGTH_LONG).show();
            }
            waitShowImMsgMap.remove(msgStatus.msgId);
        }

        @Override
        public void onMsgWrapper(ImMsgWrapper paramImMsgWrapper)
        {
            if(getActivity() == null) return;
            if (paramImMsgWrapper == null) {
                LiveServiceLogger.INSTANCE.error(TAG, "MediaListener > onBulletScreenReceive imMsgWrapper is null");
                return;
            }
            LiveServiceLogger.INSTANCE.info(TAG, "MediaListener > onBulletScreenReceive content:" + paramImMsgWrapper.content);
            // Incoming messages go through appendBulletScreenMsg, which adds them on the UI thread
            // and scrolls to the newest.
            appendBulletScreenMsg(paramImMsgWrapper);
        }
    }
}
