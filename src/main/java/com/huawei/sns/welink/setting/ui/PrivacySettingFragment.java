package com.huawei.sns.welink.setting.ui;

import com.huawei.appgallery.quicknotekit.ServiceRegistration;
import com.huawei.sns.ui.user.PrivacySettingInnerFragment;

/**
 * PrivacySettingFragment
 */
@ServiceRegistration(alias = "PrivacySettingFragment")
public class PrivacySettingFragment extends PrivacySettingInnerFragment {
}
