/*
 * Runs the course home page. onCreateView reads the page mode from the launch protocol, inflates
 * the data-bound layout and obtains a HomePageViewModel. onActivityCreated then wires the action
 * bar, list, refresh layouts and loading footer. Data arrives through the view model's course
 * list, which refreshes the adapter, and through named LiveDataEventBus channels. These channels
 * switch between the main list layout and the second layout, hide the loader and show toasts.
 * Refresh signals go out on "link_now_is_refresh", which this fragment also observes to set a
 * result on its host activity or dispatch a desk refresh.
 */
package com.huawei.onlinecourse.impl.service.homepage;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.appgallery.foundation.ui.framework.fragment.DefaultLoadingController;
import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.ClickDebounceListener;
import com.huawei.appgallery.quicknotekit.CourseHomeFragmentBinding;
import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.EndlessScrollListener;
import com.huawei.appgallery.quicknotekit.FragmentWrapper;
import com.huawei.appgallery.quicknotekit.HomePageViewModel;
import com.huawei.appgallery.quicknotekit.JumpDispatcher;
import com.huawei.appgallery.quicknotekit.NetworkSettingsUtil;
import com.huawei.appgallery.quicknotekit.ServiceRegistration;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.videokit.impl.eventbus.LiveDataEventBus;
import com.huawei.onlinecourse.api.view.ICourseHomePageProtocol;
import com.huawei.onlinecourse.impl.edu.util.CourseJumpUtil;
import com.huawei.onlinecourse.impl.framework.widget.CourseCustomActionBar;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

import java.util.List;

/**
 * online course home fragment
 */
@ServiceRegistration(alias = "OnlineCourseMainFragment", protocol = ICourseHomePageProtocol.class)
public class OnlineCourseHomePageFragment extends Fragment {
    public static final String TAG = OnlineCourseHomePageFragment.class.getSimpleName();
    /**
     * Wraps this fragment so onCreateView can read the launch protocol from its arguments.
     */
    private FragmentWrapper helper = FragmentWrapper.wrap(this);
    private CourseHomeFragmentBinding binding;
    private HwTextView setIntentText;
    private HwTextView reconnectText;
    private HomePageViewModel viewModel;
    /**
     * Bound to binding.footerView in onActivityCreated, just before showLoading first shows it.
     */
    private DefaultLoadingController loadingDialog = new DefaultLoadingController();
    private View addIcon;
    private View closeIcon;
    private View closeCourseLayout;
    /**
     * Set from the protocol in onCreateView, and stays 0 when no protocol is resolved. initViews
     * compares it with 69.
     */
    private int pageMode;

    /**
     * Must run after onCreateView because it reads binding. The add, close, close-course and
     * search clicks pass through ClickDebounceListener; the network settings and reconnect texts
     * react to every tap.
     */
    private void initViews() {
        CourseCustomActionBar actionBar = binding.actionBar;
        addIcon = actionBar.findViewById(CourseIdRes.add_icon);
        closeCourseLayout = actionBar.findViewById(CourseIdRes.close_course_layout);
        setIntentText = (HwTextView) binding.headerView.findViewById(CourseIdRes.course_text_set_intent);
        reconnectText = (HwTextView) binding.headerView.findViewById(CourseIdRes.course_text_reconnect);
        setIntentText.setOnClickListener(view -> NetworkSettingsUtil.jumpToNetworkSettings(getActivity()));
        reconnectText.setOnClickListener(view -> viewModel.refreshCourseList());
        addIcon.setOnClickListener(
                new ClickDebounceListener(view -> viewModel.showPopMenu(addIcon)));
        closeIcon = actionBar.findViewById(CourseIdRes.close_icon);
        closeIcon.setOnClickListener(
                new ClickDebounceListener(view -> getActivity().finish()));
        closeCourseLayout.setOnClickListener(
                new ClickDebounceListener(view -> viewModel.openEndCourse(closeCourseLayout)));
        View searchIcon = actionBar.findViewById(CourseIdRes.search_icon);
        searchIcon.setOnClickListener(new ClickDebounceListener(view -> viewModel.searchCourse(searchIcon)));
        actionBar.setHomePageTitle(getString(CourseStringRes.course_home_page_title),
                pageMode != 69);
        actionBar.setSearchIconVisible(View.VISIBLE);
    }

    private void observeViewModel() {
        viewModel.unsubscribe();
    }

    private void bindListeners() {
        // Both refresh layouts are handed to the same view model, since either one may be the
        // visible layout.
        viewModel.bindRefreshLayout(binding.refreshLayout);
        viewModel.bindRefreshLayout(binding.secondRefreshLayout);
        // Tapping the loading footer retries the first page load.
        loadingDialog.setClickListener(view -> viewModel.loadFirstCourseList());
    }

    private void observeEventBus() {
        LiveDataEventBus.getTypedChannel("link_now_is_refresh", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean refresh) {
                        // Nothing happens for false, or when the fragment is no longer attached to
                        // an activity.
                        if (refresh && getActivity() != null) {
                            // Inside the home page activity, the refresh is reported to the caller
                            // as result code 1000001. Under any other host, a desk refresh is
                            // dispatched through JumpDispatcher instead.
                            if (getActivity() instanceof OnlineCourseHomePageActivity) {
                                getActivity().setResult(1000001);
                            } else {
                                JumpDispatcher.getInstance().
                                        dispatch("api://ModuleUiSupport/IUiSupportProvider/refreshDesk?refreshType=1");
                            }
                        }
                    }
                });
    }

    /**
     * These channels are observed with this fragment as owner, so their callbacks stop once it is
     * destroyed.
     */
    private void observeCourseLists() {
        LiveDataEventBus.getTypedChannel("QUERY_LOGIC_CLASS_LIST", List.class).observe(this, classInfoList -> {
            // Each list and status observer below hides a still-showing loader. Together they
            // close the loader opened by showLoading.
            if (loadingDialog.isShowing()) {
                loadingDialog.hide();
            }
            // A non-empty list shows the main layout. An empty one leaves both layouts as they are
            // and asks the view model to load by type.
            if (classInfoList.size() > 0) {
                binding.refreshLayout.setVisibility(View.VISIBLE);
                binding.secondRefreshLayout.setVisibility(View.GONE);
            } else {
                viewModel.loadCourseListByType();
            }
        });
        LiveDataEventBus.getTypedChannel("QUERY_LOGIC_END_CLASS_LIST", List.class).observe(this, endClasses -> {
            if (loadingDialog.isShowing()) {
                loadingDialog.hide();
            }
            // Any end-class result switches to the second layout. The hint then depends on whether
            // ended classes exist.
            binding.refreshLayout.setVisibility(View.GONE);
            binding.secondRefreshLayout.setVisibility(View.VISIBLE);
            if (endClasses.size() > 0) {
                binding.hintText.setText(CourseStringRes.course_end_course_end_course_content_have_end_course);
                // The buttons are hidden only when ended classes exist; the empty branch does not
                // make them visible again.
                binding.secondaryButton.setVisibility(View.GONE);
                binding.primaryButton.setVisibility(View.GONE);
            } else {
                binding.hintText.setText(CourseStringRes.course_end_course_end_course_content);
            }
        });
        LiveDataEventBus.getTypedChannel("REFRESH_HOME_COURSE_LIST", Boolean.class)
                .observe(this, refresh -> {
                    if (refresh) {
                        // Also re-emits true on "link_now_is_refresh", which observeEventBus turns
                        // into a result code or a desk refresh.
                        viewModel.refreshCourseDetails();
                        LiveDataEventBus.getChannel("link_now_is_refresh").setValue(true);
                    }
                });
        LiveDataEventBus.getTypedChannel("QUERY_LOGIC_CLASS_LIST_LOADING_STATUS", Integer.class)
                .observe(this, status -> {
                            // Every status first ends the pull-to-refresh state on both layouts.
                            binding.refreshLayout.notifyRefreshStatusEnd();
                            binding.secondRefreshLayout.notifyRefreshStatusEnd();
                            // 3: no network, 1076166421: trial expired, 4: hide the container
                            if (status == 3) {
                                if (getActivity() != null) {
                                    ToastHelper
                                            .showToast(getActivity()
                                                    .getString(CourseStringRes.no_available_network_prompt_toast));
                                }
                                // With no network the container is made visible. The early return
                                // skips only the redundant set, because the toast has already been
                                // shown.
                                if (binding.container.getVisibility() == View.VISIBLE) {
                                    return;
                                }
                                binding.container.setVisibility(View.VISIBLE);
                            } else if (status == 1076166421) {
                                if (getActivity() != null) {
                                    ActivityUtil.showTrialExpiration(getActivity());
                                    getActivity().finish();
                                }
                            } else if (status != 4) {
                                if (getActivity() != null) {
                                    ToastHelper.showToast(getActivity()
                                            .getString(CourseStringRes.connect_server_fail_prompt_toast));
                                }
                            } else {
                                // Status 4 hides the container only if it is currently showing.
                                if (binding.container.getVisibility() != View.VISIBLE) {
                                    return;
                                }
                                binding.container.setVisibility(View.GONE);
                            }
                        }
                );
        LiveDataEventBus.getTypedChannel("QUERY_FIRST_COURSELOGIC_CLASS_LIST", Integer.class).observe(this, status -> {
            binding.refreshLayout.notifyRefreshStatusEnd();
            binding.secondRefreshLayout.notifyRefreshStatusEnd();
            if (loadingDialog.isShowing()) {
                loadingDialog.hide();
            }
            // The container is made visible first, so the status 4 check below always finds it
            // visible and hides it again.
            binding.container.setVisibility(View.VISIBLE);
            // Status 3 switches to the second layout with the plain end-course hint and a
            // no-network toast, but only while the fragment is attached to an activity.
            if (status == 3 && getActivity() != null) {
                binding.refreshLayout.setVisibility(View.GONE);
                binding.secondRefreshLayout.setVisibility(View.VISIBLE);
                binding.hintText.setText(CourseStringRes.course_end_course_end_course_content);
                ToastHelper.showToast(getActivity().getString(CourseStringRes.no_available_network_prompt_toast));
            }
            if (status == 4 && binding.container.getVisibility() == View.VISIBLE) {
                binding.container.setVisibility(View.GONE);
            }
        });
        LiveDataEventBus.getTypedChannel("REFRESH_COURSE_ACTIVITY", Boolean.class)
                .observe(this, refresh -> {
                    CourseLog.LOG.info(TAG, "fragment refresh : " + String.valueOf(refresh));
                    // The Boolean is only logged, not tested, so false forwards a true refresh
                    // signal just as true does.
                    LiveDataEventBus.getChannel("link_now_is_refresh").setValue(true);
                });
    }

    private void observeCourseDetails() {
        // Hands the current list to the layout once. Later emissions are not passed to setDetails;
        // they only notify the adapter already attached.
        binding.setDetails(viewModel.getCourseList().getValue());
        viewModel.getCourseList().observe(this, courses -> {
            // Changes that arrive before an adapter is attached are ignored here.
            if (binding.recyclerView.getAdapter() != null) {
                binding.refreshLayout.notifyRefreshStatusEnd();
                binding.secondRefreshLayout.notifyRefreshStatusEnd();
                binding.recyclerView.setFocusableInTouchMode(false);
                binding.recyclerView.getAdapter().notifyDataSetChanged();
            }
        });
    }

    private void addScrollListener() {
        binding.recyclerView.addOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onLoadMore() {
                // Each onLoadMore callback asks the view model for the next page.
                viewModel.loadNextPage();
            }
        });
    }

    /**
     * show loading
     */
    public void showLoading() {
        // The loader shown here is hidden again by the list and status channel observers.
        loadingDialog.show();
        viewModel.loadFirstCourseList();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The loader needs its footer views before showLoading shows it. The initial list is
        // handed over before loading starts. The channel observers are registered only after the
        // first load has been requested.
        loadingDialog.bindViews(binding.footerView);
        initViews();
        observeCourseDetails();
        showLoading();
        observeViewModel();
        observeCourseLists();
        addScrollListener();
        bindListeners();
        observeEventBus();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A missing protocol leaves pageMode at 0.
        ICourseHomePageProtocol protocol = (ICourseHomePageProtocol) helper.resolveArguments();
        if (protocol != null) {
            pageMode = protocol.getModel();
        }
        binding = CourseHomeFragmentBinding.inflate(inflater, container, false);
        // Scoped to this fragment as its ViewModelStoreOwner, so the same instance survives the
        // fragment's configuration changes.
        viewModel = new ViewModelProvider(this).get(HomePageViewModel.class);
        // The lifecycle owner is this fragment's view.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(viewModel);
        binding.setActivity(getActivity());
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides a still-showing loader and closes any share dialog opened from the list, so
        // neither outlives the fragment.
        if (loadingDialog.isShowing()) {
            loadingDialog.hide();
        }
        if (CourseJumpUtil.isShareDialogShowing()) {
            CourseJumpUtil.dismissShareDialog();
        }
    }
}
