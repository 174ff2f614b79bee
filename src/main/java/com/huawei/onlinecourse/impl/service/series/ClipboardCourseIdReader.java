package com.huawei.onlinecourse.impl.service.series;

import android.content.Context;

import com.huawei.appgallery.quicknotekit.ClipBoardUtil;
import com.huawei.secure.android.common.util.SafeString;

/**
 * Reads a course display id from the clipboard for the join course dialog.
 */
final class ClipboardCourseIdReader {

    private ClipboardCourseIdReader() {
    }

    /**
     * The clipboard text with its spaces removed when that is a display id (7 to 32 ASCII letters or digits, as the
     * dialog accepts on confirm), else "".
     */
    static String readCourseId(Context context) {
        String text = SafeString.replace(ClipBoardUtil.getClipboardText(context).trim(), " ", "");
        return text.matches("[0-9a-zA-Z]{7,32}") ? text : "";
    }
}
