/*
 * Wraps an AlertDialog in a retained DialogFragment. Title and message travel in the fragment
 * arguments written by the static factories; button visibility, labels, styles, listeners and a
 * custom view are set on the instance before it is shown. onCreateDialog builds the dialog through
 * createBuilder, and onStart then overrides button labels and styles on the live dialog. Each
 * button click runs the action callback and event listener before dismissing. showSafely adds the
 * fragment, replacing any fragment with the same tag and logging failures instead of throwing.
 */
package com.huawei.appgallery.foundation.ui.support.widget.dialog;

import com.huawei.appgallery.quicknotekit.ActivityUtil;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.huawei.appgallery.aguikit.device.CutoutUtils;
import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.DialogClickListener;
import com.huawei.appgallery.quicknotekit.DialogUtil;
import com.huawei.appgallery.quicknotekit.StringResAlt;
import com.huawei.appgallery.quicknotekit.CompletionListener;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 消息框的封装
 *
 */
public class BaseAlertDialogEx extends DialogFragment {
    protected CharSequence title;
    protected CharSequence message;
    /**
     * Label overrides applied in onStart; without them the positive and negative buttons keep the
     * builder's default labels.
     */
    protected CharSequence positiveText;
    protected CharSequence negativeText;
    protected CharSequence neutralText;
    /**
     * With 0, createBuilder adds the button; any other value, such as the neutral default 8,
     * leaves it out. These are read only when the dialog is built.
     */
    protected int positiveButtonState = 0;
    protected int negativeButtonState = 0;
    protected int neutralButtonState = 8;
    /**
     * On each button click both are notified, callback first; eventListener also hears cancels.
     */
    public DialogCallback actionCallback;
    public DialogClickListener eventListener;
    protected View customView;
    private DialogInterface.OnCancelListener cancelListener;
    private DialogInterface.OnKeyListener keyListener;
    /**
     * Keyed by the DialogInterface button constants; a later style for the same button replaces
     * the earlier one.
     */
    private Map<Integer, ButtonStyle> buttonStyles = new HashMap<Integer, ButtonStyle>();
    /**
     * Called only from onCancel, not when a button click dismisses the dialog.
     */
    private CompletionListener dismissCallback = null;
    private DialogInterface.OnDismissListener dismissListener = null;
    /**
     * Read from the arguments in createBuilder, defaulting to true, and applied in onCreateDialog.
     */
    private boolean cancelable = true;

    /**
     * button style
     *
     */
    public static class ButtonStyle {
        private int textColor;

        private int backgroundRes;

        public int getBackgroundRes() {
            return backgroundRes;
        }

        public int getTextColor() {
            return textColor;
        }
    }

    /**
     * Builds a plain BaseAlertDialogEx through the general factory, with no context.
     */
    public static <T extends BaseAlertDialogEx> BaseAlertDialogEx createDialog(CharSequence title, CharSequence content) {
        return createDialog(null, BaseAlertDialogEx.class, title, content);
    }

    /**
     * Instantiates the class reflectively, which needs a public no-argument constructor. Title and
     * content are stored under the keys createBuilder reads back. If instantiation fails, a bare
     * BaseAlertDialogEx without arguments is returned, so it shows no title or message.
     */
    public static <T extends BaseAlertDialogEx> BaseAlertDialogEx createDialog(Context context, Class<T> dialogClazz,
            CharSequence title, CharSequence content) {
        BaseAlertDialogEx dialog;
        try {
            dialog = dialogClazz.newInstance();
            Bundle bundle = new Bundle();
            bundle.putCharSequence("tileContent", title);
            bundle.putCharSequence("content", content);
            dialog.setArguments(bundle);
        } catch (java.lang.InstantiationException | Fragment.InstantiationException | IllegalAccessException e) {
            dialog = new BaseAlertDialogEx();
        }
        return dialog;
    }

    public static <T extends BaseAlertDialogEx> BaseAlertDialogEx createCancelableDialog(CharSequence title,
            CharSequence content, boolean cancelable) {
        BaseAlertDialogEx dialog = createDialog(null, BaseAlertDialogEx.class, title, content);
        // The bundle is null only on createDialog's fallback path; the cancelable flag is then
        // dropped and the dialog stays cancelable.
        Bundle bundle = dialog.getArguments();
        if (bundle != null) {
            bundle.putBoolean("cancelable", cancelable);
        }
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * 封装AlertDialog方法
     *
     * @param context Context
     */
    protected android.app.AlertDialog.Builder createBuilder(Context context) {
        // Arguments overwrite the title and message fields each time a builder is made, so values
        // set directly on the fields of a dialog with arguments are replaced.
        Bundle args = getArguments();
        if (args != null) {
            title = args.getCharSequence("tileContent");
            message = args.getCharSequence("content");
            cancelable = args.getBoolean("cancelable", true);
        }
        android.app.AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        // An empty message is passed as null rather than as empty text.
        builder.setMessage(TextUtils.isEmpty(message) ? null : message);

        // Default labels come from string resources; onStart swaps in positiveText or negativeText
        // when set.
        if (positiveButtonState == 0) {
            builder.setPositiveButton(StringResAlt.foundation_exit_confirm,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // If the activity is unavailable, the click does nothing, not even
                            // dismiss. Otherwise the callbacks run first and the fragment is then
                            // dismissed. dismissAllowingStateLoss can still throw
                            // IllegalStateException, which is only logged.
                            if (ActivityUtil.isContextUnavailable(getActivity())) {
                                return;
                            }
                            onPositiveClicked(dialog);
                            try {
                                dismissAllowingStateLoss();
                            } catch (IllegalStateException ise) {
                                AppLogger2.debug("BaseAlertDialogEx", ise.toString());
                            }
                        }
                    });
        }

        if (negativeButtonState == 0) {
            builder.setNegativeButton(StringResAlt.foundation_exit_cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Same guard and order as the positive button.
                            if (ActivityUtil.isContextUnavailable(getActivity())) {
                                return;
                            }
                            onNegativeClicked(dialog);
                            try {
                                dismissAllowingStateLoss();
                            } catch (IllegalStateException ise) {
                                AppLogger2.debug("BaseAlertDialogEx", ise.toString());
                            }
                        }
                    });
        }

        if (neutralButtonState == 0) {
            // neutralText is the caption here, so it must be set before the dialog is built.
            builder.setNeutralButton(neutralText,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (ActivityUtil.isContextUnavailable(getActivity())) {
                                return;
                            }
                            onNeutralClicked(dialog);
                            try {
                                dismissAllowingStateLoss();
                            } catch (IllegalStateException ise) {
                                AppLogger2.debug("BaseAlertDialogEx", ise.toString());
                            }
                        }
                    });
        }
        // The same view is reused after recreation; onDestroyView detaches it from its parent so
        // setView can attach it again.
        if (customView != null) {
            builder.setView(customView);
        }
        return builder;
    }

    /**
     * 设置是否执行默认对话框按钮的点击事件
     *
     * @param whichButton DialogInterface.BUTTON_NEUTRAL |
     *                    DialogInterface.BUTTON_POSITIVE |
     *                    DialogInterface.BUTTON_NEGATIVE按钮设置
     * @param state       0 执行默认事件 8不执行
     */
    public void setButtonState(int whichButton, int state) {
        if (whichButton == DialogInterface.BUTTON_POSITIVE) {
            this.positiveButtonState = state;
        } else if (whichButton == DialogInterface.BUTTON_NEGATIVE) {
            this.negativeButtonState = state;
        } else if (whichButton == DialogInterface.BUTTON_NEUTRAL) {
            this.neutralButtonState = state;
        }
    }

    /**
     * set button style
     *
     * @param whichButton DialogInterface.BUTTON_NEUTRAL |
     *                    DialogInterface.BUTTON_POSITIVE |
     *                    DialogInterface.BUTTON_NEGATIVE按钮设置
     * @param buttonStyle button's specific style
     */
    public void setButtonStyle(int whichButton, ButtonStyle buttonStyle) {
        // Styles are applied in onStart, so they reach the dialog on its next start.
        buttonStyles.put(whichButton, buttonStyle);
    }

    /**
     * 设置按钮文字
     *
     * @param whichButton DialogInterface.BUTTON_NEUTRAL |
     *                    DialogInterface.BUTTON_POSITIVE |
     *                    DialogInterface.BUTTON_NEGATIVE按钮设置
     * @param text        按钮文字
     */
    public void setButtonText(int whichButton, CharSequence text) {
        // Unknown button ids are ignored. Empty text leaves the current label unchanged when
        // onStart applies it.
        if (whichButton == DialogInterface.BUTTON_POSITIVE) {
            positiveText = text;
        } else if (whichButton == DialogInterface.BUTTON_NEGATIVE) {
            negativeText = text;
        } else if (whichButton == DialogInterface.BUTTON_NEUTRAL) {
            neutralText = text;
        }
    }

    /**
     * 弹出提示框
     *
     * @param context Context
     * @param tag     对话框的标签
     */
    public void showSafely(final Context context, final String tag) {
        String msg = "";
        // Shows only for an Activity context and a fragment not yet added. Any fragment with the
        // same tag is removed in the same transaction, so the new dialog replaces the old one
        // under that tag. An IllegalStateException from show, as when the activity has already
        // saved its state, is logged instead of thrown.
        if (context instanceof Activity && !isAdded()) {
            Activity activity = (Activity) context;
            if (ActivityUtil.isContextUnavailable(activity)) {
                return;
            }
            FragmentManager fragmentManager = activity.getFragmentManager();
            FragmentTransaction trans = fragmentManager.beginTransaction();
            // 防止dialog重叠
            Fragment prev = activity.getFragmentManager().findFragmentByTag(tag);
            if (prev != null) {
                trans.remove(prev);
            }
            trans.addToBackStack(null);
            try {
                show(trans, tag);
                return;
            } catch (IllegalStateException e) {
                msg = "show dialog error " + e.toString();
            }
        } else {
            msg = "context instance type isn't FragmentActivity,isAdded: " + isAdded();
        }
        AppLogger2.debug("BaseAlertDialogEx", msg);
    }

    public void setCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * 设置对话框返回按键监听
     *
     * @param keyListener OnKeyListener
     */
    public void setKeyListener(DialogInterface.OnKeyListener keyListener) {
        this.keyListener = keyListener;
    }

    public void setCustomView(View view) {
        this.customView = view;
    }

    /**
     * 设置按键点击回调函数
     *
     * @param actionCallback DialogCallback
     */
    public void setActionCallback(DialogCallback actionCallback) {
        this.actionCallback = actionCallback;
    }

    public void setDismissCallback(CompletionListener dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    public void show(Context context) {
        // The tag is always the base class name, even for subclasses, so any dialog shown this way
        // replaces another one shown the same way in that activity.
        showSafely(context, BaseAlertDialogEx.class.getSimpleName());
    }

    /**
     * callback
     *
     * @param dialog DialogInterface
     */
    private void onPositiveClicked(DialogInterface dialog) {
        // The callback runs before the listener, and the listener receives the activity and the
        // positive button id; the other two handlers follow the same order.
        if (actionCallback != null) {
            actionCallback.performConfirm();
        }

        if (eventListener != null) {
            eventListener.onDialogItemClick(getActivity(), dialog, DialogInterface.BUTTON_POSITIVE);
        }
    }

    /**
     * callback
     *
     * @param dialog DialogInterface
     */
    private void onNegativeClicked(DialogInterface dialog) {
        if (actionCallback != null) {
            actionCallback.performCancel();
        }

        if (eventListener != null) {
            eventListener.onDialogItemClick(getActivity(), dialog, DialogInterface.BUTTON_NEGATIVE);
        }
    }

    private void onNeutralClicked(DialogInterface dialog) {
        if (actionCallback != null) {
            actionCallback.performNeutral();
        }

        if (eventListener != null) {
            eventListener.onDialogItemClick(getActivity(), dialog, DialogInterface.BUTTON_NEUTRAL);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (dismissCallback != null) {
            dismissCallback.onComplete();
        }
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }

        if (eventListener != null) {
            eventListener.onDialogButton(getActivity(), dialog);
        }
        super.onCancel(dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 防止屏幕旋转引起对话框dismiss
        setRetainInstance(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // setCancelable comes after createBuilder because cancelable is read from the arguments
        // only inside it.
        AlertDialog.Builder builder = createBuilder(getActivity());
        Dialog dialog = builder.create();
        setCancelable(cancelable);

        // The notch flag is set on the new window here and again in onStart.
        CutoutUtils.addHwNotchFlag(dialog.getWindow());
        return dialog;
    }

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();
        // 保留实例时清除dismiss消息
        if (dialog != null && getRetainInstance()) {
            // Otherwise destroying the view on a configuration change would send the dismiss
            // message and close the retained fragment.
            dialog.setDismissMessage(null);
        }

        super.onDestroyView();
        // Runs after the base class. A view that still has a parent cannot be added again, so the
        // next setView would fail without this.
        if (customView != null) {
            ViewGroup vg = (ViewGroup) customView.getParent();
            if (vg != null) {
                vg.removeView(customView);
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Any exception from the base dismissal or the listener is logged by class name only; if
        // the base call throws, the listener is skipped.
        try {
            super.onDismiss(dialog);
            if (dismissListener != null) {
                dismissListener.onDismiss(dialog);
            }
        } catch (Exception e) {
            AppLogger2.debug("BaseAlertDialogEx", "onDismiss error" + e.getClass().getName());
        }
    }

    @Override
    public void onStart() {
        // Runs on each start, after the dialog's buttons exist, so label and style overrides and
        // the key listener are reapplied to the live dialog.
        super.onStart();
        Dialog dialog = getDialog();
        // 设置按钮字体全大写
        DialogUtil.setAllCapsButtons(dialog);

        if (dialog != null) {
            CutoutUtils.addHwNotchFlag(dialog.getWindow());
        }

        // 设置按钮文字
        setButtonTexts(dialog);

        // apply styles
        applyButtonStyles(dialog);
        if (dialog != null && keyListener != null) {
            dialog.setOnKeyListener(keyListener);
        }
    }

    private void setButtonTexts(Dialog dialog) {
        AlertDialog d = null;
        // Only AlertDialog buttons are changed. Each non-empty label replaces the button text, and
        // the same text is passed to DialogUtil.colorRedButton.
        if (dialog != null && dialog instanceof AlertDialog) {
            d = (AlertDialog) dialog;
        }
        if (d == null) {
            return;
        }

        Button button = d.getButton(DialogInterface.BUTTON_POSITIVE);
        if (button != null && !TextUtils.isEmpty(positiveText)) {
            button.setText(positiveText);
            DialogUtil.colorRedButton(ApplicationWrapper.getInstance().getContext(), button, positiveText.toString());
        }

        button = d.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (button != null && !TextUtils.isEmpty(negativeText)) {
            button.setText(negativeText);
            DialogUtil.colorRedButton(ApplicationWrapper.getInstance().getContext(), button, negativeText.toString());
        }

        button = d.getButton(DialogInterface.BUTTON_NEUTRAL);
        if (button != null && !TextUtils.isEmpty(neutralText)) {
            button.setText(neutralText);
            DialogUtil.colorRedButton(ApplicationWrapper.getInstance().getContext(), button, neutralText.toString());
        }
    }

    private void applyButtonStyles(Dialog dialog) {
        // Returns early when no styles were set. A zero text color or zero background resource
        // counts as unset, and null styles or buttons are skipped.
        if (buttonStyles.size() <= 0) {
            return;
        }

        AlertDialog d = null;
        if (dialog != null && dialog instanceof AlertDialog) {
            d = (AlertDialog) dialog;
        }
        if (d == null) {
            return;
        }
        Iterator iter = buttonStyles.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            int key = (int) entry.getKey();
            ButtonStyle style = (ButtonStyle) entry.getValue();
            if (style == null) {
                continue;
            }

            Button button = d.getButton(key);
            if (button == null) {
                continue;
            }

            if (style.getTextColor() != 0) {
                button.setTextColor(style.getTextColor());
            }

            if (style.getBackgroundRes() != 0) {
                button.setBackgroundResource(style.getBackgroundRes());
            }
        }
    }

    public static boolean isDialogShown(Context context, String tag) {
        // True when the activity's fragment manager holds any fragment with this tag, whether or
        // not its dialog is visible; false for any non-Activity context.
        return (context instanceof Activity)
                && (((Activity) context).getFragmentManager().findFragmentByTag(tag) != null);
    }
}
