/*
 * Declares a marker interface that only extends g and adds no members.
 */
package com.huawei.appgallery.mediacallui.msg.signal.api;

import com.huawei.hmf.services.ui.g;

public interface ISettingCardProtocol extends g {
}
