/*
 * Shows a bottom-aligned confirm dialog with a "not remind" checkbox and stores a true flag in
 * UserPreferences when the user confirms with the box checked. The helper holds the context,
 * message, preference key and ConfirmCancelListener given at construction. showDialog closes any
 * previous dialog first, so one helper has at most one dialog open; both buttons call the listener
 * and then close the dialog.
 */
package com.huawei.sns.ui.dialog;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.DimenResources;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.Logger2;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.UserPreferences;

public class NotRemindDialogHelper {
    
    private static final String TAG = "f";
    
    private MyCustomDialog dialog;
    
    private Context context;
    
    private String message;
    
    private String preferenceKey;
    
    private DialogHelper.ConfirmCancelListener listener;

    public NotRemindDialogHelper(Context context, String message, String preferenceKey,
                                 DialogHelper.ConfirmCancelListener listener) {
        this.context = context;
        this.message = message;
        this.listener = listener;
        this.preferenceKey = preferenceKey;
    }

    private void savePreference(String key) {
        UserPreferences.getInstance().putBoolean(key, true);
        HwsnsLogger.info(TAG, "savePreference, keyName=" + key);
    }
    
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
    
    /**
     * The context is cast to Activity, so a non-Activity context throws ClassCastException; a
     * finishing activity gets no dialog.
     */
    public void showDialog() {
        Activity activity = (Activity) context;
        dismissDialog();
        if (activity != null && !activity.isFinishing()) {
            dialog = new MyCustomDialog(context, SnsLayoutRes.sns_dialog_view_with_checkbox);
            dialog.setConfirmText(context.getString(SnsResource.sns_cancel))
                  .setConfirmText(context.getString(SnsResource.sns_continue))
                  .setContentListener(new MyCustomDialog.ContentInflateListener() {
                      @Override
                      public void onContentInflated(View contentView) {
                          TextView messageView = (TextView) contentView.findViewById(ResourceIds27.tv_message);
                          messageView.setText(message);
                      }
                  });
            dialog.setButtonListener(new MyCustomDialog.ConfirmCancelCallback() {
                        @Override
                        public void onCancelClick(AlertDialog dialog, View clickedView) {
                            if (listener != null) {
                                listener.performCancel();
                            }
                            dismissDialog();
                        }

                        @Override
                        public void onConfirmClick(AlertDialog dialog, View clickedView) {
                            // The checkbox is looked up from the clicked view's hierarchy and used
                            // without a null check.
                            CheckBox notRemindBox = (CheckBox) clickedView.findViewById(ResourceIds27.cb_not_remind);
                            if (listener != null) {
                                listener.onConfirm();
                            }
                            // The preference is saved only on confirm with the box checked; cancel
                            // never saves it.
                            if (notRemindBox.isChecked()) {
                                savePreference(preferenceKey);
                            }
                            dismissDialog();
                        }
                    })
                    .create();
            // Places the dialog at the bottom, offset by the dialog-bottom dimension converted to
            // whole pixels.
            int dialogBottom = (int) context.getResources().getDimension(DimenResources.emui_dimens_dialog_bottom);
            DialogHelper.setDialogPosition(dialog, Gravity.BOTTOM, 0, 0, dialogBottom);
            dialog.show();
        }
    }
}
