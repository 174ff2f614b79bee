/*
 * Fills an empty-state card from an EmptyDataCardBean. The card type picks an icon, a
 * screen-height percentage and whether the link button shows, and some types also post true on a
 * LiveDataEventBus channel. bindCard must run first to find the views. setData then resizes the
 * root view and sets the icon, tip and button text, and setOnClickListener wires the button to the
 * card-chunk listener. A type no branch matches keeps the bean's own height, the default picture
 * and a visible button.
 */
package com.huawei.onlinecourse.impl.service.emptycard;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.appgallery.foundation.image.ImageLoader;
import com.huawei.appgallery.foundation.ui.framework.cardframe.card.BaseCard;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardChunkListener;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.DrawableRes;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.appgallery.videokit.impl.eventbus.LiveDataEventBus;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.onlinecourse.impl.service.classdetail.CourseClassDetailActivity;
import com.huawei.uikit.hwtextview.widget.HwTextView;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

public class EmptyDataCard extends BaseCard {
    private View rootView;

    private Context hostContext;

    private ImageView iconView;

    private HwTextView tipView;

    private HwButton linkButton;

    private EmptyDataCardBean cardBean;

    public EmptyDataCard(Context context) {
        super(context);
        this.hostContext = context;
    }

    /**
     * Must run before setData and setOnClickListener: setData dereferences the three views found
     * here, and until then setOnClickListener attaches nothing.
     */
    @Override
    public BaseCard bindCard(View view) {
        iconView = view.findViewById(CourseIdRes.empty_icon);
        rootView = view;
        tipView = view.findViewById(CourseIdRes.empty_tip_content);
        linkButton = view.findViewById(CourseIdRes.empty_linkText);
        setContainer(view);
        return this;
    }

    @Override
    public void setData(CardBean cardBean) {
        super.setData(cardBean);
        // Beans of any other type reach only the base class, and this card's views stay unchanged.
        if (cardBean instanceof EmptyDataCardBean) {
            this.cardBean = (EmptyDataCardBean) cardBean;
            // Defaults that the type branches below may override.
            int drawableId = DrawableRes.course_default_picture;
            int height = this.cardBean.getHeight();
            // The literals are on the left of each comparison, so a null card type matches none of
            // the named types.
            if ("user_course_list_empty".equals(this.cardBean.getCardType())) {
                //课程首页空页面
                CourseLog.LOG.debug("EmptyDataCard", "USER_COURSE_LIST_EMPTY");
                // Hidden with GONE, so the button also takes no space.
                linkButton.setVisibility(View.GONE);
                drawableId = DrawableRes.course_empty_svg_course;
                height = 70;
            } else if ("user_class_list_empty".equals(this.cardBean.getCardType())) {
                //班级首页空页面
                CourseLog.LOG.debug("EmptyDataCard", "USER_CLASS_LIST_EMPTY");
                linkButton.setVisibility(View.GONE);
                drawableId = DrawableRes.course_empty_svg_class;
                height = 40;
                // Posts true on a named channel so its observers learn the list is empty; this
                // happens on every setData call with this type.
                LiveDataEventBus.getChannel("EMPTY_CLASS_TAB_LIST_ACTIVITY").postValue(true);
            } else if ("assignment_template_list_empty".equals(this.cardBean.getCardType())) {
                //对我的作业模板空页面
                CourseLog.LOG.debug("EmptyDataCard", "ASSIGNMENT_TEMPLATE_LIST_EMPTY");
                // The assignment types keep the bean's height, the default picture and a visible
                // button.
                height = this.cardBean.getHeight();
            } else if ("assignment_instance_list_empty".equals(this.cardBean.getCardType())) {
                //对我的作业实例空界面
                CourseLog.LOG.debug("EmptyDataCard", "ASSIGNMENT_INSTANCE_LIST_EMPTY");
                height = this.cardBean.getHeight();
            } else if ("assignment_grade_policy_list_empty".equals(this.cardBean.getCardType())) {
                //对我的评分方案空界面
                CourseLog.LOG.debug("EmptyDataCard", "ASSIGNMENT_GRADE_POLICY_LIST_EMPTY");
                height = this.cardBean.getHeight();
            } else if ("series_detail_section_list_empty".equals(this.cardBean.getCardType())) {
                //系列课课节列表空界面
                CourseLog.LOG.debug("EmptyDataCard", "SERIES_DETAIL_SECTION_LIST_EMPTY");
                linkButton.setVisibility(View.GONE);
                drawableId = DrawableRes.course_icon_no_content;
                height = 60;
                // Wrapping the content keeps the icon at its own size here.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                iconView.setLayoutParams(layoutParams);
            } else if (hostContext instanceof CourseClassDetailActivity) {
                //课表空界面
                CourseLog.LOG.debug("EmptyDataCard", "class schedule empty card");
                linkButton.setVisibility(View.GONE);
                drawableId = DrawableRes.course_empty_svg_course;
                height = 80;
                LiveDataEventBus.getChannel("EMPTY_CLASS_DETAIL_ACTIVITY").postValue(true);
            } else if ("series_course_list_empty".equals(this.cardBean.getCardType())) {
                //系列课课程列表空界面
                CourseLog.LOG.debug("EmptyDataCard", "SERIES_SERIES_COURSE_LIST_EMPTY");
                linkButton.setVisibility(View.GONE);
                drawableId = DrawableRes.course_empty_svg_course;
                height = 40;
                LiveDataEventBus.getChannel("EMPTY_COURSE_TAB_LIST_ACTIVITY").postValue(true);
            }
            // height is a percentage of the screen height
            int screenHeight = UiHelper.getScreenHeight(hostContext);
            if (rootView != null) {
                ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
                // getLayoutParams is null until the view is added to a parent,
                // so this depends on the card being attached first.
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // Multiplying before dividing keeps precision: a 2340-pixel screen with height 70
                // gives 2340 * 70 / 100 = 1638 pixels, while the bean's default of 50 gives 1170.
                layoutParams.height = screenHeight * height / 100;
                rootView.setLayoutParams(layoutParams);
            }
            String url = this.cardBean.getIcon_();
            // With no icon URL the image view shows drawableId directly. drawableId
            // otherwise serves as the loader's default.
            if (!TextUtils.isEmpty(url)) {
                ImageLoader.displayWithDefault(iconView, url, drawableId);
            } else {
                iconView.setImageResource(drawableId);
            }
            // Tip and link text are set on every call, even for types that hide the button.
            tipView.setText(this.cardBean.getTips());
            linkButton.setText(this.cardBean.getLinkText());
        }
    }

    @Override
    public void setOnClickListener(final CardChunkListener listener) {
        // linkButton is null before bindCard, so calling this earlier leaves the button without a
        // listener.
        if (linkButton != null) {
            linkButton.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (listener != null) {
                        // Reports this card with the event type from onGetCardEventType and leaves
                        // the reaction to the listener; a null listener makes clicks do nothing.
                        listener.onItemChanged(onGetCardEventType(), EmptyDataCard.this);
                    }
                }
            });
        }
    }
}
