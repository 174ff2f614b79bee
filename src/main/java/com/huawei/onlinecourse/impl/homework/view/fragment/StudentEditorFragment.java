/*
 * Lets a student write and submit a homework answer for one assignment: it loads the assignment,
 * shows its details in one list and the student's editable answer and attachments in another, then
 * sends a create or update request. Control starts in onViewCreated, which builds both lists and
 * then calls loadJobDetail. That response fills the title, the detail items and, when the
 * assignment has tasks, calls loadSubmissions. A found student submission switches the fragment to
 * update mode and preloads its text and attachments. Files added from the picker, the camera or
 * the gallery are put into the editor adapter's lists and uploaded, and submitHomework sends
 * whatever those lists hold at that moment.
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.NetworkUtil2;
import com.huawei.appgallery.quicknotekit.ServerRequestSender;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appgallery.quicknotekit.CourseRefreshEvent;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.onlinecourse.impl.homework.bean.AttachmentBean;
import com.huawei.onlinecourse.impl.homework.bean.FileInfo;
import com.huawei.onlinecourse.impl.homework.bean.HomeworkItemBean;
import com.huawei.onlinecourse.impl.homework.bean.request.CreateSubmissionRequest;
import com.huawei.onlinecourse.impl.homework.bean.request.JobsDetailRequest;
import com.huawei.onlinecourse.impl.homework.bean.request.JobsSubmissionsRequest;
import com.huawei.onlinecourse.impl.homework.bean.request.UpdateSubmissionRequest;
import com.huawei.onlinecourse.impl.homework.bean.response.AssignmentDetailResponse;
import com.huawei.onlinecourse.impl.homework.bean.response.AssignmentTemplateDetailResponse;
import com.huawei.onlinecourse.impl.homework.bean.response.CreateSubmissionResponse;
import com.huawei.onlinecourse.impl.homework.bean.response.JobsSubmissionsResponse;
import com.huawei.onlinecourse.impl.homework.bean.response.UpdateSubmissionResponse;
import com.huawei.onlinecourse.impl.homework.utils.FileFormatEnum;
import com.huawei.onlinecourse.impl.homework.utils.HomeworkFileUtil;
import com.huawei.onlinecourse.impl.homework.utils.PictureUtil;
import com.huawei.onlinecourse.impl.homework.utils.CourseUiUtils;
import com.huawei.onlinecourse.impl.homework.view.activity.ApprovalCriteriaActivity;
import com.huawei.onlinecourse.impl.homework.view.adapter.HomeWorkEditorAdapter;
import com.huawei.onlinecourse.impl.homework.view.adapter.HomeworkDetailAdapter;
import com.huawei.onlinecourse.impl.homework.view.dialog.OriginalTitleDialog;
import com.huawei.onlinecourse.impl.im.OnlineCourseReportApi;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.secure.android.common.util.SafeString;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps the state shared across the async callbacks: the ids used to build requests, the cached
 * title fields and the two adapters. Every server callback reads these fields after the response
 * arrives, so their values must be set before the request that depends on them is sent.
 */
public class StudentEditorFragment extends BaseJobFragment {
    private static final String TAG = "StudentEditorFragment";

    /**
     * Owns the answer's lists: title items, selected items, grid items, file items and removed
     * files. Submission requests are built from these lists, so whatever they hold at submit time
     * is what gets sent.
     */
    private HomeWorkEditorAdapter editorAdapter;

    private RecyclerView templateDetailRecycler;

    private RecyclerView jobDetailRecycler;

    private HomeworkDetailAdapter jobDetailAdapter;

    /**
     * Set by bindJobDetail from the last successful detail response and read while the detail
     * items are being built.
     */
    private AssignmentTemplateDetailResponse assignmentDetail;

    /**
     * Replaced by a new list on each bindJobDetail, and indexed by adapter position in the detail
     * click handler, so it must stay in step with what jobDetailAdapter shows.
     */
    private ArrayList<HomeworkItemBean> detailItems;

    // 1: create a new submission, 0: update the existing one
    private int submitMode = 1;

    /**
     * Read from the "jobId" argument; Bundle.getLong gives 0 when the key is absent. It is sent as
     * the assignment id when no task id is known.
     */
    private long jobId;

    /**
     * Empty means createSubmission sends the assignment id. Otherwise it must parse as a long,
     * because createSubmission calls Long.parseLong on it.
     */
    private String taskId = "";

    /**
     * Filled only by bindSubmission. updateSubmission parses it with Long.parseLong, so update
     * mode relies on a numeric id coming back from the server.
     */
    private String submissionId = "";

    /**
     * Cached by bindTemplate so that bindSubmission, which runs later, can rebuild the title item
     * with the same heading.
     */
    private String jobTitle = "";

    private String jobCreateTime = "";

    private String jobDeadline = "";

    /**
     * Rebuilt on each initGridLayout call, so that after a configuration change the span count
     * matches the new screen width.
     */
    private GridLayoutManager gridLayoutManager;

    /**
     * Created lazily on first use and then reused, so it keeps the detailItems list it was given
     * at that first creation.
     */
    private OriginalTitleDialog originalTitleDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(CourseLayoutRes.course_student_editor_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);

        initJobDetailList();
        initEditor();
    }

    @Override
    protected void handleResultIntent(SafeIntent data) {
        ClipData clipData = data.getClipData();
        if (clipData != null && clipData.getItemCount() > 0) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                Uri uri = clipData.getItemAt(i).getUri();
                addFile(uri);
            }
        } else {
            Uri uri = data.getData();
            boolean isSuc = addFile(uri);
            if (!isSuc) {
                CourseLog.LOG.error(TAG, "doFile is fail!!!");
            }
        }
    }

    @Override
    protected void onAttachmentReady(HomeworkItemBean item) {
        // The display order is the adapter's picked count at this moment. For example, with three
        // items already picked, this item gets order 3. updateSubmission later sends the item with
        // that stored order.
        item.setDisplayOrder(editorAdapter.getPickedCount());
        editorAdapter.getRemovedFiles().add(item);
        editorAdapter.refreshItems();
    }

    @Override
    protected void onPhotoTaken() {
        HomeworkItemBean bean = new HomeworkItemBean();
        bean.setViewType(2);
        String photoPath = HomeworkFileUtil.getCanonicalPathOrEmpty(tempFile);
        bean.setPath(photoPath);
        editorAdapter.getSelectedItems().add(bean);
        uploadAttachment(bean);
    }

    @Override
    protected void onPicturesSelected(List<String> list) {
        for (int i = 0; i < list.size(); i++) {
            HomeworkItemBean bean = new HomeworkItemBean();
            bean.setViewType(2);
            String path = list.get(i);
            bean.setPath(path);
            editorAdapter.getSelectedItems().add(bean);
            uploadAttachment(bean);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initGridLayout();

        if (editorAdapter != null && editorAdapter.getGridHolder() != null) {
            editorAdapter.getGridHolder().updateColumns();
        }
    }

    /**
     * Checks a picked URI step by step and rejects it at the first failing check: no path can be
     * resolved, the format is unknown, the picture limit is reached, the grid is full, the file is
     * missing, or the file is too large. Only a file that passes every check becomes an item.
     * Returns true only when the item was added and its upload started.
     */
    private boolean addFile(Uri uri) {
        if (uri == null) {
            return false;
        }
        String pathFile = HomeworkFileUtil.getFilePath(hostActivity, uri);
        if (TextUtils.isEmpty(pathFile)) {
            CourseLog.LOG.error(TAG, "addFile pathFile is null !!!");
            return false;
        }
        FileFormatEnum fileType = HomeworkFileUtil.getFileFormat(pathFile);
        int viewItemType = fileType.getMediaContentType();
        // Format detection is done on the resolved path, so an unrecognised format stops here with
        // a toast before any file access.
        if (viewItemType == FileFormatEnum.UNKNOWN.getMediaContentType()) {
            ToastHelper.showToast(getString(CourseStringRes.course_homework_file_not_supported));
            return false;
        }
        // A picture checks the limit only. The false argument keeps checkPictureLimit from opening
        // the photo picker again.
        if (viewItemType == FileFormatEnum.PIC.getMediaContentType() && !checkPictureLimit(false)) {
            return false;
        }
        // For type 6, the grid count minus one is compared with 5. With 6 grid items, 6 - 1 = 5 is
        // rejected with a toast. With 5 items, 4 is still allowed.
        if (viewItemType == 6 && editorAdapter.getGridItems().size() - 1 >= 5) {
            ToastHelper.showToast(getString(CourseStringRes.course_homework_file_restrict));
            return false;
        }
        final File pathFile1 = new File(pathFile);
        if (!pathFile1.exists()) {
            return false;
        }
        if (isFileSizeExceeded(pathFile1)) {
            return false;
        }
        HomeworkItemBean bean = new HomeworkItemBean();
        // Only type-6 items get a name, a format and a formatted size for display. Other types
        // carry just their view type and path.
        if (viewItemType == 6) {
            bean.setFileName(pathFile1.getName());
            bean.setFileFormatEnum(fileType);
            String fileSize = CourseUiUtils.formatFileSize(pathFile1.length());
            bean.setFileSize(fileSize);
        }
        bean.setViewType(viewItemType);
        bean.setPath(pathFile);
        // Type-2 items go into the selected list and everything else goes into the grid list.
        // handleRiskItem and bindSubmission split items the same way, so removal and preloading
        // find each item where it was added.
        if (bean.getViewType() == 2) {
            editorAdapter.getSelectedItems().add(bean);
        } else {
            editorAdapter.getGridItems().add(bean);
        }
        uploadAttachment(bean);

        return true;
    }

    // Shows the risk dialog for a risky item; in the editor the item is removed once confirmed
    private boolean handleRiskItem(final HomeworkItemBean item, final boolean isDetail) {
        if (item.isRisk()) {
            showRiskDialog(new DialogListener() {
                @Override
                public void onConfirmClicked(HwDialogFragment dialogFragment) {
                    dialogFragment.dismissAllowingStateLoss();
                    if (!isDetail) {
                        if (item.getViewType() == 2) {
                            editorAdapter.getSelectedItems().remove(item);
                        } else {
                            editorAdapter.getGridItems().remove(item);
                        }
                        editorAdapter.refreshItems();
                    }
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Makes a single title item from the template and replaces any earlier one, so a repeated load
     * does not stack headers. The title, creation time and deadline are cached here for
     * bindSubmission to use later.
     */
    private void bindTemplate(AssignmentDetailResponse data) {
        if (data == null || data.getDetail() == null) {
            return;
        }
        AssignmentTemplateDetailResponse detail = data.getDetail();
        HomeworkItemBean bean = new HomeworkItemBean();
        bean.setViewType(1);
        bean.setJobName(detail.getTitle());
        bean.setCreateTime(detail.getCreateTime());
        bean.setDeadlineStr(detail.getDeadline());
        jobTitle = detail.getTitle();
        jobCreateTime = detail.getCreateTime();
        jobDeadline = bean.getDeadlineStr();
        editorAdapter.getTitleItems().clear();
        editorAdapter.getTitleItems().add(bean);
        editorAdapter.refreshItems();
    }

    /**
     * Sends a new submission. The request carries either the task id or the assignment id, never
     * both: the other one is set to null explicitly. Attachments are listed with selected items
     * first and grid items after them, and type-4 grid items are skipped.
     */
    private void createSubmission(HomeworkItemBean dataBean) {
        final CreateSubmissionRequest request = new CreateSubmissionRequest();
        request.setContent(dataBean.getContent());
        request.setType("STUDENT");
        if (StringUtils2.isEmpty(taskId)) {
            request.setAssignmentId(jobId);
            request.setTaskId(null);
        } else {
            request.setTaskId(Long.parseLong(taskId));
            request.setAssignmentId(null);
        }
        request.setActionType("STUDENT.SUBMIT");
        List<FileInfo> fileInfos = new ArrayList<>();
        List<HomeworkItemBean> pics = editorAdapter.getSelectedItems();
        for (HomeworkItemBean bean : pics) {
            FileInfo info = new FileInfo();
            info.setId(bean.getFileId());
            // The display order is the running count of entries. For example, two selected
            // pictures and one grid file get orders 0, 1 and 2.
            info.setDisplayOrder(fileInfos.size());
            fileInfos.add(info);
        }
        List<HomeworkItemBean> files = editorAdapter.getGridItems();
        for (HomeworkItemBean bean : files) {
            if (bean.getViewType() == 4) {
                continue;
            }
            FileInfo info = new FileInfo();
            info.setId(bean.getFileId());
            info.setDisplayOrder(fileInfos.size());
            fileInfos.add(info);
        }
        // The file list is sent as a JSON string of id and order pairs, not as a nested object.
        request.setFileList(new Gson().toJson(fileInfos));

        ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(hostActivity) {
            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }

            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean res) {
                // Success requires a CreateSubmissionResponse with both codes at 0. It then posts
                // the assignment refresh event and a StudentSubmitRefreshEvent, so other screens
                // reload, and closes the host activity.
                if (res instanceof CreateSubmissionResponse && 0 == res.getResponseCode()
                    && res.getRtnCode_() == 0) {
                    if (isAdded()) {
                        ToastHelper.createToast(getString(CourseStringRes.course_test_submit_success), Toast.LENGTH_SHORT)
                            .show();
                    }
                    EventBus.getDefault().post(new AssignmentRefreshEvent());
                    CourseRefreshEvent submitRefreshEvent = new CourseRefreshEvent();
                    submitRefreshEvent.setEventString("StudentSubmitRefreshEvent");
                    EventBus.getDefault().post(submitRefreshEvent);
                    hostActivity.finish();
                } else {
                    // Each of the three listed return codes shows its own toast and returns early,
                    // so the report call at the end runs only on success or on the generic failure
                    // branch.
                    if (res.getRtnCode_() == 875627506) {
                        if (isAdded()) {
                            ToastHelper.showToast(getString(CourseStringRes.course_homework_invalid_content));
                        }
                        return;
                    } else if (res.getRtnCode_() == 875627497) {
                        if (isAdded()) {
                            ToastHelper
                                .createToast(getString(CourseStringRes.course_user_do_not_have_rights), Toast.LENGTH_SHORT)
                                .show();
                        }
                        return;
                    } else if (res.getRtnCode_() == 875626771) {
                        if (isAdded()) {
                            ToastHelper.showToast(getString(CourseStringRes.course_course_status_ended));
                        }
                        return;
                    }
                    if (isAdded()) {
                        ToastHelper.showToast(getString(CourseStringRes.course_connect_server_fail_prompt_toast));
                    }
                }
                // The stored task id is reported; it is "null" as text when the request was made
                // with the assignment id.
                OnlineCourseReportApi.submissionApiReport(res.getRtnCode_(),
                    "671801009", "taskId", String.valueOf(request.getTaskId()),
                    "1");
            }
        });
    }

    /**
     * Sends an update to the submission found by bindSubmission. The file list comes from
     * removedFiles, using the display order each entry stored in onAttachmentReady. Ids from
     * getFileItems go into delAttachmentList, and that field is set only when the list is not
     * empty.
     */
    private void updateSubmission(HomeworkItemBean dataBean) {
        final UpdateSubmissionRequest request = new UpdateSubmissionRequest();
        request.setContent(dataBean.getContent());
        request.setType("STUDENT");
        request.setActionType("STUDENT.SUBMIT");
        request.setSubmissionId(Long.parseLong(submissionId));
        List<FileInfo> fileInfos = new ArrayList<>();
        List<HomeworkItemBean> removedFiles = editorAdapter.getRemovedFiles();
        for (HomeworkItemBean bean : removedFiles) {
            FileInfo info = new FileInfo();
            info.setId(bean.getFileId());
            info.setDisplayOrder(bean.getDisplayOrder());
            fileInfos.add(info);
        }
        Gson gson = new Gson();
        request.setFileList(gson.toJson(fileInfos));
        if (!ListUtils.isListEmpty(editorAdapter.getFileItems())) {
            List<Long> delAttachmentList = new ArrayList<>();
            List<HomeworkItemBean> allPics = editorAdapter.getFileItems();
            for (HomeworkItemBean bean : allPics) {
                delAttachmentList.add(bean.getFileId());
            }
            request.setDelAttachmentList(gson.toJson(delAttachmentList));
        }

        ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(hostActivity) {
            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }

            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean res) {
                // Handles the result the same way as createSubmission, checking
                // UpdateSubmissionResponse instead. Success posts both refresh events and
                // finishes. The three listed codes toast and return before the report call.
                if (res instanceof UpdateSubmissionResponse && 0 == res.getResponseCode()
                    && res.getRtnCode_() == 0) {
                    if (isAdded()) {
                        ToastHelper.createToast(getString(CourseStringRes.course_test_submit_success), Toast.LENGTH_SHORT)
                            .show();
                    }
                    EventBus.getDefault().post(new AssignmentRefreshEvent());
                    CourseRefreshEvent submitRefreshEvent = new CourseRefreshEvent();
                    submitRefreshEvent.setEventString("StudentSubmitRefreshEvent");
                    EventBus.getDefault().post(submitRefreshEvent);
                    hostActivity.finish();
                } else {
                    if (res.getRtnCode_() == 875627506) {
                        if (isAdded()) {
                            ToastHelper.showToast(getString(CourseStringRes.course_homework_invalid_content));
                        }
                        return;
                    } else if (res.getRtnCode_() == 875627497) {
                        if (isAdded()) {
                            ToastHelper
                                .createToast(getString(CourseStringRes.course_user_do_not_have_rights), Toast.LENGTH_SHORT)
                                .show();
                        }
                        return;
                    } else if (res.getRtnCode_() == 875626771) {
                        if (isAdded()) {
                            ToastHelper.showToast(getString(CourseStringRes.course_course_status_ended));
                        }
                        return;
                    }
                    if (isAdded()) {
                        ToastHelper.showToast(getString(CourseStringRes.course_connect_server_fail_prompt_toast));
                    }
                }
                // Reported under the submission id rather than the task id.
                OnlineCourseReportApi.submissionApiReport(res.getRtnCode_(),
                    "671801010", "submissionId", String.valueOf(submissionId),
                    "1");
            }
        });
    }

    /**
     * Stores the task id before sending the request, so a submit that happens before the response
     * already targets the task. The copy is kept for the report call inside the callback.
     */
    private void loadSubmissions(String taskId) {
        final JobsSubmissionsRequest request = new JobsSubmissionsRequest();
        this.taskId = taskId;
        request.setTaskId(taskId);
        request.setType(null);

        final String tmpTaskId = taskId;
        ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(getContext()) {
            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }

            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean res) {
                CourseLog.LOG.debug(TAG, "queryDetail rtnCode_=" + res.getRtnCode_());
                // Stops if the context is gone, so nothing is bound to a destroyed screen. Note
                // that the report call below is skipped in that case too.
                if (ActivityUtil.isContextUnavailable(getContext())) {
                    CourseLog.LOG.error(TAG, "getOneselfData ActivityDestroyed");
                    return;
                }
                if (res instanceof JobsSubmissionsResponse && 0 == res.getResponseCode()
                    && res.getRtnCode_() == 0) {
                    JobsSubmissionsResponse data = (JobsSubmissionsResponse) res;
                    // Only a JobsSubmissionsResponse with both codes at 0 is bound. Any other
                    // result gives a generic toast and leaves the fragment in create mode.
                    bindSubmissions(data.getList());
                } else {
                    if (isAdded()) {
                        ToastHelper
                            .createToast(getString(CourseStringRes.course_connect_server_fail_prompt_toast), Toast.LENGTH_SHORT)
                            .show();
                    }
                }
                OnlineCourseReportApi.submissionApiReport(res.getRtnCode_(),
                    "671801011", "taskId", String.valueOf(tmpTaskId),
                    "1");
            }
        });
    }

    /**
     * The limit is 10 items in the selected list. Under the limit it returns true and, if asked,
     * requests storage and opens the picker for the remaining slots. For example, 7 selected
     * pictures allow 3 more. At 10 or above it shows a toast and returns false.
     */
    private boolean checkPictureLimit(boolean startPhotoPicker) {
        int pictureCount = editorAdapter.getSelectedItems().size();
        if (pictureCount < 10) {
            if (startPhotoPicker) {
                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                FragmentPermissionHelper.requestStorageThenInvoke(this, 10 - pictureCount);
            }
            return true;
        } else {
            ToastHelper.showToast(getString(CourseStringRes.course_homework_pic_restrict));
            return false;
        }
    }

    /**
     * Switches the fragment to update mode and replaces the title item with one that holds the
     * saved answer text and the cached job fields. It also takes over the task and submission ids,
     * then adds each attachment whose name has a usable extension.
     */
    private void bindSubmission(JobsSubmissionsResponse.Submission submission) {
        if (submission == null) {
            return;
        }
        submitMode = 0;
        HomeworkItemBean bean = new HomeworkItemBean();
        bean.setViewType(1);
        bean.setContent(submission.getContent());
        bean.setJobName(jobTitle);
        bean.setCreateTime(jobCreateTime);
        bean.setDeadlineStr(jobDeadline);
        editorAdapter.getTitleItems().clear();
        editorAdapter.getTitleItems().add(bean);
        this.taskId = submission.getTaskId();
        this.submissionId = submission.getId();
        List<AttachmentBean> attachmentList = submission.getAttachments();
        if (!ListUtils.isListEmpty(attachmentList)) {
            for (AttachmentBean attachment : attachmentList) {
                HomeworkItemBean itemBean = new HomeworkItemBean();
                String tempName = attachment.getOriginName();
                try {
                    // Attachment names come URL-encoded. If decoding fails, the raw name is kept
                    // and logged.
                    tempName = URLDecoder.decode(attachment.getOriginName(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    CourseLog.LOG.error(TAG, "course name transforms error");
                }
                if (!TextUtils.isEmpty(tempName)) {
                    // The extension is the text after the last dot, and index > 0 skips names with
                    // no dot or a leading dot. For example, "report%20v2.PDF" decodes to "report
                    // v2.PDF", which gives "pdf". Attachments without an extension are not added
                    // to any list.
                    int index = tempName.lastIndexOf(".");
                    if (index > 0) {
                        String type = SafeString.substring(tempName, index + 1).toLowerCase(Locale.getDefault());
                        if (!TextUtils.isEmpty(type)) {
                            FileFormatEnum fileType = FileFormatEnum.getSpecificFormat(type);
                            int contentType = fileType.getMediaContentType();
                            itemBean.setViewType(contentType);
                            itemBean.setFileName(tempName);
                            String fileSize = CourseUiUtils.formatFileSize(attachment.getSize());
                            itemBean.setFileSize(fileSize);
                            // The attachment id must parse as a long; it is the file id that later
                            // submission requests send.
                            itemBean.setFileId(Long.parseLong(attachment.getId()));
                            itemBean.setFileFormatEnum(fileType);
                            if (contentType == 2) {
                                editorAdapter.getSelectedItems().add(itemBean);
                            } else {
                                editorAdapter.getGridItems().add(itemBean);
                            }
                        }
                    }
                }
                itemBean.setPath(attachment.getPath());
            }
        }
        editorAdapter.refreshItems();
    }

    /**
     * Only submissions of type 1 are bound. If several qualify, each one replaces the title and
     * ids and adds its own attachments, so the last one decides what an update targets.
     */
    private void bindSubmissions(List<JobsSubmissionsResponse.Submission> list) {
        if (list == null || list.size() == 0) {
            CourseLog.LOG.error(TAG, "setStudentData list is null or size is 0");
            return;
        }
        for (JobsSubmissionsResponse.Submission submission : list) {
            if (submission.getType() == 1) {
                bindSubmission(submission);
            }
        }
    }

    /**
     * Builds the editor adapter and its action callbacks, attaches it to a vertical list and only
     * then starts loadJobDetail. The response handlers write into editorAdapter, so it has to
     * exist before the request goes out.
     */
    private void initEditor() {
        this.editorAdapter =
            new HomeWorkEditorAdapter(
                hostActivity,
                new HomeWorkEditorAdapter.OnHomeWorkActionListener() {
                    @Override
                    public void onChoiceClicked(HomeworkItemBean bean) {
                    }

                    @Override
                    public void onFileClicked(HomeworkItemBean bean) {
                        // A risky file opens the dialog in editor mode, where confirming removes
                        // it. A safe file is opened directly.
                        final boolean risk = handleRiskItem(bean, false);
                        if (risk) {
                            return;
                        }
                        openAttachment(bean);
                    }

                    @Override
                    public void onTakePhoto() {
                        // The camera is requested only while fewer than 10 pictures are selected,
                        // so a capture cannot go past the limit.
                        boolean isSuc = checkPictureLimit(false);
                        if (isSuc) {
                            requestPermission(Manifest.permission.CAMERA);
                            FragmentPermissionHelper.requestCamera(StudentEditorFragment.this);
                        }
                    }

                    @Override
                    public void onPickPicture() {
                        checkPictureLimit(true);
                    }

                    @Override
                    public void onPickFile() {
                        // The file picker has no count check here; addFile checks the type-6 grid
                        // limit as each file comes back.
                        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        FragmentPermissionHelper.requestGallery(StudentEditorFragment.this);
                    }

                    @Override
                    public void onOriginalClicked() {
                        showOriginalTitleDialog();
                    }
                },
                false);
        LinearLayoutManager recyclerLayoutManager = new LinearLayoutManager(hostActivity);
        recyclerLayoutManager.setOrientation(RecyclerView.VERTICAL);
        this.templateDetailRecycler.setLayoutManager(recyclerLayoutManager);
        this.templateDetailRecycler.setAdapter(editorAdapter);

        loadJobDetail();
    }

    private void initViews(View v) {
        this.templateDetailRecycler = v.findViewById(CourseIdRes.template_detail_rv);
        this.jobDetailRecycler = v.findViewById(CourseIdRes.job_detail_rv);
        HwButton btn = v.findViewById(CourseIdRes.homework_template_arrangement_btn);
        btn.setText(getString(CourseStringRes.course_homework_submitting));
        // SingleClickListener is used so that repeated taps on the submit button do not send
        // duplicate submissions.
        btn.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                submitHomework();
            }
        });
    }

    /**
     * Without arguments the screen cannot know its assignment, so it closes at once.
     */
    private void loadJobDetail() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            hostActivity.finish();
            return;
        }
        this.jobId = bundle.getLong("jobId");

        JobsDetailRequest baseRequest = new JobsDetailRequest();
        baseRequest.setId(jobId);

        ServerRequestSender.sendRequest(baseRequest, new CourseCommonServerCallBack(hostActivity) {
            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }

            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean res) {
                CourseLog.LOG.debug(TAG, "queryDetail rtnCode_=" + res.getRtnCode_());
                if (ActivityUtil.isContextUnavailable(hostActivity)) {
                    CourseLog.LOG.error(TAG, "getData ActivityDestroyed");
                    return;
                }
                // On success bindTemplate runs before bindJobDetail. bindTemplate caches the title
                // fields that bindSubmission reads once bindJobDetail's loadSubmissions responds.
                if (res instanceof AssignmentDetailResponse && 0 == res.getResponseCode()
                    && res.getRtnCode_() == 0) {
                    AssignmentDetailResponse data = (AssignmentDetailResponse) res;

                    bindTemplate(data);
                    bindJobDetail(data);
                } else if (res.getRtnCode_() == 875626754) {
                    EventBus.getDefault().post(new AssignmentRefreshEvent());
                    if (isAdded()) {
                        ToastHelper
                            .createToast(getString(CourseStringRes.course_homework_deleted), Toast.LENGTH_SHORT)
                            .show();
                    }
                    hostActivity.finish();
                } else {
                    EventBus.getDefault().post(new AssignmentRefreshEvent());
                    if (isAdded()) {
                        ToastHelper
                            .createToast(getString(CourseStringRes.course_connect_server_fail_prompt_toast),
                                Toast.LENGTH_SHORT)
                            .show();
                    }
                }
                OnlineCourseReportApi.assignmentModuleReport(res.getRtnCode_(),
                    "671801008", "assignmentId", String.valueOf(jobId));
            }
        });
    }

    /**
     * Rebuilds the detail list in a fixed order: a type-0 header, a type-1 content item, the
     * attachment items, and a type-4 criteria item when there is a grade policy. If the assignment
     * has tasks, it also starts loadSubmissions for the first task.
     */
    private void bindJobDetail(AssignmentDetailResponse data) {
        if (data == null || data.getDetail() == null) {
            return;
        }
        this.assignmentDetail = data.getDetail();
        // Starts as true and turns false only when the task list is non-empty. It marks the header
        // as having no release scope and decides whether submissions are loaded.
        boolean isNoReleaseScope = true;
        if (data.getDetail().getTaskList() != null && data.getDetail().getTaskList().size() > 0) {
            isNoReleaseScope = false;
        }
        detailItems = new ArrayList<>();
        HomeworkItemBean jobItem = new HomeworkItemBean();
        jobItem.setViewType(0);
        jobItem.setJobName(assignmentDetail.getTitle());
        jobItem.setUpdateTime(assignmentDetail.getUpdateTime());
        jobItem.setDeadlineStr(assignmentDetail.getDeadline());
        jobItem.setCreateTime(assignmentDetail.getCreateTime());
        jobItem.setNickName(assignmentDetail.getCreatorNickname());
        jobItem.setGroupName(assignmentDetail.getClassName());
        jobItem.setUnAssignedStudent(isNoReleaseScope);
        detailItems.add(jobItem);

        HomeworkItemBean textBean = new HomeworkItemBean();
        textBean.setContent(assignmentDetail.getContent());
        textBean.setViewType(1);
        detailItems.add(textBean);

        if (!isNoReleaseScope) {
            CourseLog.LOG.error(TAG, "getTaskList() size is > 0");
            // Only the first task's id is used, and loadSubmissions also stores it in taskId.
            loadSubmissions(data.getDetail().getTaskList().get(0).getId());
        }
        CourseUiUtils.buildAttachmentItems(assignmentDetail.getAttachment(), detailItems, hostActivity);
        if (!TextUtils.isEmpty(assignmentDetail.getGradePolicy())) {
            HomeworkItemBean approvalCriteriaBean = new HomeworkItemBean();
            approvalCriteriaBean.setViewType(4);
            approvalCriteriaBean.setJobName(getString(CourseStringRes.course_homework_approval_criteria_new));
            approvalCriteriaBean.setGradePolicy(assignmentDetail.getGradePolicy());
            detailItems.add(approvalCriteriaBean);
        }

        // The adapter receives the new list, and the click handler reads the same field, so
        // positions map to the items shown.
        jobDetailAdapter.setItems(detailItems);
    }

    private void initJobDetailList() {
        initGridLayout();
        // Clicks are resolved by position in detailItems. Type 3 opens the attachment. Type 2
        // opens an image pager over every type-2 path, starting at this one. Type 4 opens the
        // criteria screen with the grade policy. Risky items open only the dialog, because
        // isDetail is true.
        jobDetailAdapter = new HomeworkDetailAdapter(position -> {
            HomeworkItemBean bean1 = detailItems.get(position);
            switch (bean1.getViewType()) {
                case 3:
                    boolean risk1 = handleRiskItem(bean1, true);
                    if (risk1) {
                        CourseLog.LOG.debug(TAG, "openDoc is risk!!!");
                        return;
                    }
                    openAttachment(bean1);
                    break;
                case 2:
                    boolean risk2 = handleRiskItem(bean1, true);
                    if (risk2) {
                        CourseLog.LOG.debug(TAG, "openPicture is risk!!!");
                        return;
                    }
                    List<String> allPics = new ArrayList<>();
                    for (HomeworkItemBean item : detailItems) {
                        if (item.getViewType() == 2) {
                            allPics.add(item.getPath());
                        }
                    }
                    int index = allPics.indexOf(bean1.getPath());
                    // indexOf returns -1 when the path is not found, and the pager then starts at
                    // the first picture.
                    PictureUtil.showImagePager(hostActivity, allPics, index == -1 ? 0 : index);
                    break;
                default:
                    break;
            }
            if (bean1.getViewType() == 4) {
                Intent intent = new Intent(getActivity(), ApprovalCriteriaActivity.class);
                intent.putExtra("approvalcriteriaContent", bean1.getGradePolicy());
                Activity activity = getActivity();
                if (activity != null) {
                    IntentUtils.safeStartActivity(activity, intent);
                }
            }
        }, false, false, getContext());
        jobDetailRecycler.setAdapter(jobDetailAdapter);
    }

    private boolean isCreateMode() {
        return submitMode == 1;
    }

    /**
     * The span count is the usable width divided by the item size. For example, 1080 px minus a 48
     * px margin, divided by 32 px, gives 1032 / 32 = 32 columns. Type-2 items take one span and
     * all other items take a full row.
     */
    private void initGridLayout() {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int mWidth =
            screenWidth - getResources().getDimensionPixelSize(EmuiDimenRes.emui_dimens_text_margin_primary);
        int itemWidth = getResources().getDimensionPixelSize(EmuiDimenRes.emui_text_size_headline3);
        final int spanCount = mWidth / itemWidth;
        gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (jobDetailAdapter.getItemViewType(position) == 2) {
                    return 1;
                } else {
                    return spanCount;
                }
            }
        });
        jobDetailRecycler.setLayoutManager(gridLayoutManager);
    }

    /**
     * The dialog is built once with the current detailItems and then reused. Its class name is
     * used as the fragment tag.
     */
    private void showOriginalTitleDialog() {
        if (originalTitleDialog == null) {
            originalTitleDialog = new OriginalTitleDialog(hostActivity, detailItems);
        }
        originalTitleDialog.show(((FragmentActivity) hostActivity).getSupportFragmentManager(), originalTitleDialog.getClass().getSimpleName());
    }

    /**
     * Checks, in order, that the network is up, that a title item exists and that the trimmed
     * answer text is not empty. Then it creates or updates, depending on whether bindSubmission
     * switched to update mode.
     */
    private void submitHomework() {
        if (!NetworkUtil2.isNetworkConnected(hostActivity)) {
            ToastHelper.showToast(hostActivity.getString(CourseStringRes.no_available_network_prompt_toast));
            return;
        }
        HomeworkItemBean dataBean = editorAdapter.getTitleItems().get(0);
        if (dataBean == null) {
            CourseLog.LOG.error(TAG, "toBtnClick dataBean is null !!!");
            return;
        }
        // Answers made only of whitespace are rejected the same way as empty ones.
        if (TextUtils.isEmpty(dataBean.getContent()) || TextUtils.isEmpty(dataBean.getContent().trim())) {
            ToastHelper.showToast(hostActivity
                .getString(CourseStringRes.course_homework_name_cannot_empty, hostActivity.getString(CourseStringRes.course_homework_job_content)));
            return;
        }
        if (isCreateMode()) {
            createSubmission(dataBean);
        } else {
            updateSubmission(dataBean);
        }
    }
}
