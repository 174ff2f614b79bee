/*
 * Wraps an AlertDialog that is created at construction. Callers may add a negative button and a
 * progress view; showDialog then sets the cancel rules and a back-key listener and shows the
 * dialog if it is not already showing. dismiss releases the dialog, builder and context, after
 * which every method does nothing and isShowing returns false.
 */
package com.huawei.appgallery.drive.docs.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.huawei.appgallery.drive.docs.utils.ViewFinder;
import com.huawei.appgallery.quicknotekit.DocsKitResources;
import com.huawei.appgallery.quicknotekit.FragmentLayouts;
import com.huawei.appgallery.quicknotekit.DriveDocsLogger;
import com.huawei.appgallery.quicknotekit.ViewIds11;

import java.lang.reflect.Field;

public class LoadingDialog {
    private AlertDialog.Builder builder;
    private AlertDialog dialog;
    private Context context;

    public LoadingDialog(Context context) {
        this.context = context;
        builder = new AlertDialog.Builder(context);
        dialog = builder.create();
    }

    public void dismiss() {
        // References are cleared only when the dialog and its window exist; otherwise they are
        // kept.
        if (dialog != null && dialog.getWindow() != null) {
            context = null;
            dialog.dismiss();
            dialog = null;
            builder = null;
        }
    }

    public void setCancelButton(int id, DialogInterface.OnClickListener onClickListener) {
        // id is a string resource used for the negative button label; after dismiss the call does
        // nothing.
        if (dialog != null && context != null) {
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(id), onClickListener);
        }
    }

    public void setProgressView() {
        // The context check also covers the dialog, because dismiss clears both together.
        if (context == null) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(FragmentLayouts.alert_dialog_move_progress_round, null);
        TextView progressCustomMessage = view.findViewById(ViewIds11.progress_message);
        progressCustomMessage.setText(DocsKitResources.docskit_loading);
        dialog.setView(view);
    }

    public boolean isShowing() {
        return dialog == null ? false : dialog.isShowing();
    }

    public void showDialog() {
        if (dialog == null) {
            return;
        }

        // Touching outside never closes the loading dialog, while the back key can still cancel
        // it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);

        // 设置返回键监听
        dialog.setOnKeyListener(new DialogKeyListener());

        // Already showing means no second show call, so repeated showDialog calls are harmless.
        if (dialog.getWindow() != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    private static void setShowing(DialogInterface dialog, boolean showing) {
        try {
            // Looks up a field named mShowing declared on the direct superclass of the dialog's
            // runtime class and writes the value by reflection. If that class does not declare it,
            // or access fails, the exception is only logged and the dialog is unchanged.
            Field showing2 = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            showing2.setAccessible(true);
            showing2.set(dialog, showing);
        } catch (RuntimeException e) {
            DriveDocsLogger.error("LoadingDialog", "showDialog RuntimeException: ");
        } catch (Exception e) {
            DriveDocsLogger.error("LoadingDialog", "showDialog: ");
        }
    }

    /**
     * 按返回键时将mShowing置为true
     */
    private static class DialogKeyListener implements DialogInterface.OnKeyListener {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Sets the field before returning false, so with cancelable true the dialog's default
            // back handling still runs afterwards.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // mShowing改为true
                setShowing(dialog, true);
            }

            return false;
        }
    }
}
