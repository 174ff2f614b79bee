/*
 * Shows a template item as a card with an icon, a title and an optional subtitle, and opens the
 * item's detail target when tapped. bindCard finds the views, and setData fills them from a
 * TeamTemplateItemBean, choosing the dark icon in dark mode. setOnClickListener wires a
 * single-click handler that reports the click, dispatches the detail id through JumpDispatcher and
 * logs whether the jump succeeded. Both setData and the click handler skip beans of other types.
 */
package com.huawei.appgallery.teamservice.card;

import com.huawei.appgallery.quicknotekit.TeamService;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.huawei.appgallery.foundation.image.ImageLoader;
import com.huawei.appgallery.foundation.ui.framework.cardframe.card.BaseCard;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardChunkListener;
import com.huawei.appgallery.quicknotekit.DarkModeUtils;
import com.huawei.appgallery.quicknotekit.JumpDispatcher;
import com.huawei.appgallery.quicknotekit.KeyValueGetter;
import com.huawei.appgallery.quicknotekit.CompleteCallback;
import com.huawei.appgallery.quicknotekit.ViewIds10;
import com.huawei.appgallery.teamservice.bean.TeamTemplateItemBean;
import com.huawei.appgallery.teamservice.report.TeamBIReportUtil;
import com.huawei.appmarket.support.widget.SingleClickListener;

public class TeamTemplateCard extends BaseCard {
    private TextView titleView;
    private TextView subtitleView;
    private LinearLayout titleLayout;
    private ConstraintLayout layout;

    public TeamTemplateCard(Context context) {
        super(context);
    }

    @Override
    public BaseCard bindCard(View view) {
        appicon = view.findViewById(ViewIds10.teamservice_team_template_card_icon);
        titleView = view.findViewById(ViewIds10.teamservice_team_template_card_icon_title);
        subtitleView = view.findViewById(ViewIds10.teamservice_team_template_card_icon_subtitle);
        layout = view.findViewById(ViewIds10.teamservice_team_template_card_layout);
        titleLayout = view.findViewById(ViewIds10.title_layout);
        setContainer(view);
        return this;
    }

    @Override
    public void setData(CardBean cardBean) {
        super.setData(cardBean);
        if (!(cardBean instanceof TeamTemplateItemBean)) {
            return;
        }
        // Returns early when bindCard has not found the title, subtitle or title layout views,
        // leaving the card unfilled.
        if (titleView == null || subtitleView == null || titleLayout == null) {
            return;
        }
        TeamTemplateItemBean item = (TeamTemplateItemBean) cardBean;
        // The dark icon is used only when dark mode is on and a dark icon exists; otherwise the
        // regular icon is shown. Both use the same placeholder.
        if (DarkModeUtils.isDarkMode(mContext) && item.getIconDark() != null) {
            ImageLoader.displayWithPlaceholder(appicon, item.getIconDark(),
                    "circle_default_icon");
        } else {
            ImageLoader.displayWithPlaceholder(appicon, item.getIcon_(),
                    "circle_default_icon");
        }
        // An empty title leaves whatever text the view already holds.
        if (!TextUtils.isEmpty(item.title)) {
            titleView.setText(item.title);
        }
        if (item.subTitle != null) {
            // Trimming writes back into the bean, so a subtitle of only spaces becomes empty and
            // hides the subtitle view.
            item.subTitle = item.subTitle.trim();
        }
        if (!TextUtils.isEmpty(item.subTitle)) {
            subtitleView.setVisibility(View.VISIBLE);
            subtitleView.setText(item.subTitle);
        } else {
            subtitleView.setVisibility(View.GONE);
        }

        // Only an item with id 1002 makes the title layout visible; this method never hides it.
        if (item.id == 1002L) {
            titleLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setOnClickListener(final CardChunkListener cardChunkListener) {
        // Does nothing until bindCard has found the layout.
        if (layout == null) {
            return;
        }
        layout.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Reads the bean at click time, so a card rebound with new data jumps to the
                // current item.
                CardBean bean = getBean();
                if (!(bean instanceof TeamTemplateItemBean)) {
                    return;
                }
                TeamTemplateItemBean item = (TeamTemplateItemBean) bean;
                TeamBIReportUtil.reportTeamTemplateCardClick(item);
                // The click is reported before this check, so taps with no detail id or with a
                // non-Activity context are still reported but do not navigate.
                if (!(mContext instanceof Activity) || TextUtils.isEmpty(item.detailId)) {
                    return;
                }
                // Detail ids containing uri=createClass get &fromType=1 appended, and the bean
                // keeps the changed value.
                if (item.detailId.contains("uri=createClass")) {
                    item.detailId = item.detailId + "&fromType=1";
                }
                JumpDispatcher.getInstance().dispatch(mContext, item.detailId)
                        .addOnCompleteListener(
                                (CompleteCallback<KeyValueGetter>) result -> {
                                    if (result.isSuccessful()) {
                                        TeamService.INSTANCE.info("TeamTemplateCard", "invoke detailId success");
                                    } else {
                                        TeamService.INSTANCE.error("TeamTemplateCard", "invoke detailId failed");
                                    }
                                });
            }
        });
    }
}
