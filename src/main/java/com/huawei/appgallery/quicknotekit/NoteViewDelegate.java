/*
 * Operations a note screen exposes to its Activity: open the editor; save, share or delete with a
 * CheckedCallback; refresh; report edit and offline state; register a StateCallback; and release.
 * @ImplementedBy names DefaultDialogListener as the implementation.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;

@ImplementedBy(DefaultDialogListener.class)
public interface NoteViewDelegate extends MethodApi {
    void deleteNote(Activity activity, CheckedCallback checkedCallback);
    boolean isEditable();
    boolean isOffline();
    void onActivityStart(Activity activity);
    void openEditor(Activity activity, ActivityCallback activityCallback, BooleanCallback booleanCallback);
    void refresh();
    void saveNote(Activity activity, CheckedCallback checkedCallback);
    void setListener(StateCallback stateCallback);
    void shareNote(Activity activity, CheckedCallback checkedCallback);
    void release();
}
