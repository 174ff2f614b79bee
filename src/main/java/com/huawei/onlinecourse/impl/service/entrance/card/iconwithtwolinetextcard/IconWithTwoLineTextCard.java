/*
 * A list card with an icon, a title and a subtitle that opens a class detail page when tapped.
 * bindCard must run first: it looks up the views, and the other methods depend on them. setData
 * then fills the texts and icon from an IconWithTwoLineTextCardBean and keeps that bean. The click
 * handler reads the stored bean's detailId when the tap happens and passes it as the uri of a
 * "classdetail" page request.
 */
package com.huawei.onlinecourse.impl.service.entrance.card.iconwithtwolinetextcard;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.huawei.appgallery.foundation.ui.framework.cardframe.card.BaseCard;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardChunkListener;
import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.CourseClassDetailProtocol;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.videokit.impl.eventbus.LiveDataEventBus;
import com.huawei.onlinecourse.impl.support.util.imagecache.CourseImageUtils;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public class IconWithTwoLineTextCard extends BaseCard {
    private ImageView icon;
    private HwTextView title;
    private HwTextView subtitle;
    private View cardView;
    private IconWithTwoLineTextCardBean cardBean;
    private Context cardContext;
    /**
     * The context is stored so the click handler can start the detail activity with it later.
     */
    public IconWithTwoLineTextCard(Context context) {
        super(context);
        this.cardContext = context;
    }

    /**
     * Looks up the child views by resource id. Every later use of icon, title, subtitle and
     * cardView needs this to have run, which bindCard ensures.
     */
    private void initViews(View view) {
        this.icon = (ImageView) view.findViewById(CourseIdRes.icon_in_icon_with_two_line_text_card);
        this.title = (HwTextView) view.findViewById(CourseIdRes.title_in_icon_with_two_line_text_card);
        this.subtitle = (HwTextView) view.findViewById(CourseIdRes.subtitle_in_icon_with_two_line_text_card);
        this.cardView = view.findViewById(CourseIdRes.icon_with_two_line_text_card_view);
    }

    /**
     * With a null listener nothing is attached. With a non-null listener the listener itself is
     * never called. Taps go to the detail page instead. cardView must already be bound here, or
     * setOnClickListener fails.
     */
    protected void attachClickListener(View view, CardChunkListener listener) {
        if (listener == null) {
            return;
        }
        // The handler reads cardBean when the tap happens, not when the handler is attached. A
        // setData that ran after this still decides which detail page opens.
        this.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CourseClassDetailProtocol bean = new CourseClassDetailProtocol();
                CourseClassDetailProtocol.Request paramId = new CourseClassDetailProtocol.Request();
                paramId.setUri(IconWithTwoLineTextCard.this.cardBean.getDetailId());
                bean.setRequest(paramId);
                // The detail page receives the bean's detailId as its request uri.
                ActivityUtil.startActivity("classdetail", IconWithTwoLineTextCard.this.cardContext, bean);
            }
        });
    }

    @Override
    public BaseCard bindCard(View view) {
        // The base bind runs first, then the views are looked up, then the view is registered as
        // the container.
        super.bindCard(view);
        initViews(view);
        setContainer(view);
        return this;
    }

    /**
     * The base class always receives the bean. The fields here are updated only for the matching
     * bean type. Any other type returns early and leaves the previous texts, icon and cardBean in
     * place.
     */
    @Override
    public void setData(CardBean cardBean) {
        super.setData(cardBean);
        if (!(cardBean instanceof IconWithTwoLineTextCardBean)) {
            return;
        }
        // Each time a matching bean is bound, false is posted on this channel, which tells
        // listeners the list has at least one card.
        LiveDataEventBus.getChannel("EMPTY_CLASS_TAB_LIST_ACTIVITY").postValue(false);
        this.cardBean = (IconWithTwoLineTextCardBean) cardBean;
        title.setText(this.cardBean.getTitle());
        subtitle.setText(this.cardBean.getSubtitle());
        // The third argument names the fallback image that CourseImageUtils uses for this card.
        CourseImageUtils.loadImage(this.icon, this.cardBean.getIcon(), "image_default_icon");
    }

    @Override
    public void setOnClickListener(CardChunkListener clickListener) {
        attachClickListener(this.cardView, clickListener);
    }
}
