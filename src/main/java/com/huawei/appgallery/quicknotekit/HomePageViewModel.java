/*
 * Holds the home page's course list and turns view clicks into navigation and list loads. Each
 * load first checks the network with NetworkStateHelper; offline it posts 3 on a LiveDataEventBus
 * channel and stops, online it may post 4 and then calls the repository with the shared LiveData
 * from getCourseList. The first-page loads reset pageIndex to 0 and loadNextPage advances it, so a
 * refresh restarts paging. Click handlers find the Activity from the clicked view and pass it to
 * CourseJumpUtil or start an activity from it.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.huawei.appgallery.crossuikit.widget.popwindow.HwPopWindow;
import com.huawei.appgallery.crossuikit.widget.popwindow.PopupMenuItem;
import com.huawei.appgallery.videokit.impl.eventbus.LiveDataEventBus;
import com.huawei.onlinecourse.impl.edu.server.response.LogicDetailInfo;
import com.huawei.onlinecourse.impl.edu.util.CourseJumpUtil;
import com.huawei.onlinecourse.impl.service.endcourse.EndCourseActivity;
import com.huawei.onlinecourse.impl.service.homepage.repository.HomePageRepository;
import com.huawei.onlinecourse.impl.service.homepage.repository.HomePageRepositoryImpl;
import com.huawei.onlinecourse.impl.service.search.SearchProtocol;
import com.huawei.onlinecourse.impl.support.ui.CoursePanelMenuFactory;
import com.huawei.onlinecourse.impl.support.ui.MenuPopWindow;
import com.huawei.uikit.phone.hwswiperefreshlayout.widget.HwSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class HomePageViewModel extends AndroidViewModel {
    /**
     * Kept for the network check at the start of each load method.
     */
    private Application application;

    /**
     * Built in the constructor; each load passes it the LiveData that it should fill.
     */
    private HomePageRepository repository;
    /**
     * Created lazily by getCourseList, so read it through that getter: the field stays null until
     * the first call.
     */
    private MutableLiveData<List<LogicDetailInfo>> courseListData;
    /**
     * Zero-based page counter. The first-page loads set it to 0, and loadNextPage increments it
     * before each request, so the first next-page call after a refresh asks for page 1.
     */
    private int pageIndex = 0;

    public HomePageViewModel(Application application) {
        super(application);
        this.application = application;
        this.repository = new HomePageRepositoryImpl(application);
    }

    public void onMenuItemSelected(Activity activity, PopupMenuItem item) {
        BaseKit baseKit;
        String info;
        // Items are matched by their displayed name against localized strings, so the menu names
        // must equal these resources exactly; any other item returns without logging.
        if (TextUtils.equals(item.getMenuName(), activity.getString(CourseStringRes.course_panel_join_course))) {
            CourseJumpUtil.jumpJoinDialog(activity);
            baseKit = CourseLog.LOG;
            info= "HomePage join course";
        } else if (TextUtils.equals(item.getMenuName(), activity.getString(CourseStringRes.course_create_course_title))) {
            CourseJumpUtil.jumpCreateCourse(activity);
            baseKit = CourseLog.LOG;
            info = "HomePage create course";
        } else {
            return;
        }

        // Both matching branches set baseKit and info before control reaches here.
        baseKit.info("menuClick", info);
    }

    public void showPopMenu(View view) {
        Activity activity = ActivityUtil.findActivity(view.getContext());
        List<PopupMenuItem> itemList = new CoursePanelMenuFactory().buildMenuItems(activity);
        // The callback receives a position and indexes the same itemList, so the list order must
        // match the order in which the menu shows its items.
        HwPopWindow menu = new MenuPopWindow(activity, itemList,
                index -> onMenuItemSelected(activity, itemList.get(index)));
        menu.build();
        menu.showAsMenu(view);
    }

    public void bindRefreshLayout(HwSwipeRefreshLayout refreshLayout) {
        // The callback always reports itself enabled, and each pull gesture ends in
        // refreshCourseList.
        refreshLayout.setCallback(new com.huawei.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout.Callback() {
            @Override
            public void onScrollUp() {

            }

            @Override
            public boolean isEnabled() {
                return true;
            }

            @Override
            public boolean needToWait() {
                return true;
            }

            @Override
            public void onRefreshStart() {
                // Pull-to-refresh reloads from the first page and resets pageIndex.
                refreshCourseList();
            }
        });
    }

    /**
     * Create course
     *
     * @param view view
     */
    public void createCourse(View view) {
        Activity activity = ActivityUtil.findActivity(view.getContext());
        CourseJumpUtil.jumpCreateCourse(activity);
    }

    /**
     * Open the end course page
     *
     * @param view view
     */
    public void openEndCourse(View view) {
        Activity activity = ActivityUtil.findActivity(view.getContext());
        Intent intent = new Intent(activity, EndCourseActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Unsubscribe
     */
    public void unsubscribe() {
        // Only asks the repository to load the common configuration; nothing else happens in this
        // method.
        repository.loadCommonConfig();
    }

    /**
     * Search courses
     *
     * @param view view
     */
    public void searchCourse(View view) {
        Activity activity = ActivityUtil.findActivity(view.getContext());
        SearchProtocol.ProtocolRequest request = new SearchProtocol.ProtocolRequest();
        // Opens the search page with "course" as its request parameter, routed by the string key
        // passed to ActivityUtil.startActivity.
        request.setParams("course");
        SearchProtocol protocol = new SearchProtocol();
        protocol.setRequest(request);
        ActivityUtil.startActivity("class.course.search.activity", activity, protocol);
    }

    /**
     * Join course
     *
     * @param view view
     */
    public void joinCourse(View view) {
        Activity activity = ActivityUtil.findActivity(view.getContext());
        CourseJumpUtil.jumpJoinDialog(activity);
    }

    public void loadCourseListByType() {

        // Online, this posts 4 on the first-list channel; offline, it posts 3 on the
        // loading-status channel, unlike loadFirstCourseList, which uses the first-list channel
        // for both.
        if (NetworkStateHelper.hasNetwork(application)) {
            LiveDataEventBus.getTypedChannel("QUERY_FIRST_COURSELOGIC_CLASS_LIST", Integer.class)
                    .postValue(4);
        } else {
            LiveDataEventBus.getTypedChannel("QUERY_LOGIC_CLASS_LIST_LOADING_STATUS", Integer.class)
                    .postValue(3);
            return;
        }
        pageIndex = 0;
        // Passes 2 as the last argument where the other first-page loads pass 1.
        repository.loadFirstPage(getCourseList(),2);
    }

    public void loadFirstCourseList() {
        // Offline, the status goes to the first-list channel and no load starts.
        if (!NetworkStateHelper.hasNetwork(application)) {
            LiveDataEventBus.getTypedChannel("QUERY_FIRST_COURSELOGIC_CLASS_LIST", Integer.class)
                    .postValue(3);
            return;
        }
        LiveDataEventBus.getTypedChannel("QUERY_FIRST_COURSELOGIC_CLASS_LIST", Integer.class)
                .postValue(4);
        pageIndex = 0;
        repository.loadFirstPage(getCourseList(),1);
    }

    public void refreshCourseList() {
        // Same flow as loadFirstCourseList, but it reports on the loading-status channel.
        if (NetworkStateHelper.hasNetwork(application)) {
            LiveDataEventBus.getTypedChannel("QUERY_LOGIC_CLASS_LIST_LOADING_STATUS", Integer.class)
                    .postValue(4);
        } else {
            LiveDataEventBus.getTypedChannel("QUERY_LOGIC_CLASS_LIST_LOADING_STATUS", Integer.class)
                    .postValue(3);
            return;
        }
        pageIndex = 0;
        repository.loadFirstPage(getCourseList(),1);
    }

    /**
     * Lazy creation seeds an empty list, so observers never receive null; because setValue is
     * used, the first call must run on the main thread.
     */
    public MutableLiveData<List<LogicDetailInfo>> getCourseList() {
        if (courseListData == null) {
            courseListData = new MutableLiveData<>();
            courseListData.setValue(new ArrayList<>());
        }
        return courseListData;
    }

    public void loadNextPage() {
        if (!NetworkStateHelper.hasNetwork(application)) {
            LiveDataEventBus.getTypedChannel("QUERY_LOGIC_CLASS_LIST_LOADING_STATUS", Integer.class)
                    .postValue(3);
            return;
        }
        // Incremented before the request and never rolled back: with page 0 loaded, the first call
        // requests page 1, and a failed load still moves the counter.
        pageIndex++;
        repository.loadPage(getCourseList(), pageIndex,1);
    }

    public void refreshCourseDetails() {
        if (!NetworkStateHelper.hasNetwork(application)) {
            LiveDataEventBus.getTypedChannel("QUERY_LOGIC_CLASS_LIST_LOADING_STATUS", Integer.class)
                    .postValue(3);
            return;
        }
        // Reloads the first page without resetting pageIndex, so a later loadNextPage continues
        // from the current page.
        repository.refreshFirstPage(getCourseList(),1);
    }
}
