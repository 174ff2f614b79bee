/*
 * Shows a dialog that lists certificate type records for the user to pick one.
 * AddMoreCertificatesDialogCallback handles the dialog's events: it stores the tapped record in
 * selectedCertificate and passes it to the listener on confirm.
 */
package com.huawei.onlinecourse.impl.service.certificate;

import android.app.Activity;
import android.content.Context;

import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.DialogBuilderFactory;
import com.huawei.onlinecourse.impl.service.certificate.client.GetCertificateTypesResponse;

import java.util.List;

public class AddMoreCertificatesDialog {
    private HwDialogFragment dialogFragment;
    /**
     * Package-visible so the callback can set it when an item is tapped and read it on confirm;
     * null means nothing has been picked yet.
     */
    GetCertificateTypesResponse.CertificateTypeRecord selectedCertificate;

    interface OnCertificateSelectedListener {
        void onCertificateSelected(GetCertificateTypesResponse.CertificateTypeRecord certificateTypeRecord);
    }

    public void showAddMoreCertificatesDialog(final List<GetCertificateTypesResponse.CertificateTypeRecord> list, final Context context, OnCertificateSelectedListener onCertificateSelectedListener) {
        // Clears any earlier pick and every record's checked flag, so each showing starts with
        // nothing selected even when the same list is passed again.
        this.selectedCertificate = null;
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setChecked(false);
        }
        HwDialogFragment.DialogBuilder createBuilder = DialogBuilderFactory.createBuilder(context);
        createBuilder.setTitle(context.getString(CourseStringRes.course_add_other_certificates));
        createBuilder.setCustomLayoutId(CourseLayoutRes.course_select_class_layout);
        createBuilder.setConfirmText(context.getString(CourseStringRes.course_add_certificates));
        createBuilder.setEventListener(new AddMoreCertificatesDialogCallback(this, context, list, onCertificateSelectedListener));
        this.dialogFragment = createBuilder.build();
        // The context must be an Activity, because it is cast to get the fragment manager.
        this.dialogFragment.show(((Activity) context).getFragmentManager(), "AddMoreCertificatesDialog");
    }
}
