/*
 * Builds and drives a two-step agreement dialog over an activity. The constructor picks a
 * MiniAlertDialog for view type 1 or an AgreementDialogView otherwise, fills an OverseaDialogView
 * from the cached CardDataBean and shows it. Both buttons and the back key read the shared
 * PageState. On page 1 the positive button confirms through the DialogResultCallback, dismisses
 * and resets the page state; on any other page it moves forward. The negative button steps back
 * from page 1 or else dismisses and cancels. Button labels and the security icon are refreshed
 * after each step.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.appgallery.agreement.api.ui.ITermsActivityProtocol;
import com.huawei.appgallery.agreementimpl.impl.protocol.dialog.DialogCallback;
import com.huawei.appgallery.agreementimpl.impl.protocol.dialog.OverseaDialogView;
import com.huawei.appgallery.agreementimpl.impl.protocol.dialog.PageState;
import com.huawei.appgallery.aguikit.device.CutoutUtils;
import com.huawei.appgallery.foundation.ui.support.widget.dialog.DialogResultCallback;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

public class OverseaProtocolDialog implements View.OnClickListener {
    private HwButton positiveButton;
    private HwButton negativeButton;
    private Context context;
    private ImageView securityIcon;
    private DialogView dialog;
    private final OverseaDialogView dialogView;
    /**
     * Taken from PageState.getInstance(). The current page is read from this object rather than
     * kept here, and only handleConfirm resets it.
     */
    private PageState pageState = PageState.getInstance();
    /**
     * Distinct from the DialogCallback passed to the constructor, which only receives the key
     * listener; this field stays null until setDialogCallback is called.
     */
    DialogResultCallback dialogCallback;

    OverseaProtocolDialog(Activity context, ITermsActivityProtocol protocol, DialogCallback dialogCallback) {
        this.context = context;
        // Created first so the same listener serves both dialog kinds and the caller's
        // DialogCallback.
        DialogCallback.KeyUpListener keyCallBack = createKeyCallback();
        // A null protocol, as passed by DumbProtocolDialog, falls back to view type 0 and so takes
        // the AgreementDialogView branch.
        int viewType = protocol == null ? 0 : protocol.getViewType();
        this.dialogView = new OverseaDialogView(context, viewType);
        if (viewType == 1) {
            MiniAlertDialog dialog = new MiniAlertDialog(context);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    if (OverseaProtocolDialog.this.dialogCallback != null) {
                        OverseaProtocolDialog.this.dialogCallback.performCancel();
                    }
                }
            });
            dialog.setOnKeyListener(new KeyListenerAdapter(keyCallBack));
            this.dialog = dialog;
        } else {
            this.dialog = new AgreementDialogView(context, keyCallBack);
        }
        WindowLayoutUtils.setViewToBottom(this.dialogView, (Activity) this.context);
        bindViews(this.dialogView, viewType);
        // This refers to the constructor parameter, not the field of the same name.
        if (dialogCallback != null) {
            dialogCallback.setKeyUpListener(keyCallBack);
        }
        // Runs after bindViews so the buttons have been found by the time showDialog applies all
        // caps to them.
        showDialog(this.dialogView);
    }

    /**
     * When the activity is finishing, a DumbProtocolDialog is returned instead. It still runs the
     * full constructor with view type 0, but showDialog sees the finishing activity and only logs.
     */
    static OverseaProtocolDialog create(Activity context, ITermsActivityProtocol protocol, DialogCallback dialogCallback) {
        if (context.isFinishing()) {
            return new DumbProtocolDialog(context);
        }
        return new OverseaProtocolDialog(context, protocol, dialogCallback);
    }

    private void showDialog(View contentView) {
        // Refuses to attach content to a missing or finishing activity; the log message records
        // which of the two cases held.
        if (this.context == null || ((Activity) this.context).isFinishing()) {
            AgreementItem.instance.error("ProtocolOverseaAlertDialog",
                    "show dlg error, mContext = " + this.context + ", mContext.isFinishing is " + (this.context == null ? "mContext == null" : Boolean.valueOf(((Activity) this.context).isFinishing())));
            return;
        }
        try {
            // Any exception from attaching the content or setting the notch flag is caught and
            // logged, and the remaining steps in this block are skipped.
            this.dialog.setContentView2(contentView);
            CutoutUtils.addHwNotchFlag(this.dialog.getWindow());
            if (this.positiveButton != null) {
                this.positiveButton.setAllCaps(true);
            }
            if (this.negativeButton != null) {
                this.negativeButton.setAllCaps(true);
            }
        } catch (Exception e) {
            AgreementItem.instance.error("ProtocolOverseaAlertDialog", "show dlg error, e: " + e);
        }
    }

    private void bindViews(View contentView, int currentType) {
        this.positiveButton = (HwButton) contentView.findViewById(QuickNoteResourceIds.privacy_positive_button);
        this.negativeButton = (HwButton) contentView.findViewById(QuickNoteResourceIds.privacy_negative_button);
        this.positiveButton.setOnClickListener(this);
        this.negativeButton.setOnClickListener(this);
        updateButtonText();
        // Each getter of the cached bean is used as a resource id: the app icon from getPosition,
        // the welcome and app-name texts from getRowCount and getColumnCount, and the security
        // icon from getOffset.
        CardDataBean data = ServiceHolder.getService().getCache();
        ImageView appIcon = (ImageView) contentView.findViewById(QuickNoteResourceIds.privacy_app_icon);
        appIcon.setImageResource(data.getPosition());
        ((TextView) contentView.findViewById(QuickNoteResourceIds.privacy_welcome)).setText(data.getRowCount());
        ((TextView) contentView.findViewById(QuickNoteResourceIds.privacy_app_name)).setText(data.getColumnCount());
        TextView appInfo = (TextView) contentView.findViewById(QuickNoteResourceIds.privacy_app_info);
        // View type 1 takes the info text from getTotal and any other type from getPageSize; an id
        // of 0 leaves the text as laid out.
        int str2Id = currentType == 1 ? data.getTotal() : data.getPageSize();
        if (str2Id != 0) {
            appInfo.setText(str2Id);
        }
        this.securityIcon = (ImageView) contentView.findViewById(QuickNoteResourceIds.privacy_security_icon);
        // On page 1 the security icon's bitmap is cleared and the icon hidden; on any other page
        // it shows the getOffset image.
        if (this.pageState.currentPage == 1) {
            this.securityIcon.setImageBitmap(null);
            this.securityIcon.setVisibility(View.GONE);
            return;
        }
        this.securityIcon.setImageResource(data.getOffset());
        this.securityIcon.setVisibility(View.VISIBLE);
    }

    /**
     * On page 1 this steps the view back and restores the security icon when both the icon and the
     * cached data exist. On any other page it dismisses and then notifies cancel.
     */
    private void handleCancel() {
        if (this.pageState.currentPage == 1) {
            this.dialogView.showPreviousPage();
            CardDataBean data = ServiceHolder.getService().getCache();
            if (!(this.securityIcon == null || data == null)) {
                this.securityIcon.setImageResource(data.getOffset());
                this.securityIcon.setVisibility(View.VISIBLE);
                return;
            }
            return;
        }
        cancelAndDismiss();
    }

    private void handleConfirm() {
        // With no DialogResultCallback set, confirming on page 1 does nothing at all, not even
        // dismiss.
        if (this.pageState.currentPage == 1) {
            if (this.dialogCallback != null) {
                this.dialogCallback.performConfirm();
                dismiss();
                // The order is fixed: the callback runs first, then the window closes, then the
                // shared page state is reset.
                this.pageState.reset();
                return;
            }
            return;
        }
        // From any page other than 1, confirm advances the view and hides the security icon,
        // matching what bindViews shows for page 1.
        this.dialogView.showNextPage();
        if (this.securityIcon != null) {
            this.securityIcon.setImageBitmap(null);
            this.securityIcon.setVisibility(View.GONE);
        }
    }

    private DialogCallback.KeyUpListener createKeyCallback() {
        return new DialogCallback.KeyUpListener() {
            public boolean onKeyUp(int keyCode, KeyEvent event) {
                // Only Android's back key code is handled; any other key returns false, leaving
                // the dialog's default handling in place.
                if (keyCode != 4) {
                    return false;
                }
                // The view's own result is what gets returned; the icon and the labels are
                // refreshed whatever that result is.
                boolean result = OverseaProtocolDialog.this.dialogView.onKeyUp(keyCode, event);
                CardDataBean data = ServiceHolder.getService().getCache();
                if (!(OverseaProtocolDialog.this.securityIcon == null || data == null)) {
                    OverseaProtocolDialog.this.securityIcon.setImageResource(data.getOffset());
                    OverseaProtocolDialog.this.securityIcon.setVisibility(View.VISIBLE);
                }
                OverseaProtocolDialog.this.updateButtonText();
                return result;
            }
        };
    }

    /**
     * Dismisses before notifying, so the callback runs after the dialog is already closed.
     */
    private void cancelAndDismiss() {
        dismiss();
        if (this.dialogCallback != null) {
            this.dialogCallback.performCancel();
        }
    }

    /**
     * Page 1 shows agree and disagree labels; every other page shows next-page and cancel.
     */
    private void updateButtonText() {
        if (this.pageState.currentPage == 1) {
            this.positiveButton.setText(StringResources.c_protocol_agree_btn);
            this.negativeButton.setText(StringResources.c_protocol_disagree_btn);
            return;
        }
        this.positiveButton.setText(StringResources.c_protocol_next_page_btn);
        this.negativeButton.setText(StringResources.c_exit_cancel);
    }

    /**
     * Clearing the field turns later dismiss calls into no-ops. An IllegalArgumentException from
     * dismissing is logged, and the field is still cleared.
     */
    public void dismiss() {
        if (this.dialog != null) {
            try {
                this.dialog.dismiss();
            } catch (IllegalArgumentException e) {
                AgreementItem.instance.debug("ProtocolOverseaAlertDialog", "dlProgressDialog dismiss IllegalArgumentException");
            }
            this.dialog = null;
        }
    }

    void setDialogCallback(DialogResultCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    /**
     * Clicks on views other than the two buttons return before the label refresh. After either
     * button, the labels are set for whatever page is now current.
     */
    public void onClick(View view) {
        if (view.getId() == QuickNoteResourceIds.privacy_negative_button) {
            AgreementItem.instance.info("ProtocolOverseaAlertDialog", "cancel");
            handleCancel();
        } else if (view.getId() != QuickNoteResourceIds.privacy_positive_button) {
            return;
        } else {
            AgreementItem.instance.info("ProtocolOverseaAlertDialog", "confirm");
            handleConfirm();
        }
        updateButtonText();
    }

    /**
     * Routes every key event the MiniAlertDialog receives into the shared KeyUpListener, without
     * checking the event's action.
     */
    private static class KeyListenerAdapter implements DialogInterface.OnKeyListener {
        private DialogCallback.KeyUpListener keyCallback;

        private KeyListenerAdapter(DialogCallback.KeyUpListener listener) {
            this.keyCallback = listener;
        }

        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            return this.keyCallback.onKeyUp(keyCode, event);
        }
    }

    static class DumbProtocolDialog extends OverseaProtocolDialog {
        DumbProtocolDialog(Activity context) {
            super(context, null, null);
            AgreementItem.instance.info("ProtocolOverseaAlertDialog", "DumbProtocolOverseaAlertlDialog nothing to do.");
        }
    }
}
