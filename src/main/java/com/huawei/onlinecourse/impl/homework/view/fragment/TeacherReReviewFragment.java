/*
 * Loads every submission of one task and shows type-1 submissions in the student grid, while any
 * other submission fills the teacher grid and the header and has its comments fetched and listed.
 * onViewCreated runs readArguments, initViews (which sends the first submissions request),
 * initInput and registerBackCallback in that order, because each step needs fields the earlier
 * ones set. Each server callback checks that the host activity is still usable, then updates the
 * shared comment list, the item lists and which of the input panel, review bar and mask is
 * visible. A global layout listener measures the soft keyboard to switch between the review bar
 * and the input panel. A back callback closes the chat panel or keyboard before back may leave the
 * screen, posting a comment re-queries and scrolls the list, and long-pressing one's own comment
 * offers deletion.
 */
package com.huawei.onlinecourse.impl.homework.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.crossuikit.widget.popwindow.HwPopWindow;
import com.huawei.appgallery.crossuikit.widget.popwindow.PopupMenuItem;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.DimenRes;
import com.huawei.appgallery.quicknotekit.DimenRes2;
import com.huawei.appgallery.quicknotekit.DrawableRes;
import com.huawei.appgallery.quicknotekit.ServerRequestSender;
import com.huawei.appgallery.quicknotekit.StringRes2;
import com.huawei.appgallery.quicknotekit.StringResIds2;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.onlinecourse.impl.framework.widget.CourseExceptionView;
import com.huawei.onlinecourse.impl.framework.widget.TopBarClickListener;
import com.huawei.onlinecourse.impl.homework.bean.AttachmentBean;
import com.huawei.onlinecourse.impl.homework.bean.HomeworkItemBean;
import com.huawei.onlinecourse.impl.homework.bean.request.CommentCreateRequest;
import com.huawei.onlinecourse.impl.homework.bean.request.CommentDeleteRequest;
import com.huawei.onlinecourse.impl.homework.bean.request.JobsCommentRequest;
import com.huawei.onlinecourse.impl.homework.bean.request.JobsSubmissionsRequest;
import com.huawei.onlinecourse.impl.homework.bean.response.CommentDeleteResponse;
import com.huawei.onlinecourse.impl.homework.bean.response.CreateCommentResponse;
import com.huawei.onlinecourse.impl.homework.bean.response.JobsCommentResponse;
import com.huawei.onlinecourse.impl.homework.bean.response.JobsSubmissionsResponse;
import com.huawei.onlinecourse.impl.homework.utils.CourseUiUtils;
import com.huawei.onlinecourse.impl.homework.utils.FileFormatEnum;
import com.huawei.onlinecourse.impl.homework.utils.JobComparetor;
import com.huawei.onlinecourse.impl.homework.utils.PictureUtil;
import com.huawei.onlinecourse.impl.homework.view.activity.JobEditorActivity;
import com.huawei.onlinecourse.impl.homework.view.adapter.HomeworkDetailAdapter;
import com.huawei.onlinecourse.impl.homework.view.adapter.JobCommentAdapter;
import com.huawei.onlinecourse.impl.homework.view.widget.InputModView;
import com.huawei.onlinecourse.impl.im.OnlineCourseBiReport;
import com.huawei.onlinecourse.impl.im.OnlineCourseReportApi;
import com.huawei.onlinecourse.impl.im.ui.face.SoftKeyBordSharePreferences;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.secure.android.common.util.SafeString;
import com.huawei.uikit.phone.hwbubblelayout.widget.HwBubbleLayout;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;
import com.huawei.uikit.phone.hwcolumnlayout.widget.HwColumnRelativeLayout;
import com.huawei.uikit.phone.hwimageview.widget.HwImageView;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class TeacherReReviewFragment extends BaseJobFragment implements TopBarClickListener {
    private RecyclerView studentJobList;

    private RecyclerView teacherDesList;

    private RecyclerView commentList;

    /**
     * Passed to commentAdapter at construction; showComments clears and refills this same list
     * object instead of reassigning the field, then calls notifyDataSetChanged.
     */
    private List<JobsCommentResponse.Comment> comments = new ArrayList<>();

    /**
     * Last submission list received; only set after a non-empty response.
     */
    private List<JobsSubmissionsResponse.Submission> submissions;

    private HwTextView teacherNameTitle;

    private HwTextView submitTimeText;

    private HwTextView fixTeacherText;

    private HwTextView commentTitleText;

    private HomeworkDetailAdapter studentAdapter;

    private HomeworkDetailAdapter teacherAdapter;

    private JobCommentAdapter commentAdapter;

    /**
     * Rows of teacherDesList: one content item plus the usable attachments, rebuilt from scratch
     * by each addSubmissionItems call for a submission whose type is not 1.
     */
    private List<HomeworkItemBean> teacherItems;

    /**
     * Rows of studentJobList, built the same way from type-1 submissions; click handlers index
     * into this list, so it must match what studentAdapter shows.
     */
    private List<HomeworkItemBean> studentItems;

    private InputModView inputModView;

    private String studentName;

    /**
     * Read from the arguments (0 when absent); sent as text in the submissions request and passed
     * on to the editor and the reports.
     */
    private long taskId;

    private long jobId;

    private CourseExceptionView stateView;

    private HwButton doWorkButton;

    private View maskView;

    /**
     * Set true only by showInputPanel in multi-window mode on API 24+, and cleared by any tap-out;
     * while true and isReplying is false, onGlobalLayout keeps the input panel shown even when the
     * measured keyboard height is below the threshold.
     */
    private boolean keyboardOpen = false;

    /**
     * Input panel height in pixels: the stored keyboard height, or a layout dimension when the
     * stored value is 0.
     */
    private int softKeyHeight;

    /**
     * Press coordinates kept by the scroll view's touch listener to tell a tap (at most 5 px of
     * movement) from a drag.
     */
    protected float downX;

    protected float downY;

    /**
     * Created in initTouchListener, added through inputModView's tree observer and removed by
     * removeLayoutListener.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    private HwImageView teacherHeaderImg;

    private HwTextView teacherHeaderTime;

    private HwTextView teacherHeaderName;

    private HwBubbleLayout guideBubble;

    private HwPopWindow popWindow;

    /**
     * True after a comment is sent from the input panel, false again after tapping fixTeacherText;
     * while true, onGlobalLayout skips its keyboardOpen branch.
     */
    private boolean isReplying = false;

    private HwColumnRelativeLayout reviewLayout;

    private FrameLayout noDataLayout;

    private NestedScrollView scrollView;

    /**
     * Id of the last non-type-1 submission handled; used as content id for comment queries and new
     * comments, and null until submissions arrive.
     */
    private String submissionId;

    /**
     * Container resized by lockMainSizeListener; when findViewById returns null, both lock
     * callbacks do nothing.
     */
    private View reviewContainer;

    // 锁定或释放主布局高度
    private InputModView.LockMainSizeListener lockMainSizeListener = new InputModView.LockMainSizeListener() {
        @Override
        public void onUnlockMainSize() {
            if (reviewContainer == null) {
                return;
            }
            // Restores MATCH_PARENT so the container follows its parent's size again after a lock.
            FrameLayout.LayoutParams mainParams = (FrameLayout.LayoutParams) reviewContainer.getLayoutParams();
            mainParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            reviewContainer.setLayoutParams(mainParams);
        }

        @Override
        public void onLockMainSize() {
            if (reviewContainer == null) {
                return;
            }
            FrameLayout.LayoutParams mainParams = (FrameLayout.LayoutParams) reviewContainer.getLayoutParams();
            // Copies the current pixel height into the layout params in place of MATCH_PARENT, so
            // the container keeps this size until onUnlockMainSize runs.
            mainParams.height = reviewContainer.getHeight();
            reviewContainer.setLayoutParams(mainParams);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(CourseLayoutRes.course_teacher_re_review_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments come first because initViews sends the submissions request with taskId and
        // initInput uses the keyboard height that readArguments loads; registerBackCallback comes
        // last because it needs scrollView and inputModView.
        readArguments();
        initViews(view);
        initInput();
        registerBackCallback();
    }

    /**
     * Builds a one-item pop-up menu under the comment's text view; choosing the item asks the
     * server to delete the comment at position in the given list.
     */
    private void showCommentMenu(View view, final JobsCommentResponse.Comment comment, final int position,List<JobsCommentResponse.Comment> comments){
        popWindow = new HwPopWindow(hostActivity, new HwPopWindow.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int i) {
                // Dismissed before the request is sent, so the menu does not stay up while the
                // delete runs.
                popWindow.dismiss();
                // 点击了删除
                requestDeleteComment(comment, position,comments);
            }
        });

        ArrayList<PopupMenuItem> items = new ArrayList<>();
        PopupMenuItem cancelItem = new PopupMenuItem();
        // The label needs resources, so it is set only while the fragment is attached; otherwise
        // the item is added without a name.
        if (isAdded()) {
            cancelItem.setMenuName(getResources().getString(StringRes2.course_class_delete_course_alert_tip_delete));
        }
        cancelItem.setShowRedTip(false);
        items.add(cancelItem);
        popWindow.setItems(items);
        popWindow.build();

        TextView textView = view.findViewById(ViewIds8.job_comment_content);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        // Chooses the offset from the comment's top on screen: if less than one list-item height
        // is left below it, the menu is shifted 130 px up from the text view, otherwise placed 20
        // px below. Example: screen 2340 px, view top 2300 px, item height 160 px gives 40 < 160,
        // so -130 is used.
        if ((UiHelper.getScreenHeight(getActivity()) - location[1]) < getActivity().getResources()
            .getDimensionPixelSize(DimenRes2.course_raise_list_item_height2)) {
            popWindow.showAsDropDown(textView, 0, -130);
        }else {
            popWindow.showAsDropDown(textView, 0, 20);
        }
    }

    private void requestDeleteComment(JobsCommentResponse.Comment comment, final int position,
                                      final List<JobsCommentResponse.Comment> comments){
        String commentID = comment.getCommentID();
        String ContentID = comment.getContentID();
        // Both ids go into the delete request, so an empty one only logs and sends nothing.
        if (TextUtils.isEmpty(commentID) || TextUtils.isEmpty(ContentID)) {
            AppLogs.LOG.error("TeacherReReviewFragment", "id is null");
            return;
        }
        sendDeleteComment(commentID,ContentID,position,comments);
    }

    /**
     * With a null or empty response the old list stays and only the title is refreshed; otherwise
     * the list is replaced, the input panel closes unless the chat panel is open, the mask hides
     * and isNeedDown scrolls to the bottom.
     */
    private void showComments(final JobsCommentResponse jobsCommentResponse,boolean isNeedDown) {
        if (jobsCommentResponse == null
                || jobsCommentResponse.getCommentList().isEmpty()
                || jobsCommentResponse.getCommentList().size() == 0) {
            if (isAdded()) {
                // The count passed to the plural string is one more than the stored comments: with
                // 0 comments it is 1, with 3 it is 4.
                commentTitleText.setText(getResources().getQuantityString(StringResIds2.course_homework_reviewing_comments,
                        comments.size() + 1, comments.size() + 1));
            }
            AppLogs.LOG.error("TeacherReReviewFragment", "jobsCommentResponse is null");
            return;
        }
        // The guide bubble appears once comments exist and is hidden again when a delete empties
        // the list.
        guideBubble.setVisibility(View.VISIBLE);
        comments.clear();
        List<JobsCommentResponse.Comment> listComment = jobsCommentResponse.getCommentList();
        // Reverses the response's own list in place before copying, so comments are shown in the
        // opposite order to the server's.
        Collections.reverse(listComment);
        comments.addAll(listComment);
        if (isAdded()) {
            commentTitleText.setText(
                getResources().getQuantityString(StringResIds2.course_homework_reviewing_comments,
                    comments.size() + 1, comments.size() + 1));
        }

        // An open chat panel keeps the input area up; the review bar returns only when that panel
        // is hidden.
        if (!inputModView.isChatPanelShown()) {
            inputModView.setVisibility(View.GONE);
            reviewLayout.setVisibility(View.VISIBLE);
        }
        maskView.setVisibility(View.GONE);

        commentAdapter.notifyDataSetChanged();
        if (isNeedDown) {
            // post runs the scroll on a later message-loop pass, after the changed rows are laid
            // out, so it reaches the new bottom.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(View.FOCUS_DOWN);
                }
            });
        }
    }

    /**
     * 接口响应成功后刷新界面数据
     *
     * @param submission submission
     */
    private void showSubmissionHeader(JobsSubmissionsResponse.Submission submission) {
        teacherNameTitle.setText(submission.getCreatorNickname());
        // Prefers the update time and falls back to the creation time when it is empty; the chosen
        // value is formatted once and shown both in the title text and in the header.
        String uploadTime = StringUtils2.isEmpty(submission.getUpdateTime())
                ? submission.getCreateTime() : submission.getUpdateTime();
        uploadTime = CourseUiUtils.formatMonthDayTime(uploadTime);
        if (isAdded()) {
            submitTimeText.setText(String.format(getResources().getString(
                    StringRes2.course_homework_home_card_review_time), uploadTime));
        }
        teacherHeaderTime.setText(uploadTime);
        loadHeadPicture(teacherHeaderImg, submission);
        teacherHeaderName.setText(submission.getCreatorNickname());
    }

    /**
     * 填充 item 信息
     *
     * @param submission submission
     * @param isFromTeacher 是否为老师回复的帖子
     */
    private void addSubmissionItems(JobsSubmissionsResponse.Submission submission, boolean isFromTeacher) {
        // Every list starts with a viewType 1 item holding the submission text, whatever that text
        // is.
        HomeworkItemBean contentItem = new HomeworkItemBean();
        contentItem.setViewType(1);
        contentItem.setContent(submission.getContent());
        // Each call replaces the list for its side, so with several submissions of the same side
        // only the last one's items remain.
        if (isFromTeacher) {
            teacherItems = new ArrayList<>();
            teacherItems.add(contentItem);
        } else {
            studentItems = new ArrayList<>();
            studentItems.add(contentItem);
        }

        List<AttachmentBean> attachments = submission.getAttachments();
        if (!ListUtils.isListEmpty(attachments)) {
            for (AttachmentBean attachment : attachments) {
                HomeworkItemBean mediaItem = new HomeworkItemBean();
                String fileName = attachment.getOriginName();
                try {
                    // 因为从服务器上传下来的文件名称进行了encode，导致直接使用原始文件名称显示是错误的
                    fileName = URLDecoder.decode(fileName, "UTF-8");
                } catch (Exception e) {
                    AppLogs.LOG.error("TeacherReReviewFragment", "fileName is decode fail!!!");
                }
                if (TextUtils.isEmpty(fileName)) {
                    AppLogs.LOG.debug("TeacherReReviewFragment", "file name is null");
                    continue;
                }
                // No dot, or a dot at index 0 as in ".pdf", skips the attachment; "report.PDF"
                // gives index 6 and type "pdf".
                int index = fileName.lastIndexOf(".");
                if (index <= 0) {
                    AppLogs.LOG.debug("TeacherReReviewFragment", "file . is null");
                    continue;
                }
                String type = SafeString.substring(fileName, index + 1).toLowerCase(Locale.getDefault());
                // A trailing dot, as in "notes.", leaves an empty type and skips the file.
                if (TextUtils.isEmpty(type)) {
                    AppLogs.LOG.debug("TeacherReReviewFragment", "file type is null");
                    continue;
                }
                FileFormatEnum formatEnum = FileFormatEnum.getSpecificFormat(type);
                int mediaType = formatEnum.getMediaContentType();
                // Formats mapped to a negative media content type are not displayed at all.
                if (mediaType <= -1) {
                    AppLogs.LOG.debug("TeacherReReviewFragment", "file type is unknown");
                    continue;
                }
                // A non-numeric attachment id falls back to 0, and the item is still added.
                long fileId = 0;
                try {
                    fileId = Long.parseLong(attachment.getId());
                } catch (NumberFormatException exception) {
                    AppLogs.LOG.error("TeacherReReviewFragment", "setJobData NumberFormatException");
                }
                mediaItem.setFileId(fileId);
                mediaItem.setFileName(fileName);
                mediaItem.setPath(attachment.getPath());
                mediaItem.setFileFormatEnum(formatEnum);
                mediaItem.setFileSize(CourseUiUtils.formatFileSize(attachment.getSize()));
                mediaItem.setRiskResult(attachment.getRiskResult());
                // Media content type 2 becomes viewType 2, a one-column grid cell opened as a
                // picture; every other known type becomes viewType 3, a full-width row opened as
                // an attachment.
                mediaItem.setViewType(mediaType == 2 ? 2 : 3);
                if (isFromTeacher) {
                    teacherItems.add(mediaItem);
                } else {
                    studentItems.add(mediaItem);
                }
            }
        }
        if (isFromTeacher) {
            // Sorted after all items are added, so where the content item ends up depends on
            // JobComparetor.
            Collections.sort(teacherItems, new JobComparetor());
            teacherAdapter.setItems(teacherItems);
        } else {
            Collections.sort(studentItems, new JobComparetor());
            studentAdapter.setItems(studentItems);
        }
    }

    private void handleSubmissions(JobsSubmissionsResponse response) {
        // A null or empty list returns early and leaves both grids and submissionId unchanged.
        if (response == null || response.getList().isEmpty()) {
            return;
        }
        submissions = response.getList();
        for (JobsSubmissionsResponse.Submission submission : submissions) {
            // Type 1 fills only the student grid; any other type also sets the header, becomes
            // submissionId and starts a comment query without scrolling. With several such
            // submissions each sends its own query and the last one sets submissionId.
            if (submission.getType() == 1) {
                addSubmissionItems(submission, false);
                continue;
            }
            showSubmissionHeader(submission);
            addSubmissionItems(submission, true);
            submissionId = submission.getId();
            queryComments(submissionId, false);
        }
    }

    /**
     * The grid layout is set before the adapter, so the span lookup is in place when the first
     * rows are laid out.
     */
    private void bindAdapter(HomeworkDetailAdapter adapter, RecyclerView recyclerView) {
        configureGridLayout(adapter, recyclerView);
        recyclerView.setAdapter(adapter);
    }

    private void loadHeadPicture(HwImageView headPicture, JobsSubmissionsResponse.Submission submission) {
        // With a URL, Glide loads it cropped to a circle and shows the placeholder on error or a
        // null model; with an empty URL the placeholder is set directly and no request is made.
        if (!TextUtils.isEmpty(submission.getCreatorHeadPictureURL())) {
            Glide.with(hostActivity)
                    .load(submission.getCreatorHeadPictureURL())
                    .apply(RequestOptions.circleCropTransform())
                    .error(DrawableRes.course_placeholder_base_account_header)
                    .fallback(DrawableRes.course_placeholder_base_account_header)
                    .into(headPicture);
        } else {
            headPicture.setImageResource(DrawableRes.course_placeholder_base_account_header);
        }
    }

    private void sendDeleteComment(String commentID, String contentID, final int position,
                                   final List<JobsCommentResponse.Comment> comments) {
        CommentDeleteRequest commentDelete = new CommentDeleteRequest();
        commentDelete.setCommentId(commentID);
        commentDelete.setContentId(contentID);
        ServerRequestSender.sendRequest(commentDelete, new CourseCommonServerCallBack(hostActivity) {
            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }

            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                // A reply can arrive after the host activity is gone; then views are left
                // untouched.
                if (ActivityUtil.isContextUnavailable((Context) hostActivity)) {
                    AppLogs.LOG.error("TeacherReReviewFragment", "ReReview UI is null");
                    return;
                }
                // Only a CommentDeleteResponse with responseCode 0 reaches the rtnCode checks; any
                // other reply shows the connection-failure toast.
                if (responseBean instanceof CommentDeleteResponse && responseBean.getResponseCode() == 0) {
                    if (responseBean.getRtnCode_() == 0) {
                        // Removes by the index captured when the menu opened, from the list the
                        // long-click handler supplied, so that list must not have changed in
                        // between.
                        comments.remove(position);
                        if (ListUtils.isListEmpty(comments)) {
                            guideBubble.setVisibility(View.GONE);
                        }
                        commentAdapter.notifyDataSetChanged();
                        ToastHelper
                            .showToast(TeacherReReviewFragment.this.getString(StringRes2.course_delete_member_success));
                        return;
                    }
                    // Three specific rtnCodes get their own messages; any other non-zero code
                    // falls through to the generic delete-failed toast below.
                    if (responseBean.getRtnCode_() == 875627521) {
                        ToastHelper.showToast(
                                TeacherReReviewFragment.this.getString(StringRes2.course_class_delete_section_failed));
                        return;
                    }
                    if (responseBean.getRtnCode_() == 875626771) {
                        ToastHelper.showToast(TeacherReReviewFragment.this.getString(StringRes2.course_course_status_ended));
                        return;
                    }

                    if (responseBean.getRtnCode_() == 875626772) {
                        ToastHelper.showToast(TeacherReReviewFragment.this
                            .getString(StringRes2.course_teacher_invalid_status_tips));
                        return;
                    }

                    ToastHelper.showToast(
                            TeacherReReviewFragment.this.getString(StringRes2.course_class_delete_section_failed));
                    return;
                }
                ToastHelper.showToast(
                        TeacherReReviewFragment.this.getString(StringRes2.course_connect_server_fail_prompt_toast));
            }
        });
    }

    /**
     * 评论查询请求
     *
     * @param contentId submission 的 contentId
     */
    private void queryComments(String contentId,boolean isNeedDown) {
        JobsCommentRequest request = new JobsCommentRequest();
        request.setContentId(contentId);
        ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(hostActivity) {
            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }

            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                if (ActivityUtil.isContextUnavailable((Context) hostActivity)) {
                    AppLogs.LOG.error("TeacherReReviewFragment", "ReReview UI is null");
                    return;
                }
                AppLogs.LOG.debug("TeacherReReviewFragment", "queryDetail rtnCode_=" + responseBean.getRtnCode_());
                // Success needs the matching response type and both codes 0; on failure a toast is
                // shown and the current list stays as it is.
                if (responseBean instanceof JobsCommentResponse && responseBean.getResponseCode() == 0
                        && responseBean.getRtnCode_() == 0) {
                    JobsCommentResponse jobsCommentResponse = (JobsCommentResponse) responseBean;
                    showComments(jobsCommentResponse,isNeedDown);
                } else {
                    ToastHelper.createToast(
                            TeacherReReviewFragment.this.getString(StringRes2.course_connect_server_fail_prompt_toast), 0).show();
                }

                // Reported for success and failure alike, with the rtnCode and the queried content
                // id.
                OnlineCourseReportApi.assignmentModuleReport(responseBean.getRtnCode_(),
                    "671801013", "contentId", contentId);
            }
        });
    }

    /**
     * 正文内容点击做风险处理
     *
     * @param item 点击内容item
     */
    private boolean interceptRiskItem(final HomeworkItemBean item, final HomeworkDetailAdapter adapter) {
        // Returns true for a risk-flagged item so the caller stops before opening it; confirming
        // the dialog then removes document rows (viewType 3) from that adapter's list and grid,
        // while picture cells stay.
        if (item.isRisk()) {
            showRiskDialog(new DialogListener() {
                @Override
                public void onConfirmClicked(HwDialogFragment dialog) {
                    dialog.dismissAllowingStateLoss();
                    if (item.getViewType() == 3) {
                        // 从该适配器对应的列表中移除
                        List<HomeworkItemBean> items = adapter == teacherAdapter ? teacherItems : studentItems;
                        items.remove(item);
                        adapter.setItems(items);
                    }
                }
            });
            return true;
        }
        return false;
    }

    private void configureGridLayout(final HomeworkDetailAdapter adapter,
        RecyclerView recyclerView) {
        // Columns = (screen width minus one margin dimension) / another dimension, by integer
        // division; e.g. width 1080, margin 48 and divisor 96 give 1032 / 96 = 10 columns. Picture
        // cells (viewType 2) take one column and every other row takes all of them.
        int leftPadding = getResources().getDisplayMetrics().widthPixels - getResources()
                .getDimensionPixelSize(DimenRes2.emui_dimens_text_margin_primary);
        final int spanCount = leftPadding / getResources()
                .getDimensionPixelSize(DimenRes2.emui_text_size_headline3);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(hostActivity, spanCount);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter.getItemViewType(position) == 2) {
                    return 1;
                } else {
                    return spanCount;
                }
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    private void showGoToSettingDialog(String content) {
        // Sends the typed text as a new comment on submissionId; success re-queries the comments
        // and reports outcome "1", failure reports "2" and shows a message picked by rtnCode.
        CommentCreateRequest request = new CommentCreateRequest();
        request.setContentId(submissionId);
        request.setMessage(content);

        ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(hostActivity) {
            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }

            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                AppLogs.LOG.debug("TeacherReReviewFragment", "createComment rtnCode_=" + responseBean.getRtnCode_());
                // When the host activity is gone, nothing after the log runs, not even the report.
                if (ActivityUtil.isContextUnavailable(hostActivity)) {
                    AppLogs.LOG.error("TeacherReReviewFragment", "createComment ActivityDestroyed");
                } else {
                    if (responseBean instanceof CreateCommentResponse && responseBean.getResponseCode() == 0 && responseBean
                        .getRtnCode_() == 0) {
                        CreateCommentResponse response = (CreateCommentResponse) responseBean;
                        // Queries by the content id in the reply rather than by submissionId, with
                        // isNeedDown true so the new comment scrolls into view.
                        queryComments(response.getContentId(),true);
                        OnlineCourseBiReport.reportClickComment(String.valueOf(jobId), String.valueOf(taskId), submissionId,
                            UserSession.getInstance().getUserId(), "1");
                    } else {
                        OnlineCourseBiReport.reportClickComment(String.valueOf(jobId), String.valueOf(taskId), submissionId,
                            UserSession.getInstance().getUserId(), "2");
                        // Four rtnCodes have their own messages; anything else gets the
                        // connection-failure toast.
                        if (responseBean.getRtnCode_() == 1010) {
                            ToastHelper.showToast(
                                    TeacherReReviewFragment.this.getString(StringRes2.course_homework_invalid_content));
                        }else if (responseBean.getRtnCode_() == 875626771){
                            ToastHelper.showToast(TeacherReReviewFragment.this.getString(StringRes2.course_course_status_ended));
                        }else if (responseBean.getRtnCode_() == 875627497) {
                            ToastHelper.createToast(TeacherReReviewFragment.this.getString(StringRes2.course_user_do_not_have_rights), 0)
                                    .show();
                        } else if (responseBean.getRtnCode_() == 875626772) {
                            ToastHelper.showToast(TeacherReReviewFragment.this
                                .getString(StringRes2.course_teacher_invalid_status_tips));
                        }else{
                            ToastHelper.createToast(TeacherReReviewFragment.this.getString(StringRes2.course_connect_server_fail_prompt_toast), 0).show();
                        }
                    }
                }
            }
        });
    }

    private void loadSubmissions(String taskId) {
        // Shows the loading state first; every outcome of the reply below replaces it with another
        // state.
        stateView.setStatus("show_loading");
        JobsSubmissionsRequest request = new JobsSubmissionsRequest();
        request.setTaskId(taskId);
        // The type is set to null, so the request carries no type value for the task.
        request.setType(null);
        ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(hostActivity) {

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }

            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                if (ActivityUtil.isContextUnavailable((Context) hostActivity)) {
                    AppLogs.LOG.error("TeacherReReviewFragment", "ReReview UI is null");
                    return;
                }
                AppLogs.LOG.debug("TeacherReReviewFragment", "queryDetail rtnCode_=" + responseBean.getRtnCode_());
                // Success switches to the normal state before filling the lists; responseCode 3
                // shows the no-network state, and any other failure shows no-data plus a toast.
                if (responseBean instanceof JobsSubmissionsResponse && responseBean.getResponseCode() == 0
                        && responseBean.getRtnCode_() == 0) {
                    stateView.setStatus("normal");
                    JobsSubmissionsResponse jobsSubmissionsResponse = (JobsSubmissionsResponse) responseBean;
                    handleSubmissions(jobsSubmissionsResponse);
                } else if (responseBean.getResponseCode() == 3) {
                    stateView.setStatus("no_network");
                } else {
                    stateView.setStatus("no_data");
                    ToastHelper.showToast(TeacherReReviewFragment.this.getString(StringRes2.course_connect_server_fail_prompt_toast));
                }
            }
        });
    }

    /**
     * Finds the views, wires the click handlers and the three adapters, and sends the first
     * submissions request only at the end, once everything handleSubmissions fills exists.
     */
    private void initViews(View rootView) {
        studentJobList = rootView.findViewById(ViewIds8.job_detail_recycleview_student_job);
        teacherDesList = rootView.findViewById(ViewIds8.job_teacher_re_review_des);
        commentList = rootView.findViewById(ViewIds8.job_re_review_recycleview_commenting);
        teacherNameTitle = rootView.findViewById(ViewIds8.job_review_teacher_name_title);
        submitTimeText = rootView.findViewById(ViewIds8.job_review_sub_time_title);
        commentTitleText = rootView.findViewById(ViewIds8.job_detail_teacher_comment_title);
        teacherHeaderImg = rootView.findViewById(ViewIds8.job_review_teacher_header_img);
        teacherHeaderName = rootView.findViewById(ViewIds8.job_review_teacher_header_name);
        teacherHeaderTime = rootView.findViewById(ViewIds8.job_review_teacher_header_sub_time);
        inputModView = rootView.findViewById(ViewIds8.job_re_review_input_mob);
        fixTeacherText = rootView.findViewById(ViewIds8.job_re_review_teacher_fix);
        guideBubble = rootView.findViewById(ViewIds8.guiding_three);
        maskView = rootView.findViewById(ViewIds8.view_mask);
        doWorkButton = rootView.findViewById(ViewIds8.do_work);
        reviewLayout = rootView.findViewById(ViewIds8.job_review_rl);
        noDataLayout = rootView.findViewById(ViewIds8.no_data_layout);
        scrollView = rootView.findViewById(ViewIds8.teacher_scrollview);

        stateView = new CourseExceptionView(hostActivity, noDataLayout, scrollView);
        // Reloading re-sends the submissions request with the same taskId.
        stateView.setOnReloadingListener(new CourseExceptionView.OnReloadingListener() {
            @Override
            public void onReload() {
                loadSubmissions(String.valueOf(taskId));
            }
        });

        reviewContainer = rootView.findViewById(ViewIds8.job_re_review_ac);

        fixTeacherText.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Clearing isReplying lets onGlobalLayout honour keyboardOpen again for this new
                // input session.
                isReplying = false;
                showInputPanel();
            }
        });
        // Tapping the mask closes the keyboard and chat panel and always hides the mask; the input
        // panel gives way to the review bar only if the chat panel is closed.
        maskView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                inputModView.hideKeyboard();
                inputModView.hideChatPanel();
                keyboardOpen = false;
                if (!inputModView.isChatPanelShown()){
                    inputModView.setVisibility(View.GONE);
                    reviewLayout.setVisibility(View.VISIBLE);
                }
                maskView.setVisibility(View.GONE);
            }
        });

        doWorkButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                OnlineCourseBiReport.reportClickReReview(String.valueOf(jobId),String.valueOf(taskId));
                // Opens the editor with this task's ids and the student name and no switch, then
                // finishes the host activity right after starting it.
                SafeIntent intent = new SafeIntent(new Intent(getActivity(),JobEditorActivity.class));
                intent.putExtra("editorName", 4);
                intent.putExtra("editorType", 5);
                intent.putExtra("jobId",jobId);
                intent.putExtra("studentName",studentName);
                intent.putExtra("taskId",taskId);
                intent.putExtra("showSwitch",false);
                IntentUtils.safeStartActivity(getActivity(),intent);
                hostActivity.finish();
            }
        });

        // The click index refers to studentItems; addSubmissionItems and interceptRiskItem update
        // the list and the adapter together, keeping them in step.
        studentAdapter = new HomeworkDetailAdapter(new HomeworkDetailAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int index) {
                HomeworkItemBean item = studentItems.get(index);
                switch (item.getViewType()) {
                    case 2:
                        // A risk-flagged item shows the dialog instead of opening, whatever its
                        // type.
                        if (interceptRiskItem(item, studentAdapter)) {
                            AppLogs.LOG.debug("TeacherReReviewFragment", "openPicture is risk!!!");
                            return;
                        }
                        List<String> path = new ArrayList<>();
                        path.add(item.getPath());
                        // The list holds only this picture, so the pager starts at 0.
                        PictureUtil.showImagePager(hostActivity, path, 0);
                        break;
                    case 3:
                        if (interceptRiskItem(item, studentAdapter)) {
                            AppLogs.LOG.debug("TeacherReReviewFragment", "openDoc is risk!!!");
                            return;
                        }
                        openAttachment(item);
                        break;
                    default:
                        break;
                }
            }
        },true,true,hostActivity);

        // Same handling as the student grid, indexed into teacherItems.
        teacherAdapter = new HomeworkDetailAdapter(new HomeworkDetailAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int index) {
                HomeworkItemBean item = teacherItems.get(index);
                switch (item.getViewType()) {
                    case 2:
                        if (interceptRiskItem(item, teacherAdapter)) {
                            AppLogs.LOG.debug("TeacherReReviewFragment", "openPicture is risk!!!");
                            return;
                        }
                        List<String> path = new ArrayList<>();
                        path.add(item.getPath());
                        PictureUtil.showImagePager(hostActivity, path, 0);
                        break;
                    case 3:
                        if (interceptRiskItem(item, teacherAdapter)) {
                            AppLogs.LOG.debug("TeacherReReviewFragment", "openDoc is risk!!!");
                            return;
                        }
                        openAttachment(item);
                        break;
                    default:
                        break;
                }
            }
        },true,true,hostActivity);

        bindAdapter(studentAdapter, studentJobList);
        bindAdapter(teacherAdapter, teacherDesList);
        LinearLayoutManager commentLayoutManager = new LinearLayoutManager(hostActivity);
        commentList.setLayoutManager(commentLayoutManager);
        // The adapter passes its list with the position; only comments whose user id equals the
        // signed-in user's open the delete menu.
        commentAdapter = new JobCommentAdapter(comments, hostActivity,
            new JobCommentAdapter.OnCommentLongClickListener() {
                @Override
                public void onCommentLongClick(View view, int position,
                                                List<JobsCommentResponse.Comment> commentls) {
                    JobsCommentResponse.Comment item = commentls.get(position);
                    if (item.getUserID().equals(UserSession.getInstance().getUserId())) {
                        showCommentMenu(view, item, position,commentls);
                    }
                }
            });
        commentList.setAdapter(commentAdapter);
        // Sent last so its callbacks find every adapter and view already in place.
        loadSubmissions(String.valueOf(taskId));
    }

    private void initInput() {
        // registerHandler here pairs with unregisterHandler in onDestroyView.
        inputModView.registerHandler();
        inputModView.init();
        inputModView.setPanelHeight(softKeyHeight);
        // setCListener is called through the class, so the listener is set on InputModView itself
        // and not on this view instance.
        InputModView.setCListener(new InputModView.EnterClickListener() {
            @Override
            public void onEnterClick() {
                String content = inputModView.getInputEdit().toString().trim();
                // Whitespace-only input counts as empty and is ignored without closing anything.
                if (StringUtils2.isEmpty(content)) {
                    return;
                }
                inputModView.hideKeyboard();
                inputModView.hideChatPanel();
                inputModView.setInputText("");
                inputModView.facesLayout.addRecentFaces(content);

                // Global layout callbacks come on a later frame, so setting this flag after hiding
                // the keyboard still makes onGlobalLayout skip the keyboardOpen branch and close
                // the panel.
                isReplying = true;
                showGoToSettingDialog(content);
            }
        });
    }

    private void readArguments() {
        Bundle data = getArguments();
        // Without arguments the ids stay 0, studentName stays null and loadSoftHeight is skipped,
        // leaving softKeyHeight 0 for initInput.
        if (data == null) {
            AppLogs.LOG.error("TeacherReReviewFragment", "job id is null,check please");
            return;
        }
        studentName = data.getString("studentName", "");
        taskId = data.getLong("taskId", 0L);
        jobId = data.getLong("jobId", 0L);
        loadSoftHeight();
    }

    private void registerBackCallback() {
        if (inputModView == null) {
            return;
        }
        // Drops the listener of any earlier call before initTouchListener replaces the field, so
        // only one layout listener is registered at a time.
        removeLayoutListener();

        inputModView.setLockMainSizeListener(lockMainSizeListener);

        initTouchListener();
        inputModView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

        // 注册返回事件拦截
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(),
            new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    if (inputModView == null) {
                        // Disabling this callback before re-dispatching stops the dispatcher from
                        // routing the press back here, so the next handler or the activity default
                        // runs.
                        setEnabled(false);
                        requireActivity().getOnBackPressedDispatcher().onBackPressed();
                        return;
                    }

                    if (inputModView.isChatPanelShown()) { // 如果展示了表情面板，先隐藏
                        inputModView.hideChatPanel();
                    } else if (inputModView.isInputFocused()) { // 获取输入框展示状态，如果展示了输入框，隐藏输入框
                        inputModView.hideKeyboard();
                    } else { // 如果都没有，执行默认行为
                        setEnabled(false);
                        requireActivity().getOnBackPressedDispatcher().onBackPressed();
                        return;
                    }
                    // Reached only after closing the chat panel or the keyboard, so the next back
                    // press is intercepted again.
                    setEnabled(true);
                }
            });
    }

    private void initTouchListener() {
        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                TeacherReReviewFragment.this.onGlobalLayout();
            }
        };

        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = motionEvent.getX();
                    downY = motionEvent.getY();
                }
                // A release within 5 px of the press on both axes counts as a tap and closes the
                // keyboard and chat panel; a drag does not.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP && view.getId() != 0) {
                    if (Math.abs(downX - motionEvent.getX()) <= 5 && Math.abs(
                        downY - motionEvent.getY()) <= 5) {
                        inputModView.hideKeyboard();
                        inputModView.hideChatPanel();
                        keyboardOpen = false;
                        if (!inputModView.isChatPanelShown()){
                            inputModView.setVisibility(View.GONE);
                            reviewLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Returning false leaves the event to the scroll view, so scrolling still works.
                return false;
            }
        });
    }

    private void loadSoftHeight() {
        softKeyHeight = SoftKeyBordSharePreferences.getInstance().getSoftHeight();
        // 0 from the preferences means no keyboard height has been stored yet.
        if (softKeyHeight == 0) {
            softKeyHeight = getResources().getDimensionPixelSize(DimenRes.sns_input_mod_view_height);
        }
    }

    private void onGlobalLayout() {
        final Rect r = new Rect();
        Activity activity = getActivity();
        if (activity == null || activity.getWindow() == null) {
            AppLogs.LOG.error("TeacherReReviewFragment", "initGlobalLayoutListener activity or getWindow is null");
            return;
        }
        View rootView = activity.getWindow().getDecorView();
        FrameLayout panelContainer =
                (FrameLayout) rootView.findViewById(android.R.id.content);

        // Keyboard height is the content view height minus the visible frame height, and more than
        // a quarter of the content height counts as open. Example: content 2000 px and visible
        // frame 1200 px give 800 > 500, so the input panel and mask show and the review bar hides.
        rootView.getWindowVisibleDisplayFrame(r);
        int screenHeight = panelContainer.getHeight();
        int visibilityHeight = r.bottom - r.top;
        final int softKeyboardHeight = screenHeight - visibilityHeight;
        if (softKeyboardHeight > screenHeight / 4) {
            // More than one child in the content frame ends the pass with nothing stored or
            // toggled.
            if (panelContainer.getChildCount() > 1) {
                // 系统弹出键盘
                return;
            }
            // A new height is saved and passed to the input view only when it differs from the
            // stored one.
            if (softKeyboardHeight != SoftKeyBordSharePreferences.getInstance().getSoftHeight()) {
                SoftKeyBordSharePreferences.getInstance()
                        .setSoftHeight(softKeyboardHeight);
                inputModView.setSoftKeyboardHeight(softKeyboardHeight);
            }
            inputModView.setVisibility(View.VISIBLE);
            maskView.setVisibility(View.VISIBLE);
            reviewLayout.setVisibility(View.GONE);
        } else if (keyboardOpen && (!isReplying)) {
            if (softKeyboardHeight == 0) {
                inputModView.setSoftKeyboardHeight(
                        SoftKeyBordSharePreferences.getInstance().getSoftHeight());
            } else {
                inputModView.setSoftKeyboardHeight(softKeyboardHeight);
            }
            inputModView.setVisibility(View.VISIBLE);
            maskView.setVisibility(View.VISIBLE);
            reviewLayout.setVisibility(View.GONE);
        } else {
            // Otherwise the panel closes, but an open chat panel leaves all three views, mask
            // included, as they are.
            if (!inputModView.isChatPanelShown()) {
                inputModView.setVisibility(View.GONE);
                reviewLayout.setVisibility(View.VISIBLE);
                maskView.setVisibility(View.GONE);
            }
        }
    }

    private void showInputPanel() {
        if (inputModView != null) {
            inputModView.setVisibility(View.VISIBLE);
            reviewLayout.setVisibility(View.GONE);
            inputModView.showKeyboardMode();
            maskView.setVisibility(View.VISIBLE);
            // keyboardOpen is only assigned on API 24+, where isInMultiWindowMode exists; on older
            // versions it keeps its previous value.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                keyboardOpen = getActivity().isInMultiWindowMode();
            }
        }
    }

    private void removeLayoutListener() {
        if (globalLayoutListener != null) {
            Activity activity = getActivity();
            // Views attached to one window share its ViewTreeObserver, so removing through the
            // decor view reaches the listener added via inputModView; without an activity window,
            // inputModView's own observer is used.
            View owner = activity != null && activity.getWindow() != null
                ? activity.getWindow().getDecorView() : inputModView;
            owner.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onShareClick() {

    }

    @Override
    public void onBackClick() {
        // Activity.onBackPressed goes through the OnBackPressedDispatcher, so while the view
        // exists the callback from registerBackCallback handles the press first.
        getActivity().onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Column counts depend on screen width, so both grids get a new GridLayoutManager after a
        // configuration change.
        configureGridLayout(studentAdapter, studentJobList);
        configureGridLayout(teacherAdapter, teacherDesList);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also done in onDestroyView; removing a listener that is no longer registered does
        // nothing.
        removeLayoutListener();
    }

    @Override
    public void onDestroyView() {
        // The layout listener is removed before the superclass tears the view down, and then the
        // handler registered in initInput is released.
        removeLayoutListener();
        super.onDestroyView();
        if (inputModView != null) {
            inputModView.unregisterHandler();
        }
    }
}
