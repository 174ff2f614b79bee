/*
 * Shows a bottom dialog with three ways to remove whiteboard annotations: all of them, the user's
 * own, or other people's. The dialog is built on the first showDeleteMenu call and reused
 * afterwards. Each choice, and the negative button, closes the dialog and reapplies the system UI
 * flags on the whiteboard view. The three choices then call the matching delete method on that
 * view.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.huawei.appgallery.quicknotekit.LayoutRes2;
import com.huawei.appgallery.quicknotekit.QuickNoteViewIds2;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.view.HwDialog;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.WhiteBoardView;

public class AnnotationDeleteDialog {

    /**
     * Null until the first showDeleteMenu call. After that it holds the one dialog, whose
     * listeners keep the whiteBoardView passed on that first call.
     */
    private HwDialog dialog = null;

    /**
     * Callers pass the whiteboard view itself, not a window decor view, so the flags are set on
     * that view after the dialog closes.
     */
    private void applyFullscreenFlags(View decorView) {
        // immersive sticky fullscreen layout with hidden navigation and transient status bar
        decorView.setSystemUiVisibility(67114754);
    }

    /**
     * 销毁视图
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 显示批注菜单
     *
     * @param whiteBoardView 白板视图
     * @param context        上下文
     */
    public void showDeleteMenu(final WhiteBoardView whiteBoardView,
        final Context context) {
        // Later calls skip building, so a different whiteBoardView or context passed then is
        // ignored and the first call's listeners stay in place.
        if (dialog == null) {
            HwDialog.Builder builder = new HwDialog.Builder(context);
            builder.setCustomLayout(LayoutRes2.whiteboard_dialog_del);

            builder.setHeight(LayoutParams.WRAP_CONTENT);
            // View.NO_ID has the value -1, the same value as LayoutParams.MATCH_PARENT.
            builder.setWidth(View.NO_ID);
            builder.setPosition(DialogPosition.BOTTOM);

            builder.setNegativeButtonText(null, (dialogInterface, which) -> {
                dialog.dismiss();
                applyFullscreenFlags(whiteBoardView);
            });

            dialog = builder.create();
            dialog.getContentView().findViewById(
                QuickNoteViewIds2.tv_del_all).setOnClickListener(v -> {
                    if (dialog != null) {
                        dialog.dismiss();
                        applyFullscreenFlags(whiteBoardView);
                    }
                    // The deletion runs after the dialog is closed and the flags are reapplied,
                    // and it runs whether or not the dialog field is set.
                    whiteBoardView.delAllAnnotations();
                });

            dialog.getContentView().findViewById(
                QuickNoteViewIds2.tv_del_me).setOnClickListener(v -> {
                    if (dialog != null) {
                        dialog.dismiss();
                        applyFullscreenFlags(whiteBoardView);
                    }
                    whiteBoardView.delMyAnnotations();
                });

            dialog.getContentView().findViewById(
                QuickNoteViewIds2.tv_del_other).setOnClickListener(
                    v -> {
                        if (dialog != null) {
                            dialog.dismiss();
                            applyFullscreenFlags(whiteBoardView);
                        }
                        whiteBoardView.delOtherAnnotations();
                    });
        }
        dialog.show();
    }
}
