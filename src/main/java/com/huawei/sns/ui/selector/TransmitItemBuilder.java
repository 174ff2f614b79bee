/*
 * Turns forwarded content (a link message, shared text, images, files or plain text) into lists of
 * TransmitItem entries, choosing a numeric item type per content kind. Image and file shares are
 * capped at ten items.
 */
package com.huawei.sns.ui.selector;

import android.net.Uri;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.FastAppUtils;
import com.huawei.hms.imsnssdk.api.message.base.SNSLinkMessage;
import com.huawei.sns.model.chat.ShareMessageParams;
import com.huawei.sns.ui.chat.FastAppTransmitUtil;
import com.huawei.sns.ui.selector.dialog.TransmitItem;

import java.util.ArrayList;

public class TransmitItemBuilder {
    public ArrayList<TransmitItem> buildFromLinkMessage(SNSLinkMessage message) {
        ArrayList<TransmitItem> list = new ArrayList<>();
        // Fast-app links are converted by FastAppTransmitUtil; any other link becomes a single
        // type-8 item titled with the message's display title.
        if (FastAppUtils.isFastAppUrl(message.getUrl4())) {
            list.add(FastAppTransmitUtil.fromLinkMessage(message, ""));
        } else {
            String title = message.getDisplayTitle();
            list.add(new TransmitItem(8, title));
        }

        return list;
    }

    public ArrayList<TransmitItem> buildFromShareParams(ShareMessageParams shareItem) {
        ArrayList<TransmitItem> list = new ArrayList<>();
        // A null share yields an empty list rather than an error.
        if (shareItem == null) {
            return list;
        }

        ShareMessageParams.ShareType type = shareItem.getType();
        String text = shareItem.getText();
        // A link URL wins over the share type, and the title falls back to the shared text when
        // the subject is empty.
        if (shareItem.hasLinkUrl()) {
            String title = shareItem.getSubject();
            if (TextUtils.isEmpty(title)) {
                title = text;
            }

            list.add(new TransmitItem(8, title));
        } else if (type == ShareMessageParams.ShareType.SystemShareText) {
            list.add(new TransmitItem(1, text));
        } else if (type == ShareMessageParams.ShareType.SystemShareImage) {
            ArrayList<Uri> imageUriList = shareItem.getUris();
            if (imageUriList != null) {
                for (Uri uri : imageUriList) {
                    // Each image URI becomes its own item.
                    list.add(new TransmitItem(999,
                            uri));

                    // stop once more than nine items were collected
                    if (list.size() > 9) {
                        break;
                    }
                }
            }
        } else if (type == ShareMessageParams.ShareType.SystemShareFile) {
            ArrayList<Uri> imageUriList = shareItem.getUris();
            if (imageUriList != null) {
                for (Uri uri : imageUriList) {
                    list.add(new TransmitItem(998, uri));
                    // Checked after adding, so the loop stops once ten items are in the list: with
                    // 15 URIs the eleventh is never added.
                    if (list.size() > 9) {
                        break;
                    }
                }
            }
        }

        return list;
    }

    /**
     * Always returns one item holding the given text.
     */
    public ArrayList<TransmitItem> buildFromText(String text) {
        ArrayList<TransmitItem> list = new ArrayList<TransmitItem>();
        list.add(new TransmitItem(2, text));

        return list;
    }
}
