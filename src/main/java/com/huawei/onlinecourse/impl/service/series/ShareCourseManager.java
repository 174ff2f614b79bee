/*
 * Fetches a series course's share text from the server and shows it in a dialog with a copy
 * button. showShareDialog checks its inputs, stores the activity and display ID, and calls
 * requestShareText. That method sends a class-data request and either hands the invitation text to
 * a ShareCallback or shows an error toast and calls onFailure. showShareText stores the text,
 * rebuilds the dialog through buildShareDialog and shows it; once the dialog's custom view is
 * inflated, its listener binds the copy button and highlights the given substring. The activity,
 * displayId, dialog and shareText fields are shared across these steps, so showShareText needs the
 * activity that showShareDialog sets.
 */
package com.huawei.onlinecourse.impl.service.series;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.huawei.appgallery.crossuikit.widget.dialog.CrossUiDialogButtonType;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.ApiBinding;
import com.huawei.appgallery.quicknotekit.ClipBoardUtil;
import com.huawei.appgallery.quicknotekit.ColorResources6;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.DialogBuilderFactory;
import com.huawei.appgallery.quicknotekit.RuntimeTypeMarker;
import com.huawei.appgallery.quicknotekit.ServerRequestSender;
import com.huawei.appgallery.quicknotekit.ShareDialogController;
import com.huawei.appgallery.quicknotekit.StringRes2;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.onlinecourse.impl.im.OnlineCourseBiReport;
import com.huawei.onlinecourse.impl.service.client.CourseGetClassDataRequest;
import com.huawei.onlinecourse.impl.service.client.CourseGetClassDataResponse;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;
import com.huawei.uikit.hwbutton.widget.HwButton;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.util.Locale;

/**
 * 系列课分享
 */
@ApiBinding(uri = ShareDialogController.class)
@RuntimeTypeMarker
public class ShareCourseManager implements ShareDialogController
{
    private Activity activity;

    /**
     * Sent with the share report when the copy button is clicked.
     */
    private int displayId;

    private HwDialogFragment dialog;

    /**
     * Set by showShareText before the dialog is built; highlightText and the copy button both read
     * it.
     */
    private String shareText;
    private HwTextView shareTextView;

    public ShareCourseManager()
    {
    }

    /**
     * 分享文本的请求方法
     */
    public static void requestShareText(final Context context, long logicClassId, final ShareCallback callback)
    {
        // Asks only for the "shareText" data item of the given class.
        CourseGetClassDataRequest courseGetClassDataRequest = new CourseGetClassDataRequest();
        courseGetClassDataRequest.setClassId(logicClassId);
        courseGetClassDataRequest.setDataList("shareText");
        ServerRequestSender.sendRequest(courseGetClassDataRequest, new CourseCommonServerCallBack(context) {
            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean)
            {
            }

            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean)
            {
                // Success needs the expected response type, a zero response code, a zero rtnCode
                // and non-empty invitation text. Any other outcome, including a different response
                // type, falls through to the error toast and onFailure.
                if (responseBean instanceof CourseGetClassDataResponse
                        && responseBean.getResponseCode() == 0
                        && responseBean.getRtnCode_() == 0)
                {
                    String text = ((CourseGetClassDataResponse) responseBean).getInvitationText();
                    if (!TextUtils.isEmpty(text))
                    {
                        callback.onSuccess(text);
                        AppLogs.LOG.info("ShareCourseManager", "get shareText success");
                        return;
                    }
                }
                // Two specific rtnCodes show the course-not-exist toast; every other failure gets
                // the text that matchRtnCodeToast() returns.
                if (responseBean.getRtnCode_() == 1076105985
                        || responseBean.getRtnCode_() == 1076166432)
                {
                    ToastHelper.showResToast(ApplicationWrapper.getInstance().getContext(), StringRes2.course_current_course_not_exist);
                }
                else
                {
                    ToastHelper.makeToast(ApplicationWrapper.getInstance().getContext(), matchRtnCodeToast(), 0)
                            .show();
                }
                AppLogs.LOG.error("ShareCourseManager", "get shareText failed,rtnCode=" + responseBean.getRtnCode_());
                // Reached only when the success path did not return, so one response never leads
                // to both onSuccess and onFailure.
                callback.onFailure();
            }
        });
    }

    /**
     * 绑定分享文本的“复制”按钮点击事件
     * <p>
     * 1.复制分享文本到剪切板，并给出提示
     * 2.关闭分享弹框
     * 3.上报数据
     */
    private void bindCopyButton(HwButton button)
    {
        // The steps run in order: copy shareText to the clipboard, show a toast, close the dialog,
        // then report the share with the stored displayId.
        button.setOnClickListener(view -> {
            AppLogs.LOG.info("ShareCourseManager", "click copy button");
            ClipBoardUtil.copyText(activity, "Link Now Course share", shareText);
            ToastHelper.showResToast(activity, StringRes2.course_public_share_copy_link_toast);
            dismissDialog();
            OnlineCourseBiReport.reportShareCourse(displayId);
        });
    }

    /**
     * 对分享文本高亮显示
     */
    private void highlightText(HwTextView shareTextView, String subString)
    {
        SpannableString spannableString = new SpannableString(shareText);
        // lastIndexOf colours the final occurrence. For "Join course 12345 now" and "12345",
        // startIndex is 12 and endIndex is 17.
        int startIndex = shareText.lastIndexOf(subString);
        if (startIndex >= 0)
        {
            // The end index is exclusive, so the span covers exactly the characters of subString.
            int endIndex = startIndex + subString.length();
            spannableString.setSpan(
                    new ForegroundColorSpan(activity.getColor(ColorResources6.emui_accent)), 
                    startIndex,
                    endIndex, 
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // When subString does not occur, the text is shown with no highlight.
        shareTextView.setText(spannableString);
    }

    /**
     * 创建分享文本的对话框
     */
    private void buildShareDialog(String subString)
    {
        // Closes any share dialog still showing before the field is replaced, so a repeated call
        // leaves only the new dialog on screen.
        dismissDialog();
        HwDialogFragment.DialogBuilder builder = DialogBuilderFactory.createBuilder(this.activity);
        builder.setTitle(this.activity.getString(StringRes2.course_share_dialog_title));
        builder.setCustomLayoutId(CourseLayoutRes.course_share_course_dialog);
        builder.setCancelable(true);
        // NO_BUTTON leaves the custom copy button as the dialog's only action, while setCancelable
        // above still lets the user cancel it.
        builder.setButtonType(CrossUiDialogButtonType.NO_BUTTON);
        builder.setEventListener(new DialogListener() {
            @Override
            public void onCustomViewInited(View contentView)
            {
                HwButton copyButton = contentView.findViewById(ViewIds8.course_share_copy_btn);
                // The label is upper-cased with the default locale.
                copyButton.setText(
                        activity.getString(StringRes2.course_share_copy).toUpperCase(Locale.getDefault()));
                // Kept in a field; highlightText is passed the view directly here.
                shareTextView = contentView.findViewById(ViewIds8.course_share_text);
                bindCopyButton(copyButton);
                highlightText(shareTextView, subString);
            }
        });
        dialog = builder.build();
    }

    /**
     * 展示分享文本的对话框
     */
    private void showDialog()
    {
        // Logs a warning instead of throwing when no dialog has been built.
        if (dialog != null)
        {
            dialog.show(activity.getFragmentManager(), "ShareCourseManager");
        }
        else
        {
            AppLogs.LOG.warn("ShareCourseManager", "mHwDialogFragment is null!");
        }
    }

    public void dismissDialog()
    {
        // getDialog() is null until the fragment creates its dialog, so these checks call dismiss
        // only on a dialog that exists and is showing.
        if (dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing())
        {
            dialog.dismiss();
        }
    }

    /**
     * Must run after showShareDialog has stored the activity, since building and showing the
     * dialog both use it.
     */
    public void showShareText(String subString, String text)
    {
        shareText = text;
        buildShareDialog(subString);
        showDialog();
    }

    // 软绑定实现

    /**
     * 关闭分享弹框
     */
    @Override
    public void dismissShareDialog()
    {
        if (dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing())
        {
            dialog.dismiss();
        }
    }

    /**
     * 判断分享弹框是否正在显示
     */
    @Override
    public boolean isShowDialog()
    {
        // False when no dialog has been built or its inner dialog does not exist yet.
        if (dialog != null && dialog.getDialog() != null)
        {
            return dialog.getDialog().isShowing();
        }
        return false;
    }

    /**
     * 展示分享弹框
     */
    @Override
    public void showShareDialog(Activity activity, long logicClassId, String subString, int displayId)
    {
        // A null activity, a logicClassId of 0 or an empty subString stops the call before any
        // request is sent.
        if (activity == null || logicClassId == 0 || TextUtils.isEmpty(subString))
        {
            AppLogs.LOG.error("ShareCourseManager", "activity, logicClassId and displayId cannot be null");
            return;
        }
        this.displayId = displayId;
        this.activity = activity;
        // The callback is built from this manager and subString, and requestShareText delivers the
        // server result to it.
        requestShareText(activity, logicClassId, new ShortLinkForwarder(this, subString));
    }

    /**
     * onSuccess receives only non-empty text; onFailure is called after the error toast has been
     * shown.
     */
    public interface ShareCallback
    {
        void onFailure();

        void onSuccess(String text);
    }
}
