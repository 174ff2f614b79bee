/*
 * Runs the join-course dialog, in which the user types a course display ID that is format-checked,
 * looked up on the server and used to open the course page. The dialog framework first calls
 * onCustomViewInited, which binds the input field, clear icon and error tip. It then calls
 * onButtonsInited, which relies on that field to disable confirm, map the keyboard Done action,
 * attach DisplayIdWatcher and prefill an ID from the clipboard. onConfirmClicked validates the ID,
 * shows a loading dialog and calls queryLogicClass. Its callback either jumps to the course or
 * shows the input error.
 */
package com.huawei.onlinecourse.impl.service.series;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.ClipBoardUtil;
import com.huawei.appgallery.quicknotekit.DrawableRes;
import com.huawei.appgallery.quicknotekit.ServerRequestSender;
import com.huawei.appgallery.quicknotekit.StringRes2;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.onlinecourse.impl.edu.server.request.GetLogicClassByDisplayIdRequest;
import com.huawei.onlinecourse.impl.edu.server.response.CourseDetailInfoResponse;
import com.huawei.onlinecourse.impl.edu.util.CourseJumpUtil;
import com.huawei.onlinecourse.impl.framework.loading.CourseLoadingDialog;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;
import com.huawei.secure.android.common.util.SafeString;
import com.huawei.uikit.hwedittext.widget.HwIconTextLayout;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public class JoinCourseDialog extends DialogListener {
    private final Activity activity;

    private EditText editText;

    private AppCompatImageView clearIcon;

    private HwTextView confirmButton;

    private HwTextView errorTip;

    /**
     * This is set only when the field was prefilled from the clipboard. A successful join
     * therefore clears the clipboard only when the user submitted that same ID.
     */
    private String lastDisplayId;

    /**
     * 构造方法
     *
     * @param activity 活动
     */
    public JoinCourseDialog(Activity activity) {
        this.activity = activity;
    }

    private void bindTextWatcher() {
        if (editText != null && confirmButton != null) {
            editText.addTextChangedListener(new DisplayIdWatcher(editText, clearIcon, confirmButton, errorTip));
        }
    }

    /**
     * Reports success only for a CourseDetailInfoResponse with response code 0; the caller checks
     * the return code and the data. On failure the callback runs before the connection-failure
     * toast is shown.
     */
    public static void queryLogicClass(GetLogicClassByDisplayIdRequest request,
                                Context context, LogicClassCallback callback) {
        ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(context) {
            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                if ((responseBean instanceof CourseDetailInfoResponse) && responseBean.getResponseCode() == 0) {
                    CourseDetailInfoResponse detailInfoResponse = (CourseDetailInfoResponse) responseBean;
                    callback.onSuccess(detailInfoResponse);
                } else {
                    callback.onFailure();
                    ToastHelper.makeToast(ApplicationWrapper.getInstance().getContext(),
                            ApplicationWrapper.getInstance().getContext().getString(
                                    StringRes2.course_connect_server_fail_prompt_toast), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }
        });
    }

    private void autoFillDisplayId() {
        String courseId = ClipboardCourseIdReader.readCourseId(activity);
        if (!TextUtils.isEmpty(courseId) && editText != null) {
            editText.setText(courseId);
            // The cursor is placed after the prefilled ID so editing continues from its end.
            editText.setSelection(courseId.length());
            lastDisplayId = courseId;
            AppLogs.LOG.info("JoinCourseDialogEvent", "auto set display ID");
        } else {
            AppLogs.LOG.info("JoinCourseDialogEvent", "auto set display ID failed");
        }
    }

    /**
     * Confirm stays disabled after this; DisplayIdWatcher hides the tip and enables it again once
     * the entry changes.
     */
    private void showInputError() {
        errorTip.setVisibility(View.VISIBLE);
        editText.setBackgroundResource(DrawableRes.hwedittext_linear_error);
        confirmButton.setEnabled(false);
    }

    @Override
    public void onButtonsInited(HwTextView cancelBtn, HwTextView confirmBtn) {
        confirmButton = confirmBtn;
        confirmButton.setFocusableInTouchMode(false);
        confirmButton.setEnabled(false);
        // The keyboard Done action is turned into a click on the confirm button, so it meets the
        // same enabled check as a tap.
        editText.setOnEditorActionListener((view, actionId, event) -> {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                confirmBtn.performClick();
                handled = true;
            }
            return handled;
        });
        bindTextWatcher();
        autoFillDisplayId();
    }

    @Override
    public void onCancelClicked(HwDialogFragment hwDialogFragment) {
        hwDialogFragment.dismiss();
    }

    @Override
    public void onConfirmClicked(HwDialogFragment fragment) {
        // Confirm is disabled just below and stays disabled until a result arrives, so a second
        // tap during a lookup is ignored.
        if (!confirmButton.isEnabled()) {
            return;
        }

        confirmButton.setEnabled(false);
        String displayId = SafeString.replace(this.editText.getText().toString(), " ", "");
        // After spaces are stripped, the ID must be 7 to 32 letters or digits. For example, "AB12
        // 345" becomes "AB12345" and passes, while "abc-123" or a 6-character ID shows the input
        // error.
        if (TextUtils.isEmpty(displayId) || displayId.length() > 32 || !displayId.matches("[0-9a-zA-Z]{7,32}")) {
            showInputError();
            return;
        }

        CourseLoadingDialog loadingDialog = CourseLoadingDialog.getInstance();
        loadingDialog.show(activity);

        GetLogicClassByDisplayIdRequest request = new GetLogicClassByDisplayIdRequest();
        request.setDisplayId(displayId);
        queryLogicClass(request, this.activity, new LogicClassCallback() {
            @Override
            public void onSuccess(CourseDetailInfoResponse resp) {
                AppLogs.LOG.info("JoinCourseDialogEvent",
                        "get logicClass detail info by displayId rtnCode_: " + resp.getRtnCode_());
                // A reply with no data, an ID of 0 or a non-zero return code means no class
                // matched. The input error is shown and confirm stays disabled.
                if (resp.getData() == null || resp.getData().getId() == 0
                        || resp.getRtnCode_() != 0) {
                    showInputError();
                } else {
                    if (StringUtils2.equalsNullSafe(displayId, lastDisplayId)) {
                        ClipBoardUtil.clearClipboard(JoinCourseDialog.this.activity);
                    }
                    CourseJumpUtil.jumpCourseDetailPageBySearch(JoinCourseDialog.this.activity, resp.getData());
                    fragment.dismiss();
                    confirmButton.setEnabled(true);
                }
                // The loading dialog closes on both outcomes of a successful server reply.
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure() {
                // On a network or server failure no error tip is shown; confirm is simply enabled
                // again so the user can retry.
                loadingDialog.dismiss();
                confirmButton.setEnabled(true);
            }
        });
    }

    @Override
    public void onCustomViewInited(View view) {
        HwIconTextLayout layout = view.findViewById(ViewIds8.course_input_display_id);
        this.editText = layout.getEditText();
        editText.setMaxLines(1);
        editText.setSingleLine(true);
        // The 500-character cap only limits typing; the 32-character rule is enforced on confirm.
        editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(500)});
        editText.setTextDirection(View.TEXT_DIRECTION_LOCALE);
        editText.requestFocus();
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);

        this.clearIcon = layout.getImageView();
        clearIcon.setVisibility(View.GONE);
        clearIcon.setOnClickListener(v -> this.editText.setText(""));
        this.errorTip = view.findViewById(ViewIds8.course_display_id_error_tip);
        AppLogs.LOG.info("JoinCourseDialogEvent", "Clipboard does not include course ID");
    }

    @Override
    public void onDismissListener(DialogInterface dialogInterface) {
        // Hides the soft keyboard for the input field when the dialog closes.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public interface LogicClassCallback {
        /**
         * 成功
         *
         * @param response CourseDetailInfoResponse
         */
        void onSuccess(CourseDetailInfoResponse response);

        /**
         * 失败
         */
        void onFailure();
    }
}
