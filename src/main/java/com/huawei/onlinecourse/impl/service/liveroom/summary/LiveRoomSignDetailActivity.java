/*
 * Shows the detail of one live-room sign-in. It turns the sign-in list held in the launch protocol
 * into newest-first entries, picks the newest one, and lets a loading TaskFragment request its
 * detail through onPrepareRequestParams and onCompleted. A good detail response is written into
 * the protocol before the summary list fragment replaces the loading view. Tapping the title opens
 * a popup over the same list, and a choice there is passed to the summary fragment.
 */
package com.huawei.onlinecourse.impl.service.liveroom.summary;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.huawei.appgallery.foundation.ui.framework.cardframe.fragment.TaskFragment;
import com.huawei.appgallery.foundation.ui.framework.uikit.ComponentRegistry;
import com.huawei.appgallery.foundation.ui.framework.uikit.Launcher;
import com.huawei.appgallery.foundation.ui.framework.uikit.ProtocolRoute;
import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.PopupBuilder;
import com.huawei.appgallery.quicknotekit.CourseColorRes;
import com.huawei.appgallery.quicknotekit.CourseDimenRes;
import com.huawei.appgallery.quicknotekit.CourseDrawableRes;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.DefaultValueHelper;
import com.huawei.appgallery.quicknotekit.LiveRoomSummaryProtocol;
import com.huawei.appgallery.quicknotekit.ServiceContract;
import com.huawei.appgallery.quicknotekit.SignListPopup;
import com.huawei.appgallery.quicknotekit.StatusBarHelper;
import com.huawei.appgallery.quicknotekit.StringResIds2;
import com.huawei.appgallery.quicknotekit.TimeFormatUtil2;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.WindowUtil;
import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.onlinecourse.impl.framework.loading.LoadingRequestHolder;
import com.huawei.onlinecourse.impl.framework.loading.LoadingView;
import com.huawei.onlinecourse.impl.framework.widget.ContractLimitScreenActivity;
import com.huawei.onlinecourse.impl.framework.widget.CourseCustomActionBar;
import com.huawei.onlinecourse.impl.framework.widget.TopBarClickListener;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;
import com.huawei.onlinecourse.impl.service.liveroom.summary.client.LiveGetCourseSigninDetailRequest;
import com.huawei.onlinecourse.impl.service.liveroom.summary.client.LiveGetCourseSigninDetailResponse;
import com.huawei.onlinecourse.impl.service.liveroom.summary.client.LiveGetCourseSigninListResponse;
import com.huawei.onlinecourse.impl.service.liveroom.summary.client.SignListBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LiveRoomSignDetailActivity extends ContractLimitScreenActivity<LiveRoomSummaryProtocol>
		implements TaskFragment.ExecuteListener, TopBarClickListener, CourseCustomActionBar.TitleClickListener, ServiceContract
{
	private static final String PRIVATE_TAG = "LiveRoomSignDetailActivity";
	/**
	 * Arrow shown beside the title while the sign-in popup is open; spinnerIconRes is the
	 * closed-state arrow that onConfirm restores.
	 */
	public static final int spinnerUpIconRes = CourseDrawableRes.ic_public_spinner_up;
	public static final int spinnerIconRes = CourseDrawableRes.ic_public_spinner;

	private LiveRoomSummaryProtocol protocol;
	private CourseCustomActionBar actionBar;

	/**
	 * Built once by loadSignList, newest first; after a successful onCreate it is empty or filled,
	 * never null, and popup positions index it directly.
	 */
	private List<SignListBean> signList;
	/**
	 * Only initActionBar sets this, to the newest entry, and it drives the detail request; a
	 * choice in the popup goes to the summary fragment without changing this field.
	 */
	private SignListBean selectedSign;
	/**
	 * Null until a good detail response arrives, so popup choices made before then are dropped.
	 */
	private LiveRoomSummaryListFragment summaryFragment;
	private SignListPopup popupMenu;

	/**
	 * Reads records from the protocol's sign-in list response and numbers them from 1 in record
	 * order; a null response or empty records leave the list empty.
	 */
	private void loadSignList() {
		signList = new ArrayList<>();
		LiveGetCourseSigninListResponse listResponse = protocol.getSigninListResponse();
		if (listResponse != null) {
			List<LiveGetCourseSigninListResponse.Records> records = listResponse.getRecords();
			if (records != null && records.size() > 0) {
				// For 3 records, i runs 1..3 over indexes 0..2, and i is both the plural count and
				// the number formatted into the name; after the reverse the list holds record 3,
				// then 2, then 1.
				for (int i = 1; i <= records.size(); i++) {
					SignListBean bean = new SignListBean();
					LiveGetCourseSigninListResponse.Records sign = records.get(i - 1);
					bean.setName(ApplicationWrapper.getInstance().getContext().getResources().getQuantityString(StringResIds2.course_summary_sign_list_title, i, i));

					bean.setTime(getString(CourseStringRes.course_summary_sign_list_title_sub,
							TimeFormatUtil2.formatLocalDate(sign.getStartTime(), "HH:mm")));
					bean.setSigninId(sign.getSigninId());
					signList.add(bean);
				}
				// newest sign-in first
				Collections.reverse(signList);
			}
		}
	}

	private void showSummaryFragment()
	{
		// Made with the same protocol that onCompleted has just filled with the detail response,
		// mode flag and sign-in id.
		summaryFragment = (LiveRoomSummaryListFragment) ActivityUtil.makeFragment("course.end.summary.list.fragment", this, protocol);
		ActivityUtil.replaceFragmentWithTag(this, CourseIdRes.fl_container, summaryFragment, PRIVATE_TAG);
	}

	/**
	 * Returns true only when a protocol with a non-zero section id exists and the course.loading
	 * component is registered; the loading fragment is shown only if the created fragment is a
	 * TaskFragment, but true is returned either way.
	 */
	private boolean initProtocol()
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
				return true;
			}
		}
		return false;
	}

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
		actionBar.setTitleTextRightDrawable(getDrawable(spinnerIconRes));
		// With no sign-ins the title stays unset and selectedSign stays null, so
		// onPrepareRequestParams adds no request.
		if (null != signList && signList.size() > 0) {
			selectedSign = signList.get(0);
			if (null != selectedSign) {
				actionBar.setTitle(selectedSign.getName());
				actionBar.setTitleText2(selectedSign.getTime());
			}

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		StatusBarHelper.setupStatusBar(this, CourseColorRes.course_summary_layout_black, CourseColorRes.course_summary_layout_black);
		getWindow().getDecorView().setBackgroundColor(getResources().getColor(CourseColorRes.course_summary_layout_black));
		WindowUtil.setWindowFlags(getWindow(), 1);
		ActivityInitializer.init(this);
		setContentView(CourseLayoutRes.course_activity_live_room_sign_detail);

		// Order matters: protocol must be set before loadSignList reads it, and the list must
		// exist before initActionBar selects its first entry; a false result closes the activity
		// before either runs.
		if (!initProtocol()) {
			finish();
		} else {
			loadSignList();
			initActionBar();
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Dismisses the popup left by the most recent title click, if one was opened.
		if (popupMenu != null) {
			popupMenu.dismiss();
		}
	}

	/**
	 * Asks for the first page of 20 rows for the selected sign-in. It adds nothing when
	 * initActionBar selected no sign-in.
	 */
	@Override
	public void onPrepareRequestParams(TaskFragment taskFragment, List<BaseRequestBean> list)
	{
		if (selectedSign == null) {
			return;
		}
		LiveGetCourseSigninDetailRequest detailRequest = new LiveGetCourseSigninDetailRequest();
		detailRequest.setSectionId(protocol.getSectionId());
		detailRequest.setPageIndex(0);
		detailRequest.setPageSize(20);
		detailRequest.setSigninId(selectedSign.getSigninId());
		detailRequest.setStatus(1);
		list.add(detailRequest);
	}

	@Override
	public boolean onCompleted(TaskFragment taskFragment, TaskFragment.ServerResult serverResult)
	{
		ResponseBean responseBean = serverResult.response;
		// With a non-zero response code, the loading view is given that code to show and no detail
		// is read.
		if (responseBean.getResponseCode() != 0) {
			if (taskFragment != null) {
				LoadingView loadingView = (LoadingView) taskFragment.castTo(LoadingView.class);
				if (loadingView != null) {
					loadingView.setLoadingStatus(serverResult.response.getResponseCode(), true);
				}
			}
			return false;
		} else {
			// Only the low 16 bits are compared, so 0x00010005 triggers the upgrade prompt just as
			// 5 does.
			if ((serverResult.response.getRtnCode_() & 0xFFFF) == 5) {
				CourseCommonServerCallBack.notifyToUpgrade(this);
				return false;
			}
			// Any other response type or a non-zero return code ends in a toast and a log entry,
			// and the loading fragment stays in place.
			if (responseBean instanceof LiveGetCourseSigninDetailResponse && responseBean.getRtnCode_() == 0) {

				LiveGetCourseSigninDetailResponse detailResponse = (LiveGetCourseSigninDetailResponse) responseBean;
				protocol.setSigninDetailResponse(detailResponse);
				// Mode and sign-in id are set next to the response before showSummaryFragment, so
				// the new fragment is created from a protocol that already holds all three.
				protocol.setSignDetailMode(true);
				protocol.setSigninId(selectedSign.getSigninId());
				showSummaryFragment();

			} else {

				ToastHelper.makeToast(this, ApplicationWrapper.getInstance().getContext().getString(CourseStringRes.course_connect_server_fail_prompt_toast), Toast.LENGTH_SHORT).show();
				CourseLog.LOG.info(PRIVATE_TAG, "getCourseSigninDetail: " + responseBean.getRtnCode_());
			}
		}
		return false;
	}

	@Override
	public int getServiceType() {
		return DefaultValueHelper.getValueFor(this);
	}

	@Override   
	public void onTitleClicked() {

		if (signList == null || signList.size() <= 0) {
			return;
		}

		// A new popup is built on each click, and its reference replaces the previous one in
		// popupMenu.
		final PopupBuilder baseDialog = SignListPopup.create(signList);
		baseDialog.init(this, CourseLayoutRes.course_sign_detail_pop_menu, getResources().getDimensionPixelSize(CourseDimenRes.course_live_sign_in_pop_text_width),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable and outside-touchable, with background alpha 0 over a black background color.
		baseDialog.setFocusable(true).setOutsideTouchable(true).setBackgroundAlpha(0f).setBackgroundColor(Color.BLACK).build();
		popupMenu = (SignListPopup) baseDialog;
		popupMenu.show(actionBar.getTitleTxtView(), 0, 0, Gravity.CENTER);
		// The arrow flips up while the popup is open; onConfirm flips it back.
		actionBar.setTitleTextRightDrawable(getDrawable(spinnerUpIconRes));

		popupMenu.setListener(new SignListPopup.SignListListener() {
			@Override
			public void onSignSelected(int position) {
				// Position indexes the newest-first list, so 0 is the latest sign-in.
				SignListBean signListBean = signList.get(position);
				if (null != summaryFragment) {
					// Ignored until the summary fragment exists and is attached.
					if(summaryFragment.isAdded()){
						summaryFragment.switchSignIn(signListBean, actionBar);
					}
				}

			}

			@Override
			public void onConfirm() {
				if (actionBar != null) {
					actionBar.setTitleTextRightDrawable(getDrawable(spinnerIconRes));
				}

			}
		});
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
