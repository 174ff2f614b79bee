/*
 * Fragment that shows one course section's date, start and end time and status text, plus its
 * homework list and count, all taken from a CourseSectionDetailViewModel. onCreate gets the view
 * model, pushes the protocol's section into it, registers LiveData observers and starts loading
 * the first homework page. onCreateView then inflates the binding and marks loading. Section
 * changes flow from the view model's section detail LiveData into bindSectionInfo. Homework list
 * changes flow into the binding and into the page index that the count text shows. The observers
 * and the click listener share the viewModel and binding fields and check them for null before
 * use.
 */
package com.huawei.onlinecourse.impl.service.section.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.foundation.ui.framework.uikit.ContractFragment;
import com.huawei.appgallery.quicknotekit.CommonUtil2;
import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.CourseDraftUtils;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.CourseSectionDetailViewModel;
import com.huawei.appgallery.quicknotekit.SectionDetailBinding;
import com.huawei.appgallery.quicknotekit.TimeFormatUtil2;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.onlinecourse.impl.service.section.bean.SectionDetailInfo;
import com.huawei.onlinecourse.impl.service.section.bean.SectionInfo;
import com.huawei.onlinecourse.impl.service.section.protocol.CourseSectionDetailFragmentProtocol;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Shows one section's date, time range and status, plus its homework list. The section comes from
 * the protocol, which is set through newInstance or taken from getProtocol.
 */
public class CourseSectionDetailInnerFragment extends ContractFragment<CourseSectionDetailFragmentProtocol> {

    private static final String TAG = CourseSectionDetailInnerFragment.class.getSimpleName();
    /**
     * Scoped to this fragment through ViewModelProvider(this), so it keeps its data while the
     * fragment lives, even when the view is rebuilt.
     */
    private CourseSectionDetailViewModel viewModel;

    /**
     * Set in onCreateView and null before then, which is why the observers check it before
     * touching views.
     */
    private SectionDetailBinding binding;

    /**
     * Set by newInstance or setProtocol, or filled by initProtocol from getProtocol; null means no
     * section is seeded or loaded.
     */
    private CourseSectionDetailFragmentProtocol protocol;

    /**
     * Holds the view model's loading LiveData once the listener has run; only the click listener
     * reads it.
     */
    private MutableLiveData<Boolean> booleanLiveData;

    /**
     * A protocol passed to newInstance wins; getProtocol only fills the field when none was set.
     * This reads viewModel, so it must run after the ViewModelProvider lookup in onCreate.
     */
    private void initProtocol() {
        CourseLog.LOG.info(TAG, "initProtocol");
        if (protocol == null && getProtocol() != null) {
            protocol = getProtocol();
        }
        // Seeding the section detail here, before observeData registers its observer, lets that
        // observer receive this value as soon as the fragment becomes active.
        if (hasSectionInfo()) {
            SectionDetailInfo sectionInfo = protocol.getRequest().getSectionInfo();
            CourseSectionDetailViewModel courseSectionDetailViewModel = viewModel;
            courseSectionDetailViewModel.setSectionDetail(sectionInfo);
        }
    }

    /**
     * The binding attaches the returned listener in onCreateView. If the loading LiveData holds
     * null, loading is left unchanged, but the view model is still rebound.
     */
    public View.OnClickListener createProtocol() {
        // Toggles the loading state and rebinds the view model
        return view -> {
            if (viewModel == null) {
                CourseLog.LOG.info(TAG, "courseSectionDetailViewModel is null");
                return;
            }
            if (binding == null) {
                CourseLog.LOG.info(TAG, "mViewDataBinding is null");
                return;
            }
            booleanLiveData = viewModel.loading;
            if (booleanLiveData == null) {
                CourseLog.LOG.info(TAG, "booleanMutableLiveData is null");
                return;
            }
            Boolean booleanLiveDataValue = booleanLiveData.getValue();
            if (booleanLiveDataValue != null) {
                viewModel.setLoading(!booleanLiveDataValue);
            }
            binding.setViewModel(viewModel);
        };
    }

    /**
     * Registers two observers tied to this fragment's lifecycle and starts the homework load. It
     * must run after initProtocol, so that the protocol is already resolved.
     */
    private void observeData() {
        CourseSectionDetailViewModel courseSectionDetailViewModel = viewModel;
        if (courseSectionDetailViewModel == null) {
            CourseLog.LOG.info(TAG, "courseSectionDetailViewModel is null");
            return;
        }
        courseSectionDetailViewModel.getHomeWorkList().observe(this, data -> {
            if (binding == null) {
                CourseLog.LOG.info(TAG, "mViewDataBinding is null");
                return;
            }
            // The list reaches the binding only when the recycler already has an adapter; without
            // one, the data, the page index and the count text all stay unchanged.
            RecyclerView.Adapter adapter = binding.homeWorkRecycler.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                binding.setHomeWorkList(data);
                // The page index becomes the number of loaded items, e.g. 3 homework entries give
                // 3, which updateHomeWorkSize then shows as the count.
                viewModel.setPageIndex(data.size());
                updateHomeWorkSize();
            }
        });
        if (hasSectionInfo()) {
            // Requests the first page, offset 0, using the section's series id and its own id.
            viewModel.loadHomeWorkList(this.getActivity(), protocol.getRequest().getSectionInfo().getSeriesId(),
                    protocol.getRequest().getSectionInfo().getId(), 0);
        }
        final CourseSectionDetailViewModel finalCourseSectionDetailViewModel = viewModel;
        finalCourseSectionDetailViewModel.getSectionDetail().observe(this, data -> {
            if (binding == null) {
                CourseLog.LOG.info(TAG, "mViewDataBinding is null");
                return;
            }
            // Refreshing is turned on only when recording is supported and the section status is
            // not 1, so status 1 turns it off even on supported devices.
            viewModel.setRefreshing(CommonUtil2.isRecordingSupported() && data.getStatus() != 1);
            binding.setSectionDetailInfo(data);
            // bindSectionInfo reads the current value of the same LiveData that delivered data.
            bindSectionInfo();
        });
    }

    /**
     * True only when the protocol, its request and the request's section are all non-null; it
     * guards every protocol.getRequest().getSectionInfo() chain.
     */
    private boolean hasSectionInfo() {
        return protocol != null
                && protocol.getRequest() != null
                && protocol.getRequest().getSectionInfo() != null;
    }

    /**
     * Only viewModel is checked here, so binding must already be set. A null current section
     * leaves all three texts as they were.
     */
    private void bindSectionInfo() {
        if (viewModel == null) {
            CourseLog.LOG.info(TAG, "CourseSectionDetail info is null");
            return;
        }
        SectionInfo info = viewModel.getSectionDetail().getValue();
        if (info != null) {
            long startTime = info.getStartTime();
            long endTime = info.getEndTime();
            int status = info.getStatus();
            // startTime goes to Date as epoch milliseconds and is formatted with the device's
            // default locale and time zone.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
            String date = simpleDateFormat.format(new Date(startTime));
            binding.sectionDateText.setText(date);
            // Produces text such as 09:00-10:30 from the start and end times.
            binding.sectionTimeText.setText(String.format("%s-%s",
                    TimeFormatUtil2.formatLocalDate(startTime, "HH:mm"),
                    TimeFormatUtil2.formatLocalDate(endTime, "HH:mm")));
            String sectionStatusString = CourseDraftUtils.getSectionStatusText(status);
            binding.sectionStatusText.setText(sectionStatusString);
        }
    }

    public void setProtocol(CourseSectionDetailFragmentProtocol protocol) {
        this.protocol = protocol;
    }

    /**
     * A fragment built this way already has its protocol field set, so initProtocol does not call
     * getProtocol.
     */
    public static CourseSectionDetailInnerFragment newInstance(CourseSectionDetailFragmentProtocol protocol) {
        CourseSectionDetailInnerFragment detailFragment = new CourseSectionDetailInnerFragment();
        detailFragment.setProtocol(protocol);
        return detailFragment;
    }

    /**
     * Needs both viewModel and binding, so it is called from onCreateView after inflation.
     */
    public void startLoading() {
        viewModel.setLoading(true);
        binding.setViewModel(viewModel);
    }

    /**
     * The count is formatted with formatNumber and inserted into the count tips string resource.
     * Any exception, such as a null page index, is logged and leaves the count text unchanged.
     */
    public void updateHomeWorkSize() {
        try {
            String count = TimeFormatUtil2.formatNumber(viewModel.pageIndex.getValue().intValue());
            String homeWorkCount = ApplicationWrapper.getInstance().getContext().getString(
                CourseStringRes.course_section_job_count_tips_string, count);
            binding.homeWorkCountText.setText(homeWorkCount);
        } catch (Exception e) {
            CourseLog.LOG.info(TAG, "setHomeWorkSize is exception");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An exception in the view model lookup, protocol setup or observer registration is logged
        // and swallowed, and the remaining steps of this block are skipped.
        try {
            viewModel = new ViewModelProvider(this).get(CourseSectionDetailViewModel.class);
            initProtocol();
            observeData();
        } catch (Exception e) {
            CourseLog.LOG.info(TAG, "onCreate is exception");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container; the fragment system adds the returned root view
        // itself.
        binding = SectionDetailBinding.inflate(inflater, container, false);
        binding.setFragment(this);
        binding.setListener(createProtocol());
        if (viewModel != null) {
            // Seeds the list from the view model's current value, which may be null before the
            // first load, so a rebuilt view can show homework that was already loaded.
            binding.setHomeWorkList((ArrayList) viewModel.getHomeWorkList().getValue());
        }
        // Sets loading to true each time the view is created.
        startLoading();
        return binding.getRoot();
    }
}
