/*
 * Runs the screen where a teacher assigns a homework: it gathers a title, description, pictures,
 * file attachments, target class members, an optional course chapter, a deadline and a grading
 * policy, then sends them as one IssueAssignmentsRequest. onViewCreated binds the views, reads the
 * fragment arguments, builds a JobTemplateAdapter and, when a class id is given, loads that
 * class's members. Picks made in other activities return through onActivityResult and
 * handleSelectionResult, while pictures and files come back through the base class's upload hooks.
 * The arrange button runs submitArrangement, then showSaveDialog, saveTemplate, fillIssueRequest
 * and sendIssueRequest, which closes the host activity on success. All of these read and write the
 * adapter's item lists and the groupMembers, courseChapter and templateId fields.
 */
package com.huawei.onlinecourse.impl.homework.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.huawei.appgallery.crossuikit.widget.dialog.CrossUiDialogButtonType;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.AssignmentRefreshEvent;
import com.huawei.appgallery.quicknotekit.NetworkUtil2;
import com.huawei.appgallery.quicknotekit.ServerRequestSender;
import com.huawei.appgallery.quicknotekit.StringRes2;
import com.huawei.appgallery.quicknotekit.StringResIds2;
import com.huawei.appgallery.quicknotekit.TimeFormatUtil2;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.onlinecourse.impl.homework.bean.AttachmentBean;
import com.huawei.onlinecourse.impl.homework.bean.ClassList;
import com.huawei.onlinecourse.impl.homework.bean.CourseChapterBean;
import com.huawei.onlinecourse.impl.homework.bean.FileInfo;
import com.huawei.onlinecourse.impl.homework.bean.GroupMemBean;
import com.huawei.onlinecourse.impl.homework.bean.HomeworkItemBean;
import com.huawei.onlinecourse.impl.homework.bean.TemplateBean;
import com.huawei.onlinecourse.impl.homework.bean.TemplateInfo;
import com.huawei.onlinecourse.impl.homework.bean.request.ClassMemListRequest;
import com.huawei.onlinecourse.impl.homework.bean.request.IssueAssignmentsRequest;
import com.huawei.onlinecourse.impl.homework.bean.response.ClassMemListResponse;
import com.huawei.onlinecourse.impl.homework.bean.response.IssueAssignmentsResponse;
import com.huawei.onlinecourse.impl.homework.utils.CourseUiUtils;
import com.huawei.onlinecourse.impl.homework.utils.FileFormatEnum;
import com.huawei.onlinecourse.impl.homework.utils.HomeworkFileUtil;
import com.huawei.onlinecourse.impl.homework.utils.PictureUtil;
import com.huawei.onlinecourse.impl.homework.utils.TeacherApplicationUtils;
import com.huawei.onlinecourse.impl.homework.view.activity.EditApprovalCriteriaActivity;
import com.huawei.onlinecourse.impl.homework.view.activity.JobCourseSelectorActivity;
import com.huawei.onlinecourse.impl.homework.view.activity.JobTargetSelectorActivity;
import com.huawei.onlinecourse.impl.homework.view.adapter.JobTemplateAdapter;
import com.huawei.onlinecourse.impl.im.OnlineCourseBiReport;
import com.huawei.onlinecourse.impl.im.OnlineCourseReportApi;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.secure.android.common.util.SafeString;
import com.huawei.uikit.hwdateandtimepicker.widget.HwDateAndTimePicker;
import com.huawei.uikit.hwdateandtimepicker.widget.HwDateAndTimePickerDialog;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;
import com.huawei.uikit.phone.hwcheckbox.widget.HwCheckBox;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * The adapter keeps the screen's state in separate lists: header items (name and content), choice
 * items (rows picked by choice type), selected items (pictures), attachments (other files) and, in
 * template mode, media and pending items.
 */
public class ArrangementFragment extends BaseJobFragment {
    /**
     * Created in initAdapter, which runs from showCameraSettingDialog; most methods here assume it
     * is already set.
     */
    private JobTemplateAdapter adapter;

    /**
     * Class id from the fragment arguments. It triggers the member load when non-zero, and the
     * course selector uses it when no members have been picked yet.
     */
    private long classId;

    private String className;

    /**
     * Members the homework is sent to. It stays null until the member load or the target selector
     * fills it, and its first element's class id stands for the whole target class.
     */
    private List<GroupMemBean> groupMembers;

    private RecyclerView templateRecycler;

    /**
     * Read from the arguments; isTemplateMode compares it with 3.
     */
    private int editorType;

    /**
     * Template id taken from a prefilled template; zero means no template, and fillIssueRequest
     * then leaves the request's template id unset.
     */
    private long templateId;

    /**
     * Chapter picked in the course selector, or null. It is cleared when a newly picked member
     * list belongs to a different class id.
     */
    private CourseChapterBean courseChapter;

    /**
     * Applies a result from one of the selector activities, matched by the request code
     * openSelector gave it: 111 is the member picker and 999 the course chapter picker.
     */
    private void handleSelectionResult(int requestCode, SafeIntent data) {
        // A fresh member list replaces the old one; an empty or missing list leaves the rows
        // unchanged.
        if (requestCode == 111) {
            groupMembers =
                    data.getParcelableArrayListExtra("selected_member");
            if (!ListUtils.isListEmpty(groupMembers)) {
                if (this.courseChapter != null) {
                    // A chapter that belongs to a course other than the new members' class is
                    // dropped, and the chapter row's text (choice type 2) is blanked so the screen
                    // does not show a stale pick.
                    if (this.courseChapter.getCourseId() != groupMembers.get(0).getClassId()) {
                        this.courseChapter = null;
                        for (HomeworkItemBean item : adapter.getChoiceItems()) {
                            if (item.getSelectChoiceType() != 2) {
                                continue;
                            }
                            item.setNickName("");
                            adapter.refreshDisplay();
                            break;
                        }
                    }
                }

                // The class row (choice type 1) shows the class and the number of members picked.
                for (HomeworkItemBean item : adapter.getChoiceItems()) {
                    if (item.getSelectChoiceType() == 1) {
                        addClassChapterItem(item);
                        break;
                    }
                }
            }
        } else if (requestCode == 999) {
            // A null chapter returns early, so an earlier pick stays in place.
            courseChapter =
                    (CourseChapterBean) data.getParcelableExtra("course_chapter_key");
            if (courseChapter == null) {
                return;
            }

            for (HomeworkItemBean item : adapter.getChoiceItems()) {
                if (item.getSelectChoiceType() != 2) {
                    continue;
                }

                // The chapter row shows the chapter name; only the first row with choice type 2 is
                // updated.
                item.setNickName(courseChapter.getName());
                adapter.refreshDisplay();
                break;
            }
        }
    }

    /**
     * Turns a failed issue response into a toast. Four specific return codes each get their own
     * message; any other code gets the generic server failure toast, and only that branch reports
     * a failed creation to the BI report.
     */
    private void handleIssueError(ResponseBean responseBean) {
        if (responseBean.getRtnCode_() == 875627506) {
            ToastHelper.showToast(
                    getString(StringRes2.course_homework_invalid_content));
        } else if (responseBean.getRtnCode_() == 875627497) {
            ToastHelper.showToast(getString(StringRes2.course_homework_teacher_no_permission));
        } else if (responseBean.getRtnCode_() == 875626771) {
            ToastHelper.showToast(
                    ApplicationWrapper.getInstance()
                            .getContext()
                            .getString(
                                    StringRes2.course_course_status_ended));
        } else if (responseBean.getRtnCode_() == 875626772) {
            ToastHelper.showToast(getString(StringRes2.course_teacher_invalid_status_tips));
        } else {
            ToastHelper.showToast(getString(StringRes2.course_connect_server_fail_prompt_toast));
            reportAssignmentBi(null);
        }
    }

    /**
     * Copies a saved template into the adapter for template mode: title and content replace the
     * single header item, the grading policy goes to guadeContent, and attachments are sorted into
     * pictures or files.
     */
    private void fillFromTemplate(TemplateBean template) {
        // An empty template id leaves templateId at zero; a non-numeric id would throw from
        // Long.parseLong.
        if (!TextUtils.isEmpty(template.getId())) {
            this.templateId = Long.parseLong(template.getId());
        }
        HomeworkItemBean data = new HomeworkItemBean();
        data.setViewType(1);
        data.setJobName(template.getTitle());
        data.setContent(template.getContent());

        List<HomeworkItemBean> headerData = adapter.getHeaderItems();
        // The header list is cleared first, so it holds exactly one item, which checkInputInvalid
        // and fillIssueRequest read at index 0.
        headerData.clear();
        headerData.add(data);

        this.guadeContent = template.getGradePolicy();

        List<AttachmentBean> list = template.getAttachment();
        // With no attachments there is nothing left to add, so the header and grade policy are the
        // whole result.
        if (ListUtils.isListEmpty(list)) {
            return;
        }

        addAttachments(list);
    }

    /**
     * Sends the issue request and handles the reply on the callback. The reply is ignored when the
     * host activity is gone or the fragment is detached, because the branches below need getString
     * and the host.
     */
    private void sendIssueRequest(IssueAssignmentsRequest request) {
        ServerRequestSender.sendRequest(
                request,
                new CourseCommonServerCallBack(hostActivity) {
                    @Override
                    public void doNotifyResult(
                            RequestBean request1, ResponseBean response) {
                        if (ActivityUtil.isContextUnavailable(hostActivity)
                                || !isAdded()) {
                            return;
                        }

                        // The loading dialog shown by saveTemplate is dismissed on both success
                        // and failure.
                        dismissLoadingDialog();
                        // Success needs all three: the right response type, a response code of 0
                        // and a return code of 0.
                        if (response instanceof IssueAssignmentsResponse
                                && response.getResponseCode() == 0
                                && response.getRtnCode_() == 0) {
                            ToastHelper.createToast(
                                    getString(
                                            StringRes2.course_homework_placement_success),
                                            Toast.LENGTH_SHORT)
                                    .show();
                            reportAssignmentBi((IssueAssignmentsResponse) response);
                            // After the report, an AssignmentRefreshEvent is posted on the default
                            // EventBus so subscribers can reload their assignment lists, and then
                            // the host activity is finished.
                            EventBus.getDefault().post(new AssignmentRefreshEvent());
                            hostActivity.finish();
                        } else {
                            handleIssueError(response);
                        }
                    }

                    @Override
                    public void prePostResult(
                            RequestBean request1, ResponseBean response) {}
                });
    }

    /**
     * Reports an assignment creation to both report channels. A null response means failure: the
     * assignment id is empty, so the result flag is "2" and the result code is 1. For a real
     * response, String.valueOf never gives an empty string, so the flag is "1" and the server's
     * return code is passed on.
     */
    private void reportAssignmentBi(IssueAssignmentsResponse response) {
        AppLogs.LOG.info("JobTemplateActivity", "reportCreateAssignmentBi");
        String assignmentId;
        int resultCode;
        if (response != null) {
            assignmentId = String.valueOf(response.getAssignmentId());
            resultCode = response.getRtnCode_();
        } else {
            assignmentId = "";
            resultCode = 1;
        }
        String result = assignmentId.isEmpty() ? "2" : "1";
        OnlineCourseBiReport.reportCreateAssignment(result, assignmentId);
        OnlineCourseReportApi.assignmentModuleReport(
                resultCode, "671801005", "assignmentId", assignmentId);
    }

    /**
     * Builds a deadline from the picker fields on top of the current time. Seconds and
     * milliseconds are not reset, so they keep the current clock values.
     */
    private void applyDeadline(HwDateAndTimePicker datePicker) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, datePicker.getYear());
        calendar.set(Calendar.MONTH, datePicker.getMonth());
        calendar.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
        calendar.set(Calendar.HOUR_OF_DAY, datePicker.getHour());
        calendar.set(Calendar.MINUTE, datePicker.getMinute());
        long deadline = calendar.getTimeInMillis();
        // A deadline at or before now is refused with a toast and nothing is stored. For example,
        // picking today at a minute that has already passed hits this branch.
        if (deadline <= System.currentTimeMillis()) {
            if (isAdded()) {
                ToastHelper.showToast(
                        getString(
                                StringRes2.course_homework_job_deadline_than));
            }
            return;
        }
        // Only the first choice row of type 3 (the deadline row) gets the value; saveTemplate
        // later reads it from the same row.
        for (HomeworkItemBean item : adapter.getChoiceItems()) {
            if (item.getSelectChoiceType() != 3) {
                continue;
            }
            item.setDeadline(deadline);
            break;
        }

        adapter.refreshDisplay();
    }

    /**
     * Turns one template attachment into an adapter item. The view type is the format's media
     * content type, and a negative type means the format is not shown, so the attachment is
     * skipped.
     */
    private void addAttachmentItem(String fileName, AttachmentBean data, String fileFormat) {
        FileFormatEnum formatEnum = FileFormatEnum.getSpecificFormat(fileFormat);
        int templateType = formatEnum.getMediaContentType();
        if (formatEnum.getMediaContentType() <= -1) {
            return;
        }

        HomeworkItemBean homeworkItemBean = new HomeworkItemBean();
        homeworkItemBean.setViewType(templateType);
        homeworkItemBean.setPath(data.getPath());
        homeworkItemBean.setFileName(fileName);
        homeworkItemBean.setFileFormatEnum(formatEnum);

        // A file id that cannot be parsed is logged and left at 0, so the item is still shown but
        // carries a zero id into buildFileList.
        long fileId = 0;
        try {
            fileId = Long.parseLong(data.getId());
        } catch (NumberFormatException numberFormatException) {
            AppLogs.LOG.error("JobTemplateActivity", "initTempData !!!NumberFormatException");
        }

        homeworkItemBean.setFileId(fileId);
        homeworkItemBean.setFileSize(CourseUiUtils.formatFileSize(data.getSize()));

        homeworkItemBean.setRiskResult(data.getRiskResult());
        List<HomeworkItemBean> picList;
        // View type 2 items are pictures and go to the picture list; every other type goes to the
        // attachment list. interceptRiskItem and onAttachmentReady use the same split.
        if (templateType == 2) {
            picList = adapter.getSelectedItems();
        } else {
            picList = adapter.getAttachments();
        }

        picList.add(homeworkItemBean);
    }

    /**
     * Fills the request body from the screen state. It needs at least one header item and a
     * non-empty groupMembers list, which checkInputInvalid enforces before the save dialog opens.
     */
    private void fillIssueRequest(boolean isSyncTemplate, IssueAssignmentsRequest request) {
        List<HomeworkItemBean> nameBeans = adapter.getHeaderItems();
        HomeworkItemBean item = nameBeans.get(0);
        TemplateInfo templateInfo = new TemplateInfo();
        templateInfo.setTitle(item.getJobName().trim());
        templateInfo.setContent(item.getContent());
        if (!TextUtils.isEmpty(this.guadeContent)) {
            templateInfo.setGradePolicy(this.guadeContent);
        }

        List<FileInfo> fileInfoList = buildFileList();
        templateInfo.setFileList(fileInfoList);

        // The template info is serialized to JSON with Gson and then URL-encoded as UTF-8. If
        // encoding fails, the raw JSON is sent.
        Gson gson = new Gson();
        String templateInfoStr = gson.toJson(templateInfo);
        try {
            templateInfoStr = URLEncoder.encode(templateInfoStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            AppLogs.LOG.error("JobTemplateActivity", "issueAssignments encode fail!!!");
        }
        request.setTemplateInfo(templateInfoStr);

        List<Long> delIds = collectDelAttachmentIds();
        // The delete list is sent only in template mode with pending items; otherwise the field is
        // left unset instead of being sent as an empty array.
        if (delIds != null) {
            request.setDelAttachmentList(gson.toJson(delIds));
        }

        // All picked members are sent as a single ClassList entry, using the first member's class
        // id and every member's user id. For example, three members of class 42 give one entry
        // with class id 42 and three user ids.
        List<ClassList> classLists = new ArrayList<>();
        ClassList classList = new ClassList();
        classList.setClassId(groupMembers.get(0).getClassId());
        List<Long> userIdList = new ArrayList<>();
        for (GroupMemBean memBean : groupMembers) {
            userIdList.add(Long.valueOf(memBean.getUserId()));
        }
        classList.setUserIdList(userIdList);
        classLists.add(classList);
        request.setClassList(gson.toJson(classLists));

        request.setSyncToTemplate(isSyncTemplate);

        if (this.templateId != 0) {
            request.setTemplateId(this.templateId);
        }

        // The course and section ids are sent only when a chapter was picked, taken from the
        // chapter's course id and its own id.
        if (this.courseChapter != null) {
            request.setCourseId(this.courseChapter.getCourseId());
            request.setSectionId(this.courseChapter.getId());
        }
    }

    /**
     * Checks one picked file and starts uploading it; returns false on any refusal. The checks run
     * in order: the fragment is attached, the path resolves, the format is supported, the picture
     * or file count limit holds, the file exists and the size limit holds.
     */
    private boolean addFileFromUri(Uri uri) {
        if (uri == null || !isAdded()) {
            return false;
        }

        String filepath = HomeworkFileUtil.getFilePath(hostActivity, uri);
        if (TextUtils.isEmpty(filepath)) {
            AppLogs.LOG.error("JobTemplateActivity", "arrangement addFile filepath is null !!!");
            return false;
        }

        FileFormatEnum formatEnum = HomeworkFileUtil.getFileFormat(filepath);
        int fileType = formatEnum.getMediaContentType();
        if (fileType == FileFormatEnum.UNKNOWN.getMediaContentType()) {
            ToastHelper.showToast(getString(StringRes2.course_homework_file_not_supported));
            return false;
        }

        // Pictures go through the same 10-picture limit as the picker, with isOpen false so no new
        // picker opens.
        if (fileType == FileFormatEnum.PIC.getMediaContentType()) {
            if (!checkPictureLimit(false)) {
                return false;
            }
        }
        // For type 6 files, the attachment list holds one more entry than the real files, matching
        // checkInputInvalid, which treats a size of one as no attachments. For example, six
        // entries count as five files, and since five reaches the limit the file is refused.
        if (fileType == 6) {
            int existFileSize = adapter.getAttachments().size() - 1;
            int innerMaxFile = 5;
            if (existFileSize >= innerMaxFile) {
                ToastHelper.showToast(getString(StringRes2.course_homework_file_restrict));
                return false;
            }
        }

        File file = new File(filepath);
        if (!file.exists()) {
            return false;
        }

        if (isFileSizeExceeded(file)) {
            return false;
        }

        // Only type 6 items get the format, name and size shown in the attachment row. Other types
        // carry just the view type and path into uploadAttachment, whose result returns through
        // onFileUploaded or onAttachmentReady.
        HomeworkItemBean item = new HomeworkItemBean();
        if (fileType == 6) {
            item.setFileFormatEnum(formatEnum);
            item.setFileName(file.getName());
            item.setFileSize(CourseUiUtils.formatFileSize(file.length()));
        }

        item.setViewType(fileType);
        item.setPath(filepath);
        uploadAttachment(item);
        return true;
    }

    /**
     * Wires the adapter's clicks to this fragment: add buttons open pickers, choice rows open
     * selectors, and media or file clicks open viewers unless the item is flagged as risky.
     */
    private void initAdapter() {
        adapter =
                new JobTemplateAdapter(
                        new JobTemplateAdapter.OnJobActionListener() {
                            @Override
                            public void onTemplateClick(int addType) {
                                // Add type 1 opens the picture picker through
                                // checkPictureLimit(true). Type 2 opens the camera only while
                                // under the picture limit. Type 3 opens a file picker after asking
                                // for storage permission.
                                if (addType == 1) {
                                    checkPictureLimit(true);
                                } else if (addType == 2) {
                                    if (checkPictureLimit(false)) {
                                        requestPermission(Manifest.permission.CAMERA);
                                        FragmentPermissionHelper.requestCamera(
                                                ArrangementFragment.this);
                                    }
                                } else if (addType == 3) {
                                    requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                    FragmentPermissionHelper.requestGallery(
                                            ArrangementFragment.this);
                                }
                            }

                            @Override
                            public void onItemClick(HomeworkItemBean item) {
                                if (item != null) {
                                    openSelector(item);
                                }
                            }

                            @Override
                            public void onMediaClick(HomeworkItemBean item) {
                                if (interceptRiskItem(item)) {
                                    AppLogs.LOG.info("JobTemplateActivity", "openPicture is risk!!!");
                                    return;
                                }
                                // The image pager gets every picture path in list order and starts
                                // at the clicked one. If the item is not found, it starts at index
                                // 0.
                                List<String> paths = new ArrayList<>();
                                for (HomeworkItemBean picture : adapter.getSelectedItems()) {
                                    paths.add(picture.getPath());
                                }
                                int index = adapter.getSelectedItems().indexOf(item);
                                PictureUtil.showImagePager(hostActivity, paths, index == -1 ? 0 : index);
                            }

                            @Override
                            public void onFileClick(HomeworkItemBean item) {
                                if (interceptRiskItem(item)) {
                                    return;
                                }
                                openAttachment(item);
                            }
                        });
    }

    // Editor type 3 arranges the homework from an existing template.
    private boolean isTemplateMode() {
        return editorType == 3;
    }

    /**
     * Shows a date and time picker with five-minute steps, starting from today and without the
     * lunar calendar. Confirming passes the picker to applyDeadline; cancelling changes nothing.
     */
    private void showDeadlinePicker() {
        HwDateAndTimePickerDialog.OnButtonClickCallback callback =
                new HwDateAndTimePickerDialog.OnButtonClickCallback() {
                    @Override
                    public void onNegativeButtonClick(
                            HwDateAndTimePicker hwDateAndTimePicker) {}

                    @Override
                    public void onPositiveButtonClick(
                            HwDateAndTimePicker hwDateAndTimePicker) {
                        applyDeadline(hwDateAndTimePicker);
                    }
                };

        HwDateAndTimePickerDialog hwDateAndTimePickerDialog =
                new com.huawei.uikit.phone.hwdateandtimepicker.widget.HwDateAndTimePickerDialog(
                        hostActivity, callback);
        hwDateAndTimePickerDialog.setIsMinuteIntervalFiveMinute(true);
        hwDateAndTimePickerDialog.setIsFromToday(true);
        hwDateAndTimePickerDialog.setIsLunarEnabled(false);
        hwDateAndTimePickerDialog.show();
    }

    /**
     * Opens the save dialog after validation. checkInputInvalid returns false when the fragment is
     * detached, so the attach check after it is still needed before getString and the dialog
     * builder run.
     */
    private void showSaveDialog() {
        if (checkInputInvalid()) {
            return;
        }
        if (!isAdded()) {
            return;
        }
        HwDialogFragment.DialogBuilder builder = new HwDialogFragment.DialogBuilder();
        builder.setButtonType(CrossUiDialogButtonType.DEFAULT);
        builder.setCustomLayoutId(CourseLayoutRes.course_dialog_temp_save);
        builder.setCancelable(true);
        builder.setTitle(getString(StringRes2.course_homework_dialog_save_title));
        HwDialogFragment dialogFragment = builder.build();
        dialogFragment.setEventListener(
                new DialogListener() {
                    // Holds the checkbox state for this dialog alone. It starts false, so unless
                    // the box is ticked the request is sent with syncToTemplate off.
                    private boolean syncToTemplate;

                    @Override
                    public void onConfirmClicked(HwDialogFragment hwDialogFragment) {
                        hwDialogFragment.dismissAllowingStateLoss();
                        saveTemplate(syncToTemplate);
                    }

                    @Override
                    public void onCustomViewInited(View view) {
                        ((TextView) view.findViewById(ViewIds8.home_work_temp_check_content_tv))
                                .setText(StringRes2.course_homework_dialog_save_content);
                        ((HwCheckBox) view.findViewById(ViewIds8.home_work_temp_check_box))
                                .setOnCheckedChangeListener(
                                        (button, isChecked) -> syncToTemplate = isChecked);
                    }
                });
        // The dialog uses the host activity's platform fragment manager with an empty tag.
        dialogFragment.show(hostActivity.getFragmentManager(), "");
    }

    /**
     * Opens the editor for a clicked choice row. Types 1, 2 and 4 start an activity for a result,
     * and type 3 opens the deadline picker in place. Any other type starts nothing because the
     * intent stays null.
     */
    private void openSelector(final HomeworkItemBean item) {
        Intent intent = null;
        int requestCode = -1;
        switch (item.getSelectChoiceType()) {
            case 1:
                intent = new Intent(hostActivity, JobTargetSelectorActivity.class);
                if (!ListUtils.isListEmpty(groupMembers)) {
                    // The current members are copied into an ArrayList because the parcelable list
                    // extra needs that type; the picker then starts with them pre-selected.
                    ArrayList<GroupMemBean> arrayList = new ArrayList<>();
                    arrayList.addAll(groupMembers);
                    intent.putParcelableArrayListExtra(
                            "selected_member", arrayList);
                }
                requestCode = 111;
                break;
            case 2:
                intent = new Intent(hostActivity, JobCourseSelectorActivity.class);
                // The course picker is scoped to the picked members' class, falling back to the
                // argument class id when no members are set.
                long classIdTmp = this.classId;
                if (!ListUtils.isListEmpty(groupMembers)) {
                    classIdTmp = groupMembers.get(0).getClassId();
                }

                intent.putExtra("class_id", classIdTmp);
                requestCode = 999;
                break;
            case 3:
                showDeadlinePicker();
                break;
            case 4:
                intent = new Intent(hostActivity, EditApprovalCriteriaActivity.class);
                // The current grading policy is passed only when non-empty, so the editor starts
                // blank otherwise.
                if (!TextUtils.isEmpty(this.guadeContent)) {
                    intent.putExtra("guade_content", guadeContent);
                }
                requestCode = 1000;
                break;
            default:
                break;
        }

        if (intent != null) {
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Returns false for a normal item so the caller can open it. For a risky item it shows the
     * risk dialog and returns true; confirming removes the item from the picture or attachment
     * list, chosen by view type 2 as elsewhere, and refreshes.
     */
    private boolean interceptRiskItem(HomeworkItemBean homeworkItemBean) {
        if (!homeworkItemBean.isRisk()) {
            return false;
        }

        showRiskDialog(
                new DialogListener() {
                    @Override
                    public void onConfirmClicked(HwDialogFragment hwDialogFragment) {
                        hwDialogFragment.dismissAllowingStateLoss();
                        List<HomeworkItemBean> list;
                        if (homeworkItemBean.getViewType() == 2) {
                            list = adapter.getSelectedItems();
                        } else {
                            list = adapter.getAttachments();
                        }
                        list.remove(homeworkItemBean);
                        adapter.refreshDisplay();
                    }
                });
        return true;
    }

    /**
     * Writes the member summary into the class row (choice type 1). The first time, it also
     * inserts the chapter row directly below it.
     */
    private void addClassChapterItem(HomeworkItemBean item) {
        if (item.getSelectChoiceType() != 1) {
            return;
        }

        String className = groupMembers.get(0).getClassName();
        int classMemberCount = groupMembers.size();
        // The summary is a plural string chosen by member count with the class name and the
        // formatted count. For example, 3 members use the plural form for 3. When the fragment is
        // detached, the text is empty.
        String numberText = TimeFormatUtil2.formatNumber(classMemberCount);
        String text =
                isAdded()
                        ? getResources()
                                .getQuantityString(
                                        StringResIds2.course_homework_group_meb_content,
                                        classMemberCount,
                                        className,
                                        numberText)
                        : "";

        // An empty nickname means the class row was never filled, so the chapter row (view type 8,
        // choice type 2) is added only once. Later picks only replace the text.
        if (TextUtils.isEmpty(item.getNickName())) {
            int index = adapter.getChoiceItems().indexOf(item);
            HomeworkItemBean chapter = new HomeworkItemBean();
            chapter.setViewType(8);
            chapter.setSelectChoiceType(2);
            if (isAdded()) {
                chapter.setJobName(
                        getString(StringRes2.course_homework_class_chapters));
            }
            adapter.getChoiceItems().add(index + 1, chapter);
        }
        item.setNickName(text);
        adapter.refreshDisplay();
    }

    /**
     * Adds each template attachment whose decoded original name has a usable extension. Names that
     * fail to decode keep their raw value, and empty names are skipped.
     */
    private void addAttachments(List<AttachmentBean> selectedItems) {
        for (AttachmentBean data : selectedItems) {
            String originName = data.getOriginName();
            try {
                originName = URLDecoder.decode(originName, "UTF-8");
            } catch (Exception e) {
                AppLogs.LOG.error("JobTemplateActivity", "originName is decode fail!!!");
            }

            if (TextUtils.isEmpty(originName)) {
                continue;
            }

            // A dot at position 0 or no dot at all skips the file, so names like ".pdf" or
            // "readme" are ignored.
            int pos = originName.lastIndexOf(".");
            if (pos <= 0) {
                continue;
            }

            // The extension is lowercased with the default locale. For example, "notes.PDF" gives
            // "pdf", while "notes." gives an empty extension and is skipped.
            String fileFormat =
                    SafeString.substring(originName, pos + 1).toLowerCase(Locale.getDefault());
            if (TextUtils.isEmpty(fileFormat)) {
                continue;
            }
            addAttachmentItem(originName, data, fileFormat);
        }
    }

    /**
     * Sets up the screen from the fragment arguments: missing arguments close the host. It starts
     * the member load when a class id is present, builds the adapter and its base items, and in
     * template mode fills from the passed template, closing the host if none was passed.
     */
    private void showCameraSettingDialog() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            hostActivity.finish();
            return;
        }

        classId = bundle.getLong("classID");
        className = bundle.getString("className");
        if (classId != 0) {
            // The member request starts before the adapter exists, but its callback reads the
            // adapter, which is built right after in this same method.
            loadClassMembers();
        }
        editorType = bundle.getInt("editorType");
        initAdapter();
        adapter.buildItems(hostActivity, false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(hostActivity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // The recycler must already be bound by initViews, which onViewCreated calls first.
        templateRecycler.setLayoutManager(layoutManager);

        if (isTemplateMode()) {
            TemplateBean template =
                    (TemplateBean) bundle.getSerializable("arrangementData");
            if (template == null) {
                hostActivity.finish();
                return;
            }
            fillFromTemplate(template);
            adapter.refreshDisplay();
        }

        // The adapter is attached last, after any template data has been loaded into it.
        templateRecycler.setAdapter(adapter);
    }

    /**
     * Binds the recycler and the arrange button. SingleClickListener is used so repeated taps are
     * filtered before they reach submitArrangement.
     */
    private void initViews(View root) {
        templateRecycler = (RecyclerView) root.findViewById(ViewIds8.template_detail_rv);
        HwButton arrangeButton =
                (HwButton) root.findViewById(ViewIds8.homework_template_arrangement_btn);
        if (isAdded()) {
            arrangeButton.setText(getString(StringRes2.course_homework_arrangement));
        }

        arrangeButton.setOnClickListener(
                new SingleClickListener() {
                    @Override
                    public void onSingleClick(View view) {
                        submitArrangement();
                    }
                });
    }

    /**
     * Starts submission: network check, then the teacher's certification status, then permission
     * to create a class, and only then the save dialog. A failed step shows the not-certified
     * dialog, with the flag set to true for uncertified and false for no create permission.
     */
    private void submitArrangement() {
        if (!NetworkUtil2.isNetworkConnected(hostActivity)) {
            if (isAdded()) {
                ToastHelper.showToast(
                        hostActivity.getString(StringRes2.no_available_network_prompt_toast));
            }
            return;
        }

        showLoadingDialog();
        TeacherApplicationUtils.getApplicationStatus(
                getContext(),
                certified -> {
                    // The status arrives asynchronously, so a gone host activity stops the flow
                    // before the dialog is dismissed or any new dialog opens.
                    if (ActivityUtil.isContextUnavailable(hostActivity)) {
                        return;
                    }

                    dismissLoadingDialog();
                    if (certified) {
                        TeacherApplicationUtils.checkCanCreateClass(
                                hostActivity,
                                createClass -> {
                                    if (createClass) {
                                        showSaveDialog();
                                    } else {
                                        TeacherApplicationUtils.showNotCertificationDialog(
                                                hostActivity, false);
                                    }
                                });
                    } else {
                        TeacherApplicationUtils.showNotCertificationDialog(hostActivity, true);
                    }
                });
    }

    /**
     * Enforces a limit of 10 pictures. Under the limit it returns true and, if isOpen, opens the
     * picker for the remaining count; for example, 7 pictures allow 3 more. At the limit it shows
     * a toast when attached and returns false.
     */
    private boolean checkPictureLimit(boolean isOpen) {
        int selectedSize = adapter.getSelectedItems().size();
        if (selectedSize < 10) {
            if (isOpen) {
                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                FragmentPermissionHelper.requestStorageThenInvoke(
                        this, 10 - selectedSize);
            }
            return true;
        } else {
            if (isAdded()) {
                ToastHelper.showToast(getString(StringRes2.course_homework_pic_restrict));
            }
            return false;
        }
    }

    /**
     * Checks at startup that the teacher is certified and may create classes, showing the same
     * dialogs as submitArrangement. It does nothing without a network connection.
     */
    private void checkStoragePermission() {
        if (!NetworkUtil2.isNetworkConnected(hostActivity)) {
            AppLogs.LOG.warn("JobTemplateActivity", "not network");
            return;
        }
        TeacherApplicationUtils.getApplicationStatus(
                hostActivity,
                certified -> {
                    if (!certified) {
                        TeacherApplicationUtils.showNotCertificationDialog(hostActivity, true);
                    } else {
                        TeacherApplicationUtils.checkCanCreateClass(
                                hostActivity,
                                createClass -> {
                                    if (!createClass) {
                                        TeacherApplicationUtils.showNotCertificationDialog(
                                                hostActivity, false);
                                    }
                                });
                    }
                });
    }

    /**
     * Returns true and shows a toast for the first missing input: a blank job name, no content at
     * all, or no target members. Every toast uses the same "cannot be empty" template with the
     * field's label.
     */
    private boolean checkInputInvalid() {
        if (!isAdded()) {
            return false;
        }
        List<HomeworkItemBean> headerItems = adapter.getHeaderItems();
        HomeworkItemBean item = headerItems.get(0);
        String name = item.getJobName();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) {
            String inputString =
                    getString(
                                    StringRes2
                                            .course_homework_job_name);
            String tips =
                    getString(StringRes2.course_homework_name_cannot_empty, inputString);
            ToastHelper.showToast(tips);
            return true;
        }

        List<HomeworkItemBean> selectedItems = adapter.getSelectedItems();
        List<HomeworkItemBean> attachments = adapter.getAttachments();
        int attachmentSize = attachments != null ? attachments.size() : 0;
        String description = item.getContent();
        // Content counts as present if there is any picture, a non-empty description, or more than
        // one attachment entry, since one entry is not a real file.
        if (ListUtils.isListEmpty(selectedItems)
                && TextUtils.isEmpty(description)
                && attachmentSize <= 1) {
            String inputString =
                    getString(
                                    StringRes2
                                            .course_homework_job_content);
            String tips =
                    getString(StringRes2.course_homework_name_cannot_empty, inputString);
            ToastHelper.showToast(tips);
            return true;
        }

        if (ListUtils.isListEmpty(groupMembers)) {
            String inputString =
                    getString(
                                    StringRes2
                                            .course_homework_arrangement_scope);
            String tips =
                    getString(StringRes2.course_homework_name_cannot_empty, inputString);
            ToastHelper.showToast(tips);
            return true;
        }

        return false;
    }

    /**
     * Builds and sends the issue request. The deadline row must hold a non-zero deadline, which is
     * formatted as a UTC time string; without a type 3 row, no deadline is set.
     */
    private void saveTemplate(boolean isSyncTemplate) {
        IssueAssignmentsRequest request = new IssueAssignmentsRequest();
        if (!isAdded()) {
            AppLogs.LOG.error("JobTemplateActivity", "fragment not isAdded");
            return;
        }

        List<HomeworkItemBean> items = adapter.getChoiceItems();
        for (HomeworkItemBean item : items) {
            if (item.getSelectChoiceType() != 3) {
                continue;
            }

            if (item.getDeadline() == 0) {
                String inputString =
                        getString(
                                        StringRes2
                                                .course_homework_deadline);
                String tips =
                        getString(StringRes2.course_homework_name_cannot_empty, inputString);
                ToastHelper.showToast(tips);
                return;
            }
            String deadline =
                    CourseUiUtils.formatUtcTime(item.getDeadline(), "yyyy-MM-dd'T'HH:mm:ss'Z'");
            request.setDeadline(deadline);
            break;
        }

        // The loading dialog goes up only after the request is fully built, because every early
        // return above would leave it open.
        fillIssueRequest(isSyncTemplate, request);
        showLoadingDialog();
        sendIssueRequest(request);
    }

    /**
     * Lists the file ids the adapter marked as pending, for removal from the template. It returns
     * null outside template mode or when nothing is pending, which tells fillIssueRequest to skip
     * the field.
     */
    private List<Long> collectDelAttachmentIds() {
        if (!isTemplateMode()) {
            return null;
        }

        List<Long> delIds = null;
        if (ListUtils.isListEmpty(adapter.getPendingItems())) {
            return null;
        }

        delIds = new ArrayList<>();
        for (HomeworkItemBean item : adapter.getPendingItems()) {
            delIds.add(item.getFileId());
        }
        return delIds;
    }

    /**
     * Lists the files to attach along with their display order. Template mode sends the media
     * items with the order they already carry.
     */
    private List<FileInfo> buildFileList() {
        List<FileInfo> fileInfoList = new ArrayList<>();
        if (isTemplateMode()) {
            List<HomeworkItemBean> mediaItems = adapter.getMediaItems();
            for (HomeworkItemBean item : mediaItems) {
                FileInfo file = new FileInfo();
                file.setId(item.getFileId());
                file.setDisplayOrder(item.getDisplayOrder());
                fileInfoList.add(file);
            }
            return fileInfoList;
        }

        // Outside template mode, pictures come first, numbered from 0, and attachments follow with
        // the count continuing. For example, two pictures and attachments holding a view type 4
        // entry plus one file give orders 0, 1 and 2.
        List<HomeworkItemBean> selectedItems = adapter.getSelectedItems();
        for (HomeworkItemBean item : selectedItems) {
            FileInfo file = new FileInfo();
            file.setId(item.getFileId());
            file.setDisplayOrder(fileInfoList.size());
            fileInfoList.add(file);
        }

        List<HomeworkItemBean> allAttachments = adapter.getAttachments();
        for (HomeworkItemBean item : allAttachments) {
            // View type 4 entries in the attachment list are not files and are left out of the
            // request.
            if (item.getViewType() == 4) {
                continue;
            }
            FileInfo file = new FileInfo();
            file.setId(item.getFileId());
            file.setDisplayOrder(fileInfoList.size());
            fileInfoList.add(file);
        }
        return fileInfoList;
    }

    /**
     * Fetches the members of the argument class and makes them the default target. Each member is
     * stamped with the argument class id and name, so later reads of the first member's class id
     * match this class.
     */
    private void loadClassMembers() {
        ClassMemListRequest request = new ClassMemListRequest();
        request.setClassId(this.classId);
        ServerRequestSender.sendRequest(
                request,
                new CourseCommonServerCallBack(getActivity()) {
                    @Override
                    public void doNotifyResult(RequestBean request1, ResponseBean response) {
                        if (response instanceof ClassMemListResponse
                                && response.getResponseCode() == 0
                                && response.getRtnCode_() == 0) {
                            ClassMemListResponse memList = (ClassMemListResponse) response;
                            groupMembers = memList.getList();
                            int size = groupMembers.size();
                            for (GroupMemBean entity : groupMembers) {
                                entity.setClassId(classId);
                                entity.setClassName(className);
                            }

                            String numberText = TimeFormatUtil2.formatNumber(size);
                            String text =
                                    isAdded()
                                            ? getResources()
                                                    .getQuantityString(
                                                            StringResIds2
                                                                    .course_homework_group_meb_content,
                                                            size,
                                                            className,
                                                            numberText)
                                            : "";
                            // Same update as addClassChapterItem: the first class row gets the
                            // summary, and the chapter row is inserted below it the first time.
                            for (HomeworkItemBean item : adapter.getChoiceItems()) {
                                if (item.getSelectChoiceType() == 1) {
                                    if (TextUtils.isEmpty(item.getNickName())) {
                                        int index = adapter.getChoiceItems().indexOf(item);
                                        HomeworkItemBean chapter1 = new HomeworkItemBean();
                                        chapter1.setViewType(8);
                                        chapter1.setSelectChoiceType(2);
                                        if (isAdded()) {
                                            chapter1.setJobName(
                                                    getString(
                                                            StringRes2
                                                                    .course_homework_class_chapters));
                                        }
                                        adapter.getChoiceItems().add(index + 1, chapter1);
                                    }
                                    item.setNickName(text);
                                    adapter.refreshDisplay();
                                    break;
                                }
                            }
                        } else {
                            // On failure, groupMembers keeps its previous value and the row is
                            // untouched; only the codes are logged.
                            AppLogs.LOG.info(
                                    "JobTemplateActivity",
                                    "getGroupMemData error! responseCode:"
                                            + response.getResponseCode()
                                            + " rtnCode:"
                                            + response.getRtnCode_());
                        }
                    }

                    @Override
                    public void prePostResult(RequestBean request1, ResponseBean response) {}
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(CourseLayoutRes.course_template_detail_fragment, container, false);
    }

    @Override
    protected void handleResultIntent(SafeIntent data) {
        ClipData clipData = data.getClipData();
        if (clipData != null && clipData.getItemCount() > 0) {
            int itemCount = clipData.getItemCount();
            for (int i = 0; i < itemCount; i++) {
                addFileFromUri(clipData.getItemAt(i).getUri());
            }
        } else {
            boolean doFileSuccess = addFileFromUri(data.getData());
            if (!doFileSuccess) {
                AppLogs.LOG.error("JobTemplateActivity", "doFile is fail!!!");
            }
        }
    }

    @Override
    protected void onFileUploaded(String filepath, long fileId) {
        HomeworkItemBean selectData = new HomeworkItemBean();
        selectData.setViewType(2);
        selectData.setPath(filepath);
        selectData.setFileId(fileId);
        if (isTemplateMode()) {
            selectData.setDisplayOrder(adapter.getSelectedCount());
            adapter.getMediaItems().add(selectData);
        }
        adapter.getSelectedItems().add(selectData);
        adapter.refreshDisplay();
    }

    @Override
    protected void onAttachmentReady(HomeworkItemBean data) {
        List<HomeworkItemBean> picList;
        if (data.getViewType() == 2) {
            picList = adapter.getSelectedItems();
        } else {
            data.setLocal(true);
            picList = adapter.getAttachments();
        }

        picList.add(data);
        if (isTemplateMode()) {
            data.setDisplayOrder(adapter.getSelectedCount());
            adapter.getMediaItems().add(data);
        }
        adapter.refreshDisplay();
    }

    @Override
    protected void onPhotoTaken() {
        List<String> paths = new ArrayList<>();
        // The camera writes into the base class's tempFile; its canonical path, or an empty
        // string, is uploaded like a picked picture.
        paths.add(HomeworkFileUtil.getCanonicalPathOrEmpty(tempFile));
        uploadRemainingFiles(paths);
    }

    @Override
    protected void onPicturesSelected(List<String> selectedItems) {
        uploadRemainingFiles(selectedItems);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound before setup because showCameraSettingDialog uses the recycler; the
        // certification check runs last.
        initViews(view);
        showCameraSettingDialog();
        checkStoragePermission();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not OK or carry no data are ignored, so cancelling a selector keeps the
        // earlier pick.
        if (resultCode != Activity.RESULT_OK) {
            AppLogs.LOG.info("JobTemplateActivity", "onActivityResult resultCode is not ok");
            return;
        }

        if (data == null) {
            AppLogs.LOG.info("JobTemplateActivity", "onActivityResult intent is null");
            return;
        }

        SafeIntent intent = new SafeIntent(data);
        handleSelectionResult(requestCode, intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // When the configuration changes, the picture grid recomputes its columns if it is
        // currently bound.
        JobTemplateAdapter.GridViewHolder gridViewHolder = adapter.getGridHolder();
        if (gridViewHolder == null) {
            return;
        }
        gridViewHolder.updateColumns();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Open certification dialogs are dismissed while state is saved; any exception from that
        // is logged instead of being passed on.
        try {
            TeacherApplicationUtils.dismissDialog();
        } catch (Exception e) {
            AppLogs.LOG.error("JobTemplateActivity", "not perform this action when onSaveInstanceState");
        }
    }
}
