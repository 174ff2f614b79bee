/*
 * Shows the subjects of one logic class as a selectable list plus a separate "none" radio item,
 * lets a user add a subject through CreateSubjectDialog, and hands the chosen subject back over an
 * event bus channel. onCreate checks the protocol, builds the toolbar and the data-bound layout,
 * then loads subjects from the server; each load replaces the subject list and refreshes the
 * adapter. Selection is shared between selectedSubject, the adapter and the radio button: a list
 * click unchecks the radio, and checking the radio clears the list selection. Both back paths call
 * returnSelectedSubject, which posts the result and finishes.
 */
package com.huawei.onlinecourse.impl.edu.subject.selectsubject;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.ButtonListBinding;
import com.huawei.appgallery.quicknotekit.ColorResources6;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.DrawableRes;
import com.huawei.appgallery.quicknotekit.SelectSubjectViewModel;
import com.huawei.appgallery.quicknotekit.StringRes2;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appgallery.quicknotekit.SubjectRequestHelper;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.appgallery.videokit.impl.eventbus.LiveDataEventBus;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.onlinecourse.impl.edu.courselist.api.LogicClassDetailResponse;
import com.huawei.onlinecourse.impl.edu.server.request.CreateSeriesV2Request;
import com.huawei.onlinecourse.impl.edu.server.request.LogicClassDetailRequest;
import com.huawei.onlinecourse.impl.edu.server.response.CreateSeriesV2Response;
import com.huawei.onlinecourse.impl.edu.server.response.LogicDetailInfo;
import com.huawei.onlinecourse.impl.edu.server.response.SeriesDetailInfoV2;
import com.huawei.onlinecourse.impl.edu.subject.managersubject.adapter.SubjectSelectAdapter;
import com.huawei.onlinecourse.impl.framework.widget.CourseCustomActionBar;
import com.huawei.onlinecourse.impl.im.OnlineCourseBiReport;
import com.huawei.onlinecourse.impl.im.OnlineCourseOperationReport;
import com.huawei.onlinecourse.impl.service.createcourse.CourseBaseActivity;
import com.huawei.secure.android.common.util.SafeString;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.util.List;
import java.util.UUID;

public class CourseSelectSubjectActivity extends CourseBaseActivity<SubjectSelectProtocol> {
    private static final String TAG = CourseSelectSubjectActivity.class.getSimpleName();

    private SelectSubjectViewModel viewModel;

    /**
     * Server subjects for the class, with the class default series removed by loadSubjects; null
     * until the first successful load.
     */
    private List<SeriesDetailInfoV2> subjects;

    private SubjectSelectAdapter adapter = null;

    /**
     * Subject to highlight in the list. Seeded from the protocol by isInvalidSection, replaced by
     * list clicks and set to null when the none radio is checked.
     */
    private SeriesDetailInfoV2 selectedSubject;

    /**
     * Class default series taken out of the list on load; its id is what the none item reports
     * back.
     */
    private SeriesDetailInfoV2 currentSubject;

    /**
     * Confirm button of the create dialog, captured on confirm so a failed request can re-enable
     * it.
     */
    private HwTextView createButton;

    private ButtonListBinding binding;

    private SubjectSelectProtocol protocol;

    /**
     * Returns true when the protocol's subject has id 0, which stands for the none item. In that
     * case selectedSubject is left unchanged. Otherwise the protocol's subject, possibly null, is
     * stored as selectedSubject, so this must run before the adapter is first filled.
     */
    private boolean isInvalidSection() {
        SeriesDetailInfoV2 selectedSubject = protocol.getSelectedSubject();
        if (selectedSubject != null && selectedSubject.getId() == 0L) {
            AppLogs.LOG.info(TAG, "the id is zero that getting data from section ");
            return true;
        }

        this.selectedSubject = selectedSubject;
        return false;
    }

    private boolean isCreatorOrTeacher() {
        return StringUtils2.equalsNullSafe("creator", protocol.getRole())
                || StringUtils2.equalsNullSafe("teacher", protocol.getRole());
    }

    private void reloadSubjects() {
        loadSubjects(null);
    }

    /**
     * Builds the none result first: the first-item label with id 0, or with the default series id
     * once one was loaded. The first subject in the list whose isChecked flag is set replaces it.
     * For example, if the list holds no checked subject and the default series has id 42, the
     * result is the label with id 42.
     */
    private void returnSelectedSubject() {
        SeriesDetailInfoV2 targetSubject = new SeriesDetailInfoV2();
        targetSubject.setName(ApplicationWrapper.getInstance().getContext().getString(StringRes2.course_select_subject_first_item_txt));
        targetSubject.setId(0L);

        if (currentSubject != null) {
            AppLogs.LOG.info(TAG, "ID is not zero");
            targetSubject.setId(currentSubject.getId());
        }

        if (subjects != null && subjects.size() > 0) {
            for (int i = 0; i < subjects.size(); i++) {
                SeriesDetailInfoV2 subject = subjects.get(i);
                if (subject.isChecked()) {
                    AppLogs.LOG.info(TAG, "there is a selected item");
                    targetSubject = subject;
                    break;
                }
            }
        }

        LiveDataEventBus.getChannel("get_subject_from_select_page").postValue(targetSubject);
        finish();
    }

    /**
     * Requests the class detail with section detail mode 2. The callback runs only after a
     * successful response whose data and series list are non-null, so a caller's follow-up step is
     * skipped on any empty or failed load.
     */
    private void loadSubjects(SubjectRequestHelper.ActionCallback callback) {
        LogicClassDetailRequest request = new LogicClassDetailRequest();
        request.setLogicClassId(this.protocol.getLogicClassId());
        request.setShowSectionDetail(2);
        AppLogs.LOG.info(TAG, "select get data");
        SubjectRequestHelper.sendRequest(request, this, new SubjectRequestHelper.ResultCallback<LogicClassDetailResponse>() {
            @Override
            public void onSuccess(LogicClassDetailResponse resp) {
                if (resp == null) {
                    return;
                }

                LogicDetailInfo logicDetailInfo = resp.getData();
                if (logicDetailInfo == null) {
                    return;
                }

                subjects = logicDetailInfo.getSeriesDetailList();
                if (subjects == null) {
                    return;
                }

                // the class default series is shown as the "none" item, not in the list
                for (int i = 0; i < subjects.size(); i++) {
                    SeriesDetailInfoV2 subject = subjects.get(i);
                    if (subject.getIsClassDefaultSeries() == 1) {
                        // If the caller's subject is the default series, the none radio starts
                        // checked instead of a list row.
                        if (selectedSubject != null && selectedSubject.getId() == subject.getId()) {
                            viewModel.setNoneChecked(true);
                        }
                        currentSubject = subject;
                        // Removing inside the loop is safe only because the loop breaks right
                        // after, so at most one default series is taken out.
                        subjects.remove(subject);
                        break;
                    }
                }

                adapter.updateSubjects(subjects, selectedSubject);

                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void onFailure() {
                // Re-enables the dialog's confirm button, which stays disabled while a request is
                // in flight; enableButton ignores a null button.
                CreateSubjectDialog.getInstance().enableButton(createButton);
            }

            @Override
            public void onError(int error) {
                SubjectRequestHelper.ResultCallback.super.onError(error);
            }
        });


    }

    /**
     * Sends a create request for the trimmed name. On success it dismisses the dialog, reloads
     * this list and tells other screens to refresh their course list. An error posts the error-tip
     * event that the open dialog observes, and a failure re-enables its button. Each outcome is
     * also reported, with 0 as the subject id when no id is known.
     */
    private void createSubject(String name, HwDialogFragment dialog) {
        AppLogs.LOG.info(TAG, "create subject");
        CreateSeriesV2Request request = new CreateSeriesV2Request();
        request.name = name;
        request.logicClassId = this.protocol.getLogicClassId();
        // A random UUID with its dashes stripped, giving a 32-character hex request id per
        // attempt.
        request.requestId = SafeString.replace(UUID.randomUUID().toString(), "-", "");

        SubjectRequestHelper.sendRequest(request, this, new SubjectRequestHelper.ResultCallback<CreateSeriesV2Response>() {
            @Override
            public void onSuccess(CreateSeriesV2Response resp) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                reloadSubjects();
                LiveDataEventBus.getChannel("REFRESH_COURSE_LIST_TYPE").postValue(true);
                OnlineCourseBiReport.reportCreateSubject("" + request.logicClassId, "" + (resp == null || resp.getData() == null ? 0 : resp.getData().id), "1", "1");
                OnlineCourseOperationReport.operationReportManageSubject("671801102", "" + request.logicClassId, "1", 0);
            }

            @Override
            public void onFailure() {
                CreateSubjectDialog.getInstance().enableButton(createButton);
                OnlineCourseBiReport.reportCreateSubject("" + request.logicClassId, "" + 0, "1", "2");
                OnlineCourseOperationReport.operationReportManageSubject("671801102", "" + request.logicClassId, "1", 1);
            }

            @Override
            public void onError(int error) {
                LiveDataEventBus.getChannel("show_subject_error_tip").postValue(true);
                OnlineCourseBiReport.reportCreateSubject("" + request.logicClassId, "" + 0, "1", "2");
                OnlineCourseOperationReport.operationReportManageSubject("671801102", "" + request.logicClassId, "1", 1);
            }

        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.protocol = getProtocol();

        // A class id of 0 is treated like a missing protocol, because every request here needs the
        // id.
        if (this.protocol == null || this.protocol.getLogicClassId() == 0) {
            AppLogs.LOG.error(TAG, "protocol is null");
            finish();
            return;
        }

        initActionBar();

        initView();

        // Runs after initView, because the load callback uses the adapter and view model that
        // initView creates.
        reloadSubjects();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackClick() {
        AppLogs.LOG.info(TAG, "click image btn back");
        returnSelectedSubject();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Acts on key down only. For back it skips super, so the default back handling does not
        // run; returnSelectedSubject finishes the activity instead.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                AppLogs.LOG.info(TAG, "click virtual btn back");
                returnSelectedSubject();
                return false;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    private void initActionBar() {
        // toolbar
        CourseCustomActionBar toolbar = findViewById(ViewIds8.create_course_custom_bar);
        toolbar.setCourseActionbarClickListener(this);
        ImageView imageView = toolbar.findViewById(ViewIds8.close_imageview);

        Drawable drawable = getDrawable(DrawableRes.course_ic_appbar_back);
        imageView.setBackground(drawable);
        toolbar.setTitle(getString(StringRes2.course_select_subject_title));

        toolbar.setSearchIconVisible(View.GONE);

        toolbar.setVisibility(View.VISIBLE);
        toolbar.setTitleAlpha(1f);
        toolbar.applyBarStyle(getResources().getColor(ColorResources6.emui_color_subbg),
                getResources().getDrawable(DrawableRes.course_ic_appbar_back), getResources().getColor(ColorResources6.emui_appbar_title));
    }

    private void initView() {
        RelativeLayout container = findViewById(ViewIds8.container);
        viewModel = new ViewModelProvider(this).get(SelectSubjectViewModel.class);
        // Called before the adapter is built, because it also sets selectedSubject as a side
        // effect.
        viewModel.setNoneChecked(isInvalidSection());
        viewModel.setCreatorOrTeacher(isCreatorOrTeacher());
        binding = (ButtonListBinding) DataBindingUtil.inflate(LayoutInflater.from(CourseSelectSubjectActivity.this), CourseLayoutRes.course_activity_select_subject_layout, container, false);
        View root = binding.getRoot();
        // Replaces whatever the container already holds with the bound layout.
        container.removeAllViews();
        container.addView(root);
        binding.setModel(viewModel);

        binding.setActivity(this);

        // The view named cancelButton opens the create dialog. The subject limit is checked here
        // before showing it, and checked again after a reload on confirm, because the list may
        // have changed meanwhile.
        binding.cancelButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (SubjectRequestHelper.checkSubjectLimit(subjects)) {
                    AppLogs.LOG.error(TAG, "subjects are greater than ten");
                    return;
                }
                String defaultName = "";
                CreateSubjectDialog.getInstance().showCreateSubjectDialog(CourseSelectSubjectActivity.this, defaultName, new CreateSubjectDialog.OnSubjectConfirmListener() {
                    @Override
                    public void onConfirm(String name, HwDialogFragment dialog, HwTextView button, HwTextView errorTip, EditText editText) {
                        AppLogs.LOG.info(TAG, "create subject click confirm");
                        createButton = button;
                        // reload first so the limit is checked against the latest list
                        loadSubjects(() -> {
                            if (SubjectRequestHelper.checkSubjectLimit(subjects)) {
                                AppLogs.LOG.error(TAG, "subjects are greater than ten");
                                return;
                            }
                            AppLogs.LOG.info(TAG, "create subject");
                            createSubject(name, dialog);
                        });
                    }
                });
            }
        });

        // subjects is still null at this point and is filled later through updateSubjects.
        // Positions index into the list after the default series has been removed.
        adapter = new SubjectSelectAdapter(this, subjects, (position, v) -> {

            selectedSubject = subjects.get(position);
            binding.radioButton.setChecked(false);
        });
        binding.recyclerView.enableOverScroll(false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);

        binding.radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a check acts; unchecking, as done by a list click, leaves the list
                // selection alone.
                if (isChecked) {
                    AppLogs.LOG.info(TAG, "none button is checked");
                    adapter.clearSelection();
                    selectedSubject = null;
                }
            }
        });
    }

}
