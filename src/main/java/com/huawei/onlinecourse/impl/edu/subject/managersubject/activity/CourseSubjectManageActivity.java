/*
 * Shows a class's subject list in a draggable list where the user can reorder subjects and create
 * new ones. onCreate reads a ServiceItemModel protocol and finishes if it is missing or its
 * timestamp is zero; initView then connects the view model's LiveData to the adapter and the
 * empty-state layout. Creating a subject takes two steps: the dialog's confirm stores the pending
 * name, dialog and text view and reloads the list with label "create_subject", and the reload
 * posts on the "create_subject" bus channel, whose observer checks the limit again and calls
 * createSubject. Back, from the key or the toolbar, sends the current order to the server;
 * orderState then either shows a confirm dialog that reloads the list or finishes the activity.
 */
package com.huawei.onlinecourse.impl.edu.subject.managersubject.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.crossuikit.widget.dialog.CrossUiDialogButtonType;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.appgallery.quicknotekit.CourseColorRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.CourseManagerBinding;
import com.huawei.appgallery.quicknotekit.CourseSeriesViewModel;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.DialogBuilderFactory;
import com.huawei.appgallery.quicknotekit.ServiceItemModel;
import com.huawei.appgallery.quicknotekit.StatusBarHelper;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appgallery.quicknotekit.ToolbarHelper;
import com.huawei.appgallery.videokit.impl.eventbus.LiveDataEventBus;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.onlinecourse.impl.edu.server.request.CreateSeriesV2Request;
import com.huawei.onlinecourse.impl.edu.server.request.OrderSeriesListRequest;
import com.huawei.onlinecourse.impl.edu.server.response.CreateSeriesV2Response;
import com.huawei.onlinecourse.impl.edu.server.response.SeriesDetailInfoV2;
import com.huawei.onlinecourse.impl.edu.subject.managersubject.adapter.ItemDragListener;
import com.huawei.onlinecourse.impl.edu.subject.managersubject.adapter.SubjectManageAdapter;
import com.huawei.onlinecourse.impl.edu.subject.selectsubject.CreateSubjectDialog;
import com.huawei.onlinecourse.impl.edu.util.CourseDragVerticalDecoration;
import com.huawei.onlinecourse.impl.framework.widget.ContractLimitScreenActivity;
import com.huawei.onlinecourse.impl.im.OnlineCourseBiReport;
import com.huawei.onlinecourse.impl.im.OnlineCourseOperationReport;
import com.huawei.secure.android.common.util.SafeString;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * 科目管理页面
 *
 */
public class CourseSubjectManageActivity extends ContractLimitScreenActivity<ServiceItemModel> implements ItemDragListener,
    SubjectManageAdapter.OnItemTouchListener {

    /**
     * Used as the log tag and as the fragment tag of the change-confirm dialog.
     */
    private static final String TAG = CourseSubjectManageActivity.class.getSimpleName();
    private CourseManagerBinding binding;
    private SubjectManageAdapter adapter;
    /**
     * The same list object is handed to the adapter and changed in place by the list observer and
     * by drag moves, so its order is what gets sent on back.
     */
    private List<SeriesDetailInfoV2> seriesDetailList = new ArrayList<>();
    /**
     * Set in onCreate; its nonzero timestamp is sent as the logic class id in every load, create
     * and order request.
     */
    private ServiceItemModel protocol;
    private CourseSeriesViewModel viewModel;
    /**
     * These three are filled when the create dialog is confirmed and read later by the
     * "create_subject" bus observer and the failure callback, after the list has reloaded.
     */
    private String pendingSubjectName;
    private HwDialogFragment pendingDialog;
    private HwTextView pendingTextView;

    /**
     * Null-safe check of the protocol name against "creator" and "teacher"; the result is passed
     * to the view model's setVisibility.
     */
    private boolean isCreatorOrTeacher() {
        return StringUtils2.equalsNullSafe("creator", protocol.getName()) || StringUtils2
            .equalsNullSafe("teacher", protocol.getName());
    }

    /**
     * Single-button dialog shown when orderState turns true; confirming reloads the list with an
     * empty label, so no create or rename event is posted.
     */
    private void showChangeConfirmDialog() {
        HwDialogFragment.DialogBuilder builder = DialogBuilderFactory.createBuilder((Context) this);
        builder.setContent(getString(CourseStringRes.course_subject_manager_list_change));
        builder.setButtonType(CrossUiDialogButtonType.ONLY_CONFIRM);
        builder.setEventListener(new DialogListener() {
            @Override
            public void onConfirmClicked(HwDialogFragment dialogFragment) {
                super.onConfirmClicked(dialogFragment);
                viewModel.loadManageData(protocol.getTimestamp(), CourseSubjectManageActivity.this, "");
                dialogFragment.dismiss();
            }
        });
        HwDialogFragment dialog = builder.build();
        dialog.show(getFragmentManager(), TAG);
    }

    /**
     * With an empty or null list no request is sent: a course list refresh is posted and the page
     * closes at once. Otherwise each subject gets a 1-based position, e.g. [A, B, C] becomes
     * orders 1, 2, 3 with their ids.
     */
    private void orderServerSeriesList() {
        if (seriesDetailList == null || seriesDetailList.size() == 0) {
            LiveDataEventBus.getChannel("REFRESH_COURSE_LIST_TYPE").postValue(true);
            CourseLog.LOG.error(TAG, new StringBuilder().append("toOrderServerSeriesList seriesDetailList is null?")
                .append(seriesDetailList == null).toString());
            finish();
            return;
        }
        OrderSeriesListRequest request = new OrderSeriesListRequest();
        List<OrderSeriesListRequest.OrderSeriesItem> orderSeriesList = new ArrayList<>();
        for (int i = 0; i < seriesDetailList.size(); i++) {
            final OrderSeriesListRequest.OrderSeriesItem data = new OrderSeriesListRequest.OrderSeriesItem();
            data.setOrder(i + 1);
            data.setSeriesId(seriesDetailList.get(i).getId());
            orderSeriesList.add(data);
        }
        request.setLogicClassId(protocol.getTimestamp());
        final Gson gson = new Gson();
        // The order list goes into the request as one JSON string, not as a list field.
        request.setOrderSeriesList(gson.toJson(orderSeriesList));
        viewModel.orderSeriesList(request, this);
    }

    /**
     * Random UUID with its hyphens removed is used as the request id. Success dismisses the
     * dialog, reloads and reports; failure re-enables the dialog button kept in pendingTextView;
     * an error code posts "show_subject_error_tip". Each outcome sends both reports, with "1" or
     * "2" and 0 or 1 marking success or failure.
     */
    private void createSubject(final String subjectName, final HwDialogFragment dialog) {
        CourseLog.LOG.info(TAG, "create subject");
        CreateSeriesV2Request request = new CreateSeriesV2Request();
        request.name = subjectName;
        request.logicClassId = protocol.getTimestamp();
        request.requestId = SafeString.replace(UUID.randomUUID().toString(), "-", "");

        ToolbarHelper.createSeries(request, this, new ToolbarHelper.ResultCallback<CreateSeriesV2Response>() {
            @Override
            public void onSuccess(CreateSeriesV2Response response) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Reload with an empty label; a "create_subject" label here would post the bus
                // event again and start another create.
                viewModel.loadManageData(protocol.getTimestamp(), CourseSubjectManageActivity.this, "");
                // On failure paths the subject id is reported as 0, since no response data exists.
                OnlineCourseBiReport.reportCreateSubject(String.valueOf(request.logicClassId),
                    String.valueOf(response.getData().id), "2", "1");
                OnlineCourseOperationReport.operationReportManageSubject("671801102",
                    String.valueOf(request.logicClassId), "2", 0);
            }

            @Override
            public void onFailure() {
                CreateSubjectDialog.getInstance().enableButton(pendingTextView);
                OnlineCourseBiReport.reportCreateSubject(String.valueOf(request.logicClassId), String.valueOf(0), "2",
                    "2");
                OnlineCourseOperationReport.operationReportManageSubject("671801102",
                    String.valueOf(request.logicClassId), "2", 1);
            }

            @Override
            public void onError(int code) {
                CourseLog.LOG.info(TAG, "create subject code:" + code);
                LiveDataEventBus.getChannel("show_subject_error_tip").postValue(true);
                OnlineCourseBiReport.reportCreateSubject(String.valueOf(request.logicClassId), String.valueOf(0), "2",
                    "2");
                OnlineCourseOperationReport.operationReportManageSubject("671801102",
                    String.valueOf(request.logicClassId), "2", 1);
            }
        });
    }

    /**
     * The view model must exist before the adapter is built, since the adapter receives it.
     */
    private void initView() {
        binding.actionBar.setTitle(CourseStringRes.course_edu_subject_manage_title);
        binding.actionBar.setTitleAlpha(1);
        binding.actionBar.setCourseActionbarClickListener(this);

        viewModel = new ViewModelProvider(this).get(CourseSeriesViewModel.class);
        viewModel.setVisibility(isCreatorOrTeacher());
        binding.setViewModel(viewModel);
        adapter = new SubjectManageAdapter(this, seriesDetailList, viewModel);
        binding.dragRecycler.setLayoutManager(new LinearLayoutManager(this));
        binding.dragRecycler.setOnItemDragListener(this);
        adapter.setTouchListener(this);
        binding.dragRecycler.addItemDecoration(new CourseDragVerticalDecoration(this));
        binding.dragRecycler.setAdapter(adapter);

        // Each result rebuilds seriesDetailList in place; a null model only logs and leaves the
        // current list shown.
        viewModel.seriesListData.observe(this, subjectModel -> {
            if (subjectModel == null) {
                CourseLog.LOG.error(TAG, "create subject click confirm subjectModes is null");
                return;
            }
            seriesDetailList.clear();
            List<SeriesDetailInfoV2> subjectModes = subjectModel.getSeriesDetails();
            if (subjectModes != null) {
                for (int i = 0; i < subjectModes.size(); i++) {
                    // Entries with the class default flag equal to 1 are left out, so they cannot
                    // be dragged, ordered or counted by the subject limit check.
                    if (subjectModes.get(i).getIsClassDefaultSeries() != 1) {
                        seriesDetailList.add(subjectModes.get(i));
                    }
                }
            }

            adapter.setSubjectList(seriesDetailList);
            // Setting this drives the observer below, which swaps the list for the empty layout
            // when no subjects remain.
            viewModel.loadErrorData.setValue(seriesDetailList.size() == 0);
            adapter.notifyDataSetChanged();
            // The label tells why the list was reloaded; only "create_subject" and
            // "rename_subject" post a follow-up bus event, an empty label posts nothing.
            String typeString = subjectModel.getLabel();
            if (StringUtils2.equalsNullSafe("create_subject", typeString)) {
                LiveDataEventBus.getChannel("create_subject").postValue(true);
            } else if (StringUtils2.equalsNullSafe("rename_subject", typeString)) {
                LiveDataEventBus.getChannel("rename_subject").postValue(true);
            }
        });

        viewModel.loadErrorData.observe(this, isSubjectListEmpty -> {
            // Every list result re-enables the create dialog button, since a reload ends any
            // pending request.
            CreateSubjectDialog.getInstance().enableButton(pendingTextView);
            if (isSubjectListEmpty) {
                binding.dragRecycler.setVisibility(View.GONE);
                binding.contentLayout.setVisibility(View.VISIBLE);
            } else {
                binding.dragRecycler.setVisibility(View.VISIBLE);
                binding.contentLayout.setVisibility(View.GONE);
            }
        });

        // True shows the change-confirm dialog, false closes the page; null means nothing to
        // handle.
        viewModel.orderState.observe(this, isChangedOrder -> {
            if (isChangedOrder == null) {
                return;
            }
            if (isChangedOrder) {
                showChangeConfirmDialog();
            } else {
                finish();
            }
            // Cleared after use so a later observer does not see the old order result again.
            viewModel.orderState.setValue((Boolean)null);
        });

        // 初始化，拉取一遍科目列表
        viewModel.loadManageData(protocol.getTimestamp(), this, "");

        // 创建科目
        binding.submitButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // When the helper reports the limit reached, no dialog opens.
                if (ToolbarHelper.checkSubjectLimit(seriesDetailList)) {
                    CourseLog.LOG.error(TAG, "subjects are greater than ten");
                    return;
                }
                CreateSubjectDialog.getInstance().showCreateSubjectDialog(CourseSubjectManageActivity.this, "",
                    new CreateSubjectDialog.OnSubjectConfirmListener() {
                    @Override
                    public void onConfirm(String subjectName, HwDialogFragment dialogFragment, HwTextView textView,
                        HwTextView confirmText, EditText editText) {
                        CourseLog.LOG.info(TAG, "create subject click confirm");
                        // The create request is not sent here; the list is reloaded first so the
                        // limit is checked against fresh server data.
                        pendingSubjectName = subjectName;
                        pendingDialog = dialogFragment;
                        pendingTextView = textView;
                        viewModel.loadManageData(protocol.getTimestamp(), CourseSubjectManageActivity.this,
                            "create_subject");
                    }
                });
            }
        });

        LiveDataEventBus.getChannel("create_subject").observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object item) {
                // Checks the limit again against the list just reloaded, since other changes may
                // have added subjects meanwhile.
                if (ToolbarHelper.checkSubjectLimit(seriesDetailList)) {
                    CourseLog.LOG.error(TAG, "subjects are greater than ten");
                    return;
                }
                // Without a pending dialog no create was started from this page, so the event is
                // ignored.
                if (pendingDialog == null) {
                    CourseLog.LOG.error(TAG, "hwDialogFragment is null");
                    return;
                }
                CourseLog.LOG.info(TAG, "create subject");
                createSubject(pendingSubjectName, pendingDialog);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(getWindow());
        StatusBarHelper.setupStatusBar(this, CourseColorRes.emui_color_subbg, CourseColorRes.emui_color_subbg);
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(CourseColorRes.emui_color_subbg));
        ActivityInitializer.init(this);
        protocol = getProtocol();
        // A zero timestamp counts as missing, because it is the class id for every request; finish
        // and return run before the layout is set, so binding stays unset.
        if (protocol == null || protocol.getTimestamp() == 0) {
            CourseLog.LOG.error(TAG, "protocol is null");
            finish();
            return;
        }
        binding = DataBindingUtil.setContentView(this, CourseLayoutRes.course_acitivty_course_subject);
        ScreenUiHelper.applyPaddingInsets(binding.getRoot());
        initView();
    }

    @Override
    public boolean onItemMove(RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        if (seriesDetailList == null || seriesDetailList.size() == 0) {
            CourseLog.LOG.error(TAG, new StringBuilder().append("onItemDrag seriesDetailList is null?")
                .append(seriesDetailList == null).toString());
            // Reports the move as handled even on an empty list, so nothing is moved.
            return true;
        }
        int fromPosition = from.getAdapterPosition();
        int toPosition = to.getAdapterPosition();
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(seriesDetailList, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(seriesDetailList, i, i - 1);
            }
        }
        adapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public boolean onItemTouch(SubjectManageAdapter.SubjectViewHolder holder, MotionEvent event) {
        // Drag starts as soon as the item is pressed; returning false lets the touch event carry
        // on.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            binding.dragRecycler.startDrag(holder);
        }
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back key down is handled here and not passed to super; the order request decides,
        // through orderState or the empty-list path, whether the page closes.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            CourseLog.LOG.info(TAG, "dispatchKeyEvent btn back");
            orderServerSeriesList();
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackClick() {
        orderServerSeriesList();
    }
}
