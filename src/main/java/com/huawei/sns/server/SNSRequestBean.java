/*
 * Base for requests aimed at the SNS server target. It captures the user id when the bean is
 * created and offers module name constants for subclasses.
 */
package com.huawei.sns.server;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.sns.util.protocol.snskit.bean.RequestBean;

public abstract class SNSRequestBean extends RequestBean {
    //URL module
    public final static String MODULE_IFRIEND = "IFriend";

    public final static String MODULE_GROUP = "IGroup";

    public final static String MODULE_ISNS = "ISNS";

    public final static String MODULE_IBATCH = "IBatch";

    public Long userID_ = AccountManager.getInstance().getUserId();

    public SNSRequestBean() {
        setTarget(Target.SNSServer);
    }


}
