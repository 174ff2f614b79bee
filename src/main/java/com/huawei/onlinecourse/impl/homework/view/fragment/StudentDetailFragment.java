/*
 * Shows one homework assignment with the signed-in user's own submission, a teacher submission and
 * the comment thread on that teacher submission. Loading is a chain of server calls: queryDetail
 * fetches the assignment by detailId, and bindAssignmentDetail fills the first list. It then
 * resolves a task id, either from the arguments or from a task-statistics request, for
 * loadSubmissions. loadSubmissions splits submissions by type into the own and teacher panels, and
 * binding the teacher panel triggers queryComments. Comments are written in an InputModView panel;
 * a global layout listener infers the soft keyboard from the window's visible frame and drives the
 * panel, the mask and the do-work button. A sticky refresh event sets a flag so that onResume
 * reruns the whole chain.
 */
package com.huawei.onlinecourse.impl.homework.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.appgallery.crossuikit.widget.popwindow.HwPopWindow;
import com.huawei.appgallery.crossuikit.widget.popwindow.PopupMenuItem;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.appgallery.quicknotekit.DimenRes;
import com.huawei.appgallery.quicknotekit.ServerRequestSender;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appgallery.quicknotekit.DrawableRes;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.StringResIds2;
import com.huawei.appgallery.quicknotekit.StringRes2;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.appgallery.quicknotekit.AssignmentRefreshEvent;
import com.huawei.appgallery.quicknotekit.CourseRefreshEvent;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.InputDimenRes;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.hmf.services.ui.Launcher;
import com.huawei.hmf.services.ui.UiModule;
import com.huawei.onlinecourse.api.view.IStudentJobEditorActivityProtocol;
import com.huawei.onlinecourse.impl.framework.widget.CourseExceptionView;
import com.huawei.onlinecourse.impl.homework.bean.HomeworkItemBean;
import com.huawei.onlinecourse.impl.homework.bean.request.CommentCreateRequest;
import com.huawei.onlinecourse.impl.homework.bean.request.CommentDeleteRequest;
import com.huawei.onlinecourse.impl.homework.bean.request.JobsCommentRequest;
import com.huawei.onlinecourse.impl.homework.bean.request.JobsDetailRequest;
import com.huawei.onlinecourse.impl.homework.bean.request.JobsSubmissionsRequest;
import com.huawei.onlinecourse.impl.homework.bean.request.TaskStaticRequest;
import com.huawei.onlinecourse.impl.homework.bean.response.AssignmentDetailResponse;
import com.huawei.onlinecourse.impl.homework.bean.response.AssignmentTemplateDetailResponse;
import com.huawei.onlinecourse.impl.homework.bean.response.CommentDeleteResponse;
import com.huawei.onlinecourse.impl.homework.bean.response.CreateCommentResponse;
import com.huawei.onlinecourse.impl.homework.bean.response.JobsCommentResponse;
import com.huawei.onlinecourse.impl.homework.bean.response.JobsSubmissionsResponse;
import com.huawei.onlinecourse.impl.homework.bean.response.TaskStaticResponse;
import com.huawei.onlinecourse.impl.homework.utils.PictureUtil;
import com.huawei.onlinecourse.impl.homework.utils.CourseUiUtils;
import com.huawei.onlinecourse.impl.homework.view.activity.ApprovalCriteriaActivity;
import com.huawei.onlinecourse.impl.homework.view.adapter.JobCommentAdapter;
import com.huawei.onlinecourse.impl.homework.view.adapter.HomeworkDetailAdapter;
import com.huawei.onlinecourse.impl.homework.view.widget.InputModView;
import com.huawei.onlinecourse.impl.im.OnlineCourseBiReport;
import com.huawei.onlinecourse.impl.im.OnlineCourseReportApi;
import com.huawei.onlinecourse.impl.im.ui.face.SoftKeyBordSharePreferences;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.uikit.phone.hwbubblelayout.widget.HwBubbleLayout;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;
import com.huawei.uikit.phone.hwimageview.widget.HwImageView;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Homework details page
 */

public class StudentDetailFragment extends BaseJobFragment {
    private static final String TAG = "StudentDetailFragment";

    /**
     * True while the assignment list is at full height. toggleExpand reads it to choose the next
     * state and flips it; the teacher-list layout check resets it before each toggle.
     */
    private boolean expanded = true;

    private RecyclerView studentDetailRv;

    private RecyclerView commentingRv;

    private RecyclerView studentRv;

    private JobCommentAdapter commentAdapter;

    private HomeworkDetailAdapter teacherAdapter;

    private List<HomeworkItemBean> teacherItems;

    private RecyclerView teacherReviewRv;

    private HwImageView arrowImage;

    private AssignmentTemplateDetailResponse assignmentDetail;

    /**
     * Assignment id read from the arguments, 0 when absent. It is sent by queryDetail, handed to
     * the editor and included in click reports.
     */
    private long detailId;

    private HwTextView expandCollapseText;

    private LinearLayout expandLayout;

    /**
     * Coordinates of the last ACTION_DOWN on contentLayout, compared on ACTION_UP to tell a tap
     * from a drag.
     */
    private float touchDownX;

    private float touchDownY;

    private HomeworkDetailAdapter myAdapter;

    private List<HomeworkItemBean> myItems;

    private HomeworkDetailAdapter studentAdapter;

    private List<HomeworkItemBean> studentItems;

    private HwTextView myFixText;

    private HwTextView teacherFixText;

    private InputModView inputModView;

    private NestedScrollView contentLayout;

    private CourseExceptionView exceptionView;

    private HwPopWindow popWindow;

    /**
     * Multi-window state captured when the input panel opens. While it is true and no comment has
     * been sent, checkKeyboard keeps the panel up even though the visible frame does not shrink.
     */
    private boolean multiWindow = false;

    private LinearLayout titleLayout;

    private LinearLayout reviewLayout;

    /**
     * Click to make your own homework
     */
    private HwButton doWorkButton;

    /**
     * A value of 1 sets the expired flag on the header item; any other value, including the
     * default 0, leaves it unset.
     */
    private int expiry;

    /**
     * Task id from the arguments. At 0, bindAssignmentDetail first looks up the user's own task
     * before loading submissions.
     */
    private long taskId;

    private View gradationView;

    /**
     * whether the detail must be reloaded on resume
     */
    private boolean needRefresh = false;

    /**
     * Backing list handed to commentAdapter. bindComments clears and refills this same instance,
     * so the adapter sees the new data after notifyDataSetChanged.
     */
    private List<JobsCommentResponse.Comment> comments = new ArrayList<>();

    private HwImageView myHeadImage;
    private HwImageView teacherHeadImage;
    private HwTextView myNameText;
    private HwTextView teacherNameText;
    private HwTextView mySubTimeText;
    private HwTextView teacherSubTimeText;

    private HwTextView commentsAllText;

    /**
     * Id of the teacher submission whose comments are shown. createComment posts against it, so it
     * stays null until bindTeacherSubmission has run.
     */
    private String currentSubmissionId;

    /**
     * Set when a comment is sent and cleared when the panel is reopened from the edit control. It
     * stops checkKeyboard's multi-window branch from reshowing the panel right after sending.
     */
    private boolean commentSent = false;

    private FrameLayout noDataLayout;

    private View rootView;

    /**
     * Panel height in pixels: the saved keyboard height, or a dimension resource when none has
     * been saved.
     */
    private int softKeyboardHeight;

    private HwBubbleLayout guidingBubble;

    private View teacherLine;

    /**
     * Created in initTouchListener and attached to inputModView. It is held as a field so it can
     * be detached before re-adding and again in onDestroy.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    /**
     * Host activity captured in onViewCreated; it is used by callbacks, the popup menu and the
     * adapters.
     */
    private Activity activity;

    private View maskView;

    /**
     * 显示评论操作菜单
     *
     * @param view 弹窗的定位需要
     */
    private void showCommentMenu(View view, JobsCommentResponse.Comment comment, int position,
        List<JobsCommentResponse.Comment> commentList) {
        // The menu holds a single item, so a click on any position dismisses the window and
        // deletes the comment captured here.
        popWindow = new HwPopWindow(activity, position1 -> {
            popWindow.dismiss();
            deleteComment(comment, position, commentList);
        });
        ArrayList<PopupMenuItem> menuList = new ArrayList<>();

        PopupMenuItem menuItem = new PopupMenuItem();
        menuItem.setMenuName(getResources().getString(StringRes2.course_class_delete_course_alert_tip_delete));
        menuItem.setShowRedTip(false);
        menuList.add(menuItem);

        popWindow.setItems(menuList);
        popWindow.build();
        // 获取time的屏幕绝对位置
        TextView timeView = (TextView) view.findViewById(ViewIds8.job_comment_time);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Index 1 holds the clicked item's top edge in screen pixels, which is compared with the
        // screen height below.
        int[] locationOnScreen = new int[2];
        view.getLocationOnScreen(locationOnScreen);
        // Pixel offsets passed to showAsDropDown under the time label; the negative value lifts
        // the menu above the label.
        int marginYNear = -130;
        int marginYFar = 20;
        // 靠近屏幕底部时向上偏移展示
        if (UiHelper.getScreenHeight(getActivity()) - locationOnScreen[1] < getActivity().getResources()
            .getDimensionPixelSize(DimenRes.course_raise_list_item_height2)) {
            // Example: with a screen 2340 px tall, an item top at 2200 px and a 200 px threshold,
            // the gap is 140, which is less than 200. The menu therefore opens 130 px up instead
            // of 20 px down.
            popWindow.showAsDropDown(timeView, 0, marginYNear);
        } else {
            popWindow.showAsDropDown(timeView, 0, marginYFar);
        }
    }

    private void deleteComment(JobsCommentResponse.Comment comment, int position,
        List<JobsCommentResponse.Comment> commentList) {
        String commentId = comment.getCommentID();
        String contentId = comment.getContentID();
        // The delete request needs both ids. If either is null or empty, the deletion is dropped
        // with only a log line and the list stays unchanged.
        if (TextUtils.isEmpty(commentId) || TextUtils.isEmpty(contentId)) {
            AppLogs.LOG.error(TAG, "id is null");
            return;
        }
        requestDeleteComment(commentId, contentId, position, commentList);
    }

    private void bindComments(JobsCommentResponse jobsCommentResponse, boolean needScroll) {
        // On a null or empty list the previous comments and the bubble stay as they are; only the
        // count label is refreshed, from the current list size plus one. With 2 stored comments it
        // shows 3.
        if (jobsCommentResponse == null
            || jobsCommentResponse.getCommentList() == null
            || jobsCommentResponse.getCommentList().size() == 0) {
            commentsAllText.setText(getResources().getQuantityString(StringResIds2.course_homework_reviewing_comments,
                comments.size() + 1, (comments.size() + 1)));
            AppLogs.LOG.error(TAG, "jobsCommentResponse is null");
            return;
        }
        // 显示气泡
        guidingBubble.setVisibility(View.VISIBLE);
        // Clearing instead of replacing keeps the list instance that commentAdapter holds.
        comments.clear();
        List<JobsCommentResponse.Comment> tempList = jobsCommentResponse.getCommentList();
        // Reverses the response's own list in place before copying, so [c1, c2, c3] from the
        // server is shown as c3, c2, c1.
        Collections.reverse(tempList);
        comments.addAll(tempList);
        // The quantity selects the plural form and also fills the placeholder; 4 comments give 5.
        commentsAllText.setText(getResources().getQuantityString(StringResIds2.course_homework_reviewing_comments,
            comments.size() + 1,
            (comments.size() + 1)));
        setMaskVisible(false);
        commentAdapter.notifyDataSetChanged();
        if (needScroll) {
            // 如果发送评论后，需要刷新列表，设置滚动列表到底部
            contentLayout.post(() -> contentLayout.fullScroll(View.FOCUS_DOWN));
        }
    }

    /**
     * A null response or detail returns silently, leaving the previously bound lists and panels
     * unchanged.
     */
    private void bindAssignmentDetail(AssignmentDetailResponse response) {
        if (response == null || response.getDetail() == null) {
            return;
        }
        assignmentDetail = response.getDetail();
        // 绑定作业信息
        myItems = new ArrayList<>();
        // Item order in myItems: a view type 0 header with title, times, creator and class, then a
        // type 1 body, then attachment items, then an optional type 4 grade-policy item.
        HomeworkItemBean myItem = new HomeworkItemBean();
        myItem.setViewType(0);
        myItem.setJobName(assignmentDetail.getTitle());
        myItem.setCreateTime(assignmentDetail.getCreateTime());
        myItem.setDeadlineStr(assignmentDetail.getDeadline());
        myItem.setUpdateTime(assignmentDetail.getUpdateTime());
        myItem.setNickName(assignmentDetail.getCreatorNickname());
        myItem.setGroupName(assignmentDetail.getClassName());
        // [作业本]设置是否过期状态
        if (expiry == 1) {
            myItem.setExpiry(true);
        }
        myItems.add(myItem);

        HomeworkItemBean item = new HomeworkItemBean();
        item.setViewType(1);
        item.setContent(assignmentDetail.getContent());
        myItems.add(item);
        // Appends attachment items to myItems; the grid's span lookup later lays them out by their
        // view type.
        CourseUiUtils.buildAttachmentItems(assignmentDetail.getAttachment(), myItems, activity);

        // 评审标准
        if (!TextUtils.isEmpty(assignmentDetail.getGradePolicy())) {
            HomeworkItemBean approvalCriteria = new HomeworkItemBean();
            approvalCriteria.setViewType(4);
            approvalCriteria.setJobName(getString(StringRes2.course_homework_approval_criteria_new));
            approvalCriteria.setGradePolicy(assignmentDetail.getGradePolicy());
            myItems.add(approvalCriteria);
        }
        myAdapter.setItems(myItems);
        // Until loadSubmissions answers, both submission panels stay hidden and the do-work button
        // is shown. A failed or empty lookup keeps this state.
        titleLayout.setVisibility(View.GONE);
        reviewLayout.setVisibility(View.GONE);
        doWorkButton.setVisibility(View.VISIBLE);
        // A taskId of 0 makes the code look up the user's own task by assignment id, and that
        // lookup then feeds loadSubmissions.
        if (taskId == 0) {
            TaskStaticRequest taskStaticRequest = new TaskStaticRequest();
            taskStaticRequest.setInstanceId(detailId);
            ServerRequestSender.sendRequest(taskStaticRequest, new CourseCommonServerCallBack(getContext()) {
                @Override
                public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
                }

                @Override
                public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                    // The lookup continues only on a TaskStaticResponse with both codes 0 and a
                    // non-null own task; otherwise nothing further loads.
                    if (responseBean instanceof TaskStaticResponse && responseBean.getResponseCode() == 0
                        && responseBean.getRtnCode_() == 0) {
                        TaskStaticResponse taskStaticResponse = (TaskStaticResponse) responseBean;
                        if (taskStaticResponse.getMyTask() != null) {
                            loadSubmissions(String.valueOf(taskStaticResponse.getMyTask().getId()));
                        }
                    }
                }
            });
            // The request is asynchronous, so this line is logged every time the lookup path is
            // taken, before any result arrives.
            AppLogs.LOG.error(TAG, "getTaskList()  is null or getTaskList().size() = 0 ");
            return;
        }
        loadSubmissions(String.valueOf(taskId));
    }

    /**
     * Builds the own panel from one submission: a type 1 text item followed by its attachments.
     * Null input leaves the panel as it was.
     */
    private void bindStudentSubmission(JobsSubmissionsResponse.Submission data) {
        if (data == null) {
            return;
        }
        studentItems = new ArrayList<>();
        HomeworkItemBean myItem = new HomeworkItemBean();

        myItem.setViewType(1);
        myItem.setContent(data.getContent());
        studentItems.add(myItem);

        CourseUiUtils.buildAttachmentItems(data.getAttachments(), studentItems, activity);
        studentAdapter.setItems(studentItems);
    }

    /**
     * Each call registers a one-shot layout listener on teacherReviewRv, whichever list is passed
     * in. The three calls in onViewCreated therefore add three listeners, which all run after the
     * first layout.
     */
    private void setupAdapter(HomeworkDetailAdapter adapter, RecyclerView recyclerView) {
        setGridLayout(adapter, recyclerView);
        recyclerView.setAdapter(adapter);
        teacherReviewRv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed on its first callback, so each registration measures
                // only the height from the first layout.
                teacherReviewRv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int tempHeight = UiHelper.pxToDp((Context) getActivity(), (float) teacherReviewRv.getHeight());
                // Example: a teacher list 120 dp tall is below 150, so the expand row is hidden,
                // expanded becomes false and toggleExpand sets WRAP_CONTENT. At 300 dp the row
                // shows, expanded is true and toggleExpand collapses the assignment list. Because
                // expanded is reset before each toggle, all three listeners end in the same state.
                boolean hasNight = tempHeight < 150;
                expandLayout.setVisibility(hasNight ? View.GONE : View.VISIBLE);
                expanded = !hasNight;
                toggleExpand();
            }
        });
    }

    /**
     * Null input returns before the edit control is shown or any id is stored.
     */
    private void bindTeacherSubmission(JobsSubmissionsResponse.Submission data) {
        if (data == null) {
            return;
        }
        // 展现修改评论按钮
        teacherFixText.setVisibility(View.VISIBLE);
        currentSubmissionId = data.getId();
        // Fetched without scrolling; only a refresh after sending a comment scrolls to the bottom.
        queryComments(data.getId(), false);
        teacherItems = new ArrayList<>();
        HomeworkItemBean myItem = new HomeworkItemBean();

        myItem.setViewType(1);
        myItem.setContent(data.getContent());
        teacherItems.add(myItem);

        CourseUiUtils.buildAttachmentItems(data.getAttachments(), teacherItems, activity);
        teacherAdapter.setItems(teacherItems);
    }

    /**
     * set the grid layout when the configuration changes
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Span counts depend on the current screen width, so each of the three lists gets a newly
        // computed grid layout manager.
        super.onConfigurationChanged(newConfig);
        setGridLayout(teacherAdapter, teacherReviewRv);
        setGridLayout(myAdapter, studentDetailRv);
        setGridLayout(studentAdapter, studentRv);
    }

    private void setGridLayout(HomeworkDetailAdapter adapter, RecyclerView recyclerView) {
        // spanCount is (width - padding) / itemWidth by integer division. With 1080 px, 48 px and
        // 240 px it is 1032 / 240 = 4. GridLayoutManager rejects a span count below 1, so the
        // width must exceed the padding by at least one item width.
        int width = getResources().getDisplayMetrics().widthPixels;
        int padding = getResources().getDimensionPixelSize(DimenRes.emui_dimens_text_margin_primary);
        int itemWidth = getResources().getDimensionPixelSize(DimenRes.emui_text_size_headline3);
        final int spanCount = (width - padding) / itemWidth;

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.getContext(), spanCount);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 图片项占一格，其余占满一行
                if (adapter.getItemViewType(position) == 2) {
                    // Type 2 items take one cell each, so four sit in a row in the example; every
                    // other type takes the full spanCount and gets its own row.
                    return 1;
                }
                return spanCount;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        return inflater.inflate(CourseLayoutRes.course_fragment_student_job_details, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onViewCreated; the keyboard layout listener is detached
        // here too.
        EventBus.getDefault().unregister(this);
        removeLayoutListener();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (inputModView != null) {
            // Releases the handler registered in initInputView, tied to the view lifecycle rather
            // than the fragment lifecycle.
            inputModView.unregisterHandler();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is reset before querying, so one refresh event causes exactly one reload.
        if (needRefresh) {
            needRefresh = false;
            // 重新加载数据
            queryDetail();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering here delivers any sticky CourseRefreshEvent immediately, which can set
        // needRefresh before onResume runs.
        EventBus.getDefault().register(this);
        activity = getActivity();
        rootView = view.findViewById(ViewIds8.root_view);
        studentDetailRv = view.findViewById(ViewIds8.student_detail_rv);
        commentingRv = view.findViewById(ViewIds8.job_detail_recycleview_commenting);
        studentRv = view.findViewById(ViewIds8.job_detail_recycleview_student);
        teacherReviewRv = view.findViewById(ViewIds8.job_detail_teacher_review_des);
        expandCollapseText = view.findViewById(ViewIds8.job_detail_expand_and_collapse);
        gradationView = view.findViewById(ViewIds8.view_gradation);
        expandLayout = view.findViewById(ViewIds8.job_detail_expand);
        arrowImage = view.findViewById(ViewIds8.job_detail_iv_arrow);
        commentsAllText = view.findViewById(ViewIds8.job_detail_stu_comments_all);
        myHeadImage = view.findViewById(ViewIds8.job_detail_my_head);
        maskView = view.findViewById(ViewIds8.view_mask);
        myNameText = view.findViewById(ViewIds8.job_detail_my_name);
        mySubTimeText = view.findViewById(ViewIds8.job_detail_my_sub_time);
        teacherHeadImage = view.findViewById(ViewIds8.job_detail_teacher_head);
        teacherNameText = view.findViewById(ViewIds8.job_detail_teacher_names);
        teacherSubTimeText = view.findViewById(ViewIds8.job_detail_teacher_sub_time);
        myFixText = view.findViewById(ViewIds8.job_detail_my_fix);
        teacherFixText = view.findViewById(ViewIds8.job_detail_teacher_fix);
        inputModView = view.findViewById(ViewIds8.course_input_mob);
        teacherLine = view.findViewById(ViewIds8.job_detail_teacher_line);
        titleLayout = view.findViewById(ViewIds8.student_detail_title_layout);
        reviewLayout = view.findViewById(ViewIds8.student_detail_review_layout);
        guidingBubble = view.findViewById(ViewIds8.guiding_three);
        doWorkButton = view.findViewById(ViewIds8.student_detail_do_work);
        // Each click callback reads its list field at click time, so it indexes whichever list the
        // bind methods last assigned.
        teacherAdapter = new HomeworkDetailAdapter(position -> {
            onItemClick(teacherItems, position);
        }, false, false, getContext());
        myAdapter = new HomeworkDetailAdapter(position -> {
            onItemClick(myItems, position);
        }, false, false, getContext());
        studentAdapter = new HomeworkDetailAdapter(position -> {
            onItemClick(studentItems, position);
        }, false, false, getContext());
        // Must run after all three adapters exist and teacherReviewRv and expandLayout are bound,
        // because the layout listener touches them.
        setupAdapter(teacherAdapter, teacherReviewRv);
        setupAdapter(myAdapter, studentDetailRv);
        setupAdapter(studentAdapter, studentRv);
        myFixText.setOnClickListener(v -> openEditor());
        expandLayout.setOnClickListener(v -> toggleExpand());
        teacherFixText.setOnClickListener(v -> {
            // 打开输入面板
            commentSent = false;
            showInputPanel();
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        commentingRv.setLayoutManager(linearLayoutManager);
        // The adapter passes its own list and the clicked position. Clicks on comments by other
        // users do nothing.
        commentAdapter = new JobCommentAdapter(comments, activity, (view2, position, commentResult) -> {
            JobsCommentResponse.Comment comment = commentResult.get(position);
            // 判断是否是作者, 目前只能删除自己的评论
            if (comment.getUserID().equals(UserSession.getInstance().getUserId())) {
                showCommentMenu(view2, comment, position, commentResult);
            }
        });
        // Tapping the mask closes the keyboard and chat panel and clears multiWindow, so
        // checkKeyboard no longer forces the panel open.
        maskView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                inputModView.hideKeyboard();
                inputModView.hideChatPanel();
                multiWindow = false;
                if (!inputModView.isChatPanelShown()) {
                    inputModView.setVisibility(View.GONE);
                    doWorkButton.setVisibility(View.VISIBLE);
                }
                setMaskVisible(false);
            }
        });
        commentingRv.setAdapter(commentAdapter);
        noDataLayout = view.findViewById(ViewIds8.no_data_layout);
        contentLayout = view.findViewById(ViewIds8.content_layout);
        // Switches between the content and no-data layouts; its reload callback reruns the whole
        // query chain.
        exceptionView = new CourseExceptionView(activity, noDataLayout, contentLayout);
        exceptionView.setOnReloadingListener(() -> {
            queryDetail();
        });
        // Order matters here. The height must be known before initInputView sizes the panel.
        // contentLayout must be bound before initListeners installs its touch listener.
        // readArguments must fill detailId and taskId before queryDetail uses them.
        initSoftHeight();
        initInputView();
        initListeners();
        readArguments();
        queryDetail();
    }

    /**
     * Only an event whose string equals the submit-refresh value marks the page stale; the reload
     * itself waits for onResume.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void studentSubmitRefreshRefresh(CourseRefreshEvent event) {
        if (event == null) {
            return;
        }
        if (StringUtils2.equalsNullSafe(event.getEventString(), "StudentSubmitRefreshEvent")) {
            // 需要重新加载数据
            needRefresh = true;
        }
    }

    // 显示输入法面板
    private void showInputPanel() {
        if (inputModView == null) {
            return;
        }
        // Shows the panel in keyboard mode; checkKeyboard then reacts to the layout change that
        // follows.
        inputModView.setVisibility(View.VISIBLE);
        inputModView.showKeyboardMode();
        // isInMultiWindowMode exists only from API 24, so on older devices multiWindow keeps its
        // previous value.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            multiWindow = getActivity().isInMultiWindowMode();
        }
    }

    // 初始化输入法高度
    private void initSoftHeight() {
        softKeyboardHeight = SoftKeyBordSharePreferences.getInstance().getSoftHeight();
        // A stored height of 0 means none has been saved yet.
        if (softKeyboardHeight == 0) {
            softKeyboardHeight = getResources().getDimensionPixelSize(InputDimenRes.sns_input_mod_view_height);
        }
    }

    private void initInputView() {
        inputModView.registerHandler();
        inputModView.init();
        inputModView.setPanelHeight(softKeyboardHeight);
        // The send listener is set through a static setter on InputModView, not on this instance.
        InputModView.setCListener(() -> {
            String inputText = inputModView.getInputEdit().toString().trim();
            // Whitespace-only input is ignored and leaves the panel open.
            if (StringUtils2.isEmpty(inputText)) {
                return;
            }
            inputModView.hideKeyboard();
            inputModView.hideChatPanel();
            inputModView.setInputText("");
            // Set before the next layout pass, so checkKeyboard does not reopen the panel in
            // multi-window mode once the keyboard closes.
            commentSent = true;
            inputModView.facesLayout.addRecentFaces(inputText);
            createComment(inputText);
        });
    }

    private void initListeners() {
        if (inputModView == null) {
            return;
        }
        // Detaches an earlier keyboard listener so repeated calls do not stack listeners. On the
        // first call the field is still null and nothing happens.
        removeLayoutListener();
        // Must run before the add below, because it creates globalLayoutListener.
        initTouchListener();
        inputModView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        inputModView.setLockMainSizeListener(lockMainSizeListener);
        doWorkButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                openEditor();
            }
        });
        // 注册返回事件
        requireActivity().getOnBackPressedDispatcher()
            .addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    if (inputModView == null) {
                        this.setEnabled(false);
                        requireActivity().getOnBackPressedDispatcher().onBackPressed();
                        return;
                    }
                    // The chat panel, then the keyboard, each absorb one back press while the
                    // callback stays enabled for the next press.
                    if (inputModView.isChatPanelShown()) {
                        inputModView.hideChatPanel();
                        this.setEnabled(true);
                        return;
                    }
                    if (inputModView.isInputFocused()) {
                        inputModView.hideKeyboard();
                        this.setEnabled(true);
                        return;
                    }
                    // Otherwise the callback disables itself and re-dispatches the press, so the
                    // activity or an earlier callback handles it. Nothing re-enables it, so later
                    // presses bypass this callback.
                    this.setEnabled(false);
                    requireActivity().getOnBackPressedDispatcher().onBackPressed();
                }
            });
    }

    /**
     * Pins the root view's height while the input panel changes mode and releases it afterwards.
     * Both methods cast the root's layout params to FrameLayout params.
     */
    private InputModView.LockMainSizeListener lockMainSizeListener = new InputModView.LockMainSizeListener() {
        @Override
        public void onUnlockMainSize() {
            if (rootView == null) {
                return;
            }
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();
            layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            rootView.setLayoutParams(layoutParams);
        }

        @Override
        public void onLockMainSize() {
            if (rootView == null) {
                return;
            }
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();
            // Freezes the current pixel height, so a window resize does not shrink the content
            // until onUnlockMainSize restores MATCH_PARENT.
            layoutParams.height = rootView.getHeight();
            rootView.setLayoutParams(layoutParams);
        }
    };

    private void initTouchListener() {
        // Keyboard detection runs on every global layout of inputModView once this listener is
        // attached.
        globalLayoutListener = this::checkKeyboard;
        contentLayout.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchDownX = event.getX();
                touchDownY = event.getY();
            }
            // A release within 5 px of the press on both axes counts as a tap and closes the
            // keyboard and chat panel. A 3 by 4 px move closes them; a 12 px scroll does not.
            if (event.getAction() == MotionEvent.ACTION_UP && v.getId() != 0) {
                float xMoveDistance = Math.abs(touchDownX - event.getX());
                float yMoveDistance = Math.abs(touchDownY - event.getY());
                if (xMoveDistance <= 5 && yMoveDistance <= 5) {
                    inputModView.hideKeyboard();
                    inputModView.hideChatPanel();
                }
            }
            // Returning false leaves the event to the scroll view, so scrolling keeps working.
            return false;
        });
    }

    private void removeLayoutListener() {
        if (globalLayoutListener != null) {
            inputModView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    private void checkKeyboard() {
        Rect r = new Rect();
        Activity activityLocal = getActivity();
        if (activityLocal == null || activityLocal.getWindow() == null) {
            AppLogs.LOG.error(TAG, "initGlobalLayoutListener activity or getWindow is null");
            return;
        }
        View decorView = activityLocal.getWindow().getDecorView();
        FrameLayout contentFrameLayout = (FrameLayout) decorView.findViewById(ViewIds8.job_detail_content);
        decorView.getWindowVisibleDisplayFrame(r);
        int screenHeight = contentFrameLayout.getHeight();
        // heightDifference is the part of the content frame not covered by the visible window
        // frame. Example: a 2000 px content frame and a 1200 px visible frame give 800 px, which
        // is above 2000 / 4 = 500, so the keyboard counts as open.
        int heightDifference = screenHeight - (r.bottom - r.top);

        if (heightDifference > screenHeight / 4) {
            // With more than one child in the content frame, this pass changes nothing.
            if (contentFrameLayout.getChildCount() > 1) {
                return;
            }
            // The stored height is rewritten only when it changes, so later panels open at the
            // last measured keyboard height.
            if (heightDifference != SoftKeyBordSharePreferences.getInstance().getSoftHeight()) {
                SoftKeyBordSharePreferences.getInstance().setSoftHeight(heightDifference);
                inputModView.setSoftKeyboardHeight(heightDifference);
            }
            inputModView.setVisibility(View.VISIBLE);
            setMaskVisible(true);
            doWorkButton.setVisibility(View.GONE);
        } else {
            // In multi-window mode the visible frame may not shrink, so the panel stays up until a
            // comment is sent. A zero difference falls back to the stored height.
            if (multiWindow && !commentSent) {
                if (heightDifference != 0) {
                    inputModView.setSoftKeyboardHeight(heightDifference);
                } else {
                    inputModView.setSoftKeyboardHeight(SoftKeyBordSharePreferences.getInstance().getSoftHeight());
                }
                inputModView.setVisibility(View.VISIBLE);
                setMaskVisible(true);
                doWorkButton.setVisibility(View.GONE);
                return;
            }
            // If the chat panel is open the keyboard may be gone while the panel must stay, so
            // nothing is hidden.
            if (!inputModView.isChatPanelShown()) {
                // 此时隐藏键盘
                inputModView.setVisibility(View.GONE);
                doWorkButton.setVisibility(View.VISIBLE);
                setMaskVisible(false);
            }
        }
    }

    private void setMaskVisible(boolean visible) {
        maskView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            AppLogs.LOG.error(TAG, "job id is null,check please");
            return;
        }
        // Missing keys default to 0, which queryDetail still sends as the assignment id.
        detailId = bundle.getLong("detailId", 0L);
        expiry = bundle.getInt("expiry", 0);
        taskId = bundle.getLong("taskId", 0L);
    }

    private void queryDetail() {
        // Loading state shown before the request; each handled result below replaces it.
        exceptionView.setStatus("show_loading");
        JobsDetailRequest request = new JobsDetailRequest();
        request.setId(detailId);
        ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(getContext()) {
            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }

            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                AppLogs.LOG.info(TAG, "queryDetail rtnCode_=" + responseBean.getRtnCode_());
                // Drops the result if the fragment's context is gone, before any view is touched.
                if (ActivityUtil.isContextUnavailable(StudentDetailFragment.this.getContext())) {
                    AppLogs.LOG.error(TAG, "getData ActivityDestroyed");
                    return;
                }
                // Reported with the return code for each result that passes the context check,
                // success or failure.
                OnlineCourseReportApi.assignmentModuleReport(responseBean.getRtnCode_(), "671801008", "assignmentId", String.valueOf(detailId));
                if (responseBean instanceof AssignmentDetailResponse && responseBean.getResponseCode() == 0
                    && responseBean.getRtnCode_() == 0) {
                    exceptionView.setStatus("normal");
                    AssignmentDetailResponse jobDetailResult = (AssignmentDetailResponse) responseBean;
                    // 更新作业信息
                    bindAssignmentDetail(jobDetailResult);
                } else if (responseBean.getRtnCode_() == 875626754) {
                    // For return code 875626754, other screens are told to refresh, a toast is
                    // shown and the host activity is closed.
                    EventBus.getDefault()
                        .post(new AssignmentRefreshEvent());
                    ToastHelper.createToast(getString(StringRes2.course_homework_deleted), Toast.LENGTH_SHORT).show();
                    activity.finish();
                } else {
                    EventBus.getDefault()
                        .post(new AssignmentRefreshEvent());
                    // Response code 3 selects the no-network view. Any other failure shows the
                    // no-data view and a server-failure toast.
                    if (responseBean.getResponseCode() == 3) {
                        exceptionView.setStatus("no_network");
                    } else {
                        exceptionView.setStatus("no_data");
                        ToastHelper.createToast(getString(StringRes2.course_connect_server_fail_prompt_toast),
                            Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * position and commentList were captured when the menu opened; the entry is removed only after
     * the server confirms the deletion.
     */
    private void requestDeleteComment(String commentId, String contentId, int position,
        List<JobsCommentResponse.Comment> commentList) {
        CommentDeleteRequest deleteRequest = new CommentDeleteRequest();
        deleteRequest.setCommentId(commentId);
        deleteRequest.setContentId(contentId);
        ServerRequestSender.sendRequest(deleteRequest, new CourseCommonServerCallBack(activity) {
            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }

            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                if (ActivityUtil.isContextUnavailable((Context) activity)) {
                    AppLogs.LOG.error(TAG, "ReReview UI is null");
                    return;
                }
                // A non-delete response or a non-zero response code shows the connection-failure
                // toast. A zero response code with a non-zero return code shows a delete-failure
                // or course-ended toast instead.
                if (responseBean instanceof CommentDeleteResponse && responseBean.getResponseCode() == 0) {
                    if (responseBean.getRtnCode_() == 0) {
                        // Removes by index, so the list must still hold the same entry at
                        // position. The bubble hides once the list is empty.
                        commentList.remove(position);
                        if (ListUtils.isListEmpty(commentList)) {
                            guidingBubble.setVisibility(View.GONE);
                        }
                        commentAdapter.notifyDataSetChanged();
                        ToastHelper.showToast(getString(StringRes2.course_delete_member_success));
                    } else {
                        if (responseBean.getRtnCode_() == 875627521) {
                            ToastHelper.showToast(getString(StringRes2.course_class_delete_section_failed));
                            return;
                        }

                        if (responseBean.getRtnCode_() == 875626771) {
                            ToastHelper.showToast(getString(StringRes2.course_course_status_ended));
                            return;
                        }

                        ToastHelper.showToast(getString(StringRes2.course_class_delete_section_failed));
                    }
                } else {
                    ToastHelper.showToast(getString(StringRes2.course_connect_server_fail_prompt_toast));
                }
            }
        });
    }

    /**
     * On success bindComments replaces the list. Any failure only shows a toast and keeps the old
     * comments.
     */
    private void queryComments(String contentId, boolean needScroll) {
        JobsCommentRequest jobsCommentRequest = new JobsCommentRequest();
        jobsCommentRequest.setContentId(contentId);
        ServerRequestSender.sendRequest(jobsCommentRequest, new CourseCommonServerCallBack(getContext()) {
            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }

            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                AppLogs.LOG.info(TAG, "queryDetail rtnCode_=" + responseBean.getRtnCode_());
                if (ActivityUtil.isContextUnavailable(StudentDetailFragment.this.getContext())) {
                    AppLogs.LOG.error(TAG, "getData ActivityDestroyed");
                    return;
                }
                if (responseBean instanceof JobsCommentResponse && responseBean.getResponseCode() == 0
                    && responseBean.getRtnCode_() == 0) {
                    JobsCommentResponse jobsCommentResponse = (JobsCommentResponse) responseBean;
                    bindComments(jobsCommentResponse, needScroll);
                } else {
                    ToastHelper.createToast(getString(StringRes2.course_connect_server_fail_prompt_toast), Toast.LENGTH_SHORT)
                        .show();
                }
                // Reported after handling, for success and failure alike.
                OnlineCourseReportApi.assignmentModuleReport(responseBean.getRtnCode_(),
                    "671801013",
                    "contentId", contentId);
            }
        });
    }

    private void loadSubmissions(String taskId) {
        JobsSubmissionsRequest jobsSubmissionsRequest = new JobsSubmissionsRequest();
        jobsSubmissionsRequest.setTaskId(taskId);
        jobsSubmissionsRequest.setType(null);
        ServerRequestSender.sendRequest(jobsSubmissionsRequest, new CourseCommonServerCallBack(getContext()) {
            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }

            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                AppLogs.LOG.info(TAG, "queryDetail rtnCode_=" + responseBean.getRtnCode_());
                if (ActivityUtil.isContextUnavailable(StudentDetailFragment.this.getContext())) {
                    AppLogs.LOG.error(TAG, "getOneselfData ActivityDestroyed");
                    return;
                }
                if (responseBean instanceof JobsSubmissionsResponse && responseBean.getResponseCode() == 0
                    && responseBean.getRtnCode_() == 0) {
                    JobsSubmissionsResponse jobsSubmissionsResponse = (JobsSubmissionsResponse) responseBean;
                    // An empty list keeps the panels hidden and the do-work button visible. A
                    // non-empty list shows both panels, hides the button and binds each
                    // submission.
                    if (ListUtils.isListEmpty(jobsSubmissionsResponse.getList())) {
                        titleLayout.setVisibility(View.GONE);
                        reviewLayout.setVisibility(View.GONE);
                        doWorkButton.setVisibility(View.VISIBLE);
                    } else {
                        titleLayout.setVisibility(View.VISIBLE);
                        reviewLayout.setVisibility(View.VISIBLE);
                        doWorkButton.setVisibility(View.GONE);
                        bindSubmissions(jobsSubmissionsResponse.getList());
                    }
                } else {
                    ToastHelper.createToast(getString(StringRes2.course_connect_server_fail_prompt_toast), Toast.LENGTH_SHORT)
                        .show();
                }
                // Reported with the task id for each result that passes the context check.
                OnlineCourseReportApi.submissionApiReport(responseBean.getRtnCode_(), "671801011",
                    "taskId", String.valueOf(taskId), "2");
            }
        });
    }

    private void createComment(String inputText) {
        CommentCreateRequest jobsRequest = new CommentCreateRequest();
        // Posts against currentSubmissionId, which is set only once a teacher submission has been
        // bound.
        jobsRequest.setContentId(currentSubmissionId);
        jobsRequest.setMessage(inputText);
        ServerRequestSender.sendRequest(jobsRequest, new CourseCommonServerCallBack(getContext()) {
            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }

            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                AppLogs.LOG.info(TAG, "createComment rtnCode_=" + responseBean.getRtnCode_());
                if (ActivityUtil.isContextUnavailable(StudentDetailFragment.this.getContext())) {
                    AppLogs.LOG.error(TAG, "createComment ActivityDestroyed");
                    return;
                }
                if (responseBean instanceof CreateCommentResponse && responseBean.getResponseCode() == 0
                    && responseBean.getRtnCode_() == 0) {
                    CreateCommentResponse jobsCommentResponse = (CreateCommentResponse) responseBean;
                    // 评论成功后，刷新评论
                    queryComments(jobsCommentResponse.getContentId(), true);
                    // Click reports carry outcome 1 on success and 2 on failure.
                    OnlineCourseBiReport.reportClickComment(String.valueOf(detailId),
                        String.valueOf(taskId),
                        currentSubmissionId,
                        UserSession.getInstance().getUserId(),
                        "1");
                } else {
                    OnlineCourseBiReport.reportClickComment(String.valueOf(detailId),
                        String.valueOf(taskId),
                        currentSubmissionId,
                        UserSession.getInstance().getUserId(),
                        "2");
                    // Return codes 1010, 875627497 and 875626771 each show their own toast. Any
                    // other failure falls through to the generic server-failure toast.
                    if (responseBean.getRtnCode_() == 1010) {
                        ToastHelper.showToast(getString(StringRes2.course_homework_invalid_content));
                        return;
                    } else if (responseBean.getRtnCode_() == 875627497) {
                        ToastHelper.createToast(getString(StringRes2.course_user_do_not_have_rights), Toast.LENGTH_SHORT)
                            .show();
                        return;
                    } else if (responseBean.getRtnCode_() == 875626771) {
                        ToastHelper.showToast(getString(StringRes2.course_course_status_ended));
                        return;
                    }
                    ToastHelper.createToast(getString(StringRes2.course_connect_server_fail_prompt_toast), Toast.LENGTH_SHORT)
                        .show();
                }
            }
        });
    }

    private void openEditor() {
        // Launches the editor module with the assignment id. The page reloads afterwards only if a
        // refresh event arrives.
        UiModule module = ServiceManager.getManager()
            .lookup("Course")
            .createUIModule("studentJobEditorActivity");
        ((IStudentJobEditorActivityProtocol) module.createProtocol()).setJobId(detailId);
        Launcher.getLauncher().startActivity(getActivity(), module);
    }

    private void toggleExpand() {
        // Adding the header height keeps the header visible in the collapsed list, plus 150 dp of
        // content below it.
        int headerHeight = myAdapter.getHeaderHeight();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) studentDetailRv.getLayoutParams();
        teacherReviewRv.setVisibility(View.VISIBLE);
        // density converts dp to px with rounding: at density 3, 150 dp gives (int)(450 + 0.5) =
        // 450 px.
        final float scale = getResources().getDisplayMetrics().density;
        if (expanded) {
            expanded = false;
            layoutParams.height = headerHeight + (int) (150 * scale + 0.5f);
            expandCollapseText.setText(getString(StringRes2.course_homework_open_all));
            arrowImage.setImageResource(DrawableRes.hwcardview_ic_public_arrow_down_blue);
            gradationView.setBackground(getResources().getDrawable(DrawableRes.course_color_item_shape));
            layoutParams.bottomMargin = 0;
        } else {
            // Expanding removes the height limit and makes the gradient view visible with a
            // transparent background. Collapsing only swaps the background, so the view keeps its
            // current visibility.
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            expanded = true;
            expandCollapseText.setText(getString(StringRes2.course_homework_collapse));
            arrowImage.setImageResource(DrawableRes.hwcardview_ic_public_arrow_up_blue);
            gradationView.setVisibility(View.VISIBLE);
            gradationView.setBackground(getResources().getDrawable(DrawableRes.course_color_item_shape_transparent));
        }
        // The params are changed in place and reapplied so the list is measured again.
        studentDetailRv.setLayoutParams(layoutParams);
    }

    private void onItemClick(List<HomeworkItemBean> items, int position) {
        // 打开点击的项
        HomeworkItemBean homeworkItemBean = items.get(position);
        int type = homeworkItemBean.getViewType();
        // Type 3 opens the attachment and returns. Type 2 opens a pager holding only this image,
        // at index 0. Type 4 starts the grade-policy screen with the policy text as an extra.
        if (type == 3) {
            openAttachment(homeworkItemBean);
            return;
        }
        if (type == 2) {
            List<String> images = new ArrayList<>();
            images.add(homeworkItemBean.getPath());
            // 放大图片
            PictureUtil.showImagePager(activity, images, 0);
        }
        if (type == 4) {
            Intent intent = new Intent(getActivity(), ApprovalCriteriaActivity.class);
            intent.putExtra("approvalcriteriaContent", homeworkItemBean.getGradePolicy());
            FragmentActivity activity = getActivity();
            if (activity != null) {
                IntentUtils.safeStartActivity(activity, intent);
            }
        }
    }

    /**
     * Null or empty input returns after a log line, leaving both panels as they were.
     */
    private void bindSubmissions(List<JobsSubmissionsResponse.Submission> submissionList) {
        if (submissionList == null || submissionList.size() == 0) {
            AppLogs.LOG.error(TAG, "setStudentData list is null or size is 0");
            return;
        }
        for (JobsSubmissionsResponse.Submission submission : submissionList) {
            // Type 1 fills the own panel and any other type fills the teacher panel. With several
            // non-1 entries, the last one keeps the labels and currentSubmissionId, and comments
            // are fetched once per entry.
            if (submission.getType() == 1) {
                mySubTimeText.setText(CourseUiUtils.formatMonthDayTime(submission.getUpdateTime()));
                loadHeadImage(myHeadImage, submission);
                myNameText.setText(submission.getCreatorNickname());
                // 获取自己提交的内容
                bindStudentSubmission(submission);
            } else {
                teacherLine.setVisibility(View.VISIBLE);
                teacherSubTimeText.setText(CourseUiUtils.formatMonthDayTime(submission.getUpdateTime()));
                loadHeadImage(teacherHeadImage, submission);
                teacherNameText.setText(submission.getCreatorNickname());
                // 获取老师或助教的评审数据
                bindTeacherSubmission(submission);
            }
        }
    }

    private void loadHeadImage(HwImageView imageView, JobsSubmissionsResponse.Submission submission) {
        Context context = getContext();
        if (context == null) {
            AppLogs.LOG.error(TAG, "getContext is null");
            return;
        }
        // Non-empty URLs load through Glide with a circle crop, using the placeholder on a load
        // error or a null model. An empty URL sets the placeholder directly.
        if (!TextUtils.isEmpty(submission.getCreatorHeadPictureURL())) {
            Glide.with(context)
                .load(submission.getCreatorHeadPictureURL())
                .apply(RequestOptions.circleCropTransform())
                .error(DrawableRes.course_placeholder_base_account_header)
                .fallback(DrawableRes.course_placeholder_base_account_header)
                .into(imageView);
        } else {
            imageView.setImageResource(DrawableRes.course_placeholder_base_account_header);
        }
    }
}
