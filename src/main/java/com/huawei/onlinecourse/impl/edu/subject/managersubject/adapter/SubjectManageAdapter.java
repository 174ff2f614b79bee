/*
 * Binds a list of subjects to rows that each have a menu badge and a cover image that forwards
 * touches, and runs the rename and delete flows for them. Tapping a badge stores that row's item
 * in clickedInfo and opens a popup menu: index 0 opens a rename dialog and any other index opens a
 * delete confirmation. Both flows check that clickedInfo is still in subjectList by id, send a
 * request through SubjectRequestHelper, and on success dismiss the dialog and ask the view model
 * to reload. Renaming has two steps: confirming the dialog stores the name, and a later post on
 * the rename_subject channel sends the request.
 */
package com.huawei.onlinecourse.impl.edu.subject.managersubject.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.CourseColorRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.CourseSeriesViewModel;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.DialogBuilderFactory;
import com.huawei.appgallery.quicknotekit.StyleHelper;
import com.huawei.appgallery.quicknotekit.SeriesDetailBinding2;
import com.huawei.appgallery.quicknotekit.SubjectRequestHelper;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.appgallery.videokit.impl.eventbus.LiveDataEventBus;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.onlinecourse.impl.edu.server.request.DeleteSeriesV2Request;
import com.huawei.onlinecourse.impl.edu.server.request.UpdateSeriesV2Request;
import com.huawei.onlinecourse.impl.edu.server.response.DeleteSeriesV2Response;
import com.huawei.onlinecourse.impl.edu.server.response.SeriesDetailInfoV2;
import com.huawei.onlinecourse.impl.edu.server.response.UpdateSeriesV2Response;
import com.huawei.onlinecourse.impl.edu.subject.selectsubject.CreateSubjectDialog;
import com.huawei.onlinecourse.impl.im.OnlineCourseBiReport;
import com.huawei.onlinecourse.impl.im.OnlineCourseOperationReport;
import com.huawei.onlinecourse.impl.liveservice.bean.CourseMenuInfo;
import com.huawei.onlinecourse.impl.liveservice.view.dialog.CourseHwPopWindow;
import com.huawei.secure.android.common.util.SafeString;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SubjectManageAdapter
    extends RecyclerView.Adapter<SubjectManageAdapter.SubjectViewHolder> {
    private final static String TAG = "g";
    private Context context;
    private final CourseSeriesViewModel presenter;
    private CourseHwPopWindow popWindow;
    private List<SeriesDetailInfoV2> subjectList;
    /**
     * Item whose badge was tapped last. Rename and delete act on this item rather than on a row
     * index, and it is not cleared after a request.
     */
    private SeriesDetailInfoV2 clickedInfo;
    /**
     * Receives touches on the cover image of every bound row. When it is null, those touches are
     * consumed and go nowhere.
     */
    private OnItemTouchListener touchListener;
    /**
     * newName, dialogFragment and nameView are filled by the rename dialog's confirm callback and
     * read later by the rename_subject observer. They keep the values from the last confirm.
     */
    private String newName;
    private HwDialogFragment dialogFragment;
    private HwTextView nameView;

    public SubjectManageAdapter(Context context, List<SeriesDetailInfoV2> list,
        CourseSeriesViewModel presenter) {
        this.context = context;
        this.subjectList = list;
        this.presenter = presenter;
        // The popup must exist before any row is bound, because showPopWindow uses it directly.
        initPopWindow();
        // The cast requires context to be a LifecycleOwner, and observation follows that owner's
        // lifecycle. Each post checks again that the clicked subject is still listed, so a subject
        // removed in the meantime is not renamed.
        LiveDataEventBus.getChannel("rename_subject")
            .observe((LifecycleOwner) context,
                o -> {
                    if (isSubjectMissing()) {
                        return;
                    }
                    // If no dialog is stored, for example when a post arrives before any rename
                    // was confirmed, nothing is sent.
                    if (dialogFragment == null) {
                        AppLogs.LOG.error(TAG, "hwDialogFragment is null");
                        return;
                    }
                    AppLogs.LOG.info(TAG, "rename subject");
                    requestRename(clickedInfo, newName, dialogFragment);
                });
    }

    /**
     * Places the menu below the badge when there is room and above it otherwise. Free space is the
     * screen height minus the badge's top and twice its height. Example: screen 2000, top 1700 and
     * height 100 give 2000 - 1700 - 200 = 100. A 240-high menu does not fit, so the menu's top is
     * set to 1700 - 240 - 66 = 1394, where 100 / 3 * 2 is 66 in integer math.
     */
    private void showPopWindow(View view, SeriesDetailInfoV2 seriesDetailInfoV2) {
        // This is recorded even when the popup is already showing and no new popup opens.
        clickedInfo = seriesDetailInfoV2;
        int[] array = new int[2];
        view.getLocationOnScreen(array);
        int x = array[0];
        int y = array[1];
        int menuHeight = popWindow.getMenuHeight();
        int height = UiHelper.getScreenHeight(context) - y - view.getHeight() - view.getHeight();
        if (height < menuHeight) {
            if (!popWindow.isShowing()) {
                popWindow.showAtLocation(view, Gravity.TOP | Gravity.START, x,
                    y - menuHeight - (view.getHeight() / 3 * 2));
            }
        } else {
            if (!popWindow.isShowing()) {
                popWindow.showAsDropDown(view);
            }
        }
    }


    /**
     * The class is static and holds the context only through a weak reference, so the callback
     * keeps no strong reference to it. get() may return null once the context is gone.
     */
    private static class DeleteSubjectCallback
        implements SubjectRequestHelper.ResultCallback<DeleteSeriesV2Response> {
        private final CourseSeriesViewModel presenter;
        private final WeakReference<Context> contextWeakReference;
        private final HwDialogFragment fragment;
        private final long logicClassId;
        private final long seriesId;

        public DeleteSubjectCallback(WeakReference<Context> reference,
            CourseSeriesViewModel presenter, HwDialogFragment fragment, long logicClassId,
            long seriesId) {
            this.presenter = presenter;
            this.fragment = fragment;
            this.contextWeakReference = reference;
            this.logicClassId = logicClassId;
            this.seriesId = seriesId;
        }

        @Override
        public void onSuccess(DeleteSeriesV2Response result) {
            // The dialog is dismissed and the data reloaded only on success. onError and onFailure
            // do not dismiss it here.
            if (this.fragment != null) {
                // 对话框消失
                this.fragment.dismiss();
            }
            // 删除成功，刷新数据
            presenter.loadManageData(logicClassId, contextWeakReference.get(), "");
            // 删除上报BI
            OnlineCourseBiReport
                .reportManageSubject(String.valueOf(logicClassId), String.valueOf(seriesId), "2",
                    String.valueOf(1));
            // 删除上报HI
            OnlineCourseOperationReport
                .operationReportManageSubject("671801103", String.valueOf(logicClassId),
                    String.valueOf(seriesId), 0);
        }

        @Override
        public void onError(int errorCode) {
            StyleHelper.apply(this, errorCode);
        }

        @Override
        public void onFailure() {
            // Failure reports pass 2 where success passes 1, and 1 where success passes 0, for the
            // same logicClassId and seriesId.
            OnlineCourseBiReport
                .reportManageSubject(String.valueOf(logicClassId), String.valueOf(seriesId), "2",
                    String.valueOf(2));
            OnlineCourseOperationReport
                .operationReportManageSubject("671801103", String.valueOf(logicClassId),
                    String.valueOf(seriesId), 1);
        }
    }

    /**
     * Has the same shape as DeleteSubjectCallback but for renames. It also keeps the name view
     * from the rename dialog and passes it to CreateSubjectDialog.enableButton on failure.
     */
    private static class UpdateSubjectCallback
        implements SubjectRequestHelper.ResultCallback<UpdateSeriesV2Response> {
        private final CourseSeriesViewModel presenter;
        private final WeakReference<Context> contextWeakReference;
        private final HwDialogFragment fragment;
        private final HwTextView nameView;
        private final long logicClassId;
        private final long seriesId;

        public UpdateSubjectCallback(WeakReference<Context> reference,
            CourseSeriesViewModel presenter, HwDialogFragment dialogFragment,
            HwTextView nameView, long logicClassId, long seriesId) {
            this.contextWeakReference = reference;
            this.presenter = presenter;
            this.fragment = dialogFragment;
            this.logicClassId = logicClassId;
            this.seriesId = seriesId;
            this.nameView = nameView;
        }

        @Override
        public void onSuccess(UpdateSeriesV2Response result) {
            if (this.fragment != null) {
                // 对话框消失
                this.fragment.dismiss();
            }
            // 重命名成功，刷新数据
            presenter.loadManageData(logicClassId, contextWeakReference.get(), "");
            // 重命名上报BI
            OnlineCourseBiReport
                .reportManageSubject(String.valueOf(logicClassId), String.valueOf(seriesId), "1",
                    String.valueOf(1));
            // 重命名上报HI
            OnlineCourseOperationReport
                .operationReportManageSubject("671801101", String.valueOf(logicClassId),
                    String.valueOf(seriesId), 0);
        }

        @Override
        public void onError(int errorCode) {
            // An error reply does not dismiss the dialog. It posts true on the
            // show_subject_error_tip channel and reports the failure.
            LiveDataEventBus.getChannel("show_subject_error_tip")
                .postValue(true);
            OnlineCourseBiReport
                .reportManageSubject(String.valueOf(logicClassId), String.valueOf(seriesId), "1",
                    String.valueOf(2));
            OnlineCourseOperationReport
                .operationReportManageSubject("671801101", String.valueOf(logicClassId),
                    String.valueOf(seriesId), 1);
        }

        @Override
        public void onFailure() {
            // Unlike onError, this posts no error tip and passes nameView to
            // CreateSubjectDialog.enableButton instead. The dialog stays open.
            CreateSubjectDialog.getInstance().enableButton(this.nameView);
            OnlineCourseBiReport
                .reportManageSubject(String.valueOf(logicClassId), String.valueOf(seriesId), "1",
                    String.valueOf(2));
            OnlineCourseOperationReport
                .operationReportManageSubject("671801101", String.valueOf(logicClassId),
                    String.valueOf(seriesId), 1);
        }
    }

    /**
     * The class is inner rather than static so it can call requestDelete, which reads clickedInfo
     * as it is when the user confirms.
     */
    private class DeleteConfirmListener extends DialogListener {
        @Override
        public void onConfirmClicked(HwDialogFragment dialogFragment) {
            super.onConfirmClicked(dialogFragment);
            // 删除对话框点击确认
            requestDelete(dialogFragment);
        }
    }

    /**
     * Runs on delete confirm. It sends a request for the current clickedInfo only if that item is
     * still listed, and hands over the dialog so the callback can dismiss it on success.
     */
    private void requestDelete(HwDialogFragment dialogFragment) {
        AppLogs.LOG.info(TAG, "request delete subject");
        // 如果当前列表没有相应的班课
        if (isSubjectMissing()) {
            AppLogs.LOG.error(TAG, "check list");
            return;
        }
        if (isClickedInfoNull()) {
            return;
        }
        // seriesId and logicClassId go into the request and also into the callback, which uses
        // them to reload and report.
        DeleteSeriesV2Request request = new DeleteSeriesV2Request();
        request.seriesId = clickedInfo.getId();
        request.logicClassId = clickedInfo.getLogicClassId();
        SubjectRequestHelper.sendRequest(request, context, new DeleteSubjectCallback(
            new WeakReference<>(context), presenter, dialogFragment,
            clickedInfo.getLogicClassId(), clickedInfo.getId()));
    }

    /**
     * Builds the update request from the subject passed in, which the observer gives as
     * clickedInfo. The list check is not repeated here because the observer makes it just before
     * calling.
     */
    private void requestRename(SeriesDetailInfoV2 seriesDetailInfoV2, String content,
        HwDialogFragment dialogFragment) {
        AppLogs.LOG.info(TAG, "request rename subject");
        if (seriesDetailInfoV2 == null) {
            AppLogs.LOG.error(TAG, "seriesDetailInfoV2 is null");
            return;
        }
        UpdateSeriesV2Request request = new UpdateSeriesV2Request();
        request.seriesId = seriesDetailInfoV2.getId();
        // id and seriesId both carry the subject's id.
        request.id = seriesDetailInfoV2.getId();
        request.name = content;
        request.logicClassId = seriesDetailInfoV2.getLogicClassId();
        // Each call makes a fresh random UUID and removes its dashes, giving 32 hex characters, so
        // a retry after a failure gets a new requestId.
        request.requestId = SafeString.replace(UUID.randomUUID().toString(), "-", "");

        SubjectRequestHelper.sendRequest(request, context, new UpdateSubjectCallback(
            new WeakReference<>(context), presenter, dialogFragment, this.nameView,
            seriesDetailInfoV2.getLogicClassId(), seriesDetailInfoV2.getId()));
    }

    /**
     * The index follows the order of entries added in initPopWindow: 0 is rename and any other
     * index is delete.
     */
    private void onPopItemClick(int index) {
        if (index == 0) {
            // 点击了重命名
            showRenameDialog();
        } else {
            // 点击了删除
            showDeleteDialog();
        }
    }

    private boolean isClickedInfoNull() {
        if (clickedInfo == null) {
            AppLogs.LOG.error(TAG, "clickedInfo is null");
            return true;
        }
        return false;
    }
    /**
     * Returns true when the list or clickedInfo is null, which is only logged, or when no item has
     * clickedInfo's id, which also shows a toast. The scan is linear and stops at the first match.
     * For example, ids [3, 7, 9] with clickedInfo id 7 return false after two checks.
     */
    private boolean isSubjectMissing() {
        if (subjectList == null || clickedInfo == null) {
            AppLogs.LOG.error(TAG, "beanList is null or clickedInfo is null ");
            return true;
        }
        boolean hasOwner = false;
        for (int i = 0; i < subjectList.size(); ++i) {
            if (subjectList.get(i).getId() == clickedInfo.getId()) {
                AppLogs.LOG.info(TAG, "beanList has the subject");
                hasOwner = true;
                break;
            }
        }
        if (!hasOwner) {
            ToastHelper.makeToast(ApplicationWrapper.getInstance().getContext(),
                ApplicationWrapper.getInstance().getContext().getString((CourseStringRes.course_create_subject_do_not_exist)),
                Toast.LENGTH_SHORT).show();
            AppLogs.LOG.error(TAG, "beanList has not the subject");
        }
        return !hasOwner;
    }

    /**
     * Builds the two menu entries in a fixed order, rename then delete, which onPopItemClick
     * relies on. The delete entry is given the error color.
     */
    private void initPopWindow() {
        ArrayList<CourseMenuInfo> list = new ArrayList<>();
        CourseMenuInfo rename = new CourseMenuInfo();
        rename.setMenuName(context.getResources()
            .getString(CourseStringRes.course_edu_subject_rename));
        // 屏蔽掉重命名的leftIcon
        rename.setIsIconShow(View.GONE);
        list.add(rename);

        CourseMenuInfo delete = new CourseMenuInfo();
        delete.setMenuName(
            context.getResources().getString(CourseStringRes.course_class_delete_section_btn_delete));
        delete.setColor(context.getColor(CourseColorRes.appgallery_color_error));
        // 屏蔽掉删除的leftIcon
        delete.setIsIconShow(View.GONE);
        list.add(delete);

        // The popup is built once per adapter and shared by all rows. Its click callback passes
        // the index of the chosen entry.
        popWindow = new CourseHwPopWindow(context, this::onPopItemClick);
        popWindow.createPopupWindow();
        popWindow.setMenuItems(list);
    }

    // 展示删除对话框
    private void showDeleteDialog() {
        // The list is not checked before the dialog is shown. requestDelete checks it on confirm,
        // so a subject removed in the meantime is caught then. The cast below requires context to
        // be an Activity, and the fragment tag is the context's simple class name.
        HwDialogFragment.DialogBuilder builder = DialogBuilderFactory.createBuilder(context);
        builder.setTitle(
            context.getString(CourseStringRes.course_edu_subject_del_dialog_title));
        builder.setContent(
            context.getString(CourseStringRes.course_edu_subject_del_dialog_content_new));
        builder.setConfirmText(
            context.getString(CourseStringRes.course_class_delete_section_btn_delete));
        builder.setButtonCaution(true);
        builder.setEventListener(new DeleteConfirmListener());
        builder.build()
            .show(((Activity) context).getFragmentManager(), context.getClass().getSimpleName());
    }

    /**
     * The check runs here before the dialog opens and again in the rename_subject observer before
     * sending, because the list can be replaced while the dialog is open.
     */
    private void showRenameDialog() {
        if (isSubjectMissing()) {
            return;
        }
        if (isClickedInfoNull()) {
            return;
        }
        CreateSubjectDialog.getInstance()
            .showCreateSubjectDialog(context, clickedInfo.getName(),
                new CreateSubjectDialog.OnSubjectConfirmListener() {
                    @Override
                    public void onConfirm(String content, HwDialogFragment dialogFragment,
                        HwTextView subjectNameView, HwTextView errorTipView,
                        EditText editText) {
                        // Confirming does not send the request. It stores the name, dialog and
                        // name view, then asks for a reload tagged rename_subject, the same name
                        // as the channel whose observer sends the rename.
                        newName = content;
                        SubjectManageAdapter.this.dialogFragment = dialogFragment;
                        SubjectManageAdapter.this.nameView = subjectNameView;
                        presenter.loadManageData(clickedInfo.getLogicClassId(), context,
                            "rename_subject");
                    }
                });
    }

    @Override
    public void onBindViewHolder(SubjectViewHolder holder, int position) {
        // subjectList is not null-checked here because RecyclerView binds only positions below
        // getItemCount, which is 0 for a null list.
        SeriesDetailInfoV2 seriesDetailInfoV2 = this.subjectList.get(position);
        holder.binding.setSeriesInfo(seriesDetailInfoV2);
        // Each bind replaces the listeners, so a recycled holder always acts on its current item.
        holder.binding.badgeImage.setOnClickListener(
            view -> showPopWindow(holder.binding.badgeImage, seriesDetailInfoV2));
        // Applies the new series info immediately rather than on the next frame, so a recycled row
        // does not briefly show old data.
        holder.binding.executePendingBindings();
        // The touch is passed to touchListener together with the holder. With no listener set, the
        // event is still consumed.
        holder.binding.coverImage.setOnTouchListener((view, event) -> {
            if (touchListener != null) {
                return touchListener.onItemTouch(holder, event);
            }
            return true;
        });
    }

    public static class SubjectViewHolder extends RecyclerView.ViewHolder {
        SeriesDetailBinding2 binding;

        SubjectViewHolder(SeriesDetailBinding2 binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public void setTouchListener(OnItemTouchListener listener) {
        this.touchListener = listener;
    }

    public interface OnItemTouchListener {
        /**
         * 设置条目触摸事件, 若返回true则消费该事件
         *
         * @param holder SubjectViewHolder
         * @param event  事件
         * @return boolean
         */
        boolean onItemTouch(SubjectViewHolder holder, MotionEvent event);
    }

    /**
     * Replaces the list without notifying, so the caller must call a notify method to redraw. On
     * the next action, clickedInfo is matched against the new list by id.
     */
    public void setSubjectList(List<SeriesDetailInfoV2> subjectList) {
        this.subjectList = subjectList;
    }

    @Override
    public int getItemCount() {
        return subjectList != null ? subjectList.size() : 0;
    }

    @Override
    public SubjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SeriesDetailBinding2 binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
            CourseLayoutRes.course_subject_manage_item_layout, parent, false);
        return new SubjectViewHolder(binding);
    }
}
