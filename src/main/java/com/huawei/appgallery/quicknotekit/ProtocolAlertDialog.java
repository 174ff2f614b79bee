/*
 * Builds and runs the first-launch terms dialog. The constructor picks a mini dialog for view type
 * 1 and an agreement dialog otherwise. It inflates a layout chosen from the view type, screen
 * height, floating-window state and orientation, then fills that layout from the cached
 * CardDataBean. Clicks go through onClick: the positive button agrees. For China home-country
 * users who are not minors, the negative button first opens a bottom sheet that offers agree,
 * basic service or exit. Each outcome writes simplified_mode, dismisses that sheet if it exists,
 * reports to dialogCallback, then dismisses the main dialog.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.appgallery.agreement.api.ui.ITermsActivityProtocol;
import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.crossuikit.widget.dialog.CrossUiDialogButtonType;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.foundation.ui.support.widget.ClickSpan;
import com.huawei.appgallery.foundation.ui.support.widget.dialog.DialogCallback;
import com.huawei.uikit.hwtextview.widget.HwTextView;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import java.lang.ref.WeakReference;

public class ProtocolAlertDialog implements View.OnClickListener {
    /**
     * Set through setCallback after construction and read by every outcome and by the mini
     * dialog's cancel listener; while null, the outcomes only dismiss the dialogs.
     */
    DialogCallback dialogCallback;
    private View dialogLayout;
    /**
     * Nulled by dismissDialog, so a second dismiss does nothing.
     */
    private DialogView dialog;
    private CheckBox agreeCheckBox;
    private HwTextView protocolContentView;
    private View contentView;
    /**
     * Stays null until showCancelDialog builds the bottom sheet, which is why every outcome checks
     * it before dismissing.
     */
    private HwDialogFragment dialogFragment;
    /**
     * The activity is held weakly; inflateContentView, setupCustomView and showCancelDialog each
     * re-read it and bail out with a log when it is gone.
     */
    private WeakReference<Context> contextRef;

    ProtocolAlertDialog(Activity activity, ITermsActivityProtocol protocol) {
        this.contextRef = new WeakReference<>(activity);
        // A null protocol counts as view type 0, giving the full agreement dialog.
        int viewType = protocol == null ? 0 : protocol.getViewType();
        // Inflated before the dialog exists; if the activity is already gone this is null, so no
        // views are bound, the dialog gets no content, and getCheckBox and getContentView return
        // null.
        this.contentView = inflateContentView(viewType);
        // Only the mini dialog blocks outside-touch dismissal and forwards a cancel to
        // performCancel; the agreement dialog gets no cancel listener here.
        if (viewType == 1) {
            MiniAlertDialog miniDialog = new MiniAlertDialog(activity);
            miniDialog.setCanceledOnTouchOutside(false);
            miniDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (ProtocolAlertDialog.this.dialogCallback != null) {
                        ProtocolAlertDialog.this.dialogCallback.performCancel();
                    }
                }
            });
            dialog = miniDialog;
        } else {
            dialog = new AgreementDialogView(activity, null);
        }
        if (contentView != null) {
            bindViews(contentView, viewType);
            dialog.setContentView2(contentView);
        }
    }

    /**
     * Returns null without an inflater when the weak activity has been collected, so the caller
     * must handle a missing view.
     */
    private View inflateContentView(int viewType) {
        Context context = contextRef.get();
        if (context == null) {
            AgreementItem.instance.error("ProtocolAlertDialog", "getContentView missing mContext, viewType = " + viewType);
            return null;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        int layoutId;
        if (viewType == 1) {
            // Example: if dpToPx gives 1374 px on a 2400 px tall screen, the limit is 0.6 × 2400 =
            // 1440, so the regular mini layout is used; on a 2000 px screen the limit is 1200 and
            // the small variant is picked.
            int dialogHeight = UiHelper.dpToPx(context, 458);
            layoutId = dialogHeight < UiHelper.getScreenHeight(context) * 0.6
                    ? LayoutResources.c_protocol_mini
                    : LayoutResources.c_protocol_mini_small;
        } else if (ScreenUiHelper.isFloatingWindow((Activity) context)
                || context.getResources().getConfiguration().orientation == 1) {
            AgreementItem.instance.debug("ProtocolAlertDialog", "port layout");
            layoutId = LayoutResources.c_protocl_alert_china_dialog_port;
        } else {
            AgreementItem.instance.debug("ProtocolAlertDialog", "land layout");
            layoutId = LayoutResources.c_protocl_alert_china_dialog_land;
        }
        // No parent is passed, so the root's layout params are not resolved here; the view is
        // attached later through setContentView2.
        return inflater.inflate(layoutId, null);
    }

    /**
     * A finishing activity gets the Dumb subclass, which passes a null protocol and so always
     * builds the type 0 dialog; callers use the same API either way.
     */
    static ProtocolAlertDialog create(Activity activity, ITermsActivityProtocol protocol) {
        if (activity.isFinishing()) {
            return new DumbProtocolAlertDialog(activity);
        }
        return new ProtocolAlertDialog(activity, protocol);
    }

    /**
     * Links the pair's value with span type 2; setupPrimaryLink does the same for the key with
     * type 1. From setupCustomView the key is the title and the value is the subtitle.
     */
    private void setupSecondaryLink(Context context, SpannableString span, TextView textView,
                                    String text, KeyValuePair KeyValuePair) {
        AgreementClickSpan.Builder2 builder = new AgreementClickSpan.Builder2(context, 2, false);
        AgreementSpanUtils.applyClickSpan(context, span, textView, text, KeyValuePair.getValue(),
                builder.build());
    }

    private void setupPrimaryLink(Context context, SpannableString span, TextView textView,
                                  String text, KeyValuePair KeyValuePair) {
        AgreementClickSpan.Builder2 builder = new AgreementClickSpan.Builder2(context, 1, false);
        AgreementSpanUtils.applyClickSpan(context, span, textView, text, KeyValuePair.getKey(),
                builder.build());
    }

    /**
     * Styles only the first match of keyword, bold (style 1 is Typeface.BOLD) in the primary text
     * colour. A blank text or keyword is logged and leaves the span untouched; a keyword that is
     * not found changes nothing, silently.
     */
    private void highlightKeyword(Context context, SpannableString span, String text,
                                  String keyword) {
        if (StringUtils2.isBlank(text)) {
            AgreementItem.instance.warn("ProtocolAlertDialog", "content is blank");
            return;
        }
        if (StringUtils2.isBlank(keyword)) {
            AgreementItem.instance.warn("ProtocolAlertDialog", "keyStr is blank");
            return;
        }
        int index = text.indexOf(keyword);
        if (index != -1) {
            int end = index + keyword.length();
            span.setSpan(new StyleSpan(1), index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(context.getResources()
                            .getColor(AgreementColorResources.appgallery_text_color_primary)),
                    index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * The two links and the highlight all go onto one SpannableString before setText shows it. A
     * blank text is logged, and the view keeps whatever text it had.
     */
    private void showProtocolText(Context context, TextView textView, String text,
                                  KeyValuePair KeyValuePair, String keyword) {
        if (StringUtils2.isBlank(text)) {
            AgreementItem.instance.error("ProtocolAlertDialog", "showProtocolText content is isBlank");
            return;
        }
        SpannableString span = new SpannableString(text);
        setupPrimaryLink(context, span, textView, text, KeyValuePair);
        setupSecondaryLink(context, span, textView, text, KeyValuePair);
        highlightKeyword(context, span, text, keyword);
        textView.setText(span);
        // A TextView routes touches to its clickable spans only through a movement method; the
        // transparent highlight colour hides the tint shown while a link is pressed.
        textView.setMovementMethod(new ClickSpan.ClickSpanMovementMethod());
        textView.setHighlightColor(context.getResources().getColor(AgreementColorResources.transparent));
    }

    /**
     * Highlights targetText only and adds no links; a blank text leaves the view as it was.
     */
    private void showFirstProtocolText(Context context, TextView textView, String text,
                                       String keyword, String targetText) {
        if (StringUtils2.isBlank(text)) {
            AgreementItem.instance.error("ProtocolAlertDialog", "showFirstProtocolText content is isBlank");
            return;
        }
        SpannableString span = new SpannableString(text);
        highlightKeyword(context, span, text, targetText);
        textView.setText(span);
    }

    private void bindViews(View content, int viewType) {
        ScreenUiHelper.applyPaddingInsets(content);
        // Both buttons share this class as listener, and onClick tells them apart by view id.
        TextView positiveButton = (HwButton) content
                .findViewById(QuickNoteResourceIds.privacy_positive_button);
        positiveButton.setText(StringResources.c_protocol_agree_btn);
        positiveButton.setOnClickListener(this);
        TextView negativeButton = (HwButton) content
                .findViewById(QuickNoteResourceIds.privacy_negative_button);
        String serverUrl = AccountInfoUtil.getServerUrl();
        // The negative label depends on whether the account's server URL belongs to a
        // second-center country.
        negativeButton.setText(CountryCodeUtil.isSecondCenterCountry(serverUrl)
                ? StringResources.c_protocol_disagree_btn
                : StringResources.c_exit_cancel);
        negativeButton.setOnClickListener(this);
        agreeCheckBox = content.findViewById(QuickNoteResourceIds.privacy_checkbox);
        dialogLayout = content.findViewById(QuickNoteResourceIds.protocoldialoglayout);
        WindowLayoutUtils.setViewToBottom(dialogLayout, (Activity) contextRef.get());
        // The cache bean's getters are used here as resource ids: getPosition and getOffset for
        // images, getRowCount and getColumnCount for text.
        CardDataBean slot = ServiceHolder.getService().getCache();
        ((ImageView) content.findViewById(QuickNoteResourceIds.privacy_app_icon))
                .setImageResource(slot.getPosition());
        ((TextView) content.findViewById(QuickNoteResourceIds.privacy_welcome))
                .setText(slot.getRowCount());
        ((TextView) content.findViewById(QuickNoteResourceIds.privacy_app_name))
                .setText(slot.getColumnCount());
        TextView appInfoTextView = content
                .findViewById(QuickNoteResourceIds.privacy_app_info);
        // Type 1 reads getTotal and other types read getPageSize; an id of 0 is not a valid
        // resource, so the info text keeps its layout default.
        int infoRes = viewType == 1 ? slot.getTotal() : slot.getPageSize();
        if (infoRes != 0) {
            appInfoTextView.setText(infoRes);
        }
        ((ImageView) content.findViewById(QuickNoteResourceIds.privacy_security_icon))
                .setImageResource(slot.getOffset());
        protocolContentView = content
                .findViewById(QuickNoteResourceIds.privacy_content);
    }

    private void setSimplifiedMode(boolean value) {
        // Persisted in IsFlagStore: true only after the basic-service choice, false after agreeing
        // or disagreeing.
        IsFlagStore.getInstance().putBoolean("simplified_mode", value);
    }

    /**
     * Called from the bottom sheet's onCustomViewInited, so it fills that sheet's view, not the
     * main dialog. The description string is formatted with label, title and subtitle in that
     * order.
     */
    private void setupCustomView(View content) {
        Context context = contextRef.get();
        if (context == null) {
            AgreementItem.instance.error("ProtocolAlertDialog", "setContentView context is null");
            return;
        }
        CardDataBean info = ServiceHolder.getService().getCache();
        String title = info.getTitle();
        String subtitle = info.getSubtitle();
        String label = info.getLabel();
        String description = context.getString(
                StringResources.agreement_basic_services_content_new, label, title, subtitle);

        TextView secondDes = content.findViewById(QuickNoteResourceIds.second_description);
        TextView firstDes = content.findViewById(QuickNoteResourceIds.first_description);
        String micAndCamera = context.getString(StringResources.agreement_microphone_and_camera);
        String network = context.getString(StringResources.agreement_network);

        String secondText = context.getString(
                StringResources.agreement_basic_services_title_new, network);
        // The plain text set here stays if secondText is blank; otherwise showFirstProtocolText
        // replaces it with the highlighted version.
        firstDes.setText(secondText);

        // Key title and value subtitle, so the primary link lands on the title, the secondary on
        // the subtitle, and the label is highlighted.
        KeyValuePair KeyValuePair = new KeyValuePair(title, subtitle);
        showFirstProtocolText(context, firstDes, secondText, micAndCamera, network);
        showProtocolText(context, secondDes, description, KeyValuePair, label);

        TextView okButton = (HwButton) content.findViewById(QuickNoteResourceIds.ok_negative_button);
        TextView serviceButton = (HwButton) content.findViewById(QuickNoteResourceIds.use_base_service);
        TextView exitButton = (HwButton) content.findViewById(QuickNoteResourceIds.exit_app);

        // use_base_service leads to basic service, exit_app to disagree, and ok_negative_button to
        // agree.
        serviceButton.setOnClickListener(v -> onUseBaseService());
        exitButton.setOnClickListener(v -> onDisagree());
        okButton.setOnClickListener(v -> onAgree());
    }

    /**
     * Order: store the flag, close the sheet, report cancel, then close the main dialog.
     */
    private void onDisagree() {
        setSimplifiedMode(false);
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }
        if (dialogCallback != null) {
            dialogCallback.performCancel();
        }
        dismissDialog();
    }

    /**
     * Needs a live Activity for its fragment manager; otherwise it logs and returns, and the
     * negative click has no further effect.
     */
    private void showCancelDialog() {
        Context context = contextRef.get();
        if (!(context instanceof Activity)) {
            AgreementItem.instance.error("ProtocolAlertDialog", "showCancelDialog  context is not activity");
            return;
        }
        HwDialogFragment.DialogBuilder builder = new HwDialogFragment.DialogBuilder();
        // No built-in buttons; the sheet's actions come from the custom layout wired in
        // setupCustomView.
        builder.setButtonType(CrossUiDialogButtonType.NO_BUTTON);
        builder.setGravity(Gravity.BOTTOM);
        builder.setCustomLayoutId(LayoutResources.agreement_cancel_content);
        builder.setEventListener(new DialogListener() {
            @Override
            public void onButtonsInited(HwTextView btn1, HwTextView btn2) {
                super.onButtonsInited(btn1, btn2);
            }

            @Override
            public void onCancelClicked(HwDialogFragment dialog) {
            }

            @Override
            public void onConfirmClicked(HwDialogFragment dialog) {
                dialog.dismiss();
            }

            @Override
            public void onCustomViewInited(View view) {
                super.onCustomViewInited(view);
                setupCustomView(view);
            }

            @Override
            public void onDismissListener(DialogInterface dialogInterface) {
                super.onDismissListener(dialogInterface);
            }
        });
        // Kept so that whichever outcome runs can also close this sheet.
        dialogFragment = builder.build();
        dialogFragment.show(((Activity) context).getFragmentManager(),
                "ProtocolAlertDialog");
    }

    /**
     * Only outcome that sets simplified mode to true, yet it still reports a cancel to the
     * callback.
     */
    private void onUseBaseService() {
        setSimplifiedMode(true);
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }
        if (dialogCallback != null) {
            dialogCallback.performCancel();
        }
        dismissDialog();
    }

    /**
     * Only path that calls performConfirm.
     */
    private void onAgree() {
        AgreementItem.instance.info("ProtocolAlertDialog", "onClick confirm");
        setSimplifiedMode(false);
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }
        if (dialogCallback != null) {
            dialogCallback.performConfirm();
        }
        dismissDialog();
    }

    /**
     * An IllegalArgumentException from dismiss is logged and swallowed; the reference is nulled
     * either way, so later calls are no-ops.
     */
    void dismissDialog() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                AgreementItem.instance.debug("ProtocolAlertDialog",
                        "dlProgressDialog dismiss IllegalArgumentException");
            }
            dialog = null;
        }
    }

    void setCallback(DialogCallback callback) {
        this.dialogCallback = callback;
    }

    HwTextView getContentView() {
        return protocolContentView;
    }

    CheckBox getCheckBox() {
        return agreeCheckBox;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == QuickNoteResourceIds.privacy_negative_button) {
            AgreementItem.instance.info("ProtocolAlertDialog", "onClick cancel");
            // The cancel sheet is shown only to non-minor users whose home country is China;
            // everyone else goes straight to disagree.
            if (HomeCountryUtils.isChinaHomeCountry()
                    && !UserSession.getInstance().isUserMinor()) {
                showCancelDialog();
            } else {
                onDisagree();
            }
        } else if (view.getId() == QuickNoteResourceIds.privacy_positive_button) {
            AgreementItem.instance.info("ProtocolAlertDialog", "onClick confirm");
            onAgree();
        } else {
            AgreementItem.instance.info("ProtocolAlertDialog", "not onClick");
        }
    }

    /**
     * Returned by create when the activity is finishing; it runs the full type 0 construction and
     * only adds a log line.
     */
    static class DumbProtocolAlertDialog extends ProtocolAlertDialog {
        DumbProtocolAlertDialog(Activity activity) {
            super(activity, null);
            AgreementItem.instance.info("ProtocolAlertDialog", "DumbProtocolAlertDialog nothing to do.");
        }
    }
}
