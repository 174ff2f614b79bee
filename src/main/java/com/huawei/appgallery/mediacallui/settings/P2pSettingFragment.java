/*
 * Registers the inner settings fragment, unchanged, as a service with alias P2pSettingFragment for
 * ISettingCardProtocol.
 */
package com.huawei.appgallery.mediacallui.settings;

import com.huawei.appgallery.mediacallui.msg.signal.api.ISettingCardProtocol;
import com.huawei.appgallery.quicknotekit.ServiceRegistration;

@ServiceRegistration(alias = "P2pSettingFragment",protocol = ISettingCardProtocol.class)
public class P2pSettingFragment extends P2pSettingInnerFragment {

}
