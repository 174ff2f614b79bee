/*
 * Builds the software section of settings as one composite card. A SettingSoftwareCard is bound to
 * a container layout and holds a fixed sequence of child cards, each on its own inflated row, with
 * a SettingDividerCard row after every row except the last. Which rows appear depends on the home
 * country and on whether the current user is a minor, both read from UserSession when the cards
 * are built. createChildNode builds the cards, registers the parent card with this node, adds the
 * container to the root layout, and then applies screen padding insets. This node extends CardNode
 * directly rather than BaseSettingNode and sets no side padding of its own.
 */
package com.huawei.welinklite.service.settings.node;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.CardNode;
import com.huawei.appgallery.quicknotekit.HomeCountryUtils;
import com.huawei.welinklite.service.settings.card.BaseSettingCard;
import com.huawei.welinklite.service.settings.card.EducationServiceCard;
import com.huawei.welinklite.service.settings.card.SettingBaseServiceCard;
import com.huawei.welinklite.service.settings.card.SettingCancelProtocolCard;
import com.huawei.welinklite.service.settings.card.SettingCheckUpdateCard;
import com.huawei.welinklite.service.settings.card.SettingDividerCard;
import com.huawei.welinklite.service.settings.card.SettingLinkCard;
import com.huawei.welinklite.service.settings.card.SettingReportBiCard;
import com.huawei.welinklite.service.settings.card.SettingSoftwareCard;
import com.huawei.welinklite.service.settings.card.SettingVideoCard;
import com.huawei.welinknow.R;

/**
 * 软件
 */
public class SettingSoftwareNode extends CardNode {
    /**
     * Created in the constructor and passed to buildCard and addChildCard for every row.
     */
    protected LayoutInflater inflater;

    public SettingSoftwareNode(Context context) {
        super(context, 1);
        inflater = LayoutInflater.from(context);
    }

    /**
     * The parent card is bound to the container before any child is added. Row order: video, chat
     * message settings, chat privacy, base service (China home country and adult only), education
     * service (adult only), update check, report (adult only), and cancel protocol last. For a
     * minor outside China this yields five rows and four dividers; for an adult in China, eight
     * rows and seven dividers.
     */
    private SettingSoftwareCard buildCard(LayoutInflater inflater, View rootContainer) {
        SettingSoftwareCard softwareCard = new SettingSoftwareCard(context);
        softwareCard.bindCard(rootContainer);
        addChildCard(inflater, softwareCard, new SettingVideoCard(context), R.layout.a35);
        addChildCard(inflater, softwareCard, new SettingDividerCard(context), R.layout.ab);
        // The chat module's message and privacy settings, each a page of its own.
        addChildCard(inflater, softwareCard, new SettingLinkCard(context, R.string.sns_notice_setting_title,
                "ui://ModuleSNS/MessageSettingFragment"), R.layout.a2x);
        addChildCard(inflater, softwareCard, new SettingDividerCard(context), R.layout.ab);
        addChildCard(inflater, softwareCard, new SettingLinkCard(context, R.string.sns_title_privacy,
                "ui://ModuleSNS/PrivacySettingFragment"), R.layout.a2x);
        addChildCard(inflater, softwareCard, new SettingDividerCard(context), R.layout.ab);
        // UserSession is queried separately for each condition, each time at the moment buildCard
        // runs.
        if (HomeCountryUtils.isChinaHomeCountry() && !UserSession.getInstance().isUserMinor()) {
            addChildCard(inflater, softwareCard, new SettingBaseServiceCard(context), R.layout.a2x);
            addChildCard(inflater, softwareCard, new SettingDividerCard(context), R.layout.ab);
        }
        if (!UserSession.getInstance().isUserMinor()) {
            addChildCard(inflater, softwareCard, new EducationServiceCard(context), R.layout.a2w);
            addChildCard(inflater, softwareCard, new SettingDividerCard(context), R.layout.ab);
        }
        addChildCard(inflater, softwareCard, new SettingCheckUpdateCard(context), R.layout.a32);
        addChildCard(inflater, softwareCard, new SettingDividerCard(context), R.layout.ab);
        if (!UserSession.getInstance().isUserMinor()) {
            addChildCard(inflater, softwareCard, new SettingReportBiCard(context), R.layout.a30);
            addChildCard(inflater, softwareCard, new SettingDividerCard(context), R.layout.ab);
        }
        addChildCard(inflater, softwareCard, new SettingCancelProtocolCard(context), R.layout.a32);
        return softwareCard;
    }

    /**
     * Inflates the row with no parent and binds the card only if the root is a ViewGroup;
     * otherwise the card is dropped and never added. Cards are added to the parent card, not to
     * this node.
     */
    private void addChildCard(LayoutInflater inflater, SettingSoftwareCard softwareCard,
                              BaseSettingCard card, int layoutId) {
        // This method does not attach childView to any container itself; the view reaches the card
        // only through bindCard.
        View childView = inflater.inflate(layoutId, null);
        if (childView instanceof ViewGroup) {
            ViewGroup childContainer = (ViewGroup) childView;
            card.bindCard(childContainer);
            softwareCard.addCard(card);
        }
    }

    /**
     * Adds the view to the root layout at full width and wrapping height, with weight 1.
     */
    private void addToGroup(ViewGroup rootLayout, View childView) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.weight = 1;
        rootLayout.addView(childView, lp);
    }

    @Override
    public boolean createChildNode(ViewGroup root_layout, ViewGroup sub_layout) {
        // The container is inflated with no parent; it gets its layout params in addToGroup.
        View rootContainer = inflateContainer();
        SettingSoftwareCard softwareCard = buildCard(inflater, rootContainer);
        addCard(softwareCard);
        addToGroup(root_layout, rootContainer);
        // Insets are applied only after the container has been attached to root_layout.
        ScreenUiHelper.applyPaddingInsets(rootContainer);
        return true;
    }

    /**
     * Protected so a subclass can supply a different container; buildCard binds the parent card to
     * whatever this returns.
     */
    protected View inflateContainer() {
        return inflater.inflate(R.layout.a_, null);
    }
}
