/*
 * Shows the signed-in user's conference list and the entry points to create, join or schedule a
 * conference. On each resume, when the network is up, it shows the loading bar and asks the
 * presenter for the list. The presenter answers through createListCallback, which moves the work
 * to the main thread, refills conferenceList in place for the shared ConferenceListAdapter, and
 * then starts async chairman lookups that update rows when they return. Every action except the
 * back arrow waits for the upgrade check in initView to set updateChecked. removeConferenceId
 * keeps an ended conference out of reloads until the next pause.
 */
package com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.view.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.appgallery.quicknotekit.ConfEventListener;
import com.huawei.appgallery.quicknotekit.ConfMainPresenter;
import com.huawei.appgallery.quicknotekit.ConfSessionManager;
import com.huawei.appgallery.quicknotekit.ConfStringRes;
import com.huawei.appgallery.quicknotekit.ConfUiApiImpl;
import com.huawei.appgallery.quicknotekit.ConfUpgradeManager;
import com.huawei.appgallery.quicknotekit.ConferenceApi;
import com.huawei.appgallery.quicknotekit.ConferenceDataManager;
import com.huawei.appgallery.quicknotekit.ConferenceInfoConverter;
import com.huawei.appgallery.quicknotekit.ConferenceListAdapter;
import com.huawei.appgallery.quicknotekit.ConferenceListContract;
import com.huawei.appgallery.quicknotekit.ConferenceSession;
import com.huawei.appgallery.quicknotekit.ConferenceUiManager;
import com.huawei.appgallery.quicknotekit.ConferenceUserListener;
import com.huawei.appgallery.quicknotekit.LayoutRes3;
import com.huawei.appgallery.quicknotekit.NetworkUtil2;
import com.huawei.appgallery.quicknotekit.QuickNoteDateUtils;
import com.huawei.appgallery.quicknotekit.QuickNoteViewIds;
import com.huawei.appgallery.quicknotekit.RetryCallback;
import com.huawei.appgallery.quicknotekit.TextCallback2;
import com.huawei.appgallery.quicknotekit.TransferCallback;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.bean.ConferenceListInfo;
import com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.handles.NetWorkStateReceiver;
import com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.handles.ConfUserProvider;
import com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.view.BaseView;
import com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.view.pulltorefreshrecyclerview.PullToRefreshRecyclerView;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.NetworkDialogManager;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.StatusBarUtils;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.StringCipherUtils;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.ToastUtil;
import com.huawei.cloudservice.mediasdk.MediaServiceFactory;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.LocalUserInfoProvider;
import com.huawei.cloudservice.mediasdk.common.api.UserInfoCallback;
import com.huawei.cloudservice.mediasdk.common.bean.AccessedUserInfo;
import com.huawei.cloudservice.mediasdk.common.bireport.ConferenceBiReport;
import com.huawei.cloudservice.mediasdk.common.util.LauncherUtils;
import com.huawei.cloudservice.mediasdk.common.util.MainThreadDispatcher;
import com.huawei.cloudservice.mediasdk.conference.api.Conference;
import com.huawei.cloudservice.mediasdk.conference.bean.ConferenceInfo;
import com.huawei.cloudservice.mediasdk.conference.bean.global.LocalUserInfo;
import com.huawei.cloudservice.mediasdk.conference.bean.global.QueryUserInfoRequest;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.ConferenceInformation;
import com.huawei.uikit.hwprogressbar.widget.HwProgressBar;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * The three interfaces let the adapter and ConfSessionManager call back into this screen through
 * onValueChanged, onRetry and onText. The presenter comes from checkDeniedPermissions.
 */
public class ConfMainActivity extends BaseView<ConfMainPresenter, ConferenceListContract<ConferenceListInfo>> implements View.OnClickListener,
        ConfEventListener, TextCallback2, RetryCallback {

    private static final String TAG = "ConfMainActivity";

    /**
     * The adapter gets this same instance in initRecyclerView, so the list is only ever changed in
     * place, and each change must be followed by notifyDataSetChanged for the rows to update.
     */
    private final ArrayList<ConferenceInformation> conferenceList = new ArrayList<>();

    /**
     * Set when joinConference starts and read later by its dialog callback, so the join timing is
     * measured from the tap, not from when the dialog is answered.
     */
    private Long sessionTime;

    /**
     * The row last picked in onValueChanged or onRetry. joinConference's callback reads it later,
     * so a newer pick made before the dialog is answered is the one that gets joined.
     */
    private ConferenceInformation item = null;

    private ConferenceListAdapter adapter;

    private PullToRefreshRecyclerView pullRefreshRecyclerView;

    private HwProgressBar loadingProgressBar;

    private View rlNoDataLayout;

    private TextView tvDevicesnumText;

    private NetWorkStateReceiver networkStateReceiver;

    // Id of a conference that ended and must stay hidden when the list is reloaded
    private String removeConferenceId = "";

    /**
     * Stays false until the upgrade check lets the user continue. While false, row taps and the
     * create, join and schedule buttons only log and return.
     */
    private boolean updateChecked = false;

    private ConfUpgradeManager updateChecker;

    /**
     * Returns true, with a toast, when a conference object exists or ConfSessionManager reports
     * one or more sessions. Otherwise it returns true only if a phone call is active. Example: no
     * conference, count 0 and no call gives false, so the caller goes on to launch its screen.
     */
    private boolean checkHasMediaSessionAndToast() {
        Conference curConference = ConferenceDataManager.getInstance().getConference();
        if (curConference == null && ConfSessionManager.getInstance().getSessionCount() <= 0) {
            if (!StatusBarUtils.isInCall(this)) {
                return false;
            }
            Logger.e(TAG, "PhoneInCall ");
            ToastUtil.showShortToastRes(this, ConfStringRes.on_a_call);
            return true;
        }
        Logger.e(TAG, "UConfUI.getInstance().getSession()" + ConfSessionManager.getInstance().getSessionCount());
        Logger.e(TAG, "curConference " + curConference);
        ToastUtil.showShortToastRes(this, ConfStringRes.conf_other_media_session_running);
        return true;
    }

    /**
     * Collects each distinct chairman id once, so chairmen A, A, B give [A, B]. Does nothing when
     * no LocalUserInfoProvider is registered. Errors are ignored, and results are applied only
     * while the activity is alive and the views exist.
     */
    private void queryAccessedUsersAndHosts() {
        final ArrayList<String> involvedIdList = new ArrayList<>();
        for (ConferenceInformation conferenceInfo : conferenceList) {
            if (!involvedIdList.contains(conferenceInfo.getChairmanId())) {
                involvedIdList.add(conferenceInfo.getChairmanId());
            }
        }
        LocalUserInfoProvider localUserInfoProvider = ConferenceUiManager.getInstance().getMediaCallback();
        if (localUserInfoProvider != null) {
            localUserInfoProvider.requestAccessBatch(involvedIdList, new UserInfoCallback() {
                @Override
                public void onError(int result, String errMsg) {
                }

                @Override
                public void onUserInfoList(List<AccessedUserInfo> userInfoList) {
                    super.onUserInfoList(userInfoList);
                    if (!isDestroyed() && !isFinishing() && null != adapter && null != pullRefreshRecyclerView) {
                        adapter.updateAccessedUserInfo(userInfoList, pullRefreshRecyclerView);
                    }
                }
            });
            // The ConferenceApi used for host lookups comes from this call with the current
            // session token. A null result skips the lookups, but the batch access request above
            // has already been sent.
            ConferenceApi conferenceApi = MediaServiceFactory.getInstance()
                    .stopConfService(ConferenceUiManager.getInstance().getSessionToken());
            if (conferenceApi == null) {
                return;
            }

            // Only conferences with no chairman nickname are looked up, and requestedIds allows
            // one queryHostInfo per chairman id, even when several conferences share that
            // chairman.
            final List<String> requestedIds = new ArrayList<>();
            for (ConferenceInformation conferenceInfo : conferenceList) {
                if (TextUtils.isEmpty(conferenceInfo.getChairmanNickname())
                        && !requestedIds.contains(conferenceInfo.getChairmanId())) {
                    requestedIds.add(conferenceInfo.getChairmanId());
                    queryHostInfo(conferenceApi, conferenceInfo, localUserInfoProvider.getSiteId().getValue());
                }
            }
        }
    }

    /**
     * Stops early without network. Otherwise it shows the pay tips dialog and decides in onResult
     * between a direct join and the preview page.
     */
    private void joinConference() {
        sessionTime = QuickNoteDateUtils.now();
        if (!NetworkDialogManager.checkNetworkOrShowTip(this)) {
            return;
        }
        NetworkDialogManager.showPayTips(this, new TransferCallback() {
            @Override
            public void onDone() {

            }

            @Override
            public void onResult(boolean isJoinOthersMeeting) {
                // Sets the join-others flag only on true. A false answer leaves whatever value
                // ConferenceSession already holds.
                if (isJoinOthersMeeting) {
                    ConferenceSession.getInstance().setJoinOthersMeeting(true);
                }
                // Example: state 0, a start time 30 units after sessionTime, and an ahead-join
                // time of 10 give subTime 30 > 10, so joinByConferenceId runs. Any other state, or
                // a start within the ahead window, opens the preview page for item.
                long subTime = item.getStartTime() - sessionTime;
                if (item.getConferenceState() == 0 && subTime > ConferenceDataManager.getInstance().getAheadJoinTime()) {
                    ConfUiApiImpl.getInstance().joinByConferenceId(ConfMainActivity.this, false, item.getConferenceId(), null);
                } else {
                    ConfUiApiImpl.getInstance().joinPreviewPage(ConfMainActivity.this, false, item, null, true);
                }
            }
        });
    }

    /**
     * The null check lets onPause and list updates call this even if initView found no loading
     * bar.
     */
    private void hideProgressBar() {
        if (null != loadingProgressBar) {
            loadingProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Must run after initView, because it uses pullRefreshRecyclerView. The refresh listener stops
     * the pull indicator right away when a repeat tap within 3000 ms or a missing network blocks
     * the request.
     */
    private void initRecyclerView() {
        adapter = new ConferenceListAdapter(this, conferenceList);
        pullRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        pullRefreshRecyclerView.setAdapter(adapter);
        adapter.setConfEventListener((ConfEventListener) this);
        adapter.setRetryCallback((RetryCallback) this);
        // finishRefresh is needed on the blocked path: with no request sent, no
        // updateConferenceList call will ever stop the indicator.
        pullRefreshRecyclerView.setOnRefreshListener(() -> {
            if (!isRepeatedTap(3000L) && NetworkDialogManager.checkNetworkOrShowTip(this)) {
                requestConferenceList();
            } else {
                pullRefreshRecyclerView.finishRefresh();
            }
        });
    }

    private void initApplicationWrapper() {
        ApplicationWrapper.init(this);
    }

    /**
     * Shows the empty-state layout exactly when conferenceList has no entries, so it must run
     * after each change to the list.
     */
    private void updateNoMeetingView() {
        if (conferenceList.size() > 0) {
            rlNoDataLayout.setVisibility(View.GONE);
        } else {
            rlNoDataLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Without network no presenter callback will come, so both loading indicators are cleared
     * here. With a presenter, the result later reaches updateConferenceList through
     * createListCallback.
     */
    private void requestConferenceList() {
        if (!NetworkDialogManager.checkNetworkOrShowTip(this)) {
            hideProgressBar();
            pullRefreshRecyclerView.finishRefresh();
            return;
        }
        if (presenter != null) {
            presenter.createListCallback().onRefresh();
        } else {
            Logger.e(TAG, "hideProgressBar, presenter is null.");
        }
    }

    /**
     * Called on every resume, so the header's month-day follows the current date even after the
     * screen has been in the background.
     */
    private void updateDateText() {
        tvDevicesnumText.setText(getString(ConfStringRes.conf_number, QuickNoteDateUtils.formatMonthDay(new Date().getTime())));
    }

    private void showProgressBar() {
        loadingProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Looks up one chairman by id and site. The participant code is added only when the conference
     * has settings. A failed query is only logged, and the row keeps its current host display.
     */
    private void queryHostInfo(ConferenceApi conferenceApi, ConferenceInformation conferenceInfo, String siteId) {
        QueryUserInfoRequest queryRequest = new QueryUserInfoRequest();
        queryRequest.setSiteId(siteId);
        queryRequest.setQueryUserId(conferenceInfo.getChairmanId());
        if (conferenceInfo.getConferenceSettings() != null) {
            queryRequest.setCode(conferenceInfo.getConferenceSettings().getParticipantCode());
        } else {
            Logger.e(TAG, "conferenceInformation getConferenceSettings is null ");
        }
        conferenceApi.queryUserInfo(conferenceInfo.getConferenceId(), conferenceInfo.getSiteId(), queryRequest,
                new ConferenceUserListener() {
                    @Override
                    public void onResult(int result, String errMsg) {
                        Logger.e(TAG, "query host name fail" + result);
                    }

                    @Override
                    public void onUserListUpdated(List<LocalUserInfo> userInfoList) {
                        if (!isDestroyed() && !isFinishing() && null != adapter && null != pullRefreshRecyclerView) {
                            adapter.updateHostInfo(userInfoList, pullRefreshRecyclerView);
                        }
                    }
                });
    }

    /**
     * Runs on the main thread via createListCallback. The list is replaced, not merged: a null
     * result or null inner list leaves it empty. An id kept by onText is removed again after
     * each reload, and host lookups run last because they read the new contents.
     */
    private void updateConferenceList(ConferenceListInfo cList) {
        hideProgressBar();
        pullRefreshRecyclerView.finishRefresh();
        conferenceList.clear();
        if (cList != null) {
            List<ConferenceInformation> conferences = cList.getConferenceList();
            conferenceList.addAll(conferences == null ? new ArrayList<>() : conferences);
            if (!TextUtils.isEmpty(removeConferenceId)) {
                removeConferenceById(removeConferenceId);
            }
        }
        adapter.notifyDataSetChanged();
        updateNoMeetingView();
        queryAccessedUsersAndHosts();
    }

    /**
     * Binds the views and click targets, then runs the upgrade gate. A pending force-upgrade flag
     * is consumed and unlocks the screen at once. Otherwise checkUpdate decides, going by its
     * callbacks rather than their log texts.
     */
    private void initView() {
        LinearLayout ll1 = findViewById(QuickNoteViewIds.overseasconference_initiate_conference);
        LinearLayout ll2 = findViewById(QuickNoteViewIds.overseasconference_join_conference);
        LinearLayout llSchedule = findViewById(QuickNoteViewIds.overseasconference_schedule_conference);
        pullRefreshRecyclerView = findViewById(QuickNoteViewIds.overseasconference_mainview_rv);
        loadingProgressBar = findViewById(QuickNoteViewIds.ll_loading_progress_bar);
        rlNoDataLayout = findViewById(QuickNoteViewIds.tv_no_meeting_text);
        tvDevicesnumText = findViewById(QuickNoteViewIds.iv_schedule);
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        llSchedule.setOnClickListener(this);
        findViewById(QuickNoteViewIds.hiappbase_arrow_layout).setOnClickListener(this);
        TextView topbarText = findViewById(QuickNoteViewIds.title_text);
        topbarText.setText(ConfStringRes.conference_reminder_title);
        updateChecker = new ConfUpgradeManager();
        if (ConfUpgradeManager.isForceUpgrade()) {
            Logger.i(TAG, "CheckUpdateImpl.isNotCheckNext() : true");
            ConfUpgradeManager.setForceUpgrade(false);
            updateChecked = true;
        } else {
            // In onFinished both dialog buttons call finish and updateChecked stays false. In
            // onFinishedWithForce the screen is unlocked and, when asked, an update tip is shown.
            updateChecker.checkUpdate(getApplicationContext(), new ConfUpgradeManager.CheckResultCallback() {
                @Override
                public void onFinished() {
                    Logger.i(TAG, "checkUpdate,onForceUpdate");
                    if (isFinishing()) {
                        return;
                    }
                    updateChecker.showUpgradeDialog(ConfMainActivity.this, true, new ConfUpgradeManager.UpgradeCallback() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }

                        @Override
                        public void onCancel() {
                            finish();
                        }
                    });
                }

                @Override
                public void onFinishedWithForce(boolean isNeedHint) {
                    Logger.i(TAG, "checkUpdate,onContinue");
                    // updateChecked is set before the isFinishing check, so the gate opens even
                    // when the activity is already closing.
                    updateChecked = true;
                    if (isFinishing()) {
                        return;
                    }
                    if (isNeedHint) {
                        updateChecker.showUpdateTip(getApplicationContext());
                    }
                }
            });
        }
    }

    /**
     * Compares ids after running each entry through ConferenceInfoConverter.convert and removes
     * only the first match. An empty id does nothing.
     */
    private void removeConferenceById(String conferenceId) {
        if (!TextUtils.isEmpty(conferenceId)) {
            for (Iterator<ConferenceInformation> iterator = conferenceList.iterator(); iterator.hasNext(); ) {
                ConferenceInformation confInfo = iterator.next();
                ConferenceInfo conference = ConferenceInfoConverter.convert(confInfo);
                if (TextUtils.equals(conference.getConferenceId(), conferenceId)) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    /**
     * Supplies a new ConfMainPresenter on each call. It is the presenter type that BaseView is
     * parameterized with.
     */
    @Override
    public ConfMainPresenter checkDeniedPermissions() {
        return new ConfMainPresenter();
    }

    /**
     * Each result, from whatever thread it comes, is posted to MainThreadDispatcher so that
     * updateConferenceList touches the views only on the main thread.
     */
    public ConferenceListContract<ConferenceListInfo> createListCallback() {
        return cList -> MainThreadDispatcher.post(() -> updateConferenceList(cList));
    }

    /**
     * Opens the detail screen for a row. Taps are ignored while the loading bar is visible, that
     * is, from onResume's showProgressBar until the list update hides it.
     */
    @Override
    public void onValueChanged(int position) {
        if (!updateChecked) {
            Logger.e(TAG, "conference_detail canGoOn false");
            return;
        }
        if (loadingProgressBar.getVisibility() == View.GONE) {
            // item is recorded before the repeat-click check, so even a dropped repeat tap updates
            // it.
            item = conferenceList.get(position);
            if (isRepeatedClick(1000)) {
                return;
            }
            Intent intent = new Intent(this, ConferenceDetailActivity.class);
            if (item != null) {
                // The id is passed in the transformed form, which the detail screen turns back
                // with StringCipherUtils.encode.
                intent.putExtra("CONFERENCE_ID", StringCipherUtils.decode(item.getConferenceId()));
                LauncherUtils.getInstance().startActivitySafely(this, intent);
            }
        }
    }

    /**
     * Handles a conference that has ended. With network, the id is removed now and kept in
     * removeConferenceId, so a reload that still returns it drops it again. Offline, the row stays
     * and is only marked ended through the adapter. In both cases the empty-state view is
     * refreshed.
     */
    @Override
    public void onText(String conferenceId) {
        Logger.d(TAG, "onConfEnd");
        if (NetworkUtil2.isNetworkConnected(this)) {
            removeConferenceId = conferenceId;
            removeConferenceById(conferenceId);
        }
        adapter.markConfEnded(conferenceId);
        adapter.notifyDataSetChanged();
        updateNoMeetingView();
    }

    /**
     * Starts joining the conference at the given row, under the same update and loading-bar gates
     * as onValueChanged.
     */
    @Override
    public void onRetry(int position) {
        if (!updateChecked) {
            Logger.e(TAG, "item_join_conference canGoOn false");
            return;
        }
        if (loadingProgressBar.getVisibility() == View.GONE) {
            // Unlike onValueChanged, a fast repeat tap returns here before the item is recorded.
            if (isRepeatedClick(1000)) {
                return;
            }
            item = conferenceList.get(position);
            joinConference();
        }
    }

    /**
     * biEvent is set only when a screen is actually launched, so a blocked or repeated tap sends
     * no report. The back arrow never reports.
     */
    @Override
    public void onClick(View v) {
        String biEvent = null;
        if (v.getId() == QuickNoteViewIds.hiappbase_arrow_layout) {
            finish();
        } else if (v.getId() == QuickNoteViewIds.overseasconference_initiate_conference) {
            if (!updateChecked) {
                Logger.e(TAG, "initiate_conference canGoOn false");
                return;
            }
            if (checkHasMediaSessionAndToast()) {
                Logger.e(TAG, "initiate_conference checkHasMediaSessionAndToast true");
                return;
            }
            if (!isRepeatedClick(1000)) {
                biEvent = "create";
                CreateConferenceWithPreviewActivity.launch(this, 0);
            }
        } else if (v.getId() == QuickNoteViewIds.overseasconference_join_conference) {
            if (!updateChecked) {
                Logger.e(TAG, "join_conference canGoOn false");
                return;
            }
            if (checkHasMediaSessionAndToast()) {
                Logger.e(TAG, "join_conference checkHasMediaSessionAndToast true");
                return;
            }
            if (!isRepeatedClick(1000)) {
                biEvent = "join";
                JoinConferencePreviewPageActivity.launchPreviewDefault(this);
            }
        } else if (v.getId() == QuickNoteViewIds.overseasconference_schedule_conference) {
            // Unlike create and join, scheduling does not check for a running media session or
            // call.
            if (!updateChecked) {
                Logger.e(TAG, "schedule_conference canGoOn false");
                return;
            }
            if (!isRepeatedClick(1000)) {
                biEvent = "order";
                startActivity(new Intent(this, BookConferenceActivity.class));
            }
        }
        if (biEvent != null) {
            ConferenceBiReport.getInstance().reportEnterType(ConferenceUiManager.getInstance().getSessionToken(), biEvent);
        }
    }

    /**
     * The order matters: initView must find the views before initRecyclerView uses them. The
     * status listener added here is removed in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes3.overseasconference_mainview);
        initView();
        initApplicationWrapper();
        initRecyclerView();
        ConfUserProvider.getInstance().init(getApplicationContext());
        ConfSessionManager.getInstance().addStatusListener(this);
    }

    @Override
    protected void onDestroy() {
        ConfSessionManager.getInstance().removeStatusListener(this);
        ConfUiApiImpl.getInstance().dismissDialogs();
        NetworkDialogManager.dismissDialogs();
        if (updateChecker != null) {
            updateChecker.release();
        }
        super.onDestroy();
    }

    /**
     * Clearing removeConferenceId limits the ended-conference filter to one visible period. The
     * unregister pairs with the receiver registered in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        hideProgressBar();
        removeConferenceId = "";
        unregisterReceiver(networkStateReceiver);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        initApplicationWrapper();
    }

    /**
     * A new receiver is built and registered on each resume because onPause unregisters the
     * previous one. The loading bar and list request run only when the network check passes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateDateText();
        if (NetworkDialogManager.checkNetworkOrShowTip(this)) {
            showProgressBar();
            requestConferenceList();
        }
        networkStateReceiver = new NetWorkStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkStateReceiver, filter);
    }

}
