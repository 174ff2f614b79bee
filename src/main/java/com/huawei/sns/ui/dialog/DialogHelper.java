package com.huawei.sns.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnKeyListener;
import android.content.DialogInterface.OnShowListener;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.AddFriendHelper;
import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.DensityUtil;
import com.huawei.appgallery.quicknotekit.DimenRes;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.StyleResources;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.util.UiUtil;
import com.huawei.sns.ui.widget.ClearEditText;

import java.lang.reflect.Field;
import java.security.AccessController;
import java.security.PrivilegedAction;

/**
 * 对话框工具类，用户统一控制APP内对话框的显示样式。
 */
public class DialogHelper
{
    /**
     * Shared with the other classes in this package through getLogTag().
     */
    private static final String logTag = "e";

    /**
     * The type Text input callback.
     */
    public static abstract class TextInputCallback
    {
        /**
         * Read by the text-entry dialog right after onInputSubmitted returns. While it is true the
         * dialog is dismissed, so an implementation calls setEnabled(false) inside
         * onInputSubmitted to keep the dialog open. This class never resets it.
         */
        private boolean enabled = true;

        /**
         * 取消输入弹框时调用。
         *
         * @param editText the edit text
         */
        public abstract void onInputChanged(EditText editText);

        /**
         * 输入文字发起确认时调用。
         *
         * @param editText the editText
         */
        public abstract void onInputSubmitted(final EditText editText);

        /**
         * Sets enabled.
         *
         * @param enabled the enabled
         */
        public void setEnabled(boolean enabled)
        {
            this.enabled = enabled;
        }

        /**
         * Gets enabled.
         *
         * @return the enabled
         */
        public boolean getEnabled()
        {
            return enabled;
        }
    }

    /**
     * 简单列表弹框选项点击的监听回调。
     */
    public interface ItemSelectListener
    {
        /**
         * Item selected.
         *
         * @param which the which
         */
        void onItemSelected(final int which);
    }

    /**
     * The interface Confirm cancel listener.
     * 弹框中取消、确认按钮点击的监听回调。
     */
    public interface ConfirmCancelListener
    {
        /**
         * On confirm.
         */
        void onConfirm();

        /**
         * Perform cancel.
         */
        void performCancel();
    }

    /**
     * The interface Confirm listener.
     * 弹框中确认按钮点击的监听回调。
     */
    public interface ConfirmListener
    {
        /**
         * On confirm.
         */
        void onConfirm();
    }

    /**
     * The interface Checked change listener.
     * Listener for the checkbox of the invite continue dialog.
     */
    public interface CheckedChangeListener
    {
        /**
         * 设置CheckBox外接点击事件方法
         *
         * @param isChecked 表示CheckBox是否选中，布尔类型
         */
        void onCheckedChanged2(boolean isChecked);
    }

    /**
     * Show item list dialog android . app . alert dialog.
     *
     * @param activity the activity
     * @param items    the items
     * @param listener the listener
     * @return the android . app . alert dialog
     */
    public static AlertDialog showItemListDialog(
        final Activity activity, final int items, final ItemSelectListener listener)
    {
        // which is the zero-based index into the string array resource items. With a null
        // listener, a tap only closes the list.
        OnClickListener onClickListener = new OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                if (listener != null)
                {
                    listener.onItemSelected(which);
                }
            }
        };
        AlertDialog dialog =
            new Builder(activity, getDialogThemeId(activity)).setItems(items, onClickListener).create();
        // Showing a dialog for a finishing activity can fail with a bad window token, so the
        // dialog is then returned unshown. The other show methods use the same guard.
        if (!activity.isFinishing())
        {
            setCutoutMode(dialog);
            dialog.show();
        }
        return dialog;
    }

    /**
     * Show confirm ok dialog.
     * 在指定Activity显示对话框，带取消按钮和确定按钮
     *
     * @param activity the activity
     * @param title    the title
     * @param message  the message
     * @param listener the listener
     */
    public static void showConfirmOkDialog(
        final Activity activity, final String title, final String message, final ConfirmCancelListener listener)
    {
        showConfirmCancelDialog(activity, title, message, SnsResource.sns_cancel, SnsResource.sns_confirm, listener);
    }

    /**
     * Show simple confirm dialog.
     * 在指定Activity显示对话框，带取消按钮和继续按钮
     *
     * @param activity the activity
     * @param title    the title
     * @param message  the message
     * @param listener the listener
     */
    public static void showSimpleConfirmDialog(
        final Activity activity, final String title, final String message, final ConfirmCancelListener listener)
    {
        showConfirmCancelDialog(
            activity, title, message, SnsResource.sns_cancel, SnsResource.sns_continue, listener);
    }

    /**
     * Show confirm dialog.
     * 在指定Activity创建对话框，只有确定按钮的弹框
     *
     * @param activity    the activity
     * @param message     the message
     * @param listener    the listener
     * @return the android . app . alert dialog
     */
    public static AlertDialog showConfirmDialog(
        Activity activity, String message, final ConfirmListener listener)
    {
        OnClickListener onClickListener =
            new OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                if (dialog != null)
                {
                    dialog.dismiss();
                }
                if (listener != null)
                {
                    listener.onConfirm();
                }
            }
        };
        // Nothing here calls show(), so the caller shows the returned dialog, for example through
        // showDialog.
        AlertDialog dialog =
            new Builder(activity, getDialogThemeId(activity)).setTitle("")
                .setMessage(message)
                .setPositiveButton(SnsResource.sns_confirm, onClickListener)
                .create();
        return dialog;
    }

	/**
     * Show confirm dialog.
     * 在指定Activity显示对话框，只有文案和确定按钮的弹框
     *
     * @param activity    the activity
     * @param messageRes  the message
     * @param listener    the listener
     * @return the android . app . alert dialog
     */
    public static AlertDialog showMessageViewDialog(
            Activity activity, String messageRes, final ConfirmListener listener)
    {
        OnClickListener onClickListener =
                new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                };
        // messageRes is plain text, not a resource id; it is set directly on the inflated message
        // view.
        View view = View.inflate(activity, SnsLayoutRes.sns_message_dialog, null);
        TextView message = view.findViewById(ResourceIds27.message_dialog);
        message.setText(messageRes);
        AlertDialog dialog =
                new Builder(activity, getDialogThemeId(activity))
                        .setView(view)
                        .setPositiveButton(SnsResource.sns_confirm, onClickListener)
                        .create();
        if (!activity.isFinishing()) {
            setCutoutMode(dialog);
            dialog.show();
            // Without a known EMUI version the buttons are laid out again after show(), once the
            // button views exist.
            if (!EmuiHelper.isEmuiVersionKnown()) {
                adjustButtonLayout(dialog, false);
            }
        }
        return dialog;
    }

    /**
     * Show confirm cancel dialog.
     * 在指定Activity显示对话框，有取消按钮和确认按钮的弹框
     *
     * @param activity  the activity
     * @param title     the title
     * @param message   the message
     * @param cancelRid the resource of cancel button text
     * @param confirmRid    the resource of confirm button text
     * @param listener  the listener
     * @return the android . app . alert dialog
     */
    public static AlertDialog showConfirmCancelDialog(
        final Activity activity, final String title, String message, final int cancelRid, final int confirmRid,
        final ConfirmCancelListener listener)
    {
        String mMessage;
        String mTitle;
        // When only a title is given it becomes the message and the title is dropped. For example,
        // title "Delete?" with message "" gives a message-only dialog. Both empty or both set pass
        // through unchanged.
        if (TextUtils.isEmpty(message) && !TextUtils.isEmpty(title))
        {
            mMessage = title;
            mTitle = null;
        }
        else
        {
            mTitle = title;
            mMessage = message;
        }
        AlertDialog dialog = newCustomDialog(activity, mTitle, mMessage, activity.getString(cancelRid),
            activity.getString(confirmRid), false, new CustomDialog.ConfirmCancelListener()
            {
                @Override
                public void onConfirmClick(AlertDialog dialog)
                {
                    dialog.dismiss();
                    if (listener != null)
                    {
                        listener.onConfirm();
                    }
                }

                @Override
                public void onCancelClick(AlertDialog dialog)
                {
                    dialog.dismiss();
                    if (listener != null)
                    {
                        listener.performCancel();
                    }
                }
            });
        // create() builds the content views so the confirm button can be looked up before the
        // dialog is shown; setupMessageLayout shows it afterwards.
        dialog.create();
        Button confirmButton = (Button)dialog.findViewById(ResourceIds27.button1);
        // Only delete and clear confirmations get the warning text colour. The button may be
        // absent from the layout, hence the null check.
        if ((confirmRid == SnsResource.sns_delete || confirmRid == SnsResource.sns_clear) && confirmButton != null)
        {
            int color;
            if (EmuiHelper.isEmui11OrLater())
            {
                color = activity.getResources().getColor(ColorRes3.sns_delete_text_color_emuifive, activity.getTheme());
            }
            else
            {
                color = activity.getResources().getColor(ColorRes3.sns_delete_text_color, activity.getTheme());
            }
            confirmButton.setTextColor(color);
            // Without a known EMUI version this colour replaces the one chosen above.
            if (!EmuiHelper.isEmuiVersionKnown())
            {
                confirmButton.setTextColor(activity.getResources().getColor(ColorRes3.sns_delete_text_color_emuifive));
            }
        }
        // This also positions and shows the dialog, but only while the activity is not finishing.
        setupMessageLayout(activity,dialog);
        return dialog;
    }

    /**
     * Show single button dialog.
     * 在指定Activity显示单独的确定按钮弹框
     *
     * @param activity the activity
     * @param title    the title
     * @param message  the message
     * @param confirmRid    the resource of confirm button text
     * @param listener the listener
     */
    public static AlertDialog showSingleButtonDialog(
        Activity activity, String title, String message, int confirmRid, final ConfirmListener listener)
    {
        AlertDialog dialog;
        // Without a known EMUI version a MyCustomDialog is used with its cancel button hidden, so
        // its cancel callback stays empty. Otherwise a standard AlertDialog with one positive
        // button is used.
        if (!EmuiHelper.isEmuiVersionKnown())
        {
            MyCustomDialog myCustomDialog = new MyCustomDialog(activity);
            myCustomDialog.setTitleText(title)
                .setMessageText(message)
                .setCancelButtonHidden(true)
                .setConfirmText(activity.getString(confirmRid))
                .setButtonListener(new MyCustomDialog.ConfirmCancelCallback()
                {
                    @Override
                    public void onCancelClick(AlertDialog dialog, View view)
                    {
                    }

                    @Override
                    public void onConfirmClick(AlertDialog dialog, View view)
                    {
                        if (dialog != null)
                        {
                            dialog.dismiss();
                        }
                        if (listener != null)
                        {
                            listener.onConfirm();
                        }
                    }
                });
            dialog = myCustomDialog;
            dialog.create();
        }
        else
        {
            OnClickListener onClickListener =
                new OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    if (dialog != null)
                    {
                        dialog.dismiss();
                    }
                    if (listener != null)
                    {
                        listener.onConfirm();
                    }
                }
            };
            final int themeId = getDialogThemeId(activity);
            AlertDialog.Builder builder = new Builder(activity, themeId);
            dialog =
                builder.setTitle(title).setMessage(message).setPositiveButton(confirmRid, onClickListener).create();
        }
        if (!activity.isFinishing())
        {
            setCutoutMode(dialog);
            dialog.show();
            if (!EmuiHelper.isEmuiVersionKnown())
            {
                adjustButtonLayout(dialog, false);
            }
        }
        return dialog;
    }

    /**
     * Show text input dialog.
     * 在指定Activity显示可输入文字的弹框，有取消按钮和确定按钮，Title
     *
     * @param activity  the activity
     * @param title     the title
     * @param inputText the input text
     * @param callback  the callback
     * @param isNotNull determines whether it can be saved when the content is empty
     * @return the android . app . alert dialog
     */
    public static AlertDialog showTextInputDialog
    (
            Activity activity, String title, String inputText, TextInputCallback callback, boolean isNotNull)
    {
        // maxLength 20 keeps the field single-line (see trimToMaxLength). isNotNull is passed as
        // isClose, and isFlag true lets a non-empty confirm close the dialog before the callback
        // runs.
        return showTextInputDialog(activity, title, "", "", inputText, 20,
                SnsResource.sns_cancel, SnsResource.sns_confirm, callback, isNotNull, true);
    }

    /**
     * Show text input dialog with defined hint and result listener.
     * 在指定Activity显示可输入文字的弹框，有取消按钮和确定按钮，Title，灰色提示文本
     *
     * @param activity  the activity
     * @param title     the title
     * @param hint      the hint
     * @param inputText the input text
     * @param cancelRid  the resource of the cancel button text
     * @param confirmRid the resource of the confirm button text
     * @param callback  the callback
     * @return the android . app . alert dialog
     */
    public static AlertDialog showTextInputDialogWithHint(
        Activity activity,
        String title,
        String hint,
        String inputText,
        final int cancelRid,
        final int confirmRid,
        TextInputCallback callback)
    {
        // maxLength 49 makes the field multi-line. isClose false disables confirm while the
        // trimmed text is empty. isFlag false keeps the dialog open after confirm unless the
        // callback stays enabled.
        return showTextInputDialogWithButton(
            activity, title, hint, "", inputText, 49, cancelRid, confirmRid, callback, false, false);
    }

    /**
     * Show text input dialog with defined hint and result listener. refactor method
     * 在指定Activity显示可输入文字的弹框，有取消按钮和确定按钮，Title，灰色提示文本
     *
     * @param activity  the activity
     * @param title     the title
     * @param hint      the hint
     * @param inputText the input text
     * @param cancelRid  the resource of the cancel button text
     * @param confirmRid the resource of the confirm button text
     * @param callback  the callback
     * @param isClose   determine whether the dialog is hidden when the result listener is called back
     * @param isNotNull determines whether it can be saved when the content is empty
     * @return the android . app . alert dialog
     */
    public static AlertDialog showTextInputDialogWithOptions(
        Activity activity,
        String title,
        String hint,
        String inputText,
        final int cancelRid,
        final int confirmRid,
        TextInputCallback callback,
        boolean isClose,
        boolean isNotNull)
    {
        return showTextInputDialogWithButton(
            activity, title, hint, "", inputText, 49, cancelRid, confirmRid, callback, isClose, isNotNull);
    }

    /**
     * Show setup dialog android . app . alert dialog.
     * 在指定activity显示提示前往设置对话框，设置HwID/华为账号
     *
     * @param message  the message
     * @param activity the activity
     * @return the android . app . alert dialog
     */
    public static AlertDialog showSetupDialog(String message, final Activity activity)
    {
        // An empty title with a non-empty message leaves the title slot empty. Confirm opens the
        // account startup screen; cancel only closes the dialog.
        return showConfirmCancelDialog(activity, "", message, SnsResource.sns_cancel,
            SnsResource.sns_set_up_now,
            new ConfirmCancelListener()
        {
            @Override
            public void onConfirm()
            {
                startHwidStartup(activity);
            }

            @Override
            public void performCancel()
            {

            }
        });
    }

    static void startHwidStartup(Context ctx)
    {
        openHwidStartup(ctx);
    }

    /**
     * Set dialog position.
     *
     * @param dialog     the dialog
     * @param gravity    the gravity
     * @param animations the animations
     * @param x          the x 距离x的距离
     * @param y          the y 离底部的距离
     */
    public static void setDialogPosition(
        AlertDialog dialog, final int gravity, final int animations, final int x, final int y)
    {
        // The dialog must already have a window. With Gravity.BOTTOM, y is the pixel offset up
        // from the bottom edge and x the horizontal offset. animations 0 keeps the theme's window
        // animation.
        Window window = dialog.getWindow();
        window.setGravity(gravity);
        if (animations != 0)
        {
            window.setWindowAnimations(animations);
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.x = x;
        layoutParams.y = y;
        window.setAttributes(layoutParams);
        // Without a known EMUI version the window also gets the sns_alertdialog_shape background.
        if (!EmuiHelper.isEmuiVersionKnown())
        {
            window.setBackgroundDrawable(
                dialog.getContext().getDrawable(DrawableResources7.sns_alertdialog_shape));
        }
    }

    /**
     * Create invite continue dialog.
     * 邀请添加为朋友时带勾选框的继续提示弹框
     *
     * @param activity  the activity
     * @param message   the message
     * @param cancelRid  the resource of the cancel button text
     * @param confirmRid the resource of the confirm button text
     * @param listener  the listener
     * @param checkListener checkbox listener
     * @return the android . app . alert dialog
     */
    public static AlertDialog createInviteContinueDialog(
        final Activity activity,
        final String message,
        final int cancelRid,
        final int confirmRid,
        final ConfirmCancelListener listener,
        final CheckedChangeListener checkListener
    )
    {
        HwsnsLogger.info(logTag, "createInviteContinueBuild");
        final int themeId = getDialogThemeId(activity);
        Builder builder = new Builder(activity, themeId);
        View view = View.inflate(activity, SnsLayoutRes.sns_europe_invite_continue_dialog, null);
        TextView inviteMessage = view.findViewById(ResourceIds27.dialog_textview);
        inviteMessage.setText(message);
        // checkListener must be non-null: it is called on every change without a check.
        CheckBox optOutCheckBox = view.findViewById(ResourceIds27.choose_checkbox);
        optOutCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkListener.onCheckedChanged2(isChecked);
            }
        });
        // Both buttons rely on the standard AlertDialog behaviour of dismissing after the click
        // handler; listener may be null.
        builder.setView(view)
               .setPositiveButton(confirmRid, new OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {
                if (listener != null)
                {
                    listener.onConfirm();
                }
            }
        }).setNegativeButton(cancelRid, new OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {
                if (listener != null)
                {
                    listener.performCancel();
                }
            }
        });
        AlertDialog dialog = builder.create();

        if (!activity.isFinishing())
        {
            setCutoutMode(dialog);
            dialog.show();
            if (!EmuiHelper.isEmuiVersionKnown())
            {
                // true gives the confirm and cancel buttons shared weighted layout params.
                adjustButtonLayout(dialog, true);
            }
        }
        return dialog;
    }

    /**
     * Show custom view dialog android . app . alert dialog.
     *
     * @param activity the activity
     * @param title    the title
     * @param view     the view
     * @param cancelId  the resource of the cancel button text
     * @param confirmId the resource of the confirm button text
     * @param listener the listener
     * @return the android . app . alert dialog
     */
    public static AlertDialog showCustomViewDialog(
        Activity activity,
        String title,
        View view,
        int cancelId,
        int confirmId,
        ConfirmCancelListener listener)
    {
        AlertDialog dialog =
            buildConfirmBuilder(activity, title, null, cancelId, confirmId, listener).create();
        dialog.setTitle(title);
        dialog.setView(view);
        if (!activity.isFinishing())
        {
            setCutoutMode(dialog);
            dialog.show();
        }
        return dialog;
    }

    /**
     * Show bottom confirm dialog android . app . alert dialog.
     * 在指定Activity显示底部对话框，带有取消与确定按钮的弹框
     *
     * @param activity  the activity
     * @param title     the title
     * @param message   the message
     * @param cancelRid  the resource of the cancel button text
     * @param confirmRid the resource of the confirm button text
     * @param listener  the listener
     * @return the android . app . alert dialog
     */
    public static AlertDialog showBottomConfirmDialog(
        final Activity activity, final String title, String message, final int cancelRid, final int confirmRid,
        final ConfirmCancelListener listener)
    {
        // Same title-to-message swap as showConfirmCancelDialog.
        String mMessage;
        String mTitle;
        if (TextUtils.isEmpty(message) && !TextUtils.isEmpty(title))
        {
            mMessage = title;
            mTitle = null;
        }
        else
        {
            mTitle = title;
            mMessage = message;
        }
        AlertDialog dialog = createCustomDialog(activity, cancelRid, confirmRid, listener, mTitle, mMessage);
        if (!activity.isFinishing())
        {
            setDialogPosition(
                dialog, Gravity.BOTTOM, 0, 0,
                (int)activity.getResources().getDimension(DimenRes.emui_dimens_dialog_bottom));
            dialog.show();
        }
        return dialog;
    }

    /**
     * Show custom bottom dialog android . app . alert dialog.
     * 底部弹框，显示时将确认按钮文字设为警示色
     *
     * @param activity  the activity
     * @param title     the title
     * @param message   the message
     * @param cancelRid  the resource of the cancel button text
     * @param confirmRid the resource of the confirm button text
     * @param listener  the listener
     * @return the android . app . alert dialog
     */
    public static AlertDialog showCustomBottomDialog(
        final Activity activity, final String title, String message, final int cancelRid, final int confirmRid,
        final ConfirmCancelListener listener)
    {
        String mMessage;
        String mTitle;
        if (TextUtils.isEmpty(message) && !TextUtils.isEmpty(title))
        {
            mMessage = title;
            mTitle = null;
        }
        else
        {
            mTitle = title;
            mMessage = message;
        }
        AlertDialog dialog = createCustomDialog(activity, cancelRid, confirmRid, listener, mTitle, mMessage);
        // Runs on every show, so the warning colour is applied again each time the dialog is
        // shown.
        dialog.setOnShowListener(new OnShowListener()
        {
            @Override
            public void onShow(DialogInterface dialogInterface)
            {
                Button confirmButton = dialog.findViewById(ResourceIds27.button1);
                if (confirmButton != null)
                {
                    int color;
                    if (EmuiHelper.isEmui11OrLater())
                    {
                        color = activity.getResources().getColor(ColorRes3.emui_functional_red);
                    }
                    else
                    {
                        color = activity.getResources().getColor(ColorRes3.sns_delete_text_color);
                    }
                    confirmButton.setTextColor(color);
                }
            }
        });
        if (!activity.isFinishing())
        {
            setDialogPosition(
                dialog, Gravity.BOTTOM, 0, 0,
                (int)activity.getResources().getDimension(DimenRes.emui_dimens_dialog_bottom));
            dialog.show();
        }
        return dialog;
    }

    /**
     * Create progress dialog dialog.
     * 创建加载中弹框
     *
     * @param activity the activity
     * @param message  the message
     * @param touch    the touch
     * @param callback the callback
     * @return the dialog
     */
    public static Dialog createProgressDialog(
        Context activity, String message, boolean touch, ResultCallback callback)
    {
        // The activity parameter may be any Context. Only the rel_main child becomes the content.
        View view = LayoutInflater.from(activity).inflate(SnsLayoutRes.sns_progress_dialog, null);
        RelativeLayout mainLayout = view.findViewById(ResourceIds27.rel_main);
        TextView msgText = view.findViewById(ResourceIds27.tv_message);
        msgText.setText(message);

        Dialog progressDlg = new Dialog(activity, StyleResources.loading_dialog);
        // See setBackKeyListener for when the back key runs the callback and closes the dialog.
        setBackKeyListener(progressDlg, touch, callback);
        progressDlg.setContentView(mainLayout);
        // The window is bottom-aligned, full width and not focusable, so key input focus stays
        // with the window behind it.
        setDialogWindowStyle(activity, progressDlg);
        return progressDlg;
    }

    /**
     * Create revoke loading dialog.
     * 创建撤回消息加载中弹框
     *
     * @param context the context
     * @return the dialog
     */
    public static Dialog createRevokeLoadingDialog(Context context)
    {
        // Returned unshown; the caller shows and dismisses it.
        RelativeLayout mainLayout = LayoutInflater.from(context)
            .inflate(SnsLayoutRes.sns_revoke_message_progress_dialog, null).findViewById(ResourceIds27.rel_main);
        Dialog revokeDlg = new Dialog(context, StyleResources.revoke_dialog);
        revokeDlg.setContentView(mainLayout);
        HwsnsLogger.debug(logTag, " createRevokeLoadingDialog");
        return revokeDlg;
    }

    /**
     * Fixed bottom placement used by adjustButtonLayout: wrap-content size, 100 px above the
     * bottom edge. A dialog without a window is left alone.
     */
    public static void applyBottomWindowLayout(AlertDialog dialog)
    {
        Window window = dialog.getWindow();
        if (window == null)
        {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.x = 0;
        layoutParams.y = 100;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(layoutParams);
    }

    /**
     * 构建对话框
     *
     * @param activity activity
     * @param title title
     * @param message message
     * @param cancelId cancelId
     * @param confirmId confirmId
     * @param listener listener
     * @return builder
     */
    private static Builder buildConfirmBuilder(final Context activity, final String title, final
    String message, final int cancelId, final int confirmId, final ConfirmCancelListener listener)
    {
        // Builder buttons dismiss the dialog after the handler runs, so a null listener leaves
        // only that dismissal.
        return new Builder(activity, getDialogThemeId(activity))
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(confirmId, new OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    if (listener != null) {
                        listener.onConfirm();
                    }
                }
            }).setNegativeButton(cancelId, new OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    if (listener != null)
                    {
                        listener.performCancel();
                    }
                }
            });
    }

    /**
     * Dismiss safely.
     *
     * @param dialog the dialog
     */
    public static void dismissSafely(Dialog dialog)
    {
        // Accepts null and an already dismissed dialog, so callers may call it more than once.
        if (null != dialog && dialog.isShowing())
        {
            dialog.dismiss();
        }
    }

    /**
     * Sets back key listener.
     *
     * @param dialog    the dialog
     * @param isTouch   是否可以被触摸按钮取消
     * @param callback 事件监听接口实现
     */
    public static void setBackKeyListener(
        Dialog dialog, final boolean isTouch, final ResultCallback callback)
    {
        // onKey runs for both the down and the up event of a key, so a non-null callback fires for
        // each of them.
        dialog.setOnKeyListener(new OnKeyListener()
        {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
            {
                if (keyCode == KeyEvent.KEYCODE_BACK)
                {
                    // With a callback, back runs it and then forces the showing flag true, so
                    // dismiss() closes the dialog even if an earlier confirm left the flag false.
                    if (callback != null)
                    {
                        callback.onResult();
                        setShowingField(dialog, true);
                        dialog.dismiss();
                    }
                    // isTouch true returns false and lets the default back handling cancel the
                    // dialog too; false consumes the key.
                    if (isTouch)
                    {
                        return false;
                    }
                    else
                    {
                        return true;
                    }
                }
                else if (event.getKeyCode() == KeyEvent.KEYCODE_HOME)
                {
                    return false;
                }
                // Every other key is consumed, so it never reaches the dialog's default handling.
                return true;
            }
        });
    }

    /**
     * Sets dialog window style.
     * 设置弹框样式
     *
     * @param activity the activity
     * @param dialog   the dialog
     */
    public static void setDialogWindowStyle(Context activity, Dialog dialog)
    {
        Window window = dialog.getWindow();
        if (window == null)
        {
            return;
        }
        // FLAG_NOT_FOCUSABLE means this window never takes key or input focus; adjustInputWindow
        // clears it for dialogs that need a keyboard.
        window.setGravity(Gravity.BOTTOM);
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Fills the inflated text-entry layout and stores its edit field in texts[0]. The one-element
     * array lets the content listener hand the field back to the caller, which reads it after
     * show().
     */
    private static void setupTextEntryView(
        View view,
        final ClearEditText[] texts,
        String inputText,
        String hint,
        final Activity activity,
        String describeText,
        int maxLength,
        final MyCustomDialog dialog,
        boolean isClose)
    {
        TextView tv = view.findViewById(ResourceIds27.dialog_content_textview);
        texts[0] = view.findViewById(ResourceIds27.username_edit);
        texts[0].requestFocus();
        // The clear icon follows the initial text as passed, before trimming.
        texts[0].setClearIconVisible(!TextUtils.isEmpty(inputText));
        if (!TextUtils.isEmpty(hint))
        {
            tv.setText(hint);
            tv.setVisibility(View.VISIBLE);
            if(EmuiHelper.isEmui11OrLater())
            {
                // On EMUI 11 or later, a visible hint adds a 16 dp top margin above the field.
                int top = DensityUtil.dp2px(activity, 16.0F);
                DensityUtil.setMargins2(texts[0], 0, top, 0, 0);
            }
        }
        else
        {
            tv.setVisibility(View.GONE);
        }
        setDescribeText(describeText, view);
        texts[0].setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
        // Preset text is trimmed and cut to maxLength before it is set. Null becomes an empty
        // field with the cursor at 0.
        String trimmedText = trimToMaxLength(inputText, maxLength, texts[0]);
        texts[0].setText(trimmedText == null ? "" : trimmedText);
        texts[0].setSelection(trimmedText == null ? 0 : trimmedText.length());
        Button confirm = dialog.getConfirmButton();
        dialog.getCancelButton().setTextColor(activity.getResources().getColor(ColorRes3.appgallery_color_accent,
                activity.getTheme()));
        // The initial confirm state follows inputText as passed, untrimmed and without isClose.
        // ButtonStateWatcher decides from the first edit on.
        if (TextUtils.isEmpty(inputText))
        {
            confirm.setEnabled(false);
            confirm.setTextColor(activity.getResources().getColor(ColorRes3.sns_emui_functional_blue_disable,
                    activity.getTheme()));
        }
        else
        {
            confirm.setEnabled(true);
            confirm.setTextColor(activity.getResources().getColor(ColorRes3.appgallery_color_accent,
                    activity.getTheme()));
        }
        texts[0].addTextChangedListener(new ButtonStateWatcher(texts[0], confirm, isClose, activity));
    }

    /**
     * 获取描述文字
     *
     * @param describeText describeText
     * @param view view
     */
    private static void setDescribeText(String describeText, View view)
    {
        // A null or empty describeText hides the line.
        TextView describeTv =view.findViewById(ResourceIds27.dialog_describe_textview);
        int visible = View.GONE;
        if (!TextUtils.isEmpty(describeText))
        {
            describeTv.setText(describeText);
            visible = View.VISIBLE;
        }
        describeTv.setVisibility(visible);
    }

    /**
     * Same as setupTextEntryView, except that the initial confirm state follows the trimmed text
     * and honours isClose, and later edits treat blank text as empty.
     */
    private static void setupTextEntryViewWithButton(
            View view,
            final ClearEditText[] texts,
            String inputText,
            String hint,
            final Activity activity,
            String describeText,
            int maxLength,
            final MyCustomDialog dialog,
            boolean isClose)
    {
        TextView tv = view.findViewById(ResourceIds27.dialog_content_textview);
        texts[0] = view.findViewById(ResourceIds27.username_edit);
        texts[0].requestFocus();
        texts[0].setClearIconVisible(!TextUtils.isEmpty(inputText));
        if (!TextUtils.isEmpty(hint))
        {
            tv.setText(hint);
            tv.setVisibility(View.VISIBLE);
            if(EmuiHelper.isEmui11OrLater())
            {
                int top = DensityUtil.dp2px(activity, 16.0F);
                DensityUtil.setMargins2(texts[0], 0, top, 0, 0);
            }
        }
        else
        {
            tv.setVisibility(View.GONE);
        }
        setDescribeText(describeText, view);
        texts[0].setFilters(new InputFilter[] {new LengthFilter(maxLength)});
        String trimmedText = trimToMaxLength(inputText, maxLength, texts[0]);
        texts[0].setText(trimmedText == null ? "" : trimmedText);
        texts[0].setSelection(trimmedText == null ? 0 : trimmedText.length());
        Button confirm = dialog.getConfirmButton();
        Button cancel = dialog.getCancelButton();

        // Example: inputText "  " trims to "", so with isClose false confirm starts disabled.
        boolean isEmpty = TextUtils.isEmpty(trimmedText);
        cancel.setTextColor(activity.getResources().getColor(ColorRes3.appgallery_color_accent,
                activity.getTheme()));
        if (isEmpty && !isClose)
        {
            confirm.setEnabled(false);
            confirm.setTextColor(activity.getResources().getColor(ColorRes3.sns_emui_functional_blue_disable,
                    activity.getTheme()));
        }
        else
        {
            confirm.setEnabled(true);
            confirm.setTextColor(activity.getResources().getColor(ColorRes3.appgallery_color_accent,
                    activity.getTheme()));
        }
        addTrimmedInputWatcher(texts[0], confirm, isClose, activity);
    }

    /**
     * Updates the clear icon and the button state, treating blank input as empty.
     *
     * @param editText the edit text
     * @param button   the button to enable or disable
     * @param isClose  whether empty input is allowed
     * @param activity the activity
     */
    private static void addTrimmedInputWatcher(
        final ClearEditText editText, final TextView button, final boolean isClose, final Activity activity)
    {
        editText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void afterTextChanged(Editable s)
            {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Whitespace-only input counts as empty. "   " hides the clear icon and, unless
                // isClose, disables the button.
                boolean isEmpty = TextUtils.isEmpty(s.toString().trim());
                editText.setClearIconVisible(!isEmpty);
                if (button != null)
                {
                    if (isEmpty && !isClose)
                    {
                        button.setEnabled(false);
                        button.setTextColor(activity.getResources().getColor(
                                ColorRes3.sns_emui_functional_blue_disable,
                                activity.getTheme()));
                    }
                    else
                    {
                        button.setEnabled(true);
                        button.setTextColor(activity.getResources().getColor(
                                ColorRes3.appgallery_color_accent,
                                activity.getTheme()));
                    }
                }
            }
        });
    }

    /**
     * Also makes the field single-line for maxLength up to 20 and multi-line above that. Returns
     * null for null input; otherwise the text is trimmed, then cut to maxLength. Example: "
     * abcdefgh " with maxLength 5 gives "abcde".
     */
    private static String trimToMaxLength(String inputText, int maxLength, EditText edit)
    {
        if (maxLength <= 20)
        {
            edit.setSingleLine(true);
        }
        else
        {
            edit.setSingleLine(false);
        }
        if (!TextUtils.isEmpty(inputText))
        {
            inputText = inputText.trim();
        }
        if (!TextUtils.isEmpty(inputText))
        {
            if (inputText.length() > maxLength)
            {
                inputText = inputText.substring(0, maxLength);
            }
        }
        return inputText;
    }

    /**
     * Enables confirm for any non-empty text, spaces included. Only a truly empty field disables
     * it, and only when isClose is false. addTrimmedInputWatcher is the variant that treats blanks
     * as empty.
     */
    static class ButtonStateWatcher implements TextWatcher
    {
        private final ClearEditText editText;

        private final Button button;

        private final boolean isClose;

        private final Activity activity;

        public ButtonStateWatcher(ClearEditText editText, Button button, boolean isClose, Activity activity)
        {
            this.editText = editText;
            this.button = button;
            this.isClose = isClose;
            this.activity = activity;
        }

        @Override
        public void afterTextChanged(Editable s)
        {
            HwsnsLogger.info(getLogTag(),"s.length():" + s.length());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            boolean isEmpty = TextUtils.isEmpty(s);
            editText.setClearIconVisible(!isEmpty);
            if (button != null)
            {
                if (isEmpty && !isClose)
                {
                    button.setEnabled(false);
                    button.setTextColor(activity.getResources().getColor(
                            ColorRes3.sns_emui_functional_blue_disable,
                            activity.getTheme()));
                }
                else
                {
                    button.setEnabled(true);
                    button.setTextColor(activity.getResources().getColor(
                            ColorRes3.appgallery_color_accent,
                            activity.getTheme()));
                }
            }
        }
    }

    /**
     * Show text input dialog.
     * 在指定Activity显示可输入文字的弹框，有取消按钮和确定按钮，Title
     *
     * @param activity  the activity
     * @param title     the title
     * @param hint      the hint
     * @param describeText the describe text
     * @param inputText the input text
     * @param maxLength the number of max Length
     * @param cancelRid  the resource of the cancel button text
     * @param confirmRid the resource of the confirm button text
     * @param callback  the callback
     * @param isClose   determines whether it can be saved when the content is empty
     * @param isFlag    determines whether the dialog may close on confirm before the callback decides
     * @return the android . app . alert dialog
     */
    private static AlertDialog showTextInputDialog(
            final Activity activity,
            final String title,
            String hint,
            String describeText,
            String inputText,
            int maxLength,
            final int cancelRid,
            final int confirmRid,
            final TextInputCallback callback,
            final boolean isClose,
            final boolean isFlag)
    {
        // One-element holder so the content listener can publish the edit field. It stays null
        // until onContentInflated runs.
        final ClearEditText[] texts = new ClearEditText[1];
        final MyCustomDialog myCusDialog =
                createTextEntryDialog(activity, title, cancelRid, confirmRid, callback, isClose, isFlag);
        myCusDialog.setContentListener(new MyCustomDialog.ContentInflateListener() {
            @Override
            public void onContentInflated(View view) {
                // A missing content view leaves texts[0] null and the dialog without an input
                // field.
                if (view == null) {
                    HwsnsLogger.debug(getLogTag(), "dialog fill layout is empty");
                    return;
                }
                setupTextEntryView(
                        view, texts, inputText, hint, activity, describeText, maxLength, myCusDialog, isClose);
            }
        });

        myCusDialog.create();
        // ALWAYS_VISIBLE asks for the soft keyboard once the window has focus; adjustInputWindow
        // below makes the window focusable.
        myCusDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // With isClose false the back key always closes the dialog, whatever value the showing
        // flag was left at.
        installKeyListener(isClose, myCusDialog);
        if (!activity.isFinishing()) {
            setDialogPosition(myCusDialog, Gravity.BOTTOM, 0, 0,
                    (int) activity.getResources().getDimension(DimenRes.emui_dimens_dialog_bottom));
            myCusDialog.show();
            adjustInputWindow(myCusDialog);
            // Focus is requested after a 200 ms delay; texts[0] is null if the content was never
            // inflated.
            UiUtil.focusEditTextDelayed(texts[0], 200);
        }
        return myCusDialog;
    }

    /**
     * Show text input dialog whose confirm button treats blank input as empty.
     *
     * @param activity  the activity
     * @param title     the title
     * @param hint      the hint
     * @param describeText the describe text
     * @param inputText the input text
     * @param maxLength the number of max Length
     * @param cancelRid  the resource of the cancel button text
     * @param confirmRid the resource of the confirm button text
     * @param callback  the callback
     * @param isClose   determines whether it can be saved when the content is empty
     * @param isFlag    determines whether the dialog may close on confirm before the callback decides
     * @return the android . app . alert dialog
     */
    private static AlertDialog showTextInputDialogWithButton(
            final Activity activity,
            final String title,
            String hint,
            String describeText,
            String inputText,
            int maxLength,
            final int cancelRid,
            final int confirmRid,
            final TextInputCallback callback,
            final boolean isClose,
            final boolean isFlag)
    {
        // Same flow as showTextInputDialog, but with the trim-aware content setup and a 100 ms
        // focus delay.
        final MyCustomDialog myCusDialog =
                createTextEntryDialog(activity, title, cancelRid, confirmRid, callback, isClose, isFlag);
        final ClearEditText[] texts = new ClearEditText[1];
        myCusDialog.setContentListener(new MyCustomDialog.ContentInflateListener() {
            @Override
            public void onContentInflated(View view) {
                setupTextEntryViewWithButton(
                        view, texts, inputText, hint, activity, describeText, maxLength, myCusDialog, isClose);
            }
        });

        myCusDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        installKeyListener(isClose, myCusDialog);
        if (!activity.isFinishing()) {
            setDialogPosition(myCusDialog, Gravity.BOTTOM, 0, 0,
                    (int) activity.getResources().getDimension(DimenRes.emui_dimens_dialog_bottom));
            myCusDialog.show();
            adjustInputWindow(myCusDialog);
            UiUtil.focusEditTextDelayed(texts[0], 100);
        }
        return myCusDialog;
    }

    /**
     * installKeyListener.
     * 安装监听处理
     *
     * @param isClose isClose
     * @param myCusDialog myCusDialog
     */
    public static void installKeyListener(boolean isClose, AlertDialog myCusDialog)
    {
        // With isClose true no key listener is installed and the dialog keeps its default back
        // handling.
        if (isClose)
        {
            return;
        }
        myCusDialog.setOnKeyListener(new OnKeyListener()
        {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
            {
                if (keyCode == KeyEvent.KEYCODE_BACK)
                {
                    // Forcing the flag true first lets dismiss() take effect even after a confirm
                    // left it false. Returning false keeps the default back handling as well.
                    DialogHelper.setShowingField(dialog, true);
                    dialog.dismiss();
                }
                return false;
            }
        });
    }

    /**
     * Create text entry dialog.
     * 创建可输入文字的弹框，有取消按钮和确定按钮，Title
     *
     * @param activity  the activity
     * @param title     the title
     * @param cancelRid  the resource of the cancel button text
     * @param confirmRid the resource of the confirm button text
     * @param callback  the callback
     * @param isClose   determines whether it can be saved when the content is empty
     * @param isFlag    determines whether the dialog may close on confirm before the callback decides
     * @return the dialog
     */
    private static MyCustomDialog createTextEntryDialog(
            final Activity activity,
            final String title,
            int cancelRid,
            int confirmRid,
            final TextInputCallback callback,
            final boolean isClose,
            final boolean isFlag) {
        final MyCustomDialog myCusDialog =
                new MyCustomDialog(activity, SnsLayoutRes.sns_alert_dialog_text_entry);
        myCusDialog
                .setConfirmText(activity.getString(confirmRid))
                .setCancelText(activity.getString(cancelRid))
                .setTitleText(title)
                .setButtonListener(new MyCustomDialog.ConfirmCancelCallback() {
                    @Override
                    public void onConfirmClick(AlertDialog dialog, View view) {
                        // view is the dialog content; without it nothing is submitted and the
                        // dialog is left as it is.
                        if (view == null) {
                            return;
                        }
                        ClearEditText text = view.findViewById(ResourceIds27.username_edit);
                        String inputText = text.getText().toString();
                        // Flag rules: empty text keeps the dialog open unless isClose. Non-empty
                        // text hides the keyboard and allows closing. isFlag false then keeps it
                        // open regardless, leaving the decision to the callback.
                        if (TextUtils.isEmpty(inputText)) {
                            if (!isClose) {
                                setShowingField(dialog, false);
                            } else {
                                setShowingField(dialog, true);
                            }
                        } else {
                            InputMethodManager imm =
                                    (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(text.getWindowToken(), 0);
                            setShowingField(dialog, true);
                        }
                        if (!isFlag) {
                            setShowingField(dialog, false);
                        }
                        if (callback != null) {
                            // The dialog travels in the field's tag so the callback can reach it.
                            text.setTag(dialog);
                            callback.onInputSubmitted(text);
                            // A callback that stays enabled closes the dialog now;
                            // setEnabled(false) inside onInputSubmitted keeps it open.
                            if (callback.getEnabled()) {
                                setShowingField(dialog, true);
                                dialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onCancelClick(AlertDialog dialog, View view) {
                        // Set first so the dismissal below is not skipped if a confirm left the
                        // flag false. With no content view the flag is restored but nothing is
                        // dismissed here.
                        setShowingField(dialog, true);
                        if (view == null) {
                            return;
                        }
                        ClearEditText text = view.findViewById(ResourceIds27.username_edit);
                        InputMethodManager imm =
                                (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(text.getWindowToken(), 0);
                        if (callback != null) {
                            text.setTag(dialog);
                            callback.onInputChanged(text);
                        }
                        dismissSafely(dialog);
                    }
                });
        return myCusDialog;
    }

    static String getLogTag()
    {
        return logTag;
    }

    /**
     * Sets showing field.
     *
     * @param dialog    弹框对象
     * @param isClosable 弹框是否可关闭
     */
    public static void setShowingField(final DialogInterface dialog, final boolean isClosable)
    {
        // Writes Dialog's private mShowing flag by reflection. Dialog.dismiss() does nothing while
        // the flag is false, so false keeps a dialog open through a button click that would
        // dismiss it, and true lets the next dismiss() close it.
        AccessController.doPrivileged(new PrivilegedAction<Object>()
        {
            @Override
            public Object run()
            {
                try
                {
                    // Only the direct superclass is searched. If it does not declare mShowing, the
                    // exception is logged and nothing changes.
                    Class superclass = dialog.getClass().getSuperclass();
                    Field mShowing = superclass.getDeclaredField("mShowing");
                    mShowing.setAccessible(true);
                    mShowing.set(dialog, isClosable);
                }
                catch (final NullPointerException | NoSuchFieldException |
                    IllegalAccessException | IllegalArgumentException exception)
                {
                    HwsnsLogger.warn(
                        getLogTag(),
                        "setDialogClosable exception");
                }
                return null;
            }
        });
    }

    /**
     * Set setCutoutMode.
     * 设置挖孔屏模式
     *
     * @param dialog dialog
     */
    public static void setCutoutMode(Dialog dialog)
    {
        // Acts only on EMUI 17 or later, and callers call it before show(). Any failure, such as a
        // missing field, is logged and the default cutout mode is kept.
        if (EmuiHelper.isEmui17OrLater())
        {
            try
            {
                Class windowManagerLayoutParamsClass = dialog.getWindow().getAttributes().getClass();
                Field layoutInDisplayCutoutMode = windowManagerLayoutParamsClass.
                        getDeclaredField("layoutInDisplayCutoutMode");
                layoutInDisplayCutoutMode.set(dialog.getWindow().getAttributes(), 1);
            }
            catch (Throwable e)
            {
                HwsnsLogger.error(logTag, "Exception: " + e.getMessage());
            }
        }
    }

    private static CustomDialog createCustomDialog(Activity activity, final int cancelRid, final int confirmRid,
        final ConfirmCancelListener listener, final String title, final String message)
    {
        // Returned already created, so callers can position its window and look up views before
        // show(). The listener runs before the dialog is dismissed.
        CustomDialog customDialog = new CustomDialog(activity);
        customDialog.setTitleText(title).setMessageText(message).setConfirmText(
                activity.getString(confirmRid))
                .setCancelText(activity.getString(cancelRid))
                .setListener(new CustomDialog.ConfirmCancelListener()
                {
                    @Override
                    public void onConfirmClick(AlertDialog dialog)
                    {
                        if (listener != null)
                        {
                            listener.onConfirm();
                        }

                        dismissSafely(dialog);
                    }

                    @Override
                    public void onCancelClick(AlertDialog dialog)
                    {
                        if (listener != null)
                        {
                            listener.performCancel();
                        }

                        dismissSafely(dialog);
                    }
                }).create();
        return customDialog;
    }

    /**
     * Gets theme resource id.
     *
     * @param activity the activity
     * @return theme resource id theme resource id
     */
    public static int getThemeResId(Context activity)
    {
        // The theme name follows the app-wide dark setting, not the passed context. getIdentifier
        // returns 0 when the style does not exist.
        boolean isDarkTheme = EmuiHelper.isDarkTheme(AppContext2.getAppContext());
        String remoteThemeName = "androidhwext:style/Theme.Emui"
            + (isDarkTheme ? ".Dark" : "");
        int remoteResourceId = activity.getResources()
            .getIdentifier(remoteThemeName, null, null);
        return remoteResourceId;
    }

    /**
     * Gets dialog theme id.
     *
     * @param activity the activity
     * @return the dialog theme id
     */
    public static int getDialogThemeId(Context activity)
    {
        // The non-EMUI check comes first, so a null context still gets the no-title style there.
        if (!EmuiHelper.isEmuiVersionKnown())
        {
            return getNoTitleStyle(activity);
        }
        if (activity == null)
        {
            HwsnsLogger.info(logTag, "getDialogThemeId, context is null");
            return AlertDialog.THEME_HOLO_LIGHT;
        }
        int remoteResourceId = getThemeResId(activity);
        int sdkInt = Build.VERSION.SDK_INT;
        // 0 lets the Builder take the alert dialog theme from the context itself; Holo Light is
        // the fallback when the EMUI theme cannot be found.
        if (sdkInt >= Build.VERSION_CODES.JELLY_BEAN && remoteResourceId != 0)
        {
            HwsnsLogger.info(logTag, "getDialogThemeId, NEEDLESS_SETTING_THEME");
            return 0;
        }
        else
        {
            HwsnsLogger.info(logTag, "getDialogThemeId, THEME_HOLO_LIGHT");
            return AlertDialog.THEME_HOLO_LIGHT;
        }
    }

    private static int getNoTitleStyle(Context activity)
    {
        // The context argument is not used.
        return StyleResources.sns_no_title_dialog_style;
    }

    public static CustomDialog newCustomDialog(Context context, String title,
        String message, String cancelText, String confirmText, boolean cancelButtonHidden,
        CustomDialog.ConfirmCancelListener listener)
    {
        // Neither created nor shown here; the caller does both.
        CustomDialog customDialog = new CustomDialog(context);
        customDialog.setTitleText(title).setMessageText(message)
            .setCancelText(cancelText).setConfirmText(confirmText)
            .setCancelButtonHidden(cancelButtonHidden).setListener(listener);
        return customDialog;
    }

    /**
     * function: This method makes the Dialog window focusable so that
     * the soft input can be shown with it.
     *
     * @param dialog the extend of Dialog
     */
    public static void adjustInputWindow(AlertDialog dialog)
    {
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Adjust Button Layout
     *
     * @param dialog   dialog attr
     * @param mIsBoth  mIsBoth attr
     */
    public static void adjustButtonLayout(AlertDialog dialog, boolean mIsBoth)
    {
        // Also moves the window to the fixed bottom position of applyBottomWindowLayout. The
        // buttons must carry LinearLayout params, or the cast fails.
        applyBottomWindowLayout(dialog);
        Button mConfirmButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button mCancelButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (mConfirmButton == null)
        {
            return;
        }
        LinearLayout.LayoutParams positiveLayoutParams =
            (LinearLayout.LayoutParams) mConfirmButton.getLayoutParams();
        if (mIsBoth)
        {
            if (mCancelButton != null)
            {
                // The cancel button receives the same params object, so both buttons share weight
                // 10, and any later change to one applies to the other.
                positiveLayoutParams.weight = 10;
                mCancelButton.setLayoutParams(positiveLayoutParams);
            }
        }
        else
        {
            // A single button is centred and stretched to full width.
            positiveLayoutParams.gravity = Gravity.CENTER;
            positiveLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        }
        mConfirmButton.setLayoutParams(positiveLayoutParams);
    }

    /**
     * Show dialog.
     * 在指定Activity显示已创建的弹框
     *
     * @param activity the activity
     * @param dialog   the dialog
     */
    public static void showDialog(Activity activity, AlertDialog dialog)
    {
        if (!activity.isFinishing())
        {
            setCutoutMode(dialog);
            dialog.show();
            if (!EmuiHelper.isEmuiVersionKnown())
            {
                adjustButtonLayout(dialog, false);
            }
        }
    }

    private static void setupMessageLayout(Activity activity, AlertDialog dialog)
    {
        if (!activity.isFinishing())
        {
            setDialogPosition(
                dialog, Gravity.BOTTOM, 0, 0,
                (int)activity.getResources().getDimension(DimenRes.emui_dimens_dialog_bottom));
            dialog.show();
            final TextView messageView = (TextView) dialog.findViewById(ResourceIds27.sns_custom_dialog_message);
            if (messageView != null)
            {
                // The line count is known only after layout, so the check waits for a global
                // layout pass.
                messageView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener()
                {
                    @Override
                    public void onGlobalLayout()
                    {
                        // a single-line message is centered
                        if (messageView.getLineCount() == 1)
                        {
                            // The listener is removed only once the message fits on one line.
                            // Multi-line text keeps it attached and is checked again on each
                            // layout.
                            messageView.setGravity(Gravity.CENTER);
                            messageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                });
            }
        }
    }

    private static AlertDialog createNotRemindDialog(Activity activity, String message, int cancelRid,
        int confirmRid, int checkBoxTextRid, ConfirmDialog.ConfirmDialogListener listener)
    {
        ConfirmDialog notRemindDialog = new ConfirmDialog(activity);
        notRemindDialog.setMessage(message);
        notRemindDialog.setCancelText(activity.getString(cancelRid));
        notRemindDialog.setConfirmText(activity.getString(confirmRid));
        notRemindDialog.setListener(listener);
        // create() comes first so the confirm button and checkbox can be looked up; both must be
        // present in the layout.
        notRemindDialog.create();
        TextView confirmButton = (TextView) notRemindDialog.findViewById(ResourceIds27.button1);
        CheckBox notRemindBox = (CheckBox) notRemindDialog.findViewById(ResourceIds27.cb_not_remind);
        notRemindBox.setText(checkBoxTextRid);
        int color;
        if (EmuiHelper.isEmui11OrLater())
        {
            color = activity.getResources().getColor(ColorRes3.emui_functional_red, activity.getTheme());
        }
        else
        {
            color = activity.getResources().getColor(ColorRes3.sns_delete_text_color, activity.getTheme());
        }
        confirmButton.setTextColor(color);
        return notRemindDialog;
    }

    /**
     * Show not remind dialog.
     * 在指定Activity显示带“不再提醒”勾选框的底部弹框
     *
     * @param activity        the activity
     * @param message         the message
     * @param cancelRid       the resource of the cancel button text
     * @param confirmRid      the resource of the confirm button text
     * @param checkBoxTextRid the resource of the checkbox text
     * @param listener        the listener
     * @param view            the view
     * @return the android . app . alert dialog
     */
    public static AlertDialog showNotRemindDialog(Activity activity, String message, int cancelRid, int confirmRid,
        int checkBoxTextRid, ConfirmDialog.ConfirmDialogListener listener, View view)
    {
        AlertDialog dialog = createNotRemindDialog(activity, message, cancelRid, confirmRid, checkBoxTextRid,
            listener);
        if (!activity.isFinishing())
        {
            setDialogPosition(
                dialog, Gravity.BOTTOM, 0, 0,
                (int)activity.getResources().getDimension(DimenRes.emui_dimens_dialog_bottom));
            dialog.show();
        }
        return dialog;
    }

    /**
     * Start Invite to Contacts
     *
     * @param context init context
     * @param callback callback
     * @param user User extended FunctionBaseCardBean
     * @param clickType Click type
     */
    public static void showAddFriendDialog(Context context, AddFriendHelper.AddFriendFlowCallback callback,
        FunctionBaseCardBean user, String clickType)
    {
        String title;
        int stringId;
        String messageText;

        // Overseas users get the contact-invite wording with the display name; user must be a User
        // for that cast.
        if (RegionUtils.isOverseas())
        {
            title = context.getString(SnsResource.sns_add_contact);
            stringId = SnsResource.sns_continue;
            String friendName = UiUtil.getUserDisplayName((User)user);
            messageText = context.getString(SnsResource.sns_user_not_exist_send_invite_msg2_europe, friendName)
                + context.getString(SnsResource.sns_user_not_exist_send_invite_msg3_europe_new);
        }
        else
        {
            title = context.getString(SnsResource.sns_add_friend);
            stringId = SnsResource.sns_button_send;
            messageText = context.getString(SnsResource.sns_add_friend_dialog_content);
        }
        // The verification note is fetched off the main thread; the task then adds the friend or
        // shows the input dialog.
        FriendInviteTask sendInviteTask = new FriendInviteTask(context, user, callback,
            title, messageText, stringId);
        sendInviteTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 当邀请添加为朋友且存在勾选选择展示弹框
     *
     * @param context context
     * @param callback callback
     * @param user user extend FunctionBaseCardBean
     * @param userName userName
     */
    public static void showAddContactDialog(Context context, AddFriendHelper.AddFriendFlowCallback callback,
        FunctionBaseCardBean user, String userName)
    {
        // The message parts are joined with the system line separator.
        String message = context.getString(SnsResource.sns_user_not_exist_send_invite_msg2_europe, userName)
            + System.lineSeparator() + context.getString(SnsResource.sns_user_not_exist_send_invite_msg3_europe_new);
        NotRemindDialogHelper dialogHelper = new NotRemindDialogHelper(context, message,
            "NotMindWhenAddFriendByContact", new FriendAddCallback(context, user, callback));
        dialogHelper.showDialog();
    }

    /**
     * Show refuse permission dialog android . app . alert dialog.
     * 显示拒绝授权
     *
     * @param activity the activity
     * @param title    the title
     * @param message  the message
     * @param listener the resource of the cancel button text
     * @param titleW   the resource of the confirm button text
     * @param titleM   the listener
     * @return the android . app . alert dialog
     */
    public static AlertDialog showRefusePermissionDialog(Activity activity, final int title,
        final int message, final int listener, final int titleW, final ConfirmCancelListener titleM)
    {
        HwsnsLogger.info(logTag, "createRefusePermissionBuild");
        AlertDialog customDialog = createCustomDialog(activity, listener, titleW, titleM,
            activity.getResources().getString(title), activity.getResources().getString(message));
        // Placed 100 px above the bottom edge before show(); the dialog is returned even when it
        // is not shown.
        setDialogPosition(customDialog, Gravity.BOTTOM, 0, 0, 100);
        if (!activity.isFinishing())
        {
            customDialog.show();
        }
        return customDialog;
    }

    /**
     * Show refuse permission dialog android . app . alert dialog.
     * 显示拒绝授权
     *
     * @param activity the activity
     * @param title    the title
     * @param message  the message
     * @param listener the resource of the cancel button text
     * @param titleW   the resource of the confirm button text
     * @param titleM   the listener
     * @return the android . app . alert dialog
     */
    public static AlertDialog showRefusePermissionViewDialog(Activity activity,
        int title, int message, int listener, int titleW, final ConfirmCancelListener titleM)
    {
        HwsnsLogger.info(logTag, "createRefusePermissionBuild");
        final int themeId = getDialogThemeId(activity);
        Builder builder = new Builder(activity, themeId);
        View view = View.inflate(activity, SnsLayoutRes.sns_refuse_permission_dialog, null);
        TextView textOne = view.findViewById(ResourceIds27.text1);
        textOne.setText(title);
        TextView textTwo = view.findViewById(ResourceIds27.text2);
        textTwo.setText(message);
        builder.setView(view).setPositiveButton(titleW, new OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {
                if (titleM != null)
                {
                    titleM.onConfirm();
                }
            }
        }).setNegativeButton(listener, new OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {
                if (titleM != null)
                {
                    titleM.performCancel();
                }
            }
        });
        AlertDialog dialog = builder.create();
        // Taps outside do not close it, so the user has to pick a button.
        dialog.setCanceledOnTouchOutside(false);
        if (!activity.isFinishing())
        {
            setCutoutMode(dialog);
            dialog.show();
            if (!EmuiHelper.isEmuiVersionKnown())
            {
                adjustButtonLayout(dialog, true);
            }
        }
        return dialog;
    }

    /**
     * Start Hwid startup.
     *
     * @param context the context
     */
    private static void openHwidStartup(Context context)
    {
        Uri uri = Uri.parse("hwid://startup");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Only an Activity can start the screen and receive the result, under request code 2004;
        // any other context starts nothing.
        if (context instanceof Activity)
        {
            IntentUtils.safeStartActivityForResultStatic((Activity) context, intent, 2004);
        }
    }
}
