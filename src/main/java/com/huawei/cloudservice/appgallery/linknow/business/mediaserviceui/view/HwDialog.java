/*
 * Builds a styled dialog with a title, a message or custom layout, and up to two buttons. The
 * nested Builder collects every option, and create passes it to the private constructor. The
 * constructor inflates a base layout and nests the chosen content in it. It then sets the title
 * and button visibility and configures the window's size, gravity, type, secure flag, animation
 * and keyboard mode. The builder stays referenced for the dialog's life, because the click
 * handlers, the configuration callback and the lifecycle observer all read it later. A callback
 * registered on the builder's context reapplies the window width while the dialog shows, and it is
 * unregistered when the dialog is dismissed.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.huawei.appgallery.quicknotekit.QuickNoteViewIds2;
import com.huawei.appgallery.quicknotekit.LayoutRes2;
import com.huawei.appgallery.quicknotekit.ConfStringResources;
import com.huawei.appgallery.quicknotekit.StyleIds3;
import com.huawei.appgallery.quicknotekit.ScreenUtils;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.dialog.DialogPosition;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.util.MainThreadDispatcher;

/**
 * A Custom HwDialog
 */
public class HwDialog extends Dialog {
    private static final String TAG = HwDialog.class.getSimpleName();

    /**
     * These view fields are assigned only at the end of setupContentView, so setupTitle and
     * setupButtons must run after it or they would dereference null.
     */
    private LinearLayout bottomBar;
    private TextView titleView;
    private TextView cancelView;
    private View dividerView;
    private TextView confirmView;

    private View contentView;
    /**
     * Holds the caller's listener. setOnDismissListener wraps it so that the configuration
     * callback is unregistered before the listener runs.
     */
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * Registered on the builder's context by the constructor and by show, and unregistered by
     * dismiss and by the dismiss-listener wrapper. It acts only while the dialog is showing, has a
     * window, and (for an Activity context) the activity is neither finishing nor destroyed.
     */
    private ComponentCallbacks componentCallbacks = new ComponentCallbacks() {
        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            if (!HwDialog.this.isShowing()) {
                return;
            }

            if (getWindow() == null) {
                Logger.e(TAG, "onConfigurationChanged -- getWindow() == null");
                return;
            }
            if (builder.context instanceof Activity) {
                Activity activity = (Activity) builder.context;
                if (activity.isDestroyed() || activity.isFinishing()) {
                    Logger.e(TAG, "onConfigurationChanged -- activity is not running");
                    return;
                }
            }
            // Only the width is recomputed, by the same rule as setupWindow; height and gravity
            // keep the values setupWindow applied. The update is posted to the main thread 100 ms
            // later rather than applied inside the callback.
            MainThreadDispatcher.postDelayed(() -> {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // request layout when size changed
                lp.width = builder.width != 0 ? builder.width : ScreenUtils.getDialogWidth(builder.context);
                getWindow().setAttributes(lp);
            }, 100L);
        }

        // Required by ComponentCallbacks; nothing here reacts to low memory.
        @Override
        public void onLowMemory() {
        }
    };

    /**
     * Set once in the constructor and read by every later step: button clicks, onCreate, show,
     * dismiss and the configuration callback.
     */
    private Builder builder;

    /**
     * Time of the last accepted click, used to filter fast clicks
     */
    private long lastClickTime = 0;


    /**
     * The order matters: setupContentView assigns the view fields that setupTitle and setupButtons
     * use, and setupWindow then sizes the window that holds that content.
     */
    private HwDialog(Builder b) {
        super(b.context, StyleIds3.conf_shape_dialog);

        builder = b;

        setupContentView(b);

        setupTitle(b);

        setupButtons(b);

        setupWindow(b);

        // listen to the configuration changes of the global
        b.context.registerComponentCallbacks(componentCallbacks);
    }

    /**
     * Sets the text and click handling for one button; isPositive picks the positive or negative
     * text and listener from the builder. A null button is skipped.
     */
    private void setupButton(TextView button, Boolean isPositive) {
        if (button == null) {
            return;
        }

        // When a button takes focus, any open soft keyboard is hidden, so a keyboard opened for an
        // input field in the content does not stay up over the buttons.
        button.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && v.getContext() != null) {
                InputMethodManager inputMethodManager =
                        (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
        button.setText(isPositive ? builder.positiveText : builder.negativeText);
        button.setOnClickListener(v -> {
            // lastClickTime is shared by both buttons, so a click on either one within the
            // interval of the last accepted click is dropped. With 1000 ms: a click accepted at
            // t=5000 makes a click at t=5800 drop, and one at t=6001 pass. The listener always
            // receives 0 as its which argument, whichever button was pressed.
            if (builder.fastClickFilter && isFastClick(builder.fastClickInterval)) {
                Logger.w(TAG, "filterFastClick, FastClick");
                return;
            }
            (isPositive ? builder.positiveListener : builder.negativeListener).onClick(HwDialog.this, 0);
        });
    }

    /**
     * A button is shown only when its listener is set; text alone does not show it. The divider
     * appears only when both are shown, and with no listener at all the whole bottom bar is
     * hidden.
     */
    private void setupButtons(Builder b) {
        if (b.positiveListener != null && b.negativeListener != null) {
            setupButton(confirmView, true);
            setupButton(cancelView, false);
            confirmView.setVisibility(View.VISIBLE);
            cancelView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
        }
        if (b.positiveListener != null && b.negativeListener == null) {
            setupButton(confirmView, true);
            confirmView.setVisibility(View.VISIBLE);
            cancelView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
        if (b.negativeListener != null && b.positiveListener == null) {
            setupButton(cancelView, false);
            cancelView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.GONE);
            confirmView.setVisibility(View.GONE);
        }

        if (b.negativeListener == null && b.positiveListener == null) {
            bottomBar.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true when this call is within delayTime of the last accepted click. Only accepted
     * clicks move lastClickTime, so a burst of drops cannot extend the block. The comparison is
     * strict: clicks at 5000 and 6000 with a delay of 1000 give 1000 > 1000, which is false, so
     * the second counts as fast.
     */
    private boolean isFastClick(long delayTime) {
        long time = System.currentTimeMillis();
        if (time - lastClickTime > delayTime) {
            lastClickTime = time;
            return false;
        } else {
            return true;
        }
    }

    /**
     * A null or empty title hides the title view, so its space collapses.
     */
    private void setupTitle(Builder b) {
        if (!TextUtils.isEmpty(b.title)) {
            titleView.setText(b.title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    private void initCapabilities() {
        com.huawei.cloudservice.mediasdk.capability.screenshare.ScreenUtils
                .getDisplayWidth(getContext().getApplicationContext());
        com.huawei.cloudservice.mediasdk.capability.screenshare.ScreenUtils
                .getVisibleHeight(getContext().getApplicationContext());
    }

    /**
     * Setup the contentView
     */
    private void setupContentView(Builder b) {
        // The base layout holds the title, content container and bottom bar. It is inflated
        // without a parent.
        contentView = LayoutInflater.from(b.context).inflate(LayoutRes2.conference_dialog_custom_base, null);

        LinearLayout contentLayout = contentView.findViewById(QuickNoteViewIds2.content);
        // inflate the layout if exist
        if (b.layoutRes > 0) {
            // This local shadows the field, so the field keeps the base layout root while this
            // variable is the nested content view.
            View contentView = LayoutInflater.from(b.context).inflate(b.layoutRes, null);
            contentLayout.addView(contentView);

            contentLayout.setVisibility(View.VISIBLE);
            // set message
            if (b.message != null) {
                // Margins and text are set only on the message path. setCustomLayout clears
                // message, so a custom layout keeps its own parameters. The top margin is 24dp
                // only when no title was set at all; the bottom margin is always 16dp.
                ViewGroup.MarginLayoutParams marginLayoutParams =
                        (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
                marginLayoutParams.topMargin = b.title == null ?
                        com.huawei.cloudservice.mediasdk.capability.screenshare.ScreenUtils.dpToPx(getContext(), 24) :
                        0;
                marginLayoutParams.bottomMargin =
                        com.huawei.cloudservice.mediasdk.capability.screenshare.ScreenUtils
                                .dpToPx(getContext(), 16);
                contentView.setLayoutParams(marginLayoutParams);
                ((TextView) contentView.findViewById(QuickNoteViewIds2.dialog_tv_content)).setText(b.message);
                TextView contentHint = contentView.findViewById(QuickNoteViewIds2.dialog_tv_content_hint);
                if (contentHint != null) {
                    contentHint.setText(b.hint);
                }
            }
        } else {
            // layoutRes starts at -1, so a builder with neither a message nor a custom layout gets
            // no content area.
            contentLayout.setVisibility(View.GONE);
        }

        setContentView(contentView);

        bottomBar = contentView.findViewById(QuickNoteViewIds2.dialog_bottom_bar);
        titleView = contentView.findViewById(QuickNoteViewIds2.dialog_tv_title);
        cancelView = contentView.findViewById(QuickNoteViewIds2.dialog_tv_cancel);
        dividerView = contentView.findViewById(QuickNoteViewIds2.dialog_line);
        confirmView = contentView.findViewById(QuickNoteViewIds2.dialog_tv_confirm);
    }

    /**
     * Width comes from the builder, else ScreenUtils.getDialogWidth, and height from the builder
     * (WRAP_CONTENT by default). Gravity comes from position, where null or BOTTOM means bottom. On tablets,
     * gravity is always center, whatever the position.
     */
    private void setupWindow(Builder b) {
        initCapabilities();
        Window dialogWindow = getWindow();
        if (dialogWindow == null) {
            return;
        }

        // Worked example: with no width, height or position set, width comes from
        // ScreenUtils.getDialogWidth, height is WRAP_CONTENT, and gravity is BOTTOM (CENTER on a
        // tablet).
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = b.width != 0 ? b.width : ScreenUtils.getDialogWidth(b.context);

        // check the height and apply to the layout
        lp.height = b.height;

        // check the position and apply to the layout
        if (b.position != null) {
            switch (b.position) {
                case TOP:
                    lp.gravity = Gravity.TOP;
                    break;
                case CENTER:
                    lp.gravity = Gravity.CENTER;
                    break;
                case BOTTOM:
                default:
                    lp.gravity = Gravity.BOTTOM;
            }
        } else {
            lp.gravity = Gravity.BOTTOM;
        }

        if (com.huawei.cloudservice.mediasdk.capability.screenshare.ScreenUtils.isTablet(b.context)) {
            // center the dialog on tablet
            lp.gravity = Gravity.CENTER;
        }

        // set the window type
        if (!(b.context instanceof Activity) || b.systemWindow) {
            // TYPE_APPLICATION_OVERLAY replaces TYPE_SYSTEM_ALERT for overlay windows from API 26
            // (O) on.
            dialogWindow.setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY :
                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }

        // mark the dialog sensitive window
        if (b.secure) {
            // FLAG_SECURE stops the window's contents from appearing in screenshots and on
            // non-secure displays.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        if (b.animationStyle != 0) {
            dialogWindow.setWindowAnimations(b.animationStyle);
        }
        if (b.softInputVisible) {
            // Asks for the soft keyboard to be shown when the dialog window gains focus.
            dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }

        // Width, height and gravity were changed on the attributes object and take effect only
        // when it is written back here.
        getWindow().setAttributes(lp);
    }

    /**
     * Returns the base layout root, not the nested message or custom view; callers reach views of
     * a custom layout through it.
     */
    public View getContentView() {
        return contentView;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        builder.context.unregisterComponentCallbacks(componentCallbacks);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCancelable(builder.cancelable);
        if (builder.cancelable) {
            setCanceledOnTouchOutside(true);
        }

        if (builder.context != null && builder.context instanceof FragmentActivity) {
            Logger.w(TAG, " addObserver: ");
            FragmentActivity activity = (FragmentActivity) builder.context;
            // The observer dismisses the dialog once the host FragmentActivity is destroyed, then
            // removes itself. With any other context no observer is added, and only the warning
            // below is logged.
            activity.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    // This tests the owner's current state rather than the event, so it fires on
                    // ON_DESTROY, when the state becomes DESTROYED.
                    if (source.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                        HwDialog.this.dismiss();
                        activity.getLifecycle().removeObserver(this);
                    }
                }
            });
        } else {
            Logger.w(TAG, "unable addObserver: " + (builder.context == null ?
                    "null" : builder.context.getClass().getSimpleName()));
        }
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
        super.setOnDismissListener(dialog -> {
            builder.context.unregisterComponentCallbacks(componentCallbacks);
            if (dismissListener != null) {
                dismissListener.onDismiss(dialog);
            }
        });
    }

    @Override
    public void show() {
        if (builder.context instanceof Activity) {
            Activity activity = (Activity) builder.context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                Logger.e(TAG, "activity is not running");
                return;
            }
        }
        super.show();
        Logger.d(TAG, builder.context.getClass().getSimpleName() + " show HwDialog");

        // avoid registering the callbacks twice
        builder.context.unregisterComponentCallbacks(componentCallbacks);
        // Registering on every show restores width updates after a dismiss, so a dialog shown
        // again keeps resizing on configuration changes.
        builder.context.registerComponentCallbacks(componentCallbacks);
    }

    /**
     * Collects the dialog's options; each setter returns this for chaining. Defaults: bottom
     * position, WRAP_CONTENT height, width 0 (computed), not cancelable, not secure, not a system
     * window. The context must be non-null, because the constructor and setters use it.
     */
    public static class Builder {
        private Context context;

        private CharSequence title;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private CharSequence message;
        private CharSequence hint;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * -1 means no nested content, since setupContentView checks layoutRes > 0. The message
         * setters and setCustomLayout each overwrite this, so the last one called decides the
         * content layout.
         */
        private int layoutRes = -1;
        private DialogPosition position;
        /**
         * Window height, WRAP_CONTENT by default
         */
        private int height;
        /**
         * Window width; 0 means the dialog width of ScreenUtils.getDialogWidth
         */
        private int width;
        /**
         * Window animation style; 0 keeps the theme's animations
         */
        private int animationStyle;
        private boolean softInputVisible;

        private boolean cancelable = false;

        private boolean secure = false;
        private boolean systemWindow = false;
        /**
         * There is no setter for these two fields, so clicks are always filtered with a 1000 ms
         * interval.
         */
        private boolean fastClickFilter = true;

        private long fastClickInterval = 1000L;

        public Builder(Context context) {
            this.context = context;
            position = DialogPosition.BOTTOM;
            height = WindowManager.LayoutParams.WRAP_CONTENT;
        }

        public Builder setIcon(int id) {
            return this;
        }

        public Builder setIgnoredIcon(int id) {
            return this;
        }

        public Builder setTitleRes(int titleId) {
            // getText keeps any styling in the string resource, unlike getString.
            this.title = context.getText(titleId);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Text is always read from the resource, and the listener is stored as given. A null
         * listener leaves the cancel button hidden.
         */
        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            this.negativeText = context.getText(textId);
            this.negativeListener = listener;
            return this;
        }

        /**
         * A null or empty text falls back to the shared cancel string; the listener alone decides
         * whether the button appears.
         */
        public Builder setNegativeButtonText(CharSequence text, DialogInterface.OnClickListener listener) {
            if (TextUtils.isEmpty(text)) {
                this.negativeText = context.getResources().getText(ConfStringResources.media_common_dialog_cancel);
            } else {
                this.negativeText = text;
            }
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            this.positiveText = context.getResources().getText(textId);
            this.positiveListener = listener;
            return this;
        }

        /**
         * A null or empty text falls back to the shared OK string.
         */
        public Builder setPositiveButtonText(CharSequence text, DialogInterface.OnClickListener listener) {
            if (TextUtils.isEmpty(text)) {
                this.positiveText = context.getResources().getText(ConfStringResources.media_common_dialog_ok);
            } else {
                this.positiveText = text;
            }

            this.positiveListener = listener;
            return this;
        }

        public Builder setMessageRes(int messageId) {
            // Pairs the message with the standard content layout. That layout must contain the
            // dialog_tv_content view that setupContentView fills.
            this.message = context.getText(messageId);
            this.layoutRes = LayoutRes2.conference_dialog_custom_content;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            this.layoutRes = LayoutRes2.conference_dialog_custom_content;
            return this;
        }

        /**
         * set message without title
         */
        public Builder setMessageWithoutTitle(CharSequence message) {
            // Picks a content layout variant; a title set separately is still shown by setupTitle.
            this.message = message;
            this.layoutRes = LayoutRes2.conference_dialog_custom_content_no_title;
            return this;
        }

        /**
         * Set the message without title
         */
        public Builder setMessageResWithoutTitle(int messageId) {
            this.message = context.getText(messageId);
            this.layoutRes = LayoutRes2.conference_dialog_custom_content_no_title;
            return this;
        }

        public Builder setMessageWithHint(CharSequence message, CharSequence hint) {
            // Both texts go into the hint layout: the message into dialog_tv_content and the hint
            // into dialog_tv_content_hint.
            this.message = message;
            this.hint = hint;
            this.layoutRes = LayoutRes2.conference_dialog_custom_content_no_title_with_hint;
            return this;
        }

        public Builder setPosition(DialogPosition position) {
            // A null position is treated as BOTTOM by setupWindow, and on tablets any position
            // becomes CENTER.
            this.position = position;
            return this;
        }

        public Builder setHeight(int height) {
            // Written unchanged into the window's height, so it takes raw pixels or a LayoutParams
            // constant such as MATCH_PARENT.
            this.height = height;
            return this;
        }

        public Builder setWidth(int width) {
            // 0 is reserved for the computed width, while MATCH_PARENT (-1) and pixel values are
            // applied as given. The same rule is reapplied on configuration changes.
            this.width = width;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        /**
         * Shows the soft keyboard with the dialog, for dialogs with an input field.
         */
        public Builder setSoftInputVisible(boolean softInputVisible) {
            this.softInputVisible = softInputVisible;
            return this;
        }

        public Builder setCustomLayout(int layoutRes) {
            // Clearing message makes setupContentView skip the margin and text setup, so the
            // custom layout is added as inflated.
            this.layoutRes = layoutRes;
            this.message = null;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            // Also enables cancel on outside touch in onCreate.
            this.cancelable = cancelable;
            return this;
        }

        public Builder setSecure(boolean secure) {
            this.secure = secure;
            return this;
        }

        /**
         * create a SystemWindow
         */
        public Builder setSystemWindow(boolean systemWindow) {
            this.systemWindow = systemWindow;
            return this;
        }

        public HwDialog create() {
            // Builds and configures the dialog, including its window and the callback
            // registration, but does not show it.
            return new HwDialog(this);
        }
    }
}
