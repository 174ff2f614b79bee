/*
 * Shows the list of finished courses and keeps it in sync with EndCourseViewModel. The order of
 * calls in onCreate matters: the binding and the loading controller are set up first,
 * initContentViews creates the view model and adapter, and only then do refreshCourseList and
 * setListeners use the view model. The activity owns logicClassList and shares it by reference
 * with the adapter, and observeViewModel refills it in place. Event bus channels let other screens
 * force a reload or report a network error.
 */
package com.huawei.onlinecourse.impl.service.endcourse;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.foundation.ui.framework.fragment.DefaultLoadingController;
import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.appgallery.quicknotekit.CourseActivityEndBinding;
import com.huawei.appgallery.quicknotekit.CourseColorRes;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.EndCourseDialogHelper;
import com.huawei.appgallery.quicknotekit.EndCourseViewModel;
import com.huawei.appgallery.quicknotekit.EndlessScrollListener;
import com.huawei.appgallery.quicknotekit.StatusBarHelper;
import com.huawei.appgallery.videokit.impl.eventbus.LiveDataEventBus;
import com.huawei.onlinecourse.impl.edu.server.response.LogicDetailInfo;
import com.huawei.onlinecourse.impl.framework.widget.ContractLimitScreenActivity;
import com.huawei.onlinecourse.impl.framework.widget.CourseCustomActionBar;
import com.huawei.onlinecourse.impl.framework.widget.TopBarClickListener;

import java.util.ArrayList;

/**
 * EndCourseActivity is the activity for displaying all the
 * finished courses.
 */
public class EndCourseActivity extends ContractLimitScreenActivity implements TopBarClickListener {

    CourseCustomActionBar actionBar;

    /**
     * The adapter holds this same instance, so it is cleared and refilled in place rather than
     * replaced.
     */
    private ArrayList<LogicDetailInfo> logicClassList = new ArrayList<>();
    private EndCourseViewModel viewModel;
    private EndCourseAdapter adapter;
    private CourseActivityEndBinding binding;
    /**
     * Shown when loading starts, hidden once loading ends, and turned into an error view when the
     * no-network channel fires.
     */
    private DefaultLoadingController loadingDialog = new DefaultLoadingController();

    /**
     * Initiate the content views
     */
    private void initContentViews() {
        // The view model is scoped to this activity through ViewModelProvider. Every later init
        // step reads this field, so this must run before them.
        viewModel = new ViewModelProvider(this).get(EndCourseViewModel.class);
        adapter = new EndCourseAdapter(viewModel, logicClassList, this);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.setViewModel(viewModel);
    }

    /**
     * Binds pull-to-refresh and the retry action to the view model.
     */
    private void setListeners() {
        viewModel.bindRefresh(binding.swipeRefreshLayout);
        // A click on the loading view, such as on its error state, starts a new load.
        loadingDialog.setClickListener(v -> viewModel.refresh());
    }

    /**
     * Loads more courses when the list is scrolled to its end.
     */
    private void initScrollListener() {
        binding.recyclerView.addOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onLoadMore() {
                viewModel.loadMore();
            }
        });
    }

    /**
     * Initiate action bar
     */
    private void initActionBar() {
        actionBar = findViewById(CourseIdRes.custom_end_action_bar);
        actionBar.setTitle(CourseStringRes.course_end_course_title);
        actionBar.setTitleAlpha(1.0f);
        actionBar.setCourseActionbarClickListener(this);
    }

    /**
     * Shows the loading view, starts observing and loads the course list.
     */
    public void refreshCourseList() {
        // bindViews in onCreate must already have attached the controller before show is called.
        loadingDialog.show();
        observeViewModel();
        viewModel.refresh();
        // A no-network code from the repository replaces the loading view with an error view for
        // that code.
        LiveDataEventBus.getTypedChannel("QUERY_LOGIC_CLASS_LIST_NO_NETWORK_STATUS", Integer.class)
              .observe(this, errorCode -> loadingDialog.showError(errorCode.intValue(), true));
        LiveDataEventBus.getTypedChannel("REFRESH_END_COURSE_LIST", Boolean.class)
              .observe(this, isRefreshed -> {
                  if (isRefreshed) {
                      viewModel.refresh();
                      LiveDataEventBus.getChannel("link_now_is_refresh").postValue(true);
                  }
              });
    }

    /**
     * Observes the list data, the loading state and the error code of the view model.
     */
    public void observeViewModel() {
        // Each emission is treated as the complete list: the old items are cleared before the new
        // ones are added, and an empty list empties the screen. Ending the swipe indicator here
        // stops it whether or not the load was started by a pull.
        viewModel.listData.observe(this, list -> {
            binding.swipeRefreshLayout.notifyRefreshStatusEnd();
            logicClassList.clear();
            logicClassList.addAll(list);
            adapter.notifyDataSetChanged();
        });
        viewModel.loading.observe(this, loading -> {
            // Hides only when loading has finished and the view is showing. For example, loading
            // false while showing hides it, and loading true does nothing.
            if (loading.booleanValue() || !loadingDialog.isShowing()) {
                return;
            }
            loadingDialog.hide();
        });
        viewModel.errorCode.observe(this, errorCode ->
              EndCourseDialogHelper.INSTANCE.showErrorToast(errorCode, "client.ecocs.queryLogicClassList", this));
    }

    /**
     * Asks the home course list to refresh and closes this page upon back button click
     * from the custom action bar.
     */
    @Override
    public void onBackClick() {
        // Posts to the home list before finishing so that the previous screen reloads.
        LiveDataEventBus.getChannel("REFRESH_HOME_COURSE_LIST").postValue(true);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(getWindow());
        StatusBarHelper.setupStatusBar(this, CourseColorRes.emui_color_subbg, CourseColorRes.emui_color_subbg);
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(CourseColorRes.emui_color_subbg));
        ActivityInitializer.init(this);
        binding = CourseActivityEndBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // If not added, then set lifecycle owner for DataBinding will NOT work!
        binding.setLifecycleOwner(this);

        // Must precede refreshCourseList, which calls show on this controller.
        loadingDialog.bindViews(binding.contentView);

        initActionBar();
        initContentViews();
        refreshCourseList();
        initScrollListener();
        setListeners();
    }
}
