/*
 * Builds the card list for a personal settings group whose header title is hidden. Cards are added
 * in display order: a QR-code card only for users the session does not flag as minors, then the
 * setting, help and about cards.
 */
package com.huawei.welinklite.service.usercenter.personal.view.node;

import android.content.Context;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.welinklite.service.settings.card.SettingAboutCard;
import com.huawei.welinklite.service.usercenter.personal.view.card.AppGalleryPersonalHelpCard;
import com.huawei.welinklite.service.usercenter.personal.view.card.PersonalQRCodeCard;
import com.huawei.welinklite.service.usercenter.personal.view.card.PersonalSettingCard;

public class AppGalleryPersonalSettingCombineNode extends BasePersonalCombineNode {
    public AppGalleryPersonalSettingCombineNode(Context context) {
        super(context);
    }

    @Override
    protected void initCards() {
        // The minor check is made once, while the node is being constructed, because initCards is
        // called from the base constructor.
        if (!UserSession.getInstance().isUserMinor()) {
            cards.add(new PersonalQRCodeCard(context));
        }

        cards.add(new PersonalSettingCard(context));

        cards.add(new AppGalleryPersonalHelpCard(context));
        cards.add(new SettingAboutCard(context));
    }

    @Override
    protected boolean isTitleVisible() {
        return false;
    }

}
