/*
 * Shows the details of one live cast: topic, owner, start time, duration and viewer count. The
 * live cast info and group id come from the intent. By default a fresh copy is queried from the
 * server through QueryLiveCastPresenter, with results arriving in onQuerySuccess or onQueryFailed;
 * otherwise the passed info is shown as it is. Both query outcomes are reported through
 * LiveReportUtil with the query time and group id, and a failure closes the screen. After the
 * details are filled in, an informational dialog is shown if the IS_REPORT extra is true.
 */
package com.huawei.appgallery.liveservice.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.appgallery.crossuikit.widget.dialog.CrossUiDialogButtonType;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.BaseTitleBean;
import com.huawei.appgallery.liveservice.api.QueryCallback;
import com.huawei.appgallery.liveservice.bean.LiveCastInfoService;
import com.huawei.appgallery.liveservice.bean.request.QueryLiveCastRequestBean;
import com.huawei.appgallery.liveservice.bean.response.QueryLiveCastResponseBean;
import com.huawei.appgallery.liveservice.ui.view.DefaultTitleBar;
import com.huawei.appgallery.quicknotekit.WindowUtils;
import com.huawei.appgallery.liveservice.util.LiveReportUtil;
import com.huawei.appgallery.liveservice.util.LiveStringUtils;
import com.huawei.appgallery.liveservice.util.TimeFormatUtil;
import com.huawei.appgallery.quicknotekit.AppLogger;
import com.huawei.appgallery.quicknotekit.LiveServiceColorResources;
import com.huawei.appgallery.quicknotekit.LiveCastSessionManager;
import com.huawei.appgallery.quicknotekit.QueryLiveCastPresenter;
import com.huawei.appgallery.quicknotekit.ResLayout;
import com.huawei.appgallery.quicknotekit.ResString;
import com.huawei.appgallery.quicknotekit.StringResources2;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appgallery.quicknotekit.ViewIdConstants;
import com.huawei.appgallery.quicknotekit.WeLinkAccountManager;
import com.huawei.appgallery.quicknotekit.WindowUtil;
import com.huawei.secure.android.common.activity.SafeActivity;

import java.util.List;

public class LiveDetailsActivity extends SafeActivity implements QueryCallback {

    private TextView durationView;

    private TextView startTimeView;

    private TextView viewerNumberView;

    private TextView numDescriptionView;

    private TextView ownerView;

    private TextView nameView;

    private View progressBar;

    private View contentView;

    private QueryLiveCastPresenter detailsPresenter;

    /**
     * Re-read from the intent each time details are shown.
     */
    private boolean isReport;

    /**
     * Parsed from GROUP_ID in onCreate, then sent with the query and included in every report.
     */
    long groupId;

    /**
     * Static and holding no state, so one listener serves every instance; it only dismisses the
     * dialog.
     */
    private static DialogListener reportDialogListener = new DialogListener() {
        @Override
        public void onConfirmClicked(HwDialogFragment dialog) {
            dialog.dismissAllowingStateLoss();
        }
    };

    /**
     * Creates a new presenter for each query and attaches this activity as its view before sending
     * the request.
     */
    private void queryLiveCast(LiveCastInfoService liveCastInfoService) {
        initPresenter();
        QueryLiveCastRequestBean queryLiveBean = new QueryLiveCastRequestBean();
        queryLiveBean.setLivecastId(liveCastInfoService.getLivecastId());
        String myUid = WeLinkAccountManager.getInstance().getUid();
        if (!StringUtils2.equalsNullSafe(myUid, liveCastInfoService.getOwnerId())) {
            // only attendee need passing countryCode to query live room info
            queryLiveBean.setCountryCode(LiveCastSessionManager.getInstance().getLiveId());
        }
        queryLiveBean.setGroupId(groupId);
        detailsPresenter.queryLiveCast(queryLiveBean);
    }

    @Override
    public void onQueryFailed(int errCode, String errDesc, boolean isNetWorkSuccess, long queryTime) {
        AppLogger.error("LiveDetailsActivity", "onQueryFailed Failed code:" + errCode);
        // Failures are reported twice, once as a group error for the "get" action and once as a
        // live room lookup with an empty live cast id.
        LiveReportUtil.reportGroupError(errCode, errDesc, "get", groupId);
        LiveReportUtil.reportSelectLiveRoom(errCode, errDesc, queryTime,
                groupId, "");
        // Any query failure closes the screen; there is no retry.
        this.finish();
    }

    @Override
    public void onQuerySuccess(QueryLiveCastResponseBean queryLiveResponseBean, long queryTime) {
        List<LiveCastInfoService> liveCastInfoServiceList = queryLiveResponseBean.getLiveCastInfoList();
        // Expects at least one entry and uses only the first. A null first entry is handled by
        // setLiveDetails and reported with an empty id.
        LiveCastInfoService liveCastInfoService = liveCastInfoServiceList.get(0);
        setLiveDetails(liveCastInfoService);
        LiveReportUtil.reportGroupError(queryLiveResponseBean.getRtnCode_(),
                queryLiveResponseBean.getRtnDesc_(), "get", groupId);
        LiveReportUtil.reportSelectLiveRoom(queryLiveResponseBean.getRtnCode_(),
                queryLiveResponseBean.getRtnDesc_(), queryTime, groupId,
           liveCastInfoService != null
                ? liveCastInfoService.getLivecastId()
                : "");
    }

    private void initPresenter() {
        detailsPresenter = new QueryLiveCastPresenter();
        detailsPresenter.attachView(this);
    }

    private String computeDuration(long startTimeMs, long endTimeMs) {
        // If the end time is not after the start, for example 0 for a live cast still running, the
        // duration is measured up to now and floored at 0. For example, start 1,000,000 with end 0
        // and now 1,090,500 gives 90,500 ms, which is 90 s after integer division.
        long durationMs = endTimeMs - startTimeMs;
        if (durationMs <= 0) {
            durationMs = System.currentTimeMillis() - startTimeMs;
            durationMs = durationMs < 0 ? 0 : durationMs;
        }
        // formatDuration is given whole seconds, so leftover milliseconds are dropped.
        return TimeFormatUtil.formatDuration(durationMs / 1000L);
    }

    private void setLiveDetails(LiveCastInfoService liveCastInfoService) {
        if (liveCastInfoService == null) {
            AppLogger.error("LiveDetailsActivity", "setLiveDetails > liveCastInfo is null.");
            return;
        }
        // The content is revealed and the progress bar hidden only here, so a null info leaves the
        // progress bar visible.
        contentView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        nameView.setText(liveCastInfoService.getTopic());
        String owner = liveCastInfoService.getOwnerNickname();
        // A null or empty nickname is replaced by a placeholder before being put into the owner
        // format string.
        if (TextUtils.isEmpty(owner)) {
            owner = getString(ResString.liveservice_no_nickname);
        }
        owner = getString(ResString.liveservice_owmer_name, owner);
        ownerView.setText(owner);
        long startTime = liveCastInfoService.getStartTime();
        long endTime = liveCastInfoService.getEndTime();
        String startTimeStr = getString(ResString.liveservice_start_time_format,
                TimeFormatUtil.formatDate(startTime, "yyyy/MM/dd HH:mm"));
        startTimeView.setText(startTimeStr);
        String duration = this.computeDuration(startTime, endTime);
        durationView.setText(duration);
        // The same count picks the plural form of the description through getQuantityString; in
        // English, for example, 1 selects the "one" form.
        viewerNumberView.setText(LiveStringUtils.formatInt(liveCastInfoService.getParticipantsCount()));
        int ppNum = liveCastInfoService.getParticipantsCount();
        String description = this.getResources().getQuantityString(
                StringResources2.liveservice_viewer_number_array, ppNum);
        // An empty description leaves whatever text the view already had.
        if (!TextUtils.isEmpty(description)) {
            numDescriptionView.setText(description);
        }
        // Runs on both paths, after either the query result or the passed-in info is shown.
        showReportDialog();
    }

    private void initViews() {
        BaseTitleBean titleData = new BaseTitleBean();
        titleData.setName_(this.getString(ResString.liveservice_live_details));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        FrameLayout frameLayout = LiveDetailsActivity.this.findViewById(ViewIdConstants.live_detail_title);
        // The title bar is built from titleData and placed into the title frame at full width.
        View mCactionBar = new DefaultTitleBar(LiveDetailsActivity.this, titleData).getView();
        frameLayout.addView(mCactionBar, layoutParams);
        //直播详情数据
        viewerNumberView = this.findViewById(ViewIdConstants.live_viewer_number);
        durationView = this.findViewById(ViewIdConstants.live_duration);
        startTimeView = this.findViewById(ViewIdConstants.live_start_time);
        ownerView = this.findViewById(ViewIdConstants.live_owner);
        nameView = this.findViewById(ViewIdConstants.live_name);
        contentView = this.findViewById(ViewIdConstants.contentView);
        progressBar = this.findViewById(ViewIdConstants.progressBar);
        numDescriptionView = this.findViewById(ViewIdConstants.numDescription);
    }

    private void showReportDialog() {
        isReport = getIntent().getBooleanExtra("IS_REPORT", false);
        if (isReport) {
            HwDialogFragment.DialogBuilder builder = new HwDialogFragment.DialogBuilder();
            builder.setContent(getString(ResString.liveservice_dialog_report_description));
            builder.setButtonType(CrossUiDialogButtonType.DEFAULT);
            builder.setEventListener(reportDialogListener);
            HwDialogFragment dialog = builder.build();
            // Uses the platform fragment manager, not the support one.
            dialog.show(getFragmentManager(), "LiveDetailsActivity");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content is set; here it also comes before
        // super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowUtils.setTranslucentStatusBar(getWindow());
        WindowUtils.setStatusBarColor(this, LiveServiceColorResources.liveservice_black, LiveServiceColorResources.liveservice_black);
        WindowUtil.setWindowFlags(this.getWindow(), 1);
        super.onCreate(savedInstanceState);
        this.setContentView(ResLayout.activity_live_details);
        Intent intent = this.getIntent();
        LiveCastInfoService liveCastInfoService = (LiveCastInfoService) intent.getSerializableExtra("LIVECASTINFO_KYE");
        // A missing info closes the screen before any views are looked up.
        if (liveCastInfoService == null) {
            this.finish();
            AppLogger.error("LiveDetailsActivity", "onCreate > liveCastInfoService is empty");
            return;
        }
        this.initViews();
        String groupIdString = this.getIntent().getStringExtra("GROUP_ID");
        try {
            // A null or non-numeric GROUP_ID makes parseLong throw, which closes the screen.
            groupId = Long.parseLong(groupIdString);
        } catch (NumberFormatException e) {
            this.finish();
            AppLogger.error("LiveDetailsActivity", "onCreate > groupId  NumberFormatException:");
            return;
        }
        // Defaults to true, so leaving the extra out fetches fresh data from the server.
        boolean needQueryDetails = getIntent().getBooleanExtra("NEED_QUERY_LIVECASTINFO", true);
        if (needQueryDetails) {
            AppLogger.debug("LiveDetailsActivity", "onCreate > need to query live details from server.");
            this.queryLiveCast(liveCastInfoService);
        } else {
            AppLogger.debug("LiveDetailsActivity", "onCreate > no need to query live details from server.");
            this.setLiveDetails(liveCastInfoService);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter exists only if a query was made, so it may be null here.
        if (detailsPresenter != null) {
            detailsPresenter.detachView();
        }
    }
}
