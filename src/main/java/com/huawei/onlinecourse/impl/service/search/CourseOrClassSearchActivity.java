/*
 * Search screen that takes either a class ID or a course query, picking the mode from the
 * launching SearchProtocol's params ("class" or "course"). Every text change goes through
 * onQueryTextSubmit. That method copies the trimmed text into the "go to" rows and installs a
 * fresh SearchResultAdapter. In class mode it only toggles views locally. In course mode it sends
 * a QuerySeriesListRequest, and the async callback fills the adapter or shows an empty state or a
 * toast. The header view inflated in initView is shared between the recycler header and the
 * public-course "go" row, so initView must run before the listeners, the hint setup and any query.
 */
package com.huawei.onlinecourse.impl.service.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.applistfragment.ui.widget.recycleview.BaseRecyclerView;
import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.appgallery.quicknotekit.ColorResources6;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.StatusBarHelper;
import com.huawei.appgallery.quicknotekit.StringRes2;
import com.huawei.appgallery.quicknotekit.ServerRequestSender;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.onlinecourse.impl.framework.widget.ContractLimitScreenActivity;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;
import com.huawei.onlinecourse.impl.service.common.CourseSearchHelper;
import com.huawei.onlinecourse.impl.service.entrance.bean.QuerySeriesListRequest;
import com.huawei.onlinecourse.impl.service.entrance.bean.QuerySeriesListResponse;
import com.huawei.uikit.hwimagebutton.widget.HwImageButton;
import com.huawei.uikit.hwsearchview.widget.HwSearchView;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

import java.util.List;
import java.util.TimeZone;

/**
 * 课堂课程搜索入口
 *
 */
public class CourseOrClassSearchActivity extends ContractLimitScreenActivity<SearchProtocol>
    implements SearchView.OnQueryTextListener, View.OnFocusChangeListener {

    private static final String TAG = CourseOrClassSearchActivity.class.getSimpleName();

    // 搜索类型： class：课堂  course：课程（支持公开课）
    private String searchType;

    // 去搜索公开课文本框
    private RelativeLayout goPublicCourse;

    // 搜索的公开课内容
    private HwTextView openCourseContent;

    // 去搜索课堂文本框
    private RelativeLayout goClass;

    // 搜索的课堂内容
    private HwTextView classContent;

    // 搜索结果
    private LinearLayout courseSearchResult;

    // 搜索无结果提示
    private HwTextView searchEmptyText;

    // 完成按钮
    private HwImageButton finishButton;

    // 搜索框
    private HwSearchView searchView;

    // 搜索为空时显示的提示布局
    private ScrollView emptyViewClass;

    // 公开课搜索结果
    private BaseRecyclerView recyclerView;

    // 公开课搜索结果适配器
    private SearchResultAdapter adapter;

    /**
     * Header row inflated without a parent and attached to recyclerView once. It holds
     * goPublicCourse, openCourseContent and courseTitleHead, so those fields are only valid after
     * initView.
     */
    private View headView;

    /**
     * Made visible when a course query is sent. It is hidden when the matching response arrives,
     * when the query is cleared, or in initSearchHint.
     */
    private RelativeLayout loadingView;

    // 公开课搜索结果标题
    private HwTextView courseTitleHead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(getWindow());

        // searchType has to be set before initSearchHint picks the query hint from it.
        initProtocol();

        StatusBarHelper.setupStatusBar(this, ColorResources6.emui_color_subbg,
            ColorResources6.emui_color_subbg);
        getWindow().getDecorView()
            .setBackgroundColor(getResources().getColor(ColorResources6.emui_color_subbg));
        ActivityInitializer.init(this);
        // The content view must be set before initView looks up views with findViewById.
        setContentView(CourseLayoutRes.activity_course_search);
        initView();
        initClickListeners();
        initSearchHint();
    }

    private void initRecyclerView(){
        // The guard keeps headView from being added twice if this runs again on the same recycler.
        if (!recyclerView.hasHeaderViews()) {
            recyclerView.addHeaderView(headView);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL,
                false));
        }
    }

    private void initClickListeners() {
        goPublicCourse.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                AppLogs.LOG.info(TAG, "go to public course clicks");
                // The text comes from openCourseContent, which onQueryTextSubmit fills with the
                // trimmed query. Focus is dropped from the search box once the helper reports
                // completion.
                CourseSearchHelper.gotoSeriesDetail(openCourseContent.getText().toString().trim(),
                    CourseOrClassSearchActivity.this,
                    new CourseSearchHelper.ActionCallback<Object>() {
                        @Override
                        public void onComplete() {
                            searchView.clearFocus();
                        }
                    });
            }
        });

        goClass.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                AppLogs.LOG.info(TAG, "go to class clicks");
                // Uses the trimmed class ID that onQueryTextSubmit copied into classContent.
                CourseSearchHelper.searchClass(classContent.getText().toString().trim(),
                    CourseOrClassSearchActivity.this,
                    new CourseSearchHelper.ActionCallback<Object>() {
                        @Override
                        public void onComplete() {
                            searchView.clearFocus();
                        }
                    });
            }
        });

        finishButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                AppLogs.LOG.info(TAG, "finish clicks");
                finish();
            }
        });
    }

    private void initSearchHint() {
        // Starts with results, the class row and loading hidden. If searchType is neither "course"
        // nor "class", no hint is set.
        courseSearchResult.setVisibility(View.GONE);
        goClass.setVisibility(View.GONE);
        if ("course".equals(searchType)) {
            searchView.setQueryHint(getString(StringRes2.course_input_course_name_id));
        } else if ("class".equals(searchType)) {
            searchView.setQueryHint(getString(StringRes2.course_input_class_id_search));
        }
        loadingView.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Focus is requested again on each resume so the search box is ready for typing after
        // returning from another screen.
        searchView.setFocusable(true);
        searchView.requestFocus();
    }

    private void initProtocol() {
        // Without a protocol or request, the activity finishes and searchType stays null.
        if (getProtocol() == null || getProtocol().getRequest() == null) {
            finish();
            return;
        }
        searchType = getProtocol().getRequest().getParams();
    }

    private void initView() {
        headView = LayoutInflater.from(this)
            .inflate(CourseLayoutRes.head_public_course_search, null);
        goPublicCourse = headView.findViewById(ViewIds8.go_public_course);
        openCourseContent = headView.findViewById(ViewIds8.content_open_course);
        courseTitleHead = headView.findViewById(ViewIds8.course_title_head);
        goClass = findViewById(ViewIds8.go_class);
        classContent = findViewById(ViewIds8.class_content);
        classContent = findViewById(ViewIds8.class_content);
        // Both row labels are formatted with an empty argument.
        TextView cd = findViewById(ViewIds8.class_title_desc);
        TextView ct = headView.findViewById(ViewIds8.title_desc);
        cd.setText(getString(StringRes2.course_search_class_item, ""));
        ct.setText(getString(StringRes2.course_search_public_course, ""));
        courseSearchResult = findViewById(ViewIds8.course_search_result);
        searchEmptyText = findViewById(ViewIds8.search_empty);
        finishButton = findViewById(ViewIds8.finish_button);
        searchView = findViewById(ViewIds8.search_view_edit);
        emptyViewClass = findViewById(ViewIds8.empty_view_class);
        recyclerView = findViewById(ViewIds8.recycler_view);
        loadingView = findViewById(ViewIds8.loading);
        searchView.setOnQueryTextListener(this);
        searchView.setOnFocusChangeListener(this);
        searchView.setFocusable(true);
        searchView.requestFocus();
        initRecyclerView();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

    private void updateClassSearchState(String newText) {
        searchEmptyText.setText(getString(StringRes2.course_id_search_class_num_try));
        // The class row appears only for an all-digit ID after trimming. For example, " 1234 "
        // shows the row, while "12a" shows the empty hint view instead.
        if (newText.trim().matches("[0-9]+")) {
            goClass.setVisibility(View.VISIBLE);
            emptyViewClass.setVisibility(View.GONE);
        } else {
            goClass.setVisibility(View.GONE);
            emptyViewClass.setVisibility(View.VISIBLE);
        }
    }

    private void searchSeriesList(String query) {
        recyclerView.setVisibility(View.GONE);
        emptyViewClass.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        // The query is matched as passed, without trimming. "123" shows the public-course row, but
        // "123 " hides it.
        if (query.matches("[0-9]+")) {
            goPublicCourse.setVisibility(View.VISIBLE);
        } else {
            goPublicCourse.setVisibility(View.GONE);
        }
        QuerySeriesListRequest req = new QuerySeriesListRequest();
        req.setQuery(query);
        req.setTimeZone(TimeZone.getDefault().getID());

        // onQueryTextSubmit replaces adapter on every text change, so this local copy ties the
        // callback to the query that sent it.
        final SearchResultAdapter requestAdapter = adapter;
        CourseCommonServerCallBack callback = new CourseCommonServerCallBack(this) {
            @Override
            public void notifyResult(RequestBean requestBean, ResponseBean responseBean) {
                super.notifyResult(requestBean, responseBean);
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }

            // The adapter is captured when the request is sent, and a response for an older
            // query is ignored once a newer adapter has replaced it.
            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                if (requestAdapter != adapter) {
                    return;
                }
                try {
                    QuerySeriesListResponse res;
                    // The loading view is hidden only for the current query's response, so a stale
                    // reply cannot hide loading for a newer request.
                    AppLogs.LOG.info(TAG, "querySeriesList： ResponseCode = "
                        + responseBean.getResponseCode() + "RtnCode_ = " + responseBean.getRtnCode_());
                    loadingView.setVisibility(View.GONE);
                    if (responseBean instanceof QuerySeriesListResponse
                        && responseBean.getResponseCode() == 0) {
                        // 请求成功
                        if (responseBean.getRtnCode_() == 0) {
                            res = (QuerySeriesListResponse) responseBean;
                            List<QuerySeriesListResponse.SeriesDetail> list = res.getData();

                            // 当课程列表为空，且为非数字，进行空状态显示
                            if (ListUtils.isListEmpty(list) && !query.matches(
                                "[0-9]+")) {
                                recyclerView.setVisibility(View.GONE);
                                emptyViewClass.setVisibility(View.VISIBLE);
                                searchEmptyText.setText(
                                    getString(StringRes2.course_id_search_course_try));
                                return;
                            }
                            // For an all-digit query with no results, the list still shows, with
                            // only the header and its public-course row. The course title is
                            // hidden because there are no items under it.
                            if (query.matches("[0-9]+") && ListUtils
                                .isListEmpty(list)) {
                                courseTitleHead.setVisibility(View.GONE);
                            } else {
                                courseTitleHead.setVisibility(View.VISIBLE);
                            }
                            courseSearchResult.setVisibility(View.VISIBLE);
                            searchEmptyText.setText(
                                getString(StringRes2.course_id_search_course_try));
                            recyclerView.setVisibility(View.VISIBLE);
                            emptyViewClass.setVisibility(View.GONE);
                            // Filling the captured adapter is the same as filling the current one,
                            // because the staleness check above already passed.
                            requestAdapter.setSeriesList(list);
                        } else {
                            // rtnCode异常情况下的toast
                            ToastHelper.makeToast(CourseOrClassSearchActivity.this,
                                getString(StringRes2.course_join_error),
                                Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // 请求失败
                        ToastHelper.makeToast(CourseOrClassSearchActivity.this,
                            this.matchRtnCodeToast(),
                            Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Any failure while updating views is only logged, so the loading view may
                    // stay visible.
                    AppLogs.LOG.error(TAG, "querySeriesList: exception");
                }
            }
        };
        // The request is sent asynchronously, and doNotifyResult runs when the response arrives.
        ServerRequestSender.sendRequest(req, callback);
    }

    @Override
    public boolean onQueryTextSubmit(String newText) {
        openCourseContent.setText(newText.trim());
        classContent.setText(newText.trim());
        // A new adapter per query resets the list and carries the new keyword for highlighting.
        // The request callback relies on this to detect stale replies.
        adapter = new SearchResultAdapter(this, newText);
        recyclerView.setAdapter(adapter);
        // Whitespace-only input hides every result-related view and sends no request.
        if (!newText.trim().isEmpty()) {
            if ("class".equals(searchType)) {
                updateClassSearchState(newText); // 搜索类型 班级
            } else if ("course".equals(searchType)) {
                searchSeriesList(newText); // 搜索类型 课程
            }
        } else {
            courseSearchResult.setVisibility(View.GONE);
            goClass.setVisibility(View.GONE);
            emptyViewClass.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
        }
        // Returning false lets SearchView run its default submit handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Each keystroke goes through the submit path, so in course mode every change sends a
        // server request.
        return onQueryTextSubmit(query);
    }
}
