/*
 * Fills one image-with-description row from an HImageWithDescItemBean and turns a tap on the row
 * into an analytics event, followed by dispatching the bean as a card event. bindCard must run
 * before setData, hideDivider or setOnClickListener, because it looks up every row view and sets
 * the container. The optional parts of the row are shown or hidden depending on whether their
 * strings are empty: the footer with its play icon, and the right-hand footer with its community
 * icon.
 */
package com.huawei.appgallery.deskcard.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.huawei.appgallery.deskcard.bean.HImageWithDescItemBean;
import com.huawei.appgallery.quicknotekit.AnalyticsUtils;
import com.huawei.appgallery.foundation.image.ImageLoader;
import com.huawei.appgallery.foundation.ui.framework.cardframe.card.BaseCard;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardChunkListener;
import com.huawei.appgallery.foundation.ui.framework.dispatcher.CardEventDispatcher;
import com.huawei.appgallery.foundation.ui.support.widget.SingleClickProxy;
import com.huawei.appgallery.quicknotekit.BiReportDispatcher;
import com.huawei.appgallery.quicknotekit.CommonLogger;
import com.huawei.appgallery.quicknotekit.DimenIds;
import com.huawei.appgallery.quicknotekit.ResourceIds;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.appmarket.support.widget.SingleClickListener;

import java.util.LinkedHashMap;

public class HImageDescItemCard extends BaseCard {

    private ImageView iconView;
    private TextView titleView;
    private TextView subTitleView;
    private TextView footerView;
    private ImageView playIcon;
    private ImageView communityIcon;
    private TextView footerRightView;
    private View dividerLine;

    /**
     * Package-private, so only code in this package can construct rows.
     */
    HImageDescItemCard(Context context) {
        super(context);
    }

    @Override
    public BaseCard bindCard(View view) {
        iconView = view.findViewById(ResourceIds.iv_image_desc_item_lift);
        titleView = view.findViewById(ResourceIds.tv_image_desc_item_title);
        subTitleView = view.findViewById(ResourceIds.tv_image_desc_item_subtitle);
        footerView = view.findViewById(ResourceIds.tv_image_desc_item_footnote);
        communityIcon = view.findViewById(ResourceIds.im_community_icon);
        playIcon = view.findViewById(ResourceIds.im_play_icon);
        footerRightView = view.findViewById(ResourceIds.tv_image_desc_item_footerRight);
        dividerLine = view.findViewById(ResourceIds.image_desc_item_divider_line);
        setContainer(view);
        return this;
    }

    /**
     * INVISIBLE keeps the divider's space in the layout, so the row's height does not change when
     * the line is hidden.
     */
    void hideDivider() {
        dividerLine.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setData(CardBean cardBean) {
        super.setData(cardBean);

        // Any other bean type is logged, and the views keep whatever they showed before.
        if (!(cardBean instanceof HImageWithDescItemBean)) {
            CommonLogger.logger.error("HImageDescItemCard", "dat is not instance of HImageWithDescItemBean");
            return;
        }

        HImageWithDescItemBean itemBean = (HImageWithDescItemBean) cardBean;
        // The corner radius is the mydesk_dp_4 dimension in pixels, read through the application
        // context rather than mContext.
        ImageLoader.displayWithOptions(iconView, itemBean.imageUrl,
                "image_default_icon", mContext.getPackageName(), ImageLoader.PicType.PIC_TYPE_UNKNOWN,
                new RoundedCorners(ApplicationWrapper.getInstance().getContext().getResources().getDimensionPixelSize(
                        DimenIds.mydesk_dp_4)));
        titleView.setText(itemBean.title);
        subTitleView.setText(itemBean.subTitle);

        // footer 空字段处理
        if (!TextUtils.isEmpty(itemBean.footer)) {
            footerView.setText(itemBean.footer);
            footerView.setVisibility(View.VISIBLE);
            playIcon.setVisibility(View.VISIBLE);
            // The footer icon URL is loaded only when footer text is present; the text and the
            // play icon always share one visibility.
            ImageLoader.displayWithOptions(playIcon, itemBean.footerIcon,
                    "image_default_icon", mContext.getPackageName(), ImageLoader.PicType.PIC_TYPE_UNKNOWN);
        } else {
            footerView.setVisibility(View.GONE);
            playIcon.setVisibility(View.GONE);
        }

        bindFooterRight(itemBean);
    }

    /**
     * Three outcomes. With empty footerRight, both the text and the community icon are hidden,
     * whatever footerRightIcon holds. With text but an empty icon URL, only the text shows. With
     * both, the text shows and the icon is loaded and shown.
     */
    private void bindFooterRight(HImageWithDescItemBean itemBean) {
        if (TextUtils.isEmpty(itemBean.footerRight)) {
            communityIcon.setVisibility(View.GONE);
            footerRightView.setVisibility(View.GONE);
        } else {
            footerRightView.setText(itemBean.footerRight);
            footerRightView.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(itemBean.footerRightIcon)) {
                communityIcon.setVisibility(View.GONE);
            } else {
                communityIcon.setVisibility(View.VISIBLE);
                ImageLoader.displayWithOptions(communityIcon, itemBean.footerRightIcon,
                        "image_default_icon", mContext.getPackageName(), ImageLoader.PicType.PIC_TYPE_UNKNOWN);
            }
        }
    }

    @Override
    public void setOnClickListener(final CardChunkListener listener) {
        // The handler sits on the row's container and shares the MY_DESK duplicate-click window
        // with the card header. It reads the bean at tap time, so a row rebound by setData reports
        // its newest item; a bean of another type does nothing. The LinkedHashMap keeps the id
        // before the name. The event is sent under its fixed code, and then the bean is dispatched
        // with the card's context.
        getContainer().setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (SingleClickProxy.isDuplicateClick(SingleClickProxy.ClickModule.MY_DESK)) {
                    CommonLogger.logger.debug("HImageDescItemCard", "click item too fast.");
                    return;
                }
                CardBean cardBean = HImageDescItemCard.this.getBean();
                if (cardBean instanceof HImageWithDescItemBean) {
                    HImageWithDescItemBean itemBean = (HImageWithDescItemBean) cardBean;
                    LinkedHashMap<String, String> map = new LinkedHashMap<>();
                    map.put("action_learning_id", BiReportDispatcher.getInstance().dispatchReport(itemBean));
                    map.put("action_learning_name", itemBean.title);
                    AnalyticsUtils.reportEventWithParams("661100402", map);
                    CardEventDispatcher.getInstance().dispatch(HImageDescItemCard.this.mContext, itemBean);

                }
            }
        });
    }

}
