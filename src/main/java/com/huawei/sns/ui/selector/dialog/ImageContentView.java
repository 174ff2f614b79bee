/*
 * Previews shared images. One image is shown as a thumbnail, several are summarised as a count,
 * and no images hide both the summary and the preview. createView stores the context and the three
 * child views that bindItems then drives.
 */
package com.huawei.sns.ui.selector.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsStringResIds;
import com.huawei.sns.logic.chat.media.util.MediaImageManager;
import com.huawei.sns.ui.util.ThumbnailLoader;

import java.util.ArrayList;

public class ImageContentView extends TransmitContentView {
    private Context context = null;
    private ImageView imageView = null;
    private TextView infoView = null;
    private TextView summaryView = null;

    /**
     * A non-null path takes the thumbnail route; otherwise the item's content string is handed to
     * the media image display.
     */
    private void showItemPreview(TransmitItem item) {
        if (item.getPath() != null) {
            ThumbnailLoader.showThumbnail(this.imageView, item.getPath());
        } else {
            MediaImageManager.display(this.imageView, item.getContent());
        }
    }

    @Override
    View createView(Context context, ViewGroup container) {
        this.context = context;
        View picContent = LayoutInflater.from(context)
                .inflate(SnsLayoutRes.sns_transmit_image, container, true);
        this.summaryView = (TextView) picContent.findViewById(ResourceIds27.sns_transmit_img_text);
        this.infoView = (TextView) picContent.findViewById(ResourceIds27.sns_transmit_info);
        this.imageView = (ImageView) picContent.findViewById(ResourceIds27.sns_transmit_img);
        return picContent;
    }

    @Override
    void bindItems(ArrayList<TransmitItem> transmitItems) {
        // Returns without change before createView has run or when the list is null.
        if (this.summaryView != null && transmitItems != null) {
            int fileCount = transmitItems.size();
            if (transmitItems.size() == 0) {
                this.summaryView.setVisibility(View.GONE);
                this.imageView.setVisibility(View.GONE);
            } else if (fileCount == 1) {
                this.summaryView.setVisibility(View.GONE);
                this.imageView.setVisibility(View.VISIBLE);
                showItemPreview(transmitItems.get(0));
            } else {
                this.summaryView.setVisibility(View.VISIBLE);
                this.imageView.setVisibility(View.GONE);
                int imageCount = fileCount;
                // Above nine images, the info line explains the cap and the summary reports 9.
                // With 15 images, both texts use the count 9 for plural selection and formatting.
                if (fileCount > 9) {
                    this.infoView.setVisibility(View.VISIBLE);
                    imageCount = 9;
                    this.infoView.setText(this.context.getResources().getQuantityString(
                            SnsStringResIds.sns_transmit_img_too_long, 9, Integer.valueOf(9)));
                }
                this.summaryView.setText(this.context.getResources().getQuantityString(
                        SnsStringResIds.sns_transmit_multi_image, imageCount, Integer.valueOf(imageCount)));
            }
        }
    }
}
