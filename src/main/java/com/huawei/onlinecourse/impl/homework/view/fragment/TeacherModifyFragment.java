/*
 * Lets a teacher edit an existing assignment. It loads the assignment by the id in the fragment
 * arguments and shows its title, content, class, lesson, deadline and attachments, and on save
 * sends an update back. The detail response fills the views and copies each attachment into a
 * shown list and an original list, with pictures and other files kept apart. Later adds and
 * deletes are tracked against those originals in added and removed lists. Picked items go to
 * inherited upload methods, and the onFileUploaded and onAttachmentReady overrides append the
 * results. On save, content is sent only if it changed, the deadline falls back to the loaded
 * string, and new and removed attachment ids go as JSON; success posts a refresh event and closes
 * the host activity.
 */
package com.huawei.onlinecourse.impl.homework.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.AssignmentRefreshEvent;
import com.huawei.appgallery.quicknotekit.EmuiDimenRes;
import com.huawei.appgallery.quicknotekit.LayoutUtils;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.ServerRequestSender;
import com.huawei.appgallery.quicknotekit.TimeFormatUtil2;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.onlinecourse.impl.homework.bean.AttachmentBean;
import com.huawei.onlinecourse.impl.homework.bean.CourseChapterBean;
import com.huawei.onlinecourse.impl.homework.bean.FileInfo;
import com.huawei.onlinecourse.impl.homework.bean.HomeworkItemBean;
import com.huawei.onlinecourse.impl.homework.bean.request.JobsDetailRequest;
import com.huawei.onlinecourse.impl.homework.bean.request.TeacherJobUpdateRequest;
import com.huawei.onlinecourse.impl.homework.bean.response.AssignmentDetailResponse;
import com.huawei.onlinecourse.impl.homework.bean.response.AssignmentTemplateDetailResponse;
import com.huawei.onlinecourse.impl.homework.bean.response.TeacherJobUpdateResponse;
import com.huawei.onlinecourse.impl.homework.utils.FileFormatEnum;
import com.huawei.onlinecourse.impl.homework.utils.HomeworkFileUtil;
import com.huawei.onlinecourse.impl.homework.utils.PictureUtil;
import com.huawei.onlinecourse.impl.homework.utils.CourseUiUtils;
import com.huawei.onlinecourse.impl.homework.view.activity.EditApprovalCriteriaActivity;
import com.huawei.onlinecourse.impl.homework.view.activity.JobCourseSelectorActivity;
import com.huawei.onlinecourse.impl.homework.view.adapter.ImageAdapter;
import com.huawei.onlinecourse.impl.homework.view.adapter.HomeworkFileAdapter;
import com.huawei.onlinecourse.impl.homework.view.widget.ImageGridView;
import com.huawei.onlinecourse.impl.homework.view.widget.NoScrollRecyclerView;
import com.huawei.onlinecourse.impl.im.OnlineCourseReportApi;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.secure.android.common.util.SafeString;
import com.huawei.uikit.hwdateandtimepicker.widget.HwDateAndTimePicker;
import com.huawei.uikit.hwdateandtimepicker.widget.HwDateAndTimePickerDialog;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;
import com.huawei.uikit.phone.hwedittext.widget.HwEditText;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps three lists for each attachment kind, pictures and files: what is shown, what came from
 * the server, and what was added or removed since. Every add and delete updates them together so
 * the update request can name only the differences.
 */
public class TeacherModifyFragment extends BaseJobFragment {

    private HwTextView jobNameView;

    private HwEditText contentEdit;

    private ImageGridView imageGridView;

    private HwTextView contentCountView;

    private HwTextView scopeTitleView;

    private HwTextView scopeValueView;

    private HwTextView courseTitleView;

    private HwTextView courseValueView;

    private HwTextView deadlineTitleView;

    private HwTextView deadlineValueView;

    private HwTextView criteriaTitleView;

    private ImageView pictureButton;

    private ImageView cameraButton;

    private ImageView fileButton;

    private HwButton saveButton;

    private NoScrollRecyclerView fileRecyclerView;

    private View courseLayout;

    private View deadlineLayout;

    private View criteriaLayout;

    /**
     * Assignment being edited, read from the "editorId" argument and used by the detail request,
     * the update request and both reports.
     */
    private long assignmentId;

    /**
     * Class of the assignment, filled from the detail response and passed to the course selector
     * as "class_id".
     */
    private long classId;

    /**
     * Deadline picked in the dialog, in epoch milliseconds. It stays 0 until a future time is
     * confirmed, and 0 makes submitEdit resend originalDeadline unchanged.
     */
    private long deadlineMillis;

    /**
     * Course of the linked lesson. It is null when the loaded detail has section id 0, and is sent
     * as it stands in the update request.
     */
    private Long courseId;

    /**
     * Section of the linked lesson. It is null together with courseId when the detail has section
     * id 0, and is replaced by the course selector result.
     */
    private Long sectionId;

    /**
     * Content as loaded. submitEdit compares the edited text against it so unchanged text is left
     * out of the request.
     */
    private String originalContent;

    /**
     * Deadline string exactly as the server returned it, resent when no new deadline was picked.
     */
    private String originalDeadline;

    private ImageAdapter imageAdapter;

    private HomeworkFileAdapter fileAdapter;

    /**
     * Pictures shown in the grid, both loaded and newly uploaded. It is rebound to imageAdapter on
     * every refreshPictures call.
     */
    private List<HomeworkItemBean> pictures = new ArrayList<>();

    /**
     * Pictures that came with the loaded assignment. They are only read through containsFileId to
     * tell a new upload from an existing one and a server-side deletion from dropping an unsaved
     * upload.
     */
    private List<HomeworkItemBean> originalPictures = new ArrayList<>();

    // 新增了的图片
    private List<HomeworkItemBean> addedPictures = new ArrayList<>();

    // 修稿时删除的图片
    private List<HomeworkItemBean> removedPictures = new ArrayList<>();

    // 当前展示的所有文件信息
    private List<HomeworkItemBean> files = new ArrayList<>();

    // getJobDetail-file 所有文件信息
    private List<HomeworkItemBean> originalFiles = new ArrayList<>();

    // 修稿时新增了的文件信息
    private List<HomeworkItemBean> addedFiles = new ArrayList<>();

    // 修稿时删除的文件信息
    private List<HomeworkItemBean> removedFiles = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(CourseLayoutRes.course_teacher_edit_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Every view is looked up before bindListeners and parseArguments run, because the
        // listeners and the detail response write into these fields.
        jobNameView = view.findViewById(CourseIdRes.teacher_edit_job_name);
        contentEdit = view.findViewById(CourseIdRes.teacher_edit_job_content);
        // While the content box can scroll, the parent is told not to intercept touches so the
        // text scrolls instead of the page. Interception is released again on ACTION_UP.
        contentEdit.setOnTouchListener((v, ev) -> {
            if (v.getId() == CourseIdRes.teacher_edit_job_content && CourseUiUtils.isScrollable(contentEdit)) {
                contentEdit.getParent().requestDisallowInterceptTouchEvent(true);
                if (ev.getAction() == MotionEvent.ACTION_UP) {
                    contentEdit.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
            // Returning false leaves the event to the edit text, so typing, selection and its own
            // scrolling keep working.
            return false;
        });
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows typed length against the 1000 limit. For 12 characters it
                // reads "12/1000", and under a right-to-left layout "1000/12".
                if (getActivity() != null && LayoutUtils.isLayoutRtl(getActivity())) {
                    contentCountView.setText("1000/" + s.toString().length());
                } else {
                    contentCountView.setText(s.toString().length() + "/1000");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        fileRecyclerView = view.findViewById(CourseIdRes.teacher_edit_file_rv);
        // fileAdapter is given the files list, and each later change to files is followed by
        // notifyDataSetChanged.
        fileRecyclerView.setLayoutManager(new LinearLayoutManager(hostActivity));
        fileAdapter = new HomeworkFileAdapter(hostActivity, files);
        fileRecyclerView.setAdapter(fileAdapter);

        // 控件初始化
        View controlLayout = view.findViewById(CourseIdRes.teacher_edit_control_layout);
        contentCountView = controlLayout.findViewById(CourseIdRes.homework_template_num_tv);
        pictureButton = controlLayout.findViewById(CourseIdRes.homework_template_pic_iv);
        cameraButton = controlLayout.findViewById(CourseIdRes.homework_template_camera_iv);
        fileButton = controlLayout.findViewById(CourseIdRes.homework_template_file_iv);

        View memberLayout = view.findViewById(CourseIdRes.teacher_edit_mem_layout);
        // The scope row gets no click listener, so the class is shown but cannot be changed from
        // this screen.
        memberLayout.findViewById(CourseIdRes.item_job_choice_iv).setVisibility(View.GONE);
        memberLayout.findViewById(CourseIdRes.item_job_choice_line).setVisibility(View.VISIBLE);
        scopeTitleView = memberLayout.findViewById(CourseIdRes.item_job_choice_tv);
        scopeTitleView.setText(CourseStringRes.course_homework_arrangement_scope);
        scopeValueView = memberLayout.findViewById(CourseIdRes.item_job_choice_tv_subtext);
        scopeValueView.setVisibility(View.VISIBLE);

        courseLayout = view.findViewById(CourseIdRes.teacher_edit_course_layout);
        courseLayout.findViewById(CourseIdRes.item_job_choice_line).setVisibility(View.VISIBLE);
        courseTitleView = courseLayout.findViewById(CourseIdRes.item_job_choice_tv);
        // The lesson title is built from the lesson label wrapped in the optional-hint string; the
        // criteria title below is built the same way.
        courseTitleView.setText(
                buildHintText(CourseStringRes.course_end_course_lessons, CourseStringRes.course_homework_optional));
        courseValueView = courseLayout.findViewById(CourseIdRes.item_job_choice_tv_subtext);
        courseValueView.setVisibility(View.VISIBLE);

        deadlineLayout = view.findViewById(CourseIdRes.teacher_edit_stop_time_layout);
        deadlineTitleView = deadlineLayout.findViewById(CourseIdRes.item_job_choice_tv);
        deadlineTitleView.setText(CourseStringRes.course_homework_deadline);
        deadlineValueView = deadlineLayout.findViewById(CourseIdRes.item_job_choice_tv_value_text);

        criteriaLayout = view.findViewById(CourseIdRes.teacher_edit_review_layout);
        criteriaTitleView = criteriaLayout.findViewById(CourseIdRes.item_job_choice_tv);
        criteriaTitleView.setText(buildHintText(CourseStringRes.course_homework_approval_criteria_new,
                CourseStringRes.course_homework_optional));

        saveButton = view.findViewById(CourseIdRes.teacher_edit_save_btn);

        // parseArguments runs last because the detail request it starts fills the views and
        // adapters prepared above.
        initPictureGrid(view);
        bindListeners();
        parseArguments();
    }

    /**
     * Fits as many picture columns as whole image widths fit across the screen less one margin.
     * For example, 1080 px less a 24 px margin is 1056, and with 160 px images 1056 / 160 gives 6
     * columns, the remainder dropped.
     */
    private void initPictureGrid(View view) {
        imageGridView = view.findViewById(CourseIdRes.teacher_edit_job_img_gv);

        int margin = view.getResources()
                .getDimensionPixelSize(EmuiDimenRes.emui_dimens_text_margin_primary);
        int fullWidth = view.getResources().getDisplayMetrics().widthPixels - margin;
        int imageWidth = view.getResources()
                .getDimensionPixelSize(EmuiDimenRes.emui_text_size_headline3);
        int columns = fullWidth / imageWidth;
        imageGridView.setNumColumns(columns);
        imageAdapter = new ImageAdapter(new PictureListener());
        imageGridView.setAdapter(imageAdapter);
    }

    /**
     * Resolves the label first and passes it as the format argument of optionalRes, so the result
     * is the optional-hint text with the label inserted.
     */
    private String buildHintText(int labelRes, int optionalRes) {
        String label = hostActivity.getResources().getString(labelRes);
        return hostActivity.getResources().getString(optionalRes, label);
    }

    /**
     * Without arguments there is nothing to edit, so the host activity is closed. A bundle lacking
     * "editorId" gives 0 from getLong and the detail request is still sent.
     */
    private void parseArguments() {
        Bundle bundle = this.getArguments();
        if (bundle == null) {
            hostActivity.finish();
            return;
        }

        assignmentId = bundle.getLong("editorId");
        requestDetail();
    }

    /**
     * Checks a picked item in order: null uri, resolvable path, known format, picture limit, file
     * limit, existence on disk, then size. Only then is an item built and handed to
     * uploadAttachment. Each rejection returns false, some with a toast.
     */
    private boolean addFile(Uri fileUri) {
        if (fileUri == null) {
            return false;
        }

        String filePath = HomeworkFileUtil.getFilePath(hostActivity, fileUri);
        if (TextUtils.isEmpty(filePath)) {
            CourseLog.LOG.error("TeacherModifyFragment", "modify addFile  path is null!!!");
            return false;
        }

        FileFormatEnum format = HomeworkFileUtil.getFileFormat(filePath);
        int suffix = format.getMediaContentType();
        // Formats outside the supported set end here with a toast, before any limit is checked.
        if (suffix == FileFormatEnum.UNKNOWN.getMediaContentType()) {
            ToastHelper.showToast(getString(CourseStringRes.course_homework_file_not_supported));
            return false;
        }

        // Picture-type items share the ten-picture cap. canAddPicture(false) only checks the count
        // and shows the limit toast.
        if (suffix == FileFormatEnum.PIC.getMediaContentType() && !canAddPicture(false)) {
            return false;
        }

        // 添加文件最多5个
        if (suffix == 6 && fileAdapter.getItemCount() >= 5) {
            ToastHelper.showToast(getString(CourseStringRes.course_homework_file_restrict));
            return false;
        }

        // The path resolves to a string even for a missing file, so existence is checked before
        // the size is read.
        File file = new File(filePath);
        if (!file.exists()) {
            CourseLog.LOG.debug("TeacherModifyFragment", "file is not exist");
            return false;
        }

        if (isFileSizeExceeded(file)) {
            return false;
        }

        HomeworkItemBean item = new HomeworkItemBean();
        // Only suffix 6 items get a format, a display name and a formatted size; other kinds carry
        // just suffix and path into the upload.
        if (suffix == 6) {
            item.setFileFormatEnum(format);
            item.setFileName(file.getName());
            item.setFileSize(CourseUiUtils.formatFileSize(file.length()));
        }

        item.setSuffix(suffix);
        item.setPath(filePath);
        uploadAttachment(item);

        // True means the item was handed to uploadAttachment; it says nothing about whether the
        // upload later succeeds.
        return true;
    }

    /**
     * Allows up to 10 pictures counted by imageAdapter. With request set, it also starts the
     * storage request that opens the picker with the slots left, so 7 shown pictures allow 3 more.
     * At 10 or more it shows the limit toast and returns false.
     */
    private boolean canAddPicture(boolean request) {
        int curSize = imageAdapter.getCount();
        if (curSize < 10) {
            if (request) {
                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                FragmentPermissionHelper
                        .requestStorageThenInvoke(TeacherModifyFragment.this, 10 - curSize);
            }
            return true;
        }

        ToastHelper.showToast(getString(CourseStringRes.course_homework_pic_restrict));
        return false;
    }

    /**
     * Fetches the assignment and hands a successful response to showDetail. Failures show a toast
     * and leave the form empty.
     */
    private void requestDetail() {
        JobsDetailRequest request = new JobsDetailRequest();
        request.setId(assignmentId);
        ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(getContext()) {

            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                // The reply can arrive after the screen closed; returning here keeps getString and
                // the views from being used without an activity.
                if (ActivityUtil.isContextUnavailable(TeacherModifyFragment.this.getActivity())) {
                    return;
                }

                // Success needs the expected response type plus a zero transport code and a zero
                // return code; anything else counts as failure.
                if (responseBean instanceof AssignmentDetailResponse
                        && responseBean.getResponseCode() == 0
                        && responseBean.getRtnCode_() == 0) {
                    AssignmentDetailResponse detailResponse = (AssignmentDetailResponse) responseBean;
                    showDetail(detailResponse);
                } else {
                    // One return code gets the no-rights toast; all other failures get the generic
                    // connection toast.
                    if (responseBean.getRtnCode_() == 875627497) {
                        ToastHelper.createToast(
                                getString(CourseStringRes.course_user_do_not_have_rights),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        ToastHelper.createToast(
                                getString(CourseStringRes.course_connect_server_fail_prompt_toast),
                                Toast.LENGTH_SHORT).show();
                    }
                }

                // Reported after both success and failure, tagged with the assignment id.
                OnlineCourseReportApi
                        .assignmentModuleReport(responseBean.getRtnCode_(),
                                "671801008",
                                "assignmentId", String.valueOf(assignmentId));
            }

            @Override
            public void prePostResult(RequestBean pbRequestBean, ResponseBean pbResponseBean) {
            }
        });
    }

    /**
     * Copies the detail into the views and into the fields submitEdit later compares against or
     * resends. Attachments are handled last by loadAttachments.
     */
    private void showDetail(AssignmentDetailResponse response) {
        AssignmentTemplateDetailResponse detailResponse = response.getDetail();
        classId = detailResponse.getClassId();
        jobNameView.setText(detailResponse.getTitle());

        originalContent = detailResponse.getContent();
        int contentLength = 0;
        if (!TextUtils.isEmpty(originalContent)) {
            contentLength = originalContent.length();
        }
        // The counter starts from the loaded content's length, for example 250 of 1000; empty or
        // null content counts as 0.
        String numText = CourseUiUtils
                .formatFraction(contentCountView.getContext(), contentLength, 1000);
        contentCountView.setText(numText);

        scopeValueView.setText(detailResponse.getClassName());
        String name = detailResponse.getSectionName();
        // With no lesson name, a placeholder string is shown instead of leaving the row blank.
        if (TextUtils.isEmpty(name)) {
            String empty = hostActivity.getResources()
                    .getString(CourseStringRes.course_add_members_title);
            courseValueView.setText(empty);
        } else {
            courseValueView.setText(name);
        }

        // Section id 0 means no lesson is linked, so both ids become null and are sent as null
        // unless the selector sets them.
        if (detailResponse.getSectionId() == 0) {
            sectionId = null;
            courseId = null;
        } else {
            courseId = detailResponse.getCourseId();
            sectionId = detailResponse.getSectionId();
        }

        originalDeadline = detailResponse.getDeadline();
        deadlineValueView.setText(CourseUiUtils.formatMonthDayTime(originalDeadline));
        // guadeContent is passed to the criteria editor and sent on save when it is not empty.
        guadeContent = detailResponse.getGradePolicy();

        loadAttachments(detailResponse.getAttachment());
    }

    /**
     * Turns server attachments into shown items and sorts them into pictures or files by
     * extension. Entries without a usable name or extension, or with an unknown format, are
     * skipped with a debug log.
     */
    private void loadAttachments(List<AttachmentBean> list) {
        if (ListUtils.isListEmpty(list)) {
            CourseLog.LOG.debug("TeacherModifyFragment", "get detail files is null");
            return;
        }

        for (AttachmentBean bean : list) {
            HomeworkItemBean item = new HomeworkItemBean();
            String fileName = bean.getOriginName();
            try {
                // Names arrive URL-encoded. If decoding fails, the raw name is kept and still
                // checked below.
                fileName = URLDecoder.decode(fileName, StandardCharsets.UTF_8.name());
            } catch (Exception e) {
                CourseLog.LOG.error("TeacherModifyFragment", "fileName is decode fail!!!");
            }

            if (TextUtils.isEmpty(fileName)) {
                CourseLog.LOG.debug("TeacherModifyFragment", "file name is null");
                continue;
            }

            int index = fileName.lastIndexOf(".");
            // A name with no dot, or whose only dot is first such as ".pdf", has no usable
            // extension and is skipped.
            if (index <= 0) {
                CourseLog.LOG.debug("TeacherModifyFragment", "file . is null");
                continue;
            }

            // The extension is everything after the last dot, lowercased, so "Notes.PDF" gives
            // "pdf". A name ending in a dot gives an empty type and is skipped.
            String type = SafeString.substring(fileName, index + 1)
                    .toLowerCase(Locale.getDefault());
            if (TextUtils.isEmpty(type)) {
                CourseLog.LOG.debug("TeacherModifyFragment", "file type is null");
                continue;
            }

            FileFormatEnum formatEnum = FileFormatEnum.getSpecificFormat(type);
            int suffix = formatEnum.getMediaContentType();
            // Only formats with a media type of 0 or more are kept.
            if (suffix > -1) {
                long fileId = 0;
                try {
                    // A non-numeric id leaves fileId at 0. Such items still show, but their delete
                    // matches any original whose id is also 0.
                    fileId = Long.parseLong(bean.getId());
                } catch (NumberFormatException e) {
                    CourseLog.LOG.error("TeacherModifyFragment", "setJobData NumberFormatException");
                }

                item.setFileId(fileId);
                item.setFileName(fileName);
                item.setPath(bean.getPath());
                item.setSuffix(suffix);
                item.setFileFormatEnum(formatEnum);
                String fileSize = CourseUiUtils.formatFileSize(bean.getSize());
                item.setFileSize(fileSize);
                item.setRiskResult(bean.getRiskResult());

                // Suffix 2 items go to the picture grid and the rest to the file list. Each is
                // added to both the shown and the original list, so later deletes can be
                // recognised as server-side removals.
                if (suffix == 2) {
                    pictures.add(item);
                    originalPictures.add(item);
                } else {
                    files.add(item);
                    originalFiles.add(item);
                }
            } else {
                CourseLog.LOG.debug("TeacherModifyFragment", "file type is unknown");
            }
        }

        // Each view is refreshed only when its list gained items.
        if (!ListUtils.isListEmpty(pictures)) {
            refreshPictures();
        }
        if (!ListUtils.isListEmpty(files)) {
            fileAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens a date-and-time picker. A confirmed time later than now becomes deadlineMillis and is
     * shown as "MM/dd HH:mm"; cancelling changes nothing.
     */
    private void showDeadlinePicker() {
        final HwDateAndTimePickerDialog mDateAndTimePickerDialog =
                new com.huawei.uikit.phone.hwdateandtimepicker.widget.HwDateAndTimePickerDialog(
                hostActivity, new HwDateAndTimePickerDialog.OnButtonClickCallback() {
            @Override
            public void onPositiveButtonClick(HwDateAndTimePicker picker) {
                // Year to minute come from the picker; seconds and milliseconds stay as they were
                // in the current time from getInstance.
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.YEAR, picker.getYear());
                cal.set(Calendar.MONTH, picker.getMonth());
                cal.set(Calendar.DAY_OF_MONTH, picker.getDayOfMonth());
                cal.set(Calendar.HOUR_OF_DAY, picker.getHour());
                cal.set(Calendar.MINUTE, picker.getMinute());
                long deadline = cal.getTimeInMillis();
                // A time at or before now is refused with a toast, leaving the previous deadline
                // in place.
                if (deadline <= System.currentTimeMillis()) {
                    ToastHelper
                            .showToast(getString(CourseStringRes.course_homework_job_deadline_than));
                    return;
                }

                deadlineMillis = deadline;
                String endStr = TimeFormatUtil2.formatLocalDate(deadline, "MM/dd HH:mm");
                deadlineValueView.setText(endStr);
            }

            @Override
            public void onNegativeButtonClick(HwDateAndTimePicker picker) {
            }
        });
        // Minutes step by five, dates start from today, and the lunar calendar is off.
        mDateAndTimePickerDialog.setIsMinuteIntervalFiveMinute(true);
        mDateAndTimePickerDialog.setIsFromToday(true);

        // 设置不开启农历唤起日历的时间点
        mDateAndTimePickerDialog.setIsLunarEnabled(false);
        mDateAndTimePickerDialog.show();
    }

    /**
     * Builds the update request from the form and sends it. Empty content stops the save with a
     * toast before anything is sent.
     */
    private void submitEdit() {
        TeacherJobUpdateRequest request = new TeacherJobUpdateRequest();
        request.setId(assignmentId);
        String editContent = contentEdit.getText().toString();
        String tip;
        if (TextUtils.isEmpty(editContent)) {
            tip = getString(CourseStringRes.course_homework_job_content);
            ToastHelper.showToast(getString(CourseStringRes.course_homework_name_cannot_empty, tip));
            return;
        } else if (!TextUtils.equals(originalContent, editContent)) {
            // Only changed content is set. Identical text leaves the content out of the request.
            request.setContent(editContent);
        }

        // Lesson ids are always set, so a null pair is sent whenever no lesson is linked.
        request.setSectionId(sectionId);
        request.setCourseId(courseId);
        // 0 means the picker was never confirmed, so the loaded deadline string goes back as is.
        if (deadlineMillis == 0) {
            request.setDeadline(originalDeadline);
        } else {
            // A picked deadline is sent in UTC with a trailing 'Z', whatever the device time zone.
            String ddl = CourseUiUtils.formatUtcTime(deadlineMillis,
                    "yyyy-MM-dd'T'HH:mm:ss'Z'");
            request.setDeadline(ddl);
        }

        if (!TextUtils.isEmpty(guadeContent)) {
            request.setGradePolicy(guadeContent);
        }

        Gson gson = new Gson();
        // New pictures and files are sent as a JSON array of FileInfo ids. The field is left unset
        // when nothing was added.
        List<FileInfo> fileList = collectAddedFiles();
        if (!ListUtils.isListEmpty(fileList)) {
            String fileJson = gson.toJson(fileList);
            request.setFileList(fileJson);
        }

        // Ids of original attachments the teacher deleted are sent as a JSON array of numbers,
        // left unset when empty.
        List<Long> removedList = collectRemovedFileIds();
        if (!ListUtils.isListEmpty(removedList)) {
            String removedJson = gson.toJson(removedList);
            request.setDelAttachmentList(removedJson);
        }

        ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(hostActivity) {

            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                if (ActivityUtil.isContextUnavailable(TeacherModifyFragment.this.getActivity())) {
                    return;
                }

                // On success, listeners are told to refresh through the event bus, and RESULT_OK
                // is set before the host closes.
                if (responseBean instanceof TeacherJobUpdateResponse
                        && responseBean.getResponseCode() == 0
                        && responseBean.getRtnCode_() == 0) {
                    String str = getResources()
                            .getString(CourseStringRes.course_homework_editor_saved);
                    ToastHelper.showToast(str);
                    EventBus.getDefault().post(new AssignmentRefreshEvent());
                    hostActivity.setResult(Activity.RESULT_OK);
                    hostActivity.finish();
                } else {
                    // These two return codes each show their own toast and return early, so they
                    // are not reported below.
                    if (responseBean.getRtnCode_() == 875626771) {
                        ToastHelper.showToast(getString(CourseStringRes.course_course_status_ended));
                        return;
                    } else if (responseBean.getRtnCode_() == 875626772) {
                        // isAdded guards getString for this code in case the fragment was
                        // detached.
                        if (isAdded()) {
                            ToastHelper.showToast(getString(CourseStringRes.course_teacher_invalid_status_tips));
                        }
                        return;
                    } else {
                        String str = getResources()
                                .getString(CourseStringRes.course_homework_editor_save_fail);
                        ToastHelper.showToast(str);
                    }
                }

                // Reached after success and after the generic failure, tagged with the assignment
                // id.
                OnlineCourseReportApi
                        .assignmentModuleReport(responseBean.getRtnCode_(),
                                "671801007",
                                "assignmentId", String.valueOf(assignmentId));
            }

            @Override
            public void prePostResult(RequestBean pbRequestBean, ResponseBean pbResponseBean) {
            }
        });
    }

    /**
     * Lists new pictures first, then new files, and numbers them by position. Two new pictures and
     * one file get display orders 0, 1 and 2.
     */
    private List<FileInfo> collectAddedFiles() {
        List<FileInfo> fileInfos = new ArrayList<>();
        if (!ListUtils.isListEmpty(addedPictures)) {
            collectFileInfos(addedPictures, fileInfos);
        }
        if (!ListUtils.isListEmpty(addedFiles)) {
            collectFileInfos(addedFiles, fileInfos);
        }

        for (FileInfo file : fileInfos) {
            file.setDisplayOrder(fileInfos.indexOf(file));
        }
        return fileInfos;
    }

    /**
     * Only the file id is copied into each FileInfo.
     */
    private void collectFileInfos(List<HomeworkItemBean> source, List<FileInfo> target) {
        for (HomeworkItemBean item : source) {
            FileInfo info = new FileInfo();
            info.setId(item.getFileId());
            target.add(info);
        }
    }

    /**
     * Pictures first, then files; the order is kept in the JSON sent to the server.
     */
    private List<Long> collectRemovedFileIds() {
        List<Long> fileIds = new ArrayList<>();
        if (!ListUtils.isListEmpty(removedPictures)) {
            collectFileIds(removedPictures, fileIds);
        }
        if (!ListUtils.isListEmpty(removedFiles)) {
            collectFileIds(removedFiles, fileIds);
        }
        return fileIds;
    }

    private void collectFileIds(List<HomeworkItemBean> source, List<Long> target) {
        for (HomeworkItemBean item : source) {
            target.add(item.getFileId());
        }
    }

    /**
     * Matches by file id rather than by object, so a reloaded or re-uploaded item with an
     * original's id counts as original.
     */
    private boolean containsFileId(List<HomeworkItemBean> source, long id) {
        for (HomeworkItemBean item : source) {
            if (item.getFileId() == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * For a risky item, shows the risk dialog and returns true so the caller skips opening it.
     * Confirming drops the item from the shown list and refreshes that view.
     */
    private boolean handleRiskFile(HomeworkItemBean item) {
        if (!item.isRisk()) {
            return false;
        }

        // 处理文件风险
        showRiskDialog(new DialogListener() {
            @Override
            public void onConfirmClicked(HwDialogFragment fragment) {
                fragment.dismissAllowingStateLoss();
                if (item.getSuffix() == 2) {
                    pictures.remove(item);
                    refreshPictures();
                } else {
                    files.remove(item);
                    fileAdapter.notifyDataSetChanged();
                }
            }
        });
        return true;
    }

    /**
     * Wires every button and row. The adders check their limits before any permission request, the
     * rows open a picker or activity, and the file adapter reports opens and deletes.
     */
    private void bindListeners() {
        pictureButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // canAddPicture(true) both checks the limit and starts the storage request, so
                // nothing else is needed here.
                canAddPicture(true);
            }
        });
        cameraButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The camera is offered only while fewer than 10 pictures are shown.
                if (canAddPicture(false)) {
                    requestPermission(Manifest.permission.CAMERA);
                    FragmentPermissionHelper.requestCamera(TeacherModifyFragment.this);
                }
            }
        });
        fileButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The picker opens only while fewer than 5 files are listed, matching the cap in
                // addFile.
                if (fileAdapter.getItemCount() < 5) {
                    requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    FragmentPermissionHelper.requestGallery(TeacherModifyFragment.this);
                } else {
                    ToastHelper.showToast(getString(CourseStringRes.course_homework_file_restrict));
                }
            }
        });
        courseLayout.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Request code 999 is what onActivityResult reads back for the chosen lesson.
                Intent i = new Intent(hostActivity, JobCourseSelectorActivity.class);
                i.putExtra("class_id", classId);
                startActivityForResult(i, 999);
            }
        });
        deadlineLayout.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showDeadlinePicker();
            }
        });
        criteriaLayout.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The current criteria are passed only when not empty, so the editor starts blank
                // otherwise.
                Intent intent = new Intent(hostActivity, EditApprovalCriteriaActivity.class);
                if (!TextUtils.isEmpty(guadeContent)) {
                    intent.putExtra("guade_content", guadeContent);
                }
                startActivityForResult(intent, 1000);
            }
        });
        fileAdapter.setListener(new HomeworkFileAdapter.FileActionListener() {
            @Override
            public void onFileOpen(HomeworkItemBean item) {
                if (handleRiskFile(item)) {
                    return;
                }

                openAttachment(item);
            }

            @Override
            public void onFileDelete(HomeworkItemBean item) {
                // An original file is remembered for deletion on save. A file added in this
                // session only leaves addedFiles, so the server never hears about it.
                if (containsFileId(originalFiles, item.getFileId())) {
                    removedFiles.add(item);
                }
                addedFiles.remove(item);
                files.remove(item);
                fileAdapter.notifyDataSetChanged();
            }
        });
        saveButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                submitEdit();
            }
        });
    }

    /**
     * Rebinds the whole pictures list before notifying, so the grid always mirrors it.
     */
    private void refreshPictures() {
        imageAdapter.bindData(pictures);
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * A multi-select returns its uris in ClipData and each goes through addFile, rejections
     * ignored. Otherwise the single uri from getData is tried, and a failure is logged.
     */
    @Override
    protected void handleResultIntent(SafeIntent data) {
        ClipData clipData = data.getClipData();
        if ((clipData != null) && (clipData.getItemCount() > 0)) {
            int itemCount = clipData.getItemCount();
            for (int i = 0; i < itemCount; i++) {
                ClipData.Item item = clipData.getItemAt(i);
                Uri fileUri = item.getUri();
                addFile(fileUri);
            }
        } else {
            if (!addFile(data.getData())) {
                CourseLog.LOG.error("TeacherModifyFragment", "doFile is fail!!!");
            }
        }
    }

    @Override
    protected void onFileUploaded(String fileName, long fileId) {
        HomeworkItemBean item = new HomeworkItemBean();
        item.setSuffix(2);
        item.setPath(fileName);
        item.setFileId(fileId);
        item.setLocal(true);

        if (!containsFileId(originalPictures, fileId)) {
            addedPictures.add(item);
        }
        pictures.add(item);
        refreshPictures();
    }

    @Override
    protected void onAttachmentReady(HomeworkItemBean item) {
        item.setLocal(true);
        if (item.getSuffix() == 2) {
            if (!containsFileId(originalPictures, item.getFileId())) {
                addedPictures.add(item);
            }
            pictures.add(item);
            refreshPictures();
        } else {
            if (!containsFileId(originalFiles, item.getFileId())) {
                addedFiles.add(item);
            }
            files.add(item);
            fileAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPhotoTaken() {
        // 相机的情况
        List<String> images = new ArrayList<>();
        String filePath = HomeworkFileUtil.getCanonicalPathOrEmpty(tempFile);
        images.add(filePath);
        uploadRemainingFiles(images);
    }

    @Override
    protected void onPicturesSelected(List<String> result) {
        uploadRemainingFiles(result);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == 999) {
            if (data == null) {
                return;
            }

            SafeIntent safeIntent = new SafeIntent(data);
            CourseChapterBean courseChapterBean = safeIntent
                    .getParcelableExtra("course_chapter_key");
            if (courseChapterBean == null) {
                return;
            }
            sectionId = courseChapterBean.getId();
            courseId = courseChapterBean.getCourseId();
            courseValueView.setText(courseChapterBean.getName());
        }
    }

    /**
     * Handles grid taps and deletes for pictures, keeping the picture lists in step like the file
     * delete handler does.
     */
    private class PictureListener implements ImageAdapter.ItemEventListener {
        PictureListener() {
        }

        @Override
        public void onPreview(HomeworkItemBean item) {
            if (handleRiskFile(item)) {
                CourseLog.LOG.debug("TeacherModifyFragment", "openPicture is risk!!!");
                return;
            }

            // The viewer gets all shown picture paths so the user can swipe through them, opening
            // at the tapped one.
            ArrayList<String> paths = new ArrayList<>();
            for (HomeworkItemBean image : pictures) {
                paths.add(image.getPath());
            }

            int curIndex = pictures.indexOf(item);
            // If the item is no longer in pictures, for example after a risk removal, the viewer
            // opens at the first picture.
            if (curIndex == -1) {
                curIndex = 0;
            }
            PictureUtil.showImagePager(hostActivity, paths, curIndex);
        }

        @Override
        public void onDelete(HomeworkItemBean item) {
            // An original picture is queued for server deletion. A picture uploaded in this
            // session is only dropped from addedPictures, so it is never sent.
            if (containsFileId(originalPictures, item.getFileId())) {
                removedPictures.add(item);
            }
            addedPictures.remove(item);
            pictures.remove(item);
            refreshPictures();
        }
    }
}
