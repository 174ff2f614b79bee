/*
 * Shows homework items in a bottom-anchored dialog and acts on each tap by the item's view type.
 * View type 3 opens a file, downloading a remote one first unless a copy already exists; view type
 * 2 opens the path in an image pager; view type 4 starts the criteria screen with the item's grade
 * policy. onCreateView inflates and keeps the root view, onViewCreated binds the grid and adapter,
 * and onActivityCreated sizes the window and records the configuration that onConfigurationChanged
 * compares against. The item list and host activity come only from the constructor.
 */
package com.huawei.onlinecourse.impl.homework.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.DimenRes;
import com.huawei.appgallery.quicknotekit.NetworkUtil2;
import com.huawei.appgallery.quicknotekit.StringRes2;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.cloudservice.mediasdk.common.util.CollectionUtil;
import com.huawei.onlinecourse.impl.homework.bean.HomeworkItemBean;
import com.huawei.onlinecourse.impl.homework.utils.HomeworkFileUtil;
import com.huawei.onlinecourse.impl.homework.utils.HttpDownloader;
import com.huawei.onlinecourse.impl.homework.utils.PictureUtil;
import com.huawei.onlinecourse.impl.homework.view.activity.ApprovalCriteriaActivity;
import com.huawei.onlinecourse.impl.homework.view.adapter.HomeworkDetailAdapter;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 查看原题弹窗
 */
public class OriginalTitleDialog extends DialogFragment {

    /**
     * Grid that shows dataBeans; it is assigned in bindViews, so it is null until onViewCreated
     * runs.
     */
    private HwRecyclerView recyclerView;

    /**
     * Items shown by the adapter and indexed by click position; this is the same list reference
     * passed to the constructor.
     */
    private List<HomeworkItemBean> dataBeans;

    private HomeworkDetailAdapter adapter;

    /**
     * Grid manager whose span count is derived from the screen width in initRecycleViewManager.
     */
    private GridLayoutManager layoutManager;

    /**
     * Host activity from the constructor, used to open files, read strings and build the grid; the
     * type 4 click path uses getActivity() instead.
     */
    private Activity activity;

    /**
     * Root view from onCreateView, kept so onConfigurationChanged can rebind the grid without
     * inflating again.
     */
    private View dialogView;

    /**
     * Copy of the configuration seen last; it stays null if onActivityCreated found no activity,
     * and then the first configuration change takes the resize branch.
     */
    private android.content.res.Configuration lastConfiguration;

    /**
     * constructor
     *
     * @param pActivity activity
     * @param dataList dataList
     */
    public OriginalTitleDialog(Activity pActivity, ArrayList<HomeworkItemBean> dataList) {
        dataBeans = dataList;
        activity = pActivity;
    }

    /**
     * Opens one file item. A path not starting with "http" is treated as local and opened
     * directly; otherwise the cached download location is checked before the network is used. A
     * null path is logged and ignored.
     */
    private void recycleViewClick(HomeworkItemBean dataBean) {
        if (dataBean.getPath() == null) {
            AppLogs.LOG.error("OriginalTitleDialog", "recycleViewClick dataBean.getPath() is null");
            return;
        }
        if (!dataBean.getPath().startsWith("http")) {
            HomeworkFileUtil.openFile(activity, dataBean.getPath());
            return;
        }
        String downPath = HomeworkFileUtil.getDownloadPath(activity);
        // The cache name joins id and name with no separator, e.g. id "12" and name "a.pdf" give
        // "12a.pdf", so items with the same id and name resolve to one cached file.
        String fileName = dataBean.getFileId() + dataBean.getFileName();
        File file = new File(downPath + "/" + fileName);
        // A file left by an earlier download is reused without any network check.
        if (file.exists()) {
            HomeworkFileUtil.openFile(activity, HomeworkFileUtil.getCanonicalPathOrEmpty(file));
            return;
        }
        // Only a remote fetch needs connectivity, so this check comes after the local and cached
        // cases.
        if (!NetworkUtil2.isNetworkConnected(activity)) {
            ToastHelper.showToast(activity.getString(StringRes2.no_available_network_prompt_toast));
            return;
        }
        // The result arrives through the callback: progress updates are ignored, success opens the
        // saved file and an error shows a load-failure toast.
        HttpDownloader.getInstance().download(dataBean.getPath(), downPath,
            fileName, new HttpDownloader.DownloadCallback() {
                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onSuccess(File file) {
                    HomeworkFileUtil.openFile(activity, HomeworkFileUtil.getCanonicalPathOrEmpty(file));
                }

                @Override
                public void onError(Exception e) {
                    ToastHelper.showToast(getString(StringRes2.course_homework_load_fail));
                }
            });
    }

    /**
     * Dispatches a tap at pos by the item's view type; pos is expected to index dataBeans, and
     * view types other than 2, 3 and 4 do nothing.
     */
    private void recycleViewClick(List<HomeworkItemBean> dataBeans, int pos) {
        if (!CollectionUtil.isEmpty(dataBeans)) {
            HomeworkItemBean itemBean = dataBeans.get(pos);
            int type = itemBean.getViewType();
            if (type == 3) {
                recycleViewClick(itemBean);
            }
            // The image item is shown alone in the pager, starting at index 0.
            if (type == 2) {
                List<String> picUrls = new ArrayList<>();
                if (itemBean.getPath() == null) {
                    AppLogs.LOG.error("OriginalTitleDialog", "recycleViewClick dataBean.getPath() is null");
                    return;
                }
                picUrls.add(itemBean.getPath());
                PictureUtil.showImagePager(activity, picUrls, 0);
            }
            if (type == 4) {
                Intent intent = new Intent(getActivity(), ApprovalCriteriaActivity.class);
                intent.putExtra("approvalcriteriaContent", itemBean.getGradePolicy());
                FragmentActivity currentActivity = getActivity();
                // The criteria screen is started only while the fragment is still attached to an
                // activity.
                if (currentActivity != null) {
                    IntentUtils.safeStartActivity(currentActivity, intent);
                }
            }
        } else {
            AppLogs.LOG.error("OriginalTitleDialog", "recycleViewClick dataBeans isEmpty");
        }
    }

    private void initUI() {
        // The adapter is created before the grid manager because the span lookup reads it; each
        // click callback supplies a position that recycleViewClick resolves against dataBeans.
        adapter = new HomeworkDetailAdapter(viewPos -> recycleViewClick(dataBeans, viewPos), false, false, activity);
        initRecycleViewManager();
        recyclerView.setAdapter(adapter);
        adapter.setItems(dataBeans);
    }

    private void initRecycleViewManager() {
        // Span count is (screen width − primary margin) / headline text size, integer-divided;
        // e.g. width 1080, margin 48 and size 56 give 1032 / 56 = 18 columns. GridLayoutManager
        // needs a result of at least 1.
        int totalColum = (getResources().getDisplayMetrics().widthPixels
            - getResources().getDimensionPixelSize(DimenRes.emui_dimens_text_margin_primary))
            / getResources().getDimensionPixelSize(DimenRes.emui_text_size_headline3);
        layoutManager = new GridLayoutManager(activity, totalColum);
        int finalTotalColum = totalColum;
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View type 2 items take one column each, so images tile across a row, while every
                // other type spans the full width on its own row.
                int type = adapter.getItemViewType(position);
                if (type == 2) {
                    return 1;
                }
                return finalTotalColum;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Makes the window background transparent, anchors the window to the bottom and sets its width
     * to 646 dp on pads or to full width otherwise, with height wrapping the content. It does
     * nothing when there is no dialog or window.
     */
    private void initWindowView() {
        Dialog dialog = getDialog();
        if (null != dialog) {
            Window window = dialog.getWindow();
            if (null != window) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.gravity = Gravity.BOTTOM;
                boolean isPadMode = UiHelper.isPadMode(getContext());
                layoutParams.width = isPadMode ? UiHelper.dpToPx(getContext(), 646) : ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setAttributes(layoutParams);
            }
        }
    }

    private void bindViews(View view) {
        recyclerView = view.findViewById(ViewIds8.rv_md_template_content);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The window is sized here and again after an orientation change.
        initWindowView();

        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Resources resources = activity.getResources();
        if (resources != null) {
            // A copy is stored, so a later comparison is not affected by changes to the live
            // configuration object.
            lastConfiguration = new android.content.res.Configuration(resources.getConfiguration());
        }
    }

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only an orientation change refreshes the stored configuration and reapplies the window
        // size; other changes call dismiss() instead.
        if (lastConfiguration != null && lastConfiguration.orientation == newConfig.orientation) {
            dismiss();

        } else {
            Activity activity = getActivity();
            if (activity != null) {
                Resources resources = activity.getResources();
                if (resources != null) {
                    lastConfiguration = new android.content.res.Configuration(resources.getConfiguration());
                }
            }
            // Rebinds from the kept root view; the adapter and grid manager are not rebuilt, so
            // the span count stays the one computed when the view was created.
            bindViews(dialogView);
            initWindowView();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (null != dialog) {
            // Removes the title area; Android requires window features to be requested before the
            // dialog's content is set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        dialogView = inflater.inflate(CourseLayoutRes.course_create_homework_dialog, container, false);
        return dialogView;
    }

    /**
     * onViewCreated
     *
     * @param view view
     * @param savedInstanceState savedInstanceState
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // bindViews must run first because initUI uses recyclerView.
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        initUI();
    }
}
