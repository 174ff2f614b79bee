/*
 * Registers, for each card type name, the view node class and the data bean class that the card
 * factory uses to build cards, then starts further setup. The registrations sit in a static
 * initializer, so they run once, when the class is first initialized. Calling initialize()
 * triggers that initialization first, so every card type is known before the settings cards are
 * set up and the desk-card init route is dispatched.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.foundation.card.base.bean.BaseDistCardBean;
import com.huawei.appgallery.foundation.ui.framework.cardkit.CardFactory;
import com.huawei.welinklite.service.store.awk.bean.BannerV9ListCardBean;
import com.huawei.welinklite.service.store.awk.bean.BlankCardBean;
import com.huawei.welinklite.service.store.awk.bean.FlexViewBean;
import com.huawei.welinklite.service.store.awk.bean.TitleExtCardBean;
import com.huawei.welinklite.service.store.awk.bean.TitleWithBlankCardBean;
import com.huawei.welinklite.service.store.awk.node.BannerV9Node;
import com.huawei.welinklite.service.store.awk.node.BlankNode;
import com.huawei.welinklite.service.store.awk.node.FlexViewNode;
import com.huawei.welinklite.service.store.awk.node.TitleExtNode;
import com.huawei.welinklite.service.store.awk.node.TitleNode;
import com.huawei.welinklite.service.store.awk.node.TitleWithBlankNode;

public final class CardRegistry {
    public static void initialize() {
        SettingCardRegistry.initialize();
        JumpDispatcher.getInstance().dispatch("api://DeskCard/IDeskInit/init");
    }

    static {
        // Each type name must match between registerCard and registerCardBean below. "titlecard"
        // is paired with the generic base bean.
        CardFactory.registerCard("titlecard", TitleNode.class);
        CardFactory.registerCard("blankcard", BlankNode.class);
        CardFactory.registerCard("titleextcard", TitleExtNode.class);
        CardFactory.registerCard("titlewithblankcard", TitleWithBlankNode.class);
        CardFactory.registerCard("bannerv9card", BannerV9Node.class);
        CardFactory.registerCard("flexviewcard", FlexViewNode.class);

        CardFactory.registerCardBean("titlecard", BaseDistCardBean.class);
        CardFactory.registerCardBean("blankcard", BlankCardBean.class);
        CardFactory.registerCardBean("titleextcard", TitleExtCardBean.class);
        CardFactory.registerCardBean("titlewithblankcard", TitleWithBlankCardBean.class);
        CardFactory.registerCardBean("bannerv9card", BannerV9ListCardBean.class);
        CardFactory.registerCardBean("flexviewcard", FlexViewBean.class);

        // "newbannercard" gets only a bean mapping, which reuses the banner list bean; no node
        // class is registered for it here.
        CardFactory.registerCardBean("newbannercard", BannerV9ListCardBean.class);
    }
}
