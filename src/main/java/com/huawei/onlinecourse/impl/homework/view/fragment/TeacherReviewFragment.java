/*
 * Runs a teacher's screen for reviewing one student's task. It loads the task's submissions and
 * shows the student's text and attachments in a list that can collapse. The teacher writes a
 * review, adds pictures and files, and then passes or returns the work. onViewCreated wires the
 * views, then parseArguments starts the submissions and task queries, whose callbacks fill the
 * student list, record any earlier teacher submission and set the reject switch. A separate
 * quick-comment flow fetches stored comments into a picker and adds or edits one through a second
 * dialog, sharing commentId and commentContent between those steps.
 */
package com.huawei.onlinecourse.impl.homework.view.fragment;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.huawei.appgallery.crossuikit.widget.dialog.CrossUiDialogButtonType;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.ColorResources6;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.DialogBuilderFactory;
import com.huawei.appgallery.quicknotekit.DimenRes;
import com.huawei.appgallery.quicknotekit.DrawableRes;
import com.huawei.appgallery.quicknotekit.AssignmentRefreshEvent;
import com.huawei.appgallery.quicknotekit.ServerRequestSender;
import com.huawei.appgallery.quicknotekit.StringRes2;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.onlinecourse.impl.framework.widget.CourseExceptionView;
import com.huawei.onlinecourse.impl.homework.bean.AttachmentBean;
import com.huawei.onlinecourse.impl.homework.bean.FileInfo;
import com.huawei.onlinecourse.impl.homework.bean.HomeworkItemBean;
import com.huawei.onlinecourse.impl.homework.bean.QuickCommentBean;
import com.huawei.onlinecourse.impl.homework.bean.request.AddCommentRequest;
import com.huawei.onlinecourse.impl.homework.bean.request.CreateSubmissionRequest;
import com.huawei.onlinecourse.impl.homework.bean.request.GetCommentRequest;
import com.huawei.onlinecourse.impl.homework.bean.request.JobsSubmissionsRequest;
import com.huawei.onlinecourse.impl.homework.bean.request.TaskRequest;
import com.huawei.onlinecourse.impl.homework.bean.request.UpdateCommentRequest;
import com.huawei.onlinecourse.impl.homework.bean.request.UpdateSubmissionRequest;
import com.huawei.onlinecourse.impl.homework.bean.response.CreateSubmissionResponse;
import com.huawei.onlinecourse.impl.homework.bean.response.GetCommentResponse;
import com.huawei.onlinecourse.impl.homework.bean.response.HandleCommentResponse;
import com.huawei.onlinecourse.impl.homework.bean.response.JobsSubmissionsResponse;
import com.huawei.onlinecourse.impl.homework.bean.response.TaskResponse;
import com.huawei.onlinecourse.impl.homework.bean.response.UpdateSubmissionResponse;
import com.huawei.onlinecourse.impl.homework.utils.CourseUiUtils;
import com.huawei.onlinecourse.impl.homework.utils.FileFormatEnum;
import com.huawei.onlinecourse.impl.homework.utils.HomeworkFileUtil;
import com.huawei.onlinecourse.impl.homework.utils.JobComparetor;
import com.huawei.onlinecourse.impl.homework.utils.PictureUtil;
import com.huawei.onlinecourse.impl.homework.view.activity.TeacherReReviewActivity;
import com.huawei.onlinecourse.impl.homework.view.adapter.HomeWorkEditorAdapter;
import com.huawei.onlinecourse.impl.homework.view.adapter.HomeworkDetailAdapter;
import com.huawei.onlinecourse.impl.homework.view.dialog.CreateQuickCommentDialog;
import com.huawei.onlinecourse.impl.im.OnlineCourseReportApi;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.secure.android.common.util.SafeString;
import com.huawei.uikit.hwedittext.widget.HwEditText;
import com.huawei.uikit.hwswitch.widget.HwSwitch;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;
import com.huawei.uikit.phone.hwimageview.widget.HwImageView;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class TeacherReviewFragment extends BaseJobFragment implements View.OnClickListener {
    /**
     * Argument key for whether the return-for-resubmission row should show; parseArguments
     * defaults it to true when absent.
     */
    private static final String BUNDLE_SHOW_SWITCH_FLAG = "showSwitch";
    /**
     * Argument and intent-extra key for the task id; showAlreadyReviewedDialog reuses it when
     * forwarding to TeacherReReviewActivity.
     */
    private static final String BUNDLE_TASK_ID = "taskId";
    /**
     * Key for the student's name, read with an empty-string default and forwarded unchanged to the
     * re-review screen.
     */
    private static final String BUNDLE_STUDENT_NAME = "studentName";

    private static final String JOB_DETAIL_FRAGMENT_TAG = "TeacherReviewFragment";
    /**
     * Bottom margin in dp below the expanded submission list; toggleExpand converts it to pixels
     * with the display density.
     */
    private static final int EXPAND_LAYOUT_MARGIN_BOTTOM = 40;
    /**
     * Result code set on the host activity before it finishes, when the submit reply reports a
     * deleted task or a teacher without permission.
     */
    private static final int TEACHER_REVIEW_NORMAL_REJECT = 101;

    /**
     * Wraps the content, so the expanded list takes its full content
     * height.
     */
    private static final int HEIGHT_MAX = ViewGroup.LayoutParams.WRAP_CONTENT;

    /**
     * Threshold in dp: a submission list measured shorter than this is shown in full and its
     * expand row hidden.
     */
    private static final int MAX_HEIGHT = 150;

    /**
     * Height in dp of the collapsed submission list; with density 2.75 it becomes (int)(180 * 2.75
     * + 0.5) = 495 px.
     */
    private static final int HEIGHT_DENSITY = 180;

    private static final int DISPLAY_PIC_INDEX_TOP_DEFAULT = -1;

    /**
     * Index passed to the image pager; each pager list built here holds a single path.
     */
    private static final int DISPLAY_PIC_INDEX_DEFAULT = 0;

    /**
     * Added before casting dp times density to int, so the pixel value rounds to nearest instead
     * of truncating.
     */
    private static final float HALF_DIMEN = 0.5f;

    /**
     * Task id value that is logged as an error; loading still goes ahead with it.
     */
    private static final long INVALID_TASK_ID = -1;

    /**
     * Role sent as the submission type in both the create and the update request.
     */
    private static final String USER_ROLE = "TEACHER";

    /**
     * Action type sent when rejectMode is on, returning the work to the student.
     */
    private static final String TEACHER_REJECT = "TEACHER.REJECT";

    /**
     * Action type sent when rejectMode is off; the success callbacks compare against it to pick
     * the reviewed toast.
     */
    private static final String TEACHER_PASS = "TEACHER.PASS";

    /**
     * Delay in milliseconds before the comment dialog asks for the soft keyboard.
     */
    private static final int COMMENT_EDIT_INTERVAL = 300;

    /**
     * Captured in onViewCreated; callbacks test it with isContextUnavailable before touching
     * views, and setSaveButtonEnabled and showModifyDialog return early while it is null.
     */
    private FragmentActivity activity;

    /**
     * Job id from the arguments, used only when forwarding to the re-review screen.
     */
    private long jobId;

    /**
     * Read-only list of the student's submission; toggleExpand switches its height between
     * collapsed and full.
     */
    private RecyclerView reviewRecyclerView;

    /**
     * The teacher's editor list: review text, picked pictures and files, all held by
     * editorAdapter.
     */
    private RecyclerView editorRecyclerView;

    /**
     * Expand and collapse row below the submission list; hidden when the list is short.
     */
    private RelativeLayout expandLayout;

    private HwTextView expandCollapseText;

    private HwImageView expandArrowImage;

    private FrameLayout noDataLayout;

    private ScrollView scrollView;

    /**
     * Switches between loading, normal, no_network and no_data states over scrollView and
     * noDataLayout.
     */
    private CourseExceptionView statusLayout;

    /**
     * Rebuilt on every configuration change, so the column count follows the screen width.
     */
    private GridLayoutManager gridLayoutManager;

    /**
     * Created on first use and reused; onDestroy dismisses it.
     */
    private CreateQuickCommentDialog quickCommentDialog;

    private HomeworkDetailAdapter submissionAdapter;

    private HomeWorkEditorAdapter editorAdapter;

    private RelativeLayout jobBackLayout;

    private LinearLayout quickCommentLayout;

    private HwSwitch replySwitch;

    private HwButton confirmButton;

    /**
     * Task whose submissions are loaded and to which the review is sent.
     */
    private long taskId;

    /**
     * Text of the quick comment being edited. When it is non-empty, the modify dialog updates that
     * comment; when it is empty, the dialog adds a new one.
     */
    private String commentContent;

    /**
     * True when the submission list is at full height. toggleExpand flips it, and the layout
     * listener presets it so the next toggle gives the wanted state.
     */
    private boolean expanded = true;

    private List<JobsSubmissionsResponse.Submission> submissions;

    /**
     * Backs submissionAdapter. Click positions from the adapter index into this list, so it must
     * match the items last given to the adapter.
     */
    private List<HomeworkItemBean> submissionItems;

    /**
     * Set when the loaded submissions include one whose type is not 1; the confirm button then
     * sends an update instead of a create.
     */
    private boolean hasTeacherSubmission;

    /**
     * Id of that earlier teacher submission, parsed to a long in updateReview.
     */
    private String submissionId;

    /**
     * Attachment ids of the earlier teacher submission; updateReview sends them for deletion when
     * the list is non-empty.
     */
    private List<String> deletedAttachmentIds = new ArrayList<>();

    private String studentName;

    // 快捷评语
    private List<QuickCommentBean> quickComments = new ArrayList<>();

    // 重新提交模式
    private boolean rejectMode = false;

    // 用户角色
    private String userRole = USER_ROLE;

    // 重新提交显示的开关
    private boolean showSwitch;

    /**
     * Id of the quick comment being edited; 0 when none, and reset together with commentContent.
     */
    private long commentId;

    /**
     * Layout params of reviewRecyclerView, fetched once in onViewCreated and changed in place by
     * toggleExpand.
     */
    private LinearLayout.LayoutParams recyclerLayoutParams;

    /**
     * Display density used to turn dp constants into pixels; set in onViewCreated.
     */
    private float density;

    /**
     * Save button of the modify dialog, captured when the dialog builds its buttons so the text
     * watcher can enable or disable it.
     */
    private com.huawei.uikit.hwtextview.widget.HwTextView saveButtonView;

    /**
     * Listener for the add-or-edit comment dialog. It fills the input from commentContent, keeps
     * the save button in step with the text and, on save, chooses between adding and updating.
     */
    private class QuickCommentDialogCallback extends DialogListener {
        private HwEditText commentEditText;

        @Override
        public void onButtonsInited(com.huawei.uikit.hwtextview.widget.HwTextView cancelButton, com.huawei.uikit.hwtextview.widget.HwTextView confirmButton) {
            super.onButtonsInited(cancelButton, confirmButton);
            saveButtonView = confirmButton;
            saveButtonView.setText(StringRes2.course_homework_editor_save);
            // Starts disabled for a new comment and enabled when editing existing text;
            // commentTextWatcher takes over afterwards.
            setSaveButtonEnabled(!TextUtils.isEmpty(commentContent));
        }

        @Override
        public void onCancelClicked(HwDialogFragment hwDialogFragment) {
            // Clearing both fields keeps a later custom comment from being sent as an update of
            // this one.
            commentId = 0;
            commentContent = null;
            hwDialogFragment.dismissAllowingStateLoss();
        }

        @Override
        public void onConfirmClicked(HwDialogFragment hwDialogFragment) {
            // Trimmed, so whitespace-only input counts as empty and is refused.
            String commentText = commentEditText.getText().toString().trim();
            if (!TextUtils.isEmpty(commentText)) {
                // An empty commentContent means no stored comment was picked for editing, so a new
                // one is created.
                if (TextUtils.isEmpty(commentContent)) {
                    addComment(new AddCommentRequest(), commentText);
                } else {
                    updateComment(new UpdateCommentRequest(), commentText);
                }
                // Dismissed right after sending; the success callback re-queries the comments and
                // reopens the picker.
                hwDialogFragment.dismissAllowingStateLoss();
            } else {
                // Empty input keeps the dialog open and shows a toast instead.
                ToastHelper.createToast(getString(StringRes2.course_homework_name_cannot_empty, getString(StringRes2.course_homework_quick_comments_custom)), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onCustomViewInited(View customView) {
            commentEditText = customView.findViewById(ViewIds8.comment_add_et);
            // The watcher is attached before setText, so pre-filled text also runs it and enables
            // save.
            commentEditText.addTextChangedListener(commentTextWatcher);
            if (!TextUtils.isEmpty(commentContent)) {
                commentEditText.setText(commentContent);
            }
            // A Timer runs its task on its own background thread, so the task cancels the timer to
            // end that thread after one run and posts the keyboard request back to the view's UI
            // thread.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                public void run() {
                    timer.cancel();
                    commentEditText.post(() -> {
                        InputMethodManager inputMethodManager = (InputMethodManager) commentEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        // The 300 ms delay lets the dialog show before the keyboard is requested
                        // for its input.
                        inputMethodManager.showSoftInput(commentEditText, InputMethodManager.SHOW_FORCED);
                    });
                }
            }, COMMENT_EDIT_INTERVAL);
        }
    }

    // 添加点评
    private void addComment(AddCommentRequest request, String commentText) {
        request.setContent(commentText);
        // On success this re-queries the comment list, which reopens the picker with the new
        // entry. Failures map three return codes to their own toasts and fall back to a generic
        // server-failure toast.
        ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(activity) {
            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }

            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                // Success needs the right response type, a zero response code and a zero return
                // code; anything else takes the error branch.
                if (responseBean instanceof HandleCommentResponse && responseBean.getResponseCode() == 0 && responseBean.getRtnCode_() == 0) {
                    // The activity may be gone when the reply arrives, so the re-query is skipped
                    // then.
                    if (ActivityUtil.isContextUnavailable(activity)) {
                        AppLogs.LOG.debug(JOB_DETAIL_FRAGMENT_TAG, "addComment activity is destroyed");
                        return;
                    }
                    queryComments(new GetCommentRequest());
                } else {
                    // Return codes 875627777, 875627523 and 875626771 each get their own message;
                    // any other code shows the generic failure toast.
                    if (responseBean.getRtnCode_() == 875627777) {
                        ToastHelper.createToast(getString(StringRes2.course_homework_comment_over_size), Toast.LENGTH_SHORT).show();
                    } else if (responseBean.getRtnCode_() == 875627523) {
                        ToastHelper.createToast(getString(StringRes2.course_homework_comment_repeated_submission), Toast.LENGTH_SHORT).show();
                    } else if (responseBean.getRtnCode_() == 875626771) {
                        ToastHelper.showToast(getString(StringRes2.course_course_status_ended));
                    } else {
                        ToastHelper.createToast(getString(StringRes2.course_connect_server_fail_prompt_toast), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    // 查询评语
    private void queryComments(GetCommentRequest request) {
        // The language code is CourseUiUtils.getDeviceName lower-cased with the default locale.
        String language = CourseUiUtils.getDeviceName().toLowerCase(Locale.getDefault());
        request.setLanguageCode(language);
        // Asks for page index 0 with page size 0x14, so at most 20 comments come back.
        request.setPageIndex(0);
        request.setPageSize(0x14);

        ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(getContext()) {
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {

            }

            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                if (responseBean instanceof GetCommentResponse && responseBean.getResponseCode() == 0 && responseBean
                        .getRtnCode_() == 0) {
                    if (ActivityUtil.isContextUnavailable(activity)) {
                        AppLogs.LOG.debug(JOB_DETAIL_FRAGMENT_TAG, "getDefaultComments activity is destroyed");
                        return;
                    }
                    // The list is replaced, not appended to, so repeated queries do not duplicate
                    // entries before showQuickCommentDialog hands it to the picker.
                    quickComments.clear();
                    quickComments.addAll(((GetCommentResponse) responseBean).getRemarkList());
                    showQuickCommentDialog();
                } else {
                    ToastHelper.createToast(getString(StringRes2.course_connect_server_fail_prompt_toast),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // 编辑点评
    private void updateComment(UpdateCommentRequest request, String commentText) {
        request.setContent(commentText);
        // Uses the commentId set by onCommentEdit, so it is read here before the callback resets
        // it.
        request.setId(commentId);
        ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(getActivity()) {
            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }

            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                if (responseBean instanceof HandleCommentResponse && responseBean.getResponseCode() == 0 && responseBean.getRtnCode_() == 0) {
                    if (ActivityUtil.isContextUnavailable(activity)) {
                        AppLogs.LOG.debug(JOB_DETAIL_FRAGMENT_TAG, "updateComment activity is destroyed");
                        return;
                    }
                    queryComments(new GetCommentRequest());
                } else {
                    // On the repeated-submission and course-ended codes the callback returns
                    // early, so commentId and commentContent keep their values; success and other
                    // failures reach the reset below.
                    if (responseBean.getRtnCode_() == 875627523) {
                        ToastHelper.createToast(getString(StringRes2.course_homework_comment_repeated_submission), Toast.LENGTH_SHORT).show();
                        return;
                    } else if (responseBean.getRtnCode_() == 875626771) {
                        ToastHelper.showToast(getString(StringRes2.course_course_status_ended));
                        return;
                    } else {
                        ToastHelper.createToast(getString(StringRes2.course_connect_server_fail_prompt_toast), Toast.LENGTH_SHORT).show();
                    }
                }
                // Reset so the next custom comment starts as a new one.
                commentId = 0;
                commentContent = null;
            }
        });
    }

    /**
     * Enables save while the dialog's input has at least one character; whitespace counts here,
     * and the trim happens only on confirm.
     */
    TextWatcher commentTextWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            boolean inputNotEmpty = s.length() != 0;
            setSaveButtonEnabled(inputNotEmpty);
        }
    };

    /**
     * Builds the display list for one student submission: a text item with view type 1 first, then
     * one item per usable attachment, sorted with JobComparetor and handed to submissionAdapter.
     * After the next layout pass it measures the list to decide whether the expand row shows.
     */
    private void addSubmissionItems(JobsSubmissionsResponse.Submission submission) {
        HomeworkItemBean homeworkItemBeans = new HomeworkItemBean();
        // A fresh list is created on each call, so items from an earlier call are dropped.
        submissionItems = new ArrayList<>();

        homeworkItemBeans.setViewType(1);
        homeworkItemBeans.setContent(submission.getContent());
        submissionItems.add(homeworkItemBeans);

        List<AttachmentBean> attachments = submission.getAttachments();
        if (!ListUtils.isListEmpty(attachments)) {
            for (AttachmentBean attachmentBean : attachments) {
                String fileName;
                HomeworkItemBean reviewBean = new HomeworkItemBean();
                fileName = attachmentBean.getOriginName();
                try {
                    // Names arrive URL-encoded; if decoding fails the raw name is kept.
                    fileName = URLDecoder.decode(fileName, "UTF-8");
                } catch (Exception e) {
                    AppLogs.LOG.error("TeacherReviewFragment", "fileName is decode fail!!!");
                }
                if (TextUtils.isEmpty(fileName)) {
                    AppLogs.LOG.debug(JOB_DETAIL_FRAGMENT_TAG, "file name is null");
                    continue;
                }
                // Indexes 0 and -1 are skipped: "notes" has no dot and ".pdf" has its dot first,
                // while "a.pdf" gives 1 and the extension "pdf".
                int i = fileName.lastIndexOf(".");
                if (i <= 0) {
                    AppLogs.LOG.debug(JOB_DETAIL_FRAGMENT_TAG, "file . is null");
                    continue;
                }
                String fileType;
                // A name such as "report." yields an empty extension and is skipped below.
                fileType = SafeString.substring(fileName, i + 1).toLowerCase(Locale.getDefault());
                if (TextUtils.isEmpty(fileType)) {
                    AppLogs.LOG.debug(JOB_DETAIL_FRAGMENT_TAG, "file type is null");
                    continue;
                }

                FileFormatEnum fileFormatEnum = FileFormatEnum.getSpecificFormat(fileType);
                int mediaContentType = fileFormatEnum.getMediaContentType();
                // Unknown formats carry a negative media content type and are left out of the
                // list.
                if (mediaContentType <= -1) {
                    AppLogs.LOG.debug(JOB_DETAIL_FRAGMENT_TAG, "file type is unknown");
                    continue;
                }
                long fileId = 0;
                try {
                    // A non-numeric id is logged and the item keeps file id 0.
                    fileId = Long.parseLong(attachmentBean.getId());
                } catch (NumberFormatException e) {
                    AppLogs.LOG.error(JOB_DETAIL_FRAGMENT_TAG, "setJobData NumberFormatException");
                }
                reviewBean.setFileId(fileId);
                reviewBean.setFileName(fileName);
                reviewBean.setPath(attachmentBean.getPath());
                reviewBean.setFileFormatEnum(fileFormatEnum);
                reviewBean.setFileSize(CourseUiUtils.formatFileSize(attachmentBean.getSize()));
                reviewBean.setRiskResult(attachmentBean.getRiskResult());

                // Media content type 2 becomes a picture cell (view type 2), which setupGridLayout
                // gives one column; every other known type becomes view type 3 and takes a full
                // row.
                if (mediaContentType == 2) {
                    reviewBean.setViewType(2);
                } else {
                    reviewBean.setViewType(3);
                }
                submissionItems.add(reviewBean);
            }
            Collections.sort(submissionItems, new JobComparetor());
        }
        submissionAdapter.setItems(submissionItems);
        ViewTreeObserver tv = reviewRecyclerView.getViewTreeObserver();
        tv.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                // Removed first, so the measurement runs once, on the first layout after the items
                // are set.
                reviewRecyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int height = UiHelper.pxToDp(getActivity(), reviewRecyclerView.getHeight());
                // Example: a list 120 dp tall is under 150, so expanded becomes false and
                // toggleExpand shows it in full with the row hidden. At 400 dp, expanded becomes
                // true and toggleExpand collapses it to 180 dp.
                if (height < MAX_HEIGHT) {
                    expandLayout.setVisibility(View.GONE);
                    expanded = false;
                } else {
                    expandLayout.setVisibility(View.VISIBLE);
                    expanded = true;
                }
                toggleExpand();
            }
        });
    }

    /**
     * Splits the loaded submissions. An entry whose type is not 1 is taken as the teacher's
     * earlier review, and its id and attachment ids are kept for a later update. Each type-1 entry
     * goes through addSubmissionItems. A null response or an empty list leaves the screen
     * unchanged.
     */
    private void handleSubmissions(JobsSubmissionsResponse response) {
        if (response == null || response.getList().isEmpty()) {
            return;
        }
        submissions = response.getList();
        for (JobsSubmissionsResponse.Submission submission : submissions) {
            if (submission.getType() != 1) {
                AppLogs.LOG.info("TeacherReviewFragment", "teacher commit!");
                submissionId = submission.getId();
                List<AttachmentBean> attachmentBeans = submission.getAttachments();
                // getAttachments is dereferenced directly here, so a teacher entry must carry a
                // non-null list.
                if (!attachmentBeans.isEmpty()) {
                    for (AttachmentBean attachmentBean : attachmentBeans) {
                        deletedAttachmentIds.add(attachmentBean.getId());
                    }
                }
                hasTeacherSubmission = true;
                continue;
            }
            addSubmissionItems(submission);
        }
    }

    /**
     * Checks one picked content URI and passes it to uploadAttachment. It returns false when the
     * URI is null, has no path, or has an unsupported format. It also returns false when the
     * picture or file limit is reached, or when the file is missing or isFileSizeExceeded reports
     * true.
     */
    private boolean addFileFromUri(Uri uri) {
        if (uri == null) {
            return false;
        }
        String addPicFile;
        addPicFile = HomeworkFileUtil.getFilePath(hostActivity, uri);
        if (TextUtils.isEmpty(addPicFile)) {
            AppLogs.LOG.error("TeacherReviewFragment", "teacher review addPicFile is null !!!");
            return false;
        }
        FileFormatEnum typeFormat = HomeworkFileUtil.getFileFormat(addPicFile);
        int mediaContentType = typeFormat.getMediaContentType();
        // Unsupported formats show a toast; the checks below return false either silently or with
        // their own toast.
        if (mediaContentType == FileFormatEnum.UNKNOWN.getMediaContentType()) {
            ToastHelper.showToast(getString(StringRes2.course_homework_file_not_supported));
            return false;
        }
        // Pictures pass only while fewer than 10 are selected.
        if (mediaContentType == FileFormatEnum.PIC.getMediaContentType() && !showCameraSettingDialog()) {
            return false;
        }
        // Media type 6 is limited by the grid size minus one: with 6 grid entries, 6 - 1 = 5 and
        // the file is refused.
        if (mediaContentType == 6 && editorAdapter.getGridItems().size() - 1 >= 5) {
            ToastHelper.showToast(getString(StringRes2.course_homework_file_restrict));
            return false;
        }
        File file = new File(addPicFile);
        if (!file.exists()) {
            return false;
        }
        if (isFileSizeExceeded(file)) {
            return false;
        }
        HomeworkItemBean uploadFileBean = new HomeworkItemBean();
        // Only type-6 files get name, format and size set here; pictures carry just view type and
        // path.
        if (mediaContentType == 6) {
            uploadFileBean.setFileName(file.getName());
            uploadFileBean.setFileFormatEnum(typeFormat);
            uploadFileBean.setFileSize(CourseUiUtils.formatFileSize(file.length()));
        }
        uploadFileBean.setViewType(mediaContentType);
        uploadFileBean.setPath(addPicFile);
        uploadAttachment(uploadFileBean);
        return true;
    }

    /**
     * Fetches the task to set the reject switch. On success the return row and the switch are made
     * visible, even if initViews hid them; a failed reply leaves them as they are.
     */
    private void queryTask(long id) {
        TaskRequest request = new TaskRequest();
        request.setId(id);
        ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(getContext()) {
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {

            }

            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                if (responseBean instanceof TaskResponse && responseBean.getResponseCode() == 0 && responseBean.getRtnCode_() == 0) {
                    TaskResponse response = (TaskResponse) responseBean;
                    // Status 2 turns reject mode on; any other status turns it off.
                    rejectMode = response.getData().getStatus() == 2;
                    replySwitch.setChecked(rejectMode);
                    jobBackLayout.setVisibility(View.VISIBLE);
                    replySwitch.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Returns true and shows the risk dialog when the item is flagged, so callers skip opening it;
     * returns false otherwise. Confirming the dialog removes a view-type-3 item from the
     * submission list and gives the list to the adapter again, while pictures stay.
     */
    private boolean handleRiskFile(HomeworkItemBean item) {
        if (item.isRisk()) {
            showRiskDialog(new DialogListener() {
                public void onConfirmClicked(HwDialogFragment hwDialogFragment) {
                    hwDialogFragment.dismissAllowingStateLoss();
                    if (item.getViewType() == 3) {
                        submissionItems.remove(item);
                        submissionAdapter.setItems(submissionItems);
                    }
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Picture-limit check for the gallery and camera paths. Below 10 selected pictures it returns
     * true, and with withPermission set it also requests storage and starts the picker with the
     * remaining count; for example, 7 selected leaves 3 slots. At 10 or more it shows the limit
     * toast and returns false.
     */
    private boolean ensurePicPermission(boolean withPermission) {
        int selectedPictures = editorAdapter.getSelectedItems().size();
        if (selectedPictures < 10) {
            if (withPermission) {
                requestPermission("android.permission.WRITE_EXTERNAL_STORAGE");
                FragmentPermissionHelper.requestStorageThenInvoke(this, 10 - selectedPictures);
            }
            return true;
        }
        ToastHelper.showToast(getString(StringRes2.course_homework_pic_restrict));
        return false;
    }

    /**
     * Same 10-picture test as ensurePicPermission, without any permission request; used for
     * pictures arriving as picked URIs.
     */
    private boolean showCameraSettingDialog() {
        int selectedPictures = editorAdapter.getSelectedItems().size();
        if (selectedPictures < 10) {
            return true;
        }
        ToastHelper.showToast(getString(StringRes2.course_homework_pic_restrict));
        return false;
    }

    /**
     * Finds the views, builds the status view, wires the clicks and calls setupButtonsAndAdapters,
     * which creates both adapters. It must run before parseArguments because the query callbacks
     * use statusLayout, replySwitch and the adapters.
     */
    private void initViews(View view) {
        reviewRecyclerView = view.findViewById(ViewIds8.job_review_rv);
        editorRecyclerView = view.findViewById(ViewIds8.job_review_editor_rv);
        expandLayout = view.findViewById(ViewIds8.job_review_expand);
        expandCollapseText = view.findViewById(ViewIds8.job_review_expand_and_collapse);
        expandArrowImage = view.findViewById(ViewIds8.job_review_iv_arrow);
        quickCommentLayout = view.findViewById(ViewIds8.job_review_ll_quick_comment);
        HwEditText editText = view.findViewById(ViewIds8.job_review_comments_editor);
        jobBackLayout = view.findViewById(ViewIds8.job_review_job_back);

        noDataLayout = view.findViewById(ViewIds8.no_data_layout);
        scrollView = view.findViewById(ViewIds8.teacher_scrollview);
        statusLayout = new CourseExceptionView(hostActivity, noDataLayout, scrollView);
        // Reloading repeats the submissions query only, not the task query.
        statusLayout.setOnReloadingListener(() -> loadSubmissions());

        jobBackLayout.setBackground(CourseUiUtils.createAllCornersBackground(hostActivity));

        confirmButton = view.findViewById(ViewIds8.job_review_confirm_btn);
        replySwitch = view.findViewById(ViewIds8.job_review_replay_switch);
        // rejectMode is still false at this point; queryTask sets the switch once the task
        // arrives.
        replySwitch.setChecked(rejectMode);
        // onViewCreated calls this before parseArguments, so showSwitch still holds its default
        // false here and the row starts hidden.
        if (!showSwitch) {
            jobBackLayout.setVisibility(View.GONE);
        }

        jobBackLayout.setOnClickListener(this);
        quickCommentLayout.setOnClickListener(this);
        expandLayout.setOnClickListener(this);

        confirmButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The review text lives in the first title item of editorAdapter; without that
                // item nothing is sent.
                if (ListUtils.isListEmpty(editorAdapter.getTitleItems()) || editorAdapter.getTitleItems().get(0) == null) {
                    AppLogs.LOG.error("TeacherReviewFragment", "getEditData or  is null.");
                    return;
                }

                // Null and blank text both end with the same empty-comment toast.
                if (editorAdapter.getTitleItems().get(0).getContent() == null) {
                    ToastHelper.showToast(getString(StringRes2.course_review_comment_cannot_empty_tips));
                    return;
                }

                if (TextUtils.isEmpty(editorAdapter.getTitleItems().get(0).getContent().trim())) {
                    ToastHelper.showToast(getString(StringRes2.course_review_comment_cannot_empty_tips));
                } else {
                    // The first review creates a submission; once an earlier teacher submission
                    // has been loaded, the review updates it instead.
                    if (!hasTeacherSubmission) {
                        submitReview();
                    } else {
                        updateReview();
                    }
                }
            }
        });

        setupButtonsAndAdapters();
    }

    /**
     * The picker dialog and its listener are created once; later calls only replace the comment
     * list and show it again.
     */
    private void showQuickCommentDialog() {
        if (quickCommentDialog == null) {
            quickCommentDialog = new CreateQuickCommentDialog();
            quickCommentDialog.setCommentListener(new CreateQuickCommentDialog.CommentActionListener() {
                @Override
                public void onCustomComment() {
                    quickCommentDialog.dismiss();
                    showModifyDialog();
                }

                @Override
                public void onCommentEdit(long commentId, String commentContent) {
                    quickCommentDialog.dismiss();
                    // Storing the chosen comment's id and text makes the modify dialog open in
                    // edit mode and send an update.
                    TeacherReviewFragment.this.commentId = commentId;
                    TeacherReviewFragment.this.commentContent = commentContent;
                    showModifyDialog();
                }

                @Override
                public void onCommentSelected(String commentText) {

                    // Picking a comment overwrites the review text in the first title item instead
                    // of appending to it.
                    editorAdapter.getTitleItems().get(0).setContent(commentText);
                    editorAdapter.refreshItems();
                }
            });
        }
        quickCommentDialog.setComments(quickComments);
        // Shown through the support fragment manager, so the host must be a FragmentActivity or
        // the cast fails.
        quickCommentDialog.show(((FragmentActivity) (hostActivity)).getSupportFragmentManager(), quickCommentDialog.getClass().getSimpleName());
    }

    /**
     * Reads the arguments and starts both network loads; with no arguments the host activity is
     * finished and nothing loads.
     */
    private void parseArguments() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            hostActivity.finish();
            return;
        }
        jobId = bundle.getLong("jobId");
        // Bundle.getLong returns 0 for a missing key, so the -1 check below only catches an
        // explicit -1.
        taskId = bundle.getLong(BUNDLE_TASK_ID);
        studentName = bundle.getString(BUNDLE_STUDENT_NAME, "");
        showSwitch = bundle.getBoolean(BUNDLE_SHOW_SWITCH_FLAG, true);

        if (taskId == INVALID_TASK_ID) {
            AppLogs.LOG.error("TeacherReviewFragment", "taskId is null.");
        }
        // Both requests go out with whatever task id was read, even after the error log.
        loadSubmissions();
        queryTask(taskId);
    }

    /**
     * Shows the loading state and requests every submission of the task, with the type left null.
     * On reply it sets the status view: normal on success, no_network for response code 3, and
     * no_data with a toast otherwise. Each handled reply is reported through OnlineCourseReportApi
     * with its return code and the task id.
     */
    private void loadSubmissions() {
        statusLayout.setStatus("show_loading");
        final JobsSubmissionsRequest request = new JobsSubmissionsRequest();
        request.setTaskId(String.valueOf(taskId));
        request.setType(null);
        ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(getContext()) {
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {

            }

            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                AppLogs.LOG.debug(JOB_DETAIL_FRAGMENT_TAG, "queryDetail rtnCode_=" + responseBean.getRtnCode_());
                // This check comes before the status update and the report, so a reply after the
                // activity is gone is neither shown nor reported.
                if (ActivityUtil.isContextUnavailable(activity)) {
                    AppLogs.LOG.debug(JOB_DETAIL_FRAGMENT_TAG, "querySubmissionDetail activity is destroyed");
                    return;
                }
                if (responseBean instanceof JobsSubmissionsResponse && responseBean.getResponseCode() == 0 && responseBean
                        .getRtnCode_() == 0) {
                    // Normal is set before handleSubmissions, so an empty list ends in the normal
                    // state with nothing shown.
                    statusLayout.setStatus("normal");
                    JobsSubmissionsResponse response = (JobsSubmissionsResponse) responseBean;
                    handleSubmissions(response);
                } else if (responseBean.getResponseCode() == 3) {
                    statusLayout.setStatus("no_network");
                } else {
                    statusLayout.setStatus("no_data");
                    ToastHelper.showToast(getString(StringRes2.course_connect_server_fail_prompt_toast));
                }
                OnlineCourseReportApi.submissionApiReport(responseBean.getRtnCode_(), "671801011", "taskId", String.valueOf(request.getTaskId()), "0");
            }
        });
    }

    private void setupGridLayout() {
        // 计算列数
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int baseMargin = getResources().getDimensionPixelSize(DimenRes.emui_dimens_text_margin_primary);
        int itemWidth = getResources().getDimensionPixelSize(DimenRes.emui_text_size_headline3);

        // Example: width 1080 px, margin 24 px and item size 96 px give (1080 - 24) / 96 = 11
        // columns, with integer division dropping the rest. GridLayoutManager rejects a span count
        // below 1, so the width must fit at least one item.
        final int spanCount = (screenWidth - baseMargin) / itemWidth;

        gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
        // Picture items (view type 2) take one span each so they tile; every other item spans the
        // whole row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 布局类型为2一列显示一个，否则显示一行
                return submissionAdapter.getItemViewType(position) == 2 ? 1 : spanCount;
            }
        });

        reviewRecyclerView.setLayoutManager(gridLayoutManager);
    }

    /**
     * Creates the submission adapter and the editor adapter. The submission adapter's click
     * handler opens pictures in the image pager and other files through openAttachment, unless the
     * item is flagged. The editor adapter's actions route picture, camera and file picks through
     * the permission helpers.
     */
    private void setupButtonsAndAdapters() {
        submissionAdapter = new HomeworkDetailAdapter(position -> {
            // The position comes from submissionAdapter and indexes submissionItems, the list last
            // passed to setItems.
            HomeworkItemBean item = submissionItems.get(position);
            switch (item.getViewType()) {
                case 2:
                    if (!handleRiskFile(item)) {
                        // 展示图片
                        List<String> pathList = new ArrayList<>();
                        pathList.add(item.getPath());
                        // The list holds only this picture, so index 0 is passed.
                        PictureUtil.showImagePager(hostActivity, pathList, DISPLAY_PIC_INDEX_DEFAULT);
                    } else {
                        AppLogs.LOG.debug(JOB_DETAIL_FRAGMENT_TAG, "openPicture is risk!!!");
                    }
                    break;
                case 3:
                    if (!handleRiskFile(item)) {
                        openAttachment(item);
                    } else {
                        AppLogs.LOG.debug(JOB_DETAIL_FRAGMENT_TAG, "openDoc is risk!!!");
                    }
                    break;
                default:
                    break;
            }
        }, true, false, hostActivity);

        editorAdapter = new HomeWorkEditorAdapter(hostActivity, new HomeWorkEditorAdapter.OnHomeWorkActionListener() {
            @Override
            public void onOriginalClicked() {
            }

            @Override
            public void onPickPicture() {
                // A gallery pick checks the 10-picture limit and requests storage in one call.
                ensurePicPermission(true);
            }

            @Override
            public void onTakePhoto() {
                // The camera opens only while under the picture limit; no storage request is made
                // here.
                if (ensurePicPermission(false)) {
                    requestPermission("android.permission.CAMERA");
                    FragmentPermissionHelper.requestCamera(TeacherReviewFragment.this);
                }
            }

            @Override
            public void onChoiceClicked(HomeworkItemBean item) {
            }

            @Override
            public void onFileClicked(HomeworkItemBean item) {
                // Flagged files open the risk dialog instead.
                if (handleRiskFile(item)) {
                    return;
                }
                openAttachment(item);
            }

            @Override
            public void onPickFile() {
                // File picking has no count check here; addFileFromUri applies the limit when
                // results come back.
                requestPermission("android.permission.WRITE_EXTERNAL_STORAGE");
                FragmentPermissionHelper.requestGallery(TeacherReviewFragment.this);
            }
        }, true);
        // Runs after submissionAdapter is assigned, because its span lookup reads that adapter.
        setupGridLayout();
        reviewRecyclerView.setAdapter(submissionAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(hostActivity);
        editorRecyclerView.setLayoutManager(linearLayoutManager);
        editorRecyclerView.setAdapter(editorAdapter);
    }

    /**
     * Opens the add-or-edit comment dialog with its custom layout and QuickCommentDialogCallback;
     * commentContent at that moment decides whether it adds or edits. It returns without showing
     * anything when the activity or its fragment manager is null.
     */
    private void showModifyDialog() {
        Activity currentActivity = activity;
        if (currentActivity == null) {
            AppLogs.LOG.debug(JOB_DETAIL_FRAGMENT_TAG, "showModifyDialog activity is null");
            return;
        }

        FragmentManager fragmentManager = currentActivity.getFragmentManager();
        if (fragmentManager == null) {
            AppLogs.LOG.debug(JOB_DETAIL_FRAGMENT_TAG, "showModifyDialog fragmentManager is null");
            return;
        }

        HwDialogFragment.DialogBuilder builder = DialogBuilderFactory.createBuilder(activity);
        builder.setTitle(getResources().getString(StringRes2.course_homework_quick_comments_custom));
        builder.setCustomLayoutId(CourseLayoutRes.course_add_comment_layout);
        builder.setEventListener(new QuickCommentDialogCallback());

        // 创建并显示对话框
        HwDialogFragment hwDialog = builder.build();
        hwDialog.show(fragmentManager, TeacherReviewFragment.class.getSimpleName());
    }

    /**
     * Switches between two states. Collapsed is 180 dp tall, with no bottom margin, the open-all
     * text and a down arrow. Full is wrap content, with a 40 dp margin, the collapse text and an
     * up arrow. With density 3, collapsed is (int)540.5 = 540 px and the margin (int)120.5 = 120
     * px. It needs recyclerLayoutParams and density from onViewCreated.
     */
    private void toggleExpand() {
        if (expanded) {
            expanded = false;
            int heightPx = (int) (HEIGHT_DENSITY * density + HALF_DIMEN);
            recyclerLayoutParams.height = heightPx;
            expandCollapseText.setText(getString(StringRes2.course_homework_open_all));
            expandArrowImage.setImageResource(DrawableRes.hwcardview_ic_public_arrow_down_blue);
            recyclerLayoutParams.bottomMargin = 0;
        } else {
            recyclerLayoutParams.height = HEIGHT_MAX;
            expanded = true;
            expandCollapseText.setText(getString(StringRes2.course_homework_collapse));
            expandArrowImage.setImageResource(DrawableRes.hwcardview_ic_public_arrow_up_blue);
            recyclerLayoutParams.bottomMargin = (int) (EXPAND_LAYOUT_MARGIN_BOTTOM * density + HALF_DIMEN);
        }
        // Setting the params again is what makes the view pick up the changed height and margin.
        reviewRecyclerView.setLayoutParams(recyclerLayoutParams);
    }

    /**
     * Shown when the submit reply says the work was already reviewed. Confirm moves to
     * TeacherReReviewActivity with the job id, student name and task id, while cancel only closes;
     * both finish the host activity.
     */
    private void showAlreadyReviewedDialog() {
        HwDialogFragment.DialogBuilder builder = new HwDialogFragment.DialogBuilder();
        builder.setButtonType(CrossUiDialogButtonType.DEFAULT);
        builder.setConfirmText(getResources().getString(StringRes2.course_section_job_view));
        builder.setContent(getResources().getString(StringRes2.course_homework_already_review));
        builder.setCancelable(true);
        HwDialogFragment dialog = builder.build();
        dialog.setEventListener(new DialogListener() {
            @Override
            public void onCancelClicked(HwDialogFragment hwDialogFragment) {
                hwDialogFragment.dismissAllowingStateLoss();
                hostActivity.finish();
            }

            @Override
            public void onConfirmClicked(HwDialogFragment hwDialogFragment) {
                hwDialogFragment.dismissAllowingStateLoss();
                SafeIntent newIntent = new SafeIntent(new Intent(getActivity(), TeacherReReviewActivity.class));
                newIntent.putExtra("jobId", jobId);
                newIntent.putExtra(BUNDLE_STUDENT_NAME, studentName);
                newIntent.putExtra(BUNDLE_TASK_ID, taskId);
                IntentUtils.safeStartActivity(getActivity(), newIntent);
                hostActivity.finish();
            }

            @Override
            public void onCustomViewInited(View customView) {
            }
        });
        dialog.show(hostActivity.getFragmentManager(), "");
    }

    /**
     * Creates the teacher's submission with the role, an action type from rejectMode, the review
     * text and the file list as JSON. Files are numbered by position, selected pictures first,
     * then grid items other than view type 4; 2 pictures and 1 file give display orders 0, 1 and
     * 2.
     */
    private void submitReview() {
        final CreateSubmissionRequest createSubmissionRequest = new CreateSubmissionRequest();
        createSubmissionRequest.setTaskId(taskId);
        createSubmissionRequest.setType(userRole);
        createSubmissionRequest.setActionType(rejectMode ? TEACHER_REJECT : TEACHER_PASS);
        createSubmissionRequest.setContent(editorAdapter.getTitleItems().get(0).getContent());
        List<FileInfo> arrayList = new ArrayList<>();
        for (HomeworkItemBean item : editorAdapter.getSelectedItems()) {
            FileInfo fileInfo = new FileInfo();
            fileInfo.setId(item.getFileId());
            fileInfo.setDisplayOrder(arrayList.size());
            arrayList.add(fileInfo);
        }
        for (HomeworkItemBean item : editorAdapter.getGridItems()) {
            if (item.getViewType() != 4) {
                FileInfo fileInfo2 = new FileInfo();
                fileInfo2.setId(item.getFileId());
                fileInfo2.setDisplayOrder(arrayList.size());
                arrayList.add(fileInfo2);
            }
        }
        // Only ids and orders are sent, serialized by Gson into one JSON string field.
        createSubmissionRequest.setFileList((new Gson()).toJson(arrayList));
        ServerRequestSender.sendRequest(createSubmissionRequest, new CourseCommonServerCallBack(getContext()) {
            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }

            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                // Replies that arrive after the activity is gone are dropped.
                if (ActivityUtil.isContextUnavailable(activity)) {
                    return;
                }
                // Only a zero response code reaches the return-code switch; other replies show the
                // generic failure toast.
                if (responseBean instanceof CreateSubmissionResponse && responseBean.getResponseCode() == 0) {
                    AppLogs.LOG.info("TeacherReviewFragment", "review submit success!");
                    switch (responseBean.getRtnCode_()) {
                        case 0:
                            // Reads the action type back from the request to choose between the
                            // reviewed and returned messages.
                            String actionString = ((CreateSubmissionRequest) requestBean).getActionType();
                            if (actionString.equals(TEACHER_PASS)) {
                                ToastHelper.showToast(getString(StringRes2.course_section_job_reviewed));
                            } else {
                                ToastHelper.showToast(getString(StringRes2.course_homework_already_back));
                            }
                            // Success posts AssignmentRefreshEvent on the default EventBus, then
                            // closes the host.
                            EventBus.getDefault().post(new AssignmentRefreshEvent());
                            hostActivity.finish();
                            return;
                        // These three codes share the deleted-task toast and result code 101
                        // before closing.
                        case 875626753:
                        case 875626754:
                        case 875626755:
                            ToastHelper.showToast(getString(StringRes2.course_homework_already_be_delete));
                            hostActivity.setResult(TEACHER_REVIEW_NORMAL_REJECT);
                            hostActivity.finish();
                            return;
                        case 875626770:
                            ToastHelper.showToast(getString(StringRes2.course_homework_student_already_leave_class));
                            hostActivity.finish();
                            return;
                        // Codes 875626771, 875626772 and 875627506 keep the screen open, so the
                        // teacher can change the review and try again.
                        case 875626771:
                            ToastHelper.showToast(getString(StringRes2.course_course_status_ended));
                            return;
                        case 875626772:
                            ToastHelper.showToast(getString(StringRes2.course_teacher_invalid_status_tips));
                            return;
                        case 875627506:
                            ToastHelper.showToast(getString(StringRes2.course_homework_invalid_content));
                            return;
                        case 875627523:
                            // This code offers the move to the re-review screen instead of a
                            // toast.
                            showAlreadyReviewedDialog();
                            return;
                        case 875627497:
                            ToastHelper.showToast(getString(StringRes2.course_homework_teacher_no_permission));
                            hostActivity.setResult(TEACHER_REVIEW_NORMAL_REJECT);
                            hostActivity.finish();
                            return;
                        case 875627511:
                            ToastHelper.showToast(getString(StringRes2.course_report_tip));
                            hostActivity.finish();
                            return;
                        // Unlisted codes are only logged; nothing is shown to the teacher.
                        default:
                            AppLogs.LOG.info("TeacherReviewFragment", "review submit success! but rtnCode is wrong");
                            return;
                    }
                } else {
                    ToastHelper.showToast(getString(StringRes2.course_connect_server_fail_prompt_toast));
                }
            }
        });
    }

    /**
     * Updates the earlier teacher submission with the current text, action type and file list,
     * numbered as in submitReview. It needs the submissionId set by handleSubmissions; a
     * non-numeric id makes Long.parseLong throw.
     */
    private void updateReview() {
        UpdateSubmissionRequest request = new UpdateSubmissionRequest();
        request.setContent(editorAdapter.getTitleItems().get(0).getContent());
        request.setType(userRole);
        request.setSubmissionId(Long.parseLong(submissionId));
        List<FileInfo> selectFiles = new ArrayList<>();
        for (HomeworkItemBean item : editorAdapter.getSelectedItems()) {
            FileInfo fileInfo = new FileInfo();
            fileInfo.setId(item.getFileId());
            fileInfo.setDisplayOrder(selectFiles.size());
            selectFiles.add(fileInfo);
        }
        for (HomeworkItemBean item : editorAdapter.getGridItems()) {
            if (item.getViewType() != 4) {
                FileInfo fileInfo2 = new FileInfo();
                fileInfo2.setId(item.getFileId());
                fileInfo2.setDisplayOrder(selectFiles.size());
                selectFiles.add(fileInfo2);
            }
        }

        Gson gson = new Gson();
        // The earlier submission's attachment ids go into the delete list when any were recorded.
        if (!deletedAttachmentIds.isEmpty()) {
            request.setDelAttachmentList(gson.toJson(deletedAttachmentIds));
        }

        request.setFileList(gson.toJson(selectFiles));
        // When the editor has file items, their ids are set as the delete list by a second
        // setDelAttachmentList call, which replaces the value set above.
        if (!ListUtils.isListEmpty(editorAdapter.getFileItems())) {
            List<Long> removedFiles = new ArrayList<>();
            for (HomeworkItemBean item : editorAdapter.getFileItems()) {
                removedFiles.add(item.getFileId());
            }
            request.setDelAttachmentList(gson.toJson(removedFiles));
        }
        request.setActionType(rejectMode ? TEACHER_REJECT : TEACHER_PASS);
        ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(getContext()) {
            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }

            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                if (ActivityUtil.isContextUnavailable(activity)) {
                    return;
                }
                if (responseBean instanceof UpdateSubmissionResponse && responseBean.getResponseCode() == 0 && responseBean.getRtnCode_() == 0) {
                    UpdateSubmissionRequest updateRequest = (UpdateSubmissionRequest) requestBean;
                    String actionString = updateRequest.getActionType();
                    // Only the pass action shows a toast; a return action closes without one.
                    if (StringUtils2.equalsNullSafe(actionString, TEACHER_PASS)) {
                        ToastHelper.createToast(getString(StringRes2.course_section_job_reviewed), Toast.LENGTH_SHORT).show();
                    }
                    EventBus.getDefault().post(new AssignmentRefreshEvent());
                    hostActivity.finish();
                } else {
                    // The listed failure codes return before the report call, so only success and
                    // the generic failure are reported below.
                    if (responseBean.getRtnCode_() == 875627523) {
                        ToastHelper.createToast(getString(StringRes2.course_homework_comment_repeated_submission), Toast.LENGTH_SHORT).show();
                        return;
                    } else if (responseBean.getRtnCode_() == 875626771) {
                        ToastHelper.showToast(getString(StringRes2.course_course_status_ended));
                        return;
                    } else if (responseBean.getRtnCode_() == 875626772) {
                        ToastHelper.showToast(getString(StringRes2.course_teacher_invalid_status_tips));
                        return;
                    } else {
                        ToastHelper.createToast(getString(StringRes2.course_connect_server_fail_prompt_toast), Toast.LENGTH_SHORT).show();
                        AppLogs.LOG.error("TeacherReviewFragment", "ResponseCode = " + responseBean.getResponseCode());
                    }
                }
                OnlineCourseReportApi.submissionApiReport(responseBean.getRtnCode_(), "671801009", "taskId", String.valueOf(taskId), "0");
            }
        });
    }


    /**
     * Handles a picker result. With multi-select ClipData each item's URI goes through
     * addFileFromUri; otherwise the single data URI does. Items are checked one by one, so a
     * refused item does not stop the rest of a selection.
     */
    @Override
    protected void handleResultIntent(SafeIntent safeIntent) {
        ClipData clipData = safeIntent.getClipData();
        if (clipData != null && clipData.getItemCount() > 0) {
            int itemCount = clipData.getItemCount();
            for (int i = 0; i < itemCount; i++) {
                Uri uri = clipData.getItemAt(i).getUri();
                addFileFromUri(uri);
            }
        } else {
            // A refused single pick is only logged here; any toast comes from addFileFromUri.
            boolean isfile = addFileFromUri(safeIntent.getData());
            if (!isfile) {
                AppLogs.LOG.debug(JOB_DETAIL_FRAGMENT_TAG, "doFile is fail!!!");
            }
        }
    }

    /**
     * Adds an uploaded picture as view type 2 to the selected list, which the submit and update
     * requests number first. It also records the picture in getRemovedFiles, then refreshes the
     * editor.
     */
    @Override
    protected void onFileUploaded(String path, long fileId) {
        HomeworkItemBean bean = new HomeworkItemBean();
        bean.setViewType(2);
        bean.setPath(path);
        bean.setFileId(fileId);

        editorAdapter.getSelectedItems().add(bean);
        editorAdapter.getRemovedFiles().add(bean);
        editorAdapter.refreshItems();

    }

    @Override
    protected void onAttachmentReady(HomeworkItemBean item) {
        // Pictures go to the selected list and everything else to the grid, matching the order in
        // which the requests number them.
        List<HomeworkItemBean> target = item.getViewType() == 2
                ? editorAdapter.getSelectedItems()
                : editorAdapter.getGridItems();
        target.add(item);
        editorAdapter.getRemovedFiles().add(item);
        editorAdapter.refreshItems();
    }

    @Override
    protected void onPhotoTaken() {
        List<String> result = new ArrayList<>();
        // The captured photo's path is wrapped in a one-element list so it takes the same upload
        // path as gallery picks.
        result.add(HomeworkFileUtil.getCanonicalPathOrEmpty(tempFile));
        uploadRemainingFiles(result);
    }

    @Override
    protected void onPicturesSelected(List<String> paths) {
        uploadRemainingFiles(paths);
    }


    /**
     * Enables or disables the modify dialog's save button and colors its text: the accent color,
     * replaced by the disabled accent when off. It does nothing before the dialog has built its
     * buttons or while activity is null.
     */
    public void setSaveButtonEnabled(boolean enabled) {
        if (saveButtonView == null || activity == null) {
            return;
        }
        saveButtonView.setEnabled(enabled);
        saveButtonView.setTextColor(activity.getColor(ColorResources6.crossuikit_text_color_accent));
        if (!enabled) {
            saveButtonView.setTextColor(activity.getColor(ColorResources6.crossuikit_color_accent_disable));
        }
    }

    @Override
    public void onClick(View v) {
        // The quick-comment row first fetches comments; the picker opens only from that request's
        // success callback.
        if (v.getId() == ViewIds8.job_review_ll_quick_comment) {
            GetCommentRequest request = new GetCommentRequest();
            queryComments(request);
        } else if (v.getId() == ViewIds8.job_review_job_back) {
            // The switch is set from the old value and then the field flips, so both end in the
            // same new state.
            replySwitch.setChecked(!rejectMode);
            rejectMode = !rejectMode;
        } else if (v.getId() == ViewIds8.job_review_expand) {
            toggleExpand();
        }
    }

    /**
     * Recomputes the submission grid's column count for the new width, and asks the editor's grid
     * holder to update its columns when both exist.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        setupGridLayout();
        if (editorAdapter != null && editorAdapter.getGridHolder() != null) {
            editorAdapter.getGridHolder().updateColumns();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment system adds the returned view
        // itself.
        return layoutInflater.inflate(CourseLayoutRes.course_review_assignments_fragment, viewGroup, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the picker dialog is held in a field, so it is the one dismissed here.
        if (null != quickCommentDialog) {
            quickCommentDialog.dismiss();
        }
    }

    /**
     * The order matters: activity first, then views and adapters, then arguments and loads.
     * recyclerLayoutParams and density come last and are read by toggleExpand.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getActivity();
        initViews(view);
        parseArguments();
        recyclerLayoutParams = (LinearLayout.LayoutParams) reviewRecyclerView.getLayoutParams();
        density = getResources().getDisplayMetrics().density;
        // A list whose declared height is already below the collapsed 180 dp hides the expand row;
        // addSubmissionItems sets that visibility again after measuring.
        if (recyclerLayoutParams.height < (int) (HEIGHT_DENSITY * density + HALF_DIMEN)) {
            expandLayout.setVisibility(View.GONE);
        }
    }
}
