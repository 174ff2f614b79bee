/*
 * Caches the add-certificates text view of a row, so the adapter can rebind that row without
 * looking the view up again.
 */
package com.huawei.onlinecourse.impl.service.certificate.adapter;

import android.view.View;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.CourseIdRes;

public class AddCertificatesViewHolder {
    public TextView addCertificatesText;

    public AddCertificatesViewHolder(View view) {
        this.addCertificatesText = (TextView) view.findViewById(CourseIdRes.add_certificates);
    }
}
