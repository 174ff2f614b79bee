package com.huawei.cloudservice.appgallery.linknow.business.conference.api;

import com.huawei.hmf.services.ui.g;

/**
 * ILinkJoinActivityResult
 *
 */
public interface ILinkJoinActivityResult extends g {
}
