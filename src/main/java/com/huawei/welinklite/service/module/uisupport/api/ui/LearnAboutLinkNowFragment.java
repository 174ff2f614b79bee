package com.huawei.welinklite.service.module.uisupport.api.ui;

import com.huawei.appgallery.quicknotekit.ServiceRegistration;
import com.huawei.hmf.services.ui.g;
import com.huawei.welinklite.service.module.uisupport.impl.ui.LearnAboutLinkNowInnerFragment;

/**
 * link now fragment
 * 
 */
@ServiceRegistration(alias = "learnaboutlinknow", protocol = g.class)
public class LearnAboutLinkNowFragment extends LearnAboutLinkNowInnerFragment {

}
