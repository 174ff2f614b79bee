/*
 * Builds and shows a single-line text input dialog on top of MyCustomDialog, for editing a group
 * name of up to 100 characters or another name of up to 20. createEditDialog picks the length
 * limit, and showEditDialog builds the dialog through buildEditDialog, creates it, places it at
 * the bottom and shows it unless the activity is finishing. Creating the dialog inflates the
 * content layout, and its inflate callback runs setupEditText to fill, limit and watch the edit
 * text. Confirm and cancel clicks reach the TextInputCallback with the EditText, whose tag holds
 * the dialog, and showLengthError lets a caller put the length error into that dialog.
 */
package com.huawei.sns.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.ColorRes;
import com.huawei.appgallery.quicknotekit.DimenRes;
import com.huawei.appgallery.quicknotekit.LayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.sns.ui.dialog.DialogHelper.TextInputCallback;
import com.huawei.sns.ui.util.UiUtil;
import com.huawei.sns.ui.widget.ClearEditText;
import com.huawei.uikit.hwedittext.widget.HwErrorTipTextLayout;

/**
 * 带有编辑框的对话框<br>
 */
public class EditWithErrDialogUtils {
    private static final int GROUP_NAME_MAX_LENGTH = 100;

    private static final int GROUP_NAME_MEMBER_NOTE_MAX_LENGTH = 20;

    /**
     * 构建编辑框dialog控件类型<br>
     */
    public enum EditDialogType {
        /**
         * 群聊名称编辑框对话框
         */
        TYPE_MODIFY_GROUP_NAME,

        /**
         * 成员名称编辑框对话框
         */
        TYPE_MODIFY_NICKNAME,
    }

    /**
     * 创建编辑框<br>
     * 
     * @param context
     *            上下文
     * @param title
     *            标题
     * @param describeText
     *            描述文字
     * @param dialogInput
     *            初始显示的文本
     * @param textInputCallback
     *            用于回传用户输入的结果，确认回调onInputSubmitted，取消回调onInputChanged
     * @param canInputEmpty
     *            true表示可以为空字符串，false表示不可以为空字符串
     * @param type
     *            EditDialogType，编辑对话框类型
     * @return MyCustomDialog对象
     */
    public static AlertDialog createEditDialog(Activity context, String title, String describeText,
        String dialogInput, final TextInputCallback textInputCallback, final boolean canInputEmpty,
        EditDialogType type) {
        // Example: TYPE_MODIFY_GROUP_NAME keeps 100, while TYPE_MODIFY_NICKNAME, or a null type,
        // gets 20.
        int maxInputLength = GROUP_NAME_MAX_LENGTH;
        if (type != EditDialogType.TYPE_MODIFY_GROUP_NAME) {// 非修改群聊名称的编辑框，比如：修改群聊中自己的昵称
            maxInputLength = GROUP_NAME_MEMBER_NOTE_MAX_LENGTH;
        }
        final MyCustomDialog alert = showEditDialog(context, title, describeText, dialogInput, textInputCallback,
            canInputEmpty, maxInputLength);

        return alert;
    }

    /**
     * 以不同的对话框标题、描述信息、编辑框输入上限等参数生成编辑对话框<br>
     * 
     * @param context
     *            上下文
     * @param title
     *            标题
     * @param textInputCallback
     *            用于回传用户输入的结果，确认回调onInputSubmitted，取消回调onInputChanged
     * @param describeText
     *            描述信息
     * @param dialogInput
     *            初始显示的文本
     * @param canInputEmpty
     *            true表示可以为空字符串，false表示不可以为空字符串
     * @param maxLength
     *            输入框文本的最大长度限制
     * @return 生成的编辑对话框
     */
    private static MyCustomDialog buildEditDialog(Activity context, String title,
        final TextInputCallback textInputCallback, String describeText, String dialogInput,
        final boolean canInputEmpty, int maxLength) {
        // This content layout is inflated into the dialog's content area on every refreshContent,
        // and each inflation calls the content listener set below.
        final MyCustomDialog alert = new MyCustomDialog(context, LayoutRes.sns_alert_editdialog_text_entry);
        alert.setConfirmText(context.getString(SnsResource.sns_confirm))
            .setCancelText(context.getString(SnsResource.sns_cancel))
            .setTitleText(title)
            .setButtonListener(new MyCustomDialog.ConfirmCancelCallback() {
                @Override
                public void onConfirmClick(AlertDialog dialog, View v) {
                    // v is the base view that MyCustomDialog passes to its callbacks, and the edit
                    // text is looked up inside it.
                    if (v == null) {
                        return;
                    } else {
                        onConfirmInput(dialog, v, canInputEmpty, context, textInputCallback);
                    }
                }

                @Override
                public void onCancelClick(AlertDialog dialog, View v) {
                    if (v != null) {
                        ClearEditText editText = (ClearEditText) v.findViewById(ResourceIds.username_edit);
                        DialogHelper.setShowingField(dialog, true);
                        InputMethodManager imm =
                            (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                        if (textInputCallback != null) {
                            // 设置dialog到tag，方便在回调中取得对话框
                            editText.setTag(dialog);
                            // Cancel reports through onInputChanged rather than onInputSubmitted,
                            // and then always dismisses the dialog.
                            textInputCallback.onInputChanged(editText);
                        }
                        dialog.dismiss();
                    } else {
                        return;
                    }
                }
            })
            .setContentListener(new MyCustomDialog.ContentInflateListener() {
                @Override
                public void onContentInflated(View v) {
                    // Runs each time the content is inflated, so the EditText being set up is
                    // always the one currently in the dialog.
                    setupEditText(v, dialogInput, describeText, maxLength, alert, canInputEmpty, context);
                }
            });
        return alert;
    }

    /**
     * 以不同的对话框标题、描述信息、编辑框输入上限等参数生成编辑对话框<br>
     * 
     * @param context
     *            上下文
     * @param title
     *            标题
     * @param describeText
     *            描述信息
     * @param dialogInput
     *            初始显示的文本
     * @param canInputEmpty
     *            true表示可以为空字符串，false表示不可以为空字符串
     * @param maxLength
     *            输入框文本的最大长度限制
     * @return 返回生成的自定义对话框对象
     */
    private static MyCustomDialog showEditDialog(Activity context, String title, String describeText,
        String dialogInput, final TextInputCallback textInputCallback, final boolean canInputEmpty, int maxLength) {
        final MyCustomDialog alert =
            buildEditDialog(context, title, textInputCallback, describeText, dialogInput, canInputEmpty, maxLength);
        // Asks for the soft keyboard to be shown whenever the window gets input focus.
        alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // create() runs onCreate now, which binds the views and inflates the content, so the
        // EditText exists before the key listener is installed and before show().
        alert.create();
        DialogHelper.installKeyListener(canInputEmpty, alert);

        // When the activity is finishing, the dialog is returned without being positioned or
        // shown.
        if (!context.isFinishing()) {
            Resources resources = context.getResources();
            DialogHelper.setDialogPosition(alert, Gravity.BOTTOM, 0, 0,
                (int) resources.getDimension(DimenRes.emui_dimens_dialog_bottom));
            alert.show();
            // show() refreshes the content again and inflates a new EditText, so the edit text is
            // looked up only after show() returns.
            DialogHelper.adjustInputWindow(alert);
            EditText editText = (EditText) alert.findViewById(ResourceIds.username_edit);
            UiUtil.focusEditTextDelayed(editText, 100);
            return alert;
        } else {
            return alert;
        }
    }

    /**
     * 设置对话框输入文本超过限制说明<br>
     * 
     * @param dialog
     *            用于显示的对话框
     */
    public static void showLengthError(AlertDialog dialog) {
        // Both views are looked up from the window's decor view, so this works on any AlertDialog
        // whose content holds these ids.
        TextView describeTextView =
            (TextView) dialog.getWindow().getDecorView().findViewById(ResourceIds.dialog_describe_textview);
        HwErrorTipTextLayout errorTipTextLayout =
            (HwErrorTipTextLayout) dialog.getWindow().getDecorView().findViewById(ResourceIds.error_text_layout);

        // The description is hidden so the error text takes its place; the next text change clears
        // the error through clearErrorTip but does not bring the description back.
        if (describeTextView.getVisibility() == View.VISIBLE) {
            describeTextView.setVisibility(View.GONE);
        }

        errorTipTextLayout.setError(dialog.getContext().getResources().getString(SnsResource.sns_contain_limited_text));
        DialogHelper.setShowingField(dialog, true);
    }

    /**
     * Non-empty text is shown; null or empty text sets the view to GONE so it takes no space.
     */
    private static void setOptionalText(String content, TextView textView) {
        int visibility;
        if (TextUtils.isEmpty(content) == false) {
            textView.setText(content);
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        textView.setVisibility(visibility);
    }

    private static void onConfirmInput(AlertDialog dialog, View v, boolean canInputEmpty, Activity context,
        TextInputCallback textInputCallback) {
        ClearEditText editText = (ClearEditText) v.findViewById(ResourceIds.username_edit);
        String newInput = editText.getText().toString();
        // The emptiness check uses the raw text, so input made only of spaces counts as non-empty.
        if (TextUtils.isEmpty(newInput)) { // 当文本段落为空的处理
            if (canInputEmpty) {
                // 当段落可以为空时，关闭弹框
                dialog.dismiss();
                DialogHelper.setShowingField(dialog, true);
            } else {
                // 当段落不可以为空时，弹框不被点掉
                DialogHelper.setShowingField(dialog, false);
            }
        } else { // 当文本段落不为空的处理
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            DialogHelper.setShowingField(dialog, false);
        }
        // The callback runs in all three cases, including empty input that keeps the dialog open.
        if (textInputCallback != null) {
            // 设置dialog到tag，方便在回调中取得对话框
            editText.setTag(dialog);
            textInputCallback.onInputSubmitted(editText);
        }
    }

    private static void setupEditText(View v, String dialogInput, String describeText, int maxLength,
        final MyCustomDialog alert, final boolean canInputEmpty, final Activity context) {
        final ClearEditText editText = (ClearEditText) v.findViewById(ResourceIds.username_edit);
        editText.requestFocus();
        // The clear icon starts visible only when initial text was given; the watcher below keeps
        // it in step after that.
        editText.setClearIconVisible(TextUtils.isEmpty(dialogInput) ? false : true);
        final TextView describeTextView = (TextView) v.findViewById(ResourceIds.dialog_describe_textview);
        final HwErrorTipTextLayout errorTipTextLayout =
            (HwErrorTipTextLayout) v.findViewById(ResourceIds.error_text_layout);
        setOptionalText(describeText, describeTextView);
        // The LengthFilter caps the typed text at maxLength characters.
        editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
        editText.setSingleLine(true);
        // Example: initial text "  abcdef " with maxLength 5 is trimmed to "abcdef", cut to
        // "abcde", and the cursor goes to position 5; null, empty or blank initial text gives an
        // empty field with the cursor at 0.
        String trimedString = null;
        if (TextUtils.isEmpty(dialogInput) == false) {
            trimedString = dialogInput.trim();
        }

        if (TextUtils.isEmpty(trimedString) == false && trimedString.length() > maxLength) {
            trimedString = trimedString.substring(0, maxLength);
        }

        editText.setText(trimedString == null ? "" : trimedString);
        editText.setSelection(trimedString == null ? 0 : trimedString.length());
        // Read inside the content callback during refreshContent, which runs after bindViews has
        // set the buttons, so it is not null on this path.
        final TextView confirmBtn = alert.getConfirmButton();
        // Added after setText, so the initial text does not trigger it, and the confirm button
        // keeps its initial enabled state until the first edit.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearErrorTip(errorTipTextLayout);
                boolean isEmpty = TextUtils.isEmpty(s);
                editText.setClearIconVisible(!isEmpty);
                if (confirmBtn != null) {
                    // Empty text disables confirm only when empty input is not allowed; any other
                    // change re-enables it with the accent color.
                    if (isEmpty && !canInputEmpty) {
                        confirmBtn.setEnabled(false);
                        confirmBtn.setTextColor(
                            context.getResources().getColor(ColorRes.sns_emui_functional_blue_disable,
                                context.getTheme()));
                    } else {
                        confirmBtn.setEnabled(true);
                        confirmBtn.setTextColor(
                            context.getResources().getColor(ColorRes.appgallery_color_accent, context.getTheme()));
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    // 清除提示框中的提示
    private static void clearErrorTip(HwErrorTipTextLayout errorTipTextLayout) {
        if (errorTipTextLayout != null) {
            errorTipTextLayout.setError(null);
        }
    }
}
