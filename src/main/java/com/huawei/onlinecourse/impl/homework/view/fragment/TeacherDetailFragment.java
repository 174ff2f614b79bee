/*
 * Shows a teacher's view of one assignment. It reads the assignment id from the fragment
 * arguments, asks the server for the detail, and builds an ordered list of rows from the response:
 * a header, the description, the attachments and an optional grading policy. These rows fill a
 * grid RecyclerView, with a child status fragment placed below for the same id. When the list is
 * taller than 150dp it starts collapsed, and a text button toggles it open or shut. The
 * assignment's creator gets a menu to edit it (before the deadline) or delete it; an edit result
 * triggers a re-query, and a delete finishes the host activity.
 */
package com.huawei.onlinecourse.impl.homework.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.crossuikit.widget.popwindow.HwPopWindow;
import com.huawei.appgallery.crossuikit.widget.popwindow.PopupMenuItem;
import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.DimenRes;
import com.huawei.appgallery.quicknotekit.DrawableRes;
import com.huawei.appgallery.quicknotekit.AssignmentRefreshEvent;
import com.huawei.appgallery.quicknotekit.ServerRequestSender;
import com.huawei.appgallery.quicknotekit.StringRes2;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appgallery.quicknotekit.TimeFormatUtil2;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.appgallery.quicknotekit.WeLinkAccountHelper;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.onlinecourse.impl.framework.widget.CourseExceptionView;
import com.huawei.onlinecourse.impl.homework.bean.AttachmentBean;
import com.huawei.onlinecourse.impl.homework.bean.HomeworkItemBean;
import com.huawei.onlinecourse.impl.homework.bean.request.DeleteJobRequest;
import com.huawei.onlinecourse.impl.homework.bean.request.JobsDetailRequest;
import com.huawei.onlinecourse.impl.homework.bean.response.AssignmentDetailResponse;
import com.huawei.onlinecourse.impl.homework.bean.response.AssignmentTemplateDetailResponse;
import com.huawei.onlinecourse.impl.homework.bean.response.DeleteJobResponse;
import com.huawei.onlinecourse.impl.homework.utils.CourseUiUtils;
import com.huawei.onlinecourse.impl.homework.utils.FileFormatEnum;
import com.huawei.onlinecourse.impl.homework.utils.JobComparetor;
import com.huawei.onlinecourse.impl.homework.utils.PictureUtil;
import com.huawei.onlinecourse.impl.homework.view.activity.ApprovalCriteriaActivity;
import com.huawei.onlinecourse.impl.homework.view.activity.JobEditorActivity;
import com.huawei.onlinecourse.impl.homework.view.adapter.HomeworkDetailAdapter;
import com.huawei.onlinecourse.impl.im.OnlineCourseReportApi;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.secure.android.common.util.SafeString;
import com.huawei.uikit.phone.hwimageview.widget.HwImageView;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 老师角色 作业详情
 */
public class TeacherDetailFragment extends BaseJobFragment implements View.OnClickListener {
    private static final String TAG = "TeacherDetailFragment";

    // 请求编辑作业页标识
    private static int ACTIVITY_REQUEST_CODE = 101;

    // 列表头部预留位置
    private static int previewOffset = 2;

    /**
     * Shown only when the signed-in user's uid equals the assignment creator; it resolves to the
     * same view id as popView.
     */
    private LinearLayout teacherPopLayout;

    private ScrollView scrollView;

    private CourseExceptionView stateView;

    private FrameLayout noDataLayout;

    private GridLayoutManager gridLayoutManager;

    private HomeworkDetailAdapter adapter;

    private RecyclerView recyclerView;

    private LinearLayout expandLayout;

    /**
     * Container that showStatusFragment fills with an AssignmentTaskStatusFragment.
     */
    private FrameLayout statisFrament;

    /**
     * Replaced each time the menu opens and kept so onDestroy can dismiss the last one.
     */
    private HwPopWindow popWindow;

    private LinearLayout popView;

    private HwTextView titleView;

    private HwTextView expandTextView;
    private HwImageView arrowView;
    /**
     * The gradation and margin views change with toggleExpand: they use a shaded background and no
     * margin when collapsed, and a transparent background with the margin shown when expanded.
     */
    private View gradationView;
    private View marginView;
    /**
     * Holds the list's current state after toggleExpand runs; onGlobalLayout in fillDetail sets it
     * to the opposite of the wanted state and then calls toggleExpand to flip it.
     */
    private boolean expanded = true;
    /**
     * UTC millis of the deadline from the last loaded detail; it stays 0 until a detail loads, so
     * a menu opened before then is built as past deadline and offers only delete.
     */
    private long deadline;
    /**
     * Read from arguments, 0 when absent; it is reused for the detail request, the delete request,
     * the editor intent and the status fragment.
     */
    private long detailId = 0L;
    /**
     * Passed through unchanged to the status fragment.
     */
    private int defaultTaskType;
    /**
     * Rebuilt by every fillDetail and handed to the adapter, so an adapter position indexes this
     * list directly in the click handler.
     */
    private List<HomeworkItemBean> itemList;
    /**
     * Kept so the edit menu action can refuse to open the editor before any detail has loaded.
     */
    private AssignmentTemplateDetailResponse detailBean;

    /**
     * Paths of image attachments, added in the order the server lists them; only onActivityResult
     * clears it, so it must be cleared before any refill.
     */
    private List<String> imagePaths = new ArrayList<>();

    /**
     * 填充作业数据
     *
     * @param response 作业详情数据
     */
    private void fillDetail(AssignmentDetailResponse response) {
        // A null response or a null detail leaves the current screen untouched.
        if (response == null) {
            return;
        }
        if (response.getDetail() == null) {
            return;
        }
        if (titleView != null) {
            titleView.setText(response.getDetail().getTitle());
        }
        // The rest of this method reads from the stored detail, which the edit menu also checks.
        detailBean = response.getDetail();
        itemList = new ArrayList<>();
        // 添加头部：作业名称、截止时间
        HomeworkItemBean headTimeBean = new HomeworkItemBean();
        // View type 0 is the header row with name, times, creator nickname and class name.
        headTimeBean.setViewType(0);
        headTimeBean.setJobName(detailBean.getTitle());
        headTimeBean.setUpdateTime(detailBean.getUpdateTime());
        // Parsed here so onClick can compare it against the current time.
        deadline = TimeFormatUtil2.parseUtcMillis(detailBean.getDeadline());
        headTimeBean.setDeadlineStr(detailBean.getDeadline());
        headTimeBean.setCreateTime(detailBean.getCreateTime());
        headTimeBean.setNickName(detailBean.getCreatorNickname());
        headTimeBean.setGroupName(detailBean.getClassName());
        itemList.add(headTimeBean);

        // 添加作业描述数据
        HomeworkItemBean headTextBean = new HomeworkItemBean();
        // View type 1 is the description row.
        headTextBean.setViewType(1);
        headTextBean.setContent(detailBean.getContent());
        itemList.add(headTextBean);

        // 添加附件数据源
        addAttachments(detailBean.getAttachment());

        // 添加作业评判标准
        if (!TextUtils.isEmpty(detailBean.getGradePolicy())) {
            HomeworkItemBean teacherAuditBean = new HomeworkItemBean();
            // View type 4 is the grading-policy row; a click on it opens ApprovalCriteriaActivity
            // with this policy text.
            teacherAuditBean.setViewType(4);
            teacherAuditBean.setJobName(getString(StringRes2.course_homework_approval_criteria_new));
            teacherAuditBean.setGradePolicy(detailBean.getGradePolicy());
            itemList.add(teacherAuditBean);
        }

        // Binding must happen before measuring, because the height check below reads the laid-out
        // list.
        adapter.setItems(itemList);
        // Waits for layout so the RecyclerView height reflects all rows before deciding whether to
        // collapse.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so the check runs a single time per fill.
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Worked cases: a height of 120dp hides the toggle and sets expanded false, and
                // toggleExpand then wraps the content and sets it true. A height of 300dp shows
                // the toggle and sets expanded true, and toggleExpand then clamps the list to
                // 150dp and sets it false.
                if (UiHelper.pxToDp(getActivity(), recyclerView.getHeight()) < 150) {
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
     * 附件存在风险时弹窗提示
     *
     * @param item 附件条目
     * @return 是否存在风险
     */
    private boolean checkRisk(HomeworkItemBean item) {
        // For a risky attachment, shows a dialog and returns true so the caller skips opening it.
        // Confirming removes the row and its image path, then rebinds the adapter.
        if (item.isRisk()) {
            showRiskDialog(new DialogListener() {
                @Override
                public void onConfirmClicked(HwDialogFragment dialog) {
                    dialog.dismissAllowingStateLoss();
                    // Removing from itemList shifts later adapter positions, and the rebind below
                    // keeps them in step.
                    itemList.remove(item);
                    imagePaths.remove(item.getPath());
                    adapter.setItems(itemList);
                }
            });
            return true;
        }
        return false;
    }

    /**
     * 打开编辑删除弹窗
     *
     * @param isDeadline boolean  作业是否过截至时间
     */
    private void showPopMenu(final boolean isDeadline) {
        // The callback gets the index of the clicked menu item, which depends on which items were
        // added below.
        popWindow = new HwPopWindow(getContext(),
                type -> {
                    // 过期作业删除作业
                    if (isDeadline) {
                        showDeleteDialog();
                        return;
                    }
                    // Before the deadline the menu is [edit, delete], so index 0 edits and any
                    // other index deletes. After the deadline only delete is listed, so the branch
                    // above already deletes on any click.
                    if (type != 0) {
                        showDeleteDialog();
                        return;
                    }
                    // Editing needs a loaded detail; without one, the click is only logged.
                    if (detailBean == null) {
                        AppLogs.LOG.error(TAG, "mDetailBean is null");
                        return;
                    }
                    SafeIntent intent = new SafeIntent(new Intent(getActivity(), JobEditorActivity.class));
                    // 标识编辑操作
                    intent.putExtra("editorName", 3);
                    // These extras put the editor in edit mode for this assignment id.
                    intent.putExtra("editorType", 5);
                    intent.putExtra("editorId", detailId);
                    // The editor's result comes back through onActivityResult under the same
                    // request code.
                    startActivityForResult(intent, ACTIVITY_REQUEST_CODE);
                });
        ArrayList<PopupMenuItem> menuList = new ArrayList<>();

        // 未到截止时间作业，显示编辑删除
        if (!isDeadline) {
            PopupMenuItem menuEdit = new PopupMenuItem();
            menuEdit.setMenuName(getResources().getString(StringRes2.course_homework_editor));
            menuEdit.setShowRedTip(false);
            menuList.add(menuEdit);
        }

        // Delete is always added, and always last.
        PopupMenuItem menuDelete = new PopupMenuItem();
        menuDelete.setMenuName(getResources().getString(StringRes2.course_homework_delete));
        menuDelete.setShowRedTip(false);
        menuList.add(menuDelete);

        popWindow.setItems(menuList);
        popWindow.build();

        // 将菜单锚定在操作按钮上
        popWindow.showAtAnchor(popView);
    }

    /**
     * 添加附件数据
     *
     * @param attachment 附件数据列表
     */
    private void addAttachments(List<AttachmentBean> attachment) {
        // A null or empty list adds nothing and skips the sort.
        if (ListUtils.isListEmpty(attachment)) {
            return;
        }

        for (AttachmentBean attachmentBean : attachment) {
            // 填充作业附件信息
            HomeworkItemBean homeworkItemBean = new HomeworkItemBean();
            // Keeps the raw name as a fallback if URL decoding throws.
            String docName = attachmentBean.getOriginName();
            try {
                // Names arrive URL-encoded; for example, "a%20b.pdf" decodes to "a b.pdf".
                docName = URLDecoder.decode(attachmentBean.getOriginName(), "UTF-8");
            } catch (Exception e) {
                AppLogs.LOG.error(TAG, "fileName is decode fail!!!");
            }
            if (TextUtils.isEmpty(docName)) {
                AppLogs.LOG.info(TAG, "file name is null");
                continue;
            }
            int pos = docName.lastIndexOf(".");
            // Skips names with no dot and names starting with one; ".pdf" gives pos 0 and is
            // skipped.
            if (pos <= 0) {
                AppLogs.LOG.info(TAG, "file . is null");
                continue;
            }
            // Takes the extension after the last dot in lower case; "Report.PDF" yields "pdf".
            String fileType = SafeString.substring(docName, pos + 1).toLowerCase(Locale.getDefault());
            // A trailing dot, as in "name.", leaves an empty extension and the file is skipped.
            if (TextUtils.isEmpty(fileType)) {
                AppLogs.LOG.info(TAG, "file type is null");
                continue;
            }
            FileFormatEnum fileFormatEnum = FileFormatEnum.getSpecificFormat(fileType);
            int mediaContentType = fileFormatEnum.getMediaContentType();
            // A negative media content type marks an unsupported extension, and that file gets no
            // row.
            if (mediaContentType <= -1) {
                AppLogs.LOG.info(TAG, "file type is unknown");
                continue;
            }
            long fileId;
            try {
                // A non-numeric id falls back to 0 instead of aborting the loop.
                fileId = Long.parseLong(attachmentBean.getId());
            } catch (NumberFormatException e) {
                fileId = 0L;
                AppLogs.LOG.error(TAG, "setJobData NumberFormatException");
            }
            homeworkItemBean.setFileId(fileId);
            homeworkItemBean.setFileName(docName);
            homeworkItemBean.setPath(attachmentBean.getPath());
            homeworkItemBean.setFileFormatEnum(fileFormatEnum);
            homeworkItemBean.setFileSize(CourseUiUtils.formatFileSize(attachmentBean.getSize()));
            homeworkItemBean.setRiskResult(attachmentBean.getRiskResult());
            // Media content type 2 becomes an image row (view type 2, one grid column) and adds
            // its path to the image pager list; every other type becomes a full-width document row
            // (view type 3).
            if (mediaContentType == 2) {
                // 图片
                homeworkItemBean.setViewType(2);
                itemList.add(homeworkItemBean);
                imagePaths.add(homeworkItemBean.getPath());
            } else {
                homeworkItemBean.setViewType(3);
                itemList.add(homeworkItemBean);
            }
        }
        // Sorts the whole list, header rows included, with JobComparetor; Collections.sort is
        // stable, so rows that compare equal keep their insertion order.
        Collections.sort(itemList, new JobComparetor());
    }

    /**
     * 获取传递的参数
     */
    private void initArguments() {
        // Without arguments, detailId stays 0 and defaultTaskType keeps its current value.
        Bundle bundle = getArguments();
        if (bundle == null) {
            AppLogs.LOG.error(TAG, "job id is null,check please");
            return;
        }

        // Forwarded to the status fragment as taskDefaultType.
        defaultTaskType = bundle.getInt("taskDefaultType", 0);

        // The id the detail query and delete use.
        detailId = bundle.getLong("detailId", 0L);
        long taskId = bundle.getLong("taskId", 0L);
        String studentName = bundle.getString("studentName", "");
    }

    /**
     * 初始化控件
     *
     * @param view Fragment当前视图
     */
    private void initViews(View view) {
        // Every view must be bound here before loadData runs, because queryDetail uses stateView
        // right away.
        recyclerView = (RecyclerView) view.findViewById(ViewIds8.job_detail_teacher_rv);
        statisFrament = (FrameLayout) view.findViewById(ViewIds8.job_detail_teacher_frag);
        titleView = (HwTextView) view.findViewById(ViewIds8.job_detail_teacher_title_tv);
        expandLayout = (LinearLayout) view.findViewById(ViewIds8.job_detail_expand);
        gradationView = view.findViewById(ViewIds8.view_gradation);
        marginView = view.findViewById(ViewIds8.view_margin);
        expandTextView = (HwTextView) view.findViewById(ViewIds8.job_detail_expand_and_collapse);
        arrowView = (HwImageView) view.findViewById(ViewIds8.job_detail_iv_arrow);
        noDataLayout = (FrameLayout) view.findViewById(ViewIds8.no_data_layout);
        scrollView = (ScrollView) view.findViewById(ViewIds8.teacher_scrollview);
        teacherPopLayout = (LinearLayout) view.findViewById(ViewIds8.job_detail_teacher_pop);
        // The state view switches between the empty/error layout and the scroll content; its
        // reload action repeats the detail query.
        stateView = new CourseExceptionView(hostActivity, noDataLayout, scrollView);
        stateView.setOnReloadingListener(() -> queryDetail());

        // Same view id as teacherPopLayout, so the visibility set after a query also controls this
        // clickable menu anchor.
        popView = (LinearLayout) view.findViewById(ViewIds8.job_detail_teacher_pop);
        popView.setOnClickListener(this);
        view.findViewById(ViewIds8.job_detail_expand_txt).setOnClickListener(this);

        // 设置列表布局
        setupGridLayout();

        // 初始化Adapter
        adapter = new HomeworkDetailAdapter(v -> {
            // The adapter reports the clicked position, which indexes itemList directly.
            HomeworkItemBean itemBean = itemList.get(v);
            switch (itemBean.getViewType()) {
                case 2:
                    // 图片附件存在风险时弹窗提示
                    if (checkRisk(itemBean)) {
                        AppLogs.LOG.info(TAG, "openPicture is risk!!!");
                        return;
                    }
                    // Subtracts previewOffset (2) for the header and description rows to get an
                    // index into imagePaths; an image at position 2 opens index 0.
                    int index = v - previewOffset;
                    int inputIndex = 0;
                    // A computed index of -1 is opened at index 0.
                    if (index != -1) {
                        inputIndex = index;
                    }
                    PictureUtil.showImagePager(hostActivity, imagePaths, inputIndex);
                    break;
                case 3:
                    if (checkRisk(itemBean)) {
                        AppLogs.LOG.info(TAG, "openDoc is risk!!!");
                        return;
                    }
                    openAttachment(itemBean);
                    break;
                default:
                    break;
            }
            // Handled outside the switch, whose default case does nothing for view type 4.
            if (itemBean.getViewType() == 4) {
                Intent intent = new Intent(getActivity(), ApprovalCriteriaActivity.class);
                intent.putExtra("approvalcriteriaContent", itemBean.getGradePolicy());
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    IntentUtils.safeStartActivity(activity, intent);
                }
            }
        }, true, false, getContext());
        // Attached after setupGridLayout, whose span lookup asks this adapter for view types.
        recyclerView.setAdapter(adapter);
    }

    /**
     * 初始化数据
     */
    private void loadData() {
        // Arguments must load first so detailId is set for both the query and the child fragment.
        initArguments();
        queryDetail();
        showStatusFragment();
    }

    /**
     * 查询作业详情
     */
    private void queryDetail() {
        // Shows the loading state until the callback sets normal, no_network or no_data.
        stateView.setStatus("show_loading");
        JobsDetailRequest request = new JobsDetailRequest();
        request.setId(detailId);
        ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(getContext()) {
            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }

            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                AppLogs.LOG.info(TAG, "queryDetail " + "  rtnCode_=" + responseBean.getRtnCode_());
                // Drops the response if the hosting activity is gone, so no view is touched after
                // teardown.
                if (ActivityUtil.isContextUnavailable(TeacherDetailFragment.this.getActivity())) {
                    return;
                }

                // Success needs the expected response type plus a zero response code and a zero
                // return code.
                if (responseBean instanceof AssignmentDetailResponse && responseBean.getResponseCode() == 0 &&
                        responseBean.getRtnCode_() == 0) {
                    // 获取数据成功
                    stateView.setStatus("normal");
                    fillDetail((AssignmentDetailResponse) responseBean);
                    // 老师只能编辑自己的作业
                    AssignmentTemplateDetailResponse detail = ((AssignmentDetailResponse) responseBean).getDetail();
                    // A null detail hides the menu, because creator stays null.
                    String creator = detail == null ? null : detail.getCreator();
                    String uid = WeLinkAccountHelper.getInstance().getUid();
                    // A teacher gets the edit/delete menu only for assignments whose creator
                    // equals the current uid.
                    teacherPopLayout.setVisibility(detail != null && StringUtils2.equalsNullSafe(uid, creator)
                            ? View.VISIBLE : View.GONE);
                } else {
                    // Response code 3 shows the no-network state, which offers a reload.
                    if (responseBean.getResponseCode() == 3) {
                        // 界面无网络
                        stateView.setStatus("no_network");
                    } else if (responseBean.getRtnCode_() == 875627497) {
                        // 无权限
                        stateView.setStatus("no_data");
                        // This return code shows the empty state with the no-rights toast; any
                        // other failure gets the server-failure toast.
                        ToastHelper.createToast(TeacherDetailFragment.this.getString(
                                StringRes2.course_user_do_not_have_rights), 0).show();
                    } else {
                        // 后台错误
                        stateView.setStatus("no_data");
                        ToastHelper.createToast(TeacherDetailFragment.this.getString(
                                StringRes2.course_connect_server_fail_prompt_toast), 0).show();
                    }
                }
                // Reported for every outcome, success or failure, with the return code and this
                // assignment id.
                OnlineCourseReportApi.assignmentModuleReport(
                        responseBean.getRtnCode_(), "671801008", "assignmentId", String.valueOf(detailId));
            }

        });
    }

    /**
     * 显示作业统计数据Fragement
     */
    private void showStatusFragment() {
        // Skipped when the fragment is detached, since the child fragment manager needs a host.
        if (getActivity() != null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            Bundle bundle = new Bundle();
            bundle.putLong("DETAIL_ID", detailId);
            bundle.putInt("taskDefaultType", defaultTaskType);
            AssignmentTaskStatusFragment statusFragment = new AssignmentTaskStatusFragment();
            statusFragment.setArguments(bundle);
            // Replacing, not adding, keeps a single status fragment in the container.
            transaction.replace(ViewIds8.job_detail_teacher_frag, statusFragment);
            // Allows state loss so the commit does not throw if state was already saved.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * 计算网格列数并设置列表布局
     */
    private void setupGridLayout() {
        // Example: a 1080px width minus 48px padding leaves 1032px, and with a 200px column width
        // that gives 1032 / 200 = 5 columns.
        int totalPadding = getResources()
                .getDimensionPixelSize(DimenRes.emui_dimens_text_margin_primary);
        int widthPixels = getResources().getDisplayMetrics().widthPixels - totalPadding;
        int columnWidth = getResources()
                .getDimensionPixelSize(DimenRes.emui_text_size_headline3);
        int intColNum = widthPixels / columnWidth;

        // 图片占一列，其余条目占满一行
        gridLayoutManager = new GridLayoutManager(getContext(), intColNum);
        // Image rows take one span, so several share a row; every other row spans all columns.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter.getItemViewType(position) == 2) {
                    return 1;
                } else {
                    return intColNum;
                }
            }
        });

        // Called again from onConfigurationChanged, so the new manager replaces the old one.
        if (recyclerView != null) {
            recyclerView.setLayoutManager(gridLayoutManager);
        }
    }

    /**
     * 切换展开
     */
    private void toggleExpand() {
        // The RecyclerView's parent must be a LinearLayout for this cast to hold.
        LinearLayout.LayoutParams expandLayoutParams =
                (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        float scale = getResources().getDisplayMetrics().density;
        // Makes sure the list is visible in both states.
        recyclerView.setVisibility(View.VISIBLE);
        if (expanded) {
            expanded = false;
            // Converts 150dp to pixels with rounding; at density 3.0 this gives (int) 450.5 =
            // 450px.
            expandLayoutParams.height = (int) (150.0f * scale + 0.5f);
            expandTextView.setText(getString(StringRes2.course_homework_open_all));
            arrowView.setImageResource(DrawableRes.hwcardview_ic_public_arrow_down_blue);
            expandLayoutParams.bottomMargin = 0;
            gradationView.setBackground(getResources()
                    .getDrawable(DrawableRes.course_color_item_shape));
            marginView.setVisibility(View.GONE);
        } else {
            // Wrapping the content lets the expanded list show every row.
            expandLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Records the expanded state so the next toggle collapses again.
            expanded = true;
            expandTextView.setText(getString(StringRes2.course_homework_collapse));
            arrowView.setImageResource(DrawableRes.hwcardview_ic_public_arrow_up_blue);
            gradationView.setVisibility(View.VISIBLE);
            gradationView.setBackground(getResources()
                    .getDrawable(DrawableRes.course_color_item_shape_transparent));
            marginView.setVisibility(View.VISIBLE);
        }
        // Applying the changed params makes the new height and margin take effect.
        recyclerView.setLayoutParams(expandLayoutParams);
    }

    /**
     * 显示删除作业模态框
     */
    private void showDeleteDialog() {
        HwDialogFragment.DialogBuilder builder
                = new HwDialogFragment.DialogBuilder();
        builder.setContent(getString(StringRes2.course_homework_delete_tip));
        builder.setEventListener(new DialogListener() {
            @Override
            public void onConfirmClicked(HwDialogFragment dialog) {
                // On confirm, sends the delete request with the id as a string.
                DeleteJobRequest request = new DeleteJobRequest();
                request.setId(Long.toString(detailId));
                // The callback holds the host activity and finishes it on success.
                ServerRequestSender.sendRequest(request, new DeleteJobServerCallBack(getActivity()));
            }
        });
        HwDialogFragment dialog = builder.build();
        // The dialog is shown only while the host activity is alive and not finishing.
        if (hostActivity != null && !hostActivity.isFinishing()) {
            dialog.show(hostActivity.getFragmentManager(), "");
        } else {
            AppLogs.LOG.info(TAG, "delDialog mActivity is null");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the editor request triggers a refresh.
        if (resultCode == Activity.RESULT_OK && requestCode == ACTIVITY_REQUEST_CODE) {
            // Image paths must be cleared first, since fillDetail appends to them.
            imagePaths.clear();
            queryDetail();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ViewIds8.job_detail_teacher_pop) {
            // 判断作业是否过截至日期
            long curtime = System.currentTimeMillis();
            // The assignment counts as past deadline when its deadline is strictly before now,
            // which limits the menu to delete.
            showPopMenu(deadline < curtime);
        } else if (view.getId() == ViewIds8.job_detail_expand_txt) {
            toggleExpand();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes the column count for the new screen width.
        setupGridLayout();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(CourseLayoutRes.course_fragment_teacher_job_detail, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any open menu so it does not outlive the fragment.
        if (popWindow != null) {
            popWindow.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound before data loads, because the query immediately updates stateView.
        initViews(view);
        loadData();
    }

    /**
     * Handles the delete response apart from the fragment, using only the context passed to its
     * constructor.
     */
    public static class DeleteJobServerCallBack extends CourseCommonServerCallBack {
        public Context context;

        public DeleteJobServerCallBack(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
        }

        @Override
        public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
            // Ignores the response once the context is no longer usable.
            if (ActivityUtil.isContextUnavailable(context)) {
                return;
            }
            if (responseBean instanceof DeleteJobResponse && responseBean.getResponseCode() == 0 &&
                    responseBean.getRtnCode_() == 0) {
                // The context is cast to Activity, so it must be one.
                Activity activity = (Activity) context;
                // Posts the refresh event first so listeners can update their lists, then closes
                // the detail screen.
                EventBus.getDefault().post(new AssignmentRefreshEvent());
                activity.finish();
                ToastHelper.makeResToast(ApplicationWrapper.getInstance()
                                .getContext(), StringRes2.course_homework_homework_delete_success,
                        0)
                        .show();
            } else if (responseBean.getRtnCode_() == 875626771) {
                // These two return codes show their own status toast and return early, skipping
                // the report below.
                ToastHelper.showToast(ApplicationWrapper.getInstance()
                        .getContext()
                        .getString(StringRes2.course_course_status_ended));
                return;
            } else if (responseBean.getRtnCode_() == 875626772) {
                ToastHelper.showToast(ApplicationWrapper.getInstance()
                        .getContext()
                        .getString(StringRes2.course_teacher_invalid_status_tips));
                return;
            } else {
                // Any other failure shows the generic server-failure toast.
                ToastHelper.makeResToast(ApplicationWrapper.getInstance()
                                .getContext(), StringRes2.course_connect_server_fail_prompt_toast,
                        0)
                        .show();
            }

            // Reports the result with the job id taken from the original request.
            if (requestBean instanceof DeleteJobRequest) {
                String jobId = ((DeleteJobRequest) requestBean).getId();
                OnlineCourseReportApi.assignmentModuleReport(
                        responseBean.getRtnCode_(), "671801006", "assignmentId", jobId);
            }
        }
    }
}
