package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.view.dialog;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Base of the in-meeting bottom-sheet menus: a material bottom sheet in the given theme.
 */
public class BaseBottomSheetDialog extends BottomSheetDialog {
    public BaseBottomSheetDialog(Context context) {
        super(context);
    }

    public BaseBottomSheetDialog(Context context, int theme) {
        super(context, theme);
    }
}
