/*
 * Shows a desk card with a header (title and top image) and up to three image-with-description
 * rows, and opens a study detail page with the whole item list when the header is tapped. bindCard
 * must run first: it inflates the three row views, wraps each in an HImageDescItemCard and stores
 * them in itemCards. setData and setOnClickListener then index itemCards from 0 to 2. setData
 * fills the header and wires the header click, then either fills the rows through bindItems or,
 * for an empty list, clears the outer container given to the constructor.
 */
package com.huawei.appgallery.deskcard.card;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.appgallery.deskcard.api.IStudyActivityProtocol;
import com.huawei.appgallery.deskcard.bean.HImageDescCardBean;
import com.huawei.appgallery.deskcard.bean.HImageWithDescItemBean;
import com.huawei.appgallery.foundation.image.ImageLoader;
import com.huawei.appgallery.foundation.ui.framework.cardframe.card.BaseCard;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardChunkListener;
import com.huawei.appgallery.foundation.ui.support.widget.SingleClickProxy;
import com.huawei.appgallery.quicknotekit.CommonLogger;
import com.huawei.appgallery.quicknotekit.LayoutIds;
import com.huawei.appgallery.quicknotekit.MovieAppRegistrar;
import com.huawei.appgallery.quicknotekit.ResourceIds;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.hmf.services.ui.d;
import com.huawei.hmf.services.ui.j;

import java.util.ArrayList;

public class HImageDescCard extends BaseCard {
    /**
     * Holds exactly three rows in display order once bindCard has run; it is null before that.
     */
    private ArrayList<HImageDescItemCard> itemCards;

    private ImageView topImageView;

    private TextView titleView;

    private LinearLayout topContainer;

    /**
     * Outer view group from the constructor; setData removes all its children when the bean's list
     * is empty.
     */
    private ViewGroup container;

    public HImageDescCard(Context context, ViewGroup container) {
        super(context);
        this.container = container;
        MovieAppRegistrar.registerHiMovie();
    }

    /**
     * Maps bean items onto the three fixed rows by index: a row with an item gets its data and
     * becomes visible, and the rest are set to GONE. For a list of two, rows 0 and 1 are shown
     * with row 1's divider hidden, and row 2 is GONE. For a list of five, only items 0 to 2 appear
     * on the card; the full list is handed to the detail page.
     */
    private void bindItems(HImageDescCardBean cardBean) {
        HImageDescItemCard itemCard;
        int itemCount = 3;
        for (int i = 0; i < itemCount; i++) {
            itemCard = itemCards.get(i);

            // with fewer than three items the last shown one has no divider below it
            if (cardBean.list.size() < itemCount && i == cardBean.list.size() - 1) {
                itemCard.hideDivider();
            }
            if (i < cardBean.list.size()) {
                HImageWithDescItemBean item = cardBean.list.get(i);
                // Each item takes the card's layout ID before the row's setData runs.
                item.setLayoutID(cardBean.getLayoutID());
                itemCard.setData(item);
                itemCard.getContainer().setVisibility(View.VISIBLE);
            } else {
                itemCard.getContainer().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Header taps pass the MY_DESK duplicate-click check, the same module the item rows use. A tap
     * looks up the studyDetail UI module of the DeskCard service and puts the card's full list and
     * name into its protocol. It then passes the module with the card's context to d.a().b.
     * ActivityNotFoundException and any other exception are logged, not thrown.
     */
    private void setMoreClickListener(final HImageDescCardBean cardBean) {
        topContainer.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (SingleClickProxy.isDuplicateClick(SingleClickProxy.ClickModule.MY_DESK)) {
                    CommonLogger.logger.debug("HImageDescCard", "click more button too fast.");
                    return;
                }
                j jumpManager = ServiceManager.getManager().lookup("DeskCard").createUIModule("studyDetail");
                IStudyActivityProtocol protocol = (IStudyActivityProtocol) jumpManager.a();
                protocol.setHImageWithDescItemBean(cardBean.list);
                protocol.setTitleName(cardBean.getName_());
                try {
                    d.a().b(HImageDescCard.this.mContext, jumpManager);
                } catch (ActivityNotFoundException e) {
                    CommonLogger.logger.error("HImageDescCard", "StudyActivity not found");
                } catch (Exception e) {
                    CommonLogger.logger.error("HImageDescCard", "jump activity fail");
                }
            }
        });
    }

    @Override
    public BaseCard bindCard(View view) {
        topImageView = (ImageView) view.findViewById(ResourceIds.iv_top_image_desc_lift);
        titleView = (TextView) view.findViewById(ResourceIds.tv_image_desc_title);
        topContainer = (LinearLayout) view.findViewById(ResourceIds.ll_top_image_desc);

        // Rows are inflated with the card view as parent but not attached, then added to the list
        // container one at a time. The third row's divider is hidden because that row is last.
        LinearLayout listContainer = (LinearLayout) view.findViewById(
                ResourceIds.image_desc_list_container_layout);
        LayoutInflater itemInflater = LayoutInflater.from(mContext);
        itemCards = new ArrayList<HImageDescItemCard>();
        for (int i = 0; i < 3; i++) {
            View childView = itemInflater.inflate(
                    LayoutIds.mydesk_item_image_desc, (ViewGroup) view, false);
            HImageDescItemCard card = new HImageDescItemCard(mContext);
            card.bindCard(childView);
            if (i == 2) {
                card.hideDivider();
            }
            itemCards.add(card);
            listContainer.addView(childView);
        }

        setContainer(view);
        return this;
    }

    @Override
    public void setData(CardBean cardBean) {
        super.setData(cardBean);
        if (cardBean instanceof HImageDescCardBean) {
            HImageDescCardBean imageCardBean = (HImageDescCardBean) cardBean;
            titleView.setText(imageCardBean.name);
            ImageLoader.displayWithOptions(topImageView, imageCardBean.icon, "image_default_icon",
                    mContext.getPackageName(), ImageLoader.PicType.PIC_TYPE_UNKNOWN);
            // The listener is set again on every setData, so it captures the current bean.
            setMoreClickListener(imageCardBean);
            if (imageCardBean.isListEmpty()) {
                CommonLogger.logger.info("HImageDescCard", "the cardBean list is empty,the card will not be shown.");
                container.removeAllViews();
            } else {
                bindItems(imageCardBean);
            }
        }
    }

    @Override
    public void setOnClickListener(CardChunkListener listener) {
        // Besides the base listener, each of the three rows gets the same listener; bindCard must
        // already have filled itemCards.
        super.setOnClickListener(listener);

        int itemCount = 3;
        for (int i = 0; i < itemCount; i++) {
            HImageDescItemCard card = itemCards.get(i);
            card.setOnClickListener(listener);
        }
    }

}
