package com.huawei.appgallery.quicknotekit;

import android.app.Activity;

/**
 * The Course module's dialogs that end, restore or delete a logical class. The button type is
 * "ENDCOURSE", "RESTORECOURSE" or "DELETECOURSE"; the listener may be null.
 */
public interface EndCourseDialogService {
    void showEndCourseDialog(Activity activity, String confirmBtnType, Long logicClassId, EndCourseListener listener);

    void showEndCourseDialog(Activity activity, String confirmBtnType, Long logicClassId, int showStandbyClass,
            EndCourseListener listener);
}
