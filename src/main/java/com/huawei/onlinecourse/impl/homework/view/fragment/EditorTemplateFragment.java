/*
 * Lets a user compose a homework template (title, content, pictures, file attachments and a
 * grading policy) and submit it to the server, either as a new template or as an update to an
 * existing one, depending on the editorType argument (0 creates, 1 edits). initViews reads the
 * arguments and wires the submit button. initRecyclerView then builds the JobTemplateAdapter,
 * whose lists (header, selected pictures, attachments, media items, pending items, choice items)
 * hold all the editing state that the callbacks share. Files picked from the system, the camera or
 * the gallery enter through handleResultIntent, onPhotoTaken and onPicturesSelected, and the hooks
 * onFileUploaded and onAttachmentReady append new items to those lists. In edit mode,
 * loadTemplateDetail fetches the stored template and bindTemplateDetail fills the adapter;
 * submitting validates the header, then sends Gson-serialised file ids in a create or update
 * request.
 */
package com.huawei.onlinecourse.impl.homework.view.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.ServerRequestSender;
import com.huawei.appgallery.quicknotekit.StringRes2;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.onlinecourse.impl.framework.widget.CourseExceptionView;
import com.huawei.onlinecourse.impl.homework.bean.AttachmentBean;
import com.huawei.onlinecourse.impl.homework.bean.FileInfo;
import com.huawei.onlinecourse.impl.homework.bean.HomeworkItemBean;
import com.huawei.onlinecourse.impl.homework.bean.TemplateBean;
import com.huawei.onlinecourse.impl.homework.bean.request.CreateTemplateRequest;
import com.huawei.onlinecourse.impl.homework.bean.request.TemplateDetailRequest;
import com.huawei.onlinecourse.impl.homework.bean.request.UpdateTemplateRequest;
import com.huawei.onlinecourse.impl.homework.bean.response.CreateTemplateResponse;
import com.huawei.onlinecourse.impl.homework.bean.response.TemplateDetailResponse;
import com.huawei.onlinecourse.impl.homework.bean.response.UpdateTemplateResponse;
import com.huawei.onlinecourse.impl.homework.utils.CourseUiUtils;
import com.huawei.onlinecourse.impl.homework.utils.FileFormatEnum;
import com.huawei.onlinecourse.impl.homework.utils.HomeworkFileUtil;
import com.huawei.onlinecourse.impl.homework.utils.PictureUtil;
import com.huawei.onlinecourse.impl.homework.view.activity.EditApprovalCriteriaActivity;
import com.huawei.onlinecourse.impl.homework.view.adapter.JobTemplateAdapter;
import com.huawei.onlinecourse.impl.im.OnlineCourseBiReport;
import com.huawei.onlinecourse.impl.im.OnlineCourseReportApi;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.secure.android.common.util.SafeString;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Relies on hostActivity, guadeContent and tempFile inherited from BaseJobFragment; guadeContent
 * holds the grading policy text sent as the grade policy in both create and update requests.
 */
public class EditorTemplateFragment extends BaseJobFragment {
    /**
     * Created in initRecyclerView during onViewCreated; owns every list that the file callbacks,
     * bindTemplateDetail and the submit requests read and change.
     */
    private JobTemplateAdapter adapter;

    private RecyclerView recyclerView;

    /**
     * Built only in edit mode by initViews; loadTemplateDetail, the only user, is reached only in
     * edit mode, either from initRecyclerView or from this view's reload listener.
     */
    private CourseExceptionView stateLayout;

    /**
     * Template id from the "editorId" argument, 0 when absent; sent as the id of the detail and
     * update requests.
     */
    private long editorId;

    /**
     * From the "editorType" argument: 0 means create, 1 means edit, and -1 (argument missing)
     * makes initViews finish the host.
     */
    private int editorType;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // 返回事件监听
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (isCreateMode()) {
                    showExitDialog();
                } else {
                    hostActivity.finish();
                }
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Only the grid row needs its column count recomputed after a configuration change; the
        // holder is null when no grid row is bound.
        JobTemplateAdapter.GridViewHolder gridViewHolder = adapter.getGridHolder();
        if (gridViewHolder != null) {
            gridViewHolder.updateColumns();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(CourseLayoutRes.course_template_detail_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // initViews finishes the host and returns early when arguments or editorType are missing,
        // leaving recyclerView null, so no adapter is built in that case.
        if (recyclerView == null) {
            return;
        }
        initRecyclerView();
    }

    @Override
    protected void handleResultIntent(SafeIntent data) {
        // Multi-select pickers return their items in ClipData, while a single pick arrives only
        // through getData(). Each ClipData URI goes to addSystemFile on its own, so one rejected
        // file does not stop the rest; failures are logged only on the single-URI path.
        ClipData result = data.getClipData();
        // 选择多个媒体
        if (null != result && result.getItemCount() > 0) {
            for (int i = 0, count = result.getItemCount(); i < count; i++) {
                ClipData.Item item = result.getItemAt(i);
                Uri uri = item.getUri();
                addSystemFile(uri);
            }
        } else {
            Uri uri = data.getData();
            boolean isSuccess = addSystemFile(uri);
            if (!isSuccess) {
                AppLogs.LOG.info("EditorTemplateFragment", "doFile is fail!!!");
            }
        }
    }

    @Override
    protected void onFileUploaded(String path, long id) {
        // Builds a picture item (view type 2) from the returned path and server file id. In edit
        // mode the item is also tracked in getMediaItems, which updateTemplate serialises. Its
        // display order is the adapter's getSelectedCount value, read before the item joins
        // getSelectedItems: if it returns 3, the new item gets order 3.
        HomeworkItemBean itemBean = new HomeworkItemBean();
        // 照片类型
        itemBean.setViewType(2);
        itemBean.setPath(path);
        itemBean.setFileId(id);
        if (isEditMode()) {
            itemBean.setDisplayOrder(adapter.getSelectedCount());
            adapter.getMediaItems().add(itemBean);
        }
        adapter.getSelectedItems().add(itemBean);
        adapter.refreshDisplay();
    }

    @Override
    protected void onAttachmentReady(HomeworkItemBean attachment) {
        // Pictures go to the selected-pictures list; every other type is flagged local and goes to
        // the attachments list. In edit mode the item is also added to getMediaItems with a
        // display order from getSelectedCount, taken after the add to its target list.
        List<HomeworkItemBean> targetList;
        // 照片类型
        if (attachment.getViewType() == 2) {
            targetList = adapter.getSelectedItems();
        } else {
            attachment.setLocal(true);
            targetList = adapter.getAttachments();
        }
        targetList.add(attachment);
        if (isEditMode()) {
            attachment.setDisplayOrder(adapter.getSelectedCount());
            adapter.getMediaItems().add(attachment);
        }
        adapter.refreshDisplay();
    }

    @Override
    protected void onPhotoTaken() {
        // 设置一个 ArrayList 对象，并添加照片文件路径
        List<String> paths = new ArrayList<>(1);
        // A one-element list holding the camera output path, sent through the same
        // uploadRemainingFiles call as gallery picks.
        paths.add(HomeworkFileUtil.getCanonicalPathOrEmpty(tempFile));
        uploadRemainingFiles(paths);
    }

    @Override
    protected void onPicturesSelected(List<String> paths) {
        uploadRemainingFiles(paths);
    }

    /**
     * Resolves a content URI to a file path, classifies the file by format and applies the limits
     * before handing the item to uploadAttachment. Returns false for a null URI, an unresolved
     * path, an unsupported format, a full picture list, a sixth attachment, a missing file or a
     * file that isFileSizeExceeded rejects. True only means the item was handed over, not that any
     * upload finished.
     */
    private boolean addSystemFile(Uri uri) {
        if (uri == null) {
            return false;
        }
        String pathFile = HomeworkFileUtil.getFilePath(getContext(), uri);
        if (TextUtils.isEmpty(pathFile)) {
            AppLogs.LOG.error("EditorTemplateFragment", "addSystemFile pathFile is null !!!");
            return false;
        }
        FileFormatEnum fileFormatEnum = HomeworkFileUtil.getFileFormat(pathFile);
        int pictureViewType = fileFormatEnum.getMediaContentType();
        if (pictureViewType == FileFormatEnum.UNKNOWN.getMediaContentType()) {
            // 不支持的文件
            ToastHelper.showToast(getString(StringRes2.course_homework_file_not_supported));
            return false;
        } else if (pictureViewType == FileFormatEnum.PIC.getMediaContentType() && !checkPictureLimit(false)) {
            return false;
        } else if (pictureViewType == 6) {
            // 检查是否超出5个文件的限制，size - 1 减去添加按钮项
            if (adapter.getAttachments().size() - 1 >= 5) {
                ToastHelper.showToast(getString(StringRes2.course_homework_file_restrict));
                return false;
            }
        }
        // 检查文件的大小
        File file = new File(pathFile);
        if (!file.exists()) {
            return false;
        }
        if (isFileSizeExceeded(file)) {
            return false;
        }
        HomeworkItemBean itemBean = new HomeworkItemBean();
        // 单个文件
        if (pictureViewType == 6) {
            itemBean.setFileName(file.getName());
            itemBean.setFileFormatEnum(fileFormatEnum);
            itemBean.setFileSize(CourseUiUtils.formatFileSize(file.length()));
        }
        itemBean.setViewType(pictureViewType);
        itemBean.setPath(pathFile);
        // 上传文件
        uploadAttachment(itemBean);
        return true;
    }

    /**
     * Only the grading-criteria row (select choice type 4, set in bindTemplateDetail) launches the
     * editor, with request code 1000. The current policy is passed under the "guade_content" extra
     * and omitted when empty; clicks on other rows do nothing.
     */
    private void openApprovalCriteria(HomeworkItemBean itemBean) {
        // 进入评分标准页面
        if (itemBean.getSelectChoiceType() == 4) {
            Intent intent = new Intent(hostActivity, EditApprovalCriteriaActivity.class);
            if (!TextUtils.isEmpty(guadeContent)) {
                intent.putExtra("guade_content", guadeContent);
            }
            startActivityForResult(intent, 1000);
        }
    }

    /**
     * Returns true when the item is flagged risky, and callers then stop before opening it. The
     * item is removed only if the user confirms the dialog: from the pictures list for view type
     * 2, otherwise from the attachments list. A non-risky item returns false and shows no dialog.
     */
    private boolean handleRiskItem(HomeworkItemBean itemBean) {
        if (!itemBean.isRisk()) {
            return false;
        }
        showRiskDialog(new DialogListener() {
            @Override
            public void onConfirmClicked(HwDialogFragment dialog) {
                dialog.dismissAllowingStateLoss();
                // 刪除文件
                List<HomeworkItemBean> fileList = (itemBean.getViewType() == 2 ? adapter.getSelectedItems() : adapter.getAttachments());
                fileList.remove(itemBean);
                adapter.refreshDisplay();
            }
        });
        return true;
    }

    /**
     * The cap is 10 entries in getSelectedItems. When shouldLaunch is true and there is room, it
     * requests storage permission and asks FragmentPermissionHelper for the remaining count: 7
     * selected gives 3. At 10 or more it shows the limit toast. The returned value is the same
     * test either way.
     */
    private boolean checkPictureLimit(boolean shouldLaunch) {
        int pictureSize = adapter.getSelectedItems().size();
        if (pictureSize < 10) {
            if (shouldLaunch) {
                requestPermission("android.permission.WRITE_EXTERNAL_STORAGE");
                FragmentPermissionHelper.requestStorageThenInvoke(this, 10 - pictureSize);
            }
        } else {
            ToastHelper.showToast(getString(StringRes2.course_homework_pic_restrict));
        }
        return pictureSize < 10;
    }

    private void initRecyclerView() {
        // Maps row actions to behaviour. Template type 1 picks pictures up to the remaining count.
        // Type 2 requests camera permission and the camera only while under the picture cap. Type
        // 3 requests storage permission and the gallery without checking the picture cap. Any
        // other type does nothing.
        adapter = new JobTemplateAdapter(new JobTemplateAdapter.OnJobActionListener() {
            @Override
            public void onItemClick(HomeworkItemBean itemBean) {
                if (itemBean != null) {
                    openApprovalCriteria(itemBean);
                }
            }

            @Override
            public void onTemplateClick(int type) {
                switch (type) {
                    case 1:
                        checkPictureLimit(true);
                        break;
                    case 2:
                        if (checkPictureLimit(false)) {
                            requestPermission("android.permission.CAMERA");
                            FragmentPermissionHelper.requestCamera(EditorTemplateFragment.this);
                        }
                        break;
                    case 3:
                        requestPermission("android.permission.WRITE_EXTERNAL_STORAGE");
                        FragmentPermissionHelper.requestGallery(EditorTemplateFragment.this);
                        break;
                    default:
                        return;
                }
            }

            @Override
            public void onMediaClick(HomeworkItemBean itemBean) {
                if (handleRiskItem(itemBean)) {
                    AppLogs.LOG.info("EditorTemplateFragment", "openPicture is risk!!!");
                    return;
                }
                // Opens the image pager over every selected picture path, starting at the clicked
                // item; indexOf returns -1 when the item is not in the list, and the pager then
                // starts at the first picture.
                List<String> paths = new ArrayList<>();
                for (HomeworkItemBean it : adapter.getSelectedItems()) {
                    paths.add(it.getPath());
                }
                int position = adapter.getSelectedItems().indexOf(itemBean);
                position = position == -1 ? 0 : position;
                PictureUtil.showImagePager(hostActivity, paths, position);
            }

            @Override
            public void onFileClick(HomeworkItemBean itemBean) {
                boolean isRisk = handleRiskItem(itemBean);
                if (isRisk) {
                    return;
                }
                openAttachment(itemBean);
            }
        });
        // In create mode the rows are built before setAdapter, so the first layout already shows
        // them. In edit mode an empty adapter is attached and filled once loadTemplateDetail
        // succeeds.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        if (isCreateMode()) {
            adapter.buildItems(hostActivity, true);
        }
        recyclerView.setAdapter(adapter);
        if (isEditMode()) {
            loadTemplateDetail();
        }
    }

    /**
     * Missing arguments or a missing editorType finish the host and return before recyclerView is
     * assigned, which onViewCreated then detects. The button label, and in edit mode the loading
     * and error state view, depend on the mode; the reload listener repeats loadTemplateDetail.
     */
    private void initViews(View view) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            hostActivity.finish();
            return;
        }
        editorType = arguments.getInt("editorType", -1);
        // 判断编辑类型是否存在
        if (editorType == -1) {
            hostActivity.finish();
            return;
        }
        editorId = arguments.getLong("editorId", 0L);
        recyclerView = (RecyclerView) view.findViewById(ViewIds8.template_detail_rv);
        HwButton styleBtn = (HwButton) view.findViewById(ViewIds8.homework_template_arrangement_btn);
        if (isCreateMode()) {
            styleBtn.setText(getString(StringRes2.course_homework_create));
        }
        if (isEditMode()) {
            styleBtn.setText(getString(StringRes2.course_homework_editor_save));
            LinearLayout successView = (LinearLayout) view.findViewById(ViewIds8.template_detail_content_fl);
            FrameLayout errorView = (FrameLayout) view.findViewById(ViewIds8.template_detail_fail_fl);
            stateLayout = new CourseExceptionView(hostActivity, errorView, successView);
            stateLayout.setOnReloadingListener(() -> {
                loadTemplateDetail();
            });
        }
        styleBtn.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                onSubmitClicked();
            }
        });
    }

    /**
     * An editorType other than 0 or 1 leaves the button without any action.
     */
    private void onSubmitClicked() {
        if (isCreateMode()) {
            createTemplate();
        } else if (isEditMode()) {
            updateTemplate();
        }
    }

    private boolean isCreateMode() {
        return editorType == 0;
    }

    private boolean isEditMode() {
        return editorType == 1;
    }

    /**
     * Confirming dismisses the dialog and finishes the host. Since the dialog is cancelable,
     * dismissing it keeps the fragment open with its back callback still registered. The dialog is
     * shown through the platform FragmentManager of hostActivity with an empty tag.
     */
    private void showExitDialog() {
        HwDialogFragment.DialogBuilder builder = new HwDialogFragment.DialogBuilder();
        builder.setCancelable(true);
        builder.setContent(getString(StringRes2.course_homework_template_create_exit));
        builder.setEventListener(new DialogListener() {
            @Override
            public void onConfirmClicked(HwDialogFragment dialog) {
                super.onConfirmClicked(dialog);
                dialog.dismissAllowingStateLoss();
                hostActivity.finish();
            }
        });
        builder.build().show(hostActivity.getFragmentManager(), "");
    }

    /**
     * validateInput returns true when input is invalid, so creation stops there. Pictures come
     * first and attachments after, and display orders run on across both lists: 2 pictures and 1
     * file give orders 0, 1 and 2. Entries of view type 4 are skipped and get no order. The list
     * goes out as Gson JSON of FileInfo objects.
     */
    private void createTemplate() {
        if(validateInput()){
            return;
        }
        HomeworkItemBean headerItem = adapter.getHeaderItems().get(0);
        CreateTemplateRequest request = new CreateTemplateRequest();
        request.setTitle(headerItem.getJobName().trim());
        request.setContent(headerItem.getContent());
        request.setGradePolicy(guadeContent);
        List<FileInfo> fileInfos = new ArrayList<>();
        List<HomeworkItemBean> photoItems = adapter.getSelectedItems();
        for (HomeworkItemBean item : photoItems) {
            FileInfo info = new FileInfo();
            info.setId(item.getFileId());
            info.setDisplayOrder(fileInfos.size());
            fileInfos.add(info);
        }
        List<HomeworkItemBean> fileItems = adapter.getAttachments();
        for (HomeworkItemBean item : fileItems) {
            if(item.getViewType() == 4) {
                continue;
            }
            FileInfo info = new FileInfo();
            info.setId(item.getFileId());
            info.setDisplayOrder(fileInfos.size());
            fileInfos.add(info);
        }
        Gson gson = new Gson();
        request.setFileList(gson.toJson(fileInfos));
        showLoadingDialog();
        // If the host is no longer usable, the callback returns without dismissing the loading
        // dialog. Success needs the right response type plus response code 0 and rtnCode 0; it
        // shows a toast, reports and finishes the host. Return code 875627506 shows the
        // invalid-content toast, and response code 3 shows the no-network toast. Only success and
        // the generic failure branch send the create report, the latter with a null response.
        ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(hostActivity) {
            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                if (ActivityUtil.isContextUnavailable(hostActivity)) {
                    return;
                }
                dismissLoadingDialog();
                if (responseBean instanceof CreateTemplateResponse && responseBean.getResponseCode() == 0 && responseBean.getRtnCode_() == 0) {
                    ToastHelper.createToast(getString(StringRes2.course_homework_template_create_success), Toast.LENGTH_SHORT).show();
                    reportCreateTemplateBi((CreateTemplateResponse) responseBean);
                    hostActivity.finish();
                } else if (responseBean.getRtnCode_() == 875627506) {
                    ToastHelper.showToast(getString(StringRes2.course_homework_invalid_content));
                } else if (responseBean.getResponseCode() == 3) {
                    ToastHelper.showToast(hostActivity.getString(StringRes2.no_available_network_prompt_toast));
                } else {
                    ToastHelper.showToast(getString(StringRes2.course_connect_server_fail_prompt_toast));
                    reportCreateTemplateBi(null);
                }
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }
        });
    }

    /**
     * 上报创建作业模板的埋点
     *
     * @param response 响应
     */
    private void reportCreateTemplateBi(CreateTemplateResponse response) {
        // With a response, templateId is the returned id as text and retCode is its rtnCode; with
        // null, templateId stays empty and retCode is 1. The first report sends "1" for a
        // non-empty id and "2" for an empty one, so a success with id 42 reports ("1", "42"). The
        // module report then sends retCode under event "671801001".
        AppLogs.LOG.info("EditorTemplateFragment", "reportCreateTemplateBi");
        String templateId = "";
        int retCode = 1;
        if (response != null) {
            templateId = String.valueOf(response.getResponse().getId());
            retCode = response.getRtnCode_();
        }
        OnlineCourseBiReport.reportCreateTemplate(
                templateId.isEmpty() ? "2" : "1",
                templateId);
        OnlineCourseReportApi.assignmentModuleReport(
                retCode, "671801001", "templateId", templateId);
    }

    /**
     * Used only in edit mode, where stateLayout exists. It shows loading, then switches to normal,
     * no_network or no_data by outcome, and only success binds the template. The module report
     * under "671801004" is sent for every outcome that reaches it, with the response rtnCode.
     */
    private void loadTemplateDetail() {
        stateLayout.setStatus("show_loading");
        TemplateDetailRequest request = new TemplateDetailRequest();
        request.setId(editorId);
        ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(getContext()) {
            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                if (ActivityUtil.isContextUnavailable(hostActivity)) {
                    return;
                }
                if (responseBean instanceof TemplateDetailResponse && responseBean.getResponseCode() == 0 && responseBean.getRtnCode_() == 0) {
                    stateLayout.setStatus("normal");
                    TemplateDetailResponse detailResponse = (TemplateDetailResponse) responseBean;
                    bindTemplateDetail(detailResponse);
                } else if (responseBean.getResponseCode() == 3) {
                    stateLayout.setStatus("no_network");
                } else {
                    stateLayout.setStatus("no_data");
                    ToastHelper.createToast(getString(StringRes2.course_connect_server_fail_prompt_toast), Toast.LENGTH_SHORT).show();
                }
                OnlineCourseReportApi.assignmentModuleReport(
                        responseBean.getRtnCode_(), "671801004", "templateId", String.valueOf(editorId));
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {

            }
        });
    }

    /**
     * Unlike createTemplate, the file list comes from getMediaItems, and each item keeps its
     * stored displayOrder instead of a recount. Ids from getPendingItems go into delAttachmentList
     * as a JSON array of longs, only when that list is non-empty: pending ids 11 and 12 become
     * "[11,12]".
     */
    private void updateTemplate() {
        if (validateInput()) {
            return;
        }
        HomeworkItemBean headerItem = adapter.getHeaderItems().get(0);
        UpdateTemplateRequest request = new UpdateTemplateRequest();
        request.setId(editorId);
        request.setTitle(headerItem.getJobName().trim());
        request.setContent(headerItem.getContent());
        request.setGradePolicy(guadeContent);
        List<HomeworkItemBean> fileItems = adapter.getMediaItems();
        List<FileInfo> fileInfos = new ArrayList<>();
        for (HomeworkItemBean homeworkItemBean : fileItems) {
            FileInfo fileInfo = new FileInfo();
            fileInfo.setId(homeworkItemBean.getFileId());
            fileInfo.setDisplayOrder(homeworkItemBean.getDisplayOrder());
            fileInfos.add(fileInfo);
        }
        Gson gson = new Gson();
        request.setFileList(gson.toJson(fileInfos));
        if (!ListUtils.isCollectionEmpty(adapter.getPendingItems())) {
            List<Long> itemBeans = new ArrayList<>();
            List<HomeworkItemBean> attachments = adapter.getPendingItems();
            for (HomeworkItemBean itemBean : attachments) {
                itemBeans.add(itemBean.getFileId());
            }
            request.setDelAttachmentList(gson.toJson(itemBeans));
        }
        showLoadingDialog();
        // Success sets RESULT_OK on the host before finishing, so the launching activity receives
        // it. The invalid-content and no-network branches return before the module report. Success
        // and the generic failure branch send it under "671801003" with the template id.
        ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(hostActivity) {
            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                if (ActivityUtil.isContextUnavailable(hostActivity)) {
                    return;
                }
                dismissLoadingDialog();
                if (responseBean instanceof UpdateTemplateResponse && responseBean.getResponseCode() == 0 && responseBean.getRtnCode_() == 0) {
                    ToastHelper.createToast(getString(StringRes2.course_homework_editor_saved), Toast.LENGTH_SHORT).show();
                    hostActivity.setResult(Activity.RESULT_OK);
                    hostActivity.finish();
                } else if (responseBean.getRtnCode_() == 875627506) {
                    ToastHelper.showToast(getString(StringRes2.course_homework_invalid_content));
                    return;
                } else if (responseBean.getResponseCode() == 3) {
                    ToastHelper.showToast(hostActivity.getString(StringRes2.no_available_network_prompt_toast));
                    return;
                } else {
                    ToastHelper.showToast(getString(StringRes2.course_connect_server_fail_prompt_toast));
                }
                OnlineCourseReportApi.assignmentModuleReport(
                        responseBean.getRtnCode_(), "671801003", "templateId", String.valueOf(request.getId()));
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }
        });
    }

    /**
     * Returns true when input is invalid, and both submit paths abort on true. Blank or
     * whitespace-only text counts as empty. The title is checked first, so when both fields are
     * empty only the title toast appears. One format string is filled with each field's label. The
     * header list must already hold an item: create mode gets it from buildItems, edit mode from
     * bindTemplateDetail.
     */
    private boolean validateInput() {
        HomeworkItemBean headerItem = adapter.getHeaderItems().get(0);
        String nameTitle = headerItem.getJobName();
        if (TextUtils.isEmpty(nameTitle) || TextUtils.isEmpty(nameTitle.trim())) {
            nameTitle = getString(StringRes2.course_homework_job_name);
            ToastHelper.showToast(getString(StringRes2.course_homework_name_cannot_empty, nameTitle));
            return true;
        }
        String contentTitle = headerItem.getContent();
        if (TextUtils.isEmpty(contentTitle) || TextUtils.isEmpty(contentTitle.trim())) {
            contentTitle = getString(StringRes2.course_homework_job_content);
            ToastHelper.showToast(getString(StringRes2.course_homework_name_cannot_empty, contentTitle));
            return true;
        }
        return false;
    }

    /**
     * Rebuilds the adapter rows from the server template: a type 1 header row with title and
     * content, a type 4 entry placed first in the attachments list, then each attachment
     * classified by file extension, then the two choice rows. guadeContent takes the stored
     * policy, so a later submit sends it again unless the criteria editor changes it.
     */
    private void bindTemplateDetail(TemplateDetailResponse detailResponse) {
        if (detailResponse == null || detailResponse.getTemplate() == null) {
            return;
        }
        TemplateBean templateBean = detailResponse.getTemplate();
        HomeworkItemBean titleBean = new HomeworkItemBean();
        titleBean.setViewType(1);
        titleBean.setJobName(templateBean.getTitle());
        titleBean.setContent(templateBean.getContent());
        adapter.getHeaderItems().add(titleBean);
        HomeworkItemBean itemBean = new HomeworkItemBean();
        itemBean.setViewType(4);
        adapter.getAttachments().add(itemBean);
        List<AttachmentBean> attachmentBeans = templateBean.getAttachment();
        if (!ListUtils.isCollectionEmpty(attachmentBeans)) {
            for (AttachmentBean attachmentBean : attachmentBeans) {
                HomeworkItemBean attachItem = new HomeworkItemBean();
                long fileId = 0L;
                try {
                    // A non-numeric id is logged and falls back to 0, and the item is still added
                    // when its name passes the checks below.
                    fileId = Long.parseLong(attachmentBean.getId());
                } catch (NumberFormatException e) {
                    AppLogs.LOG.error("EditorTemplateFragment", "bindValues is Exception!!!NumberFormatException");
                }
                attachItem.setFileId(fileId);
                String fileName = attachmentBean.getOriginName();
                try {
                    // Names arrive URL-encoded, so "my%20notes.pdf" becomes "my notes.pdf";
                    // URLDecoder also turns "+" into a space. If decoding throws, the raw name is
                    // kept.
                    fileName = URLDecoder.decode(fileName, "UTF-8");
                } catch (Exception e) {
                    AppLogs.LOG.error("EditorTemplateFragment", "encode (originName) file name is fail!!!");
                }
                if (!TextUtils.isEmpty(fileName)) {
                    // extIdx > 0 needs a dot after the first character, so a name like ".pdf", a
                    // name with no dot, or an empty name is never added to any list. The extension
                    // is lowercased, so "Report.PDF" yields "pdf".
                    int extIdx = fileName.lastIndexOf(".");
                    if (extIdx > 0) {
                        String fileExt = SafeString.substring(fileName, extIdx + 1).toLowerCase(Locale.getDefault());
                        if (!TextUtils.isEmpty(fileExt)) {
                            FileFormatEnum fileFormatEnum = FileFormatEnum.getSpecificFormat(fileExt);
                            int pictureViewType = fileFormatEnum.getMediaContentType();
                            // Formats with media content type -1 are left out; the rest go to the
                            // pictures list for type 2 and to the attachments list otherwise.
                            if (pictureViewType == -1) {
                                continue;
                            }
                            attachItem.setViewType(pictureViewType);
                            attachItem.setPath(attachmentBean.getPath());
                            attachItem.setFileName(fileName);
                            attachItem.setFileSize(CourseUiUtils.formatFileSize(attachmentBean.getSize()));
                            attachItem.setFileFormatEnum(fileFormatEnum);
                            attachItem.setRiskResult(attachmentBean.getRiskResult());
                            List<HomeworkItemBean> targetList = (pictureViewType == 2 ? adapter.getSelectedItems() : adapter.getAttachments());
                            targetList.add(attachItem);
                        }
                    }
                }
            }
        }
        // A type 7 row, then the type 8 grading-criteria row. Its select choice type 4 is what
        // openApprovalCriteria checks before opening the editor. refreshDisplay runs only after
        // every list is filled.
        HomeworkItemBean approval = new HomeworkItemBean();
        approval.setViewType(7);
        adapter.getChoiceItems().add(approval);
        guadeContent = templateBean.getGradePolicy();
        HomeworkItemBean approvalCriteria = new HomeworkItemBean();
        approvalCriteria.setViewType(8);
        approvalCriteria.setJobName(getString(StringRes2.course_homework_approval_criteria_new));
        approvalCriteria.setContent(templateBean.getGradePolicy());
        approvalCriteria.setSelectChoiceType(4);
        adapter.getChoiceItems().add(approvalCriteria);
        adapter.refreshDisplay();
    }
}
