/*
 * Holds no state; each call to init repeats the same six CardFactory registrations, two for each
 * card name.
 */
package com.huawei.appgallery.deskcard.impl;

import com.huawei.appgallery.deskcard.api.Initializer;
import com.huawei.appgallery.deskcard.bean.AppCenterCardBean;
import com.huawei.appgallery.deskcard.bean.HImageDescCardBean;
import com.huawei.appgallery.deskcard.bean.ReminderCardBean;
import com.huawei.appgallery.deskcard.node.AppCenterCardNode;
import com.huawei.appgallery.deskcard.node.HImageDescCardNode;
import com.huawei.appgallery.deskcard.node.ReminderCardNode;
import com.huawei.appgallery.foundation.ui.framework.cardkit.CardFactory;
import com.huawei.appgallery.quicknotekit.ApiBinding;
import com.huawei.appgallery.quicknotekit.CommonLogger;

/**
 * Bound as the Initializer implementation; init registers the desk's card types, each name with
 * its node and its bean.
 */
@ApiBinding(uri = Initializer.class)
public class DeskInitImpl implements Initializer {
    @Override
    public void init() {
        CommonLogger.logger.debug("DeskInitImpl", "DeskCard init begin.");
        // Each name string appears in both calls of its pair, the node registration and the bean
        // registration, so renaming a card kind means changing both literals.
        CardFactory.registerCard("appcentercard", AppCenterCardNode.class);
        CardFactory.registerCardBean("appcentercard", AppCenterCardBean.class);
        CardFactory.registerCard("himagedesccard", HImageDescCardNode.class);
        CardFactory.registerCardBean("himagedesccard", HImageDescCardBean.class);
        CardFactory.registerCard("remindercard", ReminderCardNode.class);
        CardFactory.registerCardBean("remindercard", ReminderCardBean.class);
    }
}
