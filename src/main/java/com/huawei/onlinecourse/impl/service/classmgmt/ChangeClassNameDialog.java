/*
 * Drives the rename-class dialog. When the dialog's custom view is ready, it finds the name field
 * and error label, sets the hint, attaches a LengthLimitTextWatcher and fills in the current name
 * from nameView. On confirm it hands the dialog and those views to the owner's updateClassName, so
 * onCustomViewInited must have run before confirm.
 */
package com.huawei.onlinecourse.impl.service.classmgmt;

import android.view.View;
import android.widget.TextView;

import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.uikit.hwtextview.widget.HwTextView;
import com.huawei.uikit.phone.hwedittext.widget.HwEditText;

class ChangeClassNameDialog extends DialogListener {
    final CourseClassManagerFragment owner;
    final TextView nameView;
    HwEditText nameEditText;
    HwTextView errorText;

    ChangeClassNameDialog(CourseClassManagerFragment owner, TextView nameView) {
        super();
        this.owner = owner;
        this.nameView = nameView;
    }

    @Override
    public void onConfirmClicked(HwDialogFragment hwDialogFragment) {
        super.onConfirmClicked(hwDialogFragment);
        this.owner.updateClassName(hwDialogFragment, nameView, nameEditText, errorText);
    }

    @Override
    public void onCustomViewInited(View view) {
        super.onCustomViewInited(view);
        nameEditText = view.findViewById(CourseIdRes.change_classname_edittext);
        errorText = view.findViewById(CourseIdRes.change_classname_error);
        nameEditText.setHint(ApplicationWrapper.getInstance().getContext().getString(CourseStringRes.course_class_manage_change_classname_hint));
        HwEditText hwEditText = nameEditText;
        // No confirm button is passed, so the watcher only toggles the error label and trims long
        // input; the empty-name message comes from the owner.
        hwEditText.addTextChangedListener(new LengthLimitTextWatcher(errorText, hwEditText, owner.getEmptyNameText(), null));
        // The text is set after the watcher is attached, so the watcher runs once on the current
        // name and an empty or full-length name shows its message at once.
        nameEditText.setText(nameView.getText());
    }
}
