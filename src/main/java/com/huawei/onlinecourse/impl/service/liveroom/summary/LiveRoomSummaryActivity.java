/*
 * Shows the summary for one live-room section. After onCreate sets up the action bar and shows a
 * loading TaskFragment, that fragment requests the section's course record through
 * onPrepareRequestParams and passes the result to onCompleted. A good record fills the title and
 * owner subtitle and is stored in the shared protocol. It then leads to the summary fragment: at
 * once for most roles, but for the creator role only after a common-config request succeeds. A
 * series-detail request then runs on its own, gathering finished sections and possibly replacing
 * the title with the matching section's name.
 */
package com.huawei.onlinecourse.impl.service.liveroom.summary;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.huawei.appgallery.foundation.ui.framework.cardframe.fragment.TaskFragment;
import com.huawei.appgallery.foundation.ui.framework.uikit.ComponentRegistry;
import com.huawei.appgallery.foundation.ui.framework.uikit.Launcher;
import com.huawei.appgallery.foundation.ui.framework.uikit.ProtocolRoute;
import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.CourseColorRes;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.DefaultValueHelper;
import com.huawei.appgallery.quicknotekit.RtnCodeHandler;
import com.huawei.appgallery.quicknotekit.JumpDispatcher;
import com.huawei.appgallery.quicknotekit.LiveRoomSummaryProtocol;
import com.huawei.appgallery.quicknotekit.RtnCodeParams;
import com.huawei.appgallery.quicknotekit.ServerRequestSender;
import com.huawei.appgallery.quicknotekit.ServiceContract;
import com.huawei.appgallery.quicknotekit.StatusBarHelper;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.ViewTemplate;
import com.huawei.appgallery.quicknotekit.WindowUtil;
import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.onlinecourse.impl.framework.loading.LoadingRequestHolder;
import com.huawei.onlinecourse.impl.framework.loading.LoadingView;
import com.huawei.onlinecourse.impl.framework.widget.ContractLimitScreenActivity;
import com.huawei.onlinecourse.impl.framework.widget.CourseCustomActionBar;
import com.huawei.onlinecourse.impl.framework.widget.TopBarClickListener;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;
import com.huawei.onlinecourse.impl.service.createcourse.client.CourseGetSeriesDetailRequest;
import com.huawei.onlinecourse.impl.service.createcourse.client.CourseGetSeriesDetailResponse;
import com.huawei.onlinecourse.impl.service.createcourse.client.SeriesDetailWithSectionDetailInfo;
import com.huawei.onlinecourse.impl.service.createcourse.request.CommonConfigRequest;
import com.huawei.onlinecourse.impl.service.createcourse.response.CommonConfigResponse;
import com.huawei.onlinecourse.impl.service.liveroom.summary.client.LiveGetCourseRecordRequest;
import com.huawei.onlinecourse.impl.service.liveroom.summary.client.LiveGetCourseRecordResponse;
import com.huawei.onlinecourse.impl.service.section.bean.SectionDetailInfo;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomSummaryActivity extends ContractLimitScreenActivity<LiveRoomSummaryProtocol>
		implements TaskFragment.ExecuteListener, TopBarClickListener, CourseCustomActionBar.TitleClickListener, ServiceContract
{
	/**
	 * Found in onCreate and later written by onCompleted, setOwnerName and the series-detail
	 * callback.
	 */
	private CourseCustomActionBar actionBar;
	private ViewTemplate popupMenu;
	private LiveRoomSummaryProtocol protocol;
	private LiveRoomSummaryFragment summaryFragment;

	/**
	 * Starts empty and only grows, because each series-detail reply appends the sections that
	 * qualify.
	 */
	private List<SectionDetailInfo> sectionList = new ArrayList<>();

	private static final String PRIVATE_TAG = "LiveRoomSummaryActivity";

	/**
	 * Used only on the creator path. On success, courseRecordTime goes into the protocol before
	 * the summary fragment is made; on any failure a toast is shown and the fragment is not
	 * created.
	 */
	private void loadCommonConfig() {
		ServerRequestSender.sendRequest(new CommonConfigRequest(),
				new CourseCommonServerCallBack(this) {
					@Override
					public void doNotifyResult(RequestBean request,
												  ResponseBean response) {

						if (response instanceof CommonConfigResponse && response.getResponseCode() == 0
								&& response.getRtnCode_() == 0) {
							CommonConfigResponse configResponse = (CommonConfigResponse) response;
							int courseRecordTime = configResponse.getCourseRecordTime();

							protocol.setCourseRecordTime(courseRecordTime);
							showSummaryFragment();
						} else {
							ToastHelper.makeToast(LiveRoomSummaryActivity.this, ApplicationWrapper.getInstance().getContext().getString(CourseStringRes.course_connect_server_fail_prompt_toast), Toast.LENGTH_SHORT).show();
							CourseLog.LOG.info(PRIVATE_TAG, "getCourseRecord: " + response.getRtnCode_());
						}
					}

					@Override
					public void prePostResult(RequestBean request, ResponseBean responseBean) {

					}
				});

	}

	/**
	 * Finishes the activity unless a protocol with a non-zero section id exists and the
	 * course.loading component is registered; the loading fragment appears only when the created
	 * fragment is a TaskFragment.
	 */
	private void initProtocolAndLoading()
	{
		protocol = getProtocol();
		if (protocol != null && protocol.getSectionId() != 0) {
			if (ComponentRegistry.getFragmentClass("course.loading") != null) {
				LoadingRequestHolder loadingRequestHolder = new LoadingRequestHolder();
				LoadingRequestHolder.LoadingRequest loadingRequest = new LoadingRequestHolder.LoadingRequest();
				loadingRequest.setLayoutId(CourseLayoutRes.loading_fragment_dark);
				loadingRequestHolder.setRequest(loadingRequest);
				ProtocolRoute route = new ProtocolRoute("course.loading", loadingRequestHolder);
				Fragment fragment = Launcher.getInstance().createFragment(route);
				if (fragment instanceof TaskFragment) {
					TaskFragment loadingFragment = (TaskFragment) fragment;
					loadingFragment.showFragment(getSupportFragmentManager(), CourseIdRes.fl_container,
							"TaskFragment");
				}
				// Returning here skips the finish below.
				return;

			}
		}
		finish();

	}

	private void showSummaryFragment()
	{
		// Built from the protocol after onCompleted, and for creators loadCommonConfig, have
		// stored their data in it.
		summaryFragment = (LiveRoomSummaryFragment) ActivityUtil.makeFragment("course.end.summary.fragment", this, protocol);
		ActivityUtil.replaceFragmentWithTag(this, CourseIdRes.fl_container, summaryFragment, PRIVATE_TAG);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		StatusBarHelper.setupStatusBar(this, CourseColorRes.course_summary_layout_black, CourseColorRes.course_summary_layout_black);
		getWindow().getDecorView().setBackgroundColor(getResources().getColor(CourseColorRes.course_summary_layout_black));
		WindowUtil.setWindowFlags(getWindow(), 1);
		ActivityInitializer.init(this);
		setContentView(CourseLayoutRes.course_end_summary);
		// initActionBar needs the layout set above and runs before loading starts, so the action
		// bar exists when onCompleted writes the title.
		initActionBar();
		initProtocolAndLoading();
	}

	/**
	 * Stores seriesId in the protocol before sending, so it is kept even if the reply fails.
	 */
	private void requestSeriesDetail(long seriesId) {

		CourseGetSeriesDetailRequest request = new CourseGetSeriesDetailRequest();
		protocol.setSeriesId(seriesId);
		request.setSeriesId(seriesId);
		request.setShowSectionDetail(1);
		ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(this) {
			@Override
			public void doNotifyResult(RequestBean request, ResponseBean response) {
				if (response != null) {

					// Only the low 16 bits are checked, as in onCompleted, so 0x00030005 also
					// counts as 5.
					if ((response.getRtnCode_() & 0xFFFF) == 5) {
						CourseCommonServerCallBack.notifyToUpgrade(LiveRoomSummaryActivity.this);
						CourseLog.LOG.error(PRIVATE_TAG, "requestCourseSeriesDetailInfo notifyToUpgrade");
						return;
					}
					// RtnCodeHandler sees the return code first. When it reports the code as
					// handled, the section list is not read.
					if (RtnCodeHandler.handle(
							new RtnCodeParams(response.getRtnCode_(), "group", LiveRoomSummaryActivity.this, false))) {
						CourseLog.LOG.error(PRIVATE_TAG, "requestCourseSeriesDetailInfo group check error");

					} else {
						if (response instanceof CourseGetSeriesDetailResponse) {
							CourseGetSeriesDetailResponse detailResponse = (CourseGetSeriesDetailResponse) response;
							// Null data or an empty section list leaves sectionList and the title
							// unchanged.
							SeriesDetailWithSectionDetailInfo detailInfo = detailResponse.getData();
							if (detailInfo != null) {
								List<SectionDetailInfo> tempList = detailInfo.getSectionList();
								if (tempList != null && tempList.size() > 0) {
									// Each non-null section is tested on its own; for statuses 3,
									// 2, 3 with viewer counts 10, 5, -1, only the first is added.
									for (int i = 0; i < tempList.size(); i++) {
										SectionDetailInfo detailInfo1 = tempList.get(i);
										if (detailInfo1 != null) {
											// status 3: finished section
											if (detailInfo1.getStatus() == 3
													&& detailInfo1.getViewerCount() >= 0) {
												sectionList.add(detailInfo1);
											}
											// The section whose id matches the protocol's section
											// id replaces the title that onCompleted set from the
											// record name, whether or not that section was added.
											if (detailInfo1.getId() == protocol.getSectionId()) {
												actionBar.setTitle(detailInfo1.getName());
											}
										}

									}

								}
							}

						}
					}
				} else {
					CourseLog.LOG.error(PRIVATE_TAG, "requestCourseSeriesDetailInfo response is null");
				}
			}

			@Override
			public void prePostResult(RequestBean request, ResponseBean responseBean) {
			}
		});
	}

	/**
	 * Search and collapse are hidden, and this activity receives both bar clicks and title clicks.
	 */
	private void initActionBar()
	{
		actionBar = (CourseCustomActionBar) findViewById(CourseIdRes.custombar);
		actionBar.setSearchIconVisible(View.GONE);
		actionBar.setCollapseVisible(View.GONE);
		actionBar.setVisibility(View.VISIBLE);
		actionBar.setTitleAlpha(1f);
		actionBar.setCourseActionbarClickListener(this);
		actionBar.setCourseActionBarListListener(this);
		actionBar.setTitleColor(getResources().getColor(CourseColorRes.course_summary_layout_black));
	}

	private void setOwnerName(String ownerName)
	{
		// A null or empty name becomes the no-nickname text, which is then formatted into the
		// owner-name string on the second title line.
		if (TextUtils.isEmpty(ownerName)) {
			ownerName = getString(CourseStringRes.course_summary_no_nickname);
		}
		Context context = ApplicationWrapper.getInstance().getContext();
		String title = context.getString(CourseStringRes.course_summary_owner_name, ownerName);
		actionBar.setTitleText2(title);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (popupMenu != null) {
			popupMenu.dismiss();
		}
		// Sent through JumpDispatcher on every destroy, after any popup is dismissed.
		JumpDispatcher.getInstance().dispatch("api://ModuleUiSupport/IUiSupportProvider/refreshDesk?refreshType=1");
	}

	@Override
	public void onPrepareRequestParams(TaskFragment taskFragment, List<BaseRequestBean> list)
	{
		// Only the section id from the protocol is sent.
		LiveGetCourseRecordRequest request = new LiveGetCourseRecordRequest();
		request.setSectionId(protocol.getSectionId());
		list.add(request);
	}

	@Override
	public boolean onCompleted(TaskFragment taskFragment, TaskFragment.ServerResult serverResult)
	{
		ResponseBean responseBean = serverResult.response;
		// With a non-zero response code, the loading view is given that code as its status and
		// nothing else is read.
		if (responseBean.getResponseCode() != 0) {
			if (taskFragment != null) {
				LoadingView loadingView = (LoadingView) taskFragment.castTo(LoadingView.class);
				if (loadingView != null) {
					loadingView.setLoadingStatus(serverResult.response.getResponseCode(), true);
				}
			}
			return false;
		} else {
			if ((serverResult.response.getRtnCode_() & 0xFFFF) == 5) {
				CourseCommonServerCallBack.notifyToUpgrade(this);
				return false;
			} else if (serverResult.response.getRtnCode_() == 1076105224
					&& serverResult.response instanceof LiveGetCourseRecordResponse) {
				ToastHelper.makeToast(this, ApplicationWrapper.getInstance().getContext().getString(CourseStringRes.course_already_dismissed_member_error),
						Toast.LENGTH_SHORT).show();
				if (taskFragment != null) {
					LoadingView loadingView = (LoadingView) taskFragment.castTo(LoadingView.class);
					if (loadingView != null) {
						// Hidden rather than given a status, so the toast is the only feedback.
						loadingView.setVisibility(View.GONE);
					}
				}
				return false;
			}
			// Any other type or a non-zero return code ends in a toast and a log entry, and no
			// summary fragment is created.
			if (responseBean instanceof LiveGetCourseRecordResponse && responseBean.getRtnCode_() == 0) {
				LiveGetCourseRecordResponse recordResponse = (LiveGetCourseRecordResponse) responseBean;
				actionBar.setTitle(recordResponse.getName());
				setOwnerName(recordResponse.getActualTeacherName());
				protocol.setCourseRecordResponse(recordResponse);
				String role = protocol.getRole();
				// Putting the constant first sends a null role to the non-creator branch.
				if ("creator".equals(role)) {
					loadCommonConfig();
				} else {
					showSummaryFragment();
				}
				// Runs for every role after the fragment path is chosen; its reply arrives
				// separately and may change the title again.
				requestSeriesDetail(recordResponse.getSeriesId());

			} else {
				ToastHelper.makeToast(this, ApplicationWrapper.getInstance().getContext().getString(CourseStringRes.course_connect_server_fail_prompt_toast), Toast.LENGTH_SHORT).show();
				CourseLog.LOG.info(PRIVATE_TAG, "getCourseRecord: " + responseBean.getRtnCode_());
			}
		}
		// Returns false on every path.
		return false;
	}

	@Override
	public int getServiceType() {
		return DefaultValueHelper.getValueFor(this);
	}

	/**
	 * Title clicks, search and share do nothing here; back closes the activity.
	 */
	@Override
	public void onTitleClicked()
	{

	}

	@Override
	public void onSearchClick()
	{

	}

	@Override
	public void onBackClick()
	{
		finish();
	}

	@Override
	public void onShareClick()
	{
	}
}
