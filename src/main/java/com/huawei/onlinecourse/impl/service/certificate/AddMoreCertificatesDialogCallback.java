/*
 * Handles the events of the dialog that AddMoreCertificatesDialog builds. Once the custom view is
 * ready, it fills the list with the certificate records. When a row is tapped, it stores that
 * record in the dialog's selectedCertificate and updates the checked flags. On confirm, it passes
 * that record to the listener.
 */
package com.huawei.onlinecourse.impl.service.certificate;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.onlinecourse.impl.service.certificate.client.GetCertificateTypesResponse;

import java.util.List;

class AddMoreCertificatesDialogCallback extends DialogListener {
    final AddMoreCertificatesDialog dialog;
    final Context context;
    /**
     * Raw list shared with the dialog and the adapter; its elements are cast to
     * CertificateTypeRecord when read.
     */
    final List certificates;
    final AddMoreCertificatesDialog.OnCertificateSelectedListener listener;

    AddMoreCertificatesDialogCallback(AddMoreCertificatesDialog dialog, Context context, List certificates, AddMoreCertificatesDialog.OnCertificateSelectedListener listener) {
        this.dialog = dialog;
        this.context = context;
        this.certificates = certificates;
        this.listener = listener;
    }

    @Override // com.huawei.appgallery.crossuikit.widget.dialog.DialogListener
    public void onConfirmClicked(HwDialogFragment hwDialogFragment) {
        super.onConfirmClicked(hwDialogFragment);
        AddMoreCertificatesDialog.OnCertificateSelectedListener onCertificateSelectedListener = this.listener;
        // The listener fires only when one is set and a record has been tapped; confirming with no
        // pick just closes the dialog.
        if (!(onCertificateSelectedListener == null || this.dialog.selectedCertificate == null)) {
            onCertificateSelectedListener.onCertificateSelected(this.dialog.selectedCertificate);
        }
        // The dialog is dismissed whether or not the listener was called.
        hwDialogFragment.dismiss();
    }

    @Override // com.huawei.appgallery.crossuikit.widget.dialog.DialogListener
    public void onCustomViewInited(View view) {
        super.onCustomViewInited(view);
        // Assumes the custom layout's root view is a ListView; any other root type throws
        // ClassCastException here.
        ListView listView = (ListView) view;
        final AddMoreCertificatesAdapter addMoreCertificatesAdapter = new AddMoreCertificatesAdapter(this.context, this.certificates);
        listView.setAdapter(addMoreCertificatesAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override // android.widget.AdapterView.OnItemClickListener
            public void onItemClick(AdapterView<?> parent, View view, int position, long j) {
                AddMoreCertificatesDialogCallback.this.dialog.selectedCertificate = (GetCertificateTypesResponse.CertificateTypeRecord) AddMoreCertificatesDialogCallback.this.certificates.get(position);
                // Checks every record whose certificate id equals the tapped one's and unchecks
                // the rest, so the list shows a single chosen entry unless ids repeat.
                for (int i2 = 0; i2 < AddMoreCertificatesDialogCallback.this.certificates.size(); i2++) {
                    if (AddMoreCertificatesDialogCallback.this.dialog.selectedCertificate.getCertificateId() == ((GetCertificateTypesResponse.CertificateTypeRecord) AddMoreCertificatesDialogCallback.this.certificates.get(i2)).getCertificateId()) {
                        ((GetCertificateTypesResponse.CertificateTypeRecord) AddMoreCertificatesDialogCallback.this.certificates.get(i2)).setChecked(true);
                    } else {
                        ((GetCertificateTypesResponse.CertificateTypeRecord) AddMoreCertificatesDialogCallback.this.certificates.get(i2)).setChecked(false);
                    }
                }
                // Redraws the rows so the adapter picks up the new checked flags.
                addMoreCertificatesAdapter.notifyDataSetChanged();
            }
        });
    }
}
