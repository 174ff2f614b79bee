package com.huawei.appgallery.quicknotekit;

import android.app.Activity;

/**
 * Serves QuickNoteFacade from the "Agreement" module: the terms and privacy dialogs, the signed
 * states and the sign reports.
 */
public class NoteViewDelegateImpl implements NoteViewDelegate {
    private static ActivityController agreement() {
        return AgreementServiceHolder.getAgreementService();
    }

    /**
     * The sign dialog shown from a third-party entry.
     */
    @Override
    public void deleteNote(Activity activity, CheckedCallback checkedCallback) {
        agreement().detachListener(activity, checkedCallback::setChecked);
    }

    /**
     * True when this device has signed the current agreement for the current service zone.
     */
    @Override
    public boolean isEditable() {
        return agreement().isEnabled();
    }

    /**
     * True when the signed-in user has signed the agreement.
     */
    @Override
    public boolean isOffline() {
        return agreement().isVisible();
    }

    @Override
    public void onActivityStart(Activity activity) {
        agreement().attachActivity(activity);
    }

    /**
     * Checks whether a newer agreement must be shown.
     */
    @Override
    public void openEditor(Activity activity, ActivityCallback activityCallback, BooleanCallback booleanCallback) {
        agreement().attachWithCallbacks(activity, activityCallback, booleanCallback);
    }

    @Override
    public void refresh() {
        agreement().refresh();
    }

    /**
     * The terms dialog of the startup flow.
     */
    @Override
    public void saveNote(Activity activity, CheckedCallback checkedCallback) {
        agreement().attachListener(activity, checkedCallback::setChecked);
    }

    /**
     * Reports the withdrawn agreement; stateCallback receives the result.
     */
    @Override
    public void setListener(StateCallback stateCallback) {
        agreement().setCallback(stateCallback);
    }

    /**
     * The permission notice that follows the terms on devices that need it.
     */
    @Override
    public void shareNote(Activity activity, CheckedCallback checkedCallback) {
        agreement().removeListener(activity, checkedCallback::setChecked);
    }

    @Override
    public void release() {
        agreement().release();
    }
}
