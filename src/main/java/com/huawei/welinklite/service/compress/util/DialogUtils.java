/*
 * Holds two dialog helpers. One switches a dialog window into a cutout display mode through
 * reflection. The other scans a message list with ExportRecordsUtil.isMediaMessage and, on the
 * first match, shows a confirm-only notice whose listener dismisses it.
 */
package com.huawei.welinklite.service.compress.util;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;

import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.crossuikit.widget.dialog.CrossUiDialogButtonType;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.welinknow.R;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 弹窗工具类
 */
public class DialogUtils {
    /**
     * Window.FEATURE_NO_TITLE DARK 全屏弹窗适配刘海屏
     * 属性值为1 SHORT_EDGES 矩形图形下方区域可用于显示内容。当应用程序布局延伸到短边上的切口区域时，全屏窗口可见。
     *
     * @param dialog dialog 当用户不是全屏模式的时候，系统将窗口向下放置到刘海的下方
     */
    public static void enableDisplayCutoutMode(Dialog dialog) {
        // Does nothing unless isEmui17OrLater() is true.
        if (!EmuiHelper.isEmui17OrLater()) {
            return;
        }
        try {
            // getDeclaredField looks only at fields declared by the runtime class of the window
            // attributes, not at inherited ones. A missing field, a null window or a refused write
            // all throw and end in the catch below, leaving the dialog unchanged.
            Class<?> layoutParamsExCls = dialog.getWindow().getAttributes().getClass();
            Field layoutInDisplayCutoutMode = layoutParamsExCls.getDeclaredField("layoutInDisplayCutoutMode");
            layoutInDisplayCutoutMode.set(dialog.getWindow().getAttributes(), 1);
        } catch (Throwable exception) {
            AppLogger2.error("DialogUtils", "Exception: " + exception.getMessage());
        }
    }

    /**
     * Needs a non-empty list and a non-null activity; otherwise it logs and shows nothing.
     */
    public static void checkCardHistory(List<MessageItem> mList, Activity activity) {
        if (mList == null || mList.size() == 0 || activity == null) {
            Log.d("DialogUtils", "checkCardHistory: list or activity is null");
            return;
        }
        boolean mHasCardMessage = false;
        // Stops at the first media message, since one match is enough to show the notice.
        for (MessageItem one : mList) {
            if (ExportRecordsUtil.isMediaMessage(one)) {
                mHasCardMessage = true;
                break;
            }
        }
        if (mHasCardMessage) {
            Log.d("DialogUtils", "checkCardHistory: " + mHasCardMessage);
            HwDialogFragment.DialogBuilder builder = new HwDialogFragment.DialogBuilder();

            builder.setContent(activity.getString(R.string.g2));
            builder.setButtonType(CrossUiDialogButtonType.ONLY_CONFIRM);
            builder.setEventListener(new DismissOnConfirmListener());
            HwDialogFragment dialogFragment = builder.build();
            // Builds a new fragment on each call and shows it through the activity's platform
            // fragment manager with an empty tag.
            dialogFragment.show(activity.getFragmentManager(), "");
        }
    }

    static class DismissOnConfirmListener extends DialogListener {
        @Override
        public void onConfirmClicked(HwDialogFragment dialog) {
            // Guards against a null fragment passed to the callback before dismissing it.
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
