/*
 * Backs a list of certificate types offered for adding, turning each record into a row that shows
 * its name and a radio button checked from the record's own checked flag. Rows are recycled
 * through a view holder kept in the row's tag, so each row looks up its child views only once.
 */
package com.huawei.onlinecourse.impl.service.certificate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.onlinecourse.impl.service.certificate.client.GetCertificateTypesResponse;
import com.huawei.uikit.hwtextview.widget.HwTextView;
import com.huawei.uikit.phone.hwradiobutton.widget.HwRadioButton;

import java.util.List;

public class AddMoreCertificatesAdapter extends BaseAdapter {

    /**
     * Held by reference from the constructor, so rows follow later changes to the list only after
     * notifyDataSetChanged.
     */
    private List<GetCertificateTypesResponse.CertificateTypeRecord> certificateTypeRecordList;

    private LayoutInflater inflater;

    public AddMoreCertificatesAdapter(Context context,
        List<GetCertificateTypesResponse.CertificateTypeRecord> record) {
        this.certificateTypeRecordList = record;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return certificateTypeRecordList.size();
    }

    @Override
    public Object getItem(int position) {
        return certificateTypeRecordList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id stays tied to a record only while the list
        // order is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated and gets its holder as its tag; a recycled row already carries
        // one, so the cast in the else branch relies on every row having been built here.
        if (convertView == null) {
            convertView = inflater.inflate(CourseLayoutRes.course_add_more_certificate_item_layout, null);
            holder = new ViewHolder();
            holder.nameView = convertView.findViewById(ViewIds8.certificate_name);
            holder.radioButton = convertView.findViewById(ViewIds8.certificate_radiobutton);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Name and checked state are rebound on every call because a recycled row still shows the
        // values of the record it displayed last.
        GetCertificateTypesResponse.CertificateTypeRecord record = certificateTypeRecordList.get(position);
        if (holder.nameView != null) {
            holder.nameView.setText(record.getCertificateName());
        }
        if (holder.radioButton != null) {
            holder.radioButton.setChecked(record.isChecked());
        }
        return convertView;
    }

    private static class ViewHolder {
        HwTextView nameView;
        HwRadioButton radioButton;
    }
}
