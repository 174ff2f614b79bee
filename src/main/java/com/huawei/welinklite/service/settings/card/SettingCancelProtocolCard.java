/*
 * Settings card that lets the user cancel the service agreement after confirming and, for most
 * accounts, passing a password check. A tap disables the card and opens the cancel dialog. The
 * confirm path then branches on organization account, HMS availability and age range. Success from
 * either the in-process password check or an activity result carried by the card bean ends in
 * finishCancelProtocol. The cancelled flag is shared by the dialog callbacks, so once cancellation
 * has started, closing the dialog no longer re-enables the card.
 */
package com.huawei.welinklite.service.settings.card;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.huawei.appgallery.crossuikit.widget.dialog.CrossUiDialogButtonType;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.foundation.ui.framework.cardframe.card.BaseCard;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.appgallery.quicknotekit.AccountLiteManagerHelper;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.HmsAvailability;
import com.huawei.appgallery.quicknotekit.IsFlagStore;
import com.huawei.appgallery.quicknotekit.ParentPasswordUtils2;
import com.huawei.appgallery.quicknotekit.StopAppServiceHelper;
import com.huawei.appgallery.quicknotekit.StopLinkNowManager;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.uikit.hwtextview.widget.HwTextView;
import com.huawei.welinklite.framework.startevents.startupflow.fragment.GuidePreferences;
import com.huawei.welinklite.service.settings.bean.BaseSettingCardBean;
import com.huawei.welinklite.service.settings.view.widget.CancelProtocolDialogUtil;
import com.huawei.welinknow.R;

public class SettingCancelProtocolCard extends BaseSettingCard {
    private static final String TAG = "SettingCancelProtocolCard";

    /**
     * Request code compared with the one the card bean carries; only a result with this code is
     * handled in setData.
     */
    private static final int REQUEST_CODE_CHECK_USER_PASSWORD = 19622;

    /**
     * Set once cancellation succeeds; from then on, cancelling or dismissing the dialog leaves the
     * card unclickable.
     */
    private boolean cancelled = false;

    private Context activityContext;

    public SettingCancelProtocolCard(Context context) {
        super(context);
        activityContext = context;
    }

    /**
     * Completes cancellation only when the code matches, data is non-null and the result is
     * RESULT_OK; any other outcome, e.g. RESULT_CANCELED, re-enables the card that onCardClicked
     * disabled.
     */
    private void handleActivityResult(int requestCode, int resultCode, Intent data) {
        AppLogger2.info(TAG, "SettingCancelProtocolCard onActivityResult resultCode=" + resultCode +
            " requestCode=" + requestCode);
        if (requestCode == REQUEST_CODE_CHECK_USER_PASSWORD && data != null && resultCode == Activity.RESULT_OK) {
            finishCancelProtocol();
            return;
        }
        container.setClickable(true);
    }

    private void verifyUserPassword(String userPassword) {
        // The cast holds because onCardClicked returns early unless the context is an Activity.
        Activity activity = (Activity) activityContext;
        // Password check used when HMS is not enabled; a callback where result.b() is true
        // finishes cancellation, otherwise the card is made clickable again so the user can retry.
        AccountLiteManagerHelper.authorizeWithType(activity, userPassword, result -> {
            if (result.b()) {
                AppLogger2.info(TAG, "check UserPassword Result success");
                finishCancelProtocol();
            } else {
                AppLogger2.info(TAG, "check UserPassword Result failure");
                container.setClickable(true);
            }
        });
    }

    /**
     * True only when the session's age range is the string "2".
     */
    private boolean isMinorAgeRange() {
        UserSession session = UserSession.getInstance();
        return StringUtils2.equalsNullSafe(session.getAgeRange(), "2");
    }

    private void onCardClicked() {
        // A context that is not an Activity can't host the dialogs or the casts below, so the tap
        // is ignored and the card stays clickable.
        if (!(activityContext instanceof Activity)) {
            return;
        }

        // Disabled while the flow runs so repeated taps can't open a second dialog; the cancel,
        // dismiss and failure paths set it back to clickable.
        container.setClickable(false);
        showCancelDialog();
    }

    private void showCancelDialog() {
        CancelProtocolDialogUtil.showCancelProtocolDialog((Activity) this.activityContext,
                new CancelProtocolDialogUtil.CancelProtocolListener() {
                    @Override
                    public void performConfirm() {
                        UserSession session = UserSession.getInstance();
                        // Organization accounts only get an informational dialog; other accounts
                        // go through a password check that differs by HMS availability and age
                        // range.
                        if (session.isAccountOrg()) {
                            showConfirmOnlyDialog();
                        } else if (HmsAvailability.isHmsEnabled()) {
                            // With HMS the check is started on the activity and not awaited here;
                            // in this card, completion on this branch is reached only through
                            // handleActivityResult, called from setData.
                            if (isMinorAgeRange()) {
                                ParentPasswordUtils2.checkParentPassword((Activity) activityContext);
                            } else {
                                ParentPasswordUtils2.checkHmsInstalled((Activity) activityContext);
                            }
                        } else {
                            if (isMinorAgeRange()) {
                                // Without HMS, the argument passed to authorizeWithType is "1" for
                                // the "2" age range and "0" otherwise.
                                verifyUserPassword("1");
                            } else {
                                verifyUserPassword("0");
                            }
                        }
                    }

                    @Override
                    public void performCancel() {
                        if (!cancelled) {
                            container.setClickable(true);
                        }
                    }

                    @Override
                    public void onDismiss() {
                        if (!cancelled) {
                            container.setClickable(true);
                        }
                    }
                });
    }

    /**
     * Non-cancelable dialog with a single confirm button whose text is replaced once the buttons
     * exist; confirming only dismisses it and does not finish cancellation.
     */
    private void showConfirmOnlyDialog() {
        HwDialogFragment.DialogBuilder dialogBuilder = new HwDialogFragment.DialogBuilder();
        dialogBuilder.setContent(this.activityContext.getString(R.string.bff));
        dialogBuilder.setButtonType(CrossUiDialogButtonType.ONLY_CONFIRM);
        dialogBuilder.setEventListener(new DialogListener() {
                    @Override
                    public void onButtonsInited(HwTextView cancelButton, HwTextView confirmButton) {
                        super.onButtonsInited(cancelButton, confirmButton);
                        confirmButton.setText(activityContext.getString(R.string.b0o));
                    }

                    @Override
                    public void onConfirmClicked(HwDialogFragment dialog) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
        dialogBuilder.setCancelable(false);

        HwDialogFragment dialog = dialogBuilder.build();
        dialog.show(((Activity) activityContext).getFragmentManager(), TAG);
    }

    /**
     * Marks the card as cancelled first, so dialog callbacks that run afterwards keep it disabled.
     * For non-organization accounts it then resets the stored first launch time to 0 and sets the
     * guide's new vision flag. Last, it sets the stop-link-now flag and starts the stop service.
     */
    private void finishCancelProtocol() {
        cancelled = true;

        UserSession session = UserSession.getInstance();
        boolean organization = session.isAccountOrg();
        if (!organization) {
            IsFlagStore.getInstance().putLong("client_first_launch_time", 0);
            GuidePreferences.getInstance().setNewVisionEnabled(true);
        }
        StopAppServiceHelper.setStopLinkNow(true);
        StopLinkNowManager.create(mContext).startStopService();
    }

    @Override
    public BaseCard bindCard(View view) {
        super.bindCard(view);
        TextView titleView = (TextView) view.findViewById(R.id.c2d);
        titleView.setText(R.string.bfg);
        setContainer(view);
        return this;
    }

    @Override
    public void setData(CardBean cardBean) {
        super.setData(cardBean);
        // setOnClickListener replaces any previous listener, so calling setData again doesn't
        // stack handlers.
        container.setOnClickListener(new SingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        onCardClicked();
                    }
                });

        // A pending activity result reaches this card through the bean; e.g. requestCode 19622
        // with resultCode RESULT_OK and non-null data finishes cancellation.
        if (cardBean instanceof BaseSettingCardBean) {
            BaseSettingCardBean settingCardBean = (BaseSettingCardBean) cardBean;
            int requestCode = settingCardBean.getRequestCode();
            switch (requestCode) {
                case REQUEST_CODE_CHECK_USER_PASSWORD:
                    int resultCode = settingCardBean.getResultCode();
                    Intent data = settingCardBean.getData();
                    handleActivityResult(requestCode, resultCode, data);
                    // Cleared after handling so a later setData with the same bean doesn't replay
                    // the result.
                    settingCardBean.setRequestCode(0);
                    break;
                default:
                    break;
            }
        }
    }
}
