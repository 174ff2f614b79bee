/*
 * Caches the add-more text view of a row, so the adapter can set its text and click handler on
 * each rebind.
 */
package com.huawei.onlinecourse.impl.service.certificate.adapter;

import android.view.View;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.CourseIdRes;

public class AddMoreViewHolder {
    public TextView addMoreText;

    public AddMoreViewHolder(View view) {
        this.addMoreText = (TextView) view.findViewById(CourseIdRes.add_more_certificates);
    }
}
