package com.huawei.sns.welink.setting.ui;

import com.huawei.appgallery.quicknotekit.ServiceRegistration;
import com.huawei.sns.ui.user.MessageSettingInnerFragment;

/**
 * Message setting fragment
 */
@ServiceRegistration(alias = "MessageSettingFragment")
public class MessageSettingFragment extends MessageSettingInnerFragment {
}
