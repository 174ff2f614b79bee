/*
 * Loads the ended logic classes a page at a time from EndCourseRepositoryImpl and publishes them
 * through LiveData for the screen. refresh resets paging and asks for page 0, and loadMore asks
 * for the next index; both go through query, which checks the network, sets loading, and sends
 * PAGE_SIZE and pageIndex to the repository. The callbacks append each page to courses, work out
 * hasMore and post the list, the empty flag and the loading state. A generation counter drops
 * answers from queries that a later query has replaced.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.huawei.appgallery.videokit.impl.eventbus.LiveDataEventBus;
import com.huawei.onlinecourse.impl.edu.server.response.LogicDetailInfo;
import com.huawei.onlinecourse.impl.edu.util.CourseJumpUtil;
import com.huawei.onlinecourse.impl.service.endcourse.repository.EndCourseRepositoryImpl;
import com.huawei.uikit.phone.hwswiperefreshlayout.widget.HwSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The ended-course list, loaded a page at a time. listData always carries every course loaded
 * since the last refresh; a page shorter than PAGE_SIZE ends paging until the next refresh.
 */
public class EndCourseViewModel extends AndroidViewModel {
    /**
     * Both the page size sent to the server and the test for a full page: a page of 20 or more
     * keeps paging open, and 19 or fewer ends it.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * The operations done on an ended course from its menu.
     */
    public enum OperationResult {
        RESTORE,
        DELETE
    }

    /**
     * Each post is a new copy of courses, so observers never hold the list that later pages append
     * to.
     */
    public final MutableLiveData<List<LogicDetailInfo>> listData = new MutableLiveData<>();

    /**
     * Set on the calling thread when a query is sent, and posted back to false when it is answered
     * or the network is missing; loadMore reads it so that page requests do not overlap.
     */
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);

    public final MutableLiveData<Integer> errorCode = new MutableLiveData<>();

    public final MutableLiveData<Boolean> showNoCourse = new MutableLiveData<>(false);

    private final Application application;

    private final EndCourseRepository repository;

    /**
     * Holds every page since the last refresh. The callbacks alone change it, and it is cleared
     * only when a first page arrives, so the old list stays shown while a refresh runs.
     */
    private final List<LogicDetailInfo> courses = new ArrayList<>();

    /**
     * Zero-based index of the last page asked for.
     */
    private int pageIndex = 0;

    private boolean hasMore = true;

    /**
     * Raised by each query and captured by its callbacks. Example: a refresh sent while page 2 is
     * loading raises the count from 3 to 4, so when page 2's answer arrives with 3 it is ignored.
     */
    private volatile int queryGeneration = 0;

    public EndCourseViewModel(Application application) {
        super(application);
        this.application = application;
        this.repository = new EndCourseRepositoryImpl(application);
    }

    public void refresh() {
        // Rewinds paging before page 0 is requested, so a short last page does not block loading
        // after a refresh.
        pageIndex = 0;
        hasMore = true;
        query(true);
    }

    /**
     * Asks for the next page unless a load is running or the last page was short.
     */
    public void loadMore() {
        if (!hasMore || Boolean.TRUE.equals(loading.getValue())) {
            return;
        }
        // Raised before the query so that the request carries the new index, for example 1 for the
        // second page.
        pageIndex++;
        query(false);
    }

    public void bindRefresh(HwSwipeRefreshLayout refreshLayout) {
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
                // A pull on the layout runs the same reset and first-page query as refresh.
                refresh();
            }
        });
    }

    public void onCourseClick(View view, LogicDetailInfo detailInfo) {
        // Nothing opens when the view's context leads to no activity or when there is no course.
        Activity activity = ActivityUtil.findActivity(view.getContext());
        if (activity == null || detailInfo == null) {
            return;
        }
        CourseJumpUtil.jumpCourseDetailPage(activity, detailInfo.getGroupId(), detailInfo.getId());
    }

    private void query(boolean firstPage) {
        final int generation = ++queryGeneration;
        // When offline, nothing is sent, and the generation bump already made here discards any
        // answer still pending.
        if (!NetworkStateHelper.hasNetwork(application)) {
            loading.setValue(false);
            // 3 is the no-network state of the loading view.
            LiveDataEventBus.getTypedChannel("QUERY_LOGIC_CLASS_LIST_NO_NETWORK_STATUS", Integer.class).postValue(3);
            if (!firstPage) {
                // A load-more that could not be sent undoes its increment, so the next attempt
                // asks for the same page.
                pageIndex--;
            }
            return;
        }
        loading.setValue(true);
        repository.queryLogicClassList(new EndCourseRepository.ResultCallback() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(Object result) {
                if (generation != queryGeneration) {
                    return;
                }
                // A result that is not a list counts as an empty page; on a first page this
                // empties the list and shows the no-course state.
                List<LogicDetailInfo> page = result instanceof List ? (List<LogicDetailInfo>) result : new ArrayList<>();
                if (firstPage) {
                    courses.clear();
                }
                courses.addAll(page);
                // Only a full page leaves more to load.
                hasMore = page.size() >= PAGE_SIZE;
                // Reflects everything loaded so far, not just this page; postValue is used because
                // it works from any thread.
                showNoCourse.postValue(courses.isEmpty());
                listData.postValue(new ArrayList<>(courses));
                loading.postValue(false);
            }

            @Override
            public void onError(int rtnCode, String method) {
                if (generation != queryGeneration) {
                    return;
                }
                if (!firstPage) {
                    // A failed next page gives its index back, as in the offline case; a failed
                    // first page leaves the list untouched.
                    pageIndex--;
                }
                loading.postValue(false);
                errorCode.postValue(rtnCode);
            }
        }, PAGE_SIZE, pageIndex);
    }
}
