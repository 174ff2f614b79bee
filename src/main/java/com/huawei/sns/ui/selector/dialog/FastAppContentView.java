/*
 * Renders a preview card for a shared quick-app item. createView inflates the layout into the
 * container and caches its child views. bindItems then fills the name and description from the
 * first item and starts one background bitmap load per link entry. Each load calls back into
 * showLinkImage, which sends the bitmap either to the link image or to a rounded app icon,
 * depending on the entry's category. createView must run before bindItems, because bindItems and
 * the callbacks use the cached view fields.
 */
package com.huawei.sns.ui.selector.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.BitmapDecoder;
import com.huawei.appgallery.quicknotekit.BitmapLoadTask;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.hms.imsnssdk.api.message.base.LinkMsgBlobItem;
import com.huawei.sns.util.AppUtils;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;

public class FastAppContentView extends TransmitContentView {
    private ImageView appIconView = null;
    private TextView descView = null;
    private ImageView fastAppIcon = null;
    private ImageView linkImageView = null;
    private TextView nameView = null;
    private View rootView = null;
    private LinearLayout topAppContent = null;

    /**
     * Hides the whole top row, not just the name, when the app name is null or empty. It returns
     * the name so the load callbacks can later decide whether an app icon is worth showing.
     */
    private String bindTextFields(FastAppTransmitItem item) {
        String appName = item.getAppName();
        String desc = item.getDesc();
        if (TextUtils.isEmpty(appName)) {
            this.topAppContent.setVisibility(View.GONE);
        } else {
            this.nameView.setText(appName);
        }
        if (TextUtils.isEmpty(desc)) {
            this.descView.setVisibility(View.GONE);
        } else {
            this.descView.setText(desc);
        }
        return appName;
    }

    /**
     * Only the categories "link" and "app" do anything; any other category leaves both images
     * untouched. A null view field makes the call return early instead of failing, in case the
     * layout lookup found no such view.
     */
    private void showLinkImage(Bitmap itemBitmap, String category, String appName) {
        if ("link".equals(category)) {
            if (this.linkImageView == null) {
                return;
            }
            if (itemBitmap != null) {
                this.linkImageView.setImageBitmap(itemBitmap);
            } else {
                this.linkImageView.setImageResource(DrawableResources7.sns_assist_msg_default_img);
            }
        } else if ("app".equals(category) && !TextUtils.isEmpty(appName)) {
            // An app entry draws only when the item had an app name. With no bitmap, the icon slot
            // is removed instead of showing a placeholder.
            if (this.appIconView == null) {
                return;
            }
            if (itemBitmap != null) {
                // The corner radius is 16 divided by 3 in 7-digit decimal arithmetic, which gives
                // 5.333333 as a float.
                this.appIconView.setImageBitmap(BitmapDecoder.toRoundCorner(itemBitmap,
                        new BigDecimal(16).divide(new BigDecimal("3"), MathContext.DECIMAL32).floatValue()));
            } else {
                this.appIconView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    View createView(Context context, ViewGroup container) {
        // Inflating with attachToRoot true adds the layout to the container, and the returned root
        // still exposes the children looked up below.
        this.rootView = LayoutInflater.from(context).inflate(SnsLayoutRes.sns_transmit_fast_app, container, true);
        this.topAppContent = (LinearLayout) this.rootView.findViewById(ResourceIds27.sns_fastapp_top_app_content);
        this.descView = (TextView) this.rootView.findViewById(ResourceIds27.sns_fastapp_desc);
        this.nameView = (TextView) this.rootView.findViewById(ResourceIds27.sns_fastapp_name);
        this.appIconView = (ImageView) this.rootView.findViewById(ResourceIds27.sns_fastapp_icon);
        this.linkImageView = (ImageView) this.rootView.findViewById(ResourceIds27.sns_fastapp_image);
        this.fastAppIcon = (ImageView) this.rootView.findViewById(ResourceIds27.sns_fast_app_icon_image);
        // If the package is not installed or yields no icon, the slot keeps whatever image the
        // layout declares.
        if (AppUtils.isPackageInstalled(context, "com.huawei.fastapp")) {
            Bitmap fastAppIconBitmap = AppUtils.getAppIcon("com.huawei.fastapp");
            if (fastAppIconBitmap != null) {
                this.fastAppIcon.setImageBitmap(fastAppIconBitmap);
            }
        }
        return this.rootView;
    }

    @Override
    void bindItems(ArrayList<TransmitItem> transmitItems) {
        // An empty list hides the whole card. Only the first item is read, and an item of another
        // subtype leaves the card as inflated.
        if (transmitItems.size() == 0) {
            this.rootView.setVisibility(View.GONE);
            return;
        }
        TransmitItem item = transmitItems.get(0);
        if (item instanceof FastAppTransmitItem) {
            final FastAppTransmitItem fastAppItem = (FastAppTransmitItem) item;
            final String appName = bindTextFields(fastAppItem);
            ArrayList<LinkMsgBlobItem> itemArrayList = fastAppItem.getLinkItems();
            // With no link entries, the link slot gets the default image and the app icon is
            // hidden. These are the same fallbacks showLinkImage uses for a missing bitmap.
            if (itemArrayList == null || itemArrayList.size() <= 0) {
                this.linkImageView.setImageResource(DrawableResources7.sns_assist_msg_default_img);
                this.appIconView.setVisibility(View.GONE);
                return;
            }
            // Each entry gets its own task, and each callback overwrites its slot. So with several
            // entries of one category, whichever callback runs last decides what that slot shows.
            for (final LinkMsgBlobItem tmpItem : itemArrayList) {
                new BitmapLoadTask(tmpItem, new BitmapLoadTask.BitmapLoadCallback() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        // Logs true when the load produced no bitmap.
                        HwsnsLogger.debug("FastAppDialogView", "trace link item info img " + (bitmap == null));
                        FastAppContentView.this.showLinkImage(bitmap, tmpItem.getCategory(), appName);
                    }
                }).execute(new Void[0]);
            }
        }
    }
}
