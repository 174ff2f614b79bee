/*
 * Lists the members of a live session in two tabs, status 1 and status 0, in either live-record or
 * sign-in mode, chosen from the protocol in onCreate. The first tab's first page and the header
 * counts come from data already stored on the protocol. The other tab is fetched on its first
 * click, and more pages load when scrolling stops on the last row. Each tab has its own member
 * list and page index. The two request objects are created lazily and reused, with status and page
 * set before each send. Responses are appended to the list of the status they were sent with, and
 * then the adapter shows the tab that mStatus names. switchSignIn clears both tabs and fetches
 * again for another sign-in round.
 */
package com.huawei.onlinecourse.impl.service.liveroom.summary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.foundation.ui.framework.uikit.ContractFragment;
import com.huawei.appgallery.quicknotekit.CourseColorRes;
import com.huawei.appgallery.quicknotekit.CourseDimenRes;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.LiveRoomSummaryProtocol;
import com.huawei.appgallery.quicknotekit.ServerRequestSender;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.onlinecourse.impl.framework.widget.CourseCustomActionBar;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;
import com.huawei.onlinecourse.impl.service.liveroom.summary.adapter.LiveRoomSummaryViewerAdapter;
import com.huawei.onlinecourse.impl.service.liveroom.summary.client.LiveGetCourseLiveRecordRequest;
import com.huawei.onlinecourse.impl.service.liveroom.summary.client.LiveGetCourseLiveRecordResponse;
import com.huawei.onlinecourse.impl.service.liveroom.summary.client.LiveGetCourseSigninDetailRequest;
import com.huawei.onlinecourse.impl.service.liveroom.summary.client.LiveGetCourseSigninDetailResponse;
import com.huawei.onlinecourse.impl.service.liveroom.summary.client.MembersBean;
import com.huawei.onlinecourse.impl.service.liveroom.summary.client.SignListBean;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomSummaryListFragment extends ContractFragment<LiveRoomSummaryProtocol> {

    /**
     * Selected-tab color, used for the text, the number and the underline of the active tab; the
     * next constant colors the inactive tab.
     */
    private static final int colorTabClick = CourseColorRes.appgallery_text_color_accent;

    private static final int colorTabNormal = CourseColorRes.appgallery_text_color_tertiary_inverse;

    private TextView mBeenViewerTvew;

    private TextView mNoViewerText;

    private RecyclerView mViewerListView;

    private LiveRoomSummaryViewerAdapter mViewerAdapter;

    private TextView mBeenViewerNum;

    private TextView mNoViewerNum;

    private View mBeenViewerLine;

    private View mNoViewerLine;

    private LiveGetCourseLiveRecordRequest mLiveRecordRequest;

    private LiveGetCourseSigninDetailRequest mSignDetailRequest;

    /**
     * Status-1 members gathered across every page loaded so far, starting with the protocol's
     * preloaded first page.
     */
    private List<MembersBean> mBeenViewerList;

    /**
     * Status-0 members; stays empty until the second tab is first clicked.
     */
    private List<MembersBean> mNoViewerList;

    /**
     * Points at one of the two tab lists rather than holding its own members; showMembers repoints
     * it.
     */
    private List<MembersBean> mCurrentMembers;

    private LiveRoomSummaryProtocol liveRoomManager;

    private long mSignInId;

    private boolean mIsSignInMode;

    /**
     * Blocks further scroll-triggered loads. loadNextPage starts after it is set, and it is
     * cleared in showMembers, which both fetch callbacks reach on success and on failure.
     */
    private boolean isScrolling = false;

    /**
     * Page of the most recent request; each fetch captures it so that a failed response knows
     * which page to roll back.
     */
    private int mPageIndex = 0;

    /**
     * The first tab's page 0 comes preloaded from the manager, so the first scroll load asks for
     * page 1.
     */
    private int mBeenViewedIndex = 0;

    /**
     * Starts at 0, so the first click on the second tab fetches page 0, and scroll loads for that
     * tab continue from page 1.
     */
    private int mNoViewedIndex = 0;

    /**
     * 1 selects the first tab and 0 the second; the value is both sent as the request status and
     * used to choose the list that is shown.
     */
    private int mStatus = 1;

    /**
     * Without a protocol, mIsSignInMode stays false.
     */
    private void initMode() {
        liveRoomManager = getProtocol();
        if (liveRoomManager != null) {
            mIsSignInMode = liveRoomManager.isSignInMode();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(CourseLayoutRes.course_live_summary_list_fragment, container, false);
        initViews(view);
        initContent();
        // Runs after initContent so that the styled text views already carry their count titles.
        selectFirstTab();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMode();
    }

    private void initViews(View view) {
        mViewerListView = view.findViewById(CourseIdRes.viewer_list_view);
        LinearLayout beenViewer = view.findViewById(CourseIdRes.been_viewer);
        mBeenViewerTvew = view.findViewById(CourseIdRes.been_viewer_txt);
        mBeenViewerNum = view.findViewById(CourseIdRes.been_viewer_num);
        mBeenViewerLine = view.findViewById(CourseIdRes.been_viewer_line);
        LinearLayout noViewer = view.findViewById(CourseIdRes.no_viewer);
        mNoViewerText = view.findViewById(CourseIdRes.no_viewer_txt);
        mNoViewerNum = view.findViewById(CourseIdRes.no_viewer_num);
        mNoViewerLine = view.findViewById(CourseIdRes.no_viewer_line);

        // Each tab click restyles both tabs and sets mStatus. It then fetches page 0 only if that
        // tab has never loaded anything; otherwise it shows the tab's cached list again.
        beenViewer.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                applyTabStyle(colorTabClick, View.VISIBLE, colorTabNormal, View.INVISIBLE);
                mStatus = 1;
                if (mIsSignInMode) {
                    requestSignInDetail(mBeenViewedIndex, mBeenViewerList);
                } else {
                    requestLiveRecord(mBeenViewedIndex, mBeenViewerList);
                }
            }
        });

        noViewer.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                applyTabStyle(colorTabNormal, View.INVISIBLE, colorTabClick, View.VISIBLE);
                mStatus = 0;
                if (mIsSignInMode) {
                    requestSignInDetail(mNoViewedIndex, mNoViewerList);
                } else {
                    requestLiveRecord(mNoViewedIndex, mNoViewerList);
                }
            }
        });
    }

    private void initContent() {
        mBeenViewerList = new ArrayList<>();
        mNoViewerList = new ArrayList<>();
        mCurrentMembers = new ArrayList<>();

        // In sign-in mode the not-signed count is total minus signed, for example 30 - 12 = 18,
        // and it is not clamped at 0.
        if (mIsSignInMode) {
            mSignInId = liveRoomManager.getSigninId();
            LiveGetCourseSigninDetailResponse signInDetail = liveRoomManager.getSigninDetail();
            mBeenViewerList.addAll(signInDetail.getMembers());
            int noSignCount = signInDetail.getTotalCount() - signInDetail.getSigninCount();

            mBeenViewerTvew.setText(ApplicationWrapper.getInstance().getContext()
                    .getString(CourseStringRes.course_sign_in_count_title, signInDetail.getSigninCount()));
            mNoViewerText.setText(ApplicationWrapper.getInstance().getContext()
                    .getString(CourseStringRes.course_unsign_in_count_title, noSignCount));
        } else {
            LiveGetCourseLiveRecordResponse liveRecord = liveRoomManager.getLiveRecord();
            mBeenViewerList.addAll(liveRecord.getMembers());
            // The not-viewed count is clamped below: a total of 5 with 7 viewers gives -2, which
            // is shown as 0.
            int noViews = liveRecord.getTotalCount() - liveRecord.getViewerCount();

            mBeenViewerTvew.setText(ApplicationWrapper.getInstance().getContext()
                    .getString(CourseStringRes.course_summary_been_viewer, liveRecord.getViewerCount()));
            mNoViewerText.setText(ApplicationWrapper.getInstance().getContext()
                    .getString(CourseStringRes.course_summary_no_been_viewer, Math.max(noViews, 0)));
        }

        mCurrentMembers = mBeenViewerList;
        mStatus = 1;
        mViewerAdapter = new LiveRoomSummaryViewerAdapter(getContext());
        mViewerListView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mViewerListView.setAdapter(mViewerAdapter);
        mViewerAdapter.setMembers(mCurrentMembers);
        // Paging starts from the first tab's index, which is 0 here.
        mPageIndex = mBeenViewedIndex;

        mViewerListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView rv, int state) {
                // load the next page once scrolling stops at the last item
                if (state == 0) {
                    RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                        // On an empty list, the item count minus one is -1, which matches the -1
                        // returned when nothing is visible, so stopping on an empty list also
                        // triggers a load.
                        if (linearLayoutManager.findLastVisibleItemPosition()
                                == layoutManager.getItemCount() - 1) {
                            if (!isScrolling) {
                                isScrolling = true;
                                loadNextPage();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Moves the active tab's index forward. For example, the first tab at 0 asks for page 1, while
     * the second tab's index does not change.
     */
    private void loadNextPage() {
        // each tab keeps its own page index
        if (mStatus == 1) {
            // Indexes advance before the request is sent and are rolled back when the response
            // fails, so the next load asks for the same page again.
            mBeenViewedIndex = ++mBeenViewedIndex;
            mPageIndex = mBeenViewedIndex;
        } else {
            mNoViewedIndex = ++mNoViewedIndex;
            mPageIndex = mNoViewedIndex;
        }

        // The request is created lazily with a page size of 20. The sign-in id is only set here on
        // first creation; switchSignIn and requestSignInDetail keep it current afterwards.
        if (mIsSignInMode) {
            if (mSignDetailRequest == null) {
                mSignDetailRequest = new LiveGetCourseSigninDetailRequest();
                mSignDetailRequest.setSectionId(liveRoomManager.getSectionId());
                mSignDetailRequest.setPageSize(20);
                mSignDetailRequest.setSigninId(mSignInId);
            }
            mSignDetailRequest.setStatus(mStatus);
            mSignDetailRequest.setPageIndex(mPageIndex);
            fetchSignInDetail();
        } else {
            if (mLiveRecordRequest == null) {
                mLiveRecordRequest = new LiveGetCourseLiveRecordRequest();
                mLiveRecordRequest.setSectionId(liveRoomManager.getSectionId());
                mLiveRecordRequest.setPageSize(20);
            }
            mLiveRecordRequest.setPageIndex(mPageIndex);
            mLiveRecordRequest.setStatus(mStatus);
            fetchLiveRecord();
        }
    }

    /**
     * A tab counts as never loaded only when its index is 0 and its list is empty. A first page
     * that came back empty therefore gets fetched again on every click, and this cannot add
     * duplicates.
     */
    private void requestLiveRecord(int pageIndex, List<MembersBean> list) {
        if (pageIndex == 0 && list.size() == 0) {
            if (mLiveRecordRequest == null) {
                mLiveRecordRequest = new LiveGetCourseLiveRecordRequest();
                mLiveRecordRequest.setSectionId(liveRoomManager.getSectionId());
                mLiveRecordRequest.setPageSize(20);
            }
            mLiveRecordRequest.setStatus(mStatus);
            mLiveRecordRequest.setPageIndex(pageIndex);
            fetchLiveRecord();
        } else {
            showMembers(mStatus);
        }
    }

    /**
     * Same rule as requestLiveRecord, except that the current sign-in id is written to the request
     * on every fetch.
     */
    private synchronized void requestSignInDetail(int pageIndex, List<MembersBean> list) {
        if (pageIndex == 0 && list.size() == 0) {
            if (mSignDetailRequest == null) {
                mSignDetailRequest = new LiveGetCourseSigninDetailRequest();
                mSignDetailRequest.setSectionId(liveRoomManager.getSectionId());
                mSignDetailRequest.setPageSize(20);
            }
            mSignDetailRequest.setSigninId(mSignInId);
            mSignDetailRequest.setStatus(mStatus);
            mSignDetailRequest.setPageIndex(pageIndex);
            fetchSignInDetail();
        } else {
            showMembers(mStatus);
        }
    }

    private void fetchLiveRecord() {
        // Status and page are captured at send time, because mStatus and mPageIndex can change
        // through a tab click or scroll before the response arrives.
        final int status = mLiveRecordRequest.getStatus();
        final int page = mPageIndex;
        ServerRequestSender.sendRequest(mLiveRecordRequest,
                new CourseCommonServerCallBack(getContext()) {
                    @Override
                    public void prePostResult(RequestBean request, ResponseBean response) {

                    }

                    @Override
                    public void doNotifyResult(RequestBean request, ResponseBean response) {
                        if (response instanceof LiveGetCourseLiveRecordResponse
                                && response.getResponseCode() == 0
                                && response.getRtnCode_() == 0) {
                            LiveGetCourseLiveRecordResponse temp = (LiveGetCourseLiveRecordResponse) response;

                            // Results go to a tab according to the status the request was sent
                            // with, not according to mStatus.
                            if (status == 1) {
                                mBeenViewerList.addAll(temp.getMembers());
                                mCurrentMembers = mBeenViewerList;
                            } else {
                                mNoViewerList.addAll(temp.getMembers());
                                mCurrentMembers = mNoViewerList;
                            }
                        } else {
                            ToastHelper.makeToast(ApplicationWrapper.getInstance().getContext(),
                                    ApplicationWrapper.getInstance().getContext()
                                            .getString(CourseStringRes.course_connect_server_fail_prompt_toast),
                                    Toast.LENGTH_SHORT).show();
                            CourseLog.LOG.error("LiveRoomSummaryListFragment",
                                    "GetCourseLiveRecord: " + response.getRtnCode_());
                            rollBackPage(status, page);
                        }

                        // Shows the tab named by mStatus, not the one the response belonged to, so
                        // a response that arrives after a tab switch is stored but not displayed.
                        // This call also clears isScrolling.
                        showMembers(mStatus);
                    }
                });
    }

    /**
     * The adapter is updated with the tab's accumulated list, not with the last page alone.
     */
    private void showMembers(int status) {
        if (status == 1) {
            mCurrentMembers = mBeenViewerList;
        } else {
            mCurrentMembers = mNoViewerList;
        }

        mViewerAdapter.updateMembers(mCurrentMembers);
        isScrolling = false;
    }

    private synchronized void fetchSignInDetail() {
        final int status = mSignDetailRequest.getStatus();
        final int page = mPageIndex;
        ServerRequestSender.sendRequest(mSignDetailRequest,
                new CourseCommonServerCallBack(getContext()) {
                    @Override
                    public void prePostResult(RequestBean request, ResponseBean response) {

                    }

                    @Override
                    public void doNotifyResult(RequestBean request, ResponseBean response) {
                        if (response instanceof LiveGetCourseSigninDetailResponse
                                && response.getResponseCode() == 0
                                && response.getRtnCode_() == 0) {
                            LiveGetCourseSigninDetailResponse temp = (LiveGetCourseSigninDetailResponse) response;

                            if (status == 1) {
                                mBeenViewerList.addAll(temp.getMembers());
                                mCurrentMembers = mBeenViewerList;
                            } else {
                                mNoViewerList.addAll(temp.getMembers());
                                mCurrentMembers = mNoViewerList;
                            }

                            // The header counts are refreshed from every successful page, so they
                            // follow the server's latest totals.
                            updateSignInCounts(temp);
                        } else {
                            ToastHelper.makeToast(ApplicationWrapper.getInstance().getContext(),
                                    ApplicationWrapper.getInstance().getContext()
                                            .getString(CourseStringRes.course_connect_server_fail_prompt_toast),
                                    Toast.LENGTH_SHORT).show();
                            CourseLog.LOG.error("LiveRoomSummaryListFragment",
                                    "GetCourseSignDetail: " + response.getRtnCode_());
                            rollBackPage(status, page);
                        }

                        showMembers(mStatus);
                    }
                });
    }

    /**
     * Rolls back only when the page is above 0 and the tab's index still equals it. For example, a
     * failed page 3 with the index at 3 becomes 2, but if a later load has moved the index to 4,
     * or switchSignIn has reset it to 0, nothing changes.
     */
    private void rollBackPage(int status, int page) {
        if (page > 0 && status == 1 && mBeenViewedIndex == page) {
            mBeenViewedIndex--;
        } else if (page > 0 && status == 0 && mNoViewedIndex == page) {
            mNoViewedIndex--;
        }
    }

    private void updateSignInCounts(LiveGetCourseSigninDetailResponse temp) {
        if (mIsSignInMode) {
            // The count is total minus signed, with no clamping, matching the initial title in
            // initContent.
            int noSignCount = temp.getTotalCount() - temp.getSigninCount();

            mBeenViewerTvew.setText(ApplicationWrapper.getInstance().getContext()
                    .getString(CourseStringRes.course_sign_in_count_title, temp.getSigninCount()));
            mNoViewerText.setText(ApplicationWrapper.getInstance().getContext()
                    .getString(CourseStringRes.course_unsign_in_count_title, noSignCount));
        }
    }

    private void selectFirstTab() {
        applyTabStyle(colorTabClick, View.VISIBLE, colorTabNormal, View.INVISIBLE);
    }

    /**
     * color1 and beenViewerVis style the status-1 tab, color2 and noViewerVis style the status-0
     * tab; both underlines are then resized to their text.
     */
    private void applyTabStyle(int color1, int beenViewerVis, int color2, int noViewerVis) {
        mBeenViewerTvew.setTextColor(getResources().getColor(color1));
        mBeenViewerNum.setTextColor(getResources().getColor(color1));
        mBeenViewerLine.setBackgroundColor(getResources().getColor(color1));
        mBeenViewerLine.setVisibility(beenViewerVis);
        mNoViewerText.setTextColor(getResources().getColor(color2));
        mNoViewerNum.setTextColor(getResources().getColor(color2));
        mNoViewerLine.setBackgroundColor(getResources().getColor(color2));
        mNoViewerLine.setVisibility(noViewerVis);
        setDividerWidth(mBeenViewerTvew, mBeenViewerLine);
        setDividerWidth(mNoViewerText, mNoViewerLine);
    }

    // Sizes the underline to the text width once the text view has been laid out
    private void setDividerWidth(TextView mBeenViewerTvew, final View mNoViewerLine) {
        // Posting defers the work until after layout, when getWidth returns the measured width.
        // The context check avoids getResources on a fragment that is no longer attached, where it
        // would throw.
        mBeenViewerTvew.post(new Runnable() {
            @Override
            public void run() {
                if (getContext() == null) {
                    CourseLog.LOG.info("LiveRoomSummaryListFragment", "setLineWidth getContext is null.");
                    return;
                }
                // The underline spans the text without the padding: a width of 200 px with 16 px
                // padding on each side gives 168 px.
                int lineWidth = mBeenViewerTvew.getWidth()
                        - mBeenViewerTvew.getPaddingLeft()
                        - mBeenViewerTvew.getPaddingRight();
                int height = getResources()
                        .getDimensionPixelSize(CourseDimenRes.course_divider_bg_height);
                LinearLayout.LayoutParams animation1LP = new LinearLayout.LayoutParams(
                        lineWidth, height);
                int topMargin = getResources().getDimensionPixelSize(CourseDimenRes.course_ui_4_dp);
                animation1LP.setMargins(0, topMargin, 0, 0);
                mNoViewerLine.setLayoutParams(animation1LP);
            }
        });
    }

    /**
     * Does nothing when the same sign-in id is picked again or when the fragment is not in sign-in
     * mode. Otherwise it retitles the action bar, clears both tabs and their indexes, and fetches
     * page 0 for the current tab only. The other tab refetches on its next click, because it is
     * back at index 0 and empty.
     */
    void switchSignIn(SignListBean signItem, CourseCustomActionBar mCustomActionBar) {
        long signId = signItem.getSigninId();
        if (mSignInId != signId) {
            if (mIsSignInMode) {
                mCustomActionBar.setTitle(signItem.getName());
                mCustomActionBar.setTitleText2(signItem.getTime());

                if (mSignDetailRequest == null) {
                    mSignDetailRequest = new LiveGetCourseSigninDetailRequest();
                    mSignDetailRequest.setSectionId(liveRoomManager.getSectionId());
                    mSignDetailRequest.setPageSize(20);
                }
                mSignDetailRequest.setStatus(mStatus);
                mSignInId = signId;
                mSignDetailRequest.setSigninId(mSignInId);

                mNoViewedIndex = 0;
                mBeenViewedIndex = 0;
                mPageIndex = 0;
                mBeenViewerList.clear();
                mNoViewerList.clear();
                // mCurrentMembers points at one of the lists cleared just above, so this clear has
                // no further effect.
                mCurrentMembers.clear();

                mSignDetailRequest.setPageIndex(mPageIndex);

                fetchSignInDetail();
            }
        }
    }
}
