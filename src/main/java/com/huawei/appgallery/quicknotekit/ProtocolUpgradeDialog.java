/*
 * Shows a dialog asking the user to accept changed agreements: the user agreement, the privacy
 * statement, or both. show reads which agreement ids changed through collectUpgradeIds, fills the
 * texts and title from string resources and cached card data depending on the id count and whether
 * an account is logged in, then hands the views to ProtocolDialogManager. Agreeing reports true
 * through notifyCallback; cancelling or dismissing reports false.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.huawei.appgallery.agreementimpl.impl.protocol.dialog.DialogCallback;
import com.huawei.appgallery.agreementimpl.impl.protocol.dialog.ProtocolDialogBase;
import com.huawei.appgallery.foundation.ui.support.widget.dialog.BaseAlertDialogEx;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import java.util.Arrays;

/**
 * Agreement dialog upgrade
 * 协议升级弹窗
 *
 */
public class ProtocolUpgradeDialog extends ProtocolDialogBase {
    /**
     * Maps the dialog buttons to the result: confirm reports true, cancel reports false, and the
     * neutral button reports nothing.
     */
    private class ButtonListener implements com.huawei.appgallery.foundation.ui.support.widget.dialog.DialogCallback {

        @Override
        public void performConfirm() {
            notifyCallback(true);
        }

        @Override
        public void performCancel() {
            notifyCallback(false);
        }

        @Override
        public void performNeutral() {
        }
    }

    /**
     * Agreement dialog Constructor
     * 协议弹窗构造函数
     *
     */
    public ProtocolUpgradeDialog(DialogCallback callback, String tag) {
        super(callback, tag);
    }

    /**
     * Compares the id with each agreement type read from integer resources and returns that
     * agreement's display name; an unknown id is logged and yields an empty string.
     */
    private String getAgreementName(int type) {
        String tip = "";
        Context ctx = ApplicationWrapper.getInstance().getContext();
        if (ctx.getResources()
                .getInteger(AgreementIds.userProtocolAgrType())
                == type) {
            tip = ctx.getString(StringResources.user_agreement);
        } else if (ctx.getResources()
                .getInteger(AgreementIds.appPrivacyAgrType())
                == type) {
            tip = ctx.getString(StringResources.privacy_statement);
        } else {
            AgreementItem.instance.error("ProtocolUpgradeDialog", "unreachable, upgrade id invalid.");
        }
        return tip;
    }

    /**
     * Applies the same padding on left and right and none on top and bottom; if the view's context
     * is not an Activity the cast throws, the exception is only logged, and the padding stays as
     * inflated.
     */
    private void applyDialogPadding(View contentView) {
        try {
            int padding = DialogUtil.getDialogPadding((Activity) contentView.getContext());
            contentView.setPadding(padding, 0, padding, 0);
        } catch (Exception exception) {
            AgreementItem.instance.error("ProtocolUpgradeDialog", "setDialogPadding Exception");
        }
    }

    /**
     * The stored ids are removed from the cache by this same call, so a second call finds none.
     * Example with resource types U and P: stored {P} gives {P}; stored {P, U} gives {U, P}
     * sorted; stored empty, or holding any id other than U or P, falls back to both U and P
     * sorted.
     */
    private int[] collectUpgradeIds(Context ctx) {
        int[] ids = new int[]{ctx.getResources()
                .getInteger(AgreementIds.userProtocolAgrType()),
                ctx.getResources()
                .getInteger(AgreementIds.appPrivacyAgrType())};

        int[] storedIds = ProtocolCacheManager.getAndRemoveUpgradeIds();
        // Stored ids are accepted only if each one equals one of the two agreement types; the
        // first other id rejects the whole list.
        if (storedIds.length > 0) {
            for (int i = 0; i < storedIds.length; ++i) {
                if (storedIds[i] != ids[0] && storedIds[i] != ids[1]) {
                    AgreementItem.instance.error("ProtocolUpgradeDialog", "Maybe store response error data, upgrade id invalid.");
                    // Fall back to both default agreement ids
                    Arrays.sort(ids);
                    return ids;
                }
            }
            // The stored array itself is sorted and returned; if it holds more than two ids, show
            // takes its default branch and shows nothing.
            ids = storedIds;
        } else {
            AgreementItem.instance.error("ProtocolUpgradeDialog", "Maybe store response empty data, upgrade id invalid.");
        }
        Arrays.sort(ids);
        return ids;
    }

    private String getChangeTitle(int id) {
        String changeMessage = "";
        Context ctx = ApplicationWrapper.getInstance().getContext();
        if (ctx.getResources()
                .getInteger(AgreementIds.userProtocolAgrType())
                == id) {
            changeMessage = ctx.getString(StringResources.c_user_protocol_change_title);
        } else if (ctx.getResources()
                .getInteger(AgreementIds.appPrivacyAgrType())
                == id) {
            changeMessage = ctx.getString(StringResources.c_user_privacy_change_title);
        } else {
            AgreementItem.instance.error("ProtocolUpgradeDialog", "unreachable, upgrade id invalid.");
        }
        return changeMessage;
    }

    /**
     * Unlike the other lookups, the text comes from the cached card data: its title for the user
     * agreement and its subtitle for privacy.
     */
    private String getChangeSummary(int id) {
        String changeMessage = "";
        Context ctx = ApplicationWrapper.getInstance().getContext();
        CardDataBean normalCards = ServiceHolder.getService().getCache();
        if (ctx.getResources().getInteger(AgreementIds.userProtocolAgrType()) == id) {
            changeMessage = normalCards.getTitle();
        } else if (ctx.getResources().getInteger(AgreementIds.appPrivacyAgrType()) == id) {
            changeMessage = normalCards.getSubtitle();
        } else {
            AgreementItem.instance.error("ProtocolUpgradeDialog", "unreachable, upgrade id invalid.");
        }

        return changeMessage;
    }

    @Override
    public void dismiss(Activity context) {
        // Dismissal goes through the manager with this dialog's tag instead of closing a held
        // dialog reference.
        ProtocolDialogManager.getInstance().dismissProtocol(context, this.tag);
    }

    @Override
    public void show(Activity context) {
        // 总弹框的文案
        String dialogText = "";
        // 变更说明的文案
        String moreDescription = "";

        // Both text views are filled here or by setupExitDialog; textView1 is set directly only
        // for users who are not logged in, while logged-in users get dialogText instead.
        View contentView = LayoutInflater.from(context).inflate(LayoutIds.c_protocol_global_dialog, null);
        TextView textView1 = (TextView) contentView.findViewById(QuickNoteResourceIds.protocol_text1);
        TextView textView2 = (TextView) contentView.findViewById(QuickNoteResourceIds.protocol_text2);
        CardDataBean normalCards = ServiceHolder.getService().getCache();
        String title = normalCards.getTitle();
        String summary = normalCards.getSubtitle();

        applyDialogPadding(contentView);
        // The id count picks the texts: one changed agreement, both, or any other count, which is
        // logged and shows no dialog.
        int[] updatedIds = collectUpgradeIds(context);
        BaseAlertDialogEx dialog;
        switch (updatedIds.length) {
            case 1: {
                int id = updatedIds[0];
                String changeSummary = getChangeSummary(id);
                String changeTitle = getChangeTitle(id);
                String agreementName = getAgreementName(id);

                // Logged-in users get a combined message naming the agreement plus a details
                // label, and a short change description; others get the change summary placed
                // straight into the first text view.
                if (AccountInfoUtil.isLoggedIn()) {
                    // 总弹框
                    dialogText = context.getString(StringResources.c_hispace_global_protocol_update_content_one_param_cn,
                        agreementName,
                        context.getString(StringResources.privacy_change_details));
                    moreDescription = context.getString(StringResources.c_hispace_more_description_one_param_cn,
                        changeSummary);
                } else {
                    textView1.setText(context.getString(StringResources.c_hispace_global_protocol_update_content_first_one_param,
                        changeSummary));
                    moreDescription = context.getString(StringResources.c_hispace_more_description_one_param,
                        changeSummary);
                }
                // With one id, the dialog title is that agreement's change title.
                dialog = BaseAlertDialogEx.createDialog(changeTitle, null);
                break;
            }
            case 2: {
                // With both agreements changed, the cached title and subtitle feed the
                // description, and both agreement names feed the logged-in message.
                if (AccountInfoUtil.isLoggedIn()) {
                    // 总弹框
                    dialogText = context.getString(StringResources.c_hispace_global_protocol_update_content_two_param_cn,
                        context.getString(StringResources.user_agreement),
                        context.getString(StringResources.privacy_statement),
                        context.getString(StringResources.privacy_change_details));
                    moreDescription = context.getString(StringResources.c_hispace_more_description_two_param_cn,
                        title, summary);
                } else {
                    textView1.setText(context.getString(StringResources.c_hispace_global_protocol_update_content_first_two_param,
                        title, summary));
                    moreDescription = context.getString(StringResources.c_hispace_more_description_two_param,
                        title, summary);
                }
                dialog = BaseAlertDialogEx.createDialog(context.getString(StringResources.c_protocol_change_notification_with_param), null);
                break;
            }
            default: {
                AgreementItem.instance.error("ProtocolUpgradeDialog", "unreachable, upgrade id invalid.");
                return;
            }
        }
        // Button -1 gets the agree text and -2 the cancel text; ButtonListener reports true and
        // false for them.
        dialog.setButtonText(-1, context.getString(StringResources.c_protocol_agree_btn));
        dialog.setButtonText(-2, context.getString(StringResources.c_exit_cancel));
        KeyValuePair keyValuePair = new KeyValuePair(title, summary);
        ProtocolDialogManager.getInstance().setupExitDialog(context, textView2, moreDescription,
            textView1, dialogText, keyValuePair, dialog);
        dialog.setCustomView(contentView);

        // Callbacks are attached after showing, with the task name as the show tag; a dismissal
        // reports false to the caller.
        dialog.showSafely(context, "CheckNewAgreementShowTask");
        dialog.setDismissCallback(new CompletionListener() {
            @Override
            public void onComplete() {
                notifyCallback(false);
            }
        });
        dialog.setActionCallback(new ButtonListener());
    }
}
