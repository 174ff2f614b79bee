/*
 * Binds settings card type names to their node class and their data bean class in CardFactory.
 * Registration runs in the static initializer, so it happens once, when the class is first
 * initialised. Calling the empty initialize method is enough to trigger it.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.foundation.ui.framework.cardkit.CardFactory;
import com.huawei.welinklite.service.settings.bean.BaseSettingCardBean;
import com.huawei.welinklite.service.settings.bean.SettingDividerCardBean;
import com.huawei.welinklite.service.settings.node.SettingCheckUpdateNode;
import com.huawei.welinklite.service.settings.node.SettingDividerNode;
import com.huawei.welinklite.service.settings.node.SettingReportBiNode;
import com.huawei.welinklite.service.settings.node.SettingSoftwareNode;
import com.huawei.welinklite.service.settings.node.SettingVideoNode;
import com.huawei.welinklite.service.settings.protocol.CancelProtocolNode;
import com.huawei.welinklite.service.usercenter.personal.view.node.AppGalleryPersonalSettingCombineNode;
import com.huawei.welinklite.service.usercenter.personal.view.node.LinkNowAccountServiceNode;

public class SettingCardRegistry {
    static {
        registerCard("settingdividercard", SettingDividerNode.class, SettingDividerCardBean.class);
        registerCard("settingcheckupdatecard", SettingCheckUpdateNode.class, BaseSettingCardBean.class);
        registerCard("settingreportbicard", SettingReportBiNode.class, BaseSettingCardBean.class);
        registerCard("cancelprotocolcard", CancelProtocolNode.class, BaseSettingCardBean.class);
        registerCard("appgallerypersonalsettingcard", AppGalleryPersonalSettingCombineNode.class, BaseSettingCardBean.class);
        registerCard("linknowaccountservicecard", LinkNowAccountServiceNode.class, BaseSettingCardBean.class);
        registerCard("settingsoftwarecard", SettingSoftwareNode.class, BaseSettingCardBean.class);
        registerCard("settingvideocard", SettingVideoNode.class, BaseSettingCardBean.class);
    }

    /**
     * The first call initialises the class and so runs the registrations above; later calls do
     * nothing.
     */
    public static void initialize() {
    }

    /**
     * Registers the node and the bean under the same name so that CardFactory pairs them by that
     * name; both parameters are raw Class.
     */
    public static void registerCard(String str, Class cls, Class cls2) {
        CardFactory.registerCard(str, cls);
        CardFactory.registerCardBean(str, cls2);
    }
}
