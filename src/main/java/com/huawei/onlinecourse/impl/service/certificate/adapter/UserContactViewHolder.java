/*
 * Caches the title and edit field of the contact row; on each rebind the adapter sets the title,
 * refills the field from its bean and swaps the text watcher.
 */
package com.huawei.onlinecourse.impl.service.certificate.adapter;

import android.view.View;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.uikit.phone.hwedittext.widget.HwEditText;

public class UserContactViewHolder {
    public HwEditText contentEdit;
    public TextView titleView;

    public UserContactViewHolder(View view) {
        this.titleView = (TextView) view.findViewById(CourseIdRes.user_contact_title);
        this.contentEdit = (HwEditText) view.findViewById(CourseIdRes.user_contact_content);
    }
}
