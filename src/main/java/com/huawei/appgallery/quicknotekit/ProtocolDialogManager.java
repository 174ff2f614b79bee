/*
 * Chooses between two agreement dialogs and keeps track of the one on screen: a protocol alert
 * dialog when the user is logged in or the country code passes the second-center check, otherwise
 * an oversea protocol dialog. The singleton keeps one slot per dialog kind, each holding the
 * dialog and a weak reference to the activity that opened it. Showing a dialog first dismisses and
 * cancels the previous one in that slot, and an explicit dismiss acts only for the owning
 * activity. The protocol dialog's text comes from a cached card bean and is built as a
 * SpannableString with bold keywords and click spans. A process-wide checked flag seeds the dialog
 * checkbox, follows its toggles, and is set back to true when the dialog is confirmed or
 * cancelled.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.huawei.appgallery.agreement.api.ui.ITermsActivityProtocol;
import com.huawei.appgallery.aguikit.device.CutoutUtils;
import com.huawei.appgallery.foundation.ui.support.widget.ClickSpan;
import com.huawei.appgallery.foundation.ui.support.widget.dialog.BaseAlertDialogEx;
import com.huawei.appgallery.foundation.ui.support.widget.dialog.DialogCallback;
import com.huawei.appgallery.foundation.ui.support.widget.dialog.DialogResultCallback;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProtocolDialogManager {
    /**
     * Shared by every dialog: starts true, is changed by checkbox toggles, and is restored to true
     * by confirm and cancel, so a toggle carries over only until the next dialog result.
     */
    private static boolean sChecked;
    private static ProtocolDialogManager sInstance;
    private static final Object sLock;
    /**
     * Holds the protocol alert dialog; resetDialogs(false) clears it together with mCurrentOwner.
     */
    private ProtocolAlertDialog mCurrentDlg;
    /**
     * A weak reference, so a finished activity can still be collected; a collected owner reads as
     * null.
     */
    private WeakReference<Activity> mCurrentOwner;
    /**
     * Owner for the oversea slot; resetDialogs(true) clears it together with mProtocolDlg.
     */
    private WeakReference<Activity> mOverseaOwner;
    private OverseaProtocolDialog mProtocolDlg;

    /**
     * Each call builds a new ProtocolShower, and none of this manager's dialog slots are used.
     */
    public void showAgreement(Activity activity, ToggleListener listener) {
        new ProtocolShower(activity, listener).show();
    }

    /**
     * The login state and countryCode pick the slot; dismissProtocol applies the same test, so it
     * must see matching inputs to reach the dialog that was shown.
     */
    public void showProtocol(String countryCode, Activity activity, ITermsActivityProtocol protocol, com.huawei.appgallery.agreementimpl.impl.protocol.dialog.DialogCallback dialogCallback, Pausable pausable) {
        if (AccountInfoUtil.isLoggedIn() || CountryCodeUtil.isSecondCenterCountry(countryCode)) {
            AgreementItem.instance.info("ProtocolDialog", "showProtocol");
            showProtocolDialog(activity, protocol, dialogCallback, pausable);
            return;
        }
        AgreementItem.instance.info("ProtocolDialog", "showOverseaProtocol");
        showOverseaDialog(activity, protocol, dialogCallback, pausable);
    }

    /**
     * If the login state or countryCode differs from when the dialog was shown, this checks the
     * other slot and may find nothing to dismiss.
     */
    public void dismissProtocol(Activity activity, String countryCode) {
        if (AccountInfoUtil.isLoggedIn() || CountryCodeUtil.isSecondCenterCountry(countryCode)) {
            AgreementItem.instance.info("ProtocolDialog", "dismissProtocol");
            dismissDlg(activity);
            return;
        }
        AgreementItem.instance.info("ProtocolDialog", "dismissOverseaProtocol");
        dismissOverseaDlg(activity);
    }

    /**
     * Package-level entry used by the checkbox listener and the dialog callback to write the
     * shared flag.
     */
    static void updateChecked(boolean checked) {
        setChecked(checked);
    }

    private static void setChecked(boolean checked) {
        sChecked = checked;
    }

    static {
        Pattern.compile("\n\n");
        // Starts true, so the first dialog's checkbox appears checked.
        sChecked = true;
        sLock = new Object();
    }

    /**
     * Lazy creation under sLock ensures that concurrent first calls share one instance.
     */
    public static ProtocolDialogManager getInstance() {
        synchronized (sLock) {
            if (sInstance == null) {
                sInstance = new ProtocolDialogManager();
            }
            return sInstance;
        }
    }

    private void dismissDlg(Activity activity) {
        // Owner identity is compared with ==, so only the activity that opened the dialog can
        // close it.
        Activity dlgOwner = this.mCurrentOwner != null ? this.mCurrentOwner.get() : null;
        AgreementItem.instance.info("ProtocolDialog", "dismiss from:" + activity + " dialog owner Activity:" + dlgOwner);
        // Dismisses and clears the slot without calling the dialog's cancel callback, unlike
        // dismissOldDialog.
        if (this.mCurrentDlg != null && dlgOwner == activity) {
            this.mCurrentDlg.dismissDialog();
            resetDialogs(false);
        }
    }

    private void dismissOverseaDlg(Activity activity) {
        Activity dlgOwner = this.mOverseaOwner != null ? this.mOverseaOwner.get() : null;
        AgreementItem.instance.info("ProtocolDialog", "dismissOversea from:" + activity + " dialog owner Activity:" + dlgOwner);
        if (this.mProtocolDlg != null && dlgOwner == activity) {
            this.mProtocolDlg.dismiss();
            resetDialogs(true);
        }
    }

    /**
     * Runs before a new dialog replaces the slot: it dismisses the previous dialog and fires
     * performCancel on its dialogCallback so the earlier caller gets a cancel. If the old owner
     * was collected, nothing is done. The fields are not cleared here because the caller
     * overwrites them next.
     */
    private void dismissOldDialog(ProtocolAlertDialog oldKey, WeakReference<Activity> weakHost) {
        Activity oldOwner = weakHost != null ? weakHost.get() : null;
        if (oldKey != null && oldOwner != null) {
            AgreementItem.instance.info("ProtocolDialog", "dismissOldDialog from:" + oldOwner);
            oldKey.dismissDialog();
            DialogCallback callback = oldKey.dialogCallback;
            if (callback != null) {
                callback.performCancel();
            }
        }
    }

    /**
     * Oversea counterpart of dismissOldDialog with the same rules: it needs a live owner and
     * cancels the old dialog's callback after dismissing it.
     */
    private void dismissOldOverseaDialog(OverseaProtocolDialog oldKey, WeakReference<Activity> weakHost) {
        Activity oldOwner = weakHost != null ? weakHost.get() : null;
        if (oldKey != null && oldOwner != null) {
            AgreementItem.instance.info("ProtocolDialog", "dismissOldOverseaDialog from:" + oldOwner);
            oldKey.dismiss();
            DialogCallback callback = oldKey.dialogCallback;
            if (callback != null) {
                callback.performCancel();
            }
        }
    }

    private OverseaProtocolDialog showOverseaDialog(Activity activity, ITermsActivityProtocol protocol, com.huawei.appgallery.agreementimpl.impl.protocol.dialog.DialogCallback userCallback, Pausable listener) {
        AgreementItem.instance.info("ProtocolDialog", "showOverseaProtocol dialog from:" + activity);
        // Must run before mProtocolDlg is overwritten, or the old dialog could no longer be
        // reached.
        dismissOldOverseaDialog(this.mProtocolDlg, this.mOverseaOwner);
        this.mProtocolDlg = OverseaProtocolDialog.create(activity, protocol, userCallback);
        this.mOverseaOwner = new WeakReference<>(activity);
        // The oversea flag makes the callback clear the oversea slot; with no checkbox, confirm
        // never calls setFlag.
        DialogActionCallback callback = new DialogActionCallback(this, listener, true, null);
        this.mProtocolDlg.setDialogCallback(callback);
        return this.mProtocolDlg;
    }

    private ProtocolAlertDialog showProtocolDialog(Activity activity, ITermsActivityProtocol protocol, com.huawei.appgallery.agreementimpl.impl.protocol.dialog.DialogCallback userCallback, Pausable listener) {
        AgreementItem.instance.info("ProtocolDialog", "showProtocol dialog from: " + activity);
        CutoutUtils.setLayoutInDisplayCutoutMode(activity, "LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES");
        // The old dialog is cancelled before the fields are replaced, for the same reason as in
        // showOverseaDialog.
        dismissOldDialog(this.mCurrentDlg, this.mCurrentOwner);
        this.mCurrentDlg = ProtocolAlertDialog.create(activity, protocol);
        this.mCurrentOwner = new WeakReference<>(activity);
        // The card bean supplies the footer, the texts and the link keys for the rest of this
        // method, and is used without a null check.
        CardDataBean linkModel = ServiceHolder.getService().getCache();
        CheckBox cb = this.mCurrentDlg.getCheckBox();
        if (cb != null) {
            cb.setTextColor(activity.getResources().getColor(AgreementColorResources.appgallery_text_color_primary));
            cb.setTypeface(Typeface.create(activity.getString(StringResources.appgallery_text_font_family_regular), Typeface.NORMAL));
            cb.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(DimenRes.appgallery_text_size_body2));
            // Seeding from the shared flag restores a toggle made in an earlier dialog that was
            // closed without confirm or cancel.
            cb.setChecked(isChecked());
            // Each toggle writes the shared flag at once through updateChecked.
            cb.setOnCheckedChangeListener(new CheckedChangeListener());
            String footer = linkModel.getFooter();
            // A blank footer hides the checkbox; its checked state is still
            // passed to the callback.
            if (StringUtils2.isBlank(footer)) {
                cb.setVisibility(View.GONE);
            } else {
                cb.setText(footer);
            }
        }
        String title = linkModel.getTitle();
        String subtitle = linkModel.getSubtitle();
        String content = linkModel.getSummary();
        String logoUrl = linkModel.getIconUrl();
        AgreementItem.instance.debug("ProtocolDialog", " userTitle ; " + title + "  privateTitle: " + subtitle + "  content: " + content);
        // View type 1 hides and unchecks the box, but cb is still passed to the callback, so
        // confirm stores false.
        if ((protocol != null ? protocol.getViewType() : 0) == 1 && cb != null) {
            cb.setVisibility(View.GONE);
            cb.setChecked(false);
        }
        // The key (title) becomes the service link, the value (subtitle) the privacy link, and the
        // note (icon URL) the agreement link.
        KeyValuePair privacy = new KeyValuePair(title, subtitle);
        privacy.setNote(logoUrl);
        HwTextView tv = this.mCurrentDlg.getContentView();
        // The test runs on the server URL, not on the countryCode that routed here. On this branch
        // cb is nulled, so the callback skips setFlag on confirm.
        if (CountryCodeUtil.isSecondCenterCountry(AccountInfoUtil.getServerUrl())) {
            if (cb != null) {
                cb.setVisibility(View.GONE);
                cb = null;
            }
            fillProtocolText(activity, tv, privacy, linkModel);
        } else {
            fillContentText(activity, tv, content, privacy, linkModel);
        }
        // Non-oversea callback; cb may be null after the checks above.
        DialogActionCallback callback = new DialogActionCallback(this, listener, false, cb);
        this.mCurrentDlg.setCallback(callback);
        return this.mCurrentDlg;
    }

    /**
     * Turns the pair's value into a click span built with kind 2.
     */
    private void applyPrivacyLinks(Context context, SpannableString span, TextView tv, String content, KeyValuePair privacy) {
        AgreementClickSpan.Builder2 builder = new AgreementClickSpan.Builder2(context, 2, false);
        AgreementSpanUtils.applyClickSpan(context, span, tv, content, privacy.getValue(), builder.build());
    }

    /**
     * Kind-2 click span with a caller-supplied key and agreement flag; setupExitDialog uses it
     * when logged out.
     */
    private void applySpanLink(Context context, SpannableString span, TextView tv, String content, String key, boolean agreement) {
        AgreementSpanUtils.applyClickSpan(context, span, tv, content, key, new AgreementClickSpan.Builder2(context, 2, agreement).build());
    }

    /**
     * Turns the pair's note into a click span built with kind 1.
     */
    private void applyAgreementLinks(Context context, SpannableString span, TextView tv, String content, KeyValuePair privacy) {
        AgreementClickSpan.Builder2 builder = new AgreementClickSpan.Builder2(context, 1, false);
        AgreementSpanUtils.applyClickSpan(context, span, tv, content, privacy.getNote(), builder.build());
    }

    /**
     * Turns the pair's key into a click span built with kind 3.
     */
    private void applyServiceLinks(Context context, SpannableString span, TextView tv, String content, KeyValuePair privacy) {
        AgreementClickSpan.Builder2 builder = new AgreementClickSpan.Builder2(context, 3, false);
        AgreementSpanUtils.applyClickSpan(context, span, tv, content, privacy.getKey(), builder.build());
    }

    /**
     * A blank content or keyword only logs a warning. Otherwise the last occurrence is bolded
     * (StyleSpan 1) and coloured, or the first one in the ug_CN locale. For example, with "A terms
     * B terms" and the key "terms", the span covers 10..15, or 2..7 in ug_CN. Flag 33 is
     * SPAN_EXCLUSIVE_INCLUSIVE. A key that is not found leaves the text unchanged.
     */
    private void highlightKeyword(Context context, SpannableString span, String content, String keyStr) {
        if (StringUtils2.isBlank(content)) {
            AgreementItem.instance.warn("ProtocolDialog", "content is blank");
        } else if (StringUtils2.isBlank(keyStr)) {
            AgreementItem.instance.warn("ProtocolDialog", "keyStr is blank");
        } else {
            String locale = LocaleUtil.getLocale();
            int start = content.lastIndexOf(keyStr);
            if ("ug_CN".equals(locale)) {
                start = content.indexOf(keyStr);
            }
            if (start != -1) {
                int end = keyStr.length() + start;
                span.setSpan(new StyleSpan(1), start, end, 33);
                span.setSpan(new ForegroundColorSpan(context.getResources().getColor(AgreementColorResources.appgallery_text_color_primary)), start, end, 33);
            }
        }
    }

    /**
     * Needs summary, label and url all non-blank, or tv keeps its previous text. The three parts
     * are joined with line separators, and every keyword and link is looked up in that joined
     * text.
     */
    private void fillProtocolText(Context context, TextView tv, KeyValuePair privacy, CardDataBean linkModel) {
        String summary = linkModel.getSummary();
        String label = linkModel.getLabel();
        String url = linkModel.getUrl();
        if (!StringUtils2.isBlank(summary) && !StringUtils2.isBlank(label) && !StringUtils2.isBlank(url)) {
            String fullText = summary + System.lineSeparator() + label + System.lineSeparator() + url;
            SpannableString content = new SpannableString(fullText);
            highlightKeyword(context, content, fullText, linkModel.getContent());
            highlightKeyword(context, content, fullText, linkModel.getHint());
            highlightKeyword(context, content, fullText, linkModel.getIconUrl());
            applyAgreementLinks(context, content, tv, fullText, privacy);
            applyPrivacyLinks(context, content, tv, fullText, privacy);
            applyServiceLinks(context, content, tv, fullText, privacy);
            // Without this movement method the click spans would not respond to taps; the
            // transparent highlight hides the tap colour.
            tv.setMovementMethod(new ClickSpan.ClickSpanMovementMethod());
            tv.setHighlightColor(context.getResources().getColor(AgreementColorResources.transparent));
            tv.setText(content);
        }
    }

    /**
     * Makes the privacy-change details string clickable as kind 4 within the given content.
     */
    private void fillPrivacyChangeText(Context context, TextView tv, String content) {
        SpannableString span = new SpannableString(content);
        AgreementClickSpan.Builder2 builder = new AgreementClickSpan.Builder2(context, 4, false);
        AgreementSpanUtils.applyClickSpan(context, span, tv, content, context.getString(StringResources.privacy_change_details), builder.build());
        tv.setText(span);
        tv.setMovementMethod(new ClickSpan.ClickSpanMovementMethod());
        tv.setHighlightColor(context.getResources().getColor(AgreementColorResources.transparent));
    }

    /**
     * Blank content leaves tv untouched. Every newline is doubled before any span is placed, so
     * each span index refers to the doubled text. When logged out, only the agreement link is
     * added.
     */
    private void fillContentText(Context context, TextView tv, String content, KeyValuePair privacy, CardDataBean linkModel) {
        if (!StringUtils2.isBlank(content)) {
            content = content.replaceAll("\n", "\n\n");
            SpannableString span = new SpannableString(content);
            applyAgreementLinks(context, span, tv, content, privacy);
            if (AccountInfoUtil.isLoggedIn()) {
                highlightKeyword(context, span, content, linkModel.getContent());
                highlightKeyword(context, span, content, linkModel.getHint());
                highlightKeyword(context, span, content, linkModel.getIconUrl());
                applyServiceLinks(context, span, tv, content, privacy);
                applyPrivacyLinks(context, span, tv, content, privacy);
            }
            // shrink the blank line between paragraphs
            Matcher matcher = Pattern.compile("\n\n").matcher(content);
            // For "A\nB" the text becomes "A\n\nB", the match covers 1..3, and the 8dp span sits
            // on 2..3, the second newline only.
            while (matcher.find()) {
                span.setSpan(new AbsoluteSizeSpan(8, true), matcher.start() + 1, matcher.end(), 33);
            }
            tv.setText(span);
            tv.setMovementMethod(new ClickSpan.ClickSpanMovementMethod());
            tv.setHighlightColor(context.getResources().getColor(AgreementColorResources.transparent));
        }
    }

    /**
     * Sets button -2's text to the exit label. The content goes to half width before spans are
     * placed, so link keys are matched against the converted text. Both login branches link the
     * pair's value as kind 2 without the agreement flag; privacyView is filled only when
     * privacyPoint is non-empty.
     */
    public void setupExitDialog(Context context, TextView detailView, String content, TextView privacyView, String privacyPoint, KeyValuePair privacy, BaseAlertDialogEx baseAlertDialog) {
        baseAlertDialog.setButtonText(-2, context.getString(StringResources.agreement_exit_app));
        content = StringUtils2.toHalfWidth(content);
        SpannableString span = new SpannableString(content);
        applyAgreementLinks(context, span, detailView, content, privacy);
        if (AccountInfoUtil.isLoggedIn()) {
            applyPrivacyLinks(context, span, detailView, content, privacy);
        } else {
            applySpanLink(context, span, detailView, content, privacy.getValue(), false);
        }
        if (!TextUtils.isEmpty(privacyPoint)) {
            fillPrivacyChangeText(context, privacyView, privacyPoint);
        }
        detailView.setText(span);
        detailView.setMovementMethod(new ClickSpan.ClickSpanMovementMethod());
        detailView.setHighlightColor(context.getResources().getColor(AgreementColorResources.transparent));
    }

    private static boolean isChecked() {
        return sChecked;
    }

    /**
     * Only clears references, it does not dismiss; true selects the oversea slot and false the
     * protocol alert slot.
     */
    private void resetDialogs(boolean oversea) {
        if (oversea) {
            this.mProtocolDlg = null;
            this.mOverseaOwner = null;
            return;
        }
        this.mCurrentDlg = null;
        this.mCurrentOwner = null;
    }

    /**
     * Copies each toggle into the shared flag so the next dialog opens with the same state.
     */
    private static class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean checked) {
            ProtocolDialogManager.updateChecked(checked);
        }
    }

    /**
     * Holds the manager weakly, and the oversea flag selects which slot to clear. checkBox is null
     * for oversea dialogs and for the second-center branch.
     */
    private static class DialogActionCallback implements DialogResultCallback {
        private Pausable listener;
        private boolean oversea;
        private WeakReference<ProtocolDialogManager> managerRef;
        private CheckBox checkBox;

        DialogActionCallback(ProtocolDialogManager manager, Pausable listener, boolean oversea, CheckBox checkBox) {
            this.listener = listener;
            this.oversea = oversea;
            this.managerRef = new WeakReference<>(manager);
            this.checkBox = checkBox;
        }

        @Override
        public void onDismiss() {
            // Dismissal only clears the slot; the listener and the shared flag stay as they are.
            ProtocolDialogManager manager = managerRef.get();
            if (manager != null) {
                manager.resetDialogs(oversea);
            }
        }

        @Override
        public void performCancel() {
            // Clears the slot, pauses the listener, and resets the flag to true for the next
            // dialog. The listener is not null-checked.
            ProtocolDialogManager manager = managerRef.get();
            if (manager != null) {
                manager.resetDialogs(oversea);
            }
            listener.pause();
            ProtocolDialogManager.updateChecked(true);
        }

        @Override
        public void performConfirm() {
            // Resumes the listener, then stores the box's state at confirm time through setFlag,
            // and only after that resets the shared flag to true.
            ProtocolDialogManager manager = managerRef.get();
            if (manager != null) {
                manager.resetDialogs(oversea);
            }
            listener.resume();
            if (checkBox != null) {
                ServiceHolder.getService().setFlag(checkBox.isChecked());
            }
            ProtocolDialogManager.updateChecked(true);
        }
    }
}
