/*
 * Shows a desk card with an icon, a title and a grid of apps taken from an AppCenterCardBean, and
 * opens a full list screen when its "more" area is tapped. bindCardViews, reached through
 * bindCard, must run before setData or setOnClickListener, because both use the views it looks up.
 * setData either fills the grid and decides whether "more" is active, or empties the whole
 * container when the bean has no name or no apps. The click handler reads cardBean at tap time, so
 * it uses the bean stored by the latest successful setData.
 */
package com.huawei.appgallery.deskcard.card;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.huawei.appgallery.deskcard.api.IAppCenterActivityProtocol;
import com.huawei.appgallery.deskcard.bean.AppCenterCardBean;
import com.huawei.appgallery.deskcard.item.AppCenterAdapter;
import com.huawei.appgallery.deskcard.item.ItemSpacingDecoration;
import com.huawei.appgallery.foundation.image.ImageLoader;
import com.huawei.appgallery.foundation.ui.framework.cardframe.card.BaseCard;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardChunkListener;
import com.huawei.appgallery.foundation.ui.support.widget.SingleClickProxy;
import com.huawei.appgallery.quicknotekit.CommonLogger;
import com.huawei.appgallery.quicknotekit.DimenIds;
import com.huawei.appgallery.quicknotekit.IntegerIds;
import com.huawei.appgallery.quicknotekit.ResourceIds;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.hmf.services.ui.d;
import com.huawei.hmf.services.ui.j;
import com.huawei.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

/**
 * App center card
 */
public class AppCenterCard extends BaseCard {

    /**
     * app gallery icon
     */
    private ImageView appGalleryIcon;

    /**
     * title view
     */
    private TextView titleView;

    /**
     * app list
     */
    private HwRecyclerView appList;

    /**
     * grid layout manager of the app list
     */
    private GridLayoutManager gridLayoutManager;

    /**
     * item decoration of the app list
     */
    private ItemSpacingDecoration itemDecoration;

    /**
     * card data
     */
    private AppCenterCardBean cardBean;

    private Context context;

    private ViewGroup container;

    private ImageView arrowView;

    private LinearLayout moreLayout;

    /**
     * Both arguments are kept: context is later passed to the launch call, and viewGroup is the
     * group emptied by setData when there is nothing to show.
     */
    public AppCenterCard(Context context, ViewGroup viewGroup) {
        super(context);
        this.context = context;
        this.container = viewGroup;
    }

    /**
     * find views
     */
    public AppCenterCard bindCardViews(View view) {
        CommonLogger.logger.debug("AppCenterCard", "bindCard");
        this.appGalleryIcon = (ImageView) view.findViewById(ResourceIds.img_appgallery);
        this.titleView = (TextView) view.findViewById(ResourceIds.txt_appgallery);
        this.appList = (HwRecyclerView) view.findViewById(ResourceIds.app_gallery);
        this.arrowView = (ImageView) view.findViewById(ResourceIds.image_appcenter_right);
        this.moreLayout = (LinearLayout) view.findViewById(ResourceIds.ll_more_view);
        setContainer(view);
        return this;
    }

    @Override
    public BaseCard bindCard(View view) {
        bindCardViews(view);
        return this;
    }

    /**
     * setData
     */
    @Override
    public void setData(CardBean cardBean) {
        super.setData(cardBean);
        CommonLogger.logger.debug("AppCenterCard", "setData");
        // A null bean or one of another type returns early, leaving the views and the stored
        // cardBean as they were, although super.setData has already run.
        if (cardBean == null || !(cardBean instanceof AppCenterCardBean)) {
            return;
        }
        CommonLogger.logger.debug("AppCenterCard", "AppCenterCardBean");
        this.cardBean = (AppCenterCardBean) cardBean;
        // The name is checked through the inherited bean field, while the title below is read from
        // the cast cardBean. The list must be non-null and hold at least one app; otherwise the
        // container is cleared below.
        if (!TextUtils.isEmpty(this.bean.getName_()) && this.cardBean.list != null && this.cardBean.list.size() > 0) {
            CommonLogger.logger.debug("AppCenterCard", "some data");
            this.appGalleryIcon.setVisibility(View.VISIBLE);
            ImageLoader.displayWithOptions(this.appGalleryIcon, this.cardBean.getIcon_(),
                    "image_default_icon", this.mContext.getPackageName(), ImageLoader.PicType.PIC_TYPE_UNKNOWN
            );
            this.titleView.setVisibility(View.VISIBLE);
            this.appList.setVisibility(View.VISIBLE);
            this.titleView.setText(this.cardBean.getName_());
            // A new grid manager is built on each call, and its span count comes from an integer
            // resource.
            this.gridLayoutManager = new GridLayoutManager(this.mContext,
                    this.mContext.getResources().getInteger(IntegerIds.mydesk_appcenter_item_num));
            this.appList.setLayoutManager(this.gridLayoutManager);
            this.appList.setNestedScrollingEnabled(false);
            this.appList.setAdapter(
                    new AppCenterAdapter(this.cardBean.list, this.mContext, false));
            // The spacing decoration is added only when the list has none, because setData can run
            // again on the same card and each extra decoration would add its spacing again. Later
            // calls keep the first decoration and its span count.
            if (this.appList.getItemDecorationCount() <= 0) {
                int dimension = this.mContext.getResources().getDimensionPixelSize(DimenIds.mydesk_dp_12);
                this.itemDecoration = new ItemSpacingDecoration(gridLayoutManager.getSpanCount(), dimension);
                this.appList.addItemDecoration(this.itemDecoration);
            }

            // "More" becomes active only past eight apps: nine apps show the arrow and make the
            // layout clickable, while eight or fewer hide the arrow and disable clicks.
            if (this.cardBean.list.size() > 8) {
                arrowView.setVisibility(View.VISIBLE);
                moreLayout.setClickable(true);
            } else {
                arrowView.setVisibility(View.GONE);
                moreLayout.setClickable(false);
            }
            return;
        }
        CommonLogger.logger.info("AppCenterCard", "no data");
        // Removes every child of the group given to the constructor, so the card's views disappear
        // instead of showing an empty frame.
        this.container.removeAllViews();
    }

    @Override
    public void setOnClickListener(CardChunkListener listener) {
        CommonLogger.logger.debug("AppCenterCard", "setOnClickListener...");
        moreLayout.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Taps judged duplicates under the MY_DESK module are only logged. Every click
                // handler in these cards uses that same module key.
                if (SingleClickProxy.isDuplicateClick(SingleClickProxy.ClickModule.MY_DESK)) {
                    CommonLogger.logger.debug("AppCenterCard", "click more button too fast.");
                    return;
                }

                j request = ServiceManager.getManager().lookup("DeskCard").createUIModule("appcenter");
                IAppCenterActivityProtocol protocol = (IAppCenterActivityProtocol) request.a();
                // The protocol is filled with the current bean's list, name and icon before
                // launch, so the opened screen gets the same data as the card.
                protocol.setAppCenterItemBean(cardBean.list);
                protocol.setTitleName(cardBean.getName_());
                protocol.setTitleIcon(cardBean.getIcon_());
                // ActivityNotFoundException is logged with its own message and any other exception
                // with a generic one, so a failed jump does not propagate out of the click
                // handler.
                try {
                    d.a().b(context, request);
                } catch (ActivityNotFoundException e) {
                    CommonLogger.logger.error("AppCenterCard", "AppCenterActivity not found");
                } catch (Exception e) {
                    CommonLogger.logger.error("AppCenterCard", "jump activity fail");
                }
            }
        });
    }

}
