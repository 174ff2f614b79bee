/*
 * Shows the summary of one live session: onCreate takes the protocol and its course record, then
 * onCreateView inflates the layout and initViews fills start time, duration, viewer and sign-in
 * counts and the record-deletion tip. Which rows, arrows and tips stay visible depends on the
 * record type, whether the protocol's role is "creator", and the record status. In one case a
 * sign-in list request is sent, and its callback decides whether the sign-in entry appears. The
 * viewer and sign-in rows open other activities and pass along the same protocol. Content margins
 * are set when views are created and set again on every configuration change.
 */
package com.huawei.onlinecourse.impl.service.liveroom.summary;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.foundation.ui.framework.uikit.ContractFragment;
import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.CommonUtil2;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.LiveRoomSummaryProtocol;
import com.huawei.appgallery.quicknotekit.ServerRequestSender;
import com.huawei.appgallery.quicknotekit.StringResIds2;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appgallery.quicknotekit.TimeFormatUtil2;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.WorkKeyManager2;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.onlinecourse.impl.im.OnlineCourseOperationReport;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;
import com.huawei.onlinecourse.impl.service.liveroom.summary.client.LiveGetCourseRecordResponse;
import com.huawei.onlinecourse.impl.service.liveroom.summary.client.LiveGetCourseSigninListRequest;
import com.huawei.onlinecourse.impl.service.liveroom.summary.client.LiveGetCourseSigninListResponse;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.util.List;

/**
 * Summary page for one live session: start time, duration, viewer and sign-in counts, plus a tip
 * on record deletion. All data comes from the LiveRoomSummaryProtocol protocol picked up in onCreate.
 */
public class LiveRoomSummaryFragment extends ContractFragment<LiveRoomSummaryProtocol> {

    /**
     * Course record read from the protocol in createProtocol; it stays null without a protocol,
     * and initViews then stops right after hiding the sign-in detail.
     */
    private LiveGetCourseRecordResponse mResponse;

    private LinearLayout mLlVie;

    private LinearLayout mLSign;

    private LinearLayout mContentView;

    /**
     * Layout params the content view was inflated with, kept so updateContentMargins can put them
     * back after replacing them.
     */
    private ViewGroup.LayoutParams mDefaultContentParams;

    /**
     * Can be null if getProtocol returns null, but mResponse is only set when it is non-null, so
     * code past initViews' mResponse check can use it.
     */
    private LiveRoomSummaryProtocol liveRoomManager;

    /**
     * Must run before initViews, because initViews reads both fields set here; the fragment
     * lifecycle calls onCreate before onCreateView.
     */
    private void createProtocol() {
        liveRoomManager = getProtocol();
        if (liveRoomManager != null) {
            liveRoomManager.setSummaryFlag(false);
            mResponse = liveRoomManager.getCourseRecord();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(CourseLayoutRes.course_live_summary_fragment, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createProtocol();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateContentMargins();
    }

    private void initViews(View view) {
        mContentView = view.findViewById(CourseIdRes.contentView);
        // Captured before updateContentMargins swaps the params, otherwise the restore branch
        // would have nothing to restore.
        mDefaultContentParams = mContentView.getLayoutParams();
        updateContentMargins();
        HwTextView liveStartTime = view.findViewById(CourseIdRes.live_start_time);
        HwTextView duration = view.findViewById(CourseIdRes.live_duration);
        HwTextView liveViewerNum = view.findViewById(CourseIdRes.live_viewer_number);
        HwTextView liveSignNum = view.findViewById(CourseIdRes.live_sign_number);
        HwTextView liveViewerArrow = view.findViewById(CourseIdRes.live_viewer_arrow);
        HwTextView liveSignArrow = view.findViewById(CourseIdRes.live_sign_arrow);
        mLlVie = view.findViewById(CourseIdRes.ll_viewer);
        mLSign = view.findViewById(CourseIdRes.ll_sign);
        // The locale language is compared null-safely: "zh" puts the label and number side by
        // side, and any other language stacks them.
        String language = getResources().getConfiguration().locale.getLanguage();
        if (StringUtils2.equalsNullSafe(language, "zh")) {
            mLlVie.setOrientation(LinearLayout.HORIZONTAL);
            mLSign.setOrientation(LinearLayout.HORIZONTAL);
        } else {
            mLlVie.setOrientation(LinearLayout.VERTICAL);
            mLSign.setOrientation(LinearLayout.VERTICAL);
        }
        HwTextView deleteTips = view.findViewById(CourseIdRes.delete_tips);
        LinearLayout viewerSignDetail = view.findViewById(CourseIdRes.viewer_sign_detail);
        LinearLayout liveViewerDetail = view.findViewById(CourseIdRes.live_viewer_detail);
        LinearLayout liveSignDetail = (LinearLayout) view.findViewById(CourseIdRes.live_sign_detail);

        // Starts INVISIBLE, so it keeps its space; only the sign-in list callback can make it
        // VISIBLE.
        liveSignDetail.setVisibility(View.INVISIBLE);

        // Without a record, the time, duration and count views keep their layout defaults and no
        // statistic is reported.
        if (mResponse == null) {
            return;
        }
        long startTs = mResponse.getStartTime();
        long endTs = mResponse.getEndTime();

        // The start timestamp is shown in local time as month/day hour:minute.
        liveStartTime.setText(TimeFormatUtil2.formatLocalDate(startTs, "MM/dd HH:mm"));

        updateDuration(duration, startTs, endTs);

        // Negative counts are clamped, so a count of -1 is shown as 0.
        int sign = Math.max(mResponse.getSigninCount(), 0);
        int viewer = Math.max(mResponse.getViewerCount(), 0);
        liveSignNum.setText(TimeFormatUtil2.formatNumber(sign));
        liveViewerNum.setText(TimeFormatUtil2.formatNumber(viewer));

        // A negative keep-days value falls back to 30. The value both picks the plural form and
        // fills its placeholder, so 7 gives the plural string for 7 with 7 inserted.
        int aa = liveRoomManager.getRecordKeepDays();
        if (aa < 0) {
            aa = 30;
        }
        deleteTips.setText(ApplicationWrapper.getInstance().getContext().getResources()
                .getQuantityString(StringResIds2.course_summary_delete_record_des, aa, aa));
        // Type-1 records: non-creators lose the tip and the whole viewer/sign-in block. For a
        // creator, record status 1 hides the arrows and the tip and attaches no listeners. Any
        // other status makes both rows clickable and sends the sign-in list request.
        if (mResponse.getType() == 1) {
            if (!("creator".equals(liveRoomManager.getRole()))) {
                deleteTips.setVisibility(View.GONE);
                viewerSignDetail.setVisibility(View.GONE);
            } else {
                deleteTips.setVisibility(View.VISIBLE);
                if (mResponse.getRecordStatus() != 1) {
                    setViewersClickListener(liveViewerDetail);
                    updateSignInVisibility(liveSignDetail);
                    setSignInClickListener(liveSignDetail);
                } else {
                    liveViewerArrow.setVisibility(View.GONE);
                    liveSignArrow.setVisibility(View.GONE);
                    deleteTips.setVisibility(View.GONE);
                }
            }
        } else {
            // For other record types, a creator sees the tip, unless the record status is 1, but
            // gets no viewer arrow and no click listeners, so neither row navigates anywhere.
            if (!("creator".equals(liveRoomManager.getRole()))) {
                deleteTips.setVisibility(View.GONE);
                viewerSignDetail.setVisibility(View.GONE);
            } else {
                liveSignDetail.setVisibility(View.INVISIBLE);
                liveViewerArrow.setVisibility(View.GONE);
                deleteTips.setVisibility(View.VISIBLE);
                if (mResponse.getRecordStatus() == 1) {
                    deleteTips.setVisibility(View.GONE);
                }
            }
        }

        // Must come after updateDuration, because it reports the duration text that was just
        // written to the view.
        OnlineCourseOperationReport.operationReportClassStatistic(mResponse, liveRoomManager.getSectionId(),
                duration.getText().toString());
    }

    private void setViewersClickListener(LinearLayout viewDetail) {
        viewDetail.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The protocol is handed to the viewers activity so that it works on the same
                // session.
                ActivityUtil.startActivity("liveroom_viewers.activity", getContext(), liveRoomManager);
            }
        });
    }

    private void setSignInClickListener(LinearLayout signDetail) {
        signDetail.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ActivityUtil.startActivity("liveroom_sign_in.activity", getContext(), liveRoomManager);
            }
        });
    }

    // Shows the sign-in entry only when at least one sign-in has participants
    private void updateSignInVisibility(LinearLayout view) {
        // Asks for the sign-in list of this section; the answer arrives asynchronously in
        // doNotifyResult.
        LiveGetCourseSigninListRequest request = new LiveGetCourseSigninListRequest();
        request.setSectionId(liveRoomManager.getSectionId());
        ServerRequestSender.sendRequest(request,
                new CourseCommonServerCallBack(getContext()) {
                    @Override
                    public void prePostResult(RequestBean request, ResponseBean response) {

                    }

                    @Override
                    public void doNotifyResult(RequestBean request, ResponseBean response) {
                        // Success needs the expected response type and both codes at 0. Anything
                        // else shows a connection-failure toast, logs the return code and leaves
                        // the view INVISIBLE.
                        if (response instanceof LiveGetCourseSigninListResponse
                                && response.getResponseCode() == 0
                                && response.getRtnCode_() == 0) {
                            LiveGetCourseSigninListResponse temp = (LiveGetCourseSigninListResponse) response;
                            List<LiveGetCourseSigninListResponse.Records> signList = temp.getRecords();

                            if (signList != null && signList.size() > 0) {
                                // The list is stored on the protocol only when it is non-empty.
                                liveRoomManager.setSigninListResponse(temp);
                                int signSum = 0;
                                int viewerSum = 0;
                                // Totals over all sign-in rounds, for example rounds with 2 of 10
                                // and 0 of 10 signed in give signSum 2 and viewerSum 20, so the
                                // entry becomes VISIBLE.
                                for (int i = 0; i < signList.size(); i++) {
                                    LiveGetCourseSigninListResponse.Records sign = signList.get(i);
                                    signSum = signSum + sign.getSigninCount();
                                    viewerSum = viewerSum + sign.getTotalCount();
                                }
                                if (signSum > 0 && viewerSum > 0 && view != null) {
                                    view.setVisibility(View.VISIBLE);
                                } else {
                                    if (view != null) {
                                        view.setVisibility(View.INVISIBLE);
                                    }
                                }
                            } else {
                                if (view != null) {
                                    view.setVisibility(View.INVISIBLE);
                                }
                            }
                        } else {
                            ToastHelper.makeToast(ApplicationWrapper.getInstance().getContext(),
                                    ApplicationWrapper.getInstance().getContext()
                                            .getString(CourseStringRes.course_connect_server_fail_prompt_toast),
                                    Toast.LENGTH_SHORT).show();
                            CourseLog.LOG.error("LiveRoomSummaryFragment",
                                    "GetCourseSignList: " + response.getRtnCode_());
                        }
                    }
                });
    }

    /**
     * Duration is end minus start. For example, a start of 1000 ms and an end of 61000 ms gives
     * 60000 ms.
     */
    private void updateDuration(HwTextView duration, long startTs, long endTs) {
        long timeGap = endTs - startTs;
        if (timeGap <= 0) {
            // live not finished yet: count up to now
            timeGap = System.currentTimeMillis() - startTs;
            // A start time later than the current clock would give a negative gap, so the gap is
            // clamped to 0.
            if (timeGap < 0) {
                timeGap = 0;
            }
        }
        duration.setText(TimeFormatUtil2.formatDuration(timeGap));
    }

    /**
     * Only a large screen in landscape gets 120dp side margins and a 32dp top margin. A large
     * screen in portrait gets back the inflated layout params.
     */
    private void updateContentMargins() {
        Context context = ApplicationWrapper.getInstance().getContext();
        // Non-pad devices are never changed. On a pad, when isLandscape returns false, the content
        // gets new MATCH_PARENT/WRAP_CONTENT params with 120dp left/right and 32dp top margins,
        // converted to pixels. Otherwise the saved inflated params are put back.
        if (WorkKeyManager2.getInstance().isPad()) {
            if (!ScreenUiHelper.isLandscape(context)) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                int sideWidth = CommonUtil2.dpToPx(ApplicationWrapper.getInstance().getContext(), 120f);
                int topWidthSmall = CommonUtil2.dpToPx(ApplicationWrapper.getInstance().getContext(), 32f);
                layoutParams.setMargins(sideWidth, topWidthSmall, sideWidth, 0);
                mContentView.setLayoutParams(layoutParams);
            } else if (mDefaultContentParams != null) {
                mContentView.setLayoutParams(mDefaultContentParams);
            }
        }
    }
}
