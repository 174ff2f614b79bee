/*
 * Declares no members; RefreshHeader implements it as a marker type.
 */
package com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.view.pulltorefreshrecyclerview;

public interface Refreshable {
}
