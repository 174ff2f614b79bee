/*
 * Shows the first shared item's content inserted into a formatted link string resource, and
 * ignores later items. bindItems depends on createView for the stored context and the text view.
 */
package com.huawei.sns.ui.selector.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;

import java.util.ArrayList;

public class TextContentView extends TransmitContentView {
    private Context context = null;
    private TextView textView = null;

    @Override
    View createView(Context context, ViewGroup container) {
        this.context = context;
        View textContent = LayoutInflater.from(context).inflate(SnsLayoutRes.sns_transmit_text, container, true);
        this.textView = (TextView) textContent.findViewById(ResourceIds27.sns_content_txt);
        return textContent;
    }

    @Override
    void bindItems(ArrayList<TransmitItem> transmitItems) {
        // Nothing happens before createView or for a null list; an empty list hides the text.
        if (this.textView != null && transmitItems != null) {
            if (transmitItems.size() == 0) {
                this.textView.setVisibility(View.GONE);
                return;
            }
            this.textView.setText(this.context.getResources().getString(
                    SnsResource.sns_transmit_link, transmitItems.get(0).getContent()));
        }
    }
}
