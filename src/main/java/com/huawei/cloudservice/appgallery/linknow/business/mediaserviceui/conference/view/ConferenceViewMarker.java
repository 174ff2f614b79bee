/*
 * Declares an empty marker interface that has no methods and adds no behavior.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.view;

public interface ConferenceViewMarker {
}
