/*
 * Shows one homework template loaded from the server by the "detailId" argument, and lets the user
 * act on it. loadDetail sends the request, and bindTemplate flattens the template into ordered
 * rows for HomeWorkAdapter: title (10), content (11), a picture grid (13), sorted non-picture
 * attachments, and a grading-criteria row (12). Row clicks are dispatched by view type to the more
 * menu, risk dialogs, the image pager, file download or open, and the criteria screen. The more
 * menu edits the template, which reloads when the editor returns OK, or deletes it, which closes
 * the activity. A separate button sends the template to the job editor as an assignment.
 */
package com.huawei.onlinecourse.impl.homework.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.crossuikit.widget.dialog.CrossUiDialogButtonType;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.crossuikit.widget.dialog.HwLoadingDialogFragment;
import com.huawei.appgallery.crossuikit.widget.popwindow.PopupMenuItem;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.CourseDimenRes;
import com.huawei.appgallery.quicknotekit.ServerRequestSender;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.onlinecourse.impl.homework.bean.AttachmentBean;
import com.huawei.onlinecourse.impl.homework.bean.TemplateBean;
import com.huawei.onlinecourse.impl.homework.bean.HomeworkItemBean;
import com.huawei.onlinecourse.impl.homework.bean.request.DeleteTemplateRequest;
import com.huawei.onlinecourse.impl.homework.bean.request.TemplateDetailRequest;
import com.huawei.onlinecourse.impl.homework.bean.response.DeleteTemplateResponse;
import com.huawei.onlinecourse.impl.homework.bean.response.TemplateDetailResponse;
import com.huawei.onlinecourse.impl.homework.utils.FileFormatEnum;
import com.huawei.onlinecourse.impl.homework.utils.JobComparetor;
import com.huawei.onlinecourse.impl.homework.utils.HomeworkFileUtil;
import com.huawei.onlinecourse.impl.homework.utils.HttpDownloader;
import com.huawei.onlinecourse.impl.homework.utils.PictureUtil;
import com.huawei.onlinecourse.impl.homework.utils.CourseUiUtils;
import com.huawei.onlinecourse.impl.homework.view.activity.ApprovalCriteriaActivity;
import com.huawei.onlinecourse.impl.homework.view.activity.JobEditorActivity;
import com.huawei.onlinecourse.impl.homework.view.adapter.HomeWorkAdapter;
import com.huawei.onlinecourse.impl.framework.widget.CourseExceptionView;
import com.huawei.onlinecourse.impl.im.OnlineCourseReportApi;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;
import com.huawei.onlinecourse.impl.support.ui.HomeworkTemplateMenuFactory;
import com.huawei.onlinecourse.impl.support.ui.MenuPopWindow;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.secure.android.common.util.SafeString;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 描述：模板详情页Fragment 
 */
public class TemplateDetailFragment extends androidx.fragment.app.Fragment 
{
    private GridLayoutManager layoutManager;
    private HomeWorkAdapter homeWorkAdapter;
    private RecyclerView recyclerView;

    /**
     * Rebuilt from scratch by each bindTemplate call. showRiskDialog also removes non-picture rows
     * from it.
     */
    private List<HomeworkItemBean> itemBeanList;
    private CourseExceptionView stateView;
    /**
     * Null until a load succeeds. The arrange button and the grading-criteria row both check it
     * before using it.
     */
    private TemplateBean templateBean;

    // 更多菜单 popup window
    private MenuPopWindow morePopupWindow;

    /**
     * Read from the arguments on every load; it is reused as the report id and as "editorId" when
     * editing.
     */
    private long detailId;
    /**
     * Built lazily on the first download and reused for later ones.
     */
    private HwLoadingDialogFragment loadingDialog;

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // The screen width changes on rotation, so the span count is recomputed and a new layout
        // manager is installed. This relies on onViewCreated having already set recyclerView and
        // homeWorkAdapter.
        setupGridLayout();
        HomeWorkAdapter.GridViewHolder gridViewHolder = homeWorkAdapter.getGridViewHolder();
        if (gridViewHolder != null)
        {
            gridViewHolder.updateColumns();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(CourseLayoutRes.course_template_detail_fragment, container,
                false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(CourseIdRes.template_detail_rv);

        // 一键布置
        view.findViewById(CourseIdRes.homework_template_arrangement_btn).setOnClickListener(
                new SingleClickListener()
                {
                    @Override
                    public void onSingleClick(View view)
                    {
                        // 布置作业
                        Activity activity = getActivity();
                        // Does nothing until a template has loaded. The whole template goes to the
                        // editor as "arrangementData", and this activity finishes, so back does
                        // not return to the detail page.
                        if (activity == null || templateBean == null)
                        {
                            return;
                        }
                        Intent intent = new Intent(activity, JobEditorActivity.class);
                        intent.putExtra("editorName", 1);
                        intent.putExtra("editorType", 3);
                        intent.putExtra("arrangementData", templateBean);
                        startActivity(new SafeIntent(intent));
                        activity.finish();
                    }
                });

        // 设置网格布局
        setupGridLayout();

        homeWorkAdapter = new HomeWorkAdapter((v, itemData) -> onItemClick(v, itemData));
        recyclerView.setAdapter(homeWorkAdapter);

        LinearLayout contentLl = view.findViewById(CourseIdRes.template_detail_content_fl);
        // Content stays hidden until the state view is told "normal". stateView receives both the
        // failure and content containers so it can switch between them.
        contentLl.setVisibility(View.GONE);
        FrameLayout failFl = view.findViewById(CourseIdRes.template_detail_fail_fl);

        stateView = new CourseExceptionView(view.getContext(), failFl, contentLl);

        // Reloading re-runs the whole request, including reading detailId again.
        stateView.setOnReloadingListener(() -> loadDetail());

        loadDetail();
    }

    private void loadDetail()
    {
        Bundle arguments = getArguments();
        // Without arguments no request is sent and the state view is left as it was.
        if (arguments == null)
        {
            return;
        }

        stateView.setStatus("show_loading");
        // A missing id falls back to 0 and is still sent.
        detailId = arguments.getLong("detailId", 0);
        TemplateDetailRequest request = new TemplateDetailRequest();
        request.setId(detailId);
        ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(getContext())
        {
            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean)
            {}

            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean)
            {
                Activity activity = getActivity();
                // If the activity is gone, the callback returns before touching views, and the
                // report at the end is skipped too.
                if (ActivityUtil.isContextUnavailable(activity))
                {
                    return;
                }

                // Success needs the right response type and both codes at 0. A wrong type with
                // code 0 falls into the next branch and shows "no data" with the server-fail
                // toast. bindTemplate may still return early, leaving the rows unchanged while the
                // status becomes "normal".
                if ((responseBean instanceof TemplateDetailResponse)
                        && (responseBean.getResponseCode() == 0)
                        && (responseBean.getRtnCode_() == 0))
                {
                    TemplateDetailResponse response = (TemplateDetailResponse) responseBean;
                    bindTemplate(response);
                    stateView.setStatus("normal");
                }
                else if (responseBean.getResponseCode() != 3)
                {
                    int stringId;
                    if (responseBean.getRtnCode_() == 875627497)
                    {
                        stateView.setStatus("no_data");
                        stringId = CourseStringRes.course_user_do_not_have_rights;
                    }
                    else
                    {
                        stateView.setStatus("no_data");
                        stringId = CourseStringRes.course_connect_server_fail_prompt_toast;
                    }
                    ToastHelper.createToast(getString(stringId), Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // 无网络
                    stateView.setStatus("no_network");
                }

                // Reported for every result that reaches here, carrying the return code and the
                // template id.
                OnlineCourseReportApi.assignmentModuleReport(responseBean.getRtnCode_(),
                        "671801004", "templateId",
                        String.valueOf(detailId));
            }
        });
    }

    private void setupGridLayout()
    {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int columnMargin = getResources().getDimensionPixelSize(CourseDimenRes.emui_dimens_text_margin_primary);
        int columnWidth = getResources().getDimensionPixelSize(CourseDimenRes.emui_text_size_headline3);
        // Integer division truncates: a 1080 px wide screen with a 48 px margin and 240 px columns
        // gives 1032 / 240 = 4 columns. GridLayoutManager needs at least 1 span, so the width must
        // exceed the margin plus one column.
        final int spanCount = (screenWidth - columnMargin) / columnWidth;
        layoutManager = new GridLayoutManager(getContext(), spanCount);

        // Pictures (type 2) take one cell each, and every other row spans the full width.
        // spanCount is final so this anonymous class can capture it.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
        {
            @Override
            public int getSpanSize(int position)
            {
                // viewType 为 2 的图片占一列
                if (homeWorkAdapter.getItemViewType(position) == 2)
                {
                    return 1;
                }
                else
                {
                    // viewType 非 2 的占据所有列
                    return spanCount;
                }
            }
        });

        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * 解析数据
     * 
     * @param response 请求结果
     */
    private void bindTemplate(TemplateDetailResponse response)
    {
        // A null response or a response without a template leaves the current rows and
        // templateBean untouched.
        if (response == null)
        {
            return;
        }

        TemplateBean templateBean = response.getTemplate();
        if (templateBean == null)
        {
            return;
        }

        // Stored first so the arrange button, grading row and delete menu can use it. A new list
        // replaces the old one, so a reload does not append duplicate rows.
        this.templateBean = templateBean;
        itemBeanList = new ArrayList<>();
        HomeworkItemBean itemBean;

        // 作业标题
        itemBean = new HomeworkItemBean();
        // The title row, type 10, is the one whose click opens the more menu.
        itemBean.setViewType(10);
        itemBean.setJobName(templateBean.getTitle());
        itemBean.setUpdateTime(templateBean.getUpdateTime());
        itemBeanList.add(itemBean);

        // 作业内容
        itemBean = new HomeworkItemBean();
        itemBean.setViewType(11);
        itemBean.setContent(templateBean.getContent());
        itemBeanList.add(itemBean);

        // 构建附件内容
        List<AttachmentBean> attachmentBeans = templateBean.getAttachment();
        if (!ListUtils.isListEmpty(attachmentBeans))
        {
            // 非图片附件，排序后加入列表
            List<HomeworkItemBean> newItemBeans = new ArrayList<>();

            // The adapter's picture grid is emptied before refilling, so reloaded pictures are not
            // added twice.
            homeWorkAdapter.getColumnData().clear();
            HomeworkItemBean attachItemBean;
            for (AttachmentBean attachmentBean : attachmentBeans)
            {
                attachItemBean = new HomeworkItemBean();
                String originName = attachmentBean.getOriginName();

                try
                {
                    // Names arrive URL-encoded. If decoding fails, the raw name is kept; a null
                    // name throws here, is caught, and is then skipped by the empty check below.
                    originName = URLDecoder.decode(originName, "UTF-8");
                }
                catch (Exception e)
                {
                    CourseLog.LOG.error("TemplateDetailFragment", "originName is decode fail!!!");
                }

                if (TextUtils.isEmpty(originName))
                {
                    continue;
                }

                // Names with no dot, or only a leading dot such as ".pdf" (index 0), are skipped.
                // For "Report.PDF", index is 6 and the format becomes "pdf".
                int index = originName.lastIndexOf(".");
                if (index <= 0)
                {
                    continue;
                }
                String format = SafeString.substring(originName, index + 1).toLowerCase(Locale.getDefault());

                // A trailing dot, as in "notes.", leaves an empty format and the attachment is
                // skipped.
                if (TextUtils.isEmpty(format))
                {
                    continue;
                }

                FileFormatEnum matchFormat = FileFormatEnum.getSpecificFormat(format);
                // The media content type from FileFormatEnum becomes the row's view type, and
                // values of 0 or below are dropped.
                int viewType = matchFormat.getMediaContentType();
                // 跳过不能识别的格式
                if (viewType <= 0)
                {
                    continue;
                }

                attachItemBean.setViewType(viewType);
                attachItemBean.setPath(attachmentBean.getPath());
                attachItemBean.setFileFormatEnum(matchFormat);

                // A missing or non-numeric id leaves fileId at 0. fileId later prefixes the local
                // download name.
                long fileId = 0;
                try
                {
                    fileId = Long.parseLong(attachmentBean.getId());
                }
                catch (NumberFormatException e)
                {
                    CourseLog.LOG.error("TemplateDetailFragment", "bindValues is NumberFormatException!!!");
                }

                attachItemBean.setFileId(fileId);
                attachItemBean.setFileName(originName);
                // If the fragment detaches mid-loop, the method stops before setItems, so the
                // adapter keeps its previous rows.
                if (getActivity() == null)
                {
                    return;
                }
                String size = CourseUiUtils.formatFileSize(attachmentBean.getSize());
                attachItemBean.setFileSize(size);
                attachItemBean.setRiskResult(attachmentBean.getRiskResult());
                // Pictures go into the adapter's own grid list rather than itemBeanList, and one
                // type 13 row below stands for the whole grid.
                if (viewType == 2)
                {
                    // 图片附件单独拿出来，使用宫格控件进行排版展示
                    homeWorkAdapter.getColumnData().add(attachItemBean);
                }
                else
                {
                    newItemBeans.add(attachItemBean);
                }
            }

            // The grid row is placed after the content and before the other attachments.
            if (homeWorkAdapter.getColumnData().size() > 0)
            {
                // 图片宫格
                itemBean = new HomeworkItemBean();
                itemBean.setViewType(13);
                itemBeanList.add(itemBean);
            }

            if (!ListUtils.isListEmpty(newItemBeans))
            {
                // Only the non-picture attachments are sorted; pictures keep server order.
                Collections.sort(newItemBeans, new JobComparetor());
                itemBeanList.addAll(newItemBeans);
            }
        }

        // 评分标准不为空时显示
        if (!TextUtils.isEmpty(templateBean.getGradePolicy()))
        {
            itemBean = new HomeworkItemBean();
            itemBean.setViewType(12);
            itemBean.setJobName(getString(CourseStringRes.course_homework_approval_criteria_new));
            itemBeanList.add(itemBean);
        }

        // The final order is title, content, grid (if any pictures), sorted attachments, then the
        // grading row.
        homeWorkAdapter.setItems(itemBeanList);
    }

    // item 点击事件
    private void onItemClick(View view, HomeworkItemBean itemData)
    {
        int viewType = itemData.getViewType();
        // Dispatches on the row's view type; rows of any other type only log.
        switch (viewType)
        {
            case 10:
                // 标题
                showMoreMenu(view);
                break;
            case 6:
                // 附件
                if (showRiskDialog(itemData))
                {
                    return;
                }
                downloadOrOpenFile(itemData);
                break;
            case 2:
                // 图片
                if (showRiskDialog(itemData))
                {
                    return;
                }
                // Paths are gathered in grid order so the pager can swipe through every picture.
                // For paths [a, b, c], clicking b starts at index 1, and a path not found falls
                // back to 0.
                List<String> paths = new ArrayList<>();
                for (HomeworkItemBean bean : homeWorkAdapter.getColumnData())
                {
                    if (bean.getViewType() == 2)
                    {
                        paths.add(bean.getPath());
                    }
                }
                int startIndex = paths.indexOf(itemData.getPath());
                FragmentActivity activity = getActivity();
                if (activity != null)
                {
                    PictureUtil.showImagePager(activity, paths, startIndex == -1 ? 0 : startIndex);
                }
                break;
            case 12:
                // 评分标准
                if (this.templateBean != null)
                {
                    // The intent is built even if the activity is null, but it is started only
                    // when there is an activity.
                    Intent intent = new Intent(getActivity(), ApprovalCriteriaActivity.class);
                    intent.putExtra("approvalcriteriaContent",
                            this.templateBean.getGradePolicy());
                    Activity pActivity = getActivity();
                    if (pActivity != null)
                    {
                        IntentUtils.safeStartActivity(pActivity, intent);
                    }
                }
                break;
            default:
                CourseLog.LOG.info("TemplateDetailFragment", "doClicks");
        }
    }

    private boolean showRiskDialog(HomeworkItemBean item)
    {
        // Returns true only when the dialog was actually shown. With no activity it returns false.
        if (item.isRisk())
        {
            HwDialogFragment.DialogBuilder builder = new HwDialogFragment.DialogBuilder();
            builder.setButtonType(CrossUiDialogButtonType.ONLY_CONFIRM);
            builder.setCancelable(true);
            builder.setContent(getString(CourseStringRes.course_homework_risk_content));
            builder.setConfirmText(getString(CourseStringRes.course_button_know));
            builder.setEventListener(new com.huawei.appgallery.crossuikit.widget.dialog.DialogListener()
            {
                @Override
                public void onConfirmClicked(HwDialogFragment dialog)
                {
                    dialog.dismissAllowingStateLoss();
                    // The item is removed from the list that holds it: pictures from the adapter's
                    // grid data, everything else from itemBeanList. Passing itemBeanList again
                    // then redraws the rows.
                    List<HomeworkItemBean> items = itemBeanList;
                    if (item.getViewType() == 2)
                    {
                        items = homeWorkAdapter.getColumnData();
                    }
                    items.remove(item);
                    homeWorkAdapter.setItems(itemBeanList);
                }
            });

            HwDialogFragment dialogFragment = builder.build();
            Activity activity = getActivity();
            if (activity == null)
            {
                return false;
            }
            dialogFragment.show(activity.getFragmentManager(), "");
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * 下载或打开文件
     *
     * @param itemData 附件参数
     */
    private void downloadOrOpenFile(HomeworkItemBean itemData)
    {
        Activity activity = getActivity();
        if (activity == null)
        {
            return;
        }

        String filePath = HomeworkFileUtil.getDownloadPath(activity);

        // 格式化下载文件名称
        String fileName = itemData.getFileId() + itemData.getFileName();

        File file = new File(filePath + "/" + fileName);
        // The decoded server name could hold path segments, for example "/../x.pdf". Any name that
        // resolves outside the download folder is refused with the load-fail toast.
        if (!isInsideFolder(new File(filePath + "/"), file))
        {
            CourseLog.LOG.error("TemplateDetailFragment", "download file name is invalid!!!");
            ToastHelper.showToast(getString(CourseStringRes.course_homework_load_fail));
            return;
        }
        // An existing file with the same name is opened as is, so each attachment is downloaded
        // only once.
        if (file.exists())
        {
            // 文件已经下载到本地
            HomeworkFileUtil.openFile(activity, HomeworkFileUtil.getCanonicalPathOrEmpty(file));
            return;
        }

        if (loadingDialog == null)
        {
            HwLoadingDialogFragment.LoadingDialogBuilder builder = new HwLoadingDialogFragment.LoadingDialogBuilder();
            // The dialog is not cancelable, so it stays up until the download callback dismisses
            // it.
            builder.setCancelable(false);
            loadingDialog = builder.build();
        }

        loadingDialog.show(activity.getFragmentManager(), "");
        // Both download outcomes dismiss the loading dialog. Success opens the file through its
        // canonical path, and progress updates are ignored.
        HttpDownloader.getInstance().download(itemData.getPath(), filePath, fileName,
                new HttpDownloader.DownloadCallback()
        {
            @Override
            public void onSuccess(File file)
            {
                loadingDialog.dismissAllowingStateLoss();
                HomeworkFileUtil.openFile(activity, HomeworkFileUtil.getCanonicalPathOrEmpty(file));
            }

            @Override
            public void onProgress(int progress) {}

            @Override
            public void onError(Exception e)
            {
                loadingDialog.dismissAllowingStateLoss();
                ToastHelper.showToast(getString(CourseStringRes.course_homework_load_fail));
            }
        });
    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing. A separator is appended so
     * that folder "/d/dl" does not match "/d/dl2/x". Any IOException counts as outside.
     */
    private static boolean isInsideFolder(File folder, File file)
    {
        try
        {
            String folderPath = folder.getCanonicalPath();
            String prefix = folderPath.endsWith(File.separator) ? folderPath : folderPath + File.separator;
            return file.getCanonicalPath().startsWith(prefix);
        }
        catch (IOException e)
        {
            return false;
        }
    }

    /**
     * 删除模板
     * 
     * @param id 模板ID
     */
    private void deleteTemplate(String id)
    {
        DeleteTemplateRequest request = new DeleteTemplateRequest();
        request.setId(id);
        ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(getContext())
        {
            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean)
            {}

            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean)
            {
                // Only a DeleteTemplateResponse with both codes at 0 counts as deleted; it then
                // shows a toast and closes the page. Every other result shows the server-fail
                // toast.
                if (responseBean instanceof DeleteTemplateResponse)
                {
                    if ((responseBean.getResponseCode() == 0)
                            && (responseBean.getRtnCode_() == 0))
                    {
                        ToastHelper
                                .showToast(getResources().getString(CourseStringRes.course_homework_template_delete_success));
                        Activity activity = getActivity();
                        if (activity != null)
                        {
                            activity.finish();
                        }
                    }
                    else
                    {
                        ToastHelper.showToast(getString(CourseStringRes.course_connect_server_fail_prompt_toast));
                    }
                }
                else
                {
                    ToastHelper.showToast(getString(CourseStringRes.course_connect_server_fail_prompt_toast));
                }

                // Reported for every result, with the template id that was sent.
                OnlineCourseReportApi.assignmentModuleReport(responseBean.getRtnCode_(),
                        "671801002", "templateId", id);
            }
        });
    }

    /**
     * 显示更多菜单列表
     *
     * @param view 按钮
     */
    private void showMoreMenu(View view)
    {
        Context context = getContext();
        if (context == null)
        {
            return;
        }

        // The popup is built once and reused on later title clicks.
        if (morePopupWindow == null)
        {
            ArrayList<PopupMenuItem> menuItem2s = new HomeworkTemplateMenuFactory().buildMenuItems(context);
            // 创建 MenuPopWindow 实例
            morePopupWindow = new MenuPopWindow(getContext(), menuItem2s, (pos) ->
            {
                PopupMenuItem selectedItem = menuItem2s.get(pos);
                String name = selectedItem.getMenuName();
                // Items are matched by their displayed name, so these strings must match the ones
                // HomeworkTemplateMenuFactory uses for the menu.
                if (TextUtils.equals(name, getString(CourseStringRes.course_homework_template_menu_edit)))
                {
                    // 编辑模板
                    Intent intent = new Intent(getActivity(), JobEditorActivity.class);
                    intent.putExtra("editorName", 0);
                    intent.putExtra("editorType", 1);
                    intent.putExtra("editorId", detailId);
                    // Request code 1191 is matched in onActivityResult to reload the template
                    // after editing.
                    startActivityForResult(new SafeIntent(intent), 1191);
                }
                else if (TextUtils.equals(name, getString(CourseStringRes.course_homework_template_menu_delete)))
                {
                    // 删除模板
                    deleteTemplate(templateBean.getId());
                }
            });
            morePopupWindow.build();
        }

        // 弹窗未显示时弹出
        if (!morePopupWindow.isShowing())
        {
            morePopupWindow.showAtOffset(view, 0, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the template editor triggers a reload; cancelled edits leave the
        // page as it is.
        if (resultCode != Activity.RESULT_OK)
        {
            return;
        }
        switch (requestCode)
        {
            case 1191:
                // 编辑模板退出时刷新数据
                loadDetail();
                break;
            default:
                break;
        }
    }
}
