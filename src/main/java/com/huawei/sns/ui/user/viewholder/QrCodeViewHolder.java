/*
 * Shows a QR card. bindView finds a title text and an image, and bindCard copies the title and
 * drawable resource from a QrCodeCardBean into them, logging and skipping when either view is
 * missing.
 */
package com.huawei.sns.ui.user.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionViewHolder;

public class QrCodeViewHolder extends FunctionViewHolder {
    private TextView titleView7;
    private ImageView qrCodeView;

    public QrCodeViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void bindView(View lay) {
        titleView7 = lay.findViewById(ResourceIds27.qrcode_title_textview);
        qrCodeView = lay.findViewById(ResourceIds27. qrcode_image);
    }

    @Override
    public void bindCard(FunctionBaseCardBean bean) {
        if (titleView7 == null || qrCodeView == null) {
            HwsnsLogger.info("QrCodeViewHolder", "view is null");
            return;
        }

        if (bean instanceof QrCodeCardBean) {
            QrCodeCardBean qrCardBean = (QrCodeCardBean) bean;
            // Zero or negative means no icon; the image is then left as it was, which in a
            // recycled row is the previous card's icon.
            if (qrCardBean.iconResId > 0) {
                qrCodeView.setImageResource(qrCardBean.getIconResId());
            }

            // An empty title is set to an empty string explicitly so a recycled row does not keep
            // stale text.
            if (!TextUtils.isEmpty(qrCardBean.title8)) {
                titleView7.setText(qrCardBean.title8);
            } else {
                titleView7.setText("");
            }
        }
    }

    /**
     * Card data for this holder. equals and hashCode defer to User, so two beans that differ only
     * in title8 or iconResId compare equal.
     */
    public static class QrCodeCardBean extends User {
        private String title8;
        private int iconResId;

        public void setTitle8(String title8) {
            this.title8 = title8;
        }

        public int getIconResId() {
            return iconResId;
        }

        @Override
        public boolean equals(Object object) {
            return super.equals(object);
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }

        public void setIconResId(int iconResId) {
            this.iconResId = iconResId;
        }
    }
}
