/*
 * A dialog fragment whose builder packs the title, subtitle, content, button texts, button type,
 * gravity, cancelable flag and a random UUID into the fragment arguments, while the listener is
 * set directly on the instance. onViewCreated reads the arguments back, then builds the title, the
 * content area and the button bar in that order; onStart and configuration changes size and place
 * the window. HwDialogUtil, keyed by the UUID, keeps the listener and the last configuration so a
 * recreated fragment can recover its listener. If density, font scale or UI mode changed at the
 * same orientation, the listener is dropped or the dialog is dismissed instead. One-shot layout
 * listeners measure the laid-out views to switch to a vertical button bar when a label wraps, and
 * to pass the title and button heights to the content view.
 */
package com.huawei.appgallery.crossuikit.widget.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.ColorIds;
import com.huawei.appgallery.quicknotekit.CrossUiKitModule;
import com.huawei.appgallery.quicknotekit.WindowLayoutUtils;
import com.huawei.appgallery.quicknotekit.DimenIds;
import com.huawei.appgallery.quicknotekit.DrawableIds;
import com.huawei.appgallery.quicknotekit.LayoutIds;
import com.huawei.appgallery.quicknotekit.StringIds;
import com.huawei.appgallery.quicknotekit.ViewIds;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.uikit.hwcolumnsystem.widget.HwColumnSystem;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.util.Locale;
import java.util.UUID;

public class HwDialogFragment extends DialogFragment {

    private static final String TAG = "HwDialogFragment";

    /**
     * The listener is not part of the arguments. After recreation readArguments recovers it from
     * HwDialogUtil by uuid, and if it is still null, initContentView dismisses the dialog.
     */
    protected DialogListener eventListener;

    /**
     * The baseline configuration that isSignificantConfigChange compares against; it is refreshed
     * in readArguments and onConfigurationChanged.
     */
    private Configuration configuration;

    private String title;

    private String subtitle;

    private boolean buttonCaution;

    private boolean buttonEmphasize;

    private String content;

    private String confirmText;

    private String cancelText;

    private View titleView;

    protected View contentView;

    private HwTextView cancelButton;

    private HwTextView confirmButton;

    private int gravity;

    /**
     * This value is overwritten in readArguments, where the default for a missing key is true, not
     * false.
     */
    private boolean cancelable = false;

    /**
     * Holds the ordinal of CrossUiDialogButtonType as stored in the arguments, which is why every
     * check compares it against ordinal().
     */
    private int buttonType;

    /**
     * It is non-null while a button-layout pass is registered. setupButtonLayoutListener registers
     * only when it is null, and onDismiss and onConfigurationChanged reset it so a new pass can
     * run.
     */
    private OnGlobalLayoutListener layoutListener = null;

    /**
     * The layout resource for the content area, used only when it is positive and content is
     * empty.
     */
    private int customLayoutId;

    /**
     * A random key created in create and kept in the arguments; it links this fragment to its
     * listener and configuration entries in HwDialogUtil across recreation.
     */
    private String uuid;

    /**
     * Set only when a title is shown; ContentHeightListener adds its height when it is non-null.
     */
    private LinearLayout titleContainer;

    protected View rootView;

    public static class DialogBuilder {
        private String title;

        private String subtitle;

        private boolean buttonCaution;

        private boolean buttonEmphasize;

        private String content;

        private String confirmText;

        private String cancelText;

        private int gravity;

        private int customLayoutId;

        private boolean cancelable = false;

        /**
         * Unless changed, the dialog shows both buttons, with the texts from the setters or the
         * default strings.
         */
        private CrossUiDialogButtonType buttonType = CrossUiDialogButtonType.DEFAULT;

        private DialogListener listener;

        public DialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public DialogBuilder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public DialogBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        public DialogBuilder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public DialogBuilder setButtonCaution(boolean buttonCaution) {
            this.buttonCaution = buttonCaution;
            return this;
        }

        public DialogBuilder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public DialogBuilder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public DialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public DialogBuilder setCustomLayoutId(int customLayoutId) {
            this.customLayoutId = customLayoutId;
            return this;
        }
        
        public DialogBuilder setButtonType(CrossUiDialogButtonType crossUiDialogButtonType) {
            this.buttonType = crossUiDialogButtonType;
            return this;
        }
        
        public DialogBuilder setEventListener(DialogListener dialogListener) {
            this.listener = dialogListener;
            return this;
        }

        /**
         * It only logs warnings; nothing is rejected. When both content and a custom layout are
         * set, the content wins, because initContentView uses the custom layout only when content
         * is empty.
         */
        public HwDialogFragment build() {
            if (listener == null) {
                CrossUiKitModule.INSTANCE.warn(TAG, "mHwDialogEvent can not be null");
            }
            if (!TextUtils.isEmpty(content) && customLayoutId > 0) {
                CrossUiKitModule.INSTANCE.warn(TAG, "Both mContent and mCustomLayoutIdhas "
                        + "been set, mCustomLayoutId will be ignored");
            }
            return create(this);
        }
    }

    /**
     * Everything except the listener goes into the arguments so it survives fragment recreation.
     * The listener stays on the instance, and readArguments later mirrors it into HwDialogUtil
     * under the UUID.
     */
    public static HwDialogFragment create(DialogBuilder builder) {
        SafeBundle bundle = new SafeBundle();
        bundle.putString("DIALOG_TITLE", builder.title);
        bundle.putString("DIALOG_SUBTITLE", builder.subtitle);
        bundle.putBoolean("DIALOG_BUTTON_CAUTION", builder.buttonCaution);
        bundle.putBoolean("DIALOG_BUTTON_EMPHASIZE", builder.buttonEmphasize);
        bundle.putInt("DIALOG_CUSTOM_LAYOUT_ID", builder.customLayoutId);
        bundle.putInt("DIALOG_BUTTON_TYPE", builder.buttonType.ordinal());
        bundle.putString("DIALOG_CONTENT", builder.content);
        bundle.putString("DIALOG_CONFIRM_TEXT", builder.confirmText);
        bundle.putString("DIALOG_CANCEL_TEXT", builder.cancelText);
        bundle.putBoolean("DIALOG_CANCELABLE", builder.cancelable);
        bundle.putInt("DIALOG_GRAVITY", builder.gravity);
        // Each created dialog gets a fresh UUID, which becomes its key into HwDialogUtil.
        bundle.putString("DIALOG_UUID", UUID.randomUUID().toString());
        HwDialogFragment dialog = new HwDialogFragment();
        dialog.setArguments(bundle.getBundle());
        dialog.setEventListener(builder.listener);
        return dialog;
    }

    /**
     * Returns the width HwColumnSystem suggests for column type 12 in the current activity;
     * updateWindowLayout applies it to the window.
     */
    protected int getDialogWidth() {
        HwColumnSystem columnSystem =
                new HwColumnSystem(getActivity());
        columnSystem.setColumnType(12);
        return columnSystem.getSuggestWidth();
    }

    /**
     * Inflates customLayoutId using the root only for layout params, without attaching;
     * initContentView attaches the result itself.
     */
    public View createCustomView(LayoutInflater inflater, ViewGroup contentBaseView) {
        return inflater.inflate(customLayoutId, contentBaseView, false);
    }

    /**
     * Fills the content container, either with the custom view handed to the listener or with the
     * default scrollable text view, and first registers the height measurement for the scroll
     * container.
     */
    protected void initContentView(View rootView) {
        MaxHeightView maxHeightView = rootView.findViewById(ViewIds.content_view);
        // Adds a one-shot listener that, after layout, tells the content container how much height
        // the title and buttons use.
        maxHeightView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ContentHeightListener(maxHeightView, rootView, titleContainer));
        // Without a listener, button and view events could not be reported, so the dialog closes.
        // This happens when a recreated fragment finds no listener under its UUID, or when
        // readArguments dropped it after a significant configuration change.
        if (eventListener == null) {
            dismissAllowingStateLoss();
            CrossUiKitModule.INSTANCE.error(TAG, "mHwDialogEvent can not be null");
            return;
        }
        // The custom view is used only when no text content was given; the listener receives it to
        // fill in its own views.
        if (customLayoutId > 0 && TextUtils.isEmpty(content)) {
            contentView = createCustomView(getActivity().getLayoutInflater(), (ViewGroup) rootView);
            eventListener.onCustomViewInited(contentView);
        } else {
            contentView = getActivity().getLayoutInflater()
                    .inflate(LayoutIds.crossuikit_dialog_default_content, (ViewGroup) rootView, false);

            ((HwTextView) contentView).setText(content);
            ((HwTextView) contentView).setMovementMethod(ScrollingMovementMethod.getInstance());
            // Extra top padding is added only when no title is shown, and extra bottom padding
            // only when the button type is NO_BUTTON and no bar is shown.
            int titleSpacing = 0;
            if (TextUtils.isEmpty(title)) {
                titleSpacing = getResources()
                        .getDimensionPixelSize(DimenIds.appgallery_card_elements_margin_xl);
            }
            int bottomSpacing = 0;
            if (buttonType == CrossUiDialogButtonType.NO_BUTTON.ordinal()) {
                bottomSpacing = getResources()
                        .getDimensionPixelSize(DimenIds.appgallery_card_elements_margin_xl);
            }
            contentView.setPadding(0, titleSpacing, 0, bottomSpacing);
            contentView.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Line count is known only after layout, so this check runs in a
                            // layout listener. Single-line text with no title is centred, and the
                            // listener stays registered, so it re-checks on every layout pass.
                            if (contentView != null && ((HwTextView) contentView).getLineCount()
                                    == 1 && TextUtils.isEmpty(title)) {
                                ((HwTextView) contentView).setGravity(Gravity.CENTER);
                            }
                        }
                    });
        }

        // Clearing first lets onConfigurationChanged call this method again without stacking a
        // second content view.
        LinearLayout linearLayout = rootView.findViewById(ViewIds.content);
        linearLayout.removeAllViews();
        linearLayout.addView(contentView);
    }

    /**
     * Adds the measured heights of the divider if visible, the vertical bar if visible or else the
     * horizontal bar if visible, and the title container if present. For example, a 1 px divider,
     * a 48 px horizontal bar and a 56 px title give 105, which is passed to setmOtherLayoutHeight
     * before a relayout.
     */
    private static class ContentHeightListener implements OnGlobalLayoutListener {

        private MaxHeightView contentView;

        private View rootView;

        private LinearLayout titleContainer;

        public ContentHeightListener(MaxHeightView v, View rootView,
                                     LinearLayout titleContainer) {
            this.contentView = v;
            this.rootView = rootView;
            this.titleContainer = titleContainer;
        }

        @Override
        public void onGlobalLayout() {
            int height = 0;
            LinearLayout bottomBarVertical = (LinearLayout) rootView
                    .findViewById(ViewIds.dialog_bottom_bar_vertical);
            LinearLayout bottomBar = (LinearLayout) rootView.findViewById(ViewIds.dialog_bottom_bar);
            ImageView divider = (ImageView) rootView.findViewById(ViewIds.div);
            if (divider.getVisibility() == View.VISIBLE) {
                height += divider.getMeasuredHeight();
            }
            if (bottomBarVertical.getVisibility() == View.VISIBLE) {
                height += bottomBarVertical.getMeasuredHeight();
            } else if (bottomBar.getVisibility() == View.VISIBLE) {
                height += bottomBar.getMeasuredHeight();
            }
            if (titleContainer != null) {
                height += titleContainer.getMeasuredHeight();
            }
            // A total of zero, when nothing around the content is visible, leaves the content view
            // untouched.
            if (height > 0) {
                contentView.setmOtherLayoutHeight(height);
                contentView.requestLayout();
            }
            // It removes itself after the first call, so the measurement is taken once per
            // registration.
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            CrossUiKitModule.INSTANCE.info(TAG, "initContentView height:" + height);
        }
    }

    /**
     * Restores every field from the arguments. Confirm and cancel texts fall back to the shared
     * string resources and are upper-cased with the default locale. The method then reconciles the
     * listener and the configuration with HwDialogUtil.
     */
    protected void readArguments() {
        SafeBundle safeBundle = new SafeBundle(getArguments());
        title = safeBundle.getString("DIALOG_TITLE", "");
        subtitle = safeBundle.getString("DIALOG_SUBTITLE", "");
        buttonCaution = safeBundle.getBoolean("DIALOG_BUTTON_CAUTION", false);
        buttonEmphasize = safeBundle.getBoolean("DIALOG_BUTTON_EMPHASIZE", false);
        content = safeBundle.getString("DIALOG_CONTENT", "");
        customLayoutId = safeBundle.getInt("DIALOG_CUSTOM_LAYOUT_ID");
        buttonType = safeBundle.getInt("DIALOG_BUTTON_TYPE");
        confirmText = safeBundle.getString("DIALOG_CONFIRM_TEXT",
                getString(StringIds.crossuikit_common_dialog_ok)).toUpperCase(Locale.getDefault());
        cancelText = safeBundle.getString("DIALOG_CANCEL_TEXT",
                getString(StringIds.crossuikit_common_dialog_cancel)).toUpperCase(Locale.getDefault());
        gravity = safeBundle.getInt("DIALOG_GRAVITY", 0);
        cancelable = safeBundle.getBoolean("DIALOG_CANCELABLE", true);
        uuid = safeBundle.getString("DIALOG_UUID");
        // A recreated fragment has no listener on the instance, so it looks one up by UUID. A
        // first instance that has a listener stores it only if no entry exists yet, so later
        // recreations can find it.
        if (null == eventListener) {
            eventListener = HwDialogUtil.getListener(uuid);
        } else if (!TextUtils.isEmpty(uuid) && null == HwDialogUtil.getListener(uuid)) {
            HwDialogUtil.putListener(uuid, eventListener);
        }
        // Loads the configuration that the previous instance with this UUID saw, so the comparison
        // below detects changes made while it was being recreated.
        if (!TextUtils.isEmpty(uuid) && HwDialogUtil.getConfiguration(uuid) != null) {
            configuration = HwDialogUtil.getConfiguration(uuid);
        }
        Configuration newConfig = getActivity().getResources().getConfiguration();
        // Density, font scale or UI mode changed at the same orientation, so the listener is
        // dropped, which makes initContentView dismiss the dialog.
        if (isSignificantConfigChange(newConfig)) {
            CrossUiKitModule.INSTANCE.info(TAG, "initData mHwDialogEvent null");
            eventListener = null;
        }
        // The current configuration becomes the new baseline and is saved under the UUID for the
        // next instance.
        configuration = new Configuration(newConfig);
        if (!TextUtils.isEmpty(uuid)) {
            HwDialogUtil.putConfiguration(uuid, configuration);
        }
    }

    public void setEventListener(DialogListener dialogListener) {
        eventListener = dialogListener;
    }

    /**
     * Does nothing when the title is empty, which leaves titleContainer null. A non-empty subtitle
     * selects the layout that also holds the subtitle text.
     */
    private void initTitle(View rootView) {
        if (!TextUtils.isEmpty(title)) {
            if (TextUtils.isEmpty(subtitle)) {
                titleView = getActivity().getLayoutInflater().inflate(
                        LayoutIds.crossuikit_dialog_default_title, (ViewGroup) rootView, false);
            } else {
                titleView = getActivity().getLayoutInflater().inflate(
                        LayoutIds.crossuikit_dialog_sub_title, (ViewGroup) rootView, false);
                ((TextView) titleView.findViewById(ViewIds.dialog_tv_subtitle)).setText(subtitle);
            }
            titleContainer = rootView.findViewById(ViewIds.title);
            titleContainer.removeAllViews();
            titleContainer.addView(titleView);
            ((TextView) titleView.findViewById(ViewIds.dialog_tv_title)).setText(title);
        }
    }

    /**
     * Applies the texts, wires click handlers for the buttons the type allows, notifies the
     * listener, and then applies caution or emphasis styling. It runs again on every bar switch,
     * because the button fields then point at different views.
     */
    private void initButtons(View rootView) {
        confirmButton.setText(confirmText);
        cancelButton.setText(cancelText);
        if (buttonType == CrossUiDialogButtonType.DEFAULT.ordinal()
                || buttonType == CrossUiDialogButtonType.ONLY_CANCEL.ordinal()) {
            // Cancel dismisses and then notifies the listener, while confirm only notifies,
            // leaving it to the listener to close the dialog.
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissAllowingStateLoss();
                    if (eventListener != null) {
                        eventListener.onCancelClicked(HwDialogFragment.this);
                    }
                }
            });
        }

        if (buttonType == CrossUiDialogButtonType.DEFAULT.ordinal()
                || buttonType == CrossUiDialogButtonType.ONLY_CONFIRM.ordinal()) {
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (eventListener != null) {
                        eventListener.onConfirmClicked(HwDialogFragment.this);
                    }
                }
            });
        }
        if (eventListener != null) {
            eventListener.onButtonsInited(cancelButton, confirmButton);
        } else {
            CrossUiKitModule.INSTANCE.error(TAG, "mHwDialogEvent is null");
        }
        // Emphasis runs after caution, so if both are set, the white text colour replaces the
        // error colour.
        if (buttonCaution) {
            confirmButton.setTextColor(getActivity().getColor(ColorIds.appgallery_color_error));
        }
        if (buttonEmphasize) {
            rootView.findViewById(ViewIds.dialog_line).setVisibility(View.INVISIBLE);
            confirmButton.setTextColor(getActivity().getColor(ColorIds.emui_white));
            confirmButton.setBackground(getResources().getDrawable(DrawableIds.crossuikit_btn_bg));
        }
    }

    /**
     * Shows the horizontal bar, points the button fields at its views, hides parts according to
     * the type, and then wires the buttons. NO_BUTTON hides the divider and the whole bar, while a
     * single-button type hides the other button and the separator line.
     */
    private void initBottomBar(View rootView) {
        rootView.findViewById(ViewIds.dialog_bottom_bar_vertical).setVisibility(View.GONE);
        rootView.findViewById(ViewIds.dialog_bottom_bar).setVisibility(View.VISIBLE);
        cancelButton = (HwTextView) rootView.findViewById(ViewIds.dialog_tv_cancel);
        confirmButton = (HwTextView) rootView.findViewById(ViewIds.dialog_tv_confirm);
        if (buttonType == CrossUiDialogButtonType.NO_BUTTON.ordinal()) {
            rootView.findViewById(ViewIds.div).setVisibility(View.GONE);
            rootView.findViewById(ViewIds.dialog_bottom_bar).setVisibility(View.GONE);
        } else if (buttonType == CrossUiDialogButtonType.ONLY_CANCEL.ordinal()) {
            confirmButton.setVisibility(View.GONE);
            rootView.findViewById(ViewIds.dialog_line).setVisibility(View.GONE);
        } else if (buttonType == CrossUiDialogButtonType.ONLY_CONFIRM.ordinal()) {
            cancelButton.setVisibility(View.GONE);
            rootView.findViewById(ViewIds.dialog_line).setVisibility(View.GONE);
        } else {
            CrossUiKitModule.INSTANCE.info(TAG, "default button type");
        }
        initButtons(rootView);
    }

    /**
     * For non-default types, the bar is set up at once, so unused buttons are gone before
     * measuring. The real labels are then put on the horizontal buttons, so the line counts
     * checked after layout reflect what will be shown.
     */
    private void setupButtonLayoutListener(View rootView) {
        if (buttonType != CrossUiDialogButtonType.DEFAULT.ordinal()) {
            initBottomBar(rootView);
        }
        final TextView cancelButton = rootView.findViewById(ViewIds.dialog_tv_cancel);
        final TextView confirmButton = rootView.findViewById(ViewIds.dialog_tv_confirm);
        cancelButton.setText(cancelText);
        confirmButton.setText(confirmText);
        final View bottomView = rootView.findViewById(ViewIds.dialog_bottom_bar);

        // This guard prevents registering twice; the field is cleared in onDismiss and
        // onConfigurationChanged.
        if (layoutListener == null) {
            // Once laid out, switch to the vertical bar if either button text wraps
            layoutListener = new OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    CrossUiKitModule.INSTANCE
                            .info(TAG, "cancelButton.getLineCount = " + cancelButton.getLineCount());
                    CrossUiKitModule.INSTANCE
                            .info(TAG, "confirmButton.getLineCount = " + confirmButton.getLineCount());
                    if (confirmButton.getLineCount() > 1 || cancelButton.getLineCount() > 1) {
                        initVerticalBottomBar(rootView);
                    } else {
                        initBottomBar(rootView);
                    }
                    // The listener removes itself, so the choice between the vertical and
                    // horizontal bar is made once per registration.
                    bottomView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                }
            };
            bottomView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    /**
     * Switches to the stacked bar and repoints both button fields at its views before initButtons,
     * so texts, clicks and styling land on the visible buttons.
     */
    private void initVerticalBottomBar(View rootView) {
        rootView.findViewById(ViewIds.dialog_bottom_bar_vertical).setVisibility(View.VISIBLE);
        rootView.findViewById(ViewIds.dialog_bottom_bar).setVisibility(View.GONE);
        cancelButton = (HwTextView) rootView.findViewById(ViewIds.dialog_tv_cancel_vertical);
        confirmButton = (HwTextView) rootView.findViewById(ViewIds.dialog_tv_confirm_vertical);
        initButtons(rootView);
    }

    /**
     * Returns true only when a baseline exists, the orientation is unchanged, and density, font
     * scale or UI mode differs. For example, a rotation alone gives false, while a font scale
     * going from 1.0 to 1.15 in the same orientation gives true. With no baseline it returns
     * false.
     */
    private boolean isSignificantConfigChange(Configuration newConfig) {
        if (configuration != null && configuration.orientation == newConfig.orientation) {
            if (configuration.densityDpi != newConfig.densityDpi
                    || Math.abs(configuration.fontScale - newConfig.fontScale) > 0
                    || configuration.uiMode != newConfig.uiMode) {
                return true;
            }
        }
        return false;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Makes the window background transparent. Gravity 0 means bottom placement on screens that
     * are not large and centred placement on large ones. Bottom placement is lifted by the bottom
     * margin through y. The width comes from getDialogWidth, and the height wraps the content.
     */
    protected void updateWindowLayout() {
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams attrs = window.getAttributes();
        if (gravity == 0) {
            if (!WindowLayoutUtils.isLargeScreen(getActivity())) {
                attrs.gravity = Gravity.BOTTOM;
            } else {
                attrs.gravity = Gravity.CENTER;
            }
        } else {
            attrs.gravity = gravity;
        }
        if (attrs.gravity == Gravity.BOTTOM) {
            attrs.y = getResources().getDimensionPixelSize(DimenIds.appgallery_dialog_margin_bottom);
        }
        attrs.width = getDialogWidth();
        attrs.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attrs);
    }

    /**
     * Skips the call when the fragment has no manager, and logs an IllegalStateException instead
     * of letting it escape.
     */
    @Override
    public void dismiss() {
        try {
            if (getFragmentManager() != null) {
                super.dismiss();
            }
        } catch (IllegalStateException e) {
            CrossUiKitModule.INSTANCE.info(TAG, "dismiss IllegalAccessException e");
        }
    }

    /**
     * A significant change closes the dialog. Otherwise the baseline is updated and the content,
     * button bar and window are rebuilt in place for the new configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isSignificantConfigChange(newConfig)) {
            CrossUiKitModule.INSTANCE.info(TAG, "onConfigurationChanged dismissAllowingStateLoss");
            dismissAllowingStateLoss();
            return;
        }
        CrossUiKitModule.INSTANCE.info(TAG, "onConfigurationChanged");
        configuration = new Configuration(getActivity().getResources().getConfiguration());
        if (!TextUtils.isEmpty(uuid)) {
            HwDialogUtil.putConfiguration(uuid, configuration);
        }
        // Clearing this lets setupButtonLayoutListener register a fresh pass that re-decides
        // between the vertical and horizontal bar for the new width.
        layoutListener = null;
        // This is the inverse of the custom-view branch in initContentView, so a custom view is
        // kept as created and only default text content is rebuilt.
        if (customLayoutId == 0 || !TextUtils.isEmpty(content)) {
            initContentView(rootView);
        }
        setupButtonLayoutListener(rootView);
        updateWindowLayout();
    }

    /**
     * Removes the window title and inflates the shared base layout; rootView is kept so
     * onConfigurationChanged can rebuild parts of it later.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CrossUiKitModule.INSTANCE.info(TAG, "onCreateView");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(LayoutIds.crossuikit_dialog_custom_base, container, false);
        return rootView;
    }

    /**
     * The pending layout listener reference is cleared so that a later view setup registers a new
     * one.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (eventListener != null) {
            eventListener.onDismissListener(dialog);
        }
        layoutListener = null;
    }

    /**
     * Applies the window placement and size each time the fragment starts.
     */
    @Override
    public void onStart() {
        super.onStart();
        CrossUiKitModule.INSTANCE.info(TAG, "onStart");
        updateWindowLayout();
    }

    /**
     * The order matters: arguments come first because every later step reads the fields, the title
     * comes before the content because ContentHeightListener captures titleContainer, and the
     * buttons come last.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        CrossUiKitModule.INSTANCE.info(TAG, "onViewCreated");
        readArguments();
        setCancelable(cancelable);
        initTitle(view);
        initContentView(view);
        setupButtonLayoutListener(view);
    }

    /**
     * An IllegalStateException while showing is logged and swallowed, so the dialog simply does
     * not appear.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            CrossUiKitModule.INSTANCE.info(TAG, "show IllegalAccessException e");
        }
    }
}
