/*
 * Shows a one-line summary for shared files, made of the count and the combined size, built from
 * plural and formatted string resources. bindItems relies on createView having already stored the
 * context and looked up the two text views.
 */
package com.huawei.sns.ui.selector.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.FileUtil2;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.SnsStringResIds;
import com.huawei.sns.ui.widget.CountFormatter;

import java.util.ArrayList;

public class FileContentView extends TransmitContentView {
    private Context context = null;
    private TextView infoView = null;
    private TextView summaryView = null;

    @Override
    View createView(Context context, ViewGroup container) {
        this.context = context;
        View licensePanel = LayoutInflater.from(context).inflate(SnsLayoutRes.sns_transmit_file, container, true);
        this.summaryView = (TextView) licensePanel.findViewById(ResourceIds27.sns_transmit_img_text);
        this.infoView = (TextView) licensePanel.findViewById(ResourceIds27.sns_transmit_info);
        return licensePanel;
    }

    @Override
    void bindItems(ArrayList<TransmitItem> transmitItems) {
        // Does nothing before createView or for a null list; an empty list hides the summary.
        if (this.summaryView != null && transmitItems != null) {
            String summaryText;
            int fileCount = transmitItems.size();
            if (transmitItems.size() == 0) {
                this.summaryView.setVisibility(View.GONE);
                return;
            }
            String sizeString;
            this.summaryView.setVisibility(View.VISIBLE);
            // For one file, the size is read from that file's path and formatted, then appended to
            // the pluralised count of 1.
            if (fileCount == 1) {
                sizeString = FileUtil2.formatFileSize(
                        FileUtil2.getFileSize(transmitItems.get(0).getPath(), this.context).longValue());
                summaryText = this.context.getResources().getQuantityString(
                        SnsStringResIds.sns_transmit_multi_file, fileCount, CountFormatter.format(fileCount));
                summaryText = summaryText + this.context.getResources().getString(SnsResource.sns_transmit_multi_file_size, sizeString);
            } else {
                int limit;
                // Past nine files, the extra info line is shown, and only the first nine are
                // counted and sized. With 12 files, the summary says 9 files and sums the sizes of
                // items 0 to 8.
                if (fileCount > 9) {
                    this.infoView.setVisibility(View.VISIBLE);
                    limit = 9;
                } else {
                    limit = fileCount;
                }
                long totalSize2 = 0;
                for (int i = 0; i < limit; i++) {
                    // Each size comes back boxed and is unboxed into the running long total.
                    totalSize2 += FileUtil2.getFileSize(transmitItems.get(i).getPath(), this.context);
                }
                sizeString = FileUtil2.formatFileSize(totalSize2);
                summaryText = this.context.getResources().getQuantityString(
                        SnsStringResIds.sns_transmit_multi_file, limit, CountFormatter.format(limit));
                summaryText = summaryText + this.context.getResources().getString(SnsResource.sns_transmit_multi_file_size, sizeString);
            }
            this.summaryView.setText(summaryText);
        }
    }
}
