package com.huawei.sns.ui.user.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionViewHolder;
import com.huawei.sns.ui.widget.RedPointTextView;
import com.huawei.sns.ui.widget.tablayout.MsgView;
import com.huawei.sns.ui.widget.tablayout.MsgViewHelper;

/**
 * Binds a LinkCardBean into a row with an icon, a title, an optional subtitle, an unread badge, a
 * red tip and a divider.
 */
public class LinkViewHolder extends FunctionViewHolder {
    private TextView subTitleView;
    private RedPointTextView countView;
    private MsgView unreadView;
    private View cardView;

    public LinkViewHolder(Context context, View itemView) {
        super(context, itemView);
        cardView = itemView;
    }

    /**
     * A disabled card gets dimmed title and subtitle colors, and the whole item view is disabled
     * too. Both branches set every value, so a recycled row never keeps the state of an earlier
     * card.
     */
    private void applyTextColors(LinkCardBean card) {
        if (card.enabled) {
            titleView.setTextColor(context.getResources().getColor(ColorRes3.sns_color_text_primary));
            subTitleView.setTextColor(context.getResources().getColor(ColorRes3.emui_color_text_secondary));
            cardView.setEnabled(true);
        } else {
            titleView.setTextColor(context.getResources().getColor(ColorRes3.sns_black_38_percent));
            subTitleView.setTextColor(context.getResources().getColor(ColorRes3.sns_black_10_percent));
            cardView.setEnabled(false);
        }
    }

    @Override
    public void bindView(View lay) {
        iconView = lay.findViewById(ResourceIds27.head_imageview);
        titleView = lay.findViewById(ResourceIds27.title_textview);
        subTitleView = lay.findViewById(ResourceIds27.sub_title_textview);
        countView = lay.findViewById(ResourceIds27.count_view);
        unreadView = lay.findViewById(ResourceIds27.link_card_unread_num);
        arrowView = lay.findViewById(ResourceIds27.sns_icon_redtip);
        dividerView = lay.findViewById(ResourceIds27.link_card_bottom_line);
    }

    @Override
    public void bindCard(FunctionBaseCardBean bean) {
        // setCard runs even for beans of other types. Those beans then return without touching any
        // view.
        setCard(bean);

        if (!(bean instanceof LinkCardBean)) {
            return;
        }
        LinkCardBean linkCardBean = (LinkCardBean) bean;
        // Only a positive resource id is loaded. Otherwise the icon keeps the drawable it already
        // showed.
        if (linkCardBean.iconResId > 0) {
            Drawable drawable = AppContext2.getAppContext()
                    .getResources().getDrawable(linkCardBean.iconResId, null);
            // Auto-mirroring flips the icon in right-to-left layouts.
            drawable.setAutoMirrored(true);
            iconView.setImageDrawable(drawable);
        }

        if (!TextUtils.isEmpty(linkCardBean.title7)) {
            titleView.setText(linkCardBean.title7);
        } else {
            // The title is cleared explicitly so a reused holder does not show the previous card's
            // title.
            titleView.setText("");
        }

        linkCardBean.isShowDivider2();

        if (!TextUtils.isEmpty(linkCardBean.subTitle)) {
            subTitleView.setText(linkCardBean.subTitle);
            subTitleView.setVisibility(View.VISIBLE);
        } else {
            subTitleView.setVisibility(View.GONE);
        }

        int unreadCount = linkCardBean.unreadCount;
        // The layout may have no unread badge. A count of zero or below hides it.
        if (unreadView != null) {
            if (unreadCount > 0) {
                MsgViewHelper.show(unreadView, unreadCount);
            } else {
                unreadView.setVisibility(View.GONE);
            }
        }
        if (countView != null) {
            // The plain count view is always hidden here, because unread numbers go through the
            // badge instead.
            countView.setVisibility(View.GONE);
        }

        if (linkCardBean.isShowRedTip()) {
            arrowView.setVisibility(View.VISIBLE);
        } else {
            arrowView.setVisibility(View.GONE);
        }

        applyTextColors(linkCardBean);

        if (linkCardBean.isShowDivider()) {
            dividerView.setVisibility(View.GONE);
        } else {
            dividerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * enabled defaults to true and showRedTip to false. equals and hashCode defer to User, so none
     * of these fields take part in equality.
     */
    public static class LinkCardBean extends User {
        private String title7;
        private String subTitle;
        private int iconResId;
        private int unreadCount;
        private boolean enabled = true;
        private boolean showRedTip = false;
        private boolean showDivider2 = true;

        public void setIconResId(int iconResId) {
            this.iconResId = iconResId;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setTitle7(String title7) {
            this.title7 = title7;
        }

        public boolean isShowDivider2() {
            return showDivider2;
        }

        public boolean isShowRedTip() {
            return showRedTip;
        }

        @Override
        public boolean equals(Object object) {
            return super.equals(object);
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setShowDivider2(boolean showDivider2) {
            this.showDivider2 = showDivider2;
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }

        public void setUnreadCount(int unreadCount) {
            this.unreadCount = unreadCount;
        }
    }
}
