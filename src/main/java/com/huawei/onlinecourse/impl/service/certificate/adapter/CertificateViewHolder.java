/*
 * Caches the views of one certificate card, found once when the row is inflated. The adapter then
 * refills the name, description, image and delete controls each time the row is reused.
 */
package com.huawei.onlinecourse.impl.service.certificate.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.CourseIdRes;

public class CertificateViewHolder {
    public TextView deleteTextView;
    public ImageView deleteImageView;
    public TextView descriptionView;
    public ImageView imageView;
    public TextView nameView;
    /**
     * The adapter only changes its visibility, based on the record's isShowRedLayout flag.
     */
    public ImageView redLayout;

    public CertificateViewHolder(View view) {
        this.nameView = (TextView) view.findViewById(CourseIdRes.certificates_name);
        this.descriptionView = (TextView) view.findViewById(CourseIdRes.certificates_description);
        this.deleteTextView = (TextView) view.findViewById(CourseIdRes.delete_certificates_card);
        this.deleteImageView = (ImageView) view.findViewById(CourseIdRes.delete_certificates_image);
        this.imageView = (ImageView) view.findViewById(CourseIdRes.certificates_image);
        this.redLayout = (ImageView) view.findViewById(CourseIdRes.red_layout);
    }
}
